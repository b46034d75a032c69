/*
 * Prefetches article detail content and keeps it at two cache levels: a five-entry in-memory
 * LruCache in front of the database. preLoadDataForFeed and preLoadDataFromDetail decide whether
 * an article qualifies and is missing from the caches, then call httpGetDetailData, which also
 * serves explicit requests that carry a CallBackListener. While a request is in flight its id sits
 * in taskQueue, so a second call for that article only registers its listener. When the response
 * arrives, the content goes into memory, is written to the database on the database thread, and is
 * reported to the listener registered for that id.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import io.reactivex.disposables.Disposable;

import android.text.TextUtils;
import android.util.LruCache;

import cn.callerio.news.model.Article;
import cn.callerio.news.model.db.ArticleDetailContentInfo;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.ui.homearticle.articledetail.Interface.CallBackListener;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.video.utils.NetworkUtils;

import com.component.common.base.BaseApplication;
import com.component.common.utils.RunUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * @describe： 文章详情的预加载策略：在首页和文章详情如果满足各种规定的条件就会加载数据
 **/

public class ArticlePreDataHelper {
    public static final String TAG = "ArticlePreDataHelper";
    /**
     * 请求队列
     */

    public static LinkedHashSet<String> taskQueue = new LinkedHashSet<>();
    /**
     * 文章内存缓存LruCache，最多保存5篇数据
     */

    public static final LruCache<String, ArticleDetailContentInfo> articleMemoryCache = new LruCache<>(5);

    /**
     * Keyed by article id, so a later put replaces an earlier listener for the same article.
     * Entries leave only through clearListener, not after a callback.
     */
    public static HashMap<String, CallBackListener> listeners = new HashMap<>();

    //清空回调
    public static void clearListener(String articleId) {
        if (!TextUtils.isEmpty(articleId)) {
            listeners.remove(articleId);
        }
    }


    /**
     * Being static synchronized, it shares the class lock with removeFromQueue and
     * httpGetDetailData.
     */
    private static synchronized boolean isInQueue(String articleId) {
        return taskQueue.contains(articleId);
    }

    private static synchronized void removeFromQueue(String articleId) {
        taskQueue.remove(articleId);
    }

    //获取文章的详情 先从内存缓存拿，没有再从数据库拿
    public static ArticleDetailContentInfo getArticleDetailCacheData(String articleId) {
        //1. 内存拿到数据
        ArticleDetailContentInfo memoryGet = articleMemoryCache.get(articleId);
        // A database hit is returned without being added to memory; preLoadDataForFeed is where
        // database rows are copied into the LruCache.
        if (memoryGet != null) {
            return memoryGet;
        } else {
            //2. 内存无法拿到 从数据库拿
            return DbHelper.getArticleDetailByDb(articleId);
        }

    }

    //获取文章的signature
    public static String getArticleSignature(Article article) {
        // With no signature on the article, the signature entry parsed from its url is used
        // instead. If that entry is absent the result is null, which httpGetDetailData rejects.
        if (TextUtils.isEmpty(article.signature) && !TextUtils.isEmpty(article.url)) {
            Map<String, String> params = ArticleDetailUtil.urlSplit(article.url);
            return params.get("signature");
        } else {
            return article.signature;
        }
    }


    public static void preLoadDataFromDetail(Article article) {
        // The checks and the cache lookup run on the pre-data thread, so the caller never waits on
        // the database read.
        RunUtils.runByPreDataThread(new Runnable() {
            @Override
            public void run() {
                if (AppConfigHelper.getNewsContentConfig().getArticle_detail_open_model() == 0) {
                    return;
                }
                if (article == null || TextUtils.isEmpty(article.id)) {
                    LogUtils.dTag(TAG, "perLoadDataForDetail 不执行 （id 数据异常） -->" + (article == null ? null : article.id));
                    return;
                }
                LogUtils.dTag(TAG, "preLoadDataFromDetail ctype " + article.ctype);
                // Only ctype 0 articles are preloaded here; any other type returns before touching
                // the caches or the network.
                if (article.ctype != 0) { //常规类型的文章才有预加载规则
                    return;
                }
                LogUtils.dTag(TAG, "preLoadDataFromDetail 触发预加载检测 -->");
                //1. 检测下数据是否已经存在
                ArticleDetailContentInfo detailInfo = getArticleDetailCacheData(article.id);
                if (detailInfo == null) {
                    //立即网络请求新数据
                    LogUtils.dTag(TAG, "preLoadDataFromDetail 数据未准备，预加载数据 -->");
                    httpGetDetailData(article, null);
                }
                //2. 检测本地模板版本是否低于数据要求的模板版本
                if (detailInfo != null && ArticleRescouresHelper.getArticleRescouresVersionCode() < detailInfo.supportCode) {
                    //下载新版本的模板
                    LogUtils.dTag(TAG, "preLoadDataFromDetail 模板未准备，预加载模板 -->");
                    // Reached only when cached content exists and needs a newer template than the
                    // local version code; an empty cache has already started a fetch above.
                    ArticleRescouresHelper.downloadRescoures(null);
                }
            }
        });
    }


