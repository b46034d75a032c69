/*
 * Shows one article in a WebView from a pool, built from cached detail content and separately
 * downloaded templates, with a related-article list, comments, favorite, thumbs-up and share
 * actions around it. onActivityCreated calls initViews and then checkResourcesIsReady, which gets
 * the detail data from the database or the network and downloads templates when they are too old.
 * Only then does it build the WebView, once. When the page reports rendering through the
 * "kdwebview" interface, the content is injected, related news start loading once the page has
 * height, and httpGetConfigData fetches per-article config. That config drives expiry, the comment
 * count, the collect state, share hints and reward requests. The config is fetched again on
 * resume, after sharing, on reward and on several bus events, and releaseResource returns the
 * WebView to the pool and sends the final thumbs-up and push data.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.ContentLookFrom;
import cn.callerio.news.config.SPKey;
import cn.callerio.news.config.WebJSManager;
import cn.callerio.news.helper.BaiduHelper;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.helper.ReadTimeHelper;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleDetailHttpInfo;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.FeedRedPackage;
import cn.callerio.news.model.NavDialogInfo;
import cn.callerio.news.model.RelateShare;
import cn.callerio.news.model.RewardBean;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.db.ArticleDetailContentInfo;
import cn.callerio.news.model.event.ArticleDetailTaskChangeEvent;
import cn.callerio.news.model.event.ArticleReadTimeEvent;
import cn.callerio.news.model.event.FavoriteEvent;
import cn.callerio.news.model.event.FontSizeChangeEvent;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.event.RefreshNoTaskStatusEvent;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.share.QQModel;
import cn.callerio.news.model.share.ShareCallBack;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.DbHelper;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.base.SensorElementClickParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentCommonParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorFavoriteParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorRecommendParam;
import cn.callerio.news.service.share.ShareEnum;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.share.impl.QQImpl;
import cn.callerio.news.service.share.impl.WeixinImpl;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo;
import cn.callerio.news.ui.homearticle.articledetail.BaseDetailFragment;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.articledetail.Interface.ArticleDetailLocalRelateShareListener;
import cn.callerio.news.ui.homearticle.articledetail.Interface.CallBackListener;
import cn.callerio.news.ui.homearticle.articledetail.widget.ArticleDetailTopShareGroup;
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailBottomDialog;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.homearticle.fragment.ArticleCommentFragment;
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack;
import cn.callerio.news.ui.reward.RewardView;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;
import cn.callerio.news.utils.AnimUtils;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ShareUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.UiUtil;
import cn.callerio.news.utils.WebViewUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.CustomActionWebView;
import cn.callerio.news.view.DurationView;
import cn.callerio.news.view.HeaderViewPager;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.articledetail.FrameView;
import cn.callerio.news.view.dialog.ArticleSettingDialog;
import cn.callerio.news.view.guideview.Guide;
import cn.callerio.news.view.guideview.GuideBuilder;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.view.maskComponent.ArticleShareComponent;
import cn.callerio.news.view.webview.jsbridge.SSWebView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.component.common.base.BaseApplication;
import com.component.common.core.control.anim.AnimationUtils;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xianwan.sdklibrary.utils.StatusBarUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.util.MobLog;

public class ArticleLocalDetailOldFragment extends BaseDetailFragment implements View.OnClickListener, OperatListener {

    /**
     * Used as the tag for debug logging and passed to WebJSManager.Builder.setTag, so it does not
     * need to match the class name.
     */
    public static final String TAG = "ArticleLocalDetailFragment";
    /**
     * Callback for the detail-data request started in checkResourcesIsReady; releaseResource nulls
     * it and clears ArticlePreDataHelper's listener by article id.
     */
    public CallBackListener articleDataListener;
    /**
     * Callback for the template download; it is cleared from ArticleRescouresHelper before each
     * new registration and in releaseResource, so a stale listener cannot re-enter
     * checkResourcesIsReady.
     */
    public CallBackListener articleRescouresListener;
    /**
     * True until the first onResume completes. That first resume skips refetching config and
     * resuming the WebView, because loading is started from onActivityCreated instead.
     */
    public volatile boolean isFisrtResume = true;
    //是否已经删除
    public volatile boolean isDelete = false;
    //是否进行过设置H5详情
    public volatile boolean isSetH5ContentInfo = false;
    //是否在资源准备完成后才开始加载web
    public volatile boolean canLoadWebView = true;

    /**
     * Set when the share panel opens; the next onResume fetches config again and clears it.
     */
    public boolean isGotoShare = false;
    /**
     * Looping scale animation on tvSharePrompt. Null means it is not running, which lets
     * checkShowBottomShareView start it at most once; onPause cancels it and nulls it.
     */
    public Animation mBottomShareAnim;
    /**
     * Taken from ArticleDetailWebViewCachePool in startWebViewLoading and null until resources are
     * ready, which is why most callers null-check it.
     */
    public CustomActionWebView mWebView;
    public WebJSManager mJsManager;
    public ArticleDetailJsCallback mArticleDetailJsCallback;
    /**
     * Set when onPause cancels the share animation, so that onResume calls
     * checkShowBottomShareView again to restart it.
     */
    public boolean isNeedRestartShareAnimation = false;
    /**
     * Set by the page's lookMore JS handler and exposed through isOpenLookMore.
     */
    public boolean isLookMore = false;
    public int mLastItemPosition = -1;
    public int mLastItemPositionOffset = -1;
    /**
     * 当前页面是否点赞  0：未点赞  1：已点赞
     */
    public int localThumbsUp = -1;
    public long lastCheckTime = -1;

    /**
     * Cached article body. Its content string is spliced into native_article_render and its
     * supportCode is compared with the downloaded template version.
     */
    public ArticleDetailContentInfo mContentInfo;
    /**
     * Per-article config from getNewArticleDetail, null until the first successful response.
     * initCommentFlag and setH5ArticleDetailExtra read it without a null check, so they run only
     * from the success path.
     */
    public ArticleDetailConfigInfo mConfigInfo;
    public int mLastScrollY;

    public TextView tvCommentCount;
    public TextView tvSharePrompt;
    public TextView tvComment;
    public ImageView ivFontSettingPrompt;
    public TextView tvTitle;
    public ImageView ivCollect;
    public ImageView ivShare;
    public FrameLayout mWebContainer;

    /**
     * Polling subscription from startLoadRelateNews; it disposes and nulls itself once the WebView
     * reports a positive content height.
     */
    public Disposable relateArticleHelperTimerSubscribe;
    /**
     * Five-second auto-hide timer for the thumbs-up share tip. clearShareTipsTimer disposes it so
     * that only one runs at a time.
     */
    public Disposable shareTipsSubscribe;
    /**
     * Two-second delayed fallback scheduled by shareWxf; any pending one is disposed before a new
     * one is scheduled.
     */
    public Disposable shareFailSubscribe;
    /**
     * Wall-clock time of the last onResume; onPause subtracts it to get the read time.
     */
    public long onResumeTime;
    /**
     * Switches among the progress, error, no-network and content states of the page.
     */
    public FrameView containerView;
    /**
     * Holds the WebView as its first child and hands scrolling on to mRecyclerView; its current
     * and maximum Y give the WebView height overrides.
     */
    public HeaderViewPager headerViewPager;
    public ImageView ivMore;
    public View mBottomView;
    public ArticleLocalDetailOldRelateHelper mRelateArticleHelper;
    public RecyclerView mRecyclerView;
    public ArticleDetailBottomDialog bottomDialog;

    /**
     * Shows the fireShare reward task when the user is logged in; otherwise it is hidden.
     */
    public DurationView durationView;

    /**
     * Reached only from the FONT item of the share panel; does nothing while mAct is null.
     */
    private void articleSetting() {
        if (mAct == null) return;
        ArticleSettingDialog settingDialog = new ArticleSettingDialog(mAct);
        settingDialog.show();
    }

    private void back() {
        // When the article came from a scene starting with external_keep_alive and no HomeActivity
        // is alive, it navigates with the read_article NavInfo before finishing. In every other
        // case it only finishes the activity.
        if (getMArticle() != null && !TextUtils.isEmpty(getMArticle().scene_id) && getMArticle().scene_id.startsWith("external_keep_alive") && !ActivityManager.isActivityExist(HomeActivity.class)) {
            NavInfo info = new NavInfo("read_article");
            NavHelper.nav(getActivity(), info);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 判断，请求到的数据是否是过期资源（删除，下架等）
     */
    private boolean checkIsExpire() {
        // Returns true when the article is still valid. If the config has is_expire == 1, it shows
        // the error style, deletes the cached row for this id and returns false, so
        // httpGetConfigData stops before touching any views.
        if (mConfigInfo != null && mConfigInfo.is_expire == 1) {
            //缓存中数据数据清楚
            setErrorStyle();
            if (getMArticle() != null) {
                // delete returns the number of rows removed; only the log uses it.
                int count = DeviceScreenUtils.getAppResolver().delete(MyTable.ARTICLE_DETAIL_URI, "id=?", new String[]{String.valueOf(getMArticle().id)});
                Logcat.t("lm").e("文章详情删除数据 count -->" + count);
            }
            return false;
        }
        return true;
    }

    /**
     * 检查文章加载需要的资源是否准备就绪
     * 1.文章详情数据
     * 2.模板资源数据-->由于他是统一下载更新的，所以只需要检查更新前是否做过即可
     */
    private void checkResourcesIsReady() {
        // Re-entered from each async callback instead of continuing inline. Each pass checks data
        // first, then templates, and only when both are present does it start the WebView.
        MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 检测资源-->");

        // The database copy is tried only when nothing is held yet, so a later call reuses the
        // loaded content.
        if (mContentInfo == null && getMArticle() != null)
            mContentInfo = DbHelper.getArticleDetailByDb(getMArticle().id);

        if (mContentInfo == null) {
            MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 数据未准备，开始加载数据 -->");
            // Returns after starting the request; success calls checkResourcesIsReadyByMainThread,
            // which re-runs this method now that the data exists.
            articleDataListener = new CallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 获取详情页数据成功 -->");
                    checkResourcesIsReadyByMainThread();
                }

                @Override
                public void onErr(@NotNull String errorMessage) {
                    MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 获取详情页数据失败 -->" + errorMessage);
                    runOnUiThread(() -> {
                        // Only this exact network-error message shows the delayed no-network view,
                        // whose retry listener comes back here. Any other message shows the error
                        // style, which also sets isDelete.
                        if ("网络异常".equals(errorMessage)) {
                            containerView.delayShowNoNet();
                        } else {
                            setErrorStyle();
                        }
                    });
                }
            };
            // The helper may return null, so only a non-null disposable is tracked.
            Disposable disposable = ArticlePreDataHelper.httpGetDetailData(getMArticle(), articleDataListener);
            if (disposable != null) {
                mCompositeDisposable.add(disposable);
            }
            return;
        }

        containerView.setProgressShown();
        // Drops any listener from an earlier template download before a new check, so that two
        // callbacks cannot both trigger loading.
        ArticleRescouresHelper.clearListener(articleRescouresListener);

        // Example: if the stored templates are version 3 and this content needs supportCode 4,
        // templates are downloaded first; at 4 versus 4 the check passes and loading goes ahead.
        if (ArticleRescouresHelper.getArticleRescouresVersionCode() < mContentInfo.supportCode) {
            MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 模板未准备，开始加载模板-->");
            articleRescouresListener = new CallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 模板下载成功-->");
                    checkResourcesIsReadyByMainThread();
                }

                @Override
                public void onErr(@NotNull String errorMessage) {
                    MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 模板下载失败-->" + errorMessage);
                    runOnUiThread(() -> {
                        if ("网络异常".equals(errorMessage)) {
                            containerView.delayShowNoNet();
                        } else {
                            setErrorStyle();
                        }
                    });
                }
            };
            containerView.setProgressShown();
            ArticleRescouresHelper.downloadRescoures(articleRescouresListener);
            return;
        }

        MobLog.INSTANCE.debug(TAG, "checkResourcesIsReady 资源准备就绪 开始加载网页-->");
        if (canLoadWebView) {
            // Cleared before startWebViewLoading so that later callbacks (data, template or
            // no-network retry) cannot create a second WebView.
            canLoadWebView = false;
            startWebViewLoading();
        }
    }

    private void checkResourcesIsReadyByMainThread() {
        // Callbacks may arrive off the main thread, so the re-check is posted to it.
        // canLoadWebView is checked again because the WebView may already have started.
        RunUtils.runByMainThread(() -> {
            MobLog.INSTANCE.debug(TAG, "canLoadWebView: " + canLoadWebView);
            if (canLoadWebView) {
                checkResourcesIsReady();
            }
        });
    }

    /**
     * Hides the page and renders an empty body, so the pooled WebView does not carry this article
     * into its next use; onPause calls it only when the activity is finishing.
     */
    private void clearArticleContent() {
        if (mWebView == null) {
            return;
        }

        ArticleDetailHttpInfo httpInfo = new ArticleDetailHttpInfo();
        httpInfo.content = "";
        // Serialises an ArticleDetailHttpInfo whose content is empty and passes that JSON as the
        // argument to the page's render function.
        String jsFunc = String.format("javascript:native_article_render(%s)", JsonUtils.toJson(httpInfo));
        // Above API 20 it uses evaluateJavascript. On API 19 and 20 the calls go through
        // javascript: URLs, and each loadUrl is mirrored to SensorsDataAutoTrackHelper.loadUrl2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            mWebView.evaluateJavascript("javascript:native_article_pagehide()", null);
            mWebView.evaluateJavascript(jsFunc, null);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                SSWebView webView = mWebView;
                String url = "javascript:native_article_pagehide()";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                webView.loadUrl(jsFunc);
                SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearShareTipsTimer() {
        if (shareTipsSubscribe != null) {
            shareTipsSubscribe.dispose();
            shareTipsSubscribe = null;
        }
    }

    /**
     * Called after the page reports successRender. The layout listener keeps firing on each layout
     * until the content height is positive, then removes itself and scrolls the WebView to the
     * top.
     */
    private void doRendarSuccess() {
        MobLog.INSTANCE.debug(TAG, "doRendarSuccess");
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mWebView != null) {
                    LogUtils.d(TAG, mWebView.getContentHeight());
                    if (mWebView.getContentHeight() > 0) {
                        mWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mWebView.scrollTo(0, 0);
                    }
                }
            }
        });
    }

    /**
     * h5渲染完成调用
     */
    private void doh5ReportRenderFinish() {
        // Reached from the JS reportRender callback, or directly when a pooled WebView already
        // holds the template page. Content injection is posted to the main thread, while the
        // related-news polling and the config request are only subscribed here.
        RunUtils.runByMainThread(this::setH5ArticleDetail);
        startLoadRelateNews();
        httpGetConfigData();
    }

    private void favoriteArticle() {
        // The callback receives the new collected state. Collecting also opens the share panel
        // with isIntentGuide true; uncollecting only toasts.
        ArticleUtils.collectArticle(getMArticle().id, isCollect -> {
            ivCollect.setSelected(isCollect);
            if (isCollect) {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success));
                openShareActivity(true);
            } else {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success_cancel));
            }
            SensorsUtils.track(new SensorFavoriteParam(getMArticle(), isCollect ? "收藏" : "取消收藏"));
            // Tells other screens that the favorites changed.
            BusProvider.post(new FavoriteEvent(true));
            AnimationUtils.startViewImageAnim(ivCollect);
        });
    }

    /**
     * Resets the Lottie view to frame 0 and hides it only if it is visible, then restores the
     * icon_zan drawable.
     */
    private void hideDzAnim(View parentView) {
        LottieAnimationView dzLottieIv = parentView.findViewById(com.xzkj.sharewifimanage.R.id.dz_lottie_view);
        ImageView zanIcon = parentView.findViewById(com.xzkj.sharewifimanage.R.id.dz_icon);
        if (dzLottieIv.getVisibility() == View.VISIBLE) {
            dzLottieIv.setProgress(0f);
            dzLottieIv.setVisibility(View.INVISIBLE);
        }
        zanIcon.setImageResource(R.drawable.icon_zan);
    }

    private void hideShareTipsView(View shareIconRoot) {
        // The auto-hide timer is cancelled first so that it cannot fire after this manual hide.
        clearShareTipsTimer();
        if (shareIconRoot != null && shareIconRoot.getVisibility() == View.VISIBLE) {
            AnimUtils.showAndHiddenAnimation(shareIconRoot, AnimUtils.AnimationState.STATE_HIDDEN, 500, () -> {
                shareIconRoot.setVisibility(View.INVISIBLE);
            });
        }
    }

    /**
     * Sends the article id, catid and scene, "1" when the scene counts as push or "0" otherwise,
     * and the red package id or "0". Both success and error reveal the header pager and the
     * container, so the page never stays on the progress view.
     */
    private void httpGetConfigData() {
        Article article = getMArticle();
        if (article == null) return;
        FeedRedPackage redPackage = article.redPackage;
        Disposable disposable = ApiService.Companion.getInstance().getNewArticleDetail(
                article.id,
                article.catid,
                article.scene_id,
                ContentLookFrom.isFromPush(article.scene_id) ? "1" : "0",
                redPackage != null ? redPackage.id : "0")
                .compose(RxSchedulers.io_main())
                .subscribe(configInfo -> {
                    // Stored before checkIsExpire, which reads it.
                    mConfigInfo = configInfo;
                    if (!checkIsExpire()) {
                        return;
                    }
                    initCircleInfo(mConfigInfo.isShowRedBox(), mConfigInfo.circle_config);

                    // Copied onto the article so that videoShare and the share panel find a share
                    // URL.
                    article.share_url = mConfigInfo.share_url;
                    mRelateArticleHelper.setConfiglInfoAndNotify(mConfigInfo, true);

                    setH5ArticleDetailExtra();
                    ivCollect.setSelected(1 == mConfigInfo.is_collect);

                    initCommentFlag(false);
                    // A reward ad is requested only when send_gold is 1, the activity exists and
                    // the red package has a non-empty score; that score is passed on.
                    if (mConfigInfo.send_gold == 1) {
                        FragmentActivity activity = getActivity();
                        if (activity != null && null != redPackage) {
                            if (!TextUtils.isEmpty(redPackage.score)) {
                                CommonRewardAdSample adSample = new CommonRewardAdSample(activity);
                                adSample.request(redPackage.score);
                            }
                        }
                    }
                    headerViewPager.setVisibility(View.VISIBLE);
                    containerView.delayShowContainer();
                    // configInfo and mConfigInfo are the same object at this point.
                    articleDetailTopShareGroup.initShareView(configInfo.red_envelope);

                    refreshTopTitleReadTime();
                    /*判断是否需要出现分享提示（全局，只提示一次！）*/
                    if (article.display_type != 2) {
                        boolean isShow = SP2Util.getBoolean("show_article_bottom_share_toast", false);
                        if (isShow && mConfigInfo.share_hint != null) {
                            SP2Util.putBoolean("show_article_bottom_share_toast", false);
                            showShareBottomToast(mConfigInfo.share_hint);
                        }
                    }
                }, throwable -> {
                    headerViewPager.setVisibility(View.VISIBLE);
                    containerView.delayShowContainer();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Refreshes the reward task shown in durationView; errors are swallowed, which leaves the view
     * unchanged.
     */
    private void httpRefreshTopTitleReadTime() {
        Disposable disposable = ApiService.Companion.getInstance()
                .getAddtionalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timeTaskBeanHttpResponseModel -> {
                    if (timeTaskBeanHttpResponseModel.getItems() != null && timeTaskBeanHttpResponseModel.getItems().getFire_share() != null) {
                        durationView.setHomeTask(timeTaskBeanHttpResponseModel.getItems().getFire_share());
                    } else {
                        //隐藏控件拉
                        durationView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
        mCompositeDisposable.add(disposable);
    }

    private void initCommentFlag(boolean isNewPost) {
        // A newly posted comment increments the config's count locally, without a refetch.
        if (isNewPost) {
            mConfigInfo.comment_num++;
        }
        int comment_num = mConfigInfo.comment_num;
        tvCommentCount.setVisibility(comment_num > 0 ? View.VISIBLE : View.GONE);
        // Counts of 10000 or more are shown in 万 units with one decimal. 12345 gives 1.2345 × 10 =
        // 12.345, which rounds to 12, then 1.2, shown as "1.2万"; 10000 shows "1.0万"; 9999 shows
        // "9999"; 0 hides the badge.
        if (comment_num >= 10000) {
            double wan = Math.round(comment_num / 10000d * 10) / 10d;
            tvCommentCount.setText(String.format("%s万", wan));
        } else {
            tvCommentCount.setText(String.valueOf(comment_num));
        }
    }

    private void initJsBridgeHandler() {
        // Must run after mWebView exists, since the manager is bound to it. Each registered name
        // is a handler the page can call.
        mJsManager = new WebJSManager.Builder().with((FragmentActivity) mAct).addView(mWebView).setTag(TAG)
                .addArticleDetailsJSNames()
                .build();
        mJsManager.registerJs("lookMore", (data, function) -> {
            mRelateArticleHelper.addShareData();
            isLookMore = true;
            SensorsUtils.track(new SensorContentCommonParam("openFullDetail", "展开全文点击", getMArticle()));
        });
        mJsManager.registerJs("zqh5sensor", (data, function) -> {
            // Empty payloads are ignored, and a null parse result is skipped, so bad data from the
            // page cannot reach the analytics call.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            SensorElementClickParam clickParam = JsonUtils.fromJson(data, SensorElementClickParam.class);
            if (clickParam != null) {
                SensorsUtils.trackElementClickEvent(
                        clickParam.getPage_name(),
                        clickParam.getElement_title(),
                        clickParam.getElement_name(),
                        clickParam.getElement_status());
            }
        });
        // Each page share button goes through videoShare with isH5 true, which handles login and
        // the share URL.
        mJsManager.registerJs("shareWxf", (data, function) -> videoShare(ShareEnum.WEIXIN_CIRCLE, true));
        mJsManager.registerJs("shareWxhy", (data, function) -> videoShare(ShareEnum.WEIXIN, true));
        mJsManager.registerJs("shareQzone", (data, function) -> videoShare(ShareEnum.QZONE, true));
        mJsManager.registerJs("shareQqhy", (data, function) -> videoShare(ShareEnum.QQ, true));
        mJsManager.registerJs("openShare", (data, function) -> {
            openShareActivity(false);
        });
        mJsManager.registerJs("nativeArticleCard", (data, function) -> {
            mRelateArticleHelper.addShareData();
        });
    }

    private void initTimerAndGuide() {
        // Counts article opens in preferences. The font prompt shows when the stored count is odd
        // and PROMPT_FONT_SETTING has not been shown: the first open reads 0 and stores 1, and the
        // second reads 1 and shows it.
        int lookCount = SP2Util.getInt("article_look_count", 0);
        if (lookCount % 2 != 0 && !SPKey.isShowed("PROMPT_FONT_SETTING")) {
            ivFontSettingPrompt.setVisibility(View.VISIBLE);
            showViewWithHide(ivFontSettingPrompt, 5);
        }
        SP2Util.putInt("article_look_count", lookCount + 1);
    }

    /**
     * Must run before checkResourcesIsReady, because it creates mRelateArticleHelper, which the
     * render and config paths use without a null check.
     */
    private void initViews() {
        Article article = getMArticle();
        if (article == null) return;
        setTitleInfo(article.account_name, article.account_avatar);
        ivMore.setVisibility(article.display_type == 2 ? View.GONE : View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        containerView.setNoNetListener(() -> {
            // The no-network retry is throttled to one call per 1500 ms before it re-runs the
            // resource check.
            if (NClick.isFastClickByLast(1500)) checkResourcesIsReadyByMainThread();
        });
        // Shares this fragment's mCompositeDisposable, so the helper's requests end with the
        // fragment's.
        mRelateArticleHelper = new ArticleLocalDetailOldRelateHelper(mAct, headerViewPager, mCompositeDisposable, article);
        mRelateArticleHelper.setArticleClickListener(new OnArticleClickListener() {

            @Override
            public void delete(View item, int position, Article article, int type, int mCurrentTab, String tab, String msg) {
                mRelateArticleHelper.deleteItem(item, position, article);
            }

            @Override
            public void onArticleClick(View item, Article article, int position) {
                if (article == null || getMArticle() == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The related-click report is fire-and-forget; navigation does not wait for it.
                ApiService.Companion.getInstance().relatedClick(getMArticle().id, article.id)
                        .subscribe(new RxSubscriber<>());
                toRecommendArticle(article);
            }
        });
        mRelateArticleHelper.setRelateShareListener(new ArticleDetailLocalRelateShareListener() {
            @Override
            public void onDiggClick(View view) {
                // Thumbs-up goes through wxLogin first, and the UI toggles only in onSuccess.
                ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        updateDzUI(view);
                    }
                });
            }

            @Override
            public void onShareClick(RelateShare relateShare) {
                if (relateShare != null) {
                    // source must match a ShareEnum constant name exactly, because valueOf throws
                    // for any other string.
                    videoShare(ShareEnum.valueOf(relateShare.source), true);
                }
            }

        });
        // A posted comment updates the badge through initCommentFlag(true).
        mRelateArticleHelper.setOnPostCommentSuccess(() -> {
            initCommentFlag(true);
        });
    }

    private void openShareActivity(boolean isIntentGuide) {
        // Not opened in the error state (isDelete) or without an article.
        if (getMArticle() == null || isDelete) return;
        // isIntentGuide passes 10 instead of 4 as that ShareInfo argument.
        ShareInfo info = new ShareInfo(getMArticle(), "article_detail_share_panel", 0, isIntentGuide ? 10 : 4, "", new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> body) {
                onShareOk2(info, body);
            }
        });
        if (mConfigInfo != null) {
            info.third_way = mConfigInfo.third_way;
            info.third_way_pyq = mConfigInfo.third_way_pyq;
            MobLog.INSTANCE.debug(TAG, "third_way : " + info.third_way + " , third_way_pyq : " + info.third_way_pyq);
        }
        // Marks the share so the next onResume fetches config again.
        isGotoShare = true;
        openShareDialog(info, getMArticle(), mConfigInfo, true);
    }

    private void refreshTopTitleReadTime() {
        // Shows the fireShare task only when the user is logged in and the config has one; every
        // other case hides durationView.
        if (MyApp.isLogin()) {
            if (mConfigInfo != null) {
                ArticleDetailConfigInfo.GetRewardBean fireShare = mConfigInfo.fireShare;
                if (fireShare != null) {
                    durationView.setHomeTask(fireShare);
                    return;
                }
            }

        } else {
            durationView.setVisibility(View.GONE);
            return;
        }
        durationView.setVisibility(View.GONE);
    }

    private void setErrorStyle() {
        // isDelete also blocks openShareActivity afterwards.
        isDelete = true;
        headerViewPager.setVisibility(View.GONE);
        dismissShareBottomGuide();
        containerView.delayShowError();
        mBottomView.setVisibility(View.GONE);
        showRewardView(false);
    }

    /**
     * Runs at most once per fragment. The flag is set before injecting, so a delayed call that is
     * skipped is not retried.
     */
    private void setH5ArticleDetail() {
        if (isSetH5ContentInfo) {
            return;
        }
        if (mContentInfo == null) {
            return;
        }
        isSetH5ContentInfo = true;
        // The content string is inserted raw as the argument, so it must already be a valid JS
        // expression such as a JSON object.
        String jsFunc = String.format("javascript:native_article_render(%s)", mContentInfo.content);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            mWebView.evaluateJavascript(jsFunc, null);
        } else {
            // Before API 21 the call is delayed 1500 ms and skipped if the activity is gone or
            // finishing by then.
            RunUtils.runByMainThreadDelayed(() -> {
                if (mAct != null && !mAct.isFinishing()) {
                    SSWebView webView = mWebView;
                    webView.loadUrl(jsFunc);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, jsFunc);
                }
            }, 1500);
        }
        MobLog.INSTANCE.debug(TAG, "setH5ArticleDetail");
    }

    /**
     * Passes h5_extra to the page's native_article_extra_render handler; it needs mConfigInfo, so
     * it is called only after the config arrives.
     */
    private void setH5ArticleDetailExtra() {
        if (mWebView != null) {
            mWebView.callHandler("native_article_extra_render", mConfigInfo.h5_extra, null);
            MobLog.INSTANCE.debug(TAG, "网页附带数据注入完成 -->");
        } else {
            MobLog.INSTANCE.debug(TAG, "网页附带数据注入出错 -->");
        }

    }

    /**
     * The auth listener runs shareQQ with the QQ name once auth completes; auth failure does
     * nothing. The share analytics event is sent at once, before any result.
     */
    private void shareToQQ(ShareInfo info, ShareEnum platform) {
        QQModel model = ZqModel.getModel(QQModel.class);
        QQImpl qq = model.getQQ();
        qq.setAuthListener(new AuthListener<Object>() {
            @Override
            public void onComplete(Object res) {
                info.shareWayName = ShareEnum.QQ.getSensorName();
                shareQQ(info);
            }

            @Override
            public void onFail(boolean b, Exception e) {
            }
        });
        // QQ passes 5 and QZONE passes 4 as the share type.
        qq.share(getActivity(), platform == ShareEnum.QQ ? 5 : 4, info, null, null);
        info.shareWayName = platform.getSensorName();
        sensorShare(info);
    }

    private void shareWxf(ShareInfo info) {
        // Reads the pyq share count and interval from the content config and preference key 116
        // (default 10), then hands them to ShareUtils.shareControl with the article id.
        int shareTime = AppConfigHelper.getNewsContentConfig().getShare_pyq_times();
        int pyqInterval = AppConfigHelper.getNewsContentConfig().getShare_pyq_interval();
        int shareShowCount = PrefernceUtils.getInt(116, 10);
        info.shareWayName = ShareEnum.WEIXIN_CIRCLE.getSensorName();
        info.callBack = new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> body) {
                onShareOk2(info, body);
            }
        };
        ArticleDetailsShareCallBack shareCallBack = ArticleDetailsShareCallBack.getInstance().setShareBean(info);
        ShareUtils.shareControl(shareTime, shareShowCount, pyqInterval, getMArticle().id, 1, message -> {
            // The first branch shares with type 1, and its fallback lambda retries through
            // shareOneKey.
            getWechat().share(getActivity(), 1, info, shareCallBack, () -> {
                getWechat().shareOneKey(getActivity(), 1, info, null);
            });
        }, () -> {
            int share_fai_share_wxhy = AppConfigHelper.getNewsContentConfig().getShare_fai_share_wxhy();
            // The second branch acts only when share_fai_share_wxhy is 1. It disposes any pending
            // fallback, then calls shareWxhy with the same info after 2 seconds.
            if (share_fai_share_wxhy == 1) {
                if (shareFailSubscribe != null && !shareFailSubscribe.isDisposed()) {
                    shareFailSubscribe.dispose();
                    shareFailSubscribe = null;
                }
                shareFailSubscribe = Observable.timer(2, TimeUnit.SECONDS)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                shareWxhy(info);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
                mCompositeDisposable.add(shareFailSubscribe);
            }
        });
    }

    /**
     * Uses share type 2, where shareWxf uses 1, and falls back to shareOneKey in the same way.
     */
    private void shareWxhy(ShareInfo info) {
        ArticleDetailsShareCallBack shareCallBack = ArticleDetailsShareCallBack.getInstance().setShareBean(info);
        getWechat().share(getActivity(), 2, info, shareCallBack, () -> {
            getWechat().shareOneKey(getActivity(), 2, info, null);
        });
    }

    /**
     * 文章详情-底部分享引导
     */
    public Guide guide;

    /**
     * Waits for a global layout so that the anchor's width is known. The overlay alpha 204 is
     * 204/255 = 80 %, and the component's right margin is half the anchor width.
     */
    private void showArticleShareMask() {
        bottomShareIconLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(bottomShareIconLayout).setAlpha(204).setHighTargetCorner(5).setHighTargetPadding(5).setHighTargetGraphStyle(1).setOverlayTarget(false).setAutoDismiss(true).setOutsideTouchable(false);
                int marginRight = bottomShareIconLayout.getWidth() / 2;
                ArticleShareComponent taskFinishComponent = new ArticleShareComponent(marginRight);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        AnimUtils.showGuideAnim(taskFinishComponent.getContentView().findViewById(R.id.taskGuideFinger), 6, false);
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the guide opens HomeActivity on the mine tab with CLEAR_TOP and
                        // a tab extra.
                        Intent intent = new Intent(mAct, HomeActivity.class);
                        intent.putExtra("tabExtra", "article_detail_third_money");
                        intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.newInstance(mAct, intent);
                    }
                });
                builder.addComponent(taskFinishComponent);
                guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(false);
                guide.show(getActivity());
                // Removed after the first layout, so the guide is built and shown once.
                bottomShareIconLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Plays the like animation from frame 0. Old update listeners are removed first so that
     * repeated likes do not stack, and the view hides when the fraction reaches 1.
     */
    private void showDzAnim(View parentView) {
        LottieAnimationView dzLottieIv = parentView.findViewById(com.xzkj.sharewifimanage.R.id.dz_lottie_view);
        ImageView zanIcon = parentView.findViewById(com.xzkj.sharewifimanage.R.id.dz_icon);
        dzLottieIv.setVisibility(View.VISIBLE);
        dzLottieIv.setProgress(0f);
        dzLottieIv.playAnimation();
        dzLottieIv.removeAllUpdateListeners();
        dzLottieIv.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getAnimatedFraction() == 1f) {
                    dzLottieIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        zanIcon.setImageResource(R.drawable.icon_zan_red);
    }

    private void showShareGuide() {
        // One-shot flag in preferences: it is shown once and then reset to false.
        if (SP2Util.getBoolean("show_article_share_guide", false)) {
            showArticleShareMask();
            SP2Util.putBoolean("show_article_share_guide", false);
        }
    }

    private void showShareTipsView(View shareIconRoot) {
        // Does nothing when the tip is already visible, so a second like does not restart its
        // timer.
        if (shareIconRoot == null || shareIconRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        shareIconRoot.setVisibility(View.VISIBLE);
        AnimUtils.showAndHiddenAnimation(shareIconRoot, AnimUtils.AnimationState.STATE_SHOW, 500, null);
        clearShareTipsTimer();
        // The timer emits once and completes, and the hide runs in doOnComplete on the main thread
        // only if the tip is still visible.
        shareTipsSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (shareIconRoot.getVisibility() == View.VISIBLE) {
                        AnimUtils.showAndHiddenAnimation(shareIconRoot, AnimUtils.AnimationState.STATE_HIDDEN, 500, () -> {
                            shareIconRoot.setVisibility(View.INVISIBLE);
                        });
                    }
                }).subscribe();
        mCompositeDisposable.add(shareTipsSubscribe);
    }

    /**
     * Polls every 20 ms after a 15 ms delay until the WebView has content height, then disposes
     * itself, starts the circle progress and loads the related list below the page.
     */
    private void startLoadRelateNews() {
        relateArticleHelperTimerSubscribe = Observable.interval(15, 20, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mWebView.getContentHeight() > 0) {
                            if (relateArticleHelperTimerSubscribe != null) {
                                relateArticleHelperTimerSubscribe.dispose();
                                relateArticleHelperTimerSubscribe = null;
                            }
                            initCircleProgress(1);
                            mRelateArticleHelper.init();
                        }
                        MobLog.INSTANCE.debug(TAG, "startLoadRelateNews 22-->");
                    }

                }, Throwable::printStackTrace);
        mCompositeDisposable.add(relateArticleHelperTimerSubscribe);
    }

    private void startWebViewLoading() {
        // The pager hands scrolling to the related list. The top offset is the screen height minus
        // 300 dp; for example, 2000 px at density 3 gives 2000 − 900 = 1100.
        headerViewPager.setCurrentScrollableContainer(() -> mRecyclerView);
        headerViewPager.setMotionEventSplittingEnabled(false);
        headerViewPager.setTopOffset(DeviceScreenUtils.mDeviceHeight - UnitUtils.dip2px(getContext(), 300));
        // Scrolling more than 20 px either way starts the circle progress; past −30 it may show
        // the bottom share prompt.
        headerViewPager.setOnScrollListener((currentY, maxY) -> {
            if (Math.abs(currentY) > 20) {
                startCircleProgress();
            }
            if (currentY < -30) {
                checkShowBottomShareView();
            }
        });
        mWebView = ArticleDetailWebViewCachePool.createWebView(mAct);
        Log.e("webview", "mWebView -->" + mWebView);
        // Handles the selection menu: copy puts plain text on the clipboard, and search opens a
        // web search with the URL-encoded text, posted through the WebView's handler.
        mWebView.setActionSelectListener((item, text) -> {
            if ("复制".equals(item)) {
                ClipboardManager cmb = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, text));
            } else if ("搜索".equals(item)) {
                mWebView.getHandler().post(() -> {
                    NavHelper.toWeb(getActivity(), "http://m.baidu.com/s?from=BAIDU_FROM_ID&word=" + Uri.encode(text));
                });
            }
        });
        mWebView.setWebViewClient(new ArticleDetailWebViewClient(mAct));
        mWebView.setWebChromeClient(new ArticleDetailWebChromeClient(mAct));
        WebViewUtils.setDownloadListener(mAct, mWebView);
        // The JavascriptInterface methods run off the main thread, so successRender posts to it,
        // while reportRender relies on doh5ReportRenderFinish posting the injection.
        mArticleDetailJsCallback = new ArticleDetailJsCallback() {
            @Override
            @JavascriptInterface
            public void reportRender() {
                doh5ReportRenderFinish();
            }

            @JavascriptInterface
            @Override
            public void successRender() {
                RunUtils.runByMainThread(() -> doRendarSuccess());
            }
        };
        // "kdwebview" is the object name the page calls reportRender and successRender on.
        mWebView.addJavascriptInterface(mArticleDetailJsCallback, "kdwebview");

        initJsBridgeHandler();
        // Index 0 places the WebView before the related list inside the pager.
        headerViewPager.addView(mWebView, 0);
        // A pooled WebView that already has a URL has the template loaded, so rendering starts at
        // once; otherwise the local template URL is loaded and the page later calls reportRender.
        if (!TextUtils.isEmpty(mWebView.getUrl())) {
            Log.e("lm", "开始执行js方法 -->");
            doh5ReportRenderFinish();
        } else {
            Log.e("lm", "开始加载Url -->");
            SSWebView webView = mWebView;
            String url = ArticleRescouresHelper.getArticleLoalRealUrl();
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        showShareGuide();
    }

    private void toPostComment() {
        mRelateArticleHelper.postComment();
    }

    /**
     * Items without ad_label open as native articles with scene article_relevant_items; ad items
     * open WebViewAdFragment with their title and url.
     */
    private void toRecommendArticle(Article article) {
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(article.ad_label)) {
            article.scene_id = "article_relevant_items";
            ContentCommonActivity.newInstanceForArticle(mAct, article);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, article.title);
            bundle.putString("url", article.url);
            MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
        }
    }

    private void updateDzUI(View parentView) {
        // -1 means not yet taken from the config. For example, with is_thumbs_up 1 the first tap
        // sets 0, cancels the like and hides the tip.
        if (localThumbsUp == -1) {
            localThumbsUp = mConfigInfo != null ? mConfigInfo.is_thumbs_up : 0;
        }
        View shareImageView;
        // The tip is the pyq one when the config asks for a pyq bottom card, and the wx one
        // otherwise.
        if (mConfigInfo != null && mConfigInfo.isBottomShareCardPyq()) {
            shareImageView = parentView.findViewById(com.xzkj.sharewifimanage.R.id.share_pyq_tips);
        } else {
            shareImageView = parentView.findViewById(com.xzkj.sharewifimanage.R.id.share_wx_tips);
        }
        if (localThumbsUp == 0) {
            localThumbsUp = 1;
            MobLog.INSTANCE.debug(TAG, "点赞 -->" + localThumbsUp);
            mRelateArticleHelper.setIsThumbsUp(localThumbsUp);
            // Both states are sent to the server and mirrored in the related helper, so its card
            // matches.
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            showDzAnim(parentView);
            showShareTipsView(shareImageView);
            SensorsUtils.track(new SensorRecommendParam(getMArticle(), "推荐"));
        } else {
            localThumbsUp = 0;
            MobLog.INSTANCE.debug(TAG, "取消点赞 -->" + localThumbsUp);
            mRelateArticleHelper.setIsThumbsUp(localThumbsUp);
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            hideDzAnim(parentView);
            hideShareTipsView(shareImageView);
            SensorsUtils.track(new SensorRecommendParam(getMArticle(), "取消推荐"));
        }
    }

    private void videoShare(ShareEnum shareEnum, boolean isH5) {
        // When logged out it logs in first and calls itself again with the same arguments on
        // success.
        if (!MyApp.isLogin()) {
            ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    videoShare(shareEnum, isH5);
                }
            });
            return;
        }
        if (getMArticle() == null) return;
        // Fills the article's share URL from the config if it is missing; if it is still empty,
        // nothing is shared.
        if (TextUtils.isEmpty(getMArticle().share_url) && mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.share_url)) {
            getMArticle().share_url = mConfigInfo.share_url;
        }
        if (TextUtils.isEmpty(getMArticle().share_url)) return;
        ShareInfo info = new ShareInfo(getMArticle(), isH5 ? "article_detail_bottom" : "article_detail_bottom_menu", 0, 4, shareEnum.getSensorName(), new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> body) {
                onShareOk2(info, body);
            }
        });
        if (mConfigInfo != null) {
            info.third_way = mConfigInfo.third_way;
            info.third_way_pyq = mConfigInfo.third_way_pyq;
            Logcat.t("tester").e("third_way : " + info.third_way + " , third_way_pyq : " + info.third_way_pyq);
        }
        // WEIXIN, WEIXIN_CIRCLE, QQ and QZONE are routed; any other platform does nothing.
        switch (shareEnum) {
            case WEIXIN:
                shareWxhy(info);
                break;
            case WEIXIN_CIRCLE:
                shareWxf(info);
                break;
            case QQ:
            case QZONE:
                shareToQQ(info, shareEnum);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the bottom reward toast and cancels its animation; safe to call before the views are
     * bound.
     */
    public void dismissShareBottomGuide() {
        if (rewardToastContainer != null) {
            rewardToastContainer.setVisibility(View.GONE);
        }
        if (animatorRewardToast != null) {
            animatorRewardToast.cancel();
            animatorRewardToast = null;
        }
    }

    @Override
    public int getCurWebViewHeight() {
        // Visible bottom of the WebView: scroll Y plus the screen height minus 44 dp, capped at
        // maxY. For example, 500 + 2000 − 132 = 2368, capped to a maxY of 2200.
        if (headerViewPager != null)
            return Math.min(headerViewPager.getmCurY() + DeviceScreenUtils.mDeviceHeight - UiUtil.dp2px(44), headerViewPager.getMaxY());
        return super.getCurWebViewHeight();
    }

    @Override
    public int getWebViewHeight() {
        if (headerViewPager != null) {
            return headerViewPager.getMaxY();
        }
        return super.getWebViewHeight();
    }

    @Subscribe
    public void articleReadTimeEvent(ArticleReadTimeEvent event) {
        // Any read-time event refreshes the reward task from the server.
        httpRefreshTopTitleReadTime();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean getStatusBarDarkFont() {
        return true;
    }

    public TextView rewardToastContent;
    public ObjectAnimator animatorRewardToast;

    public WeixinImpl getWechat() {
        WechatModel model = ZqModel.getModel(WechatModel.class);
        return model.getWechat();
    }


    public View bottomShareIconLayout;

    public View rewardToastContainer;
    public ArticleDetailTopShareGroup articleDetailTopShareGroup;

    @Override
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    public boolean isOpenLookMore() {
        return this.isLookMore;
    }

    /**
     * Does nothing without an article, because onCreate has already finished the activity in that
     * case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getMArticle() == null) return;
        initViews();
        initTimerAndGuide();
        checkResourcesIsReady();
    }

    private void checkShowBottomShareView() {
        // The no-task-reward mode always hides the prompt.
        if (AppConfigHelper.isNoTaskReward()) {
            tvSharePrompt.setVisibility(View.GONE);
            return;
        }
        // Runs at most once while the animation is alive, and only after the related list's title
        // item state is true. The text falls back to the default when red_text is empty.
        if (mBottomShareAnim == null && mRelateArticleHelper != null && mRelateArticleHelper.getRelateTitleItemState()) {
            tvSharePrompt.setVisibility(View.VISIBLE);
            if (mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.red_text)) {
                tvSharePrompt.setText(mConfigInfo.red_text);
            } else {
                tvSharePrompt.setText("红包");
            }
            mBottomShareAnim = AnimUtils.scaleCycleAnimated(tvSharePrompt);
            ivShare.setImageResource(R.drawable.article_details_bottom_share_big_icon);
            AnimUtils.scaleAnimated(ivShare, 500);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The comment, collect, share and post actions go through checkClick; back runs directly.
        switch (v.getId()) {
            case R.id.comment_layout:
            case R.id.iv_comment:
                checkClick(() -> {
                    if (getMArticle() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("article", JsonUtils.toJson(getMArticle()));
                        bundle.putString("articleid", getMArticle().id);
                        MoreActivity.toActivity(getActivity(), ArticleCommentFragment.class, bundle);
                    }
                });
                break;
            case R.id.iv_collect:
            case R.id.iv_collect_layout:
                checkClick(this::favoriteArticle);
                break;
            case R.id.bottom_share_icon_layout:
            case R.id.iv_more:
            case com.xzkj.sharewifimanage.R.id.iv_share:
                checkClick(() -> openShareActivity(false));
                break;
            case R.id.tv_comment:
                checkClick(this::toPostComment);
                break;
            case com.xzkj.sharewifimanage.R.id.iv_back:
                back();
                break;
        }
        // Reports every click to the Sensors auto-track helper after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an "item" Parcelable with a non-empty url and id; otherwise it toasts and
        // finishes.
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastUtils.toast("文章链接错误~");
            finish();
            return;
        }
        setMArticle(bundle.getParcelable("item"));
        if (getMArticle() == null || TextUtils.isEmpty(getMArticle().url) || TextUtils.isEmpty(getMArticle().id)) {
            ToastUtils.toast("文章链接错误~");
            finish();
            return;
        }
        BaiduHelper.setArticle(getMArticle());
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_local_detail_old, container, false);
    }

    /**
     * Removes the bottom guide toast and its animation with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissShareBottomGuide();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        httpRefreshTopTitleReadTime();
    }

    @Subscribe
    public void onLoginOutEvent(LoginOutEvent loginOutEvent) {
        refreshTopTitleReadTime();
    }

    public void onNavHelp(Object event) {
        // Refetches config only for task reward, time lucky reward or beread_extra_reward actions.
        TaskCenterHelper.goClickEvent(
                mCompositeDisposable, getActivity(), event, getSensorsPageName(), props ->
                {
                    final String action = props.action;
                    if ("task_reward_action".equals(action)
                            || "time_lucky_reward".equals(action)
                            || (action != null && action.startsWith("beread_extra_reward"))) {
                        httpGetConfigData();
                    }
                });
    }

    @Override
    public void onOperate(int which, Bundle data) {
        // Only BACK_PRESS is handled, and it uses the same keep-alive-aware back as the back icon.
        switch (which) {
            case BACK_PRESS:
                back();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mBottomShareAnim != null) {
            isNeedRestartShareAnimation = true;
            mBottomShareAnim.cancel();
            mBottomShareAnim = null;
        }

        // The content is cleared only when the activity is finishing, so a later resume keeps the
        // page.
        if (requireActivity().isFinishing()) {
            clearArticleContent();
        }
        if (mWebView != null) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
                MobLog.INSTANCE.debug(TAG, e.getMessage());
            }

        }

        // Example: after 25.4 s a logged-in user adds 25 s and a send is attempted; after 8 s only
        // the send runs; after 0.9 s seconds is 0 and nothing runs; logged-out users record
        // nothing.
        long readTime = System.currentTimeMillis() - onResumeTime;
        long seconds = readTime / 1000;
        if (seconds > 0) {
            //保存当前阅读时间
            if (MyApp.isLogin()) {
                //我的时间
                if (seconds > 10) {
                    ReadTimeHelper.getInstance().addTime(seconds, ReadTimeHelper.RecordTimeType.ARTICLE);
                }
                //执行一次尝试上报阅读时长
                ReadTimeHelper.getInstance().sendReadTime(ReadTimeHelper.RecordTimeType.ARTICLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoTaskStatusEvent(RefreshNoTaskStatusEvent event) {
        // Reacts only while the fragment is resumed and its activity is alive.
        if (!isActFinish() && isOnResume()) {
            checkShowBottomShareView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isNeedRestartShareAnimation) {
            checkShowBottomShareView();
            isNeedRestartShareAnimation = false;
        }
        // Skipped on the first resume, when loading is still under way. Later resumes refetch
        // config, resume the WebView, call the JS manager and restart the circle progress.
        if (!isFisrtResume) {
            //重新拉取配置信息
            httpGetConfigData();

            if (mWebView != null) {
                mWebView.onResume();
            }
            if (mJsManager != null) {
                mJsManager.callJs();
            }
            startCircleProgress();
        }
        if (isGotoShare) {
            httpGetConfigData();
            isGotoShare = false;
        }
        // Resets the read-time start for every visible stretch.
        onResumeTime = System.currentTimeMillis();
        isFisrtResume = false;
    }

    @Override
    public void onRewardOk(@NotNull RewardBean rewardBean) {
        super.onRewardOk(rewardBean);
        // A reward can change task state in the config, so it is fetched again.
        httpGetConfigData();
    }

    @Override
    public void onShareDialogItemClick(@NotNull String platform) {
        ShareEnum shareEnum = ShareEnum.getShareEnum(platform);
        // Only the FONT item is handled here; it opens the setting dialog.
        if (shareEnum == ShareEnum.FONT) {
            articleSetting();
        }
    }

    @Subscribe
    public void onTaskChangeEvent(ArticleDetailTaskChangeEvent event) {
        httpGetConfigData();
    }

    @Subscribe
    public void onTextChangeEvent(FontSizeChangeEvent event) {
        if (mJsManager != null) {
            // Sends the font size index as a string to the page's setFontSize and refreshes the
            // related list's text size.
            mJsManager.callJs("setFontSize", FontHelper.getInstance().getFontSizeIndex() + "");
        }
        if (mRelateArticleHelper != null) {
            mRelateArticleHelper.notifyTextSize();
        }
    }

    @Override
    public void onViewCreated(@NotNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mWebContainer = v.findViewById(R.id.web_container);
        headerViewPager = v.findViewById(R.id.header_view_pager);
        RewardView mRewardView = v.findViewById(R.id.reward_view);
        mRecyclerView = v.findViewById(R.id.lv_home_list);
        mBottomView = v.findViewById(R.id.article_bottom_share);
        ivMore = v.findViewById(R.id.iv_more);
        ivCollect = v.findViewById(R.id.iv_collect);
        ivShare = v.findViewById(com.xzkj.sharewifimanage.R.id.iv_share);
        tvComment = v.findViewById(R.id.tv_comment);
        tvTitle = v.findViewById(com.xzkj.sharewifimanage.R.id.tv_title);
        ivFontSettingPrompt = v.findViewById(R.id.iv_setting_font_prompt);
        tvCommentCount = v.findViewById(R.id.ivGoldPrompt2);
        tvSharePrompt = v.findViewById(R.id.ivSharePrompt);
        durationView = v.findViewById(R.id.duration_view);
        containerView = v.findViewById(R.id.fv_list_container);
        v.findViewById(com.xzkj.sharewifimanage.R.id.iv_back).setOnClickListener(this);
        v.findViewById(R.id.iv_comment).setOnClickListener(this);
        bottomShareIconLayout = v.findViewById(R.id.bottom_share_icon_layout);
        rewardToastContainer = v.findViewById(R.id.article_detail_bottom_guide_container);
        rewardToastContent = v.findViewById(R.id.article_detail_bottom_guide_content);
        articleDetailTopShareGroup = v.findViewById(R.id.article_detail_top_share_group);
        bottomShareIconLayout.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        // Adds top padding equal to the status bar height, since isFitSystemWindows returns false.
        v.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Any key first dismisses the share guide; returning false lets the key, such as back, be
        // handled as usual.
        v.setOnKeyListener((v1, keyCode, event) -> {
            if (guide != null) {
                guide.dismiss();
            }
            return false;
        });
    }

    @Override
    public void releaseResource() {
        super.releaseResource();
        if (mWebView != null) {
            mWebView.setActionSelectListener(null);
            ArticleDetailWebViewCachePool.destroyWebView(mWebView);
        }
        if (headerViewPager != null) {
            headerViewPager.removeAllViews();
            headerViewPager.recycleResource();
        }
        if (mWebContainer != null) {
            mWebContainer.removeAllViews();
        }
        if (containerView != null) {
            containerView.removeAllViews();
        }

        // Sends the final thumbs-up state and the push data for this article.
        if (getMArticle() != null) {
            //发送文章是否点赞
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            ArticleSendDataManager.getInstance().httpSendArticlePush(getMArticle(), mConfigInfo);
        }

        // Detaches the template and detail-data callbacks so that none reach this fragment after
        // release.
        ArticleRescouresHelper.clearListener(articleRescouresListener);
        articleRescouresListener = null;

        if (getMArticle() != null) {
            ArticlePreDataHelper.clearListener(getMArticle().id);
        }
        articleDataListener = null;
        if (tvSharePrompt != null) {
            tvSharePrompt.clearAnimation();
        }
        if (mRelateArticleHelper != null) {
            mRelateArticleHelper.onDestroy();
        }
        if (mJsManager != null) {
            mJsManager.onDestroy();
        }

        MobLog.INSTANCE.debug(TAG, "releaseResource");
    }

    /**
     * Shows the HTML hint in the bottom toast with its guide animation and hides it after 3000 ms;
     * an earlier toast is cleared first.
     */
    public void showShareBottomToast(String hint) {
        dismissShareBottomGuide();
        rewardToastContainer.setVisibility(View.VISIBLE);
        animatorRewardToast = AnimUtils.showGuideAnim(rewardToastContainer, 6, true);
        rewardToastContent.setText(Html.fromHtml(hint));
        RunUtils.runByMainThreadDelayed(this::dismissShareBottomGuide, 3000);
    }

    private void setTitleInfo(String account_name, String account_avatar) {
    }

    /**
     * Paired with the status-bar padding set in onViewCreated.
     */
    @Override
    public boolean isFitSystemWindows() {
        return false;
    }
}
