package cn.callerio.news.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button with fully rounded ends: a plain colour background from the layout is redrawn as a
 * pill whose radius follows the view's height.
 */
public class RoundButton extends AppCompatTextView {
    private GradientDrawable pill;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        Drawable bg = getBackground();
        if (bg instanceof ColorDrawable) {
            pill = new GradientDrawable();
            pill.setColor(((ColorDrawable) bg).getColor());
            setBackground(pill);
        }
    }

    /** Sets the pill's fill colour. */
    public void setFillColor(int color) {
        if (pill == null) {
            pill = new GradientDrawable();
            pill.setCornerRadius(getHeight() / 2f);
            setBackground(pill);
        }
        pill.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pill != null) pill.setCornerRadius(h / 2f);
    }
}
