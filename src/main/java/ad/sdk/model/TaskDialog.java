/*
 * Wraps a plain Dialog built from the common dialog layout, with a title, a description and
 * confirm/cancel buttons that call back into Listener. initDialog inflates and binds the views
 * once, and only while the activity is alive. showDialog builds the dialog on demand, shows it,
 * queues a display report through SubmitToServerRunnable on ThreadHelper, then switches to a
 * single acknowledge button whose dismissal calls onConfirm. The text setters need the views that
 * initDialog creates.
 */
package ad.sdk.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ad.monitor.report.AppUtils;

public class TaskDialog {
    public Activity activity;
    public String title;
    public String describe;
    public Listener listener;
    public Dialog dialog;
    public View contentView;
    public TextView titleView;
    public TextView describeView;
    public TextView downloadButton;
    public TextView cancelButton;

    /**
     * initDialog runs here, so with a null or finishing activity the dialog and its views stay
     * null until showDialog tries again.
     */
    public TaskDialog(Activity activity, String title, String describe, Listener listener) {
        this.activity = activity;
        this.title = title;
        this.describe = describe;
        this.listener = listener;
        initDialog();
    }

    /**
     * A null text keeps the current label.
     */
    public void setDownloadText(String downloadText) {
        if (downloadText != null) {
            downloadButton.setText(downloadText);
        }
    }

    /**
     * A null text hides the cancel button and leaves a single-button dialog; any other text sets
     * the label and shows the button.
     */
    public void setCancelText(String cancelText) {
        if (cancelText != null) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public final void initDialog() {
        // Because of the dialog == null check, repeat calls do nothing once the dialog exists.
        if (activity != null && !activity.isFinishing() && dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView=activity.getLayoutInflater().inflate(R.layout.mdtec_ui_common_dialog, null);
            titleView = contentView.findViewById(R.id.tv_title);
            describeView = contentView.findViewById(R.id.tv_describe);
            downloadButton = contentView.findViewById(R.id.tv_download);
            cancelButton = contentView.findViewById(R.id.tv_cancel);

            if (title != null) {
                titleView.setText(title);
            }
            if (describe != null) {
                describeView.setText(describe);
            }

            // requestWindowFeature has to come before setContentView; the platform throws if a
            // feature is requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            // With no listener, the confirm button reads as an acknowledgement and cancel is
            // hidden.
            if(listener == null) {
                setDownloadText("知道啦");
                setCancelText(null);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    // onConfirm has run: the dismiss listener must not run it again
                    dialog.setOnDismissListener(null);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void showDialog () {
        // A rapid repeat click returns at once, so nothing is shown or reported.
        if(AppUtils.isRapidClick()) return;
        if(dialog == null) {
            initDialog();
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // 上报弹窗展示
        ThreadHelper.execute( new SubmitToServerRunnable(activity, ConfigKeys.value10));
        // The report above is queued whether or not the dialog exists; only the view setup below
        // needs it.
        if (dialog == null) {
            return;
        }
        // After the dialog is shown it is always switched to acknowledge mode, replacing any
        // button text set earlier.
        setDownloadText("知道啦");
        setCancelText(null);
        // Any later dismissal, such as a back press, calls onConfirm; the confirm button clears
        // this listener before cancelling, so onConfirm runs once on that path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
