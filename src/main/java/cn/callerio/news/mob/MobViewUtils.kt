/*
 * Turns articles and comments into ad slots inside content lists, and builds and binds the
 * matching list rows. A caller first runs one of the Article extension functions, which stamps an
 * item_type code and attaches a MobMaterial built from a slot config. The list adapter then passes
 * that code as the view type to createMobViewHolder, and later to bindMobViewHolder, which pick
 * the holder class and the layout. The constants are the shared link between the two stages, so
 * each new slot kind needs a constant, a stamping function and a branch in both when blocks.
 */
package cn.callerio.news.mob

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import cn.callerio.news.R
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendHeaderHolder
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendItemHolder
import cn.callerio.news.mob.viewHolder.DetailCommentInsertHolder
import cn.callerio.news.mob.viewHolder.HomeArticleFeedItemHolder
import cn.callerio.news.mob.viewHolder.HomeVideoFeedItemHolder
import cn.callerio.news.mob.viewHolder.VideoDetailRecommendFooterHolder
import cn.callerio.news.mob.viewHolder.VideoDetailRecommendHeaderHolder
import cn.callerio.news.mob.viewHolder.VideoDetailRecommendItemHolder
import cn.callerio.news.model.Article
import cn.callerio.news.model.ArticleComment
import cn.callerio.news.utils.TransformUtil.transformSlotConfig
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder

import ad.material.slot.SlotConfig
import ad.material.MobMaterial

object MobViewUtils {
    /**
     * View type codes for ad rows, kept in one 2001–2008 block; they must stay distinct from each
     * other, since each code selects exactly one holder in both when blocks.
     */
    const val HOME_ARTICLE_FEED_ITEM = 2001
    const val HOME_VIDEO_FEED_ITEM = 2002
    const val ARTICLE_DETAIL_RECOMMEND_ITEM = 2003
    const val ARTICLE_DETAIL_RECOMMEND_HEADER = 2004
    const val VIDEO_DETAIL_RECOMMEND_HEADER = 2005
    const val VIDEO_DETAIL_RECOMMEND_ITEM = 2006
    const val VIDEO_DETAIL_RECOMMEND_FOOTER = 2007
    const val DETAIL_COMMENT_INSERT = 2008

    /**
     * Only tags the comment's type; unlike the Article variants it attaches no MobMaterial, so the
     * comment row gets no slot config here.
     */
    fun ArticleComment.detailComment() {
        this.type = DETAIL_COMMENT_INSERT
    }