    public static void preLoadDataForFeed(Article article) {
        // Items with iscache 0, ctype 1 or 2, video items and article_type 6 are never prefetched
        // from the feed.
        if (article == null || TextUtils.isEmpty(article.id) || article.iscache == 0) {
            LogUtils.dTag(TAG, "perLoadDataForFeed 不执行 （数据异常或不允许预加载） -->" + (article == null ? null : article.id));
            return;
        }
        //特殊类型的类型不允许预加载
        if (1 == article.ctype || 2 == article.ctype
                || article.isVideo() || 6 == article.article_type) {
            LogUtils.dTag(TAG, "perLoadDataForFeed 不执行 （数据类型不支持预加载） -->" + article.id);
            return;
        }
        if (isInQueue(article.id)) {
            //当前文章正在请求中
            LogUtils.dTag(TAG, "perLoadDataForFeed 不执行（当前队列已有） -->" + article.id);
            return;
        }
        //数据库中有数据就放在内存
        ArticleDetailContentInfo database = DbHelper.getArticleDetailByDb(article.id);
        ArticleDetailContentInfo memory = articleMemoryCache.get(article.id);
        if (memory != null) {
            LogUtils.dTag(TAG, "perLoadDataForFeed 不执行 （当前数据库已有缓存）  -->" + article.id);
            return;
        } else {
            // The database row is copied into memory, so the next open is served from the LruCache
            // without a network call.
            if (database != null) {
                articleMemoryCache.put(article.id, database);
                LogUtils.dTag(TAG, "perLoadDataForFeed 不执行 （当前数据库已有缓存）  -->" + article.id);
                return;
            }
        }
        //内存和数据库中都没有就直接去请求一份
        httpGetDetailData(article, null);
    }


    public static CallBackListener getListener(String articleId) {
        // A linear scan that gives the same result as a key lookup; articleId must be non-null
        // because equals is called on it.
        Iterator<Map.Entry<String, CallBackListener>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CallBackListener> next = iterator.next();
            if (articleId.equals(next.getKey())) {
                return next.getValue();
            }
        }
        return null;
    }

    /**
     * 主要是网络请求处理，拿到数据即处理
     * 内存优先+数据库两层
     */
    public static synchronized Disposable httpGetDetailData(Article article, CallBackListener listener) {
        //无网络直接return
        if (!NetworkUtils.isAvailable(BaseApplication.getAppContext())) {
            // With no network the call fails fast through the listener and returns null, leaving
            // the queue untouched.
            if (listener != null) {
                listener.onErr("网络异常");
            }
            return null;
        }
        //若在队列中就不提交 只设置回调
        if (taskQueue.contains(article.id)) {
            if (listener != null) {
                listeners.put(article.id, listener);
            }
            return null;
        } else {
            //本次预加载行为已提交的文章id缓存在任务队列里
            article.signature = getArticleSignature(article);
            if (TextUtils.isEmpty(article.signature)) {
                if (listener != null) {
                    listener.onErr("signature异常");
                }
                return null;
            }
            taskQueue.add(article.id);
            if (listener != null) {
                listeners.put(article.id, listener);
            }
            String HOST_NATIVE2 = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/content";
            return ApiService.Companion.getInstance().getArticleContent(article.id
                            , article.signature,
                            HOST_NATIVE2)
                    .compose(RxSchedulers.io_io())
                    .subscribe(model -> {
                        //完成任务从队列中移除
                        removeFromQueue(article.id);
                        // Null items count as a failure: the listener gets an error and nothing is
                        // cached.
                        if (model.items != null) {
                            LogUtils.dTag(TAG, "httpGetDetailData 获取数据成功 111" + "-->" + article.id);
                            // Stamped with the current time and the local template version code;
                            // the items are stored as JSON.
                            ArticleDetailContentInfo contentInfo = new ArticleDetailContentInfo(article.id, System.currentTimeMillis(), GsonUtils.toJson(model.items), ArticleRescouresHelper.getArticleRescouresVersionCode());
                            //存在内存中
                            articleMemoryCache.put(article.id, contentInfo);
                            //然后写入数据库 完成缓存
                            RunUtils.runByDbThread(new Runnable() {
                                @Override
                                public void run() {
                                    DbHelper.insert(contentInfo);
                                }
                            });
                            // The memory put happens before the listener runs, while the database
                            // insert is queued on the database thread and may finish later.
                            if (getListener(article.id) != null) {
                                getListener(article.id).onSuccess(contentInfo);
                            }
                        } else {
                            if (getListener(article.id) != null) {
                                getListener(article.id).onErr("空数据");
                            }
                        }
                    }, throwable -> {
                        LogUtils.dTag(TAG, "httpGetDetailData throwable -->" + throwable.getMessage());
                        // The id is released on error too, so a later call can retry the fetch.
                        removeFromQueue(article.id);
                        if (getListener(article.id) != null) {
                            getListener(article.id).onErr(throwable.getMessage());
                        }
                    });

        }

    }


}
