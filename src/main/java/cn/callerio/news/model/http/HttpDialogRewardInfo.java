/*
 * Holds the data for one reward dialog as public fields, plus a few read helpers that turn null
 * strings into "" and choose which button to use. Button lookups always try button before button2.
 * hasVideoReward also needs a non-empty video_ad list. isSmallAdTop treats a missing extend block
 * as true.
 */
package cn.callerio.news.model.http;

import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.utils.ListUtils;

import java.util.ArrayList;

public class HttpDialogRewardInfo {

    public String title;
    public String desc;
    public String score;
    public boolean isNewVersionRewardVideo;
    public boolean isShowCoutTime;
    /**
     * These initial values (second 5, count_down 3, ad_img_delay_show_time 2, and the zero ints
     * below) stay in place until something assigns the field.
     */
    public long second = 5;
    public long count_down = 3;
    public String dialog_type;
    public String frame_type;
    public String action;
    public String index;
    public String extra;
    public String image;
    public HttpDialogRewardButtonInfo button;
    public ArrayList<CommonAdModel> img_ad;
    public HttpDialogRewardButtonInfo button2;
    public ArrayList<CommonAdModel> video_ad;
    public String video_desc;
    public ArrayList<CommonAdModel> fullScreenVideoAd;
    public ArrayList<CommonAdModel> insert_screen;
    public String type;
    public String account_money;
    public String account_score;
    public String withdraw_money;
    public ExtendBean extend;
    public String copy_write;
    public int ad_img_delay_show_time = 2;
    public int complete_num = 0;
    public int is_show_automatic_countdown;
    public int limit = 0;
    public int expire_time = 0;

    public HttpDialogRewardInfo() {
    }

    public String getAction() {
        return action == null ? "" : action;
    }


    /**
     * Returns button if present, otherwise button2, otherwise null, so callers still need a null
     * check when neither is set.
     */
    public HttpDialogRewardButtonInfo getButtonIfNotNull() {
        if (button != null) {
            return button;
        }
        if (button2 != null) {
            return button2;
        }
        return null;
    }

    public String getDialogType() {
        return dialog_type == null ? "" : dialog_type;
    }

    /**
     * Uses the same order as getButtonIfNotNull but skips a button that is not a reward-video
     * button. For example, if button is a plain button and button2 is a video one, button2 is
     * returned.
     */
    public HttpDialogRewardButtonInfo getRewardVideoButton() {
        if (button != null && button.isRewardVideoButton()) {
            return button;
        }
        if (button2 != null && button2.isRewardVideoButton()) {
            return button2;
        }
        return null;
    }

    /**
     * Both parts must hold: a reward-video button exists and video_ad has at least one entry. A
     * video button with an empty or null ad list gives false.
     */
    public boolean hasVideoReward() {
        return getRewardVideoButton() != null && ListUtils.isNotEmpty(video_ad);
    }

    public boolean isSmallAdTop() {
        // With no extend block the small ad goes on top by default.
        if (extend == null) return true;
        return extend.isSmallAdTop();
    }

    /**
     * Prints only a subset of the fields. The ad lists other than img_ad and video_ad, extend and
     * the account fields are left out.
     */
    @Override
    public String toString() {
        return "HttpDialogRewardInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", score='" + score + '\'' +
                ", isNewVersionRewardVideo=" + isNewVersionRewardVideo +
                ", isShowCoutTime=" + isShowCoutTime +
                ", second=" + second +
                ", dialog_type='" + dialog_type + '\'' +
                ", action='" + action + '\'' +
                ", index='" + index + '\'' +
                ", extra='" + extra + '\'' +
                ", button=" + button +
                ", img_ad=" + img_ad +
                ", button2=" + button2 +
                ", video_ad=" + video_ad +
                '}';
    }

    public HttpDialogRewardInfo(String title, String desc, String score) {
        this.title = title;
        this.desc = desc;
        this.score = score;
        // extra starts as "0" here. All other fields keep their initial values.
        this.extra = "0";
    }

}
