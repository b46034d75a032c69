package cn.callerio.news.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as progress goes from 0 to max (100). */
public class CircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int max = 100;
    private int startColor = Color.parseColor("#FFD700");
    private int endColor = startColor;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.parseColor("#33FFFFFF"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.parseColor("#FFD700"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    /** Colour at the start (top) of the filled arc. */
    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    /** Colour the filled arc shades to at its end; the same as the start colour gives a plain arc. */
    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arc.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, track);
        if (startColor == endColor) {
            arc.setShader(null);
            arc.setColor(startColor);
        } else {
            // The gradient goes round the ring clockwise from the top, where the arc starts.
            SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                    new int[]{startColor, endColor}, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, oval.centerX(), oval.centerY());
            gradient.setLocalMatrix(matrix);
            arc.setShader(gradient);
        }
        canvas.drawArc(oval, -90, 360f * progress / max, false, arc);
    }
}
