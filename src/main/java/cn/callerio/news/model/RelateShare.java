package cn.callerio.news.model;

import cn.callerio.news.model.share.ShareCallBack;
import java.io.Serializable;

/**
 * A share way picked on the detail page (source is a ShareEnum name).
 */
public class RelateShare implements Serializable {

    public String source;
    public String id;
    public String title;
    public String url;
    public String ad_label;
    public String scene_id;
    public String shareWayName;
    public transient ShareCallBack callBack;

    public RelateShare() {
    }

    public RelateShare(String source) {
        this.source = source;
    }

}
