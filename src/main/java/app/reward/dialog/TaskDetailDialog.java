/*
 * Shows a task instruction dialog whose two steps highlight the experience seconds and the reward
 * name in red. The constructor stores both strings and calls initDialog, which inflates the layout
 * once, wires the start button to close the dialog and builds the two styled lines. show()
 * rebuilds the dialog if it is missing, then opens it unless it is already visible.
 */
package app.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ad.monitor.report.AppUtils;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 任务说明弹窗
 */
public class TaskDetailDialog {
    public Dialog dialog;
    public Activity activity;
    public View contentView;
    public String experienceSeconds,rewardName;

    public TextView taskDescView,rewardDescView;

    public TaskDetailDialog(Activity activity, String experienceSeconds, String rewardName){
        this.activity=activity;
        this.experienceSeconds=experienceSeconds;
        this.rewardName=rewardName;
        initDialog();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.cancel();
    }

    public void show() {
        if(AppUtils.isRapidClick()) return;
        if (dialog == null) {
            initDialog();
        }
            if(dialog == null) return;
            if(dialog.isShowing())return;
            dialog.show();
    }

    public final void initDialog() {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity,R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_task_detail_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            // The start button only closes the dialog; no listener is notified.
            contentView.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            taskDescView=contentView.findViewById(R.id.tv_task_desc);
            rewardDescView=contentView.findViewById(R.id.tv_reward_desc);

            // experienceSeconds must be non-null, or the lookup throws. The lookup ends just before
            // "秒", so a value of "2" matches the seconds, not the leading list number.
            String taskDescText="2、下载安装后，点击体验"+experienceSeconds+"秒";
            SpannableStringBuilder builder = new SpannableStringBuilder(taskDescText);
            // The same span object is attached to both builders, and each builder keeps its own
            // range for it.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // For "30" the text has length 15, the search starts at 15-1-2 = 12 and finds "30" at
            // 12, giving the range 12 to 14 with "秒" at 14.
            int start=taskDescText.lastIndexOf(experienceSeconds, taskDescText.length()-1-experienceSeconds.length());
            int end=start+experienceSeconds.length();
            // Rejects a missing match (start -1) and an empty value, where end equals start.
            if(start>=0 && end>start&&end<taskDescText.length()) {
                builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            taskDescView.setText(builder);


            // rewardName sits at the very end, so end equals rewardDescText.length(). The check therefore
            // allows <= here, unlike the one above.
            String rewardDescText="3、返回列表页，即可获得奖励"+rewardName;
            SpannableStringBuilder builder1 = new SpannableStringBuilder(rewardDescText);

            // lastIndexOf picks the trailing copy even if the name also appears in the fixed
            // prefix; a null rewardName makes this call throw NullPointerException.
            start=rewardDescText.lastIndexOf(rewardName);
            end=start+rewardName.length();
            if(start>=0 && end>start&&end<=rewardDescText.length()) {
                builder1.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            rewardDescView.setText(builder1);

        }
    }
}
