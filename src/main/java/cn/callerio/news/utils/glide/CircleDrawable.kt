/*
 * Wraps another drawable and draws it clipped to a circle centred in the bounds, with a radius of
 * half the shorter side. setBounds passes the bounds to the wrapped drawable before storing its
 * own. draw does nothing while the two bounds differ. Alpha and colour filter go straight to the
 * wrapped drawable.
 */
package cn.callerio.news.utils.glide

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CircleDrawable(val drawable: Drawable) : Drawable() {
    private val path = Path()

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        if (bounds != drawable.bounds) {
            return
        }
        canvas.save()
        path.reset()
        // Halves the shorter side by shifting right one bit: 100x60 bounds give a radius of 30.
        val radius = (bounds.width().coerceAtMost(bounds.height()).shr(1)).toFloat()
        path.addCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, Path.Direction.CW)
        canvas.clipPath(path)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        drawable.setBounds(left, top, right, bottom)
        super.setBounds(left, top, right, bottom)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }
}
