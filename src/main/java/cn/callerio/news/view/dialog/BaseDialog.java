/*
 * Base for dialogs that hold a platform Dialog rather than extending one: a subclass calls init,
 * initCenter or setContentView to build mDialog from the stored Context, then showDialog,
 * isDialogShow and dismiss act on it. Each builder replaces mDialog with a new Dialog. init and
 * setContentView stretch the window to full width and keep it open on outside touches, while
 * initCenter centres a wrap-sized window that closes on outside touches. When the layout holds the
 * close view id, its click dismisses the dialog and reports the click for analytics. animatedPrize
 * is a separate helper that spins any view.
 */
package cn.callerio.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import cn.callerio.news.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.nineoldandroids.animation.ObjectAnimator;

public abstract class BaseDialog {
    /**
     * Null until a builder runs; showDialog, isDialogShow and dismiss each check for that before
     * touching it.
     */
    public Dialog   mDialog;
    /**
     * Must be an Activity for showDialog to show anything; init and setContentView return early
     * when it is null.
     */
    public Context mActivity;

    public BaseDialog(Context context) {
        mActivity = context;
    }

    // Rotates the view endlessly, one full turn every 3 seconds.
    public void animatedPrize(View view) {
        ObjectAnimator pa = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        // -1 is ValueAnimator.INFINITE, so the rotation repeats until cancelled.
        pa.setRepeatCount(-1);
        pa.setInterpolator(new LinearInterpolator());
        pa.setDuration(3000L);
        pa.start();
        // The rotation stops while the view is off the window and starts again when it returns.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRunning check keeps a reattach from restarting a rotation that is still
                // going.
                if (!pa.isRunning()) {
                    pa.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pa.cancel();
            }
        });
    }

    public void dismiss() {
        try {
            // Returns quietly when no dialog was built; any exception from hiding or dismissing is
            // printed, not thrown.
            if (null == mDialog) {
                return;
            }
            mDialog.hide();
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(int layoutId) {
        init(layoutId, R.style.dialog_Theme);
    }

    /**
     * Unlike init, this does not check mActivity for null and lets outside touches cancel the
     * dialog.
     */
    public void initCenter(int layoutId) {
        mDialog = new Dialog(mActivity, R.style.dialog_Theme);
        mDialog.setContentView(layoutId);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public boolean isDialogShow() {
        if (null != mDialog) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void setContentView(View view) {
        // -1 is MATCH_PARENT for both width and height.
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Returns true when the dialog was already showing or has just been shown, and false when
     * mDialog is null, the context is not an Activity, that Activity is finishing, or show throws.
     */
    public boolean showDialog() {
        try {
            if (null != mDialog && mActivity instanceof Activity) {
                if (!((Activity) mActivity).isFinishing()) {
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shares the close-button wiring with setContentView but leaves the window's dim amount
     * unchanged.
     */
    private void init(int layoutId, int theme) {
        if (mActivity == null) {
            return;
        }
        mDialog = new Dialog(mActivity, theme);
        mDialog.setContentView(layoutId);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        View view = mDialog.findViewById(com.xzkj.sharewifimanage.R.id.iv_dialog_close);
        if (view != null) {
            view.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mActivity == null) {
            return;
        }
        mDialog = new Dialog(mActivity, R.style.dialog_Theme);
        mDialog.setContentView(view, params);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims whatever is behind the dialog to 75%.
        mDialog.getWindow().getAttributes().dimAmount = 0.75f;
        View close = mDialog.findViewById(com.xzkj.sharewifimanage.R.id.iv_dialog_close);
        if (close != null) {
            close.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
