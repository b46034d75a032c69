package cn.callerio.news.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.component.common.base.BaseApplication;

/**
 * Toasts from any thread: each call is posted to the main thread; empty texts are dropped.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void toast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(BaseApplication.getAppContext().getString(resId));
    }

    /** Shows the text as a long toast (used for non-standard durations). */
    public static void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getAppContext().getString(resId));
    }

    /** Shows a failed request's message. */
    public static void showToast(Throwable error) {
        showToast(error == null ? null : error.getMessage());
    }

    public static void showToast(String msg, boolean longDuration) {
        show(msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** A coin reward toast: a bare number becomes "+N 金币"; other text is shown as given. */
    public static void showCoinToast(Object score) {
        showCoinToast(score, false);
    }

    public static void showCoinToast(Object score, boolean longDuration) {
        if (score == null) return;
        String text = score.toString();
        if (text.matches("\\d+(\\.\\d+)?")) {
            text = "+" + text + "金币";
        }
        show(text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** After a comment is posted: says so, with the coins it earned when there are any. */
    public static void showCommentDialog(Object score) {
        String s = score == null ? "" : score.toString();
        boolean rewarded = false;
        try {
            rewarded = !TextUtils.isEmpty(s) && Double.parseDouble(s) > 0;
        } catch (NumberFormatException ignored) {
        }
        show(rewarded ? "评论成功 +" + s + "金币" : "评论成功", Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getAppContext() == null) return;
        Runnable r = () -> {
            if (current != null) current.cancel();
            current = Toast.makeText(BaseApplication.getAppContext(), msg, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
