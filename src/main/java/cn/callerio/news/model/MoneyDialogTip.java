package cn.callerio.news.model;

import java.io.Serializable;

public class MoneyDialogTip implements Serializable {

    public String title;
    public String url;

    public MoneyDialogTip() {
    }

}
