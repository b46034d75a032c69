/*
 * A RecyclerView whose measured height is capped at a limit derived from the screen size. Every
 * constructor calls init to compute the cap. onMeasure measures normally and then clamps only the
 * height.
 */
package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils

class MaxRecyclerView : RecyclerView {

    private var mMaxHeight: Int = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    // 最大高度：屏幕高度的 2/3 减去按 375 宽度换算的 127
    private fun init(context: Context, attrs: AttributeSet?) {
        // Integer arithmetic. On a 1080×1920 screen, 1920*2/3 = 1280 and 1080*127/375 = 365, so
        // the cap is 915.
        mMaxHeight = (ScreenUtils.getScreenHeight() * 2 / 3 - ScreenUtils.getScreenWidth() * 127 / 375)
    }

    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val height = measuredHeight
        // Heights at or below the cap are kept. The width is never changed, and the children are
        // not measured again.
        if (height > mMaxHeight) {
            setMeasuredDimension(measuredWidth, mMaxHeight)
        }
    }
}
