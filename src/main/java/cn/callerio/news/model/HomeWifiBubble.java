package cn.callerio.news.model;

import java.io.Serializable;

public class HomeWifiBubble implements Serializable {

    public String score;
    public int position;

    public HomeWifiBubble() {
    }

    public HomeWifiBubble(String score, int position) {
        this.score = score;
        this.position = position;
    }

}
