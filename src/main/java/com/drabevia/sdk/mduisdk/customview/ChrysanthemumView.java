package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The spinning "chrysanthemum" loading indicator: twelve spokes, one highlighted, turning while
 * the view is shown.
 */
public class ChrysanthemumView extends View {

    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int head;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            head = (head + 1) % SPOKES;
            invalidate();
            postDelayed(this, 80);
        }
    };

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(spin);
        post(spin);
    }

    /** Starts (or restarts) the spin, e.g. when the view is made visible again. */
    public void startLoading() {
        removeCallbacks(spin);
        post(spin);
    }

    /** Stops the spin; the spokes stay where they are until the next start. */
    public void stopLoading() {
        removeCallbacks(spin);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 6f);
        for (int i = 0; i < SPOKES; i++) {
            int age = (head - i + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 255 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.5f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
    }
}
