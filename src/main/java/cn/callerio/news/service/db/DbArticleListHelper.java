package cn.callerio.news.service.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;

import cn.callerio.news.model.Article;

/**
 * Keeps the cached feed rows ({@link MyTable#HOTSPOT_URI}) in step with the articles shown.
 */
public class DbArticleListHelper {

    /**
     * Writes the article's current state (read mark, counts) over its cached rows; a read article is also
     * kept under a = "-1", as HomeListAdapter keeps the articles it opens (the reading history reads them
     * there). Call off the main thread.
     */
    public static void updateArticle(Article article) {
        if (article == null || TextUtils.isEmpty(article.id)) {
            return;
        }
        try {
            // Each row keeps its own "a" (rows are unique by a and id).
            ContentValues state = article.getContentValues();
            state.remove("a");
            BaseApplication.getAppContext().getContentResolver()
                    .update(MyTable.HOTSPOT_URI, state, "id=?", new String[]{article.id});
            if (article.is_read) {
                ContentValues read = article.getContentValues();
                read.put("a", "-1");
                BaseApplication.getAppContext().getContentResolver().insert(MyTable.HOTSPOT_URI, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
