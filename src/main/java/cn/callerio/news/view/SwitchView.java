package cn.callerio.news.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn in code: a rounded track (green when on, grey when off) and a white knob
 * that slides across. A tap toggles it and tells the listener.
 */
public class SwitchView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** 0 = knob at the off end, 1 = at the on end. */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** Sets the state without telling the listener; animate slides the knob. */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        moveKnob(animate);
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        checked = !checked;
        moveKnob(true);
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void moveKnob(boolean animate) {
        float target = checked ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animate || !isAttachedToWindow()) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (51 * d), widthMeasureSpec);
        int h = resolveSize((int) (31 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2f;
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = h * 0.06f;
        float knobR = r - inset;
        float cx = r + (w - 2 * r) * progress;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, knobR, paint);
    }

    private static int blend(int from, int to, float t) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }
}
