/*
 * Caps a RecyclerView's measured size at an optional maximum height and width in pixels, and
 * reports each change of the capped height to a registered callback. The limits are read once from
 * layout attributes at construction. enableLimit and setMaxHeight change them later and request a
 * new layout so that onMeasure applies them. A value of -1 leaves that side uncapped.
 */
package cn.callerio.news.ui.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.R;

public class MaxLimitRecyclerView extends RecyclerView {

    /**
     * When false, onMeasure keeps the size the RecyclerView measured, even if maxima are set.
     */
    public boolean mEnableLimit = true;
    /**
     * -1 leaves the height uncapped; any other value read or set here becomes a pixel cap.
     */
    public int mMaxHeight = -1;
    public int mMaxWidth = -1;

    public OnWifiFragmentCallback onWifiFragmentCallback;
    /**
     * Last height passed to the callback, so it fires only when the capped height differs from
     * this value; it starts at 0.
     */
    public int currentHeight = 0;

    public interface OnWifiFragmentCallback {
        void onHeightChange(int height);
    }

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(attrs);
    }

    /**
     * Without attributes both limits stay at -1. Any exception while reading is printed, and the
     * limits keep whatever was read before it; the TypedArray is recycled in every case.
     */
    private void inti(AttributeSet attrs) {
        if (getContext() != null && attrs != null) {
            TypedArray a = null;
            try {
                a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
                // index 0: max height, index 1: max width
                if (a.hasValue(0)) {
                    mMaxHeight = a.getDimensionPixelOffset(0, mMaxHeight);
                }
                if (a.hasValue(1)) {
                    mMaxWidth = a.getDimensionPixelOffset(1, mMaxWidth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    public void enableLimit(boolean enable) {
        // Skips the relayout when the flag is unchanged.
        if (mEnableLimit != enable) {
            mEnableLimit = enable;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // RecyclerView measures normally first, and the caps then only shrink that result.
        // Example: measured 900 px high with mMaxHeight 600 gives 600, while a measured 400 stays
        // 400.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean needLimit = (mMaxHeight >= 0 || mMaxWidth >= 0);
        if (mEnableLimit && needLimit) {
            int finalHeight = getMeasuredHeight();
            int finalWidth = getMeasuredWidth();
            if (finalHeight > mMaxHeight && mMaxHeight != -1) {
                finalHeight = mMaxHeight;
            }
            if (finalWidth > mMaxWidth && mMaxWidth != -1) {
                finalWidth = mMaxWidth;
            }

            setMeasuredDimension(finalWidth, finalHeight);

            // The callback runs only while limiting is enabled and a limit is set, so no height
            // report comes while limits are off.
            if (onWifiFragmentCallback != null && currentHeight != finalHeight) {
                currentHeight = finalHeight;
                onWifiFragmentCallback.onHeightChange(finalHeight);
            }
        }
    }

    /**
     * There is no change check, so every call triggers a layout pass.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public void setOnWifiFragmentCallback(OnWifiFragmentCallback onWifiFragmentCallback) {
        this.onWifiFragmentCallback = onWifiFragmentCallback;
    }
}
