// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// the placeholder content and main-thread handler shared by the stand-in ads (not part of the SDK's API).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInAds {
    static final String TITLE = "Placeholder ad";
    static final String DESCRIPTION = "Placeholder ad description";
    static final String IMAGE_URL = "https://localhost/ad/placeholder.png";
    static final String ICON_URL = "https://localhost/ad/placeholder-icon.png";
    static final int ERROR_NO_SLOT = 1040001;
    static final String ERROR_NO_SLOT_MSG = "ad place id or app sid is empty";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    static FrameLayout creativeView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(TITLE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    static boolean valid(String placeId, String appSid) {
        return !TextUtils.isEmpty(placeId)
                && (!TextUtils.isEmpty(appSid) || !TextUtils.isEmpty(BDAdConfig.getInitializedAppSid()));
    }
}
