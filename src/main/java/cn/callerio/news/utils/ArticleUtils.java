package cn.callerio.news.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.component.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.callerio.news.MyApp;
import cn.callerio.news.base.ActivityLifecycleImpl;
import cn.callerio.news.listener.CallBackParam1Listener;
import cn.callerio.news.model.Article;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.view.DismissListView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Article actions shared by the lists and detail pages: favourite toggling, list row types,
 * opening, dismissing, cover preloading and web page URLs.
 */
public class ArticleUtils {
    private static final String KEY_FAVORITES = "article_favorite_ids";
    private static final String KEY_DELETED = "article_deleted_ids";

    /** Row types of the article lists (see HomeListAdapter). */
    private static final int TYPE_TEXT = 6;
    private static final int TYPE_SMALL_IMAGE = 3;
    private static final int TYPE_THREE_IMAGES = 4;
    private static final int TYPE_BIG_IMAGE = 5;
    private static final int TYPE_VIDEO = 11;

    /**
     * Toggles the article's favourite state on the server; on success the callback gets the new
     * state (true = now a favourite).
     */
    public static void collectArticle(final String articleId, final CallBackParam1Listener<Boolean> callback) {
        if (TextUtils.isEmpty(articleId)) return;
        ApiService.Companion.getInstance().favorite(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Set<String> ids = SP2Util.getStringSet(KEY_FAVORITES);
                    boolean nowFavorite = !ids.remove(articleId);
                    if (nowFavorite) ids.add(articleId);
                    SP2Util.putStringSet(KEY_FAVORITES, ids);
                    if (callback != null) callback.onCallBack(nowFavorite);
                }, e -> ToastUtils.toast("操作失败，请稍后重试"));
    }

    public static boolean isCollected(String articleId) {
        return !TextUtils.isEmpty(articleId) && SP2Util.getStringSet(KEY_FAVORITES).contains(articleId);
    }

    /** The list row type for an article: video, three pictures, big picture, small picture or text. */
    public static int getItemType(Article article) {
        if (article == null) return TYPE_TEXT;
        if (article.ctype == 3) return TYPE_VIDEO;
        String imageType = String.valueOf(article.image_type);
        if ("3".equals(imageType)) return TYPE_THREE_IMAGES;
        if ("2".equals(imageType)) return TYPE_BIG_IMAGE;
        if ("1".equals(imageType)) return TYPE_SMALL_IMAGE;
        if (article.extra != null && article.extra.size() >= 3) return TYPE_THREE_IMAGES;
        if (!TextUtils.isEmpty(article.thumb)) return TYPE_SMALL_IMAGE;
        return TYPE_TEXT;
    }

    /** Sets every article's row type (an ad row keeps its own); the same list is returned (an empty one for null). */
    public static ArrayList<Article> initArticleType(List<Article> articles) {
        ArrayList<Article> list = articles instanceof ArrayList ? (ArrayList<Article>) articles
                : new ArrayList<>(articles == null ? new ArrayList<>() : articles);
        for (Article a : list) {
            if (a != null && a.mobMaterial == null) a.item_type = getItemType(a);
        }
        return list;
    }

    /** Marks the article read and opens it in the article page over the top activity. */
    public static void readArticle(Article article, int position) {
        if (article == null) return;
        article.is_read = true;
        Activity top = ActivityLifecycleImpl.mActivityList.isEmpty() ? null : ActivityLifecycleImpl.mActivityList.getLast();
        if (top != null && !top.isFinishing()) {
            ContentCommonActivity.newInstanceForArticle(top, article);
        }
    }

    /**
     * The user does not want this article: its row fades out and is dismissed from the list, and
     * the id is remembered so it is not shown again.
     */
    public static void deleteArticle(final DismissListView dismissListView, View itemView, final int position, String articleId) {
        if (!TextUtils.isEmpty(articleId)) {
            Set<String> ids = SP2Util.getStringSet(KEY_DELETED);
            ids.add(articleId);
            SP2Util.putStringSet(KEY_DELETED, ids);
        }
        Runnable remove = () -> {
            if (dismissListView != null) dismissListView.dismiss(position);
        };
        if (itemView != null) {
            itemView.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                itemView.setAlpha(1f);
                remove.run();
            }).start();
        } else {
            remove.run();
        }
        ToastUtils.toast("将减少此类内容推荐");
    }

    public static boolean isDeleted(String articleId) {
        return !TextUtils.isEmpty(articleId) && SP2Util.getStringSet(KEY_DELETED).contains(articleId);
    }

    /** Downloads a share cover into the image cache ahead of the share. */
    public static void downCover(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(BaseApplication.getAppContext()).downloadOnly().load(url).submit();
    }

    /**
     * The URL with the app's parameters added (app version, device id; with withUser also the
     * user id when logged in). Existing parameters are kept.
     */
    public static String getNewUrl(String url, boolean withUser) {
        if (TextUtils.isEmpty(url)) return url;
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon();
        if (uri.getQueryParameter("app_version") == null) b.appendQueryParameter("app_version", PackageUtils.getAppVersoin());
        if (uri.getQueryParameter("device_id") == null) b.appendQueryParameter("device_id", DeviceInfoUtils.DEVICE_ID);
        if (withUser && MyApp.isLogin() && MyApp.getUser() != null && uri.getQueryParameter("uid") == null) {
            b.appendQueryParameter("uid", MyApp.getUser().uid);
        }
        return b.build().toString();
    }
}
