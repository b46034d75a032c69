package cn.callerio.news.model

/**
 * <pre>
 *     desc   : 文章左滑 item 三个点分享
 * </pre>
 */
data class ShareFeedSystemEvent(val article: Article?, val shareInfo: String?)
