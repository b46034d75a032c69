package app.download.confirm

/**
 * 平台名称映射工具类
 * <p>
 * 用于将不同广告平台的名称映射为统一的平台标识符
 */

object PlatformNameMapper {

    /**
     * 将广告平台名称映射为统一标识
     * @param platformName 广告平台名称
     * @return 统一的平台标识，默认返回"MS"
     */
    fun mapPlatformName(platformName: String): String {
        // Matching is exact and case-sensitive; any other name, including lowercase forms, maps to
        // "MS".
        return when (platformName) {
            // 百度广告平台
            "BAIDU" -> "MS-BQT"
            
            // 腾讯广告平台
            "GDT" -> "MS-YLH"
            
            // 京东广告平台
            "JD" -> "MS-JD"
            
            // 穿山甲广告平台
            "CSJ" -> "MS-CSJ"
            
            // 默认平台标识
            else -> "MS"
        }
    }
}
