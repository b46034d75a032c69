package cn.callerio.news.model

/**
 * What happened to the ad an [AdCallback] reports on.
 */
enum class AdAction {
    LOAD, SHOW, CLICK, CLOSE, ERROR
}
