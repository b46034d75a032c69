/*
 * Hosts the short-video detail page: one shared player supplied by ShortVideoListKit is moved into
 * this fragment's container and played, with related items, like, collect, comment and share
 * controls beneath it. onCreate checks the Article passed in the arguments, onViewCreated binds
 * the views, and onActivityCreated fills the title, prepares the player and inflates the
 * related-items area, which in turn loads the server config. That config, kept in mConfigInfo,
 * drives the comment count, like state, share hints and the red-box and surprise-share prompts;
 * many handlers read it and must cope with it still being null. onResume and onPause hand the
 * shared player back and forth with the kit, keep play time for ReadTimeHelper, and decide whether
 * to resume, restart or re-prepare playback.
 */
package cn.callerio.news.ui.shortvideo.fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.ContentLookFrom;
import cn.callerio.news.helper.BaiduHelper;
import cn.callerio.news.helper.ReadTimeHelper;
import cn.callerio.news.listener.OperatListener;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleComment;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.FeedRedPackage;
import cn.callerio.news.model.NavDialogInfo;
import cn.callerio.news.model.RewardBean;
import cn.callerio.news.model.VideoTitleInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.event.ArticleDetailTaskChangeEvent;
import cn.callerio.news.model.event.ArticleReadTimeEvent;
import cn.callerio.news.model.event.ButtonStateEvent;
import cn.callerio.news.model.event.FavoriteEvent;
import cn.callerio.news.model.event.FontSizeChangeEvent;
import cn.callerio.news.model.event.LikeEvent;
import cn.callerio.news.model.event.LoginEvent;
import cn.callerio.news.model.event.LoginOutEvent;
import cn.callerio.news.model.event.RemoveCollectEvent;
import cn.callerio.news.model.event.SampleEvent;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.share.QQModel;
import cn.callerio.news.model.share.ShareCallBack;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.Kind;
import cn.callerio.news.network.RetrofitException;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.RxSubscriber;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.db.provider.BusProvider;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAwesomeVideoParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorContentAppViewParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorEndPlayVideoParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorFavoriteParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorPostContentCommentParam;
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
import cn.callerio.news.ui.homearticle.dialog.ArticleBottomShareDialog;
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailBottomDialog;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.homearticle.dialog.OnArticleDetailShareCallback;
import cn.callerio.news.ui.homearticle.fragment.ArticleCommentFragment;
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack;
import cn.callerio.news.ui.shortvideo.ShortVideoListKit;
import cn.callerio.news.ui.shortvideo.ShortVideoPlayer;
import cn.callerio.news.ui.shortvideo.view.VideoDetailsTitleLayout;
import cn.callerio.news.ui.shortvideo.view.VideoRelateArticleHelper;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;
import cn.callerio.news.utils.AnimUtils;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.NClick;
import cn.callerio.news.utils.RunLogger;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ShareUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.UiUtil;
import cn.callerio.news.utils.old.NetCheckUtils;
import cn.callerio.news.video.utils.GSYVideoHelper;
import cn.callerio.news.view.adapter.OnArticleClickListener;
import cn.callerio.news.view.dialog.ArticleSettingDialog;
import cn.callerio.news.view.dialog.CommentDialog;
import cn.callerio.news.view.guideview.Guide;
import cn.callerio.news.view.guideview.GuideBuilder;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.view.maskComponent.ArticleShareComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.component.common.core.control.anim.AnimationUtils;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.flyco.roundview.RoundLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import cn.callerio.news.video.GSYVideoManager;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.SizeUtils;

public class VideoDetailsFragment extends BaseDetailFragment implements View.OnClickListener, OperatListener {
    public static final String TAG = "VideoDetailsFragment";
    /**
     * Static, so it is one flag for every instance in the process; onCreate sets it true and no
     * code in this class clears it.
     */
    public static boolean isInDetail;
    /**
     * Reused as a stopwatch for the lifecycle debug logs: each callback logs the time since the
     * previous mark and then resets it.
     */
    public long totalTime = 0;
    public TextView tvComment;
    public View mFlContentError;
    public NestedScrollView mNestScrollView;
    public FrameLayout mWebContainer;
    /**
     * Share source code sent with each ShareInfo: 4 for ordinary shares and 10 after a collect.
     * openShareActivity overwrites it, and videoShare reads whatever value was set last.
     */
    public int shareFrom = 4;
    /**
     * 底部几个布局
     */
    public ImageView ivCollect;//收藏
    public View exposureContainer;
    public ViewGroup iv_collect_layout;//收藏的扩大布局
    public ImageView ivShare;//分享

    public boolean isCollected;//是否已经收藏
    public boolean isShowCollectShare = true;//是否展示收藏后的分享黄框
    public long time = System.currentTimeMillis();

    public RecyclerView commentRecyclerview;
    public ShortVideoPlayer videoPlayer;
    /**
     * Static, so the last fragment whose scrollListener ran owns it; onDestroy clears it only if
     * it still holds this fragment's helper.
     */
    public static Handler mHandler;
    public VideoRelateArticleHelper relateArticleHelper;
    public ArticleDetailConfigInfo mConfigInfo;

    public FrameLayout video_container;
    public TextView tv_share_friend_hint;
    public TextView tv_share_friends_hint;
    public TextView tvCommentCount;
    public TextView tvSharePrompt;

    public View bottomView;
    public View mBottomView;
    public LinearLayout llShareFriends;

    public Animation mBottomShareAnim;
    /**
     * Set once the bottom share prompt animation has started, so checkShowBottomShareView runs its
     * animation only one time per fragment.
     */
    public boolean isAlreadyLoad = false;
    public View bottomShareView;
    /**
     * Starts true so that the first prepareVideoPlayer callback, which can finish before onResume,
     * still starts playback.
     */
    public boolean mIsOnResume = true;
    /**
     * Holds the onResume timestamp while resumed; onPause replaces it with the length of the
     * visible span in milliseconds.
     */
    public long mResumeTime = 0;
    public ImageView mIvThumb;
    public ImageView ivZan;
    public LottieAnimationView ivZanLottie;
    public TextView tv_like;
    public View ll_like;
    public FrameLayout mFlState;
    public LinearLayout mLlTitleLayout;
    public VideoDetailsTitleLayout mTitleLayout;
    public FrameLayout mFlShowLoading;

    public GSYVideoHelper gsyVideoHelper;
    /**
     * 是否评论
     */
    public boolean isComment;
    /**
     * 是否滚动到底部了(用于评论滚动，因为评论单独加在一个layout下面)
     */
    public boolean mIsScrollBottom = false;
    public ArticleBottomShareDialog surpriseDialog;//文章详情弹窗
    public boolean isSurpriceShare;//是否从弹窗分享出去
    public boolean isShareViewSuccess = false;//是否已经分享
    public RoundLinearLayout ll_send_friend;//分享到微信
    public TextView tvShareWechatTxt;
    public ImageView ivShareWechat;

    public ArticleDetailBottomDialog bottomDialog;
    /**
     * True while a reward red-box action has paused the page through onActionCallback; onResume
     * then stops before touching playback.
     */
    public boolean isShowRedBoxReward = false;
    /**
     * 详情点击分享弹框的分享 bottomShareType 分享类型 1=微信好友  2=微信朋友圈
     */
    public int bottomShareType;
    public boolean isNeedUploadEndPlayVideoRecord;

