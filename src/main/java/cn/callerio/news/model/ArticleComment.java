package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.ad.material.MaterialWrapper;

/**
 * A comment, or a row the comment list builds itself (a header, "more", "all shown", an ad),
 * told apart by item_type / type. Replies hang under their parent.
 */
public class ArticleComment implements Serializable {

    public String id;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public String add_time;
    public String like_num;
    public int is_like;
    public String reply_nickname;
    /** 1 when the user may not comment. */
    public int ban_comment;
    /** 1: all replies are shown. */
    public int display;
    /** The floor of this reply under its parent. */
    public int floor;
    public ArrayList<ArticleComment> reply;

    /** Set by the list, not the server. */
    public String text;
    public int item_type;
    public int type;
    public transient ArticleComment parent;
    public boolean isReplay;
    public boolean isHeader;
    public boolean isBottom;
    public boolean isLoad;
    public boolean isLast;
    public int floorCount;
    public int currentFloor;
    public int currentCount;
    public transient MaterialWrapper commentMobMaterial;

    public ArticleComment() {
    }

    public ArticleComment(int item_type) {
        this.item_type = item_type;
    }

    public ArticleComment(String text, int item_type) {
        this.text = text;
        this.item_type = item_type;
    }

    @Override
    public String toString() {
        return "ArticleComment{id='" + id + "', nickname='" + nickname + "', content='" + content + "', item_type=" + item_type + '}';
    }
}
