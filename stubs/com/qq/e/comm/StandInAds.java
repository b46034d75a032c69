// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// the placeholder content, main-thread handler and slot check shared by the stand-in ads (not part of the SDK's API).
package com.qq.e.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public final class StandInAds {
    public static final String TITLE = "Placeholder ad";
    public static final String DESCRIPTION = "Placeholder ad description";
    public static final String IMAGE_URL = "https://localhost/ad/placeholder.png";
    public static final String ICON_URL = "https://localhost/ad/placeholder-icon.png";
    public static final String CTA_TEXT = "View";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    /** The error for an empty slot id or a missing app id, or null when the request can be served. */
    public static AdError check(String appId, String posId) {
        if (TextUtils.isEmpty(posId)) {
            return new AdError(4001, "slot id is empty");
        }
        if (TextUtils.isEmpty(appId) && !GDTADManager.getInstance().isInitialized()) {
            return new AdError(2001, "app id is empty: SDK not initialised");
        }
        return null;
    }

    public static FrameLayout creativeView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(TITLE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
