/*
 * Lets a RelativeLayout be dragged with a finger inside its parent. When released after a drag, it
 * slides to the nearer left or right edge. On down it records the touch point, the parent's size
 * and the parent's top in the window. Each move shifts x and y by the finger's delta, clamped to
 * the parent, and up starts the edge animation. The customIsDrag and customIsAttach attributes
 * switch these on, and dispatchTouchEvent always reports the event as handled.
 */
package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import cn.callerio.news.R

/*自定义View继承RelativeLayout, 实现手动控制吸附或拖动*/
class AttachRelativeLayout : RelativeLayout {
    /**
     * Both flags stay false when the layout is built without attributes, so one created in code
     * neither drags nor snaps. From XML each defaults to true.
     */
    private var customIsAttach = false
    private var customIsDrag = false
    /*是否是拖动的flag*/
    private var isDrag = false
    /*x，y坐标*/
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    /*父布局的宽度和高度*/
    private var mRootMeasuredWidth = 0
    private var mRootMeasuredHeight = 0
    /**
     * Parent's top y in window coordinates, taken on down. Moves compare rawY against the band
     * from this value to this value plus the parent height.
     */
    private var mRootTopY = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setClickable(true)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachRelativeLayout)
            customIsAttach = typedArray.getBoolean(R.styleable.AttachRelativeLayout_customIsAttach, true)
            customIsDrag = typedArray.getBoolean(R.styleable.AttachRelativeLayout_customIsDrag, true)
            typedArray.recycle()
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // A null event or disabled dragging falls through to the default handling, unless a drag
        // is already under way.
        if (ev == null) {
            return if (isDrag) true else super.onTouchEvent(ev)
        }
        if (!customIsDrag) {
            return if (isDrag) true else super.onTouchEvent(ev)
        }
        val rawX = ev.rawX
        val rawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                mLastRawX = rawX
                mLastRawY = rawY
                // 获取父布局的大小坐标
                if (parent is ViewGroup) {
                    // Parent size and position are read again on every down, so a parent that
                    // changed size is picked up.
                    val viewGroup = parent as ViewGroup
                    var location = IntArray(2)
                    viewGroup.getLocationInWindow(location)
                    mRootMeasuredHeight = viewGroup.measuredHeight
                    mRootMeasuredWidth = viewGroup.measuredWidth
                    mRootTopY = location[1]
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves whose raw point lies outside the span from 0 to the parent width, or
                // outside the parent's vertical band, are passed on without updating the last
                // point. The next move inside the bounds therefore sees a larger delta.
                var isRight = rawX >= 0f && rawX <= (mRootMeasuredWidth)
                var isBottom = rawY >= mRootTopY && rawY <= mRootTopY + (mRootMeasuredHeight)
                if (!(isRight && isBottom)) {
                    return if (isDrag) true else super.onTouchEvent(ev)
                }
                val dx = rawX - mLastRawX
                val dy = rawY - mLastRawY
                if (!isDrag) {
                    // A drag starts once the finger has moved at least 2 px since the last point:
                    // dx 1 and dy 2 give about 2.24 and start it. The view follows each delta
                    // either way.
                    val moveDistance = Math.sqrt(((dx * dx) + (dy * dy)).toDouble())
                    isDrag = moveDistance >= 2
                }
                var mX = this@AttachRelativeLayout.x + dx
                var mY = this@AttachRelativeLayout.y + dy
                // 是否超出父布局边界
                var notRootRight = mRootMeasuredWidth - width
                // Largest x and y that keep the view inside the parent: a parent 1080 wide and a
                // view 200 wide allow x up to 880.
                var notRootBottom = mRootMeasuredHeight - height
                // 左上左下修正
                if (mX < 0f) {
                    // 如果超出左边
                    mX = 0f;
                } else if (mX > notRootRight) {
                    // 如果超出右边
                    mX = notRootRight.toFloat();
                }
                if (mY < 0f) {
                    // 如果超出上面
                    mY = 0f;
                } else if (mY > notRootBottom) {
                    // 如果超出底部
                    mY = notRootBottom.toFloat();
                }
                this@AttachRelativeLayout.x = mX
                this@AttachRelativeLayout.y = mY
                mLastRawX = rawX;
                mLastRawY = rawY;
            }
            MotionEvent.ACTION_UP -> {
                if (customIsAttach && isDrag) {
                    // The snap side comes from the last touch x, not from the view's position.
                    // With a parent 1080 wide and a view 200 wide, lifting at 500 sends the view
                    // to x 0, and lifting at 600 sends it to x 880.
                    if (mLastRawX <= (mRootMeasuredWidth / 2)) {
                        animate().setInterpolator(DecelerateInterpolator())
                                .setDuration(500)
                                .x(0f).start()
                    } else {
                        animate().setInterpolator(DecelerateInterpolator())
                                .setDuration(500)
                                .x((mRootMeasuredWidth - width).toFloat()).start()
                    }
                }
            }
        }
        // After a drag starts, every later event is consumed so super never turns it into a click;
        // isDrag is reset only on the next down.
        if (isDrag) {
            return true
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Children still get the event through super, but that result is discarded and true is
     * returned, so this view claims every gesture even where nothing inside handles it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        super.dispatchTouchEvent(ev)
        return true
    }
}
