package cn.callerio.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * A reading task: read see_num articles for task_score coins; rule says, article by article, what counts as a read.
 */
public class ArticleActionRecordRule implements Serializable {

    public int read_num;
    public int see_num;
    public String task_score;
    public List<RuleBean> rule;
    public boolean isComplete;

    public ArticleActionRecordRule() {
    }

    public boolean isComplete() {
        return isComplete;
    }
}
