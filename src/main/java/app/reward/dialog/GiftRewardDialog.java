/*
 * Shows a full-width gift-box reward popup that closes itself three seconds after show, or earlier
 * when the close icon or the gift is tapped. Building the content wires both taps to cancel the
 * dialog, starts an endlessly spinning background and plays a one-time scale-in of the gift. show
 * sizes the window, shows it through the parent, restarts the spin if needed and posts the
 * automatic close to mainHandler. The dismiss listener clears pending handler work, stops the spin
 * and calls the callback's onConfirm, so onConfirm fires on closing whether the user tapped or the
 * timer ran out.
 */
package app.reward.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.monitor.report.DeviceInfo;

/**
 * 礼盒收益弹窗
 */
public class GiftRewardDialog extends SizedDialog {
    public ImageView backgroundImage;//背景图片
    public ImageView giftImage;//礼盒图标
    private ObjectAnimator rotationAnimation;//背景旋转动画

    public GiftRewardDialog(Activity act, DialogCallback callback) {
        super.activity = act;
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and the three-second close runs on that thread.
        super.mainHandler = new Handler();
        super.callback = callback;
        registerPackageReceiver();
    }

    @Override
    public void registerPackageReceiver() {
        super.registerPackageReceiver();
        // For a missing or finishing activity it returns after the parent call, leaving view,
        // backgroundImage and giftImage unset.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //getRootView（获取自定义布局写法）
        view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_news_reward_dialog, null);
        //隐藏标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing every callback drops any pending three-second close, so it does not
                // fire after the dialog is gone.
                mainHandler.removeCallbacksAndMessages(null);
                if (rotationAnimation != null) {
                    rotationAnimation.cancel();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // The back key and outside touches cannot close the popup; only the icon, the gift and the
        // timer can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView iconClose = view.findViewById(R.id.iv_close);
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                flushTasks();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backgroundImage = view.findViewById(R.id.iv_bg);
        giftImage = view.findViewById(R.id.iv_gift);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //点击领取后关闭弹窗
                flushTasks();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //背景在自身的中心一直顺时针旋转
        rotationAnimation = ObjectAnimator.ofFloat(backgroundImage, "rotation", 0f, 360f);
        // One full 0 to 360 degree turn takes 3000 ms and repeats without end until the dismiss
        // listener cancels it.
        rotationAnimation.setDuration(3000);
        rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimation.start();

        //礼盒由小放大后回弹
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(giftImage, "scaleX", 0f, 0.8f, 0.6f, 0.7f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(giftImage, "scaleY", 0f, 0.8f, 0.6f, 0.7f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimation).with(scaleYAnimation);
        animatorSet.setDuration(1200);
        // The scale-in plays when the content is built, not in show, so a later show finds the
        // gift already at 0.7.
        animatorSet.start();
    }

    public void flushTasks() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void show() {
        //父类弹窗未创建，重新创建
        if (dialog == null) {
            registerPackageReceiver();
        }
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        int width = DeviceInfo.getScreenWidth(activity);
        //设置弹窗宽度为屏幕宽度，高度自适应
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        super.showDialog();
        // A dismiss cancels the rotation, so isStarted is false again and a repeat show restarts
        // it.
        if (rotationAnimation != null && !rotationAnimation.isStarted()) {
            rotationAnimation.start();
        }

        // Each show posts its own 3000 ms close; the dismiss listener removes any that are still
        // pending.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //过3S关闭弹窗
                flushTasks();
            }
        }, 3 * 1000);
    }

}
