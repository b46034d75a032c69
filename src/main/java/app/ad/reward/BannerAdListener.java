/*
 * Callbacks through which a banner manager reports its ad lifecycle.
 */
package app.ad.reward;

/**
 * 广告生命周期
 */

public interface BannerAdListener {

    void onAdLoaded();

    void onAdShow();

    void onAdFailed(String error);

    void onAdClicked();

    void onAdClose();

}
