/*
 * Sends one-way article reports to the server through a single shared instance: a push-read notice
 * and a like-state change. Each call builds an ApiService request, runs it on the io_io schedulers
 * and only logs success or failure, with no result returned to the caller.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import android.text.TextUtils;

import cn.callerio.news.config.ContentLookFrom;
import cn.callerio.news.model.Article;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo;

import com.component.common.utils.Logcat;

public class ArticleSendDataManager {
    private ArticleSendDataManager() {

    }

    /**
     * The instance is created when getInstance first touches Holder, relying on class
     * initialization for one-time creation.
     */
    public static class Holder {
        public static final ArticleSendDataManager INSTANCE = new ArticleSendDataManager();
    }

    public static ArticleSendDataManager getInstance() {
        return Holder.INSTANCE;
    }


    public void httpSendArticlePush(Article article, ArticleDetailConfigInfo mArticleDetailConfigInfo) {
        // No request is sent without the config, its push id or the article.
        if (mArticleDetailConfigInfo == null || TextUtils.isEmpty(mArticleDetailConfigInfo.mPush_rid) || article == null) {
            return;
        }
        // Reports only articles whose scene id marks them as opened from a push.
        if (ContentLookFrom.isFromPush(article.scene_id)) {//是从push进入的话
            ApiService.Companion.getInstance().article_push_end(article.id, mArticleDetailConfigInfo.mPush_rid)
                    .compose(RxSchedulers.io_io())
                    .subscribe(model -> Logcat.t("lm").log("httpSendArticlePush success-->"),
                            e -> Logcat.t("lm").log("httpSendArticlePush fail -->" + e.getMessage())
                    );
        }
    }

    public void httpSendArticleDetailDigg(String id, int thumbsUp) {
        // A thumbsUp of -1 means no request is sent; any other value is forwarded unchanged.
        if (thumbsUp == -1) return;

        ApiService.Companion.getInstance().sendArticleDetailDigg(id, thumbsUp)
                .compose(RxSchedulers.io_io())
                .subscribe(baseResponseModel -> Logcat.t("lm").log("修改点赞成功 -->"),
                        throwable -> Logcat.t("lm").log("修改点赞失败 -->")
                );
    }
}
