package cn.callerio.news.ui.shortvideo;

/**
 * A home feed page that plays short videos: told when the page set changes (so it stops its
 * player) and whether the reward view should show.
 */
public interface IShortVideoChange {
    void onChange();

    void onShowReward(boolean isShow);
}
