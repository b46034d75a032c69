package cn.callerio.news.model.http;

import java.io.Serializable;

/**
 * A button of a reward dialog: what it does (action), the reward it asks for, and what it shares.
 */
public class HttpDialogRewardButtonInfo implements Serializable {

    public String title;
    public String action;
    public String reward_action;
    public String send_reward_action;
    public String share_content;
    public String share_url;

    public HttpDialogRewardButtonInfo() {
    }

    public HttpDialogRewardButtonInfo(String title, String action) {
        this.title = title;
        this.action = action;
    }

    public static final String ACTION_REWARD_VIDEO = "videoButton";
    public static final String ACTION_SHARE = "share";

    public boolean isRewardVideoButton() {
        return ACTION_REWARD_VIDEO.equals(action);
    }

    public boolean isShare() {
        return ACTION_SHARE.equals(action);
    }
}
