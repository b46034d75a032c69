package cn.callerio.news.model;

import java.io.Serializable;

public class HomeTask implements Serializable {

    public String score;
    public String title;
    public String action;
    public int status;

    public HomeTask() {
    }

    public boolean isShowScore() {
        return status == 0 && score != null && !score.isEmpty() && !"0".equals(score);
    }
}
