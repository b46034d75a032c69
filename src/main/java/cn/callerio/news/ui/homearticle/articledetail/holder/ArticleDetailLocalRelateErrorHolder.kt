/*
 * Holder for the row shown when loading more related items fails. Binding gives it no state, only
 * a tap handler on no_net_ll that calls the adapter's retry listener.
 */
package cn.callerio.news.ui.homearticle.articledetail.holder

import android.view.View
import android.widget.LinearLayout

import cn.callerio.news.R
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleDetailLocalAdapter
import cn.callerio.news.view.adapter.QuickViewHolder

/**
 * 类描述：加载更多失败
 */
class ArticleDetailLocalRelateErrorHolder(view: View) : QuickViewHolder(view) {

    fun bindData(relateRetryListener: ArticleDetailLocalAdapter.OnRelateRetryListener?) {
        // If the layout lacks no_net_ll, no handler is set, and a null listener makes taps do
        // nothing.
        view.findViewById<LinearLayout>(R.id.no_net_ll)?.setOnClickListener {
            relateRetryListener?.onRetry()
        }
    }
}