    public long onResumeTime;
    public ImageView mBgThumb;
    public Guide guide;

    /**
     * onResume timestamp for read-time counting; 0 until the first onResume, and addTime ignores
     * that value.
     */
    public long mOnResumeTime = 0;
    public long mTotalTime = 0;

    /**
     * Adds the whole seconds since onResume to mTotalTime, but only for a logged-in user and only
     * when at least one full second has passed. For example, 2,500 ms elapsed adds 2, and 800 ms
     * adds nothing. mOnResumeTime is not reset here.
     */
    private void addTime() {
        long elapsed = System.currentTimeMillis() - mOnResumeTime;
        if (mOnResumeTime > 0 && elapsed / 1000 > 0 && MyApp.isLogin()) {
            mTotalTime += elapsed / 1000;
        }
    }

    /**
     * Releases every video when the host activity is finishing, then pushes mTotalTime to
     * ReadTimeHelper as VIDEO time and sends it. mTotalTime is zeroed between the two calls, so
     * the same seconds are not added again on the next pause.
     */
    private void uploadReadTime() {
        if (mAct != null && mAct.isFinishing()) {
            GSYVideoManager.releaseAllVideos();
        }
        //阅读时长上传
        ReadTimeHelper.getInstance().addTime(mTotalTime, ReadTimeHelper.RecordTimeType.VIDEO);
        mTotalTime = 0;
        ReadTimeHelper.getInstance().sendReadTime(ReadTimeHelper.RecordTimeType.VIDEO);
    }


