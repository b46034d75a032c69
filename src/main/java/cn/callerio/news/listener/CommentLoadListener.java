/*
 * Receives comment results: a loaded list with an isMore flag, a load failure, a posted comment,
 * or a posted child comment with an id.
 */
package cn.callerio.news.listener;

import cn.callerio.news.model.ArticleComment;

import java.util.ArrayList;

public interface CommentLoadListener {

    void onLoadSuccess(ArrayList<ArticleComment> comments, boolean isMore);

    void onLoadFail(Throwable e);

    void onPostCommentSuccess(ArticleComment comment);

    void onPostChildCommentSuccess(String id, ArticleComment comment);
}
