package app.media.bean.log

/**
 * One platform entry of a MediaLog: the log of that platform's try.
 */
typealias ThirdPlatformInfo = PlatformLog
