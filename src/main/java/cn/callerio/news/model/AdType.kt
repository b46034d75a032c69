package cn.callerio.news.model

/**
 * The kind of ad an [AdCallback] reports on.
 */
enum class AdType {
    SPLASH, NATIVE, BANNER, INTERSTITIAL, REWARD_VIDEO, FULL_SCREEN_VIDEO
}
