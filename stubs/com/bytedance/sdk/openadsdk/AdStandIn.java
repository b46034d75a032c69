// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central):
// shared placeholder content and the main-thread handler of the stand-in ads (not part of the SDK's API).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdStandIn {
    static final String TITLE = "Placeholder ad";
    static final String DESCRIPTION = "Placeholder ad description";
    static final String IMAGE_URL = "https://localhost/ad/placeholder.png";
    static final String ICON_URL = "https://localhost/ad/placeholder-icon.png";
    static final int ERROR_NO_SLOT = 40006;
    static final String ERROR_NO_SLOT_MSG = "slot id or app id is empty";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** True when the slot has a code id and the SDK has an app id. */
    static boolean valid(AdSlot slot) {
        return slot != null && !TextUtils.isEmpty(slot.getCodeId()) && TTAdSdk.isInitSuccess();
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
}
