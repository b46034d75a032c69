package cn.callerio.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An avatar image that can show a small red badge dot at its top-right corner. */
public class BadgerImageView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeShown;

    public BadgerImageView(Context context) {
        this(context, null);
    }

    public BadgerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.parseColor("#FF3B30"));
    }

    public void setBadgeShown(boolean shown) {
        badgeShown = shown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!badgeShown) return;
        float r = 4 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(getWidth() - r, r, r, badgePaint);
    }
}
