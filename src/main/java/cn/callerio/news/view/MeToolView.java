package cn.callerio.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the "Mine" tab's tool grid: an icon above a label, taken from the layout's
 * android:src and android:text.
 */
public class MeToolView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView iconView;
    private final TextView labelView;

    public MeToolView(Context context) {
        this(context, null);
    }

    public MeToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float d = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams((int) (36 * d), (int) (36 * d)));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (6 * d);
        addView(labelView, lp);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            Drawable icon = a.getDrawable(0);
            CharSequence text = a.getText(1);
            a.recycle();
            if (icon != null) iconView.setImageDrawable(icon);
            if (text != null) labelView.setText(text);
        }
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        labelView.setText(text);
    }
}
