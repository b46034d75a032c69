package cn.callerio.news.view.adapter;

import android.view.View;

import cn.callerio.news.model.Article;

/** Clicks on an article item of a list. */
public interface OnArticleClickListener {
    /** The item was opened. */
    void onArticleClick(View view, Article article, int position);

    /** The item's dislike/delete action: where it came from and the reason chosen. */
    void delete(View view, int position, Article article, int from, int more, String keyword, String reason);
}
