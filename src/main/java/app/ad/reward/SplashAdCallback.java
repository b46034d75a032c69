/*
 * Callbacks a splash ad host implements to learn when the ad shows, ends or fails.
 */
package app.ad.reward;

import android.view.View;

/**
 * 开屏广告回调
 */
public interface SplashAdCallback {

    void onAdShow();

    void onAdViewReady(View view);

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void onTimeout();

    void onError(int code, String message);

}
