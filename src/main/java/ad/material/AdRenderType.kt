package ad.material

/**
 * The layout a material reports. MobMaterial falls back to TYPE_NORMAL.
 */
enum class AdRenderType {
    // 视频
    TYPE_VIDEO,

    TYPE_HTML,

    // 常规信息流
    TYPE_NORMAL,

    // 大图
    TYPE_LARGE_PICTURE,

    // 小图
    TYPE_SMALL_PICTURE,

    // 组图
    TYPE_GROUP_PICTURES,
}
