/*
 * Keeps the pinned articles as JSON in preference slot 110. httpGetTopArticle fetches them and
 * stores them through cacheTopArticles. initTopArticle later removes any pinned entries from the
 * adapter and the list, then prepends the cached ones. An article counts as pinned if catname is
 * "置顶" or article_type is 8; addTopArticle sets both, and the two delete methods match either one.
 */
package cn.callerio.news.ui.homearticle.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.callerio.news.model.Article;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.old.DateUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class ArticleTopHelper {

    /**
     * 缓存顶置的文章
     *
     * @param baseModel
     * @return
     * @throws Exception
     */
    public static BaseResponseModel cacheTopArticles(BaseResponseModel baseModel) throws Exception {
        // Unchecked cast: the response items are taken to be articles.
        List<Article> articles = (List<Article>) baseModel.getItems();
        if (!ListUtils.isEmpty(articles)) {
            PrefernceUtils.setString(110, JsonUtils.toJson(articles));
        } else {
            // An empty string is stored for an empty result, and addTopArticle treats it as
            // nothing to add.
            PrefernceUtils.setString(110, "");
        }
        return baseModel;
    }

    /**
     * 添加缓存的置顶文章
     *
     * @param datas
     */
    public static void addTopArticle(ArrayList<Article> datas) {
        String jsonstring = PrefernceUtils.getString(110);
        if (TextUtils.isEmpty(jsonstring)) {
            return;
        }
        List<Article> articles = JsonUtils.getLists(jsonstring, Article.class);
        if (articles == null || articles.size() == 0) {
            return;
        }
        int item_type;
        // Walking backwards and inserting each article at index 0 keeps the cached order. For
        // [A,B,C], C goes in first, then B before it, then A, so the list starts A,B,C.
        for (int i = articles.size() - 1; i >= 0; i--) {
            Article article = articles.get(i);
            // 条目类型取决于置顶文章的数量和所在位置
            if (articles.size() == 1) {
                item_type = 101;
            } else if (articles.size() == 2) {
                if (i == 0) {
                    item_type = 102;
                } else {
                    item_type = 103;
                }
            } else {
                if (i == 0) {
                    item_type = 104;
                } else if (i == articles.size() - 1) {
                    item_type = 106;
                } else {
                    item_type = 105;
                }
            }
            article.a = "0";
            article.catname = "置顶";
            article.article_type = 8;
            article.scene_id = "placed_top";
            article.behot_time = DateUtils.getHotTime(article.behot_time);
            article.item_type = item_type;
            article.change_type = item_type;
            datas.add(0, article);
        }
    }

    /**
     * 删除列表中的置顶文章
     *
     * @param datas
     */
    public static void deleteTopArticle(ArrayList<Article> datas) {
        if (ListUtils.isEmpty(datas)) {
            return;
        }
        List<Article> tagArticle = new ArrayList<>();
        for (Article data : datas) {
            // Either marker is enough, so an article that carries only one of them is still
            // removed.
            if ("置顶".equals(data.catname) || data.article_type == 8) {
                tagArticle.add(data);
            }
        }
        datas.removeAll(tagArticle);
    }

    /**
     * 请求置顶文章并缓存
     */
    public static void httpGetTopArticle() {
        ApiService.Companion.getInstance().articleTop()
                .compose(RxSchedulers.io_io())
                .map(ArticleTopHelper::cacheTopArticles)
                .subscribe(y -> {

                }, throwable -> {
                    // On a failed request the cache is dropped, so the next addTopArticle adds no
                    // pinned articles.
                    PrefernceUtils.remove(110);
                });
    }

    /**
     * 初始化置顶数据
     *
     * @param datas
     * @param adapter 文章列表适配器，会先移除其中的置顶文章
     */
    public static void initTopArticle(ArrayList<Article> datas, ArticleFeedAdapter adapter) {
        // Old pinned entries are removed from both places before the cache is added again;
        // otherwise each refresh would stack another copy at the top.
        deleteTopArticle(adapter);
        deleteTopArticle(datas);
        addTopArticle(datas);
    }

    /**
     * 删除置顶文章
     */
    public static void deleteTopArticle(ArticleFeedAdapter adapter) {
        if (adapter == null || ListUtils.isEmpty(adapter.getItems())) {
            return;
        }
        List<Article> tagArticle = new ArrayList<>();
        for (Article data : adapter.getItems()) {
            if ("置顶".equals(data.catname) || data.article_type == 8) {
                tagArticle.add(data);
            }
        }
        if (tagArticle.size() > 0) {
            // Called only when at least one pinned article was found.
            adapter.removeAllNotNotify(tagArticle);
        }
    }

}
