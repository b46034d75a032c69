/*
 * Fills the shared article title, styled by read state and font size, in a ButterKnife-bound
 * TextView; ArticleBaseViewHolder calls bind before binding its footer.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import cn.callerio.news.R
import cn.callerio.news.helper.FontHelper
import cn.callerio.news.model.Article
import cn.callerio.news.view.adapter.QuickViewHolder

import kotlin.jvm.JvmField

import com.blankj.utilcode.util.SizeUtils

open class BaseViewHolder(rootView: View) : QuickViewHolder(rootView) {

    @BindView(R.id.tv_article_title)
    @JvmField
    var title: TextView? = null

    open fun bind(article: Article, fontSize: Float) {
        title?.apply {
            text = article.title
            isSelected = article.is_read
            textSize = fontSize
            // Only a size exactly equal to the maximum font size gets the tighter 0.9 spacing; any
            // other size gets 1.1.
            if (fontSize == FontHelper.getInstance().maxFontSize) {
                setLineSpacing(0f, 0.9f)
            } else {
                setLineSpacing(0f, 1.1f)
            }
        }
    }

    companion object {
        @JvmField
        val IMAGE_RADIUS = SizeUtils.dp2px(4f)
    }

    init {
        ButterKnife.bind(this, rootView)
    }
}
