package cn.callerio.news.model

/**
 * <pre>
 *     @description  : 红包图片合词
 * </pre>
 */
data class RedPacketTaskData(
        // 红包福利 用户列表
        val fake_user: List<RedPacketFakeUser>?,
        // 红包福利 底部文案
        val message: RedPacketMessage?,
        // 激励广告 id
        val video_ad: List<CommonAdModel>?,
        // 获取红包提示框数据      随便一个页面都需要获取数据
        val red_packet_time: RedPacketTime?)
