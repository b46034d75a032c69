/*
 * Holds a bare transparent-style dialog sized to the screen width, with no content view of its
 * own. There is no constructor: activity must be assigned before registerPackageReceiver, which
 * creates and sizes the dialog once. showDialog then opens it and resizes the live window with
 * slightly wider margins.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ad.monitor.report.DeviceInfo;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SizedDialog implements View.OnClickListener {
    /**
     * Created when the class loads, bound to the main thread's Looper and shared by every
     * instance.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Returns without creating anything if activity is null or finishing; a second call keeps the
     * existing dialog.
     */
    public void registerPackageReceiver() {


        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dp2px(activity, 40.0F)*2;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

    }

    public Dialog dialog;
    public Activity activity;
    public DialogCallback callback;

    public View view;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only forwards the click to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showDialog() {
        if (dialog == null)
            return;

        if (dialog.isShowing())
            return;

        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Recomputed after show() with 42 dp per side, replacing the 40 dp width set earlier; with
        // dp2px returning 126 on a 1080 px screen the width is 828 px.
        lp.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dp2px(activity, 42.0F)*2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
