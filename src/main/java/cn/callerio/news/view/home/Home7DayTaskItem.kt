/*
 * Custom FrameLayout for one item of the home 7-day task module; it inflates
 * ItemHome7DayTaskBinding into itself and exposes that binding as binder.
 */
package cn.callerio.news.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.callerio.news.databinding.ItemHome7DayTaskBinding

/**
 * 首页7天任务模块的一个item的自定义控件，承载item的ViewBinding
 * @property binder ItemHome7DayTaskBinding
 */
class Home7DayTaskItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binder = ItemHome7DayTaskBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Clipping of children and padding is turned off, so item content can draw past these
        // bounds.
        setClipChildren(false)
        setClipToPadding(false)
    }
}
