package cn.callerio.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header, e.g. the article web view) scrolls away before
 * the scrollable container below it (the related list) scrolls. The header scrolls up to maxY
 * (its height less the top offset); the listener hears every change of the position.
 */
public class HeaderViewPager extends LinearLayout {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private ScrollableContainer container;
    private OnScrollListener onScrollListener;
    private int topOffset;
    private int maxY;
    private int mCurY;
    private float lastY;
    private boolean selfDragging;
    private final int touchSlop;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = Math.max(0, topOffset);
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getmCurY() {
        return mCurY;
    }

    /** Drops the references to the page's views and listener. */
    public void recycleResource() {
        container = null;
        onScrollListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        maxY = header == null ? 0 : Math.max(0, header.getMeasuredHeight() - topOffset);
        // the content below gets the whole height once the header is gone
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(maxY, y));
        super.scrollTo(0, clamped);
        if (clamped != mCurY) {
            mCurY = clamped;
            if (onScrollListener != null) onScrollListener.onScroll(mCurY, maxY);
        }
    }

    private boolean childAtTop() {
        View v = container == null ? null : container.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                selfDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - ev.getY();
                if (!selfDragging && Math.abs(dy) < touchSlop) break;
                boolean up = dy > 0;
                boolean takeIt = (up && mCurY < maxY) || (!up && mCurY > 0 && childAtTop());
                if (takeIt) {
                    selfDragging = true;
                    lastY = ev.getY();
                    scrollBy(0, (int) dy);
                    return true;
                }
                lastY = ev.getY();
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
