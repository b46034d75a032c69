package cn.callerio.news.model

/**
 * newUserShareInfo 包含 视频 文章列表
 */
data class HomeNewUserShareInfo(
        var dialog_type: String?,
        val bg_img: String?,
        val notice_text: String?,

        val task_text: String?,
        val award_num: String?,
        val award_num_luck: String?,


        val tip_text: String?,
        var list: List<Article>?,
        var btn_text: String?,
        var video_ad: ArrayList<CommonAdModel>?,
        var is_show_automatic_countdown: Int?
)
