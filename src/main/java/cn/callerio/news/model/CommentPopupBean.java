package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The popup after a comment: title, a link, and the rewards listed.
 */
public class CommentPopupBean implements Serializable {

    public String title;
    public String url;
    public ArrayList<ContentsBean> contents;

    public CommentPopupBean() {
    }

}
