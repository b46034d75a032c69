/*
 * Holds article and video share settings; only show_effects_time and isShowPyq can change after
 * creation.
 */
package cn.callerio.news.model

data class ArticleShareCofig(
        val article_mode:Int,
        val video_mode:Int,
        val wxhy: List<String>,
        val pyq:List<String>,
        val share_pyq_number:Int,
        var show_effects_time:Int,
        val show_time:Int,
        val hide_time:Int,
        val share_interval:List<String>,
        val tips_show_count:Int,
        val tips_limit_position:Int,
        val article_index:Int,
        val type:Int
){
        /**
         * Declared in the body, so equals, hashCode, copy and toString ignore it.
         */
        var isShowPyq = false // 是否显示朋友圈分享
}