    /**
     * Every visibility change of the state overlays goes through here, so each one is logged under
     * the ShortVideoListKit tag.
     */
    private void flState(View view, int visibility) {
        view.setVisibility(visibility);
        Logcat.t("ShortVideoListKit").d("flState: " + visibility);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initRecyclerView() {
        // The bottom layout is inflated first and inserted at index 0 of the web container with
        // the container's own layout params. initData must run after this, because
        // initRelateArticle passes bottomView to the helper.
        bottomView = LayoutInflater.from(mAct).inflate(R.layout.layout_bottom_video_detail, mWebContainer, false);
        mWebContainer.addView(bottomView, 0, mWebContainer.getLayoutParams());
        commentRecyclerview = bottomView.findViewById(R.id.lv_comment_list);
        // Once the page has scrolled past 30 px, the bottom share prompt may be shown;
        // checkShowBottomShareView applies its own one-time guards.
        mNestScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 30) {
                checkShowBottomShareView();
            }
        });
        initData();

        // Runs each time the related list finishes loading: it reports the visible items, and when
        // the page was opened for comments it scrolls to them once.
        relateArticleHelper.setOnLoadFinishListener(() -> {

            try {
                if (relateArticleHelper != null) {
                    relateArticleHelper.sensorShow();
                }

                // mIsScrollBottom makes the comment auto-scroll happen only once, even though
                // loads repeat after a video switch or a posted comment.
                if (isComment && !mIsScrollBottom) {
                    if (commentRecyclerview != null) {
                        // Delayed by one second so the list has been laid out and its window
                        // position is real before it is measured.
                        commentRecyclerview.postDelayed(() -> {
                            if (commentRecyclerview != null) {
                                int[] location = new int[2];
                                commentRecyclerview.getLocationInWindow(location);
                                // Target scroll = the list's window Y minus 200 dp minus the
                                // status bar height. For example, a list at 2,400 px with 600 px
                                // for 200 dp and a 60 px status bar scrolls to 1,740.
                                int top = location[1] - SizeUtils.dp2px(200) - UiUtil.getStatusBarHeight();
                                Logcat.t(TAG).d("onScrollChange:  top" + top);
                                mNestScrollView.smoothScrollTo(0, top);
                                mIsScrollBottom = true;
                            }
                        }, 1000);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Rejects the page with a toast and finish() when there are no arguments, or when the
     * parcelled Article lacks a play URL or an id. Nothing else in the fragment is set up in that
     * case.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = System.currentTimeMillis();
        isInDetail = true;
        Bundle arguments = getArguments();
        if (arguments == null) {
            ToastUtils.toast("视频链接错误~");
            finish();
            return;
        }
        setMArticle((Article) arguments.getParcelable("item"));
        Article article = getMArticle();
        if (article == null || TextUtils.isEmpty(article.video_play_url) || TextUtils.isEmpty(article.id)) {
            ToastUtils.toast("视频链接错误~");
            finish();
            return;
        }
        // The player and its helper are shared singletons from ShortVideoListKit, not views owned
        // by this fragment; onActivityCreated fetches the player again.
        videoPlayer = ShortVideoListKit.Companion.instance();
        gsyVideoHelper = ShortVideoListKit.Companion.getGsyVideoHelper();
        BaiduHelper.setArticle(article);
        LogUtils.d("lm", "onCreate 消耗时间 -->" + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        ShortVideoListKit.Companion.setToDetail(true);
        // When the shared player reports completion, the surprise-share dialog is offered (dialog
        // only, red-box container hidden).
        ShortVideoListKit.Companion.setComplete(() -> showSurpriseView(false, true));
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_video_details, container, false);
        LogUtils.d("lm", "onCreateView 消耗时间 -->" + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("lm", "onActivityCreated -->" + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        // onCreate may already have called finish(); stopping here keeps the view setup below from
        // running on a dead activity.
        if (mAct.isFinishing()) {
            return;
        }

        //获取对象
        videoPlayer = ShortVideoListKit.Companion.instance();
        // Order matters: the title needs the article, initMyView prepares the player,
        // initRecyclerView builds the related area and starts the config load, and the WeChat
        // buttons are wired last.
        initTitleInfo();

        initMyView();
        initRecyclerView();
        initListener();

    }

    /**
     * These bottom buttons pass isBean true, so their shares are labelled as coming from the
     * bottom bar rather than the share panel.
     */
    private void initListener() {
        ll_send_friend.setOnClickListener(v -> {
            videoShare(ShareEnum.WEIXIN, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llShareFriends.setOnClickListener(v -> {
            videoShare(ShareEnum.WEIXIN_CIRCLE, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Builds the related-items helper and then requests the detail config; both use the article
     * current at the time of the call.
     */
    public void initData() {
        initRelateArticle();
        initArticleDetailData();//初始化 配置信息
    }


    /**
     * isShow toggles the floating red-box container and dialog asks for the surprise-share dialog.
     * Nothing happens once a share has succeeded, without config or article, when the config hides
     * the surprise, or when surprice_red_text is null.
     */
    private void showSurpriseView(boolean isShow, boolean dialog) {
        if (isShareViewSuccess) {//如果分享成功了
            return;
        }
        if (mConfigInfo == null || !mConfigInfo.isShowSurprise() || getMArticle() == null) {
            return;
        }
        if (mConfigInfo.surprice_red_text == null) {
            return;
        }
        if (dialog) {
            // Only one surprise dialog at a time; a second request while one is showing is
            // ignored.
            if (surpriseDialog != null && surpriseDialog.isShowing()) {
                return;
            }
            surpriseDialog = ArticleBottomShareDialog.Companion.createDialog(getActivity(), new OnArticleDetailShareCallback() {
                @NotNull
                @Override
                public Integer[] getTargetLocation() {
                    // The dialog is given the on-screen position of the exposure container.
                    int[] location = new int[2];
                    exposureContainer.getLocationOnScreen(location);
                    return new Integer[]{location[0], location[1]};
                }

                @Override
                public void onRedBoxVisibility(boolean visibility) {
                    showSurpriseView(visibility, false);
                }

                @Override
                public void onShareSuccess() {
                    isShareViewSuccess = true;
                }

                @Override
                public void onShareFail() {
                }

                @Override
                public void onShare(int shareType) {
                    // Marks the next share success as belonging to the dialog; onShareOk2 reads
                    // this flag to route the result. shareType 1 shares with WEIXIN and any other
                    // value with WEIXIN_CIRCLE.
                    isSurpriceShare = true;
                    bottomShareType = shareType;
                    if (shareType == 1) {
                        videoShare(ShareEnum.WEIXIN, false);
                    } else {
                        videoShare(ShareEnum.WEIXIN_CIRCLE, false);
                    }
                }
            });
            Article article = getMArticle();
            surpriseDialog.showDialog(article, mConfigInfo.surprice_red_text, mConfigInfo.share_be_read_text);
        }

        // The container is positioned only when it is not already visible. Its top margin is the
        // device height minus 310 dp; for example 2,000 px minus 930 px gives 1,070. Tapping it
        // reopens the dialog.
        if (isShow) {
            if (exposureContainer.getVisibility() != View.VISIBLE) {
                int deviceHeight = DeviceScreenUtils.mDeviceHeight;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exposureContainer.getLayoutParams();
                params.topMargin = deviceHeight - UiUtil.dp2px(310);
                exposureContainer.setLayoutParams(params);

                exposureContainer.setVisibility(View.VISIBLE);
                exposureContainer.setOnClickListener(v -> {
                    showSurpriseView(false, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } else {
            // Hidden with INVISIBLE, not GONE, so the container keeps its layout space; this also
            // happens when only the dialog was requested.
            exposureContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empty or null hint text makes the hint INVISIBLE instead of showing an empty label.
     */
    private void setShareHint(TextView hint, String text) {
        if (!TextUtils.isEmpty(text)) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(text);
        } else {
            hint.setVisibility(View.INVISIBLE);
        }
    }

    private void initRelateArticle() {
        // The helper shares the fragment's CompositeDisposable, so its requests are disposed
        // together with the fragment's own.
        relateArticleHelper = new VideoRelateArticleHelper(mAct, bottomView, mNestScrollView, mCompositeDisposable, getMArticle());
        // Installs the touch-driven scroll-stop detector for exposure reporting; it needs the
        // helper just created.
        scrollListener(relateArticleHelper);

        relateArticleHelper.setArticleClickListener(new OnArticleClickListener() {
            @Override
            public void delete(View v, int position, Article article, int from, int more, String keyword, String date) {
                relateArticleHelper.deleteItem(v, position, article);
            }

            @Override
            public void onArticleClick(View v, Article article, int position) {
                LogUtils.d("lm", "onArticleClick -->");
                // Before leaving the current video, its end-of-play stats are tracked, and the
                // related click is reported with a fire-and-forget subscription.
                if (article != null && getMArticle() != null && getActivity() != null && !getActivity().isFinishing()) {
                    isNeedUploadEndPlayVideoRecord = true;
                    sensorEndPlayVideoParam(getMArticle());
                    ApiService.Companion.getInstance().relatedClick(article.id, article.id).subscribe(new RxSubscriber<>());
                    article.scene_id = "video_relevant_items";
                    SensorsUtils.track(new SensorContentAppViewParam(article));

                    // item_type 11 switches videos in place: title, current article, helper
                    // article, player and config are all replaced, and the related list is
                    // reloaded with showAll. Any other type opens as a separate page.
                    if (article.item_type == 11) {
                        setTitleLayout(article);
                        setMArticle(article);
                        relateArticleHelper.setArticle(article);
                        // mConfigInfo still describes the previous video here, so its red-box flag
                        // decides the progress ring until the new config arrives.
                        boolean showRedBox = mConfigInfo != null ? mConfigInfo.isShowRedBox() : false;
                        //这里需要进行进度条的更新
                        initCircleProgress2(2, showRedBox, () -> {
                            ShortVideoListKit.Companion.initListen(getRewardViewHelper());
                            ShortVideoListKit.Companion.initPlayerDetail(mAct, article, true);
                            ShortVideoListKit.Companion.setChangeVideoInDetail(true);
                            ShortVideoListKit.Companion.instance().setArticle(article);
                        });
                        initArticleDetailData();//初始化 配置信息
                        startLoadData(false, true);
                    } else {
                        toRecommendArticle(article);
                    }
                }
            }
        });
        // After the helper posts a comment, the counter shows one more than the config's count.
        relateArticleHelper.setOnPostCommentSuccess(() -> initCommentFlag(true));
        relateArticleHelper.init();
    }

    /**
     * Continues only when NClick.isFastClick() returns true. Items with an ad_label open their url
     * in the ad web page; other items open as articles with scene id "article_relevant_items".
     */
    private void toRecommendArticle(Article article) {
        if (article == null || mAct == null || !NClick.isFastClick()) {
            return;
        }
        if (!TextUtils.isEmpty(article.ad_label)) {
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, article.title);
            bundle.putString("url", article.url);
            MoreActivity.toActivity(mAct, WebViewAdFragment.class, bundle);
        } else {
            article.scene_id = "article_relevant_items";
            ContentCommonActivity.newInstanceForArticle(mAct, article);
        }
    }

    /**
     * input_time is taken as seconds and scaled to milliseconds; for example "1000" becomes
     * 1,000,000 ms. If parsing fails the current time is kept. A missing read_num is shown as
     * "10万+". The update is posted so it runs on the title view's thread after layout.
     */
    private void setTitleLayout(Article article) {
        long time = System.currentTimeMillis();
        try {
            time = Long.parseLong(article.input_time) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long publishTime = time;
        mTitleLayout.post(() -> {
            mTitleLayout.setMVideoTitleInfo(new VideoTitleInfo(article.title, article.account_avatar, article.account_name, (!TextUtils.isEmpty(article.read_num) ? article.read_num : "10万+") + "播放 ｜ "
                    + TimeUtils.millis2String(publishTime, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))));
            mTitleLayout.notifyTextSize();
        });
    }

    private void initTitleInfo() {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        setTitleLayout(article);
        if (getArguments() != null) {
            // When is_comment is true, the first related-list load scrolls the page to the
            // comments.
            isComment = getArguments().getBoolean("is_comment", false);//跳转小视频详情后，直接显示评论
        }
    }

    @SuppressLint("SetTextI18n")
    private void initCommentFlag(boolean isPost) {
        int num = mConfigInfo.comment_num;
        if (isPost) {
            ++num;
        }
        tvCommentCount.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        if (num >= 10000) {
            double value = Math.round((1.0d * num / 10000) * 10) / 10.0;
            tvCommentCount.setText(value + "万");
        } else {
            tvCommentCount.setText(String.valueOf(num));
        }
    }

    private void initArticleDetailData() {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        FeedRedPackage redPackage = article.redPackage;
        // The detail config request sends the article id and category, "1" when the scene id
        // counts as from push and otherwise "0", and the red package id or "0" when there is none.
        Disposable disposable = ApiService.Companion.getInstance().getArticleDetail(
                article.id,
                article.catid,
                ContentLookFrom.isFromPush(article.scene_id) ? "1" : "0",
                redPackage != null ? redPackage.id : "0")
                .subscribe(mConfigInfo -> {
                    // The lambda parameter shadows the field, so the field is assigned explicitly
                    // through this; a null response leaves the earlier config in place.
                    if (mConfigInfo == null) {
                        return;
                    }
                    this.mConfigInfo = mConfigInfo;
                    initCircleInfo(this.mConfigInfo.isShowRedBox(), this.mConfigInfo.circle_config);
                    article.share_url = this.mConfigInfo.share_url;
                    ivCollect.setSelected(1 == VideoDetailsFragment.this.mConfigInfo.is_collect);
                    initCommentFlag(false);
                    initLikeStatus(this.mConfigInfo);
                    //能否显示分享
                    setShareHint(tv_share_friends_hint, this.mConfigInfo.bottom_share_pyq_tips_text);
                    setShareHint(tv_share_friend_hint, this.mConfigInfo.bottom_share_wx_tips_text);
                    // send_gold 1 requests a reward only when the feed red package has a non-empty
                    // score; otherwise nothing is shown.
                    if (this.mConfigInfo.send_gold == 1) {//send_gold 是否弹出红包弹框
                        if (getActivity() != null && redPackage != null && !TextUtils.isEmpty(redPackage.score)) {
                            new CommonRewardAdSample(getActivity()).request(redPackage.score);
                        }
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Redraws the like UI from the config and rebinds the click handler each time it is called.
     * The handler uses the is_thumbs_up value captured at bind time, which is why each toggle ends
     * by calling this method again.
     */
    final void initLikeStatus(ArticleDetailConfigInfo mConfigInfo) {
        Article article = getMArticle();
        if (article == null) {
            return;
        }

        int is_thumbs_up = mConfigInfo.is_thumbs_up;
        ivZanLottie.setVisibility(is_thumbs_up == 1 ? View.GONE : View.VISIBLE);
        ivZan.setVisibility(View.VISIBLE);
        ivZan.setImageResource(is_thumbs_up == 1 ? R.drawable.vedio_xq_zan_red : R.drawable.vedio_xq_zan);
        iniTvLike(is_thumbs_up);
        tv_like.setText(mConfigInfo.digg_num_display);
        ll_like.setOnClickListener(v -> {
            checkClick(() -> {
                // The button stays disabled until changeStatus gets the server's answer, which
                // blocks repeated toggles while a request is pending.
                ll_like.setEnabled(false);
                String title = is_thumbs_up == 0 ? "点赞" : "取消点赞";
                SensorsUtils.track(new SensorAwesomeVideoParam(article, title));


                if (mConfigInfo.is_thumbs_up == 0) {
                    mConfigInfo.digg_num++;
                } else {
                    mConfigInfo.digg_num--;
                }
                // Counts above 10,000 use integer division: 12,345 shows "1万" and 19,999 also
                // shows "1万". Exactly 10,000 is shown as "10000".
                if (mConfigInfo.digg_num > 10000) {
                    mConfigInfo.digg_num_display = mConfigInfo.digg_num / 10000 + "万";
                } else {
                    mConfigInfo.digg_num_display = mConfigInfo.digg_num + "";
                }
                int isup = is_thumbs_up == 0 ? 1 : 0;
                iniTvLike(isup);
                tv_like.setText(mConfigInfo.digg_num_display);
                // Liking plays the Lottie animation and applies the new state and request only
                // when it ends. Unliking applies them at once.
                if (is_thumbs_up == 0) {
                    ivZan.setVisibility(View.GONE);
                    ivZanLottie.playAnimation();
                    ivZanLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener removes itself, so the next like does not run this end
                            // handler twice.
                            ivZanLottie.removeAnimatorListener(this);
                            mConfigInfo.is_thumbs_up = 1;
                            initLikeStatus(mConfigInfo);
                            ivZanLottie.cancelAnimation();
                            ivZanLottie.setProgress(0);
                            changeStatus(article, isup);
                        }
                    });
                } else {
                    mConfigInfo.is_thumbs_up = 0;
                    initLikeStatus(mConfigInfo);
                    changeStatus(article, isup);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void iniTvLike(int is_thumbs_up) {
        tv_like.setTextColor(is_thumbs_up == 1 ? DeviceScreenUtils.getResourcesColor(R.color.color_fa5151) : DeviceScreenUtils.getResourcesColor(R.color.color_333333));
    }

    /**
     * Re-enables the like button whether the request succeeds or fails; only success posts a
     * LikeEvent so other screens can update.
     */
    final void changeStatus(Article article, int status) {
        Disposable disposable = ApiService.Companion.getInstance().diggPut(article.id, status).subscribe(returnBean -> {
            ll_like.setEnabled(true);
            // 点赞  成功了  发送 通知
            BusProvider.post(new LikeEvent(article, status == 1));
        }, throwable -> {
            ll_like.setEnabled(true);
        });
        mCompositeDisposable.add(disposable);
    }

    private void initMyView() {
        setAllowReturnTransitionOverlap(false);
        setAllowEnterTransitionOverlap(false);
        // The return value is discarded, so this call has no effect on the fields.
        getMArticle();
        mBottomView.setVisibility(View.VISIBLE);
        // A retry on the error overlay reloads the related list only when the network is up;
        // otherwise it shows the network error toast.
        mFlContentError.setOnClickListener(view -> {
            if (NClick.isFastClick()) {
                if (NetCheckUtils.isNetworkAvailable(mAct)) {
                    startLoadData(false, false);
                } else {
                    ToastUtils.toast(getString(R.string.network_error_msg));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
        LogUtils.d("lm", "initMyView 消耗时间 -->" + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        // After preparation, playback starts if the fragment is still resumed; if not,
        // mIsPlayVideo is cleared so onResume starts playback instead.
        prepareVideoPlayer(() -> {
            if (mIsOnResume) {
                startVideoPlay();
            } else {
                mIsPlayVideo = false;
            }
        });

        //计时器
        addTime();
        //发送时长
        uploadReadTime();

        //分享引导
        showShareGuide();
    }

    /**
     * The stored flag makes the share guide a one-shot: it is cleared as soon as the guide is
     * scheduled.
     */
    private void showShareGuide() {
        if (SP2Util.getBoolean("show_article_share_guide", false)) {
            showShareMask();
            SP2Util.putBoolean("show_article_share_guide", false);
        }
    }

    /**
     * 在分享按钮上显示引导蒙层，关闭后跳转到首页的我的页
     */
    private void showShareMask() {
        // Waits for a layout pass so the share icon has its real width and position, then removes
        // itself so the guide is built only once.
        bottomShareView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(bottomShareView)
                        .setAlpha(204)
                        .setHighTargetCorner(5)
                        .setHighTargetPadding(5)
                        .setHighTargetGraphStyle(1)
                        .setOverlayTarget(false)
                        .setAutoDismiss(true)
                        .setOutsideTouchable(false);
                // The guide component is centred on half of the share icon's width.
                ArticleShareComponent component = new ArticleShareComponent(bottomShareView.getWidth() / 2);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        AnimUtils.showGuideAnim(component.getContentView().findViewById(R.id.taskGuideFinger), 6, false);
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the guide opens the home activity with CLEAR_TOP on the mine
                        // tab, with "article_detail_third_money" as the tab extra.
                        Intent intent = new Intent(mAct, HomeActivity.class);
                        intent.putExtra("tabExtra", "article_detail_third_money");
                        intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.newInstance(mAct, intent);
                    }
                });
                builder.addComponent(component);
                guide = builder.createGuide();
                guide.setShouldCheckLocInWindow(true);
                guide.show(getActivity());
                bottomShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Subscribe
    public void articleReadTimeEvent(ArticleReadTimeEvent event) {

    }

    /**
     * Shows the animated red share prompt once, after scrolling, provided NClick.isFastClick()
     * returns true, no animation exists yet, and the related helper reports its title item state
     * as true.
     */
    private void checkShowBottomShareView() {
        if (!NClick.isFastClick()) {
            return;
        }
        if (mBottomShareAnim != null) {
            return;
        }
        if (isAlreadyLoad) {
            return;
        }
        if (relateArticleHelper == null || !relateArticleHelper.getRelateTitleItemState()) {
            return;
        }
        tvSharePrompt.setVisibility(View.VISIBLE);
        // Uses the config's red_text when it is set and "红包" otherwise.
        if (mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.red_text)) {
            tvSharePrompt.setText(mConfigInfo.red_text);
        } else {
            tvSharePrompt.setText("红包");
        }
        mBottomShareAnim = AnimUtils.scaleCycleAnimated(tvSharePrompt);
        ivShare.setImageResource(R.drawable.article_details_bottom_share_big_icon);
        AnimUtils.scaleAnimated(ivShare, 400);
        isAlreadyLoad = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void scrollListener(VideoRelateArticleHelper relateArticleHelper) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (activity instanceof ContentCommonActivity) {
                mHandler = new MyHandler((ContentCommonActivity) activity, relateArticleHelper);
            }
            // On finger lift, a message is queued 5 ms later to start polling until the scroll
            // settles. Returning false lets the scroll view still handle the touch.
            mNestScrollView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(touchEventId, v), 5);

                    }
                }
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A logged-out user is sent to WeChat login, and on success the same share is retried. The
     * share URL falls back to the config's; when both are empty, nothing is shared.
     */
    private void videoShare(ShareEnum shareEnum, boolean isBean) {
        if (!MyApp.isLogin()) {
            ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    videoShare(shareEnum, isBean);
                }
            });
            return;
        }
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(article.share_url)) {
            if (mConfigInfo != null && !TextUtils.isEmpty(mConfigInfo.share_url)) {
                article.share_url = mConfigInfo.share_url;
            }
        }
        if (TextUtils.isEmpty(article.share_url)) {
            return;
        }

        // The source label is "video_detail_bottom" for bottom-bar shares and
        // "video_detail_share_panel" otherwise; success goes through onShareOk2 so surprise-dialog
        // shares are routed there.
        ShareInfo mShareInfo = new ShareInfo(article, isBean ? "video_detail_bottom" : "video_detail_share_panel", 0, shareFrom, shareEnum.getSensorName(), new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> responseModel) {
                onShareOk2(info, responseModel);
            }
        });
        // Only QQ, WEIXIN and WEIXIN_CIRCLE are handled; any other enum value does nothing.
        switch (shareEnum) {
            case QQ:
                shareToQQ(mShareInfo, shareEnum);
                break;
            case WEIXIN:
                shareWxhy(mShareInfo);
                break;
            case WEIXIN_CIRCLE:
                shareWxf(mShareInfo);
                break;
            default:
                break;
        }
    }

    /**
     * The circle share is throttled: ShareUtils.shareControl gets the configured allowed times and
     * interval, a stored counter (default 10) and the article id. The allowed branch shares
     * through WeChat with mode 1 and falls back to shareOneKey. The other branch falls back to a
     * friend share when the config's share_fai_share_wxhy is 1.
     */
    private void shareWxf(ShareInfo mShareInfo) {
        int share_pyq_times = AppConfigHelper.getNewsContentConfig().getShare_pyq_times();
        int share_pyq_interval = AppConfigHelper.getNewsContentConfig().getShare_pyq_interval();
        int share_pyq_count = PrefernceUtils.getInt(116, 10);//微信朋友圈分享次数
        mShareInfo.shareWayName = ShareEnum.WEIXIN_CIRCLE.getSensorName();
        mShareInfo.callBack = new ShareCallBack() {
            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> responseModel) {
                onShareOk2(info, responseModel);
            }
        };
        ArticleDetailsShareCallBack callBack = ArticleDetailsShareCallBack.getInstance().setShareBean(mShareInfo);
        ShareUtils.shareControl(share_pyq_times, share_pyq_count, share_pyq_interval, getMArticle().id, 1, aBoolean -> getWechat().share(getActivity(), 1, mShareInfo, callBack, () -> getWechat().shareOneKey(getActivity(), 1, mShareInfo, null)), () -> {
            int share_fai_share_wxhy = AppConfigHelper.getNewsContentConfig().getShare_fai_share_wxhy();
            if (share_fai_share_wxhy == 1) {
                wxCircleFail(mShareInfo);
            }
        });
    }

    /**
     * Any pending fallback is cancelled first, so only one delayed friend share exists. The new
     * one fires two seconds later on the main thread.
     */
    private void wxCircleFail(ShareInfo item) {
        if (shareFailSubscribe != null && !shareFailSubscribe.isDisposed()) {
            shareFailSubscribe.dispose();
            shareFailSubscribe = null;
        }
        shareFailSubscribe = Observable.timer(2, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(aLong -> shareWxhy(item),
                        Throwable::printStackTrace);
        mCompositeDisposable.add(shareFailSubscribe);
    }

    public Disposable shareFailSubscribe;

    /**
     * Looked up on each call instead of cached, so every share uses the instance the WechatModel
     * currently holds.
     */
    public WeixinImpl getWechat() {
        return ZqModel.getModel(WechatModel.class).getWechat();
    }

    /**
     * Shares with WeChat mode 2, the mode the surprise and bottom friend buttons reach through
     * WEIXIN; shareOneKey is the fallback.
     */
    private void shareWxhy(ShareInfo mShareInfo) {
        ArticleDetailsShareCallBack articleShareCallBack = ArticleDetailsShareCallBack.getInstance().setShareBean(mShareInfo);
        getWechat().share(getActivity(), 2, mShareInfo, articleShareCallBack, () -> getWechat().shareOneKey(getActivity(), 2, mShareInfo, null));
    }

    /**
     * The QQ share mode is 5 for QQ and 4 otherwise. The share is tracked right after the call is
     * made, without waiting for the auth callback; only auth completion goes on to shareQQ.
     */
    private void shareToQQ(ShareInfo item, ShareEnum shareEnum) {
        QQImpl qq = ZqModel.getModel(QQModel.class).getQQ();
        qq.setAuthListener(new AuthListener<Object>() {

            @Override
            public void onComplete(Object data) {
                item.shareWayName = ShareEnum.QQ.getSensorName();
                shareQQ(item);
            }

            @Override
            public void onFail(boolean isCancel, Exception throwable) {
            }
        });
        qq.share(getActivity(), shareEnum == ShareEnum.QQ ? 5 : 4, item, null, null);
        item.shareWayName = shareEnum.getSensorName();
        sensorShare(item);
    }

    /**
     * Loads the cover (thumb, else small_thumb), re-initialises the detail player when the kit
     * reports a different video, and then, after the progress ring is set up, attaches the player
     * and runs the given action.
     */
    private void prepareVideoPlayer(Runnable runnable) {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        ImageLoaderHelper.get().load(mIvThumb, !TextUtils.isEmpty(article.thumb) ? article.thumb : article.small_thumb, false);
        changeVideo = ShortVideoListKit.Companion.isChangeVideo(article);
        if (changeVideo) {
            ShortVideoListKit.Companion.initPlayerDetail(mAct, article, false);
        }
        // On first entry the config usually has not arrived yet, so the ring starts with the red
        // box hidden.
        boolean showRedBox = mConfigInfo != null ? mConfigInfo.isShowRedBox() : false;
        initCircleProgress2(2, showRedBox, () -> {
            ShortVideoListKit.Companion.initListen(getRewardViewHelper());
            addVideoView();
            RunLogger.debugAndSave("reward video detail start progress:" + videoPlayer.isPlaying());
            // If the player is already playing, as when it continues from the list, the reading
            // ring starts at once instead of waiting for a play event.
            if (videoPlayer.isPlaying()) {//已经开始播放触发进入动作
                startCircleProgress();
            }
            runnable.run();
        });
    }

    /**
     * Moves the shared player into this page: it is taken out of whatever parent held it, then
     * added full-size to the video container. The kit is told the player was removed from its old
     * place.
     */
    private void addVideoView() {
        ShortVideoListKit.Companion.setMVideoPlayIsRemove(true);
        // Clears every child of the old parent, not just the player.
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeAllViews();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GSYVideoHelper gsyVideoHelper = ShortVideoListKit.Companion.getGsyVideoHelper();
        if (gsyVideoHelper != null && getActivity() != null) {
            gsyVideoHelper.setVideoContext(getActivity());
        }
        video_container.removeAllViews();
        video_container.addView(videoPlayer, lp);
        ShortVideoListKit.Companion.instance().setDetail(true);
        // The player's own back button is pointed at this page's back handling each time it is
        // attached.
        ShortVideoListKit.Companion.instance().getBackButton().setOnClickListener(v -> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (!ShortVideoListKit.Companion.isFinish()) {
            videoPlayer.hideBottomControll();
        }
    }

    /**
     * Offline with an empty related list shows the error overlay and stops loading. Offline with
     * items already shown hides it and lets the caller go on.
     */
    private boolean checkNetWorkUI() {
        if (NetCheckUtils.isNetworkAvailable(mAct)) {
            flState(mFlContentError, View.GONE);
            return true;
        } else {
            if (relateArticleHelper != null && relateArticleHelper.getAdapter() != null && relateArticleHelper.getAdapter().getData().size() <= 0) {
                flState(mFlContentError, View.VISIBLE);
                return false;
            }
            flState(mFlContentError, View.GONE);
            return true;
        }
    }

    public boolean changeVideo;
    public boolean mIsPlayVideo;

    /**
     * Does nothing while a patch ad is showing or playback has finished. A pending patch ad or a
     * changed video restarts the article from the beginning and clears changeVideo; otherwise a
     * paused player resumes unless the splash ad is running.
     */
    private void startVideoPlay() {
        ShortVideoListKit.Companion.setToDetail(true);

        ShortVideoListKit.Companion.setPlayerVisibility(true);
        if (ShortVideoListKit.Companion.isShowPatch() || ShortVideoListKit.Companion.isFinish()) {
        } else {
            if (ShortVideoListKit.Companion.getMIsShowPatchAd() || changeVideo) {
                ShortVideoListKit.Companion.setMIsShowPatchAd(false);
                if (getMArticle() != null) {
                    ShortVideoListKit.Companion.playerVideo(mAct, getMArticle(), true);
                    changeVideo = false;
                }
            } else if (videoPlayer.isPaused()) {
                if (!MyApp.mIsStartSplashAd) {
                    ShortVideoListKit.Companion.onResume();
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void articleSetting() {
        if (mAct == null) {
            return;
        }
        new ArticleSettingDialog(mAct).show();
    }

    /**
     * A success that started from the surprise dialog is reported to the dialog once, and the flag
     * is cleared; every other success goes to the base class.
     */
    @Override
    public void onShareOk2(@Nullable ShareInfo shareInfo, @NotNull BaseResponseModel<NavDialogInfo> responseModel) {
        if (isSurpriceShare) {
            isSurpriceShare = false;
            if (surpriseDialog != null) {
                surpriseDialog.onShareSuccess(2, bottomShareType);
            }
        } else {
            super.onShareOk2(shareInfo, responseModel);
        }
    }

    /**
     * Opens the base share dialog for the current article with the current config. isCollect true
     * sets share source 10, which later videoShare calls also use until this runs again with
     * false.
     */
    private void openShareActivity(boolean isCollect) {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        shareFrom = isCollect ? 10 : 4;
        ShareInfo mShareInfo = new ShareInfo(article, "video_detail_share_panel", 0, shareFrom, "", new ShareCallBack() {
            @Override
            public void onShareErr() {
                super.onShareErr();
            }

            @Override
            public void onShareOk(@NotNull ShareInfo info, @NotNull BaseResponseModel<NavDialogInfo> responseModel) {
                onShareOk2(info, responseModel);
            }
        });
        openShareDialog(mShareInfo, article, mConfigInfo);
    }

    /**
     * Toggles the collect state on the server and updates the icon. A new collect shows a toast,
     * posts SampleEvent(3) and, when isShowCollectShare is set, opens the share panel. Both
     * outcomes are tracked and broadcast as FavoriteEvent and RemoveCollectEvent.
     */
    private void favoriteArticle() {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        ArticleUtils.collectArticle(article.id, collected -> {
            isCollected = collected;
            ivCollect.setSelected(isCollected);
            if (isCollected) {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success));
                BusProvider.post(new SampleEvent(3));
                if (isShowCollectShare) {
                    openShareActivity(true);
                }
            } else {
                ToastUtils.showSuccessToast(DeviceScreenUtils.getStr(R.string.collect_success_cancel));
            }
            String title = isCollected ? "收藏" : "取消收藏";

            SensorsUtils.track(new SensorFavoriteParam(article, title));
            BusProvider.post(new FavoriteEvent(true));
            BusProvider.post(new RemoveCollectEvent(article, isCollected));
            AnimationUtils.startViewImageAnim(ivCollect);//动画
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.t(TAG).d("onResume: ");
        // Both timers restart here: one for read-time seconds and one for the visible span that
        // onPause reports to the kit.
        mOnResumeTime = System.currentTimeMillis();
        mResumeTime = System.currentTimeMillis();
        mIsOnResume = true;
        ShortVideoListKit.Companion.setIsKeepScreenOn(getActivity(), true);
        ShortVideoListKit.Companion.setPlayerVisibility(true);

        videoPlayer.setFragmentFinishing(false);
        // When playback completes, the kit's last play URL is cleared.
        videoPlayer.setOnComplete(new Runnable() {
            @Override
            public void run() {
                ShortVideoListKit.Companion.setLastPlayUrl(null);
            }
        });

        ShortVideoListKit.Companion.instance().setActivity(getActivity());
        // The player's system share action opens this page's share panel instead.
        ShortVideoListKit.Companion.setBlockSystemShareListener(new Function1<Article, Unit>() {
            @Override
            public Unit invoke(Article article) {
                openShareActivity(false);
                return null;
            }
        });


        flState(mFlState, View.GONE);
        // Reloads related items after a 300 ms delay, and only if the list is empty, since showAll
        // is false.
        startLoadData(true, false);

        gsyVideoHelper = ShortVideoListKit.Companion.getGsyVideoHelper();
        if (gsyVideoHelper != null) {
            gsyVideoHelper.setOnBackListener(() ->
                    videoPlayer.getBackButton().setOnClickListener(view -> {
                        back();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }));
            gsyVideoHelper.setDetail(true);
        }

        // During a red-box reward pause the player is left as it is; onActionCallback clears the
        // flag before it calls onResume.
        if (isShowRedBoxReward) {
            return;
        }
        ShortVideoListKit.Companion.setToDetail(true);
        // A player with no parent has been taken elsewhere, such as by the list, so it is prepared
        // and attached again and its video restarted. Otherwise it is started unless mIsPlayVideo
        // is set.
        if (videoPlayer.getParent() == null) {
            changeVideo = true;
            prepareVideoPlayer(() -> startVideoPlay());
        } else {
            if (!mIsPlayVideo) {
                startVideoPlay();
            }
        }
        mIsPlayVideo = false;

    }

    @Override
    public void onPause() {
        // Runs the reverse of onResume: screen-on and player visibility are turned off, the patch
        // ad is destroyed, the player is paused, and the time shown is handed to the kit.
        super.onPause();

        Logcat.t(TAG).d("onPause: " + mResumeTime);
        mIsOnResume = false;
        mResumeTime = System.currentTimeMillis() - mResumeTime;
        ShortVideoListKit.Companion.setIsKeepScreenOn(getActivity(), false);

        ShortVideoListKit.Companion.setMResumeTime(mResumeTime);
        ShortVideoListKit.Companion.setPlayerVisibility(false);
        ShortVideoListKit.Companion.destroyPatchAd();
        videoPlayer.setFragmentFinishing(true);
        ShortVideoListKit.Companion.onPause();

        // When the activity is really finishing, the player leaves detail mode, is handed back to
        // the home activity, all videos are released, and its back button is cleared.
        if (getActivity() != null && getActivity().isFinishing()) {
            if (gsyVideoHelper != null) {
                gsyVideoHelper.setDetail(false);
            }
            ShortVideoListKit.Companion.setToDetail(false);
            videoPlayer.setActivity(HomeActivity.gHomeActivity);//更换activity
            GSYVideoManager.releaseAllVideos();
            videoPlayer.getBackButton().setOnClickListener(null);

        }
        if (gsyVideoHelper != null) {
            gsyVideoHelper.setOnBackListener(null);
        }

        addTime();
        //保存时长
        uploadReadTime();

    }

    /**
     * The helper and its ads are released before the views are removed, then the kit is released
     * and the base cleanup runs.
     */
    @Override
    public void releaseResource() {
        if (relateArticleHelper != null) {
            relateArticleHelper.onDestroy();
            if (relateArticleHelper.getAdapter() != null) {
                relateArticleHelper.getAdapter().destroyAd();
            }
        }
        if (mWebContainer != null) {
            mWebContainer.removeAllViews();
        }
        if (tvSharePrompt != null) {
            tvSharePrompt.setAnimation(null);
        }
        ShortVideoListKit.Companion.release();
        super.releaseResource();
    }

    @Override
    public void onOperate(int type, Bundle extras) {
        // Operation type 5 is treated as back; all other types are ignored.
        if (type == 5) {
            back();
        }
    }

    private void back() {
        // An article from an "external_keep_alive" scene, with no HomeActivity alive, first opens
        // the news tab so leaving does not close the app. Exit then goes to the listener if one is
        // set, else finish().
        if (getMArticle() != null && !TextUtils.isEmpty(getMArticle().scene_id) && getMArticle().scene_id.startsWith("external_keep_alive") && !ActivityManager.isActivityExist(HomeActivity.class)) {
            NavHelper.gotoNewsTab(getActivity());
        }
        if (mListener != null) {
            mListener.onExit();
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logcat.t(TAG).d("onSaveInstanceState: ");
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound here, before onActivityCreated, which uses them all.
        exposureContainer = view.findViewById(R.id.rlt_bottom_exposure);
        mWebContainer = view.findViewById(R.id.web_container);
        mNestScrollView = view.findViewById(R.id.nest_scroll_view);
        mLlTitleLayout = view.findViewById(R.id.ll_head_layout);

        bottomShareView = view.findViewById(R.id.bottom_share_icon_layout);
        mFlShowLoading = view.findViewById(R.id.fl_show_loading);
        mBottomView = view.findViewById(R.id.article_bottom_share);
        llShareFriends = view.findViewById(R.id.ll_share_friends);
        ivCollect = view.findViewById(R.id.iv_collect);
        iv_collect_layout = view.findViewById(R.id.iv_collect_layout);
        mTitleLayout = view.findViewById(R.id.title_layout);
        // The share icon comes from another package's R class; onClick matches that same id.
        ivShare = view.findViewById(com.xzkj.sharewifimanage.R.id.z2);
        tvComment = view.findViewById(R.id.tv_comment);
        mFlContentError = view.findViewById(R.id.fl_content_error);
        tvCommentCount = view.findViewById(R.id.ivGoldPrompt2);
        tvSharePrompt = view.findViewById(R.id.ivSharePrompt);
        video_container = view.findViewById(R.id.video_container);
        tv_share_friend_hint = view.findViewById(R.id.tv_share_friend_hint);
        tv_share_friends_hint = view.findViewById(R.id.tv_share_friends_hint);
        ivZan = view.findViewById(R.id.ivZan);
        ivZanLottie = view.findViewById(R.id.ivZanLottie);
        tv_like = view.findViewById(R.id.tv_like);
        ll_like = view.findViewById(R.id.ll_like);
        mFlState = view.findViewById(R.id.fl_state);
        mIvThumb = view.findViewById(R.id.iv_video_detail_thumb);
        ll_send_friend = view.findViewById(R.id.ll_send_friend);
        ivShareWechat = view.findViewById(R.id.ivShareWechat);
        tvShareWechatTxt = view.findViewById(R.id.tvShareWechatTxt);
        view.findViewById(R.id.iv_comment).setOnClickListener(this);
        view.findViewById(R.id.comment_layout).setOnClickListener(this);

        view.findViewById(R.id.bottom_share_icon_layout).setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        iv_collect_layout.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSharePrompt.setVisibility(View.GONE);
        mFlState.setVisibility(View.VISIBLE);
        // The state overlay is visible until onResume hides it.
        flState(mFlState, View.VISIBLE);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Any key, including back, dismisses the share guide. Returning false keeps the key's
        // normal handling.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (guide != null) {
                guide.dismiss();
            }
            return false;
        });
        // Posted so the status bar is styled after the view is attached, and only while an
        // activity is present.
        video_container.post(() -> {
            if (getActivity() != null) {
                initStatusBarForDarkFont(R.color.black, true, false);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logcat.t(TAG).d("onViewStateRestored: ");
    }

    @Override
    public void onDestroy() {
        // Pending scroll-poll messages are dropped. The static handler is cleared only when it
        // belongs to this fragment, so another fragment's handler is kept.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (mHandler instanceof MyHandler && ((MyHandler) mHandler).relateArticleHelper == relateArticleHelper) {
                mHandler = null;
            }
        }
        super.onDestroy();
        Logcat.t(TAG).d("onDestroy: ");
    }

    @Override
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each action goes through checkClick. The comment text opens the comment dialog, the
        // comment icons open the full comment list with the article as JSON and its id, collect
        // toggles favorite, and the share entries open the share panel.
        switch (v.getId()) {
            case R.id.tv_comment:
                checkClick(() ->
                        toPostComment()
                );
                break;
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
            case R.id.iv_collect_layout:
            case R.id.iv_collect:
                checkClick(() ->
                        favoriteArticle()
                );
                break;
            case R.id.iv_more:
            case R.id.bottom_share_icon_layout:
            case com.xzkj.sharewifimanage.R.id.z2:
                checkClick(() ->

                        openShareActivity(false)
                );
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 发送评论
     */
    private void postComment(Dialog dialog, ProgressBar bar, @Nullable String comment, String replyId) {
        Article article = getMArticle();
        if (article == null) {
            return;
        }
        Disposable disposable = ApiService.Companion.getInstance().postComment(article.id, comment, replyId, 1)
                .subscribe(model -> {
                    if (getActivity() == null) {
                        return;
                    }
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                    ToastUtils.showCommentDialog(model.getScore());
                    ArticleComment items = model.items;

                    startLoadData(false, true);
                    if (items != null) {
                        SensorsUtils.track(new SensorPostContentCommentParam(article, items.id, items.isReplay ? "回复评论" : "内容评论"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        initCommentFlag(true);
                    }
                }, e -> {
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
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

    /**
     * The comment dialog opens only while the fragment is added and resumed by both its own flag
     * and the base class check.
     */
    private void toPostComment() {
        if (isAdded()) {
            if (!mIsOnResume) {
                return;
            }
            if (mAct == null || !isOnResume()) {
                return;
            }
            CommentDialog commentDialog = new CommentDialog(mAct, (dialog, bar, s) -> postComment(dialog, bar, null, s));
            commentDialog.show();
        }
    }

    public onClickListener mListener;

    /**
     * The listener, when set, replaces finish() as the way back() leaves the page.
     */
    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onRewardOk(@NotNull RewardBean model) {
        // A granted reward can change the red-box and task state, so the detail config is fetched
        // again.
        super.onRewardOk(model);
        initArticleDetailData();
    }

    // 领取任务奖励后刷新详情配置
    public void onNavHelp(Object data) {
        // The config is refreshed only for the task reward and time lucky reward actions, and for
        // actions whose name starts with "beread_extra_reward".
        TaskCenterHelper.goClickEvent(mCompositeDisposable, getActivity(), data, getSensorsPageName(), info -> {
            String action = info.action;
            if ("task_reward_action".equals(action) || "time_lucky_reward".equals(action)
                    || (action != null && action.startsWith("beread_extra_reward"))) {
                initArticleDetailData();
            }
        });
    }

    /**
     * The network check runs first and can show the error overlay. The list loads only when it is
     * empty or showAll is set. With delayed, the load waits 300 ms and then checks that the
     * fragment is still added, the views exist and it is still resumed.
     */
    public void startLoadData(boolean delayed, boolean showAll) {
        if (relateArticleHelper != null && relateArticleHelper.getAdapter() != null) {
            LogUtils.d("startLoadData :: " + relateArticleHelper.getAdapter().getData().size());
        }
        if (!checkNetWorkUI()) {
            return;
        }
        if (relateArticleHelper == null || relateArticleHelper.getAdapter() == null) {
            return;
        }
        if (relateArticleHelper.getAdapter().getData().size() <= 0 || showAll) {
            if (mFlShowLoading != null) {
                if (delayed) {
                    mFlShowLoading.postDelayed(() -> {
                        if (isAdded()) {
                            if (relateArticleHelper != null && mFlShowLoading != null && mTitleLayout != null && mIsOnResume) {
                                relateArticleHelper.httpLoadData(mFlShowLoading, mLlTitleLayout, showAll);
                            }
                        }
                    }, 300);
                } else {
                    relateArticleHelper.httpLoadData(mFlShowLoading, mLlTitleLayout, showAll);
                }
            }
        }
    }

    /**
     * Detects the end of a scroll: each message compares the scroll view's Y with the Y seen last
     * time. When they match, the helper reports the visible items; when they differ, the position
     * is stored and another message is queued 1 ms later. The activity is held weakly so a pending
     * message does not keep it alive.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<ContentCommonActivity> mOuter;
        public final VideoRelateArticleHelper relateArticleHelper;

        public MyHandler(ContentCommonActivity mOuter, VideoRelateArticleHelper helper) {
            this.mOuter = new WeakReference<>(mOuter);
            this.relateArticleHelper = helper;
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            getMessageListener(msg);
        }

        private void getMessageListener(@NotNull Message msg) {
            try {
                ContentCommonActivity activity = mOuter.get();
                if (activity == null) {
                    return;
                }
                // The message carries the touched scroll view as its object, as queued by the
                // touch listener and by this handler.
                View mScrollView = (View) msg.obj;
                if (msg.what == touchEventId) {
                    if (lastY == mScrollView.getScrollY()) {
                        if (relateArticleHelper != null) {
                            relateArticleHelper.sensorShow();
                        }

                    } else {
                        // The static handler is used, not this instance, so polling continues only
                        // while the field is set.
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(touchEventId, mScrollView), 1);
                        }
                        lastY = mScrollView.getScrollY();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message code that marks scroll-poll messages in MyHandler.
     */
    public static final int touchEventId = -9983761;
    /**
     * Static and shared by all instances; it holds the last scroll Y seen while polling.
     */
    public static int lastY = 0;

    /**
     * A font size change refreshes the related list and the title, but only once the helper
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextChange(FontSizeChangeEvent event) {
        if (relateArticleHelper != null) {
            relateArticleHelper.notifyTextSize();
            mTitleLayout.notifyTextSize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
    }

    /**
     * A task change on the detail page can change what the config shows, so it is fetched again.
     */
    @Subscribe
    public void onTaskChangeEvent(ArticleDetailTaskChangeEvent event) {
        initArticleDetailData();
    }

    /**
     * Tracks the end of playback for the item with the kit's last position and total progress, and
     * is called before switching to a related video.
     */
    public void sensorEndPlayVideoParam(Article item) {

        long lastPlayProgress = ShortVideoListKit.Companion.getLastPlayProgress();
        long totalProgress = ShortVideoListKit.Companion.getTotalProgress();
        SensorsUtils.track(new SensorEndPlayVideoParam(item, totalProgress, lastPlayProgress));
    }


    /**
     * Only events whose update flag is false toggle the collect state. The FavoriteEvent this page
     * posts has update true, so it does not toggle again.
     */
    @Subscribe
    public void favoriteEvent(FavoriteEvent event) {
        if (!event.update) {
            favoriteArticle();
        }
    }

    public interface onClickListener {
        void onExit();
    }


    /**
     * Action 0 pauses the page for the red-box reward and 1 resumes it. The flag is set before the
     * pause and cleared before the resume so that onResume does the full restart.
     */
    @Override
    public void onActionCallback(int actionType) {
        if (actionType == 0) {
            isShowRedBoxReward = true;
            onPause();
        } else if (actionType == 1) {
            isShowRedBoxReward = false;
            onResume();
        }
    }

    @Override
    public void onShareDialogItemClick(@NotNull String itemName) {
        // Of the share dialog items, only the font entry is handled here; it opens the article
        // text-size settings.
        if (ShareEnum.getShareEnum(itemName) == ShareEnum.FONT) {
            articleSetting();
        }
    }
}
