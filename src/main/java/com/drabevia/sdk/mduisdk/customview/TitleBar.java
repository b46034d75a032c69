package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the task pages: back, close, title, a tip icon and a feedback entry.
 * A long press on the title asks for the debug action.
 */
public class TitleBar extends RelativeLayout {

    public interface DebugActionListener {
        void onDebugAction();
    }

    private final TextView backView;
    private final TextView closeView;
    private final TextView titleView;
    private final ImageView ivTips2;
    private final TextView feedbackView;
    private DebugActionListener debugActionListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        backView = textView(context, "\u2039", 26);
        backView.setPadding(padding, 0, padding, 0);
        closeView = textView(context, "\u2715", 16);
        closeView.setPadding(0, 0, padding, 0);
        closeView.setVisibility(GONE);
        left.addView(backView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        left.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        titleView = textView(context, "", 17);
        titleView.setSingleLine(true);
        titleView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (debugActionListener != null) {
                    debugActionListener.onDebugAction();
                    return true;
                }
                return false;
            }
        });
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        ivTips2 = new ImageView(context);
        ivTips2.setImageResource(android.R.drawable.ic_dialog_info);
        ivTips2.setVisibility(GONE);
        feedbackView = textView(context, "反馈", 14);
        feedbackView.setPadding(padding, 0, padding, 0);
        feedbackView.setVisibility(GONE);
        right.addView(ivTips2, new LinearLayout.LayoutParams(dp(20), dp(20)));
        right.addView(feedbackView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        setMinimumHeight(dp(48));
    }

    private TextView textView(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(String title) {
        titleView.setText(title == null ? "" : title);
    }

    public void setBackPressListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** Shows the close button and gives it the listener. */
    public void setCloseListener(OnClickListener listener) {
        closeView.setVisibility(VISIBLE);
        closeView.setOnClickListener(listener);
    }

    public void setKKZFeedbackVisible(int visibility) {
        feedbackView.setVisibility(visibility);
    }

    public void setKKZFeedbackListenr(OnClickListener listener) {
        feedbackView.setOnClickListener(listener);
    }

    public void setDebugACtion(DebugActionListener listener) {
        debugActionListener = listener;
    }

    /** Shows the tip icon and gives it the listener. */
    public void setTips2Listener(OnClickListener listener) {
        ivTips2.setVisibility(VISIBLE);
        ivTips2.setOnClickListener(listener);
    }

    public ImageView getIv_tips2() {
        return ivTips2;
    }

    public void setTipVisible(int visibility) {
        ivTips2.setVisibility(visibility);
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }
}