    /**
     * Overload for callers that already hold a SlotConfig; it skips transformSlotConfig and uses
     * the given config as is.
     */
    fun Article.articleDetailRecommendHeader(slotConfig: SlotConfig) {
        this.item_type = ARTICLE_DETAIL_RECOMMEND_HEADER
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.articleDetailRecommendHeader() {
        this.item_type = ARTICLE_DETAIL_RECOMMEND_HEADER
        // Derives the config from the article's own adPosition; the header and footer variants
        // pass 1 where the item variants pass 2.
        val slotConfig = transformSlotConfig(this.adPosition, 1)
        this.mobMaterial = MobMaterial(slotConfig)
    }

    /**
     * Each stamping function replaces any earlier mobMaterial with a fresh MobMaterial, so calling
     * one twice, or two in turn, leaves only the last type and material.
     */
    fun Article.articleDetailRecommendItem() {
        this.item_type = ARTICLE_DETAIL_RECOMMEND_ITEM
        val slotConfig = transformSlotConfig(this.adPosition, 2)
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.homeArticleFeedItem() {
        this.item_type = HOME_ARTICLE_FEED_ITEM
        // The third argument names the material slot; the home feed and the lock feed differ only
        // in this name.
        val slotConfig = transformSlotConfig(this.adPosition, 2, "Material_Article_Feed")
        this.mobMaterial = MobMaterial(slotConfig)
    }


    /**
     * Shares HOME_ARTICLE_FEED_ITEM with the home feed, so a lock feed article is inflated and
     * bound by HomeArticleFeedItemHolder; only its slot config differs.
     */
    fun Article.lockArticleFeedItem() {
        this.item_type = HOME_ARTICLE_FEED_ITEM
        val slotConfig = transformSlotConfig(this.adPosition, 2, "Material_Lock_Feed")
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.homeVideoFeedItem() {
        this.item_type = HOME_VIDEO_FEED_ITEM
        val slotConfig = transformSlotConfig(this.adPosition, 1, "Material_Video_Feed")
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.videoDetailRecommendItem() {
        this.item_type = VIDEO_DETAIL_RECOMMEND_ITEM
        val slotConfig = transformSlotConfig(this.adPosition, 2)
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.videoDetailRecommendHeader() {
        this.item_type = VIDEO_DETAIL_RECOMMEND_HEADER
        val slotConfig = transformSlotConfig(this.adPosition, 1)
        this.mobMaterial = MobMaterial(slotConfig)
    }

    fun Article.videoDetailRecommendFooter() {
        this.item_type = VIDEO_DETAIL_RECOMMEND_FOOTER
        val slotConfig = transformSlotConfig(this.adPosition, 1)
        this.mobMaterial = MobMaterial(slotConfig)
    }

    /**
     * Returns null for any viewType not listed, letting the caller fall back to its own holders;
     * rows are inflated with attachToRoot false because the list attaches them itself.
     */
    fun createMobViewHolder(viewType: Int, parent: ViewGroup): QuickViewHolder? {
        return when (viewType) {
            HOME_ARTICLE_FEED_ITEM -> {
                HomeArticleFeedItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_home_article_feed_item, parent, false))
            }
            HOME_VIDEO_FEED_ITEM -> {
                HomeVideoFeedItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_home_video_feed_item, parent, false))
            }
            ARTICLE_DETAIL_RECOMMEND_HEADER -> {
                ArticleDetailRecommendHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_article_detail_recommend_header, parent, false))
            }
            ARTICLE_DETAIL_RECOMMEND_ITEM -> {
                ArticleDetailRecommendItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_article_detail_recommend_item, parent, false))
            }
            VIDEO_DETAIL_RECOMMEND_HEADER -> {
                VideoDetailRecommendHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_video_detail_recommend_header, parent, false))
            }
            VIDEO_DETAIL_RECOMMEND_ITEM -> {
                VideoDetailRecommendItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_video_detail_recommend_item, parent, false))
            }
            VIDEO_DETAIL_RECOMMEND_FOOTER -> {
                VideoDetailRecommendFooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_video_detail_recommend_footer, parent, false))
            }
            DETAIL_COMMENT_INSERT -> {
                DetailCommentInsertHolder(LayoutInflater.from(parent.context).inflate(R.layout.mob_detail_comment_insert, parent, false))
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Returns true whenever viewType is one of the ad codes, even if viewHolder is not the
     * matching class and nothing gets bound; false means the caller must bind the row itself.
     * Example: viewType 2003 with a HomeArticleFeedItemHolder returns true without binding
     * anything.
     */
    fun bindMobViewHolder(context: Context, viewType: Int, viewHolder: QuickViewHolder, article: Article, fontSize: Float, position: Int, articleClickListener: OnArticleClickListener?): Boolean {
        when (viewType) {
            HOME_ARTICLE_FEED_ITEM -> {
                if (viewHolder is HomeArticleFeedItemHolder) {
                    viewHolder.bind(context, article, fontSize, position, articleClickListener)
                }
            }
            HOME_VIDEO_FEED_ITEM -> {
                if (viewHolder is HomeVideoFeedItemHolder) {
                    viewHolder.bind(context, article, fontSize, position, articleClickListener)
                }
            }
            ARTICLE_DETAIL_RECOMMEND_HEADER -> {
                if (viewHolder is ArticleDetailRecommendHeaderHolder) {
                    viewHolder.bind(context, article, fontSize, position, articleClickListener)
                }
            }
            ARTICLE_DETAIL_RECOMMEND_ITEM -> {
                if (viewHolder is ArticleDetailRecommendItemHolder) {
                    viewHolder.bind(context, article, fontSize, position, articleClickListener)
                }
            }
            VIDEO_DETAIL_RECOMMEND_HEADER -> {
                if (viewHolder is VideoDetailRecommendHeaderHolder) {
                    viewHolder.bind(context, article, fontSize, position ,articleClickListener)
                }
            }
            VIDEO_DETAIL_RECOMMEND_ITEM -> {
                if (viewHolder is VideoDetailRecommendItemHolder) {
                    viewHolder.bind(context, article, fontSize, position ,articleClickListener)
                }
            }
            VIDEO_DETAIL_RECOMMEND_FOOTER -> {
                if (viewHolder is VideoDetailRecommendFooterHolder) {
                    viewHolder.bind(context, article, fontSize, position, articleClickListener)
                }
            }

            DETAIL_COMMENT_INSERT -> {
                if (viewHolder is DetailCommentInsertHolder) {
                    // The comment insert holder takes no fontSize, unlike every other holder here.
                    viewHolder.bind(context, article, position, articleClickListener)
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

}
