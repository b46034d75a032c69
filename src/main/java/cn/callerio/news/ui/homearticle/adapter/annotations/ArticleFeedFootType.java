package cn.callerio.news.ui.homearticle.adapter.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The footer states of the article feed: 0 end reached (tap to load), 1 loading, 2 no more
 * data, 3 no network (tap to reload), 4 request failed (tap to reload).
 */
@IntDef({ArticleFeedFootType.CLICK_LOAD, ArticleFeedFootType.LOADING, ArticleFeedFootType.NO_MORE,
        ArticleFeedFootType.NO_NETWORK, ArticleFeedFootType.LOAD_ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface ArticleFeedFootType {
    int CLICK_LOAD = 0;
    int LOADING = 1;
    int NO_MORE = 2;
    int NO_NETWORK = 3;
    int LOAD_ERROR = 4;
}
