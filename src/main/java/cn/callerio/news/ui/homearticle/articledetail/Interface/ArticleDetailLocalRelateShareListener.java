package cn.callerio.news.ui.homearticle.articledetail.Interface;

import android.view.View;

import cn.callerio.news.model.RelateShare;

/** Clicks on the like and share card under an article's related list. */
public interface ArticleDetailLocalRelateShareListener {
    void onDiggClick(View view);

    void onShareClick(RelateShare relateShare);
}
