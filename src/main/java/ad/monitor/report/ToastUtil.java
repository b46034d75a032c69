package ad.monitor.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows the SDK's toasts on the main thread, whatever thread asks.
 */
public class ToastUtil {

    public static Context appContext;

    private static Handler mainHandler;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        handler();
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Context contextOf(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return appContext;
    }

    private static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }

    public static void show(Context context, final String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context context, final String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, final String msg) {
        showText(context, msg, Toast.LENGTH_LONG);
    }

    private static void showText(Context context, final String msg, final int duration) {
        final Context ctx = contextOf(context);
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, duration).show();
            }
        });
    }

    /** Shows the coin toast: reward amount and its unit. */
    public static void showRewardToast(Context context, final String reward, final String unit) {
        final Context ctx = contextOf(context);
        if (ctx == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                new RewardToast(ctx).showReward(reward, unit);
            }
        });
    }
}
