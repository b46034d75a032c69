/*
 * Provides a bar of three text tabs inflated into this LinearLayout. A tab click, or a call to
 * check, reports the new and previous indexes to onSelectListener and then records the new one as
 * lastIndex. switch is the only path that restyles the tabs: the chosen tab becomes larger, bold
 * and orange, and the others smaller and grey. It then runs the given callback. The two paths keep
 * separate state: lastIndex for the listener and index for switch. The bindings are released when
 * the view detaches.
 */
package cn.callerio.news.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.callerio.news.R

class TabsLayout : LinearLayout {

    interface OnSelectListener {
        fun onSelect(currentIndex : Int, lastIndex: Int)
    }

    @BindView(R.id.tab1) lateinit var tab1: TextView
    @BindView(R.id.tab2) lateinit var tab2: TextView
    @BindView(R.id.tab3) lateinit var tab3: TextView

    /**
     * Starts at 1, so the first selection always reports 1 as the previous tab.
     */
    var lastIndex = 1
    /**
     * Starts at 0, outside 1..3, so the first switch to any tab always goes through.
     */
    var index = 0;  // current tab
    var unbinder: Unbinder? = null

    var onSelectListener: OnSelectListener? = null


    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
         val root = LayoutInflater.from(context).inflate(R.layout.tabs_layout, this)
         // Must run before the click listeners are attached, since tab1..tab3 are lateinit and
         // throw until bound.
         unbinder = ButterKnife.bind(this, root)
        tab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener receives the old lastIndex before it is replaced; e.g. tab 1 then
                // tab 2 reports (2, 1).
                onSelectListener?.onSelect( 1,lastIndex)
                lastIndex = 1


            }
        })
        tab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                onSelectListener?.onSelect( 2,lastIndex)
                lastIndex = 2


            }
        })
        tab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                onSelectListener?.onSelect(3,lastIndex)
                lastIndex = 3


            }
        })
    }

    private fun setSelectText(vararg textView: TextView) {
         for (tab: TextView in textView) {
            tab.textSize = 17F
            val tp = tab.paint
            tp.isFakeBoldText = true
            tab.setTextColor(Color.parseColor("#ffff6600"))
        }
    }


    private fun setUnSelectText(vararg textView: TextView) {
         for (tab: TextView in textView) {
            tab.textSize = 15F
            val tp = tab.paint
            tp.isFakeBoldText = false
            tab.setTextColor(Color.parseColor("#ff999999"))
        }
    }

    /**
     * Same path as a click but accepts any int, and it leaves the tab styles unchanged.
     */
    fun check(index: Int){
        onSelectListener?.onSelect( index,lastIndex)
        lastIndex = index
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbinder?.unbind()
    }

    fun switch(index: Int, blok: (Int) -> Unit){
        // Reselecting the current index returns without restyling or calling blok.
        if (index ==this.index) {
            return
        }
        // An index outside 1..3 matches no branch, yet it is still stored and passed to blok.
        when (index) {
            1 -> {
                setSelectText(tab1)
                setUnSelectText(tab2, tab3)
            }
            2 -> {
                setSelectText(tab2)
                setUnSelectText(tab1, tab3)
            }
            3 -> {
                setSelectText(tab3)
                setUnSelectText(tab1, tab2)
            }
        }
        this.index = index
        blok.invoke(index)

    }

}
