package cn.callerio.news.third.ad.common;

/**
 * Which SDK filled an {@link AdModel}; each constant matches the AdModel field that holds the
 * SDK's own ad object.
 */
public enum AdSource {
    /** toutiaoAD / ttDrawFeedAd */
    TOUTIAO,
    /** baiduAD */
    BAIDU,
    /** gdtAD */
    GDT,
    /** msFeedAd */
    MEISHU
}
