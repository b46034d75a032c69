package cn.callerio.news.model;

import java.io.Serializable;

public class LunarLiveData implements Serializable {

    public String date;
    public String lunar;
    public String yi;
    public String ji;

    public LunarLiveData() {
    }

}
