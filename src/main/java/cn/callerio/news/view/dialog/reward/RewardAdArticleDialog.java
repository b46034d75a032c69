/*
 * Shows an article reward popup. The constructor inflates the layout once, then request binds a
 * fresh ViewHolder to the dialog, fills in the amount and title, wires the confirm button and
 * shows the dialog.
 */
package cn.callerio.news.view.dialog.reward;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.callerio.news.R;
import cn.callerio.news.view.dialog.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 文章激励弹窗
 */
public class RewardAdArticleDialog extends BaseDialog {

    public RewardAdArticleDialog(Context context) {
        super(context);
        init(R.layout.dialog_one_rmb);
    }

    /**
     * number fills the template "+%s金币", so "50" becomes "+50金币"; runnable may be null, and when
     * given it runs after the confirm click has dismissed the dialog.
     */
    public void request(String number, String title, final Runnable runnable) {
        ViewHolder holder = new ViewHolder(mDialog);
        // When the confirm view is absent, nothing is filled in and the dialog is not shown.
        if (holder.tvSure != null) {
            holder.layoutPlaceholder.setBackgroundResource(R.drawable.round_white_shape);
            holder.tvSure.setOnClickListener(v -> {
                dismiss();
                if (runnable != null) runnable.run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tvTitle.setText(String.format("+%s金币", number));
            holder.tvTitleInfo.setText(title);
            showDialog();
        }
    }

    public static class ViewHolder {
        @BindView(com.xzkj.sharewifimanage.R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_title_info)
        public TextView tvTitleInfo;
        @BindView(com.xzkj.sharewifimanage.R.id.tv_sure)
        public TextView tvSure;
        @BindView(R.id.layout_placeholder)
        public LinearLayout layoutPlaceholder;

        public ViewHolder(Dialog dialog) {
            // Binds against the dialog's window, so the layout must already have been set by init
            // in the constructor.
            ButterKnife.bind(this, dialog);
        }
    }
}
