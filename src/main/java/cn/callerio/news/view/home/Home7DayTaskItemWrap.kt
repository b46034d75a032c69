/*
 * Clips its children to a rounded rectangle. draw builds a path the size of the measured view with
 * 12dp corners, clips the canvas to it, and lets FrameLayout draw inside that clip before
 * restoring the canvas.
 */
package cn.callerio.news.view.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.callerio.news.utils.UiUtil

class Home7DayTaskItemWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val path: Path = Path()

    init {
        // Without this, a FrameLayout with no background can have its draw skipped, and the clip
        // would never apply.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        val radiusSize = UiUtil.dp2px(12).toFloat()

        // Turns on anti-aliasing and bitmap filtering for what is drawn on this canvas, which
        // softens the clipped corners.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.save()
        //先剪切，在源画布内容上绘制
        path.rewind()
        // Below Lollipop the same shape is built from four corner circles plus two crossing
        // rectangles. For example, at 300x100 with corner radius r, one band spans y=r to 100-r
        // and the other spans x=r to 300-r.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            path.addRoundRect(0f, 0f, width, height, radiusSize, radiusSize, Path.Direction.CW)
        } else {
            //四个角绘制四个角size相等的圆角
            path.addCircle(radiusSize, radiusSize, radiusSize, Path.Direction.CW)
            path.addCircle(this.width - radiusSize, radiusSize, radiusSize, Path.Direction.CW)
            path.addCircle(radiusSize, this.height - radiusSize, radiusSize, Path.Direction.CW)
            path.addCircle(this.width - radiusSize, this.height - radiusSize, radiusSize, Path.Direction.CW)
            //绘制四个方向上的矩形
            path.addRect(0f, radiusSize, width, this.height - radiusSize, Path.Direction.CW)
            path.addRect(radiusSize, 0f, this.width - radiusSize, height, Path.Direction.CW)
        }
        canvas.clipPath(path)
        super.draw(canvas)
        // Pops the clip, so later drawing on the shared canvas is not limited to this view's
        // corners.
        canvas.restore()
    }
}
