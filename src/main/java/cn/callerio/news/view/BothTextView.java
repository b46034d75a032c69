package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView with a second text drawn right-aligned on the same line (e.g. "评论奖励 ... +10"). */
public class BothTextView extends AppCompatTextView {
    private CharSequence rightText;
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BothTextView(Context context) {
        super(context);
    }

    public BothTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BothTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightText(CharSequence text) {
        rightText = text;
        invalidate();
    }

    public CharSequence getRightText() {
        return rightText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rightText == null || rightText.length() == 0) return;
        rightPaint.set(getPaint());
        rightPaint.setColor(getCurrentTextColor());
        String s = rightText.toString();
        float x = getWidth() - getPaddingRight() - rightPaint.measureText(s);
        float y = getLayout() != null ? getPaddingTop() + getLayout().getLineBaseline(0) : getBaseline();
        canvas.drawText(s, x, y, rightPaint);
    }
}
