package cn.callerio.news.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A button container that gently pulses (scales 1 -> 1.06 -> 1) while it is on screen. */
public class RippleView2 extends FrameLayout {
    private ObjectAnimator pulse;

    public RippleView2(Context context) {
        super(context);
    }

    public RippleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.06f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.06f, 1f));
        pulse.setDuration(1200);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        super.onDetachedFromWindow();
    }
}
