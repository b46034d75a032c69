package cn.callerio.news.model;

import java.io.Serializable;

public class FeedRedPackageResult implements Serializable {

    public String score;
    public String alert;

    public FeedRedPackageResult() {
    }

}
