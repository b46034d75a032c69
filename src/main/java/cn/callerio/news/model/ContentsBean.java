package cn.callerio.news.model;

import java.io.Serializable;

public class ContentsBean implements Serializable {

    public String name;
    public String reward;

    public ContentsBean() {
    }

}
