/*
 * Holder for the red-package row, which shows a countdown in seconds and becomes tappable only
 * once the count reaches zero. bindData reapplies the stored count through updateCountTime and
 * attaches the click handler. Callers can then push each new count through updateCountTime.
 * setViewStatus swaps the background, shows or hides both labels, and switches clickable and
 * enabled together.
 */
package cn.callerio.news.ui.homearticle.articledetail.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.ui.homearticle.adapter.NewArticleDetailLocalRelateAdapter
import cn.callerio.news.view.adapter.QuickViewHolder

/**
 * 类描述：红包
 */
class ArticleDetailsRedPackageHolder(view: View) : QuickViewHolder(view) {

    /**
     * Last count applied, starting at 30; bindData reuses it, so a rebind restores the current
     * count instead of resetting it.
     */
    @JvmField
    var mCountTime = 30L

    fun bindData(position: Int, listener: NewArticleDetailLocalRelateAdapter.OnRedPackageListener?) {
        updateCountTime(mCountTime)
        view.setOnClickListener {
            listener?.onRedPackageClick(position)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateCountTime(countTime: Long) {
        this.mCountTime = countTime
        // Zero or any negative count means finished: 0 enables the row, while 5 shows "5秒" and
        // keeps it disabled.
        if (countTime <= 0) {
            setViewStatus(true)
        } else {
            view.findViewById<TextView>(R.id.tv_item_relate_egg_second).text = "${countTime}秒"
            setViewStatus(false)
        }
    }

    private fun setViewStatus(isClick: Boolean) {
        if (isClick) {
            view.setBackgroundResource(R.drawable.ic_article_relate_edd_bg)
            view.findViewById<TextView>(R.id.tv_item_relate_egg_second).visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.tv_item_relate_egg_hint).visibility = View.INVISIBLE
        } else {
            view.setBackgroundResource(R.drawable.ic_article_relate_edd_bg_unclick)
            view.findViewById<TextView>(R.id.tv_item_relate_egg_second).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_item_relate_egg_hint).visibility = View.VISIBLE
        }
        // Clickable and enabled are set together, so the bindData listener only fires after the
        // countdown ends.
        view.setClickable(isClick)
        view.setEnabled(isClick)
    }
}
