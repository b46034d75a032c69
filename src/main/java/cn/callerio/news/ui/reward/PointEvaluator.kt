package cn.callerio.news.ui.reward

import android.animation.TypeEvaluator
import android.graphics.Point

/** Moves a point along the straight line from the start point to the end point. */
class PointEvaluator : TypeEvaluator<Point> {

    override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
        val x = startValue.x + fraction * (endValue.x - startValue.x)
        val y = startValue.y + fraction * (endValue.y - startValue.y)
        return Point(x.toInt(), y.toInt())
    }
}
