package ad.material

/**
 * 动作类型
 */
enum class ActionType {
    ACTION_DOWNLOAD,//下载应用
    ACTION_INFO,//查看详情
    ACTION_DEEP_LINK,//打开深度链接
    ACTION_CALL_PHONE,//拨打电话
    ACTION_UNKNOWN
}
