/*
 * Shows one article inside a local HTML template loaded into a WebView, with related items,
 * comments, likes, favorites, sharing and reading-reward views around it. Startup runs onCreate,
 * which checks the article argument, then onViewCreated, which binds the views, then
 * onActivityCreated. checkResourcesIsReady takes the cached article body or fetches it, downloads
 * the template when its version is older than the body needs, and then loads the page once. The
 * page reports back through the kdwebview interface: reportRender injects the body and fetches the
 * detail config, and successRender reveals the related list. The config in mConfigInfo drives
 * share URLs, collect state, the comment count, the surprise-share dialog and related loading, and
 * it is fetched again after shares, rewards and task events.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.FeedRedPackage;
import cn.callerio.news.model.NavDialogInfo;
import cn.callerio.news.model.RelateShare;
import cn.callerio.news.model.RewardBean;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.db.ArticleDetailContentInfo;
import cn.callerio.news.model.event.ArticleDetailTaskChangeEvent;
import cn.callerio.news.model.event.ArticleReadTimeEvent;
import cn.callerio.news.model.event.ArticleWebLoadEvent;
import cn.callerio.news.model.event.ButtonStateEvent;
import cn.callerio.news.model.event.FavoriteEvent;
import cn.callerio.news.model.event.FontSizeChangeEvent;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.share.QQModel;
import cn.callerio.news.model.share.ShareCallBack;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.Kind;
import cn.callerio.news.network.RetrofitException;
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
import cn.callerio.news.service.point.sensors.bean.content.SensorPostContentCommentParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorRecommendParam;
import cn.callerio.news.service.share.ShareEnum;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.share.impl.QQImpl;
import cn.callerio.news.service.share.impl.WeixinImpl;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailUrlForH5;
import cn.callerio.news.ui.homearticle.articledetail.BaseDetailFragment;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.articledetail.Interface.ArticleDetailLocalRelateShareListener;
import cn.callerio.news.ui.homearticle.articledetail.Interface.CallBackListener;
import cn.callerio.news.ui.homearticle.articledetail.widget.ArticleDetailTopShareGroup;
import cn.callerio.news.ui.homearticle.dialog.ArticleBottomShareDialog;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.homearticle.dialog.OnArticleDetailShareCallback;
import cn.callerio.news.ui.homearticle.fragment.ArticleCommentFragment;
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.AnimUtils;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ShareUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.UiUtil;
import cn.callerio.news.utils.WebViewUtils;
import cn.callerio.news.view.CustomActionWebView;
import cn.callerio.news.view.DurationView;
import cn.callerio.news.view.MultipleStatusView;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.consecutivescroller.ConsecutiveScrollerLayout;
import cn.callerio.news.view.dialog.ArticleSettingDialog;
import cn.callerio.news.view.guideview.Guide;
import cn.callerio.news.view.guideview.GuideBuilder;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.view.maskComponent.ArticleShareComponent;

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

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Handles its own bottom-bar clicks through View.OnClickListener and back presses through
 * OperatListener. Network calls and timers go into mCompositeDisposable from BaseDetailFragment,
 * so they end with the fragment. Extra teardown runs in releaseResource.
 */
public class ArticleLocalDetailForNativeFragment extends BaseDetailFragment implements View.OnClickListener, OperatListener {

    /**
     * Used as the log tag and as the tag handed to WebJSManager in initJsBridgeHandler.
     */
    public static final String TAG = "ArticleLocalDetail";
    /**
     * Stays true until the end of the first onResume, so that first call skips WebView resume, the
     * JS resume call and restarting the circle progress.
     */
    public volatile boolean isFisrtResume = true;
    /**
     * Set by setErrorStyle when the article is gone or fails to load; openShareActivity refuses to
     * open the share panel while it is true.
     */
    public volatile boolean isDelete = false;
    /**
     * Lets setH5ArticleDetail inject the body at most once, even though reportRender and
     * ArticleWebLoadEvent can both reach it.
     */
    public volatile boolean isSetH5ContentInfo = false;

    public MultipleStatusView mStatusView;
    public ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    public RecyclerView mRecyclerView;
    public CustomActionWebView mWebView;
    public View mBottomView;
    public ImageView ivCollect;
    public ViewGroup iv_collect_layout;
    public TextView tv_collect;
    public ImageView ivShare;
    public ArticleBottomShareDialog surpriseDialog;
    public ImageView ivFontSettingPrompt;
    public ImageView ivMore;
    public ArticleDetailTopShareGroup articleDetailTopShareGroup;
    public TextView tvCommentCount;
    public TextView tvTitle;
    public TextView tvSharePrompt;
    public DurationView durationView;
    public View bottomShareIconLayout;
    public View exposureContainer;
    /**
     * Cleared just before startWebViewLoading, so the page, its scroll listener and its JS bridge
     * are set up a single time; checkResourcesIsReadyByMainThread also stops re-checking once it
     * is false.
     */
    public volatile boolean canLoadWebView = true;
    public ArticleDetailConfigInfo mConfigInfo;
    public ArticleDetailContentInfo mContentInfo;
    public ArticleDetailJsCallback mArticleDetailJsCallback;
    public WebJSManager mJsManager;
    public Animation mBottomShareAnim;
    public Disposable shareTipsSubscribe;
    public Disposable shareFailSubscribe;
    public Disposable relateArticleHelperTimerSubscribe;
    public ArticleDetailLocalRelateHelper relateArticleHelper;
    public Guide guide;
    public long time = System.currentTimeMillis();
    /**
     * Starts at -1 so the first scroll event always passes the one-second throttle in the scroll
     * listener.
     */
    public long lastCheckTime = -1;
    /** 是否从浮层分享的惊喜红包 **/
    public boolean isSurpriceShare = false;
    /** 是否浮层分享成功 **/
    public boolean isShareViewSuccess = false;
    /** 是否显示过浮窗 **/
    public boolean isScrollShowSurPrise = false;
    /** 已经加载过数据 **/
    public boolean isLoadData = false;
    /** 是否展开过全文 **/
    public boolean isLookMore = false;
    /** 点赞状态，-1 未初始化，0 未赞，1 已赞 **/
    public int localThumbsUp = -1;
    /**
     * Kept as a field so releaseResource can drop it after ArticlePreDataHelper.clearListener runs
     * for this article id.
     */
    public CallBackListener articleDataListener;
    /**
     * Kept as a field so a later check, or releaseResource, can pass the old listener to
     * ArticleRescouresHelper.clearListener before it is replaced.
     */
    public CallBackListener articleRescouresListener;

    /** 浮层分享类型，1->微信好友，其他->朋友圈 **/
    public int bottomShareType;
    /**
     * Written on every onResume; onPause turns the time elapsed since then into whole seconds of
     * reading.
     */
    public long onResumeTime;

    /**
     * 设置详情--字体大小等
     */
    private void articleSetting() {
        // The settings dialog is built on mAct, so nothing is shown before the fragment has an
        // activity.
        if (mAct == null) {
            return;
        }

        new ArticleSettingDialog(mAct).show();
    }

