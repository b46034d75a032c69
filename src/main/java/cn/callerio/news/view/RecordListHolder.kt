/*
 * Holds the title, money and time text views of one record row. ButterKnife binds them from the
 * item view when the holder is built.
 */
package cn.callerio.news.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import cn.callerio.news.R
import cn.callerio.news.view.adapter.QuickViewHolder

class RecordListHolder(itemView: View) : QuickViewHolder(itemView){
    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.money)
    lateinit var money: TextView

    @BindView(R.id.time)
    lateinit var time: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
