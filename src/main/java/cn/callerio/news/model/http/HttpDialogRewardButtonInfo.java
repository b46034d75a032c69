package cn.callerio.news.model.http;

import cn.callerio.news.service.nav.NavInfo;

/**
 * A button of a reward dialog: where it goes (the NavInfo fields; action "videoButton" plays a
 * reward video, "share" shares), the reward it asks for, and what it shares.
 */
public class HttpDialogRewardButtonInfo extends NavInfo {

    public String reward_action;
    public String send_reward_action;
    public String share_content;
    public String share_url;

    public HttpDialogRewardButtonInfo() {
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
