/*
 * Builds a retention dialog on the given activity with two buttons. The exit button closes the
 * dialog and then calls the listener's onCancel, while the continue button calls onConfirm first
 * and then closes. The constructor builds the dialog right away. If the activity was missing or
 * finishing at that point, show tries to build it again. show ignores calls that
 * AppUtils.isRapidClick flags and does not show a dialog that is already showing.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.sdk.model.TaskDialog;
import ad.monitor.report.AppUtils;

/**
 * 任务平台挽留弹窗
 */
public class DetainmentDialog {

    public Dialog dialog;
    public View contentView;
    public Activity activity;
    public TaskDialog.Listener callback;

    public DetainmentDialog(Activity activity, TaskDialog.Listener callback) {
        this.activity = activity;
        this.callback = callback;
        createDialog();
    }

    // 创建弹窗
    public final void createDialog() {
        // With no usable activity nothing is built and dialog stays null, so a later show can
        // retry once the activity is valid.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated calls do nothing once the dialog exists, so the click listeners are attached
        // only once.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_detainment_dialog, null);
            // 隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置内容
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Exit closes before notifying; the continue button below does the reverse,
                    // notifying first and then closing.
                    dismissDialog();
                    //退出任务界面
                    if (callback != null) {
                        callback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        contentView.findViewById(R.id.tv_goon).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //继续赚钱
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    // 关闭弹窗
    public void dismissDialog() {
        if (dialog != null) {
            // cancel runs any cancel listener and then dismisses the dialog.
            dialog.cancel();
        }
    }

    // 显示弹窗
    public void show() {
        // A call that counts as a rapid repeat returns before anything is built or shown.
        if (AppUtils.isRapidClick()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        // dialog can still be null here if the activity is missing or finishing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
