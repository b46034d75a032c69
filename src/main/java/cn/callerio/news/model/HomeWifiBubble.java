package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A coin bubble of the WiFi tab: its coins and its place.
 */
public class HomeWifiBubble implements Serializable {

    public int score;
    public int position;

    public HomeWifiBubble() {
    }

    public HomeWifiBubble(int score, int position) {
        this.score = score;
        this.position = position;
    }

}
