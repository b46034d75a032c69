package cn.callerio.news.model;

import java.io.Serializable;

/**
 * An entry of the share panel.
 */
public class ShareViewItem implements Serializable {

    public String enumName;
    public String shareItem;
    public String prompt;
    public int iconRes;

    public ShareViewItem() {
    }

    public String getShareItem() {
        return shareItem;
    }

    public int getIconRes() {
        return iconRes;
    }
}
