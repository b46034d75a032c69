/*
 * Bottom-anchored comment input dialog that checks the typed text and hands it to a
 * CommentListener. Its view fields are filled by the binding class when onCreate binds the layout.
 * The constructor registers the dialog on the event bus and dismiss unregisters it, so a
 * ButtonStateEvent can re-enable the post button that a submission disabled. While typing, a
 * counter shows the length and posting is allowed only for non-empty text. Posting disables the
 * button and shows the progress bar before calling the listener, which receives this dialog and
 * that bar.
 */
package cn.callerio.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.callerio.news.R;
import cn.callerio.news.model.event.ButtonStateEvent;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.utils.InputMethodUtils;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.CustomEditText;

import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.Subscribe;

public class CommentDialog extends Dialog {
    /**
     * Only turns the counter red when the length equals it exactly; nothing in this class blocks
     * input past it.
     */
    public static final int MAX_VALUE = 140;

    public interface CommentListener {

        void onComment(CommentDialog dialog, ProgressBar progress, String content);
    }

    public CommentListener listener;
    /**
     * Milliseconds onCreate waits before raising the soft keyboard.
     */
    public int              mDelayTime = 100;
    @BindView(com.xzkj.sharewifimanage.R.id.tv_comment_post)
    public View mPostView;
    @BindView(R.id.et_editor)
    public CustomEditText editor;
    @BindView(R.id.tv_text_count)
    public TextView mCount;
    @BindView(R.id.pb_comment_progress)
    public ProgressBar commentProgress;
    /**
     * Read only in onCreate, so setHintText must run before the dialog is first shown to change
     * the hint.
     */
    public String hintText;

    public CommentDialog(Activity activity, CommentListener commentListener) {
        super(activity, R.style.dialog_Theme);
        listener = commentListener;
        // Registered here rather than in onCreate, so a dialog built but never dismissed stays on
        // the bus.
        BusProvider.regist(this);
    }

    public CommentDialog(Activity activity, CommentListener commentListener, int delayTime) {
        super(activity, R.style.dialog_Theme);
        listener = commentListener;
        mDelayTime = delayTime;
        BusProvider.regist(this);
    }

    @Override
    public void dismiss() {
        RunUtils.run(() -> BusProvider.unregist(CommentDialog.this));
        RunUtils.run(() -> super.dismiss());
        InputMethodUtils.hideSoftInput(getOwnerActivity());
    }

    @Subscribe
    public void onButtonStateEvent(ButtonStateEvent event) {
        // Ignores events that arrive before binding, while mPostView is still null.
        if (event != null && mPostView != null) {
            mPostView.setEnabled(true);
        }
    }

    @OnClick({com.xzkj.sharewifimanage.R.id.tv_comment_post, com.xzkj.sharewifimanage.R.id.iv_close})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xzkj.sharewifimanage.R.id.iv_close:
                dismiss();
                break;
            case com.xzkj.sharewifimanage.R.id.tv_comment_post:
                // With no listener a post click does nothing except the analytics report.
                if (listener != null) {
                    Editable text = editor.getText();
                    // The checks run in this order and the first failure shows its toast and
                    // stops: validateEnglish returning true, a trimmed length of 3 or less, then
                    // fewer than 2 from countChinese. For example "  abcd " trims to 4 characters
                    // and passes the length check, while "abc" is rejected.
                    if (StringUtils.validateEnglish(text.toString())) {
                        ToastUtils.toast(R.string.comment_lack_chinese_tip);
                        break;
                    } else if (TextUtils.isEmpty(text) || 3 >= text.toString().trim().length()) {
                        ToastUtils.toast(R.string.comment_lack_content_tip);
                        break;
                    } else if (StringUtils.countChinese(text.toString()) < 2) {
                        ToastUtils.toast(R.string.comment_length_chinese_tip);
                        break;
                    } else {
                        // Stays disabled until a ButtonStateEvent arrives or the text changes;
                        // hiding the progress bar is left to the listener, which is handed it.
                        v.setEnabled(false);
                        commentProgress.setVisibility(View.VISIBLE);
                        // The listener gets the emojiFilter result, not the raw editor text.
                        listener.onComment(CommentDialog.this, commentProgress, StringUtils.emojiFilter(text.toString()));

                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width in pixels taken from DeviceScreenUtils.mDeviceWidth.
        window.getAttributes().width = DeviceScreenUtils.mDeviceWidth;
        if (!TextUtils.isEmpty(hintText)) {
            editor.setHint(hintText);
        }
        // Posted to the editor so the keyboard request runs mDelayTime ms later, 100 by default.
        editor.postDelayed(() -> InputMethodUtils.showSoftInput(getContext()), mDelayTime);
        editor.setHideDialog(this::dismiss);
        editor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Example: at 140 characters the counter turns red, deleting one returns it to the
                // content colour, and clearing all text blanks the counter and disables posting.
                int length = editor.getText().length();
                if (length == 0) {
                    mCount.setText(null);
                } else {
                    mCount.setText(DeviceScreenUtils.getStr(R.string.text_count_value, length));
                    mCount.setTextColor(MAX_VALUE == length ? Color.RED : DeviceScreenUtils.getResourcesColor(R.color.text_content_color));
                }
                mPostView.setEnabled(0 != length);
            }
        });
    }

    public CommentDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    @Override
    public void show() {
        RunUtils.run(() -> super.show());
    }

}
