/*
 * Glide target that, once a drawable has loaded, gives its ImageView a ConstraintLayout dimension
 * ratio matching the image scaled to the view's width, and then shows the drawable. The work is
 * posted to the view so that it runs after layout, when measuredWidth is set. The ratio is reduced
 * by the greatest common divisor to keep the numbers small.
 */
package cn.callerio.news.third.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils

import com.bumptech.glide.request.target.ImageViewTarget

class ActionImageTarget(target: ImageView) : ImageViewTarget<Drawable>(target) {

    //最大公约数算法：辗转相除法
    private fun gcd(m: Int, n: Int): Int {
        var k: Int
        var m = m
        var n = n
        while (n != 0) {
            k = m % n
            m = n
            n = k
        }
        return m
    }

    override fun setResource(resource: Drawable?) {
        if (resource == null)
            return
        view.post {
            val width = view.measuredWidth
            val widthScale = if (resource.minimumWidth > 0)
                view.measuredWidth * 1f / resource.minimumWidth else 1f
            val height = if (resource.minimumHeight > 0)
                resource.minimumHeight else view.measuredHeight

            // Example: a view 1080 wide and a drawable 540x300 give widthScale 2.0 and proportionH
            // 600; gcd(1080, 600) is 120, so the ratio becomes "h,9:5".
            val proportionH = (height * widthScale).toInt()

            val value = gcd(width, proportionH)
            val layoutParams = view.layoutParams
            // gcd returns 0 only when both inputs are 0, for example on an unmeasured view, so a
            // divisor of 1 avoids dividing by zero.
            val divisor = if (value > 0) value else 1
            // Other layout param types keep their size, but the drawable is still set below.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.dimensionRatio = String.format("h,%s:%s",
                    width / divisor,
                    proportionH / divisor)
                view.layoutParams = layoutParams
            }
            LogUtils.d("ActionImageTarget",
                "width: $width; height: $proportionH; scale: $widthScale")
            view.setImageDrawable(resource)
        }
    }
}
