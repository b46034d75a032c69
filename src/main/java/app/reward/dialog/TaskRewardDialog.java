/*
 * Shows a task tips dialog with the price and unit strings given at construction and a single
 * start button that calls the listener's onConfirm and then closes. The dialog is built in the
 * constructor, or by show if the activity was missing or finishing at that point. The listener is
 * not passed to the constructor; show stores it, so the button reaches whichever listener the
 * latest accepted show supplied.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.sdk.model.TaskDialog;
import ad.monitor.report.AppUtils;

/**
 * 任务小贴士弹窗
 */
public class TaskRewardDialog {
    public Dialog dialog;
    public TextView priceText;
    public View contentView;
    public TextView unitText;
    public TaskDialog.Listener callback;
    public Activity activity;
    public String price;
    public String unit;

    public TaskRewardDialog(Activity activity, String price, String unit) {
        this.activity = activity;
        this.price = price;
        this.unit = unit;
        createDialog();
    }

    // 显示弹窗
    public void show(TaskDialog.Listener callback) {
        // A call that counts as a rapid repeat returns before the listener is stored, so the
        // previous listener stays in place.
        if (AppUtils.isRapidClick()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        // The listener is stored even when the dialog was already showing, replacing the earlier
        // one.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        this.callback = callback;
    }

    // 关闭弹窗
    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    // 创建弹窗
    public final void createDialog() {
        // With no usable activity nothing is built, and show tries again later.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_task_reward_dialog, null);
            // 隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置内容
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // callback stays null until show stores one, so the button then only closes
                    // the dialog.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            priceText = contentView.findViewById(R.id.tv_task_reward_uprice);
            unitText = contentView.findViewById(R.id.tv_task_reward_exdw);
            // The text is read only once, when the views are built, so changing price or unit
            // afterwards does not change what is shown.
            priceText.setText(price);
            unitText.setText(unit);
        }
    }

}
