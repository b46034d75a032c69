/*
 * Controls reward display for each content kind: whether the article, video and short-video
 * rewards show, the daily cap flags, and the top tip texts. checkTodayMax copies the three cap
 * flags into date-keyed preferences on an IO thread.
 */
package cn.callerio.news.model;

import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.old.DateUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.RunUtils;

public class RewardViewBean {

    public int is_show_article = 1;
    public int is_show_video = 1;
    public int is_show_little_video = 1;

    public int max_article = 0;
    public int max_video = 0;
    public int max_littlevideo = 0;

    public String top_tips;
    public String little_video_top_tips;

    /**
     * Counts only an exact 1; the show flags start at 1, so data that omits them shows every
     * reward.
     */
    public boolean isShowArticle() {
        return 1 == this.is_show_article;
    }

    public boolean isShowVideo() {
        return 1 == this.is_show_video;
    }

    public boolean isShowLittleVideo() {
        return 1 == this.is_show_little_video;
    }

    /**
     * Falls back to the built-in text only when the field is null; an empty string is returned as
     * it is.
     */
    public String getTopTips() {
        if (this.top_tips == null) {
            return "这篇已经看过啦，换1篇试试";
        }
        return this.top_tips;
    }

    public String getLittleVideoTopTips() {
        if (this.little_video_top_tips == null) {
            return "今日奖励达到上限，点我再领金币。";
        }
        return this.little_video_top_tips;
    }

    /**
     * Runs later on an IO thread and reads the max fields when it runs. Keys are a date plus
     * "reward1", "reward2" or "reward3" for article, video and short video. A flag of 1 sets
     * today's key true; otherwise the key under the stored date is removed and today's key set
     * false, e.g. stored D0, today D1, max_video 0 removes D0+"reward2" and writes D1+"reward2" =
     * false.
     */
    public void checkTodayMax() {
        RunUtils.runByIOThread(() -> {
            String dateD = DateUtils.getTodayDate();
            // 之前存的日期
            String datePrefer = PrefernceUtils.getString(492, "");
            String preferKey1 = datePrefer + "reward1";
            String dateTodayKey1 = dateD + "reward1";
            String preferKey2 = datePrefer + "reward2";
            String dateTodayKey2 = dateD + "reward2";
            String preferKey3 = datePrefer + "reward3";
            String dateTodayKey3 = dateD + "reward3";

            if (max_article == 1) {
                SP2Util.putBoolean(dateTodayKey1, true);
            } else {
                SP2Util.remove(preferKey1);
                SP2Util.putBoolean(dateTodayKey1, false);
            }

            if (max_video == 1) {
                SP2Util.putBoolean(dateTodayKey2, true);
            } else {
                SP2Util.remove(preferKey2);
                SP2Util.putBoolean(dateTodayKey2, false);
            }

            if (max_littlevideo == 1) {
                SP2Util.putBoolean(dateTodayKey3, true);
            } else {
                SP2Util.remove(preferKey3);
                SP2Util.putBoolean(dateTodayKey3, false);
            }
        });

    }


}
