package cn.callerio.news.ui.homearticle.dialog;

/**
 * Process-wide flags shared by the home dialogs: whether a home dialog is on screen (set by
 * {@link HomeBaseDialog#show()}, cleared by its dismiss) and whether the reward-video result
 * dialog is showing.
 */
public class StaticVariable {
    public static boolean isShowHomeDialog = false;
    public static boolean isShowJiliVideoRewardDialog = false;
}
