/*
 * Adds three extra row kinds (share, load error and loading) to the related-news adapter, each
 * built in newView and bound in newConvert; other view types go to the parent. Callers set the
 * detail config and listeners through setters before rows bind.
 */
package cn.callerio.news.ui.homearticle.articledetail.local

import android.content.Context
import android.view.ViewGroup
import cn.callerio.news.R
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.adapter.NewArticleDetailLocalRelateAdapter
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.articledetail.Interface.ArticleDetailLocalRelateShareListener
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailLocalRelateErrorHolder
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailLocalRelateLoadingHolder
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailsShareHolder
import cn.callerio.news.view.adapter.QuickViewHolder
import java.util.ArrayList

/**
 * 本地化版的新闻详情相关新闻适配器
 */
class ArticleDetailLocalAdapter(context: Context, articleList: ArrayList<Article>) : NewArticleDetailLocalRelateAdapter(context, articleList) {
    /**
     * View-type codes for the extra rows; any other code falls through to the parent adapter in
     * both newView and newConvert.
     */
    private val RELATE_SHARE = 91
    private val RELATE_ERROR = 92
    private val RELATE_LOADING = 93

    /**
     * Points at the share holder bound most recently, so clearMemory can release its resources.
     */
    var articleShareHolder: ArticleDetailsShareHolder? = null

    private var mConfigInfo: ArticleDetailConfigInfo? = null

    private var mRelateShareListener: ArticleDetailLocalRelateShareListener? = null

    private var mRelateRetryListener: OnRelateRetryListener? = null

    /**
     * Drops both listeners. The share holder is released only if a share row was ever bound.
     */
    override fun clearMemory() {
        super.clearMemory()
        mRelateRetryListener = null
        mRelateShareListener = null
        articleShareHolder?.releaseResource()
    }

    override fun newView(viewType: Int, parent: ViewGroup?) = when (viewType) {
        RELATE_SHARE -> ArticleDetailsShareHolder(getInflate(R.layout.article_detail_relate_share, parent))
        RELATE_ERROR -> ArticleDetailLocalRelateErrorHolder(getInflate(R.layout.article_detail_local_relate_error, parent))
        RELATE_LOADING -> ArticleDetailLocalRelateLoadingHolder(getInflate(R.layout.article_detail_local_relate_loading, parent))
        else -> super.newView(viewType, parent)
    }

    /**
     * Replaces the config the share row binds with. With isNotify true only position 0 is redrawn;
     * other rows keep their old binding until they rebind.
     */
    fun setArticleDetailInfoAndNotify(articleDetailInfo: ArticleDetailConfigInfo, isNotify: Boolean) {
        mConfigInfo = articleDetailInfo
        if (isNotify) {
            notifyItemChanged(0)
        }
    }

    /**
     * Changes the held config in place without notifying, so the value shows on the next bind.
     * Does nothing if no config is set.
     */
    fun setIsThumbsUp(isThumbsUp: Int) {
        mConfigInfo?.is_thumbs_up = isThumbsUp
    }

    fun setRelateRetryListener(listener: OnRelateRetryListener) {
        mRelateRetryListener = listener
    }

    /**
     * Also overwrites the config. Both arguments may be null, and bindData then gets them as they
     * are.
     */
    fun setRelateShareListener(articleDetailInfo: ArticleDetailConfigInfo?, listener: ArticleDetailLocalRelateShareListener?) {
        mConfigInfo = articleDetailInfo
        mRelateShareListener = listener
    }


    override fun add(elem: Article?) {
        // The old size is the insertion index: with 3 items the new one goes at 3, and one
        // inserted item is announced.
        val size = data.size
        data.add(elem)
        notifyItemRangeInserted(size, 1)
    }

    override fun newConvert(holder: QuickViewHolder, item: Article?, position: Int) {
        when (getItemViewType(position)) {
            RELATE_SHARE -> (holder as ArticleDetailsShareHolder).apply {
                // Kept for clearMemory; binding another share holder replaces it.
                articleShareHolder = this
                bindData(mConfigInfo, mRelateShareListener)
            }
            RELATE_ERROR -> (holder as ArticleDetailLocalRelateErrorHolder).bindData(mRelateRetryListener)
            RELATE_LOADING -> (holder as ArticleDetailLocalRelateLoadingHolder).bindData()
            else -> super.newConvert(holder, item, position)
        }
    }


    /**
     * 加载错误 重试接口
     */
    interface OnRelateRetryListener {
        fun onRetry()
    }
}
