package cn.callerio.news.model.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reason to report or dislike an entry; some have sub reasons.
 */
public class ReportItem implements Serializable {

    public int id;
    public String title;
    public String sub_title;
    public ArrayList<ReportItem> sub_items;

    public ReportItem() {
    }

}
