package cn.callerio.news.model;

/**
 * Extends TimeConfig with daily reward-cap flags, a new-user reward dialog and red-packet display
 * settings.
 */
public class RewardBean extends TimeConfig {

    public NavDialogInfo new_user;//新人奖励

    public int max_article = 0; // 默认为0   // 文章今日没达到上线
    public int max_video = 0;// 默认为0   // 视频今日没达到上线

    public int max_littlevideo = 0;// 默认为0   // 小视频今日没达到上线
    /**
     * 取值，0｜1
     */
    public String is_show_red_packet;
    public String circle_reward_text;

    /**
     * A flag of 1 means that kind reached today's cap; this is true as soon as any one of article,
     * video or short video has.
     */
    public boolean isTodayMax() {
        return max_article == 1 || max_video == 1 || max_littlevideo == 1;
    }

    public boolean isTodayVideoMax() {
        return max_video == 1;
    }

    public boolean isTodayArticleMax() {
        return max_article == 1;
    }

    public boolean isTodayLittleVideoMax() {
        return max_littlevideo == 1;
    }
}
