package cn.callerio.news.ui.homearticle.articledetail.local;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;

import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.view.HeaderViewPager;

/**
 * The related list, comments and share card under an article on the older detail page, where the
 * list (R.id.lv_home_list) scrolls with the page's HeaderViewPager instead of an outer scroller.
 */
public class ArticleLocalDetailOldRelateHelper extends ArticleDetailLocalRelateHelper {

    public ArticleLocalDetailOldRelateHelper(Activity activity, HeaderViewPager headerViewPager, CompositeDisposable disposable, Article article) {
        super(activity, headerViewPager.getRootView().findViewById(R.id.lv_home_list), disposable, article);
    }

    /** Builds the list and loads the related articles; called once the article is laid out. */
    public void init() {
        initAdapter();
        httpLoadData();
    }
}
