package app.ui.article.top;

import Oo0.O8u3007oO8u300788.ou30070u30078ou3007.Oo0_2;

import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.ui.homearticle.helper.ArticleTopHelper;

public final class TopArticleFunction implements Oo0_2 {
    public static final TopArticleFunction instance = new TopArticleFunction();

    private TopArticleFunction() {
    }

    @Override
    public final Object apply(Object value) throws Exception {
        BaseResponseModel model = (BaseResponseModel) value;
        ArticleTopHelper.saveTopArticle(model);
        return model;
    }
}
