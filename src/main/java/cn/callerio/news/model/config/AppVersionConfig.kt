package cn.callerio.news.model.config

import cn.callerio.news.model.ActiveInfo
import cn.callerio.news.model.Banner
import cn.callerio.news.model.CommentPopupBean
import cn.callerio.news.model.RewardViewBean
import cn.callerio.news.model.ToolsInfo

/**
 * 应用版本，关键配置信息，比如域名，开启开关等
 * */
data class AppVersionConfig @JvmOverloads constructor(

    /**
     * 默认 0
     */
    val home_style_version: String = "0",//首页的版本号（样式，布局，背景）

    /**
     * 默认 0
     */
    val home_content_version: String = "0",//首页的版本号（内容）
    /**
     * 新闻频道版本
     */
    val news_channel_version: String = "0",
    /**
     * 视频频道版本
     */
    val video_channel_version: String = "0",
    /**
     * 广告配置版本
     */
    val ad_config_version: String = "0",
    /**
     * 服务地址
     */
    val server_url: String = "https://wifi.app.example",
    /**
     * 内容地址
     */
    val content_url: String = "http://content-wifi.app.example",
    /**
     * 视频域名
     */
    val v18_url: String = "http://rc-go-tq.app.example/",
    /**
     * 测试服务地址
     */
    val test_server_url: String = "http://test-wifi.app.example",
    /**
     * 是否激活过审[0:不过审,1:过审]
     */
    val is_bsg: Int = 0,
    /**
     * 阅读文章是否展示微信金币提示[0:不展示,1:展示]
     */
    val article_wechat_gold: Int = 0,
    /**
     * 神策配置
     */
    val sensor_data: SensorData? = null,
    /**
     * 奖励弹窗配置
     */
    val reward_view_bean: RewardViewBean = RewardViewBean(),
    /**
     * 首页悬浮图标
     */
    val home_suspend_icon: ArrayList<ActiveInfo>? = null,
    /**
     * 个人记录页面地址
     */
    val self_record: String = "https://view.app.example/wifi_h5/main/default_v1.html",
    /**
     * 注销账号页面地址
     */
    val logout_user_url: String = "https://view.app.example/wifi_h5/main/default_v1.html",
    /**
     * 是否使用网页搜索
     */
    val search_by_wap: Int = 0,
    /**
     * 搜狗网页搜索地址，后面拼接关键词
     */
    val search_sou_gou_wap: String? = "http://wap.sogou.com/web/sl?bid=YOUR_SOGOU_BID&keyword=",
    /**
     * 头条网页搜索地址，后面拼接关键词
     */
    val search_tou_tiao_wap: String? = "https://so.toutiao.com/search?keyword=",
    /**
     * 退出应用挽留弹窗次数
     */
    val user_exit_dialog_count: Int = 1,
    val crt_count: Int = 2,
    /**
     * 弹窗间隔时间
     */
    val window_gap_time: Long = 300L,
    val sm_on_touch: Int = 1,
    val webview_load_relate: Int = 80,
    val cross_fade_flag: Int = 1,
    /**
     * 文章默认加载条数
     */
    val load_article_default_count: Int = 12,
    /**
     * 视频默认加载条数
     */
    val load_video_default_count: Int = 12,
    /**
     * 提现记录页面地址
     */
    val withdraw_record: String = "https://view.app.example/wifi_h5/main/default_v1.html",
    /**
     * 提现成功记录页面地址
     */
    val withdraw_success_record: String = "https://view.app.example/wifi_h5/main/default_v1.html",
    /**
     * 是否展示新手红包
     */
    val show_novice_redpacket: Int = 1,
    /**
     * 评论弹窗配置
     */
    val comment_popup: CommentPopupBean? = null,
    val new_guy_flag: Int = 1,
    /**
     * 首次阅读引导
     */
    val first_read_guide: Int = 0,
    /**
     * 新手红包个数
     */
    val novice_redpacket_count: Int = 5,
    /**
     * 数据上报通道标记
     */
    val baertt_send_flag: Int = 4,
    /**
     * 数据上传地址
     */
    val baertt_url: String = "http://jctqlog.app.example:8788/wifi/android", // 统一通道
    /**
     * 邀请好友地址
     */
    val invite_friend_url: String = "https://view.app.example/wifi_h5/main/default_v1.html",//邀请好友
    /**
     * 自建应用市场 sdk是否更新[0:不更新,1:更新]
     */
    val zq_app_updadte: Int = 0,
    /**
     * 第三方登陆方式排序逗号拼接
     */
    val third_way: String = "0", // 第三方登录批量配置
    /**
     * 微信登录 副版本 逻辑字段
     */
    val third_way_pyq: String = "0",
    /**
     * app中的网页地址,后台配置
     */
    var h5_url: H5UrlConfig = H5UrlConfig(),
    /**
     * 首页标签是否全部显示[0:不全部显示,1:全部显示]
     */
    val tab_is_show: Int = 1,
    /**
     * 天气分享内容配置参数
     * [Banner]
     */
    val weather_share: Banner? = null,
    /**
     * 手机截屏、录屏、投屏开关[0:应用不可截屏，录屏，投屏;1:应用可以截屏，录屏，投屏]
     */
    val forbid_screen_shot: Int = 1,
    /**
     * qq分享是否开启拦截
     */
    val qq_share_intercept: Int = 1,
    /**
     * 默认展示的首页频道
     */
    val default_tab: Int = 0,
    /**
     * 华为手机是否走多线程
     * 默认：1
     */
    val huawei_control_thread_process: Int = 1,
    /**
     * 清除缓存数据的时间戳
     */
    val clear_cache_data_timestamp: Long = 0L,
    /**
     * 结束APP 强制跳转到签到中心(0 跳转到签到中心，1不跳转)
     */
    val is_no_task_reward: String = "1",

    /**
     * 跳转地址
     */
    val jump_api_url: String = "",
    /**
     * 分享跳转列表
     */
    val jump_api_list: ArrayList<String> = arrayListOf(),
    /**
     * 跳转下载的包名列表
     */
    val down_package_name_list: ArrayList<String> = arrayListOf(),
    /**
     * 域名白名单
     */
    val domain_white_list: ArrayList<String> = arrayListOf(),

    /**
     * 实用工具
     */
    val practical_tool_list: ArrayList<ToolsInfo> = arrayListOf(),
    /**
     * 计算器
     */
    val calculate_list: ArrayList<ToolsInfo> = arrayListOf(),
    /**
     * 未登录定时器循环间隔
     */
    val no_login_timer_interval: Int = 30,
    /**
     * 轮询请求的间隔时间 单位 小时
     */
    val request_once_alive_interval: Int = 2,
    /**
     * 弹窗显示的时间
     *
     * 单位秒
     * 默认10秒
     */
    val alive_pop_title_show_time: Int = 10,

    /**
     * 弃用了
     */
    @Deprecated(message = "废弃")
    val weather_expand_status: Int = 1,

    /**
     * 神策定时任务刷新间隔
     *
     * 默认5分钟
     * 单位 分钟
     */
    val sensors_flush_interval: Int = 5,
    /**
     * 常驻通知栏定时刷新参数， 单位 分钟
     */
    val resident_flush_interval: Int = 10,

    val is_show_news_in_second_start: Int = 1,
)
