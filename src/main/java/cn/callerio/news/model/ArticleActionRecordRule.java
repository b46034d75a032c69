package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A reading task: read see_num articles for task_score coins; rule says what counts as a read.
 */
public class ArticleActionRecordRule implements Serializable {

    public int read_num;
    public int see_num;
    public String task_score;
    public RuleBean rule;
    public boolean isComplete;

    public ArticleActionRecordRule() {
    }

    public boolean isComplete() {
        return isComplete;
    }
}
