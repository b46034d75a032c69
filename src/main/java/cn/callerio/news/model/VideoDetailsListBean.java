/*
 * Describes one row of a video detail list. type picks one of the ITEM_ constants, and the other
 * fields carry whatever that row needs, such as an article, a list of related articles, an ad
 * model or reward info. Like and comment counts are stored as ints and turned into display strings
 * by handleCount.
 */
package cn.callerio.news.model;

import cn.callerio.news.model.http.HttpDialogRewardInfo;

import java.util.ArrayList;

public class VideoDetailsListBean {

    public static final int ITEM_HEADER = 1; // header
    public static final int ITEM_BOTTOM_AD = 2; // 底部广告
    public static final int ITEM_TITLE = 3; // 小视频相关列表
    public static final int ITEM_ONE_IMAGE_AD = 4; // 单图信息流
    public static final int ITEM_FOUR_ARTICLE = 5; // 小四图
    public static final int ITEM_RELATE_VIDEO_TITLE = 6; //最近观看
    public static final int ITEM_RELATE_VIDEO = 7; //最近观看
    public static final int ITEM_RELATE_VIDEO_AD = 8; //末尾广告
    public static final int ITEM_RELATE_VIDEO_BOTTOM_HINT = 9; //底部提示文案



    public int type;

    public VideoDetailsListBean() {
    }

    public VideoDetailsListBean(int type) {
        this.type = type;
    }

    public Article article;

    public int is_collect = 0;

    public int collect_num = 0;

    public int comment_num = 0;

    public ArrayList<Article> article_list;

    public ShowAdModel adModel = null;

    public boolean showReward = false;
    public boolean hideRewardBtn = false;
    public HttpDialogRewardInfo rewardInfo;

    /**
     * Creates the list on the first call, so callers always get a list they can add to rather than
     * null.
     */
    public ArrayList<Article> getArticleList() {
        if (null == article_list)
            article_list = new ArrayList<>();
        return article_list;
    }

    /**
     * 是否点赞过
     */
    public boolean isLike() {
        // Only is_collect equal to 1 counts as liked; the default 0 and any other value read as
        // not liked.
        return is_collect == 1;
    }

    /**
     * 点赞数
     */
    public String likeCount() {
        return handleCount(collect_num);
    }

    /**
     * 评论数
     */
    public String commentCount() {
        return handleCount(comment_num);
    }

    /**
     * Counts up to 9999 print as plain numbers, and exactly 10000 prints as 1万. Larger counts are
     * divided by 10000 and rounded to one decimal place: 12345 gives 1.2345, then 12, then 1.2, so
     * it shows 1.2万, while 20000 shows 2.0万.
     */
    private String handleCount(int count) {
        String stringCnt = String.valueOf(count);
        // 超过一万则显示为 x.x万
        if (count > 10000) {
            float wanCnt = (float) count / 10000.0f;
            wanCnt = (float) Math.round(wanCnt * 10) / 10;
            stringCnt = wanCnt + "万";
        } else if (count == 10000) {
            stringCnt = "1万";
        }
        return  stringCnt;
    }
}
