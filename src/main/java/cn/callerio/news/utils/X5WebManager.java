package cn.callerio.news.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/** Starts the X5 (TBS) web core early so the first web page opens fast. */
public class X5WebManager {
    private static final String TAG = "X5WebManager";
    private static final X5WebManager INSTANCE = new X5WebManager();
    private volatile boolean initialized;
    private volatile boolean x5Ready;

    public static X5WebManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) return;
        initialized = true;
        try {
            QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d(TAG, "x5 core init finished");
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    x5Ready = isX5;
                    Log.d(TAG, "x5 view init finished, x5 core: " + isX5);
                }
            });
        } catch (Throwable t) {
            Log.w(TAG, "x5 init failed, system WebView is used", t);
        }
    }

    public boolean isX5Ready() {
        return x5Ready;
    }
}
