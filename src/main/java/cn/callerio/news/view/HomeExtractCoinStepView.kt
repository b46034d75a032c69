/*
 * Draws a seven-day check-in progress bar: a track, a label under each day and a marker on each
 * day. currentStep marks today and currentStepSuccess picks between a checkmark bitmap and a
 * hollow ring for it. progress scales both the filled part of the track and the x positions of the
 * markers. startAnim drives progress from 0 to 1, invalidating on each frame.
 */
package cn.callerio.news.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.callerio.news.R
import cn.callerio.news.utils.UiUtil

import kotlin.jvm.JvmOverloads

/**
 * Callers set currentStep and currentStepSuccess and then call startAnim or invalidate. The view
 * reads those fields only while drawing.
 */
class HomeExtractCoinStepView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val countStep = 7

    var currentStepSuccess = true
    var currentStep = 1
    var vAnim: ValueAnimator? = null
    var progress = 1f

    private val paint = Paint()
    private val textPaint = Paint()

    private val selectColor = 0xFFFA4D27.toInt()
    private val unSelectColor = 0xFFFEEFDB.toInt()
    private val textColor = 0xFFA0471B.toInt()

    /**
     * Decoded on first use, which is the first draw where today's step is marked a success.
     */
    private val currentStepBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
                resources,
                R.drawable.tc_duigou_icon
        )
    }

    init {
        paint.isAntiAlias = true
        // FrameLayout skips onDraw by default. Without this call, nothing below would be painted.
        setWillNotDraw(false)
        textPaint.textSize = UiUtil.dp2px(12).toFloat()
        textPaint.color = textColor
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        vAnim?.cancel()

    }

    override fun onDraw(canvas: Canvas) {
        // Uses integer division over the six gaps between seven nodes. For example, a width of 700
        // with 20 padding on each side gives 660/6 = 110 per step.
        val stepWidth = (width - paddingLeft - paddingEnd) / (countStep - 1)
        val lineLeft = paddingLeft.toFloat()
        val lineTop = paddingTop.toFloat()
        val lineRight = width.toFloat() - paddingRight
        val centerY = lineTop + UiUtil.dp2px(8)
        // With the example above, currentStep 3 and progress 1 give 20 + 110*2*1 = 240. The red
        // segment ends there and the pale segment fills the rest up to lineRight.
        val progressLineRight = lineLeft + stepWidth * (currentStep - 1) * progress
        paint.color = selectColor
        canvas.drawRect(lineLeft, centerY - UiUtil.dp2px(2), progressLineRight, centerY + UiUtil.dp2px(2), paint)

        paint.color = unSelectColor
        canvas.drawRect(progressLineRight, centerY - UiUtil.dp2px(2), lineRight, centerY + UiUtil.dp2px(2), paint)

        val textCenter = lineTop + UiUtil.dp2px(32)
        paint.color = selectColor
        for (i in 0 until countStep) {
            val textCounter = i + 1;
            val currentText = if (textCounter == currentStep) {
                "今天"
            } else {
                "${textCounter}天"
            }
            // Each label is centred under its fixed node position by subtracting half its measured
            // width. The labels do not move with progress.
            canvas.drawText(currentText, lineLeft + stepWidth * i - (textPaint.measureText(currentText) / 2), textCenter, textPaint)
        }
        paint.color = selectColor
        for (i in 0 until countStep) {
            // Nodes do move with progress. At progress 0 all seven stack at lineLeft, and they
            // spread out to their slots as the animation reaches 1.
            val centerX = (lineLeft + i * stepWidth * progress).toInt()
            val counterStep = i + 1;

            if (counterStep == currentStep) {
                if (currentStepSuccess) {
                    canvas.drawBitmap(currentStepBitmap, centerX.toFloat() - (currentStepBitmap.width / 2), centerY - (currentStepBitmap.height / 2), paint)
                } else {
                    paint.color = selectColor
                    // An 8 dp red circle with a 7 dp pale circle on top leaves a 1 dp red ring for
                    // today when it has not succeeded.
                    canvas.drawCircle(centerX.toFloat(), centerY, UiUtil.dp2px(8).toFloat(), paint)
                    paint.color = unSelectColor
                    canvas.drawCircle(centerX.toFloat(), centerY, UiUtil.dp2px(7).toFloat(), paint)
                }
            } else if (counterStep < currentStep) {
                paint.color = selectColor
                canvas.drawCircle(centerX.toFloat(), centerY, UiUtil.dp2px(5).toFloat(), paint)
            } else {
                paint.color = unSelectColor
                canvas.drawCircle(centerX.toFloat(), centerY, UiUtil.dp2px(5).toFloat(), paint)
            }
        }
        super.onDraw(canvas)
    }

    fun startAnim() {
        // Resets to 0 and cancels any earlier animator first, so repeated calls restart the 1500
        // ms sweep from the left instead of stacking listeners.
        progress = 0f
        vAnim?.cancel()
        vAnim = ValueAnimator.ofFloat(0f, 1f)
        vAnim?.duration = 1500
        vAnim?.addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        vAnim?.start()
    }
}
