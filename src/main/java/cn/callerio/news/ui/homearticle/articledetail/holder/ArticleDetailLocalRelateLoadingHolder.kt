/*
 * Holder for the loading-more row; binding does nothing, so the inflated layout shows as is.
 */
package cn.callerio.news.ui.homearticle.articledetail.holder

import android.view.View

import cn.callerio.news.view.adapter.QuickViewHolder

/**
 * 类描述：加载更多
 */
class ArticleDetailLocalRelateLoadingHolder(view: View) : QuickViewHolder(view) {

    fun bindData() {

    }
}
