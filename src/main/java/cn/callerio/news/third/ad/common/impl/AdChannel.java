package cn.callerio.news.third.ad.common.impl;

/**
 * The ad channels AdHelper keeps a strategy for.
 */
public enum AdChannel {
    ARTICLE,
    BANNER
}
