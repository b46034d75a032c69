// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// the base of the loaders: a load answers on the main thread; an empty slot or app id gets the error
// callback. Nothing is fetched.
package com.meishu.sdk.core.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.utils.ResultBean;

public abstract class AdLoader<L> {
    /** Placeholder content of the stand-in ads. */
    public static final String TITLE = "Placeholder ad";
    public static final String DESCRIPTION = "Placeholder ad description";
    public static final String IMAGE_URL = "https://localhost/ad/placeholder.png";
    public static final String ICON_URL = "https://localhost/ad/placeholder-icon.png";
    public static final String ACTION_TEXT = "View";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    protected final String posId;
    protected L listener;

    protected AdLoader(Activity activity, String posId, L listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Posts the load: the error callback for an empty slot or app id, else the loaded answer. */
    public void loadAd() {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId) || AdSdk.adConfig() == null) {
                onError();
            } else {
                onLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    protected abstract void onError();

    protected abstract void onLoaded();

    protected ResultBean sdkInfo() {
        return new ResultBean(AdSdk.adConfig().getAppId(), posId, "MEISHU", "0");
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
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
