package cn.callerio.news.model;

import java.io.Serializable;

public class MoneyDialog implements Serializable {

    public String title;
    public String content;
    public String url;
    public String button;

    public MoneyDialog() {
    }

}
