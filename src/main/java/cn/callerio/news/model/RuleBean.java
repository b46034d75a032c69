package cn.callerio.news.model;

import java.io.Serializable;

/**
 * What counts as reading a page: clicks, moves and seconds stayed.
 */
public class RuleBean implements Serializable {

    public int click_num;
    public int move_num;
    public int stop_time;

    public RuleBean() {
    }

}
