/*
 * Shows a positioned popup that offers a video for an extra reward. Building the content wires the
 * close icon and close text to call onCancel and then cancel the dialog. The video button calls
 * onConfirm, shows a toast and starts the loading spinner. A receiver for the VIDEO_LOAD_FAIL and
 * VIDEO_LOAD_SUCCESS actions cancels the dialog when either arrives. showAt registers the
 * receiver, positions the window and shows it, and the dismiss listener unregisters it and resets
 * the spinner, so each showAt is paired with one dismissal. Callers fill in the texts through
 * setRewardText and setTimeLeftText, which need the views built here.
 */
package app.reward.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.ChrysanthemumView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频收益弹窗
 */
public class VideoRewardDialog extends SizedDialog {
    public TextView rewardUnitText;
    public BroadcastReceiver rewardReceiver;
    public IntentFilter receiverFilter;
    public ChrysanthemumView progressView;
    public TextView timeLeftText;
    public TextView rewardNumText;
    public ImageView closeIcon;
    public TextView closeText;
    public Window window = null;
    /**
     * The callback passed to the constructor is kept here, and every button reports through this
     * field.
     */
    public DialogCallback callback2;

    /**
     * Unlike GiftRewardDialog, no mainHandler is created, and nothing here closes the dialog on a
     * timer.
     */
    public VideoRewardDialog(Activity act, DialogCallback callback) {
        super.activity = act;
        this.callback2 = callback;
        registerPackageReceiver();
    }

    @Override
    public void registerPackageReceiver() {
        super.registerPackageReceiver();
        // For a missing or finishing activity the views and receiver are never set up, and the
        // text setters and showAt depend on them.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //getRootView（获取自定义布局写法）
        view = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_news_video_reward_dialog, null);
        //隐藏标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        closeIcon = view.findViewById(R.id.iv_close);
        closeText = view.findViewById(R.id.tv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (callback2 != null) {
                    callback2.onCancel();
                }
                // isInitialized cancels the dialog, which triggers the dismiss listener and its
                // cleanup.
                isInitialized();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (callback2 != null) {
                    callback2.onCancel();
                }
                isInitialized();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        progressView = view.findViewById(R.id.progress);
        rewardNumText = view.findViewById(R.id.tv_reward_num);
        rewardUnitText = view.findViewById(R.id.tv_reward_unit);
        timeLeftText = view.findViewById(R.id.tv_time_left);
        TextView lookVideoText = view.findViewById(R.id.tv_video);
        lookVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (callback2 != null) {
                    callback2.onConfirm();
                }
                // The dialog stays open with the spinner running until the receiver hears a load
                // result or the user closes it.
                Toast.makeText(activity, "视频加载中，请稍后", Toast.LENGTH_SHORT).show();
                progressView.setVisibility(View.VISIBLE);
                progressView.startLoading();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Closes the dialog on either load outcome, failure or success. It is registered in showAt
        // and unregistered in the dismiss listener.
        rewardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action check repeats the two actions listed in receiverFilter, so only those
                // two close the dialog.
                if ("VIDEO_LOAD_FAIL".equals(intent.getAction()) || "VIDEO_LOAD_SUCCESS".equals(intent.getAction())) {
                    isInitialized();
                }
            }
        };
        receiverFilter = new IntentFilter();
        //不能缓存视频或者缓存视频成功都会关闭该弹框
        receiverFilter.addAction("VIDEO_LOAD_FAIL");
        receiverFilter.addAction("VIDEO_LOAD_SUCCESS");

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal must follow a showAt. Android throws on unregistering a receiver
                // that is not registered.
                activity.unregisterReceiver(rewardReceiver);
                // The spinner is hidden and stopped so that the next showAt starts without it.
                progressView.setVisibility(View.GONE);
                progressView.stopLoading();
            }
        });

    }

    public void setRewardText(String rewardNum, String rewardUnit) {
        // Both views must already be built by registerPackageReceiver; the strings are set as
        // given.
        rewardNumText.setText(rewardNum);
        rewardUnitText.setText(rewardUnit);

    }

    public void isInitialized() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void showAt(int x, int y) {
        // The receiver is registered before the dialog shows, so a load result that arrives while
        // it is open closes it.
        activity.registerReceiver(rewardReceiver, receiverFilter);// 注册监听
        // The position is applied before show so the window opens at the given place.
        setWindowPosition(x, y);
        dialog.show();
    }

    public void setTimeLeftText(String timeLeft) {
        // timeLeftText must already be built; the text is shown as passed.
        timeLeftText.setText(timeLeft);
    }

    /**
     * 设置 window 窗口的显示位置
     */
    public void setWindowPosition(int x, int y) {
        window = dialog.getWindow();
        //设置动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(R.color.vifrification);
        WindowManager.LayoutParams wl = window.getAttributes();
        // x and y are written into the window's layout attributes and applied through
        // setAttributes.
        wl.x = x;
        wl.y = y;
        window.setAttributes(wl);
    }
}
