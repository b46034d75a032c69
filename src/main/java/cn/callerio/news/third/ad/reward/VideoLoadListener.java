/*
 * Callbacks a rewarded video loader reports: loaded, failed, clicked.
 */
package cn.callerio.news.third.ad.reward;

public interface VideoLoadListener {
    void succ();

    void fail();

    void onAdClick();
}
