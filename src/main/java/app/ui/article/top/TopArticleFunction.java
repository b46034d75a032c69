/*
 * RxJava mapping step that caches the response's top articles through ArticleTopHelper and then
 * passes the same model on unchanged.
 */
package app.ui.article.top;

import io.reactivex.functions.Function;

import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.ui.homearticle.helper.ArticleTopHelper;

public final class TopArticleFunction implements Function {
    public static final TopArticleFunction instance = new TopArticleFunction();

    private TopArticleFunction() {
    }

    @Override
    public final Object apply(Object value) throws Exception {
        // Throws ClassCastException if the stream carries anything other than a BaseResponseModel.
        BaseResponseModel model = (BaseResponseModel) value;
        ArticleTopHelper.cacheTopArticles(model);
        return model;
    }
}
