/*
 * Reward toast view that inflates its own layout, shows a reward amount and unit, and hosts a
 * native banner ad. The constructor runs initViews, which binds the text views and containers and
 * creates a NativeAdManager that loads into bannerContainer. The outer adContainer is made visible
 * only when the listener reports onAdShow. hideAd hides that container and stops and destroys the
 * manager.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

import app.ad.reward.BannerAdListener;
import app.ad.reward.NativeAdManager;

public class ToastRewardView extends RelativeLayout {
    public TextView rewardText;
    public TextView unitText;
    public FrameLayout bannerContainer;
    public RelativeLayout adContainer;
    public NativeAdManager adManager;

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Static accessor used by the anonymous ad listener to reach the outer view's container.
     */
    public static RelativeLayout getAdContainer(ToastRewardView view) {
        return view.adContainer;
    }

    /**
     * Relies on initViews having bound rewardText, which the constructor guarantees.
     */
    public void setRewardNum(String msg) {
        rewardText.setText(msg);
    }

    public void setRewardUnit(String msg) {
        unitText.setText(msg);
    }

    /**
     * Stops loading before destroying the manager.
     */
    public void hideAd() {
        adContainer.setVisibility(GONE);
        adManager.stopLoad();
        adManager.destroy();
    }

    // 初始化视图
    public final void initViews(Context context) {
        // With attachToRoot true the returned view is this layout, so the ids below are found
        // among its children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mdtec_ui_reward_toast2, this, true);
        rewardText = view.findViewById(R.id.tv_reward);
        unitText = view.findViewById(R.id.tv_unit);
        bannerContainer = view.findViewById(R.id.banner_container);
        adContainer = view.findViewById(R.id.rl_native_ad);
        // Callbacks for load, close, failure and click only log. Only onAdShow changes what the
        // user sees.
        adManager = new NativeAdManager(context, bannerContainer, new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("RewardToast", "onAdLoad");
            }

            @Override
            public void onAdShow() {
                Log.e("RewardToast", "onAdShow");
                // The container stays hidden until an ad is actually shown, so a failed load
                // leaves no empty space.
                getAdContainer(ToastRewardView.this).setVisibility(VISIBLE);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFailed(String error) {
                Log.e("RewardToast", "onError:" + error);

            }

            @Override
            public void onAdClicked() {
                Log.e("RewardToast", "onAdLoad");
            }
        });
    }

}
