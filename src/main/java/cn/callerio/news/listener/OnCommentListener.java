package cn.callerio.news.listener;

import android.view.View;

import cn.callerio.news.model.ArticleComment;

/** Actions on a comment list item. */
public interface OnCommentListener {
    void onClick(View view, int position, ArticleComment data);

    void onReply(View view, int position, ArticleComment data);

    void onChildReply(View view, int position, ArticleComment data);

    void toUserInfo(View view, ArticleComment data);

    void onOpenCommentDialog();
}
