/*
 * Builds and runs the related-content list under an article detail page. It sets up the adapter
 * and RecyclerView, loads related articles and the share/ad config in parallel, merges them into
 * one item list, and then starts comment loading through CommentHelper. Marker items of types 91,
 * 92 and 93 are kept in shareArticle, errorArticle and loadingArticle, and are added or removed
 * around each load. A red package item gets a 30-second countdown pushed to its view holder; once
 * claimed, it is not offered again that day for the same host article. Scroll events pass scroll
 * state to the adapter and trigger exposure tracking when scrolling stops.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.R;
import cn.callerio.news.helper.CommentHelper;
import cn.callerio.news.listener.CommentLoadListener;
import cn.callerio.news.mob.MobViewUtils;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.Feed;
import cn.callerio.news.model.FeedRedPackageResult;
import cn.callerio.news.model.FeedRelate;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentShowParam;
import cn.callerio.news.third.ad.common.AdPosition;
import cn.callerio.news.ui.homearticle.adapter.NewArticleDetailLocalRelateAdapter;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo;
import cn.callerio.news.ui.homearticle.articledetail.Interface.ArticleDetailLocalRelateShareListener;
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailsRedPackageHolder;
import cn.callerio.news.ui.homearticle.dialog.ArticleRelateRedDialog;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.view.DismissListView;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.consecutivescroller.ConsecutiveScrollerLayout;
import cn.callerio.news.view.dialog.CustomDialog;
import cn.callerio.news.view.recyclerview.DividerItemDecoration;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.util.MobLog;
import com.blankj.utilcode.util.SizeUtils;

public class ArticleDetailLocalRelateHelper {

    /**
     * Logging tag used with Logcat for the load and timer steps below.
     */
    public static final String TAG = "lm";

    public ArticleDetailLocalRelateShareListener relateShareListener;

    public OnArticleClickListener articleClickListener;

    public RecyclerView mRecyclerView;


    public LinearLayoutManager linearLayoutManager;

    /**
     * Created only by initAdapter and set to null by onDestroy, so posted callbacks check it
     * before use; the load callbacks in httpLoadData do not, so initAdapter must run first.
     */
    public ArticleDetailLocalAdapter mAdapter;

    public Article article;


    public Article errorArticle;


    public Article loadingArticle;

    /**
     * Supplied by the caller; the loading timer, the load request and the reward request are added
     * to it, and onDestroy does not dispose it.
     */
    public CompositeDisposable mCompositeDisposable;


    /**
     * Weak so the helper does not keep a finished activity alive; every use reads it again and may
     * get null.
     */
    public WeakReference<Activity> mActRef;

    /**
     * Non-null once addShareData has run, which makes later calls to addShareData no-ops and
     * isShareCardNotEmpty true.
     */
    public Article shareArticle;


    public CommentHelper commentHelper;

    /**
     * Pending 250 ms timer that adds the loading row; removeLoadingTimer disposes it and sets it
     * to null.
     */
    public Disposable LoadingTimerSubscribe;

    /**
     * Optional host callback, run before a new comment or reply is inserted into the list.
     */
    public Runnable onPostCommentSuccess;
    public DismissListView dismissListView;

    public ArticleDetailConfigInfo mConfigInfo;

    /**
     * Set when addShareData runs before the adapter exists, so initAdapter can add the share item
     * as the adapter's first item.
     */
    public volatile boolean isAddShare = false;

    /**
     * Countdown for the red package item; initRedPackageTimer replaces it and onDestroy cancels
     * it.
     */
    public CountDownTimer mReadPackageTimer;
    /**
     * Cached holder of the red package row, found once by updateRedPackageItem and reused for
     * every later tick.
     */
    public RecyclerView.ViewHolder mHolder;
    /**
     * Seconds left on the red package countdown, 0 before the timer starts and after it finishes.
     */
    public long mCountTime;
    /**
     * The red package Article built in mergeFeed, used to find its adapter position by indexOf.
     */
    public Article mRedPackageItem;
    public Rect mRelateTitleRect;
    public RecyclerView.ViewHolder mRelateTitleHolder;

    /**
     * Used when the list sits inside a ConsecutiveScrollerLayout, whose vertical scroll listener
     * takes the place of a RecyclerView scroll listener.
     */
    public ArticleDetailLocalRelateHelper(Activity activity, ConsecutiveScrollerLayout consecutiveScrollerLayout, RecyclerView recyclerView, CompositeDisposable disposable, Article article) {
        this.mActRef = new WeakReference<>(activity);
        this.mRecyclerView = recyclerView;
        this.mCompositeDisposable = disposable;
        this.article = article;
        // Runs on every scroll change: it passes the state to the adapter, runs exposure tracking
        // and the material-position refresh when idle, and looks for the red package holder while
        // the countdown is at 0 and no holder is cached yet.
        consecutiveScrollerLayout.addOnVerticalScrollChangeListener((v, scrollX, scrollY, scrollState) -> {
            if (mAdapter != null) {
                mAdapter.insertScrollState(scrollState);
            }
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                sensorShow();
                RunUtils.runByIOThread(() -> {
                    if (mAdapter == null) {
                        return;
                    }
                    mAdapter.refreshMaterialPosition();
                });
            }
            if (mCountTime == 0 && mHolder == null) {
                updateRedPackageItem();
            }

        });
        this.dismissListView = new DismissListView(mRecyclerView);
        // Swiped-away rows are removed from the adapter by position; deleteItem starts that swipe.
        this.dismissListView.setOnDismissListener(position -> mAdapter.remove(position));
    }

    /**
     * For a page whose list scrolls by itself (no outer scroller): the list's own scrolling
     * drives the state, exposure and red package updates.
     */
    protected ArticleDetailLocalRelateHelper(Activity activity, RecyclerView recyclerView, CompositeDisposable disposable, Article article) {
        this.mActRef = new WeakReference<>(activity);
        this.mRecyclerView = recyclerView;
        this.mCompositeDisposable = disposable;
        this.article = article;
        initListener();
        this.dismissListView = new DismissListView(mRecyclerView);
        this.dismissListView.setOnDismissListener(position -> mAdapter.remove(position));
    }

    /**
     * Same steps as the outer-scroller listener in the other constructor, split across the
     * state-change and scrolled callbacks of the RecyclerView itself.
     */
    private void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mAdapter != null) {
                    mAdapter.insertScrollState(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sensorShow();
                    RunUtils.runByIOThread(() -> {
                        if (mAdapter == null) {
                            return;
                        }
                        //刷新物料当前位置
                        mAdapter.refreshMaterialPosition();
                    });
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only searches for the holder before it is cached and while the countdown is at
                // 0; once the timer runs, onTick does the updates.
                if (mCountTime == 0 && mHolder == null) {
                    updateRedPackageItem();
                }
            }
        });
    }


    /**
     * Shows the loading row only if the load takes longer than 250 ms; if the response arrives
     * first, updateRelateLoadingUI disposes this timer and no loading row ever appears.
     */
    private void initLoadingTimer() {
        Logcat.t(TAG).log("initLoadingTimer -->");
        Disposable disposable = LoadingTimerSubscribe = Observable.timer(250L, TimeUnit.MILLISECONDS).
                subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    Logcat.t(TAG).log("addLoadingData -->");
                    addLoadingData();
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);

    }

    private void initRedPackageTimer() {
        // Cancels any running countdown so each load drives at most one timer.
        if (mReadPackageTimer != null) {
            mReadPackageTimer.cancel();
        }
        // Counts 30 seconds in 1-second ticks and stores whole seconds left: a tick at 29600 ms
        // left gives 29600 / 1000 = 29.
        mReadPackageTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountTime = millisUntilFinished / 1000;
                updateRedPackageItem();
            }

            @Override
            public void onFinish() {
                mCountTime = 0;
                updateRedPackageItem();
            }
        };

        mReadPackageTimer.start();
    }

    /**
     * Returns true if the red package may be shown for this id today. Preference key 503 holds the
     * last date seen, and SP2Util stores a JSON list of claimed ids under that date. If the stored
     * date is today, the id is allowed only when it is not in the list. On a new day, the date is
     * updated, today's list is reset, and the id is allowed.
     */
    private boolean isLoadRelateEgg(String id) {
        String date = DateUtils.getTodayDate();
        String lastDate = PrefernceUtils.getString(503, "");
        if (lastDate.equals(date)) {
            List<String> list = JsonUtils.fromJsonList(SP2Util.getString(date), String.class);
            return !list.contains(id);
        } else {
            PrefernceUtils.setString(503, date);
            SP2Util.putString(date, "");
        }
        return true;
    }

    private Observable<BaseResponseModel<ArrayList<Feed>>> loadArticle() {
        String url = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/relate";
        // retry(1) resubscribes once after an error before the error reaches zip in httpLoadData.
        return ApiService.Companion.getInstance().articleRelated(url, article.id, 1, 8).retry(1L);
    }

    private Observable<BaseResponseModel<FeedRelate>> loadShare() {
        // The share config Observable is built once and kept in AppConfigHelper, so later loads
        // reuse the same Observable instead of building a new request.
        if (AppConfigHelper.getArticleDetailAdconfig() == null) {
            String url = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/detail/share";
            AppConfigHelper.setArticleDetailAdconfig(ApiService.Companion.getInstance().articleShareReload(url).retry(1L));
        }
        return AppConfigHelper.getArticleDetailAdconfig();
    }

    @NotNull
    private ArrayList<Article> mergeFeed(BaseResponseModel<ArrayList<Feed>> resBody1, BaseResponseModel<FeedRelate> resBody2) {
        boolean loadInsertDetailRecommendMedia = AppConfigHelper.loadInsertDetailRecommendMedia();
        //处理广告位
        ArrayList<Article> mergeList = new ArrayList<>();
        if (resBody2 != null && resBody2.items != null && ListUtils.isNotEmpty(resBody2.items.headAd)) {
            if (loadInsertDetailRecommendMedia) {
                for (AdPosition adPosition : resBody2.items.headAd) {
                    if (adPosition == null) {
                        continue;
                    }
                    Article article = new Article();
                    article.adPosition = adPosition;
                    MobViewUtils.INSTANCE.articleDetailRecommendHeader(article);
                    mergeList.add(article);
                }
            }

        }
        //处理推荐文章
        if (ListUtils.isNotEmpty(resBody1.items)) {
            ArrayList<Article> list = new ArrayList<>();
            for (Feed feed1 : resBody1.items) {
                Article innerArticle = feed1.convertToArticle();
                if (innerArticle.redPackage != null) {
                    // The check uses the host article's id, not the related item's id, which
                    // matches what removeRedPackage stores after a claim.
                    if (isLoadRelateEgg(this.article.id)) {
                        // The red package item gets id and title "44"; the non-null id keeps it
                        // from being dropped by the null-id filter in httpLoadData.
                        innerArticle.title = "44";
                        innerArticle.id = "44";
                        mRedPackageItem = innerArticle;
                        list.add(innerArticle);
                        // Posted to the main thread because this combiner may run on a background
                        // thread, and the timer and its callbacks need to run on the main thread.
                        AndroidSchedulers.mainThread().scheduleDirect(this::initRedPackageTimer);
                    }
                } else if (innerArticle.adPosition != null) {
                    // With the insert-media switch off, ad items in the related feed are dropped
                    // instead of kept as plain rows.
                    if (!loadInsertDetailRecommendMedia) {
                        continue;
                    }
                    MobViewUtils.INSTANCE.articleDetailRecommendItem(innerArticle);
                    list.add(innerArticle);
                } else {
                    list.add(innerArticle);
                }
            }
            // 添加标题
            Article title = new Article(NewArticleDetailLocalRelateAdapter.TYPE_TITLE);
            title.title = "相关推荐";
            mergeList.add(title);
            list = ArticleUtils.initArticleType(list);
            mergeList.addAll(list);
        }
        return mergeList ;
    }

    private void removeLoadingTimer() {
        if (this.LoadingTimerSubscribe != null) {
            this.LoadingTimerSubscribe.dispose();
            this.LoadingTimerSubscribe = null;
        }
    }

    /**
     * Removes the claimed red package row, then appends the host article id to today's claimed
     * list on the DB thread so isLoadRelateEgg returns false for it for the rest of the day;
     * exceptions are only printed.
     */
    private void removeRedPackage(int position) {
        // 领取完成去除红包item
        try {
            mAdapter.removeItem(position);
            RunUtils.runByDbThread(() -> {
                String date = DateUtils.getTodayDate();
                List<String> list = JsonUtils.fromJsonList(SP2Util.getString(date), String.class);
                list.add(article.id);
                SP2Util.putString(date, JsonUtils.toJson(list));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog while requesting the reward. On success with items, it shows the
     * reward dialog with score and alert, and removes the red package row from that dialog's
     * callback. On failure, an ApiError message is toasted. The loading dialog is dismissed in
     * both paths.
     */
    final void rewardRedPackage(int position) {
        if (mActRef.get() == null) {
            return;
        }
        CustomDialog dialog = CustomDialog.getLoadingInstance(mActRef.get()).loadingPrompt();
        Disposable subscribe = ApiService.Companion.getInstance().red_packet_188().subscribe(response -> {
            dialog.dismiss();
            if (response.success && response.items != null) {
                ArticleRelateRedDialog articleRedDialog = new ArticleRelateRedDialog(mActRef.get());
                FeedRedPackageResult result = response.items;
                articleRedDialog.showDialog(result.score, result.alert, () -> {
                    removeRedPackage(position);
                });
            }
        }, throwable -> {
            if (throwable instanceof ApiError) {
                ToastUtils.toast(throwable.getMessage());
            }
            dialog.dismiss();
        });
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(subscribe);
        }
    }


    /**
     * Pushes mCountTime to the red package holder. If the row is not laid out, the lookup returns
     * null and is tried again on the next tick or scroll. If the item is not in the list, indexOf
     * gives -1, which also yields a null holder.
     */
    private void updateRedPackageItem() {
        if (mRedPackageItem != null && mAdapter != null && mRecyclerView != null) {
            if (mHolder == null) {
                int position = mAdapter.getItems().indexOf(mRedPackageItem);
                mHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            }
            // The instanceof test guards against the holder at that position being another row
            // type.
            if (mHolder != null && mHolder instanceof ArticleDetailsRedPackageHolder) {
                ((ArticleDetailsRedPackageHolder) mHolder).updateCountTime(mCountTime);
            }
        }
    }

    /**
     * Cancels a pending loading timer and removes the loading row if it was already added; both
     * are needed because the response may arrive before or after the 250 ms mark.
     */
    private void updateRelateLoadingUI() {
        removeLoadingTimer();
        removeLoadingData();

    }


    /**
     * The row is kept in errorArticle so removeErrorData can remove it by reference; it is added
     * at the end of the list.
     */
    public void addErrorData( ) {
        Article erorArticle = new Article(92);
        erorArticle.id = "92";
        erorArticle.title = "92";
        this.errorArticle = erorArticle;
        if (mAdapter != null) {
            mAdapter.add(errorArticle);
        }
    }

    public void addLoadingData( ) {
        Article loadingArticle = new Article(93);
        loadingArticle.id = "93";
        loadingArticle.title = "93";
        this.loadingArticle = loadingArticle;
        if (mAdapter != null) {
            mAdapter.add(loadingArticle);
        }

    }

    /**
     * Adds the share card once at the top of the list; if the adapter does not exist yet,
     * initAdapter adds it later.
     */
    public void addShareData( ) {
        Logcat.t(TAG).log("addShareData -->" + mAdapter);
        if (shareArticle != null) {
            return;
        }
        Article shareArticle = new Article(91);
        shareArticle.id = "91";
        shareArticle.title = "91";
        this.shareArticle = shareArticle;
        if (mAdapter != null) {
            mAdapter.addData(0, shareArticle);
        } else {
            isAddShare = true;
        }
    }

    /**
     * Starts the swipe-dismiss on the given view; the dismiss listener set in the constructor then
     * removes that position from the adapter.
     */
    public void deleteItem(View incomepler, int position, Article article) {
        ArticleUtils.deleteArticle(dismissListView, incomepler, position, article.id);
    }

    /**
     * Scans from the top and returns the index of the first item carrying a comment, or -1 when
     * there is none or no adapter.
     */
    public int firstCommentPosition() {
        int pos = -1;
        if (mAdapter != null) {
            List<Article> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).articleComment != null) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    public ArticleDetailLocalAdapter getAdapter() {
        return mAdapter;
    }

    public boolean getArticleShareItemVisible() {
        if (mRecyclerView != null && mAdapter != null && mAdapter.getArticleShareHolder() != null) {
            Rect rect = new Rect();
            // getLocalVisibleRect returns true when any part of the share card's view is visible.
            return mAdapter.getArticleShareHolder().itemView.getLocalVisibleRect(rect);
        }
        return false;
    }

    /**
     * Reads the holder at adapter position 1 and caches it on first success. Until it is found,
     * each call tries again and returns false. The cached Rect is reused across calls.
     */
    public boolean getRelateTitleItemState() {
        boolean isShowTitle = false;
        if (mRecyclerView == null) {
            return isShowTitle;
        }
        if (mRelateTitleHolder == null) {
            mRelateTitleHolder = mRecyclerView.findViewHolderForAdapterPosition(1);
        }
        if (mRelateTitleRect == null) {
            mRelateTitleRect = new Rect();
        }
        if (mRelateTitleHolder != null) {
            mRelateTitleRect.left = mRelateTitleHolder.itemView.getLeft();
            mRelateTitleRect.top = mRelateTitleHolder.itemView.getTop();
            mRelateTitleRect.bottom = mRelateTitleHolder.itemView.getBottom();
            mRelateTitleRect.right = mRelateTitleHolder.itemView.getRight();
            // getGlobalVisibleRect writes the visible area into the Rect and returns whether any
            // of it is on screen; the bounds written just above are replaced by this call.
            isShowTitle = mRelateTitleHolder.itemView.getGlobalVisibleRect(mRelateTitleRect);
        }
        return isShowTitle;
    }

    public void httpLoadData() {
        httpLoadData(false);
    }

    /**
     * Builds the adapter and the whole list setup; it must run before httpLoadData, whose
     * callbacks call mAdapter directly. A share card requested earlier is added first so it stays
     * at the top.
     */
    public void initAdapter() {
        mAdapter = new ArticleDetailLocalAdapter(mActRef.get(),
                new ArrayList<>());
        if (isAddShare) {
            mAdapter.addAndNotifyData(shareArticle);
        }
        mAdapter.setArticleId(article.id);
        mAdapter.setOnArticleClickListener(articleClickListener);
        mAdapter.setRelateShareListener(mConfigInfo,relateShareListener);
        // Tapping the red package first goes through WeChat login, and the reward request runs
        // only in the login success callback.
        mAdapter.setOnRedPackageListener(position ->
                ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() { @Override public void onSuccess() { rewardRedPackage(position); } }));

        mAdapter.setRelateRetryListener(() -> {
            //重新请求数据
            boolean isFast = NClick.isFastClickByLast(1500);
            if (isFast) {
                removeErrorData();
                httpLoadData(true);
            }
        });

        commentHelper = new CommentHelper(article, mActRef.get(), mCompositeDisposable,
                new CommentLoadListener() {
                    @Override
                    public void onLoadSuccess(ArrayList<ArticleComment> items, boolean hasMore) {
                        if (mAdapter == null) {
                            return;
                        }
                        if(ListUtils.isNotEmpty(items)){
                            // Drops a trailing load-more row before appending the next page, so
                            // that row does not end up between two pages of comments.
                            if (mAdapter.getItemViewType(mAdapter.getCount() - 1) == NewArticleDetailLocalRelateAdapter.TYPE_COMMENT_MORE) {
                                mAdapter.removeAt(mAdapter.getCount() - 1);
                            }
                            List<Article> articles = new ArrayList<>();
                            for (ArticleComment articleComment : CommentHelper.initComments(items)) {
                                articles.add(new Article(NewArticleDetailLocalRelateAdapter.TYPE_COMMENT_ROW, articleComment));
                            }

                            mAdapter.addAllAndNotifyData(articles);
                        }
                        MobLog.INSTANCE.debug("lm", "initRelates: "+hasMore);
                        // Turns off the loading-more state whether or not any comments arrived.
                        mAdapter.setShowLoadingMoreNotNotify(false);
                        mAdapter.notifyData();
                    }

                    @Override
                    public void onLoadFail(Throwable throwable) {
                        if (mAdapter == null) {
                            return;
                        }
                        mAdapter.setShowLoadingMoreNotNotify(false);
                        mAdapter.notifyData();
                    }

                    @Override
                    public void onPostCommentSuccess(ArticleComment articleComment) {
                        // Does nothing if the list has no comment rows yet; otherwise the new
                        // comment goes just after the first comment item.
                        int pos = firstCommentPosition();
                        if (pos == -1) {
                            return;
                        }
                        if (onPostCommentSuccess != null) {
                            onPostCommentSuccess.run();
                        }
                        // Read again after the host callback, which may have changed the list.
                        // Example: with the first comment item at index 5, the insert point is 6;
                        // if index 6 holds the empty-comments row, that row is removed and an
                        // all-comments-shown row is added after the new comment.
                        int position = firstCommentPosition() + 1;
                        boolean remove = mAdapter.getItemViewType(position) == NewArticleDetailLocalRelateAdapter.TYPE_COMMENT_EMPTY;
                        if (remove) {
                            mAdapter.removeAt(position);
                        }
                        List<ArticleComment> postComment = Collections.singletonList(articleComment);
                        List<ArticleComment> showComments = CommentHelper.initComments(postComment);
                        if (remove) {
                            showComments.add(new ArticleComment("已显示全部评论", NewArticleDetailLocalRelateAdapter.TYPE_COMMENT_ALL));
                        }
                        List<Article> articles = new ArrayList<>();

                        for (ArticleComment comment : showComments) {
                            articles.add(new Article(NewArticleDetailLocalRelateAdapter.TYPE_COMMENT_ROW, comment));
                        }
                        mAdapter.addData(position, articles);
                        mAdapter.notifyData();
                    }

                    @Override
                    public void onPostChildCommentSuccess(String parent_id, ArticleComment childComment) {
                        int pos = firstCommentPosition();
                        if (pos == -1) {
                            return;
                        }
                        if (onPostCommentSuccess != null) {
                            onPostCommentSuccess.run();
                        }
                        List<Article> articles = mAdapter.getData();
                        for (int i = articles.size() - 1; i >= 0; i--) {
                            ArticleComment comment = articles.get(i).articleComment;
                            if (comment != null && parent_id.equals(comment.id)) {
                                childComment.parent = comment;
                                Article childArticle = new Article();
                                childArticle.articleComment = childComment;
                                mAdapter.addData(i + 1, childArticle);
                                mAdapter.notifyData();
                                return;
                            }
                        }
                    }
                });

        mAdapter.setCommentListener(commentHelper.getListener());
        // No item animator, so rows inserted or removed by the load and comment callbacks change
        // without animation.
        mRecyclerView.setItemAnimator(null);
        //添加分割线
        final int left15 = SizeUtils.dp2px(3 * 5);
        // The decoration gets a set of item type values that includes the marker types 91, 92 and
        // 93 used in this file.
        DividerItemDecoration divider = new DividerItemDecoration(
                mActRef.get(), LinearLayoutManager.VERTICAL,
                new HashSet<>(Arrays.asList(
                        9,
                        31,
                        45,
                        42,
                        39,
                        40,
                        43,
                        38,
                        44,
                        41,
                        91,
                        93,
                        92,
                        2008
                )), false);

        Drawable drawable = DeviceScreenUtils.getDrawable(R.drawable.divider);


        InsetDrawable insetDrawable = new InsetDrawable(drawable, left15, 0, left15, 0);

        divider.setDrawable(insetDrawable);
        mRecyclerView.addItemDecoration(divider);
        linearLayoutManager = new LinearLayoutManager(mActRef.get());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the same layout manager that was just set on the RecyclerView.
        mAdapter.insertLayoutManager(linearLayoutManager);
    }

    public boolean isShareCardNotEmpty() {
        return shareArticle != null;
    }

    public void notifyTextSize() {
        if (mAdapter != null){
            mAdapter.notifyTextSize();
        }
    }

    /**
     * Cancels the countdown and releases the adapter. Setting mAdapter to null turns later posted
     * exposure, refresh and comment callbacks into no-ops. Scroll listeners added to the
     * RecyclerView are cleared; the ConsecutiveScrollerLayout listener is not removed here.
     */
    public void onDestroy() {

        if (mReadPackageTimer != null) {
            mReadPackageTimer.cancel();
            mReadPackageTimer = null;
        }

        if (mAdapter != null) {
            mAdapter.destroyAd();
            mAdapter.clearMemory();
            mAdapter = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.removeAllViews();
            mRecyclerView.setItemViewCacheSize(0);
        }
        if (linearLayoutManager != null) {
            linearLayoutManager.removeAllViews();
            linearLayoutManager = null;
        }

        if (commentHelper != null) {
            commentHelper = null;
        }

        if (dismissListView != null){
            dismissListView.setOnDismissListener(null);
            dismissListView = null;
        }
        relateShareListener = null;
        articleClickListener = null;
    }

    public void postComment() {
        if (mAdapter != null) {
            mAdapter.postComment();
        }

    }

    /**
     * Removes by object reference; the field is not cleared afterwards.
     */
    public void removeErrorData( ) {
        if (errorArticle != null) {
            mAdapter.remove(errorArticle);
        }
    }

    public void removeLoadingData( ) {
        if (loadingArticle != null) {
            mAdapter.remove(loadingArticle);
        }
    }

    /**
     * Runs on the main thread and reports each fully visible related article once, marking it
     * isSensor and tagging its scene. Ads, material, comment, red package, title and marker rows
     * are skipped.
     */
    public void sensorShow() {
        RunUtils.runByMainThread(() -> {
            if (linearLayoutManager != null && mAdapter != null) {
                // 取得当前完全显示的第一个view的位置
                int beforeShowingPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // 取得当前完全显示的最后一个view的位置，只有第一和最后两个view才存在只能部分显示的问题。
                int afterShowingPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Walks the completely visible range; a null child view still lets the item be
                // reported.
                for (int i = beforeShowingPosition; i <= afterShowingPosition; i++) {
                    Rect rect = new Rect();
                    View view = linearLayoutManager.getChildAt(i);
                    if (view == null || view.getGlobalVisibleRect(rect)) {
                        Article item = mAdapter.getItem(i);
                        if (item != null && item.adPosition == null && !item.isSensor) {
                            if (item.mobMaterial != null) {
                                continue;
                            }
                            if (item.articleComment != null) {
                                continue;
                            }
                            if (item.redPackage != null) {
                                continue;
                            }
                            if (item.item_type == NewArticleDetailLocalRelateAdapter.TYPE_TITLE
                                    || item.item_type == 91
                                    || item.item_type == 92
                                    || item.item_type == 93) {
                                continue;
                            }
                            item.scene_id = "article_relevant_items";
                            item.isSensor = true;
                            SensorsUtils.track(new SensorContentShowParam(item));
                        }
                    }
                }
            }
        });
    }

    public void setArticleClickListener(OnArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    /**
     * Stored so initAdapter can pass it to the adapter even when the config arrives before the
     * adapter exists.
     */
    public void setConfiglInfoAndNotify(ArticleDetailConfigInfo configInfo, boolean isHost) {
        this.mConfigInfo = configInfo;
        if (mAdapter != null) {
            mAdapter.setArticleDetailInfoAndNotify(configInfo, isHost);
        }
    }

    public void setIsThumbsUp(int isThumbsUp) {
        if (mAdapter != null) {
            mAdapter.setIsThumbsUp(isThumbsUp);
        }
    }

    public void setOnPostCommentSuccess(Runnable onPostCommentSuccess) {
        this.onPostCommentSuccess = onPostCommentSuccess;

    }

    public void setRelateShareListener(ArticleDetailLocalRelateShareListener shareListener) {
        this.relateShareListener = shareListener;
    }

    /**
     * @param retry 是否用户主动触发
     */
    public void httpLoadData(boolean retry) {
        if (mActRef.get() != null && !mActRef.get().isFinishing()) {
            Logcat.t(TAG).log("相关阅读 --> 开始加载");
            initLoadingTimer();
            Disposable disposable = Observable.zip(
                                    loadArticle(),
                                    loadShare(),
                                    this::mergeFeed)
                    .compose(RxSchedulers.io_main())
                    .subscribe(list -> {
                        updateRelateLoadingUI();
                        if (ListUtils.isNotEmpty(list)) {
                            // Iterates backwards so removing an item does not shift the indexes
                            // still to be checked.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if(list.get(i).adPosition == null && list.get(i).id == null){
                                    list.remove(i);
                                }
                            }
                            mAdapter.addAllAndNotifyData(list);
                        }
                        mAdapter.setShowLoadingMoreNotNotify(true);
                        mAdapter.notifyDataSetChanged();
                        Logcat.t(TAG).log("相关阅读加载成功 --> ");
                        if (commentHelper != null) {
                            commentHelper.initArticleComment(article.id);
                        }
                    }, throwable -> {
                        Logcat.t(TAG).log("loadArticle --> " + throwable.getMessage());
                        updateRelateLoadingUI();
                        // Only the error message 网络异常 shows the error row with its retry; any
                        // other error is treated like an empty result and still starts comment
                        // loading.
                        if ("网络异常".equals(throwable.getMessage())) {
                            addErrorData();
                            //这里添加弹窗
                            if (retry) {
                                ToastUtils.showToast(R.string.network_error_msg);
                            }
                        } else {
                            mAdapter.setShowLoadingMoreNotNotify(true);
                            mAdapter.notifyDataSetChanged();
                            if (commentHelper != null) {
                                commentHelper.initArticleComment(article.id);
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);

        }
    }
}