    /**
     * 返回退出
     **/
    private void back() {
        // Articles opened with a scene_id starting with "external_keep_alive" while no
        // HomeActivity is in the stack first navigate to "read_article". Finishing would otherwise
        // leave no app screen behind this one.
        if (getMArticle() != null && !TextUtils.isEmpty(getMArticle().scene_id) && getMArticle().scene_id.startsWith("external_keep_alive") && !ActivityManager.isActivityExist(HomeActivity.class)) {
            NavHelper.nav(getActivity(), new NavInfo("read_article"));
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 检测文章是否过期
     */
    private boolean checkIsExpire() {
        // Returns true while the article is valid, and also when no config has arrived yet;
        // returns false only for is_expire == 1, after showing the error view. httpGetConfigData
        // skips all content setup on false.
        if (mConfigInfo != null && mConfigInfo.is_expire == 1) {
            setErrorStyle(); //文章被删除
            // Removes the cached detail row for this id through the content resolver.
            // checkResourcesIsReady reads that cache first, so a later open must fetch again
            // instead of reusing the removed body.
            if (getMArticle() != null) {
                //删除数据库的文章详情数据
                int count = DeviceScreenUtils.getAppResolver().delete(MyTable.ARTICLE_DETAIL_URI,
                        "id=?", new String[]{String.valueOf(getMArticle().id)});
                Logcat.t("lm").d("文章详情删除数据 count -->" + count);
            }
            return false;
        }
        return true;
    }

    /**
     * 检查资源
     */
    private void checkResourcesIsReady() {
        Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 检测资源-->");
        // The database is read only while no body is held, so retries after a download reuse the
        // copy already in memory.
        if (mContentInfo == null) {
            mContentInfo = DbHelper.getArticleDetailByDb(getMArticle().id);
        }

        /** 文章详情数据还未准备 **/
        if (mContentInfo == null) {
            // With no body cached, the body is fetched and this method returns. Success re-enters
            // through checkResourcesIsReadyByMainThread; failure shows either the no-network view,
            // whose tap retries, or the error view.
            Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 数据未准备，开始加载数据 -->");
            articleDataListener = new CallBackListener() {
                @Override
                public void onErr(@NotNull String errStr) {
                    Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 获取详情页数据失败 -->" + errStr);
                    runOnUiThread(() -> {
                        // Only that exact network-error message counts as recoverable; any other
                        // error text is treated as a permanent failure through setErrorStyle.
                        if ("网络异常".equals(errStr)) {
                            mStatusView.showNoNetwork();
                        } else {
                            setErrorStyle();
                        }
                    });
                }

                @Override
                public void onSuccess(Object result) {
                    Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 获取详情页数据成功 -->");
                    // Re-entry goes through the main-thread wrapper because the callback may
                    // arrive on another thread, and the wrapper also drops it if page loading has
                    // already begun.
                    checkResourcesIsReadyByMainThread();
                }
            };
            Disposable preDataDisposable = ArticlePreDataHelper.httpGetDetailData(getMArticle(),
                    articleDataListener);
            // httpGetDetailData may return null, and only a real disposable is tracked.
            if (preDataDisposable != null) {
                mCompositeDisposable.add(preDataDisposable);
            }

            return;
        }
        //有数据
        mStatusView.showContent();

        // The previous template listener is passed to clearListener before this pass may create a
        // new one, so the helper does not hold two listeners from this fragment.
        ArticleRescouresHelper.clearListener(articleRescouresListener);

        /** 模板未准备 **/
        if (ArticleRescouresHelper.getArticleRescouresVersionCode() < mContentInfo.supportCode) {
            // The template is downloaded when its installed version code is below the body's
            // supportCode. For example, installed 3 with supportCode 5 downloads and re-checks,
            // while 5 or higher goes straight to loading the page.
            Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 模板未准备，开始加载模板-->");
            articleRescouresListener = new CallBackListener() {
                @Override
                public void onErr(@NotNull String errStr) {
                    Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 模板下载失败-->" + errStr);
                    runOnUiThread(() -> {
                        if ("网络异常".equals(errStr)) {
                            mStatusView.showNoNetwork();
                        } else {
                            setErrorStyle();
                        }
                    });
                }

                @Override
                public void onSuccess(Object result) {
                    Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 模板下载成功-->");
                    checkResourcesIsReadyByMainThread();
                }
            };
            // Replaces the content view shown just above with loading while the template
            // downloads.
            mStatusView.showLoading();
            ArticleRescouresHelper.downloadRescoures(articleRescouresListener);
        } else {
            Logcat.t("ArticleLocalDetail").d("checkResourcesIsReady 资源准备就绪 开始加载网页-->");
            // The flag is flipped before loading starts, so a second successful callback cannot
            // register a second scroll listener or reload the page.
            if (canLoadWebView) {
                canLoadWebView = false;
                startWebViewLoading();
            }
        }
    }

    private void checkResourcesIsReadyByMainThread() {
        // The flag is read again when the posted task runs, not when it was posted, so callbacks
        // that arrive after the page began loading do nothing.
        RunUtils.runByMainThread(() -> {
            if (canLoadWebView) {
                checkResourcesIsReady();
            }
        });
    }

    /**
     * 检测显示底部分享图标
     */
    private void checkShowBottomShareView() {
        // mBottomShareAnim is null only until the first successful pass, so the prompt text, icon
        // swap and animations happen once per fragment.
        if (mBottomShareAnim == null) {
            // Waits until the related list reports its title item state as true.
            if (relateArticleHelper != null && relateArticleHelper.getRelateTitleItemState()) {
                //底部提示文案
                tvSharePrompt.setVisibility(View.VISIBLE);
                // Uses the config's red_text when present, otherwise a built-in default label.
                if (mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.red_text)) {
                    tvSharePrompt.setText(mConfigInfo.red_text);
                } else {
                    tvSharePrompt.setText("红包");
                }
                // Storing the looping animation also marks the work as done; releaseResource
                // clears it through tvSharePrompt.clearAnimation.
                mBottomShareAnim = AnimUtils.scaleCycleAnimated(tvSharePrompt);
                //底部按钮 分享
                ivShare.setImageResource(R.drawable.article_details_bottom_share_big_icon);
                //分享按钮缩放动画
                AnimUtils.scaleAnimated(ivShare, 500);
            }
        }
    }

    /**
     * 检测是否显示分享浮层
     */
    private void checkShowShareDialog() {
        // No second surprise dialog while one is on screen.
        if (surpriseDialog != null && surpriseDialog.isShowing()) {
            return;
        }
        // isScrollShowSurPrise limits the scroll-triggered popup to once per fragment. It also
        // needs a config that allows the surprise and the share item in the related list being
        // visible; relateArticleHelper must already exist.
        if (!isScrollShowSurPrise && mConfigInfo != null && mConfigInfo.isShowSurprise() && getMArticle() != null) {
            //分享条目不可见时不展示
            if (!relateArticleHelper.getArticleShareItemVisible()) {
                return;
            }

            // The flag is set before the 300 ms delay, so further scroll events during the delay
            // do not schedule more popups.
            isScrollShowSurPrise = true;
            RunUtils.runByMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showSurpriseView(false, true);
                }
            }, 300);
        }
    }

    /**
     * 清除文章分享提示计时器
     */
    private void clearShareTipsTimer() {
        // Disposing and nulling stops a pending auto-hide from firing later against a view that
        // was already hidden by hand.
        if (shareTipsSubscribe != null) {
            shareTipsSubscribe.dispose();
            shareTipsSubscribe = null;
        }
    }

    /**
     * 渲染成功
     **/
    private void doRendarSuccess() {
        // Shown here as well, because successRender can arrive before or after the body injection
        // that also shows content.
        mStatusView.showContent();

        // The listener waits for a layout pass where the WebView has a positive measured height,
        // then removes itself so it does not run on every later layout. It then scrolls the
        // WebView to the top and reveals the related RecyclerView under it.
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.d(TAG, SizeUtils.getMeasuredHeight(mWebView));
                if (SizeUtils.getMeasuredHeight(mWebView) > 0) {
                    mWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mWebView.scrollTo(0, 0);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void doh5ReportRenderFinish() {
        // The injection touches the WebView, so it is posted to the main thread; the config
        // request can start from the JS bridge thread because io_main delivers its result on the
        // main thread.
        RunUtils.runByMainThread(() -> setH5ArticleDetail());
        httpGetConfigData();
    }

    /**
     * 收藏文章
     **/
    private void favoriteArticle() {
        // The callback gets the new collected state as a boolean; the icon, toast, share panel and
        // analytics all follow that value.
        ArticleUtils.collectArticle(getMArticle().id, result -> {
            boolean isCollect = (boolean) result;
            ivCollect.setSelected(isCollect);
            if (isCollect) {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success));
                // A new favorite opens the share panel in its collect variant.
                openShareActivity(true);
            } else {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success_cancel));
            }
            SensorsUtils.track(new SensorFavoriteParam(getMArticle(), isCollect ? "收藏" : "取消收藏"));

            // The favoriteEvent handler in this class acts only on events whose update flag is
            // false.
            BusProvider.post(new FavoriteEvent(true));
            AnimationUtils.startViewImageAnim(ivCollect);
        });
    }

    /**
     * 取消点赞动画
     */
    private void hideDzAnim(View view) {
        // Resets the Lottie view to frame 0 and hides it only if it is showing, then puts back the
        // plain icon.
        final LottieAnimationView dzLottieIv = view.findViewById(com.xzkj.sharewifimanage.R.id.lottieThumbsUp);
        final ImageView dianzanIconIv = view.findViewById(com.xzkj.sharewifimanage.R.id.ivThumbsUp);
        if (dzLottieIv.getVisibility() == View.VISIBLE) {
            dzLottieIv.setProgress(0);
            dzLottieIv.setVisibility(View.INVISIBLE);
        }
        dianzanIconIv.setImageResource(R.drawable.icon_zan);
    }

    /**
     * 隐藏文章分享提示
     */
    private void hideShareTipsView(View view) {
        // The pending auto-hide timer is cancelled first, so it cannot start a second fade later.
        clearShareTipsTimer();

        // Fades out over 500 ms and ends as INVISIBLE, so the view keeps its layout space.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AnimUtils.showAndHiddenAnimation(view, AnimUtils.AnimationState.STATE_HIDDEN, 500, () -> view.setVisibility(View.INVISIBLE));
        }
    }

    private void httpGetConfigData() {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        // The red package id goes to the request, or "0" without one; its score is read again when
        // the response asks to send gold.
        FeedRedPackage redPackage = article.redPackage;
        // Sends the article id, category, scene id, a "1"/"0" flag for articles opened from a
        // push, and the red package id.
        Disposable configDisposable = ApiService.Companion.getInstance()
                .getNewArticleDetail(
                        article.id,
                        article.catid,
                        article.scene_id,
                        ContentLookFrom.isFromPush(article.scene_id) ? "1" : "0",
                        redPackage != null ? redPackage.id : "0"
                )
                .compose(RxSchedulers.io_main())
                .subscribe(info -> {
                    // Each response replaces the whole config, so later readers such as videoShare
                    // and updateDzUI see the newest values.
                    mConfigInfo = info;

                    // All content setup is skipped for an expired article; checkIsExpire has
                    // already switched to the error view.
                    if (checkIsExpire()) {
                        // Copying share_url onto the article lets videoShare use it without
                        // looking at the config again.
                        article.share_url = mConfigInfo.share_url;
                        relateArticleHelper.setConfiglInfoAndNotify(mConfigInfo, true);
                        setH5ArticleDetailExtra();

                        // is_collect == 1 shows the collect icon selected; any other value clears
                        // it.
                        ivCollect.setSelected(1 == mConfigInfo.is_collect);
                        articleDetailTopShareGroup.initShareView(info.red_envelope);
                        initCommentFlag(false);

                        // The reward sample is requested only when send_gold is 1, an activity
                        // exists, and the red package carries a non-empty score.
                        if (mConfigInfo.send_gold == 1) {
                            if (getActivity() != null && redPackage !=null && !TextUtils.isEmpty(redPackage.score)) {
                                //显示 金币和广告
                                new CommonRewardAdSample(getActivity()).request(redPackage.score);
                            }
                        }

                        initCircleProgress(1);
                        initCircleInfo(mConfigInfo.isShowRedBox(), mConfigInfo.circle_config);
                        /** 加载相关文章 **/
                        if (!isLoadData) {
                            startLoadRelateNews();
                        }
                    }
                    // Runs for expired articles too, so the top task view always matches the login
                    // state and the new config.
                    refreshTopTitleReadTime();
                    /** 加载过数据 **/
                    isLoadData = true;
                }, Throwable::printStackTrace);

        // A failing request only prints its stack trace and leaves the previous config in place.
        mCompositeDisposable.add(configDisposable);
    }

    /**
     * 获取顶部时间任务
     **/
    private void httpRefreshTopTitleReadTime() {
        // Shows the fire_share task when the response carries one, otherwise hides the view.
        // Errors are swallowed and leave the view as it was.
        Disposable disposable = ApiService.Companion.getInstance().getAddtionalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getItems() != null && model.getItems().getFire_share() != null) {
                        durationView.setHomeTask(model.getItems().getFire_share());
                    } else {
                        durationView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
        mCompositeDisposable.add(disposable);
    }

    private void initCommentFlag(boolean update) {
        // update adds one to the shown value only; mConfigInfo.comment_num keeps the server count
        // until the next config response replaces it.
        int numInteger = mConfigInfo.comment_num;
        if (update) {
            numInteger++;
        }
        // A count of zero or less hides the badge entirely.
        tvCommentCount.setVisibility(numInteger > 0 ? View.VISIBLE : View.GONE);
        // Counts from 10000 up are shown in units of ten thousand with one decimal and the 万
        // suffix. For example, 12345 gives 1.2345, times 10 is 12.345, rounded 12, divided by 10
        // is 1.2, shown as 1.2万.
        if (numInteger >= 10000) {
            double num = numInteger / 10000.0;
            num = Math.round(num * 10) / 10.0;
            tvCommentCount.setText(num + "万");
        } else {
            tvCommentCount.setText(String.valueOf(numInteger));
        }
    }

    private void initJsBridgeHandler() {
        // Without a WebView there is nothing to bind handlers to, so mJsManager stays null, and
        // onResume and onTextChange check for that.
        if (mWebView == null) {
            return;
        }
        // Binds the manager to the hosting activity, this WebView and TAG, with the article-detail
        // JS names. Each registerJs below maps a name the page can call to a native handler.
        mJsManager = new WebJSManager.Builder()
                .with(((FragmentActivity) mAct))
                .addView(mWebView)
                .setTag(TAG)
                .addArticleDetailsJSNames()
                .build();

        // Expanding the full text adds the share item to the related list and shows the bottom
        // entry without a popup. isLookMore records it for isOpenLookMore.
        mJsManager.registerJs("lookMore", (data, function) -> {
            relateArticleHelper.addShareData();
            showSurpriseView(true, false);
            isLookMore = true;
            SensorsUtils.track(new SensorContentCommonParam("openFullDetail", "展开全文点击", getMArticle()));
        });

        /** H5 传入的神策埋点参数收集 */
        mJsManager.registerJs("zqh5sensor", (data, function) -> {
            // Empty data and JSON that does not parse into the parameter class are both ignored
            // without tracking.
            if (TextUtils.isEmpty(data)) return;
            SensorElementClickParam sensorElementClickParam = JsonUtils.fromJson(data, SensorElementClickParam.class);
            if (sensorElementClickParam == null) return;
            // Forwards the page's page name, element title, name and status to the analytics click
            // event.
            SensorsUtils.trackElementClickEvent(sensorElementClickParam.getPage_name(),
                    sensorElementClickParam.getElement_title(),
                    sensorElementClickParam.getElement_name(),
                    sensorElementClickParam.getElement_status());
        });

        //朋友圈分享
        mJsManager.registerJs("shareWxf", (data, function) -> videoShare(ShareEnum.WEIXIN_CIRCLE, true));

        //微信好友分享
        mJsManager.registerJs("shareWxhy", (data, function) -> videoShare(ShareEnum.WEIXIN, true));

        //QQ空间分享
        mJsManager.registerJs("shareQzone", (data, function) -> videoShare(ShareEnum.QZONE, true));

        //QQ好友分享
        mJsManager.registerJs("shareQqhy", (data, function) -> videoShare(ShareEnum.QQ, true));

        //分享弹窗
        mJsManager.registerJs("openShare", (data, function) -> openShareActivity(false));

        //原生文章卡片
        mJsManager.registerJs("nativeArticleCard", (data, function) -> {
            // A native article card from the page also inserts the share item into the related
            // list.
            relateArticleHelper.addShareData();
        });
    }

    /**
     * 字体设置提示
     */
    private void initTimerAndGuide() {
        // The font prompt shows on odd open counts while it has not been marked as shown. Counts
        // 0, 1, 2 on the first three opens show it only on the second open.
        int count = SP2Util.getInt("article_look_count", 0);
        if ((count % 2 != 0) && !SPKey.isShowed("PROMPT_FONT_SETTING")) {
            ivFontSettingPrompt.setVisibility(View.VISIBLE);
            showViewWithHide(ivFontSettingPrompt, 5);
        }
        // The counter goes up on every open, whether the prompt showed or not.
        SP2Util.putInt("article_look_count", count + 1);
    }

    private void initViews() {
        // Without an article no views are set up; onActivityCreated already returns before this in
        // that case.
        Article article = getMArticle();
        if (article == null) {
            return;
        }

        // display_type 2 hides both the more button and the whole bottom bar.
        ivMore.setVisibility(getMArticle().display_type == 2 ? View.GONE : View.VISIBLE);
        mBottomView.setVisibility(getMArticle().display_type == 2 ? View.GONE : View.VISIBLE);

        // The toolbar title stays invisible until switchTitleState sees enough scroll.
        tvTitle.setVisibility(View.INVISIBLE);
        // The no-network view's retry runs the whole resource check again through the main-thread
        // wrapper.
        mStatusView.setOnNoNetworkClickListener(v -> {
            checkResourcesIsReadyByMainThread();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The helper receives this fragment's mCompositeDisposable, so its requests are disposed
        // together with the fragment's own.
        relateArticleHelper = new ArticleDetailLocalRelateHelper(this.mAct,
                this.mConsecutiveScrollerLayout,
                this.mRecyclerView,
                this.mCompositeDisposable,
                article);
        relateArticleHelper.setArticleClickListener(new OnArticleClickListener() {
            @Override
            public void delete(View view, int tier, Article item, int verticalPosition, int votePosition, String type, String attitude) {
                // Removal of an item from the related list is left to the helper.
                relateArticleHelper.deleteItem(view, tier, item);
            }

            @Override
            public void onArticleClick(View root, Article item, int position) {
                // Taps are ignored without both articles or once the activity is gone or
                // finishing.
                if (item == null || getMArticle() == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The related-click report is fire-and-forget through a plain RxSubscriber and is
                // not added to mCompositeDisposable; opening the item does not wait for it.
                ApiService.Companion.getInstance()
                        .relatedClick(getMArticle().id, item.id)
                        .subscribe(new RxSubscriber<>());
                toRecommendArticle(item);
            }
        });
        relateArticleHelper.setRelateShareListener(new ArticleDetailLocalRelateShareListener() {
            @Override
            public void onDiggClick(final View view) {
                // Liking from the related list goes through the login flow first, and updateDzUI
                // runs only when login succeeds.
                ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        updateDzUI(view);
                    }
                });
            }

            @Override
            public void onShareClick(RelateShare item) {
                // Null items are ignored.
                if (item == null) {
                    return;
                }
                // item.source must equal a ShareEnum constant name exactly, or valueOf throws
                // IllegalArgumentException.
                videoShare(ShareEnum.valueOf(item.source), true);
            }
        });
        // The adapter is built only after both listeners are attached.
        relateArticleHelper.initAdapter();
        // A comment posted through the helper bumps the shown comment count by one.
        relateArticleHelper.setOnPostCommentSuccess(() -> initCommentFlag(true));
    }

    /** 打开分享页面 */
    private void openShareActivity(boolean isCollect) {
        // No panel for a missing article or one already marked deleted by setErrorStyle.
        if (getMArticle() != null && !isDelete) {
            // The panel source is "article_detail_share_panel"; the collect path passes 10 where
            // the normal path passes 4, with an empty channel name.
            ShareInfo shareInfo = new ShareInfo(getMArticle(), "article_detail_share_panel", 0, isCollect ? 10 : 4, "",
                    new ShareCallBack() {
                        @Override
                        public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> model) {
                            onShareOk2(info, model);
                        }
                    });
            // The third-way settings are copied only when a config has arrived; otherwise the
            // ShareInfo keeps its own values.
            if (mConfigInfo != null) {
                shareInfo.third_way = mConfigInfo.third_way;
                shareInfo.third_way_pyq = mConfigInfo.third_way_pyq;
                Logcat.t("hanlu").d("third_way : " + shareInfo.third_way + " , third_way_pyq : " + shareInfo.third_way_pyq);
            }
            openShareDialog(shareInfo, getMArticle(), mConfigInfo);
        }
    }

    private void postComment(Dialog dialog, ProgressBar buttonProgress, String mCommentText, String replyid) {
        if (getMArticle() == null) {
            return;
        }
        Disposable disposable = ApiService.Companion.getInstance()
                .postComment(getMArticle().id, mCommentText, replyid, 1)
                .subscribe(commentResult -> {
                    if (getActivity() == null) return;
                    if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);

                    ToastUtils.showCommentDialog(commentResult.getScore());

                    ArticleComment comment = commentResult.items;
                    if (comment != null) {
                        //神策埋点
                        SensorsUtils.track(new SensorPostContentCommentParam(getMArticle(),
                                comment.id,
                                comment.isReplay ? "回复评论" : "内容评论"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        initCommentFlag(true);
                    }
                }, e -> {
                    if (buttonProgress != null) buttonProgress.setVisibility(View.GONE);
                    BusProvider.post(new ButtonStateEvent());
                    if (e instanceof ApiError) {
                        ToastUtils.toast(R.string.comment_fail);
                    } else if (e instanceof RetrofitException) {
                        if (((RetrofitException) e).getKind() == Kind.NETWORK) {
                            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.no_network));
                        } else {
                            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.comment_post_fail));
                        }
                    } else {
                        ToastUtils.toast(DeviceScreenUtils.getStr(R.string.comment_post_fail));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /** 刷新顶部时间任务 */
    private void refreshTopTitleReadTime() {
        // Logged-out users never see the task view; logged-in users see it only when the config
        // carries fireShare.
        if (!MyApp.isLogin()) {
            durationView.setVisibility(View.GONE);
        } else if (mConfigInfo != null && mConfigInfo.fireShare != null) {
            durationView.setHomeTask(mConfigInfo.fireShare);
        } else {
            durationView.setVisibility(View.GONE);
        }
    }

    private void setErrorStyle() {
        // isDelete also blocks the share panel afterwards; the bottom bar and the reward view are
        // hidden as well.
        isDelete = true;
        mStatusView.showError();
        mBottomView.setVisibility(View.GONE);
        showRewardView(false);
    }

    /**
     * 内容对接
     */
    private void setH5ArticleDetail() {
        // Injects only once and only after a body exists.
        if (!isSetH5ContentInfo && mContentInfo != null) {
            isSetH5ContentInfo = true;
            // The body is placed unquoted into a javascript: call of native_article_render, so it
            // must already be a valid JS expression such as JSON.
            final String url = String.format("javascript:native_article_render(%s)", mContentInfo.content);
            // Above KITKAT_WATCH the script runs through evaluateJavascript; on older versions it
            // is loaded as a javascript: URL after 1500 ms, and only if the activity is still
            // alive then.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                mWebView.evaluateJavascript(url, null);
            } else {
                RunUtils.runByMainThreadDelayed(() -> {
                    if (mAct != null && !mAct.isFinishing()) {
                        mWebView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                    }
                }, 1500);
            }
            mStatusView.showContent();
            Logcat.t("lm").d("网页数据注入完成-->");
        }
    }

    /**
     * 设置h5附带数据
     */
    private void setH5ArticleDetailExtra() {
        // Hands h5_extra to the page's native_article_extra_render handler; the only caller runs
        // after mConfigInfo has been set.
        if (mWebView != null) {
            mWebView.callHandler("native_article_extra_render", mConfigInfo.h5_extra, null);
            Logcat.t("lm").d("网页附带数据注入完成 -->");
        } else {
            Logcat.t("lm").d("网页附带数据注入出错 -->");
        }
    }

    /**
     * 用于分享到QQ
     */
    private void shareToQQ(final ShareInfo shareInfo, final ShareEnum type) {
        // The auth listener finishes the share: once authorization completes, shareQQ runs with
        // the QQ analytics name. A failure or cancel is ignored.
        final QQImpl qq = ZqModel.getModel(QQModel.class).getQQ();
        qq.setAuthListener(new AuthListener<Object>() {
            @Override
            public void onComplete(Object value) {
                shareInfo.shareWayName = ShareEnum.QQ.getSensorName();
                shareQQ(shareInfo);
            }

            @Override
            public void onFail(boolean isCancel, Exception e) {
            }
        });
        // QQ passes mode 5 and QZONE passes 4 to the share call.
        qq.share(getActivity(), type == ShareEnum.QQ ? 5 : 4,
                shareInfo, null, null);

        // Analytics records the chosen channel right after the share call is made, without waiting
        // for its result.
        shareInfo.shareWayName = type.getSensorName();
        sensorShare(shareInfo);
    }

    /**
     * 用于分享朋友圈
     */
    private void shareWxf(final ShareInfo item) {
        // The limits come from the news content config, plus a preference read with a default of
        // 10, and feed ShareUtils.shareControl below.
        int shareTime = AppConfigHelper.getNewsContentConfig().getShare_pyq_times();
        int shareComplete = AppConfigHelper.getNewsContentConfig().getShare_pyq_interval();
        int shareTimeInterval = PrefernceUtils.getInt(116, 10);
        item.shareWayName = ShareEnum.WEIXIN_CIRCLE.getSensorName();
        // The callback is replaced, so success reaches onShareOk2 no matter what the caller put
        // in.
        item.callBack = new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> model) {
                onShareOk2(info, model);
            }
        };
        // The shared ArticleDetailsShareCallBack instance is handed this item before the share
        // starts.
        final ArticleDetailsShareCallBack callBack = ArticleDetailsShareCallBack.getInstance().setShareBean(item);
        // shareControl decides between two callbacks. The first shares through the wechat instance
        // with type 1 and falls back to shareOneKey if that share fails. The second runs on
        // failure and may schedule a retry through shareWxhy.
        ShareUtils.shareControl(shareTime, shareTimeInterval, shareComplete, getMArticle().id,
                1,
                isControl -> getWechat().share(getActivity(), 1, item, callBack, () -> {
                    //分享失败，直接走备拨方案
                    getWechat().shareOneKey(getActivity(), 1, item, null);
                }),
                () -> {
                    //失败开启二次分享
                    if (AppConfigHelper.getNewsContentConfig().getShare_fai_share_wxhy() == 1) {
                        // Any pending retry is disposed first, so at most one delayed retry is
                        // waiting at a time.
                        if (shareFailSubscribe != null && !shareFailSubscribe.isDisposed()) {
                            shareFailSubscribe.dispose();
                            shareFailSubscribe = null;
                        }
                        // The retry runs shareWxhy with the same item two seconds later, delivered
                        // on the main thread.
                        shareFailSubscribe = Observable.timer(2L, TimeUnit.SECONDS)
                                .compose(RxSchedulers.io_main())
                                .subscribe(aLong -> shareWxhy(item), Throwable::printStackTrace);
                        mCompositeDisposable.add(shareFailSubscribe);
                    }
                });
    }

    /**
     * 用于分享微信好友
     */
    private void shareWxhy(final ShareInfo item) {
        // Shares through the wechat instance with type 2; if that share fails, shareOneKey is
        // tried with the same type.
        final ArticleDetailsShareCallBack callBack = ArticleDetailsShareCallBack.getInstance().setShareBean(item);
        getWechat().share(getActivity(), 2, item, callBack, () -> {
            //分享失败，直接走备拨方案
            getWechat().shareOneKey(getActivity(), 2, item, null);
        });
    }

    /**
     * 显示文章分享提示
     */
    private void showArticleShareMask() {
        // The guide waits for a layout pass so bottomShareIconLayout has a real size and position,
        // and the listener removes itself once the guide is shown.
        bottomShareIconLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(bottomShareIconLayout)
                        .setAlpha(204)
                        .setHighTargetCorner(5)
                        .setHighTargetPadding(5)
                        .setHighTargetGraphStyle(1)
                        .setOverlayTarget(false)
                        .setAutoDismiss(true)
                        .setOutsideTouchable(false);
                // The component gets half the icon layout's width; for example, 300 px wide passes
                // 150.
                int width = bottomShareIconLayout.getWidth();
                width = width / 2;
                final ArticleShareComponent component = new ArticleShareComponent(width);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the guide opens HomeActivity with CLEAR_TOP on the mine tab,
                        // with tab extras that name the article-detail source.
                        Intent intent = new Intent(mAct, HomeActivity.class);
                        intent.putExtra("tabExtra", "article_detail_third_money");
                        intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.newInstance(mAct, intent);
                    }

                    @Override
                    public void onShown() {
                        // Once the guide is visible, the finger view inside the component is
                        // animated.
                        AnimUtils.showGuideAnim(component.getContentView().findViewById(R.id.taskGuideFinger), 6, false);
                    }
                });
                builder.addComponent(component);
                guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(false);
                guide.show(getActivity());
                // Removing the listener after the first show keeps later layouts from stacking
                // more guides.
                bottomShareIconLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 点赞动画
     */
    private void showDzAnim(View view) {
        // Restarts the Lottie like animation from frame 0 and shows the filled icon.
        final LottieAnimationView dzLottieIv = view.findViewById(
                com.xzkj.sharewifimanage.R.id.lottieThumbsUp);
        final ImageView dianzanIconIv = view.findViewById(com.xzkj.sharewifimanage.R.id.ivThumbsUp);
        dzLottieIv.setVisibility(View.VISIBLE);
        dzLottieIv.setProgress(0);
        dzLottieIv.playAnimation();
        // Old update listeners are removed first, so repeated likes do not stack listeners on the
        // same view.
        dzLottieIv.removeAllUpdateListeners();
        dzLottieIv.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // At fraction 1, when the animation has finished, the Lottie view hides again and
                // only the static icon remains.
                if (animation.getAnimatedFraction() == 1) {
                    dzLottieIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        dianzanIconIv.setImageResource(R.drawable.icon_zan_red);
    }

    /**
     * 首次显示分享图标文案
     */
    private void showShareGuide() {
        // The mask shows only while the stored flag is true, and the flag is cleared right away,
        // so it appears once until something sets it again.
        if (SP2Util.getBoolean("show_article_share_guide", false)) {
            showArticleShareMask();
            SP2Util.putBoolean("show_article_share_guide", false);
        }
    }

    /**
     * 展示文章分享提示
     */
    private void showShareTipsView(View view) {
        // Does nothing when the view is missing or already visible. Otherwise it fades in over 500
        // ms and fades out again after 5 seconds.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            AnimUtils.showAndHiddenAnimation(view, AnimUtils.AnimationState.STATE_SHOW, 500, null);

            clearShareTipsTimer();
            // The timer emits once and completes; the hide runs in doOnComplete on the main thread
            // and only if the view is still visible.
            shareTipsSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        if (view.getVisibility() == View.VISIBLE) {
                            AnimUtils.showAndHiddenAnimation(view, AnimUtils.AnimationState.STATE_HIDDEN, 500, () -> view.setVisibility(View.INVISIBLE));
                        }
                    })
                    .subscribe();
            mCompositeDisposable.add(shareTipsSubscribe);
        }
    }

    /**
     * 分享引流浮窗
     *
     * @param isShow  是否显示底部入口
     * @param isPopUp 是否底部上浮
     */
    private void showSurpriseView(boolean isShow, boolean isPopUp) {
        // After a successful share from the floating dialog, neither the dialog nor the bottom
        // entry is shown again.
        if (isShareViewSuccess) {
            return;
        }
        // No surprise text means nothing to show, for both the popup and the bottom entry.
        if (mConfigInfo == null || mConfigInfo.surprice_red_text == null) {
            return;
        }
        if (mConfigInfo != null && mConfigInfo.isShowSurprise() && getMArticle() != null) {
            if (isPopUp) {
                // Only one dialog instance is shown at a time; a new one is created for each
                // popup.
                if (surpriseDialog != null && surpriseDialog.isShowing()) {
                    return;
                }
                surpriseDialog = ArticleBottomShareDialog.Companion.createDialog(
                        getActivity(),
                        new OnArticleDetailShareCallback() {
                            /** 底部区域在整个屏幕的位置x,y **/
                            @NotNull
                            @Override
                            public Integer[] getTargetLocation() {
                                // The dialog positions itself against the on-screen x and y of
                                // exposureContainer.
                                int[] location = new int[2]; //存储 x坐标，y坐标
                                exposureContainer.getLocationOnScreen(location);
                                return new Integer[]{location[0], location[1]};
                            }

                            /** 分享浮层是否显示/出现 ，true->显示/出现，false->隐藏/消失 **/
                            @Override
                            public void onRedBoxVisibility(boolean visibility) {
                                // When the dialog hides or shows, this method is called again with
                                // isPopUp false, so the bottom entry switches the other way.
                                showSurpriseView(visibility, false);
                            }

                            @Override
                            public void onShare(int type) {
                                /** 是否从浮层分享的惊喜红包 **/
                                isSurpriceShare = true;
                                // Remembered so onShareOk2 can report which target the dialog
                                // share used.
                                bottomShareType = type;
                                // Type 1 shares to WEIXIN; any other type shares to WEIXIN_CIRCLE.
                                // isSurpriceShare routes the success to the dialog.
                                if (type == 1) {
                                    videoShare(ShareEnum.WEIXIN, false);
                                } else {
                                    videoShare(ShareEnum.WEIXIN_CIRCLE, false);
                                }
                            }

                            @Override
                            public void onShareSuccess() {
                                //浮层分享成功
                                isShareViewSuccess = true;
                            }

                            @Override
                            public void onShareFail() {
                            }
                        }
                );

                // Passes the article, the surprise text and the share_be_read_text from the
                // config.
                surpriseDialog.showDialog(
                        getMArticle(),
                        mConfigInfo.surprice_red_text,
                        mConfigInfo.share_be_read_text);
            }
            if (isShow) {
                // Set up only when the entry is not visible yet, so repeated calls do not reset
                // it.
                if (exposureContainer.getVisibility() != View.VISIBLE) {
                    int height = DeviceScreenUtils.mDeviceHeight;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exposureContainer.getLayoutParams();
                    // The entry sits 310 dp above the bottom of the device height. For example, a
                    // 2000 px screen at 3x density gives 2000 - 930 = 1070 px top margin.
                    layoutParams.topMargin = height - (UiUtil.dp2px(310));
                    exposureContainer.setLayoutParams(layoutParams);
                    exposureContainer.setVisibility(View.VISIBLE);
                    // Tapping the entry pops the dialog up again.
                    exposureContainer.setOnClickListener(v -> {
                        showSurpriseView(false, true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            } else {
                // INVISIBLE keeps the entry's space in the layout.
                exposureContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Polls every 20 ms, starting after 15 ms, until the WebView reports a content height above
     * zero. The poll then disposes itself and loads the related articles, so they appear under the
     * rendered body.
     */
    private void startLoadRelateNews() {
        //轮询等待网页内容高度就绪后加载相关文章
        relateArticleHelperTimerSubscribe = Observable.interval(15, 20, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(number -> {
                    // getContentHeight stays 0 until the page has laid out its content.
                    int height = mWebView.getContentHeight();
                    if (height > 0) {
                        // The field is nulled after disposing, so the poll ends after its first
                        // success.
                        if (relateArticleHelperTimerSubscribe != null) {
                            relateArticleHelperTimerSubscribe.dispose();
                            relateArticleHelperTimerSubscribe = null;
                        }
                        relateArticleHelper.httpLoadData();
                    }
                }, Throwable::printStackTrace);

        mCompositeDisposable.add(relateArticleHelperTimerSubscribe);
    }

    /**
     * 开始加载网页
     */
    private void startWebViewLoading() {
        // One listener handles the title switch, the throttled reading progress, the share prompts
        // and related-list exposure on every vertical scroll.
        mConsecutiveScrollerLayout.addOnVerticalScrollChangeListener((scrollView, oldY, newY, mAxis) -> {
            //切换标题显示
            switchTitleState();
            //限频刷新阅读进度
            long checkTime = System.currentTimeMillis();
            // Progress runs at most once per second. With the last check at 10000 ms, scrolls at
            // 10400 and 10900 skip, and a scroll at 11050 runs and becomes the new mark.
            if ((checkTime - lastCheckTime) > 1000) {
                lastCheckTime = checkTime;
                // startCircleProgress runs on an IO thread, off the scroll callback.
                RunUtils.runByIOThread(() -> startCircleProgress());
            }
            //检测显示底部分享图标
            int offset = newY - oldY;
            // The bottom share prompt is checked only when MyApp.isDebug() is false, while the
            // surprise popup check below runs in both modes.
            if (!MyApp.isDebug() && (offset < -30)) {
                checkShowBottomShareView();
            }
            //检测是否显示分享浮层
            if (offset < -30) {
                checkShowShareDialog();
            }
            //相关文章曝光上报
            if (null != relateArticleHelper && mAxis == 0) {
                // Exposure is reported only for callbacks where mAxis is 0.
                relateArticleHelper.sensorShow();
            }
        });

        WebViewUtils.initLocalWebViewSettings(mWebView);

        // The "复制" action copies the selection to the clipboard as plain text; the "搜索" action
        // opens a search page in the in-app web view.
        mWebView.setActionSelectListener((title, selectText) -> {
            if ("复制".equals(title)) {
                ClipboardManager cmb = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, selectText));
            } else if ("搜索".equals(title)) {
                // The selected text is URL-encoded with Uri.encode before it is added to the
                // query, and the navigation is posted through the WebView's handler.
                mWebView.getHandler().post(() -> NavHelper.toWeb(getActivity(), "http://m.baidu.com/s?from=BAIDU_FROM_ID&word=" + Uri.encode(selectText)));
            }
        });

        mWebView.setWebViewClient(new ArticleDetailWebViewClient(mAct));
        mWebView.setWebChromeClient(new ArticleDetailWebChromeClient(
                mAct));

        WebViewUtils.setDownloadListener(mAct, mWebView);

        // Methods marked @JavascriptInterface run on the WebView's JS thread rather than the main
        // thread, which is why successRender posts its work.
        mArticleDetailJsCallback = new ArticleDetailJsCallback() {

            /** H5 通知模板已就绪，注入文章内容 */
            @JavascriptInterface
            public void reportRender() {
                // doh5ReportRenderFinish posts the injection to the main thread itself and starts
                // the config request.
                doh5ReportRenderFinish();
            }

            /** H5详情页模板绘制成功状态 */
            @JavascriptInterface
            public void successRender() {
                RunUtils.runByMainThread(() -> doRendarSuccess());
            }
        };
        // The page reaches these callbacks as kdwebview; releaseResource removes that name.
        mWebView.addJavascriptInterface(mArticleDetailJsCallback, "kdwebview");
        //初始化JS回调
        initJsBridgeHandler();
        // The template's local URL is loaded only after the settings, clients, download listener
        // and both JS bridges are in place, so early page calls find their handlers.
        final String url = ArticleRescouresHelper.getArticleLoalRealUrl();
        mWebView.loadUrl(url);
        // Reports the same URL load to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        showShareGuide();
    }

    /**
     * 切换标题状态
     */
    private void switchTitleState() {
        // The title appears once the layout's own scroll reaches 450 px and fades out below that,
        // using 150 ms animations. The visibility checks keep animations from restarting on every
        // scroll event.
        if (mConsecutiveScrollerLayout.getOwnScrollY() >= 450) {
            if (tvTitle.getVisibility() != View.VISIBLE) {
                tvTitle.setVisibility(View.VISIBLE);
                AnimUtils.showAndHiddenAnimation(tvTitle, AnimUtils.AnimationState.STATE_SHOW, 150, null);
            }
        } else {
            if (tvTitle.getVisibility() == View.VISIBLE) {
                AnimUtils.showAndHiddenAnimation(tvTitle, AnimUtils.AnimationState.STATE_HIDDEN, 150, () -> tvTitle.setVisibility(View.INVISIBLE));
            }
        }
    }

    /**
     * 发表评论
     */
    private void toPostComment() {
        // Comment posting is handled by the related-list helper, which also calls back to bump the
        // count.
        relateArticleHelper.postComment();
    }

    private void toRecommendArticle(Article item) {
        if (item == null) return;
        // Items without an ad label open as native articles tagged "article_relevant_items";
        // labeled items open their url in WebViewAdFragment with their title.
        if (TextUtils.isEmpty(item.ad_label)) {
            item.scene_id = "article_relevant_items";
            ContentCommonActivity.newInstanceForArticle(mAct, item);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, item.title);
            bundle.putString("url", item.url);
            MoreActivity.toActivity(getActivity(), WebViewAdFragment.class, bundle);
        }
    }

    /**
     * 点赞
     */
    private void updateDzUI(View view) {
        // -1 means not yet read; the first tap takes is_thumbs_up from the config, or 0 when no
        // config has arrived.
        if (localThumbsUp == -1) {
            if (mConfigInfo != null) {
                localThumbsUp = mConfigInfo.is_thumbs_up;
            } else {
                localThumbsUp = 0;
            }
        }

        View shareLayout;
        // The config picks which share-tips layout inside the tapped view is shown or hidden.
        if (mConfigInfo != null && mConfigInfo.isBottomShareCardPyq()) {
            shareLayout = view.findViewById(com.xzkj.sharewifimanage.R.id.shareTipsPyqLayout);
        } else {
            shareLayout = view.findViewById(com.xzkj.sharewifimanage.R.id.shareTipsLayout);
        }
        // Toggles between 0 and 1. Each toggle updates the helper, sends the state to the server,
        // plays or resets the animation, shows or hides the tips and records analytics.
        if (localThumbsUp == 0) {
            //点赞
            localThumbsUp = 1;
            Logcat.t("lm").d("点赞 -->" + localThumbsUp);
            relateArticleHelper.setIsThumbsUp(localThumbsUp);
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            showDzAnim(view);
            showShareTipsView(shareLayout);
            SensorsUtils.track(new SensorRecommendParam(getMArticle(), "推荐"));
        } else {
            //取消点赞
            localThumbsUp = 0;
            Logcat.t("lm").d("取消点赞 -->" + localThumbsUp);
            relateArticleHelper.setIsThumbsUp(localThumbsUp);
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            hideDzAnim(view);
            hideShareTipsView(shareLayout);
            SensorsUtils.track(new SensorRecommendParam(getMArticle(), "取消推荐"));
        }
    }

    /**
     * 分享到指定渠道
     */
    private void videoShare(final ShareEnum shareEnum, final boolean isH5) {
        // A logged-out user goes through login first, and on success the same share is tried again
        // with the same arguments.
        if (!MyApp.isLogin()) {
            ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    videoShare(shareEnum, isH5);
                }
            });
            return;
        }
        if (getMArticle() == null) {
            return;
        }
        // An article without its own share_url takes the config's; with neither, nothing is
        // shared.
        if (TextUtils.isEmpty(getMArticle().share_url)) {
            if (mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.share_url)) {
                getMArticle().share_url = mConfigInfo.share_url;
            }
        }
        if (TextUtils.isEmpty(getMArticle().share_url)) {
            return;
        }
        // The source is "article_detail_bottom" for page and list calls and
        // "article_detail_bottom_menu" for the floating dialog.
        final ShareInfo shareInfo = new ShareInfo(getMArticle(),
                isH5 ? "article_detail_bottom" : "article_detail_bottom_menu",
                0, 4, shareEnum.getSensorName(), new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> model) {
                onShareOk2(info, model);
            }
        });
        if (mConfigInfo != null) {
            shareInfo.third_way = mConfigInfo.third_way;
            shareInfo.third_way_pyq = mConfigInfo.third_way_pyq;
            Logcat.t("hanlu").d("third_way : " + shareInfo.third_way + " , third_way_pyq : " + shareInfo.third_way_pyq);
        }
        // Only WEIXIN, QQ, QZONE and WEIXIN_CIRCLE lead to a share; any other channel does
        // nothing.
        switch (shareEnum) {
            case WEIXIN:
                shareWxhy(shareInfo);
                break;
            case QQ:
            case QZONE:
                shareToQQ(shareInfo, shareEnum);
                break;
            case WEIXIN_CIRCLE: {
                shareWxf(shareInfo);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe
    public void articleReadTimeEvent(ArticleReadTimeEvent event) {
        // A reading-time change refetches the extra task data for the top duration view.
        httpRefreshTopTitleReadTime();
    }

    @Subscribe
    public void articleWebLoadEvent(ArticleWebLoadEvent event) {
        // Reaches the same injection and config fetch as the page's reportRender;
        // isSetH5ContentInfo keeps the body from being injected twice.
        doh5ReportRenderFinish();
    }

    @Subscribe
    public void favoriteEvent(FavoriteEvent event) {
        // Only events without the update flag trigger a favorite toggle here.
        if (!event.update) {
            favoriteArticle();
        }
    }

    @Override
    public int getCurWebViewHeight() {
        if (mWebView != null) {
            // Visible bottom edge of the page, capped at the full height. For example, offset
            // 1000, device height 2000 and 44 dp at 3x (132 px) give 2868; with a 2500 px range
            // the result is 2500.
            return Math.min(mWebView.computeVerticalScrollOffset() + DeviceScreenUtils.mDeviceHeight - UiUtil.dp2px(44), mWebView.computeVerticalScrollRange());
        }
        return super.getCurWebViewHeight();
    }

    @Override
    public int getWebViewHeight() {
        if (mWebView != null) {
            // Full scrollable height of the page; the parent's value is used before the WebView is
            // bound.
            return mWebView.computeVerticalScrollRange();
        }
        return super.getWebViewHeight();
    }

    /**
     * 获取微信实例
     */
    public WeixinImpl getWechat() {
        // Looks up the wechat share instance from WechatModel on every call.
        return ZqModel.getModel(WechatModel.class).getWechat();
    }

    @Override
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    public boolean isOpenLookMore() {
        return isLookMore;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without an article nothing starts. initViews must run first, because
        // checkResourcesIsReady and the later callbacks use relateArticleHelper, which it creates.
        super.onActivityCreated(savedInstanceState);
        if (getMArticle() == null) {
            return;
        }
        initViews();
        initTimerAndGuide();
        checkResourcesIsReady();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // All buttons except back run through checkClick. Every click, handled or not, is reported
        // to analytics at the end.
        int id = view.getId();
        if (id == R.id.comment_layout || id == R.id.iv_comment) {//查看评论
            checkClick(() -> {
                if (getMArticle() != null) {
                    Bundle bundle = new Bundle();
                    // The comment screen gets the article as JSON along with its id.
                    bundle.putString("article", JsonUtils.toJson(getMArticle()));
                    bundle.putString("articleid", getMArticle().id);
                    MoreActivity.toActivity(getActivity(), ArticleCommentFragment.class, bundle);
                }
            });
        } else if (id == R.id.tv_comment) {
            checkClick(() -> toPostComment());
        } else if (id == R.id.bottom_share_icon_layout
                || id == R.id.iv_more
                || id == com.xzkj.sharewifimanage.R.id.ivShare) {//打开分享页面
            // The bottom share area, the more button and the share icon all open the same share
            // panel.
            checkClick(() -> openShareActivity(false));
        } else if (id == R.id.iv_collect || id == R.id.iv_collect_layout) {//收藏
            checkClick(() -> favoriteArticle());
        } else if (id == com.xzkj.sharewifimanage.R.id.imgBack) {//返回
            back();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment closes with a toast when there are no arguments, or when the "item" article
        // lacks a url or an id; later code relies on getMArticle having both.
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
        return inflater.inflate(R.layout.fragment_article_local_detail, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Logging in refetches the task data so the top duration view can show for the new user.
        httpRefreshTopTitleReadTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // After logout, MyApp.isLogin() is false, so this hides the duration view.
        refreshTopTitleReadTime();
    }

    @Override
    public void onOperate(int operate, Bundle bundle) {
        // A back press goes through back(), so the "external_keep_alive" redirect also applies to
        // the system back key.
        if (BACK_PRESS == operate) {
            back();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView, then records reading time for logged-in users. 25 seconds adds 25
        // and sends; 5 seconds only sends; anything under one second does nothing.
        if (mWebView != null) {
            mWebView.onPause();
        }
        long millis = System.currentTimeMillis() - onResumeTime;
        long second = millis / 1000;
        //阅读计时
        if (second > 0 && MyApp.isLogin()) {
            if (second > 10) {
                ReadTimeHelper.getInstance().addTime(second, ReadTimeHelper.RecordTimeType.ARTICLE);
            }
            ReadTimeHelper.getInstance().sendReadTime(ReadTimeHelper.RecordTimeType.ARTICLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes the WebView, the page's JS resume call and the circle progress restart;
        // the first resume skips them.
        if (!isFisrtResume) {
            if (mWebView != null) {
                mWebView.onResume();
            }
            //调用js resume
            if (mJsManager != null) {
                mJsManager.callJs();
            }
            startCircleProgress();
        }
        // The timer restarts on every resume, so a pause counts only the time since the most
        // recent resume.
        onResumeTime = System.currentTimeMillis();
        isFisrtResume = false;
    }

    @Override
    public void onRewardOk(@NotNull RewardBean rewardBean) {
        super.onRewardOk(rewardBean);
        // A reward refetches the config so reward-driven views update.
        httpGetConfigData();
    }

    @Override
    public void onShareDialogItemClick(@NotNull String type) {
        // Only the FONT item is handled here; it opens the settings dialog.
        if (ShareEnum.getShareEnum(type) == ShareEnum.FONT) {
            articleSetting();
        }
    }

    @Override
    public void onShareOk2(@org.jetbrains.annotations.Nullable ShareInfo shareinfo, @NotNull BaseResponseModel<NavDialogInfo> model) {
        // A share from the floating dialog only tells the dialog about the success with the
        // remembered type. Other shares refetch the config and go through the parent's handling.
        if (isSurpriceShare) {
            isSurpriceShare = false;
            if (surpriseDialog != null) {
                surpriseDialog.onShareSuccess(1, bottomShareType);
            }
        } else {
            httpGetConfigData();//获取新的配置数据
            super.onShareOk2(shareinfo, model);
        }
    }

    @Subscribe
    public void onTaskChangeEvent(ArticleDetailTaskChangeEvent event) {
        httpGetConfigData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextChange(FontSizeChangeEvent event) {
        if (mJsManager != null) {
            // Sends the current font size index as a string to the page's setFontSize, then the
            // related list updates its text size.
            mJsManager.callJs("setFontSize", "" + FontHelper.getInstance().getFontSizeIndex());
        }
        if (relateArticleHelper != null) {
            relateArticleHelper.notifyTextSize();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views used by the rest of the class; most of them are fields read later by the
        // config, share and scroll code.
        mStatusView = view.findViewById(R.id.status_view);
        mConsecutiveScrollerLayout = view.findViewById(R.id.sticky_scroll_view);
        // Turning off motion-event splitting keeps one gesture from being split between the page
        // and the related list.
        mConsecutiveScrollerLayout.setMotionEventSplittingEnabled(false);
        mRecyclerView = view.findViewById(R.id.lv_home_list);
        mWebView = view.findViewById(R.id.web_view);
        mBottomView = view.findViewById(R.id.article_bottom_share);
        ivMore = view.findViewById(R.id.iv_more);
        ivCollect = view.findViewById(R.id.iv_collect);
        iv_collect_layout = view.findViewById(R.id.iv_collect_layout);
        tv_collect = view.findViewById(R.id.tv_collect);
        ivShare = view.findViewById(com.xzkj.sharewifimanage.R.id.ivShare);
        TextView tvComment = view.findViewById(R.id.tv_comment);
        tvTitle = view.findViewById(com.xzkj.sharewifimanage.R.id.tvTitle);
        ivFontSettingPrompt = view.findViewById(R.id.iv_setting_font_prompt);
        tvCommentCount = view.findViewById(R.id.ivGoldPrompt2);
        tvSharePrompt = view.findViewById(R.id.ivSharePrompt);
        durationView = view.findViewById(R.id.duration_view);
        bottomShareIconLayout = view.findViewById(R.id.bottom_share_icon_layout);
        articleDetailTopShareGroup = view.findViewById(R.id.article_detail_top_share_group);
        exposureContainer = view.findViewById(R.id.rlt_bottom_exposure);

        // Back, comment, share, more and collect views all send clicks to onClick, which tells
        // them apart by id.
        View imgBack = view.findViewById(com.xzkj.sharewifimanage.R.id.imgBack);
        imgBack.setOnClickListener(this);
        view.findViewById(R.id.iv_comment).setOnClickListener(this);
        view.findViewById(R.id.comment_layout).setOnClickListener(this);
        view.findViewById(R.id.bottom_share_icon_layout).setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        iv_collect_layout.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        /** 文章详情页上下滑动阻尼 */
        mConsecutiveScrollerLayout.setScrollDamping(AppConfigHelper.loadArticleDetailScrollDamping());
    }

    @Override
    public void releaseResource() {
        // Tears down the WebView, sends the final like state and push data, detaches the helper
        // listeners, stops the related helper and the JS manager, and clears the scroll container.
        super.releaseResource();

        if (mWebView != null) {
            WebViewUtils.destroyWebView(mWebView);
        }

        if (getMArticle() != null) {
            // Sends the last like state once more, whatever toggles happened, along with the
            // article and its config.
            ArticleSendDataManager.getInstance().httpSendArticleDetailDigg(getMArticle().id, localThumbsUp);
            ArticleSendDataManager.getInstance().httpSendArticlePush(getMArticle(), mConfigInfo);
        }

        // Both helper listeners are detached and nulled, so a download or fetch that finishes
        // later does not call back into this fragment.
        ArticleRescouresHelper.clearListener(articleRescouresListener);
        articleRescouresListener = null;
        ArticlePreDataHelper.clearListener(getMArticle().id);
        articleDataListener = null;

        if (tvSharePrompt != null) {
            tvSharePrompt.clearAnimation();
        }
        if (relateArticleHelper != null) {
            relateArticleHelper.onDestroy();
        }
        if (mConsecutiveScrollerLayout != null) {
            // Removing all child views from the scroll container releases the page and list views
            // it holds.
            mConsecutiveScrollerLayout.removeAllViews();
        }
        if (mJsManager != null) {
            mJsManager.onDestroy();
        }
        if (mWebView != null) {
            // The kdwebview bridge and the selection listener are detached, and the callback
            // reference is dropped.
            mWebView.removeJavascriptInterface("kdwebview");
            mWebView.setActionSelectListener(null);
            mArticleDetailJsCallback = null;
        }
        Logcat.t("lm").d("releaseResource 222-->");
    }

    public class JsObject {
        @JavascriptInterface
        public String pageQuery() {
            String insJsonStr = ArticleDetailUrlForH5.getInsJsonStr();
            Logcat.t("lm").d("pageQuery -->" + insJsonStr);
            return insJsonStr;
        }

        @JavascriptInterface
        public void reportRender() {
            Logcat.t("lm").d("reportRender -->");
            doh5ReportRenderFinish();
        }

        @JavascriptInterface
        public void successRender() {
            Logcat.t("lm").d("successRender -->");
        }
    }
}
