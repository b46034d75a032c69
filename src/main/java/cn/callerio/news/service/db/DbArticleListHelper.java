package cn.callerio.news.service.db;

import android.text.TextUtils;

import com.component.common.base.BaseApplication;

import cn.callerio.news.model.Article;

/**
 * Keeps the cached feed rows ({@link MyTable#HOTSPOT_URI}) in step with the articles shown.
 */
public class DbArticleListHelper {

    /** Writes the article's current state (read mark, counts) over its cached rows. Call off the main thread. */
    public static void updateArticle(Article article) {
        if (article == null || TextUtils.isEmpty(article.id)) {
            return;
        }
        try {
            BaseApplication.getAppContext().getContentResolver()
                    .update(MyTable.HOTSPOT_URI, article.getContentValues(), "id=?", new String[]{article.id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
