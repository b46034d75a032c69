/*
 * Extends SmartRefreshLayout with two views set through bindView and a private hit test on a
 * touch's raw screen coordinates, while touch dispatch and handling pass straight through to the
 * parent class.
 */
package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.scwang.smart.refresh.layout.SmartRefreshLayout

class WeatherSmartRefreshLayout(context: Context?, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs) {

    private var scrollView: View? = null
    private var view: View? = null

    /**
     * Returns true only when the touch lies inside the view's on-screen rectangle, edges included,
     * and strictly above the top of scrollView; with no scrollView its location stays 0,0, so the
     * rawY >= 0 check rejects every on-screen touch.
     */
    private fun inRangeOfView(view: View?, ev: MotionEvent?): Boolean {
        if (view == null || ev == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x: Int = location[0]
        val y: Int = location[1]

        val scrollViewLocation = IntArray(2)
        scrollView?.getLocationOnScreen(scrollViewLocation)

        return when {
            ev.rawY >= scrollViewLocation[1] -> false
            ev.rawX < x -> false
            ev.rawX > x + view.width -> false
            ev.rawY < y -> false
            ev.rawY > y + view.height -> false
            else -> true
        }
    }

    /**
     * 绑定View
     */
    fun bindView(view: View?, scrollView: View) {
        this.view = view
        this.scrollView = scrollView
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

}
