package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The popup after sharing an article.
 */
public class SharePopupBean implements Serializable {

    public String title;
    public String desc;
    public String image;
    public String url;
    public String button;

    public SharePopupBean() {
    }

}
