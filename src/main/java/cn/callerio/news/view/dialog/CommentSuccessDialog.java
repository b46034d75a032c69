/*
 * Post-comment success dialog that shows a score and reward rows read from stored configuration.
 * onCreate builds the layout: each ContentsBean from SPKey.getConfigModel becomes one inflated row
 * with its name as the main text and its reward as the right text. The config's title fills the
 * description, and its URL is opened by a button that first dismisses the dialog. When that config
 * is null, no rows are added and that button gets no handler. The close button reaches onClick
 * through the binding class.
 */
package cn.callerio.news.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.model.CommentPopupBean;
import cn.callerio.news.model.ContentsBean;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.view.BothTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xzkj.sharewifimanage.R;

import java.util.List;

public class CommentSuccessDialog extends Dialog {

    /**
     * Set only by the first constructor; the other leaves it and score null.
     */
    public Context mActivity;
    public String score;
    public TextView textView_score;

    public CommentSuccessDialog(FragmentActivity activity, String score) {
        super(activity, cn.callerio.news.R.style.dialog_Theme);
        this.mActivity = activity;
        this.score = score;
    }

    public CommentSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void dismiss() {
        try {
            // Any exception from dismissing is dropped without printing, whereas show prints its
            // exceptions.
            super.dismiss();


        } catch (Exception e) {
        }

    }


    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.iv_success_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_success_close:
                dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and window features must be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(cn.callerio.news.R.layout.comment_success_dialog);
        ButterKnife.bind(this);
        LinearLayout content = findViewById(cn.callerio.news.R.id.ll_container);
        CommentPopupBean commentPopupBean = SPKey.getConfigModel();
        if (commentPopupBean != null) {
            List<ContentsBean> list = commentPopupBean.contents;
            if (!ListUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    ContentsBean bean = list.get(i);
                    // Inflated with no parent, so the row's XML layout params are not applied and
                    // addView gives it the container's defaults.
                    BothTextView both = (BothTextView) getLayoutInflater().inflate(cn.callerio.news.R.layout.comment_success_item, null);
                    both.setText(bean.name);
                    both.setRightText(bean.reward);
                    content.addView(both);
                }
            }
            TextView textView = findViewById(cn.callerio.news.R.id.tv_des);
            View toTaskView = findViewById(cn.callerio.news.R.id.tv_to_task);
            // Dismisses first, then opens the config URL with mActivity as the context and an
            // empty string before the URL.
            toTaskView.setOnClickListener(view -> {
                dismiss();
                MyFragment.toWeb(mActivity, "", commentPopupBean.url);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            textView.setText(commentPopupBean.title);
        }
        textView_score = findViewById(cn.callerio.news.R.id.textview_comment_score);
        // A null or empty score leaves the layout's default text.
        if (!TextUtils.isEmpty(score)) {
            textView_score.setText(score);
        }
    }
}
