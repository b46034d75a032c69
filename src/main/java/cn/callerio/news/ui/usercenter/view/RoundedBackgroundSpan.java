package cn.callerio.news.ui.usercenter.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded background of the given colour, in the given text colour (a tag
 * inside a line of text).
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;

    public RoundedBackgroundSpan(@ColorInt int backgroundColor, @ColorInt int textColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    private float padding(Paint paint) {
        return paint.getTextSize() * 0.3f;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + padding(paint) * 2;
        RectF rect = new RectF(x, top, x + width, bottom);
        int oldColor = paint.getColor();
        paint.setColor(mBackgroundColor);
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(oldColor);
    }
}
