/*
 * Holds the totals row's two text views, seconds and beans, which ButterKnife binds from the item
 * view when the holder is built.
 */
package cn.callerio.news.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import cn.callerio.news.R
import cn.callerio.news.view.adapter.QuickViewHolder

class TotalTimeHolder(itemView: View) : QuickViewHolder(itemView){

    @BindView(R.id.total_second)
    lateinit var total_second: TextView

    @BindView(R.id.total_bean)
    lateinit var total_bean: TextView

    init {
        ButterKnife.bind(this,itemView)
    }

}
