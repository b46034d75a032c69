package cn.callerio.news.listener;

/** Listens to shares from the related-articles list of a feed. */
public interface RelateShareListener {
}
