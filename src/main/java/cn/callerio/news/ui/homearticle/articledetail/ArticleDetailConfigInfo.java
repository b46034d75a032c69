package cn.callerio.news.ui.homearticle.articledetail;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import cn.callerio.news.service.nav.NavInfo;

/**
 * The per-user extras of an article or video detail page (v5/article/detail.json,
 * v5/article/info.json): like, favourite and comment counts, share texts and ways, the
 * read-reward ring, the surprise red packet and the top share red envelope. Read by Gson.
 */
public class ArticleDetailConfigInfo {

    /** The share url of this article, overriding the article's own. */
    public String share_url;
    /** 1: the user liked the article. */
    public int is_thumbs_up;
    public int digg_num;
    public String digg_num_display;
    public int comment_num;
    /** 1: the article is in the user's favourites. */
    public int is_collect;
    /** 1: the article expired or was taken down. */
    public int is_expire;
    /** 1: a red packet reward dialog opens on entry. */
    public int send_gold;

    /** Share ways for WeChat friends and moments, as the app config gives them. */
    public int third_way;
    public int third_way_pyq;

    public String red_text;
    public String share_hint;
    public String share_be_read_text;
    public String share_log_text;

    /** 1: the read-reward ring shows the red box state. */
    public int is_red_box;
    public CircleConfigBean circle_config;

    /** 1: the surprise red packet may be offered; its text is surprice_red_text. */
    public int is_surprise;
    public String surprice_red_text;

    public String bottom_share_title_text;
    public String bottom_share_wx_tips_text;
    public String bottom_share_pyq_tips_text;
    public String bottom_share_tips_text;
    public String bottom_share_desc;
    /** Which card the share guide points at: "pyq" (moments) or "wx" (friends). */
    public String bottom_share_card;

    /** 1: the share panel shows the share course. */
    public int is_show_course;
    public String course_image;
    public String course_url;

    @SerializedName("fire_share")
    public GetRewardBean fireShare;

    public RedEnvelope red_envelope;

    /** The data handed to the H5 page's native_article_extra_render handler. */
    public String h5_extra;

    /** The push id when the article was opened from a push. */
    @SerializedName("push_rid")
    public String mPush_rid;

    public boolean isShowRedBox() {
        return is_red_box == 1;
    }

    public boolean isShowSurprise() {
        return is_surprise == 1 && !TextUtils.isEmpty(surprice_red_text);
    }

    public boolean isBottomShareCardPyq() {
        return "pyq".equals(bottom_share_card);
    }

    public boolean isShowCourse() {
        return is_show_course == 1;
    }

    /** Texts and jumps around the read-reward ring. */
    public static class CircleConfigBean {
        public String circle_reward_text;
        public String circle_top_text;
        public String circle_bottom_text;
        public String circle_url;
        public NavInfo circle_jump;
    }

    /** The "share and get read" task shown in the title bar: 0 to do, 1 done, 2 rewarded. */
    public static class GetRewardBean {
        public int status;
        public String score;
    }

    /** The task head of the bottom task dialog: number done of total_number. */
    public static class ArticleTaskHead {
        public String desc;
        public int number;
        public int total_number;
    }

    /** The top share red envelope: completed "1" when taken; expire_time in seconds left. */
    public static class RedEnvelope {
        public String type;
        public String completed;
        public String prompt_speech;
        public String button;
        public long expire_time;
    }
}
