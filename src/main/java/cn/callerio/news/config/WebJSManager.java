/*
 * Connects an in-page JavaScript bridge to native app actions: the nested Builder picks a list of
 * handler names, the constructor registers every non-empty name, and each registered name is
 * routed to one dispatcher, onRegisterHandler, which switches on that name. Handlers parse the
 * page's JSON argument and then open screens, share content, show or preload ads, download files
 * or call the server. Results go back through callJs or the per-call CallBackFunction. Rx
 * subscriptions gather in mDisposables and task fields gather browse-start results until
 * onDestroy, which must run when the host page goes away and after which dispatch stops because
 * the activity reference is cleared.
 */
package cn.callerio.news.config;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.helper.ExchangeHelper;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.helper.RewardImgAdHelper;
import cn.callerio.news.helper.TTAdManagerHolder;
import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.mob.activity.InsertedSplashActivity;
import cn.callerio.news.model.AlipayUser;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleSensor;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.model.DialogInfo;
import cn.callerio.news.model.InstallCallback;
import cn.callerio.news.model.LoadAd;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.h5.H5DeviceInfo;
import cn.callerio.news.model.home.H5ArticleBean;
import cn.callerio.news.model.http.HttpDialogRewardInfo;
import cn.callerio.news.model.http.WebRewardStatus;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.model.mytab.UserCenterItemInfo;
import cn.callerio.news.model.share.QQModel;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.download.DownManager;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.service.share.MiniProgram;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.share.impl.WxApiHandler;
import cn.callerio.news.service.share.listener.AuthListener;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.service.webview.WebViewX5AdFragment;
import cn.callerio.news.service.webview.X5WebViewFragment;
import cn.callerio.news.third.ad.reward.VideoCallback;
import cn.callerio.news.third.ad.reward.VideoHelper;
import cn.callerio.news.third.pay.AlipayAuth;
import cn.callerio.news.third.wolai.YYTuiManager;
import cn.callerio.news.third.xw.XWanManager;
import cn.callerio.news.third.zqgame.WebActivity;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.HotFeedActivity;
import cn.callerio.news.ui.homearticle.RedPacketFirstActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog;
import cn.callerio.news.ui.homearticle.fragment.ReadScheduleFragment;
import cn.callerio.news.ui.homearticle.fragment.ShowWebImageFragment;
import cn.callerio.news.ui.splash.ZQPermissionUtils;
import cn.callerio.news.ui.splash.ZQSplashAdLoadListenerHelper;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.UserCenterHelper;
import cn.callerio.news.ui.taskcenter.VideoPlayFragment;
import cn.callerio.news.ui.taskcenter.yuyue.MdWebViewActivity;
import cn.callerio.news.ui.usercenter.activity.BindPhone1Activity;
import cn.callerio.news.ui.usercenter.fragment.FeedbackFragment;
import cn.callerio.news.ui.usercenter.fragment.InviteCodeNewFragment;
import cn.callerio.news.utils.ArticleUtils;
import cn.callerio.news.utils.CopyUtils;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.FileUtils;
import cn.callerio.news.utils.ImageUtils;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ListUtils;
import cn.callerio.news.utils.NetworkUtils;
import cn.callerio.news.utils.NotificationsUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.PromptUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ShakeManager;
import cn.callerio.news.utils.ShareUtils;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.TransformUtil;
import cn.callerio.news.utils.WebViewUtils;
import cn.callerio.news.view.dialog.CustomDialog;
import cn.callerio.news.view.dialog.reward.RewardAdDialog;
import cn.callerio.news.view.dialog.reward.RewardBuilder;
import cn.callerio.news.view.home.HomeHelper;
import cn.callerio.news.view.webview.jsbridge.BridgeHandler;
import cn.callerio.news.view.webview.jsbridge.CallBackFunction;
import cn.callerio.news.view.webview.jsbridge.WebViewJavascriptBridge;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.ActivityManager;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.interstitial.slot.InterstitialSlot;
import ad.material.slot.SplashConfig;
import ad.material.slot.SlotConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.blankj.utilcode.util.ScreenUtils;
import app.config.common.search.SearchAppConfig;

import kotlin.jvm.functions.Function2;

/**
 * H5 方法管理类
 */
public class WebJSManager {

    /**
     * Handler name stored by the "needCallBack" handler and replayed by the no-argument callJs;
     * while it is null or empty that replay does nothing.
     */
    public String mNeedCallBackName;
    /**
     * Value sent with mNeedCallBackName on replay; it is whatever the page passed as "value" in
     * its last "needCallBack" call.
     */
    public String mNeedCallBackValue;
    /**
     * Parsed "record_time" of the last browse task, written only after the server accepts a
     * browseStart call; it stays 0 until then.
     */
    public int mTaskTime = 0;
    /**
     * Only the "reward_zhuanpan" handler assigns this dialog; onDestroy dismisses it and drops the
     * reference.
     */
    public Dialog mDialog;
    /**
     * Host activity used to launch screens and dialogs; onDestroy sets it to null, after which
     * onRegisterHandler returns before handling anything.
     */
    public FragmentActivity mAct;
    /**
     * Bridge used both to register handlers and to call into the page; when it is null,
     * registration and callJs do nothing.
     */
    public WebViewJavascriptBridge mWebView;
    /**
     * Task id of the last accepted browseStart request; getTaskId turns null into an empty string
     * for callers.
     */
    public String mTaskId;
    /**
     * Written only by the mini-program path when its browse-start request succeeds; getRewardFlag
     * returns "" while it is null.
     */
    public String mRewardFlag;
    /**
     * Created anew on each "start_shake" call, replacing any earlier reference; onDestroy stops
     * the current one.
     */
    public ShakeManager mShakeManager;
    /**
     * Logcat tag for dispatch logging; a null tag is replaced by "" the first time a handler runs.
     */
    public String mTag;
    /**
     * Every Rx subscription started here is added to this list so onDestroy can dispose them all
     * in one pass.
     */
    public List<Disposable> mDisposables;
    /**
     * The current file download; the progress dialog's cancel button pauses it, and each new
     * download overwrites this reference.
     */
    public BaseDownloadTask task;
    /**
     * Set when the user picks background download; from then on progress updates never reopen the
     * dialog for this manager, as nothing resets it.
     */
    public boolean hasShow;
    /**
     * Time in milliseconds of the last accepted "load_ad" call; starting at 0 means the first call
     * always passes the 4000 ms check.
     */
    public long actionHandleTime = 0;

    /**
     * Fields are assigned before registration because the registered handlers and the init signal
     * read mWebView and mAct; registration happens right here, so a null bridge means nothing gets
     * registered.
     */
    public WebJSManager(FragmentActivity act, WebViewJavascriptBridge webView, String tag, List<String> registerJsList) {
        mAct = act;
        mWebView = webView;
        mTag = tag;
        mDisposables = new ArrayList<>();
        initRegisterJs(registerJsList);
    }

    /**
     * Collects the constructor arguments; each add...JSNames method builds a fresh list, so
     * calling two of them keeps only the names from the last call.
     */
    public static class Builder {
        public FragmentActivity mAct;
        public WebViewJavascriptBridge mWebView;
        public String mTag;
        public List<String> mRegisterJSList;

        public Builder with(FragmentActivity act) {
            mAct = act;
            return this;
        }

        public Builder addView(WebViewJavascriptBridge webView) {
            mWebView = webView;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Handler names for general in-app web pages; only names listed here or added later
         * through registerJs reach the dispatcher, and a listed name with no matching case falls
         * through to its default branch.
         */
        public Builder addWebJSNames() {
            mRegisterJSList = new ArrayList<>();
            mRegisterJSList.add("to_bind_phone");//绑定手机号
            mRegisterJSList.add("to_application_market_score");//好评
            mRegisterJSList.add("user_logout");//注销
            mRegisterJSList.add("share_mini_program");//分享微信小程序
            mRegisterJSList.add("load_all_ad");//预加载
            mRegisterJSList.add("load_video_ad");//激励视频
            mRegisterJSList.add("toast_msg");//toast
            mRegisterJSList.add("open_x5_webview");//打开x5的webview
            mRegisterJSList.add("yue_tout_tiao");
            mRegisterJSList.add("open_bd_search");//百度搜索

            mRegisterJSList.add("reward_zhuanpan");//转盘

            mRegisterJSList.add("to_task_center_page");// 跳转到任务中心页签

            mRegisterJSList.add("openSome");
            mRegisterJSList.add("openVideo");//打开视频页
            mRegisterJSList.add("openHideIntent");//打开隐藏Intent

            mRegisterJSList.add("bindPay");
            mRegisterJSList.add("bindAlipay");

            mRegisterJSList.add("xmJumpToAd");//打开仙玩ad

            mRegisterJSList.add("get_version_name");//获取指定app版本号
            mRegisterJSList.add("get_common_params");//获取本app 网络参数
            mRegisterJSList.add("load_ad");// 预加载广告
            mRegisterJSList.add("show_ad");// 显示广告

            mRegisterJSList.add("jumpToWeappAd");//跳转到微信小程序
            mRegisterJSList.add("showRewardVideoAd");//加载激励视频广告
            mRegisterJSList.add("copyText");//复制
            mRegisterJSList.add("copyTextWithoutPrompt");//复制不弹toast
            mRegisterJSList.add("getFontSize");//获取当前字体大小
            mRegisterJSList.add("downloadOther");//下载
            mRegisterJSList.add("activityTakeIn");//参加活动
            mRegisterJSList.add("get_old_ua");//获取webview的ua信息
            mRegisterJSList.add("get_server_ua");//获取服务器的的ua
            mRegisterJSList.add("set_ua");//设置webview的ua
            mRegisterJSList.add("shareWxf");//分享到微信朋友圈
            mRegisterJSList.add("shareImgWxf");//分享图片到微信朋友圈
            mRegisterJSList.add("shareImgWx");//分享图片到微信好友
            mRegisterJSList.add("shareWxhy");//分享到微信好友
            mRegisterJSList.add("shareQzone");//分享到QQ空间
            mRegisterJSList.add("shareQhy");//分享到手qq
            mRegisterJSList.add("shareQhyMore");//分享到手qq
            mRegisterJSList.add("jumpUpper");//关闭当前WebView
            mRegisterJSList.add("closeWindow");//关闭当前WebView
            mRegisterJSList.add("jumpInvite");//邀请好友
            mRegisterJSList.add("openRecord");            // 跳转到兑换记录
            mRegisterJSList.add("JumpGoodsDetail");//商品详情

            mRegisterJSList.add("bindPhoneNumber");//绑定手机号

            mRegisterJSList.add("toExchange");  // 跳转到提现页面
            mRegisterJSList.add("wechat_withdraw");  // 跳转到提现页面
            mRegisterJSList.add("toExchangeRecord");// 跳转到兑换记录

            mRegisterJSList.add("grab_red_envelope");//抢红包
            mRegisterJSList.add("refreshRedPackageStatus");//刷新用户中心
            mRegisterJSList.add("receive_new_red");//领取新手红包
            mRegisterJSList.add("fill_invite_code");// 邀请码填写界面
            mRegisterJSList.add("to_home_page");// 跳转到首页
            mRegisterJSList.add("to_video_page");// 跳转到视频页
            mRegisterJSList.add("to_me_page");// 跳转到个人页
            mRegisterJSList.add("to_article");// 跳转到单独的文章
            mRegisterJSList.add("reward_feedback");// 反馈界面
            mRegisterJSList.add("chat_with_qq");// 去聊天界面
            mRegisterJSList.add("joinQQGroup");// 加入QQ群
            mRegisterJSList.add("JumpTask");

            mRegisterJSList.add("share2WeChatTimelineByOneKey");// 一键分享到朋友圈
            mRegisterJSList.add("share2WeChatFriendsByOneKey");// 一键分享给微信好友
            mRegisterJSList.add("share2WeChatFriendsPicByOneKey");// 一键分享图片给微信好友

            mRegisterJSList.add("saveImage");// 图片保存到相册
            mRegisterJSList.add("saveImageNoTips");// 不带toast
            mRegisterJSList.add("savePic");
            mRegisterJSList.add("savePicDirect");//直接保存

            mRegisterJSList.add("isNotificationEnabled");//检测通知是否打开
            mRegisterJSList.add("toAppSetting");//跳转应用详情设置界面
            mRegisterJSList.add("startSetting");//跳转设置界面
            mRegisterJSList.add("sendSMS");//发送短信
            mRegisterJSList.add("bindWechat");//绑定微信

            mRegisterJSList.add("needCallBack");
            mRegisterJSList.add("openSourceUrl");
            mRegisterJSList.add("openArticle");
            mRegisterJSList.add("islogin");
            mRegisterJSList.add("wap_login");
            mRegisterJSList.add("startWx");
            mRegisterJSList.add("isInstall");
            mRegisterJSList.add("reward_two_ad");
            mRegisterJSList.add("JumpTask");
            mRegisterJSList.add("show_contacts_dialog");
            mRegisterJSList.add("get_all_contacts");
            mRegisterJSList.add("zhuan_pan_gift");
            mRegisterJSList.add("jpush_ad");
            mRegisterJSList.add("get_device_info");
            mRegisterJSList.add("open_yuyuetui");
            mRegisterJSList.add("show_reward_video_and_sign");
            mRegisterJSList.add("show_sign_reward_dialog");
            return this;
        }

        /**
         * Smaller set for article detail pages: callback replay, opening links and articles, image
         * clicks, login and device info.
         */
        public Builder addArticleDetailsJSNames() {
            mRegisterJSList = new ArrayList<>();
            mRegisterJSList.add("needCallBack");
            mRegisterJSList.add("openSourceUrl");
            mRegisterJSList.add("openArticle");
            mRegisterJSList.add("onImgClick");
            mRegisterJSList.add("wap_login");
            mRegisterJSList.add("get_device_info");
            return this;
        }

        /**
         * Set for the web activity: ad loading and showing, mini-program launch, image and one-key
         * sharing, withdrawal and reward ads.
         */
        public Builder addWebActivityJSNames() {
            mRegisterJSList = new ArrayList<>();
            mRegisterJSList.add("open_x5_webview");//打开x5的webview
            mRegisterJSList.add("load_ad");// 预加载广告
            mRegisterJSList.add("show_ad");// 显示广告
            mRegisterJSList.add("jumpToWeappAd");//跳转到微信小程序
            mRegisterJSList.add("shareImgWxf");//分享图片到微信朋友圈
            mRegisterJSList.add("shareImgWx");//分享图片到微信好友
            mRegisterJSList.add("wechat_withdraw");  // 跳转到提现页面
            mRegisterJSList.add("share2WeChatTimelineByOneKey");// 一键分享到朋友圈
            mRegisterJSList.add("share2WeChatFriendsByOneKey");// 一键分享给微信好友
            mRegisterJSList.add("openSourceUrl");
            mRegisterJSList.add("reward_two_ad");
            return this;
        }

        /**
         * If no add...JSNames method was called, the list is null and the new manager registers
         * nothing and sends no init signal.
         */
        public WebJSManager build() {
            return new WebJSManager(mAct, mWebView, mTag, mRegisterJSList);
        }
    }

    /**
     * 初始化注册JS名称
     */
    private void initRegisterJs(List<String> registerJsList) {
        // A null or empty list returns before the init signal, so a page on such a manager never
        // receives "js_bridge_init_success".
        if (registerJsList == null || registerJsList.size() <= 0) {
            return;
        }
        // Blank names are skipped; each remaining name is bound to the shared dispatcher through
        // registerJs.
        for (String jsName : registerJsList) {
            if (!TextUtils.isEmpty(jsName)) {
                registerJs(jsName);
            }
        }
        // Sent only after every name is registered, so the page can treat this signal as the point
        // where its calls start to work.
        callJs("js_bridge_init_success", "1");
    }

    /**
     * Replays the name and value last stored by the page's "needCallBack" request, letting the
     * host trigger that page callback later.
     */
    public void callJs() {
        callJs(mNeedCallBackName, mNeedCallBackValue);
    }

    /**
     * Dismisses only a showing dialog of a live activity; any exception is printed and swallowed
     * so teardown races cannot crash the download callbacks.
     */
    private void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && !mAct.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses share JSON and requires a thumb: empty input, a failed parse or an empty thumb all
     * call errorListener with null, otherwise listener receives the ShareInfo; listener itself is
     * called without a null check.
     */
    private void setShareInfo(String param, CallBackParamListener listener, CallBackParamListener errorListener) {
        if (TextUtils.isEmpty(param)) {
            if (errorListener != null) {
                errorListener.onCallBack(null);
            }
            return;
        }
        ShareInfo info = JsonUtils.fromJson(param, ShareInfo.class);
        if (info == null || TextUtils.isEmpty(info.thumb)) {
            if (errorListener != null) {
                errorListener.onCallBack(null);
            }
            return;
        }
        String url = info.url;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/video/")) {
                info.is_video = true;
            }
        }
        listener.onCallBack(info);
    }

    /**
     * Toast is posted to the main thread because share failure callbacks may arrive on another
     * thread.
     */
    private void shareErr() {
        RunUtils.runByMainThread(() -> ToastUtils.toastLong("分享失败"));
    }

    /**
     * Uses getShareInfo, which does not require a thumb; the auth listener is installed before
     * share so a completed share reports "shareCallback" with "1" to the page.
     */
    private void shareQQZone(String param) {
        ShareInfo info = getShareInfo(param);
        if (info != null) {
            // The listener lives on the shared QQ object, so it replaces whatever listener an
            // earlier share installed.
            ZqModel.getModel(QQModel.class).getQQ().setAuthListener(new AuthListener<Object>() {
                @Override
                public void onComplete(Object info) {
                    callJs("shareCallback", "1");
                }

                @Override
                public void onFail(boolean isCancel, Exception e) {
                    shareErr();
                }
            });
            ZqModel.getModel(QQModel.class).getQQ().share(mAct, 4, info, null, null);
        }
    }

    /**
     * Returns null for empty or unparseable input; when a thumb is present it is handed to
     * ArticleUtils.downCover before the info is returned, and a missing thumb is not rejected
     * here.
     */
    @Nullable
    private ShareInfo getShareInfo(String param) {
        ShareInfo info = null;
        if (!TextUtils.isEmpty(param)) {
            info = JsonUtils.getObject(param, ShareInfo.class);
            if (info != null) {
                if (!TextUtils.isEmpty(info.thumb)) {
                    ArticleUtils.downCover(info.thumb);
                }
            }
        }
        return info;
    }

    /**
     * The listener is set before parsing, so it is in place even when setShareInfo rejects the
     * input and shareErr runs instead.
     */
    private void shareQQFriend(String param, String fromName) {
        ZqModel.getModel(QQModel.class).getQQ().setAuthListener(new AuthListener<Object>() {
            @Override
            public void onComplete(Object info) {
                callJs("shareCallback", "1");
            }

            @Override
            public void onFail(boolean isCancel, Exception e) {
                shareErr();
            }
        });
        setShareInfo(param, object -> {
            ShareInfo info = (ShareInfo) object;
            if (info != null) {
                // Type code 5 is the default; only the "shareQhyMore" entry takes the type from
                // the page's own "type" field.
                int qqShareType = 5;
                if ("shareQhyMore".equals(fromName)) {
                    qqShareType = info.type;
                }
                ZqModel.getModel(QQModel.class).getQQ().share(mAct, qqShareType, info, null, null);
            }
        }, object -> shareErr());
    }

    /**
     * Sends a single image to a WeChat friend with type code 6; with two or more thumbs the parsed
     * info is dropped and nothing is shared.
     */
    private void shareWechatFriendImg(String param) {
        setShareInfo(param, object -> {
            ShareInfo info = (ShareInfo) object;
            if (info == null) {
                return;
            }
            if (ListUtils.isEmpty(info.thumbs) || info.thumbs.size() == 1) {
                // First callback reports success to the page; the second runs shareOneKey with the
                // same type code and info.
                ZqModel.getModel(WechatModel.class).getWechat().share(mAct, 6, info,
                        () -> callJs("shareCallback", "1"),
                        () -> ZqModel.getModel(WechatModel.class).getWechat().shareOneKey(mAct, 6, info, null));
            }
        }, object -> shareErr());
    }

    /**
     * Link share to a WeChat friend with type code 2, with the same success and second callbacks
     * as the image variants.
     */
    private void shareWechatFriend(String param) {
        setShareInfo(param, object -> {
            ShareInfo info = (ShareInfo) object;
            if (info != null) {
                ZqModel.getModel(WechatModel.class).getWechat().share(mAct, 2, info,
                        () -> callJs("shareCallback", "1"),
                        () -> ZqModel.getModel(WechatModel.class).getWechat().shareOneKey(mAct, 2, info, null));
            }
        }, object -> shareErr());
    }

    /**
     * Timeline image share with type code 8; like the friend image share it only acts on zero or
     * one thumb.
     */
    private void shareWechatImg(String param) {
        setShareInfo(param, object -> {
            ShareInfo info = (ShareInfo) object;
            if (info == null) {
                return;
            }
            if (ListUtils.isEmpty(info.thumbs) || info.thumbs.size() == 1) {
                ZqModel.getModel(WechatModel.class).getWechat().share(mAct, 8, info,
                        () -> callJs("shareCallback", "1"),
                        () -> ZqModel.getModel(WechatModel.class).getWechat().shareOneKey(mAct, 8, info, null));
            }
        }, object -> shareErr());

    }

    /**
     * Timeline share: several thumbs go to the system multi-image share, while zero or one thumb
     * use type code 1 through the WeChat model.
     */
    private void shareWechat(String param) {
        setShareInfo(param, object -> {
            ShareInfo info = (ShareInfo) object;
            if (info != null) {
                // Exactly one thumb counts as the single-image case; e.g. three thumbs go to
                // toShareManyImage and one goes to share.
                if (!ListUtils.isEmpty(info.thumbs) && info.thumbs.size() != 1) {
                    toShareManyImage(info, info.thumbs);
                    return;
                } else {
                    ZqModel.getModel(WechatModel.class).getWechat().share(mAct, 1, info,
                            () -> callJs("shareCallback", "1"),
                            () -> ZqModel.getModel(WechatModel.class).getWechat().shareOneKey(mAct, 1, info, null));
                }
            }
        }, object -> shareErr());
    }

    /**
     * One-key share with the given type code; unlike setShareInfo it accepts info without a thumb.
     */
    private void shareWechatByOneKey(String param, int oneKeyWechatType) {
        ShareInfo info = getShareInfo(param);
        if (info != null) {
            // Uses the title as the description when only the title is set, e.g. {"title":"A"}
            // shares with description "A".
            if (TextUtils.isEmpty(info.description) && !TextUtils.isEmpty(info.title)) {
                info.description = info.title;
            }
            ZqModel.getModel(WechatModel.class).getWechat().shareOneKey(mAct, oneKeyWechatType, info, null);
        }
    }

    /**
     * Fetches every thumb in parallel and opens the share screen once all have arrived; a failed
     * fetch shows its message and leaves the count short, so that share never opens.
     */
    private void toShareManyImage(ShareInfo info, List<String> thumbs) {
        ArrayList<Uri> result = new ArrayList<>();
        for (int i = 0; i < thumbs.size(); i++) {
            Disposable subscribe = FileUtils.getFileByUrl(thumbs.get(i), true, R.string.loading).subscribe(file -> {
                result.add(Uri.fromFile(file));
                // Files are added in completion order, so the uri order can differ from the thumbs
                // order; the check fires on the download that makes the count equal, e.g. the
                // third of three.
                if (result.size() == thumbs.size()) {
                    ShareUtils.shareToTimeLineUI(mAct, info.title + "\n" + info.url, result);
                }
            }, throwable -> ToastUtils.toast(throwable.getMessage()));
            mDisposables.add(subscribe);
        }
    }

    /**
     * Downloads an app package with a notification and optional progress dialog, then starts
     * install; a null parse or empty url ends before any work.
     */
    private void downOtherApp(String data) {
        SpreadApp spreadApp = JsonUtils.fromJson(data, SpreadApp.class);
        if (spreadApp == null) {
            return;
        }
        if (TextUtils.isEmpty(spreadApp.url)) {
            return;
        }
        // A missing or non-positive id is derived from the url's hash, so the same url always
        // yields the same id.
        if (spreadApp.id <= 0) {
            spreadApp.id = spreadApp.url.hashCode();
        }
        if (!TextUtils.isEmpty(spreadApp.pkg)) {
            // Records the download id under the package name's hash so the id can be found from
            // the package name.
            SP2Util.putInt(spreadApp.pkg.hashCode(), spreadApp.id);
        }
        // The dialog defaults to shown: an empty show_dialog or "1" give true, and any other value
        // such as "0" gives false.
        boolean showDialog = TextUtils.isEmpty(spreadApp.show_dialog) || "1".equals(spreadApp.show_dialog);

        String targetPath = DownManager.getTargetPath(spreadApp.url);
        File file1 = new File(targetPath);
        // A file already at the target path goes straight to the installer and no download starts.
        if (file1.exists()) {
            mAct.startActivity(PackageUtils.getInstallIntent(targetPath));
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mAct);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mAct, "download");
        builder.setContentTitle(spreadApp.title)
                .setOnlyAlertOnce(true).setSmallIcon(R.drawable.download_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // On Android 8 and later a notification must belong to an existing channel, so the
        // "download" channel used by the builder is created here, without sound, vibration or
        // lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "下载通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setDescription("下载通知");
            mAct.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // The cancel button pauses the current task; the paused callback then stops the foreground
        // notification and closes the dialog.
        ProgressDialog progressDialog = showProgressDialog((dialog, which) -> {
            if (task != null) {
                task.pause();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        FileDownloader manager = FileDownloader.getImpl();
        // Uses notification id 1, the same id that progress updates and completion reuse, so one
        // notification is updated in place.
        manager.startForeground(1, builder.build());
        task = manager.create(spreadApp.url).setPath(targetPath).setListener(new FileDownloadListener() {
            @Override
            public void warn(BaseDownloadTask task) {
            }

            @Override
            public void pending(BaseDownloadTask task, int currentOffset, int totalLength) {
            }

            @Override
            public void paused(BaseDownloadTask task, int currentOffset, int totalLength) {
                manager.stopForeground(true);
                dismissDialog(progressDialog);
            }

            @Override
            public void progress(BaseDownloadTask task, int currentOffset, int totalLength) {
                // Widened to long before multiplying by 100, since e.g. 30,000,000 bytes times 100
                // would overflow int.
                long currentOffsetLength = currentOffset;
                long totalLengthLong = totalLength;
                try {
                    // Example: 5,000,000 of 20,000,000 bytes gives 25; a total length of 0 makes
                    // long division throw, and the catch below skips that update.
                    long percent = (currentOffsetLength * 100) / totalLengthLong;
                    // Progress goes to the page as "progressNum" with a whole percent string such
                    // as "25".
                    callJs("progressNum", String.valueOf((int) percent));
                    builder.setContentText(percent + "%" + "(" + FileUtils.formetFileSize(currentOffsetLength) + "/" + FileUtils.formetFileSize(totalLengthLong) + ")")
                            .setProgress(100, (int) percent, false);
                    notificationManager.notify(1, builder.build());

                    // The dialog is advanced by the gap between its bar and the new percent, e.g.
                    // bar at 20 and percent 25 adds 5, so the bar tracks the percent.
                    int mProgress = progressDialog.getProgress();
                    if (showDialog) {
                        // The dialog opens on the first progress event unless the user already
                        // sent the download to the background.
                        if (!progressDialog.isShowing() && !hasShow) {
                            progressDialog.show();
                        }
                        progressDialog.incrementProgressBy((int) (percent - mProgress));
                        progressDialog.setProgressNumberFormat(FileUtils.formetFileSize(currentOffsetLength) + "/" + FileUtils.formetFileSize(totalLengthLong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                // The content text is set but not posted again, because the notification is
                // cancelled right after.
                builder.setContentText("下载完成").setProgress(0, 0, false);
                manager.stopForeground(true);
                notificationManager.cancel(1);
                dismissDialog(progressDialog);
                // Install is started from the application context, so it does not depend on the
                // activity still being alive.
                BaseApplication.getAppContext()
                        .startActivity(PackageUtils.getInstallIntent(targetPath));
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // On failure the foreground notification stops, the dialog closes and the user is
                // told to retry; the task reference stays for the next call to overwrite.
                manager.stopForeground(true);
                dismissDialog(progressDialog);
                ToastUtils.showToast("下载失败，请重试");
            }

            @Override
            public void connected(BaseDownloadTask task, String requestUrl, boolean isResume, int currentOffset, int totalLength) {
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int currentOffset) {
            }
        });
        task.start();
    }

    /**
     * Builds a horizontal 0–100 dialog matching the percent values; the cancel button gets the
     * caller's listener and the background button hides the dialog for the rest of this manager's
     * life.
     */
    private ProgressDialog showProgressDialog(DialogInterface.OnClickListener onClickListener) {
        // 实例化ProgressDialog
        ProgressDialog progressDialog = new ProgressDialog(mAct);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "取消下载", onClickListener);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", (dialog, which) -> {
            hasShow = true;
            dismissDialog(progressDialog);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("文件下载");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        return progressDialog;
    }

    /**
     * Opens a url from JSON parameters; an empty url returns before anything starts, and "type"
     * picks the target screen.
     */
    private void openSourceUrl(String data) {
        Map<String, String> params = JsonUtils.getResponseParams(data);
        String url = params.get("url");
        String userAgent = params.get("user_agent");
        String taskId = params.get("task_id");
        String taskType = params.get("task_type");
        String recordTime = params.get("record_time");
        String browser_package = params.get("browser_package");
        String browser_activity = params.get("browser_activity");
        String is_show_time_record = params.get("is_show_time_record");
        String is_reward_read = params.get("is_reward_read");
        String need_slide = params.get("need_slide");
        String baidu_app_id = params.get("baidu_app_id");
        String isGame = params.get("is_game");
        String param = params.get("params");
        // Flags count as set only when they parse to 1, e.g. "1" gives true and "0" or a missing
        // key give false.
        boolean needParam = (1 == CtHelper.parseInteger(params.get("need_param")));
        boolean needBaiduAd = (1 == CtHelper.parseInteger(params.get("need_baidu_ad")));
        // A missing "type" keeps 0, the default in-app web screen; values other than 0, 1, 2, 5
        // and 6 open nothing.
        int type = 0;
        if (params.containsKey("type")) {
            type = CtHelper.parseInteger(params.get("type"));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // All task and display options travel to the web fragments in this bundle, including the
        // full original JSON under TASK_JSON.
        Bundle rewardBundle = new Bundle();
        if (params.containsKey("load_js")) {
            rewardBundle.putString(AppCons.LOAD_JS, params.get("load_js"));
        }
        rewardBundle.putString(AppCons.WEBVIEW_TITLE, "");
        rewardBundle.putString("url", url);
        rewardBundle.putString(AppCons.WEBVIEW_PARAM, param);
        rewardBundle.putBoolean(AppCons.NEED_BAIDU_AD, needBaiduAd);
        rewardBundle.putString(AppCons.BAIDU_APP_ID, baidu_app_id);
        rewardBundle.putBoolean(AppCons.NEED_PARAM, needParam);
        rewardBundle.putString(AppCons.TASK_ID, taskId);
        rewardBundle.putString(AppCons.IS_SHOW_TIME_RECORD, is_show_time_record);
        rewardBundle.putString(AppCons.IS_REWARD_READ, is_reward_read);
        rewardBundle.putString(AppCons.TASK_TYPE, taskType);
        rewardBundle.putString(AppCons.NEED_SLIDE, need_slide);
        rewardBundle.putString(AppCons.TASK_JSON, data);
        rewardBundle.putInt(AppCons.RECORD_TIME, CtHelper.parseInteger(recordTime));
        rewardBundle.putString(AppCons.USER_AGENT, userAgent);
        if (type == 0) {
            // For type 0, is_game "1" uses WebActivity with the game flag; everything else opens
            // WebViewFragment.
            if ("1".equals(isGame)) {
                WebActivity.toWeb(mAct, url, true);
            } else {
                MoreActivity.toActivity(mAct, WebViewFragment.class, rewardBundle);
            }
        } else if (type == 1) {
            MoreActivity.toActivity(mAct, WebViewAdFragment.class, rewardBundle);
        } else if (type == 5) {
            MoreActivity.toActivity(mAct, WebViewX5AdFragment.class, rewardBundle);
        } else if (type == 6) {
            WebActivity.toWeb(mAct, url, false);
        } else if (type == 2) {
            // Type 2 opens the url outside the app; with a task id and record time it first tells
            // the server the browse started, and only success stores the task fields and clears
            // MyApp.isCheckSplashAd.
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(recordTime)) {
                Disposable subscribe = ApiService.Companion.getInstance().browseStart(taskId).subscribe(response -> {
                            mTaskId = taskId;
                            mTaskTime = CtHelper.parseInteger(recordTime);
                            MyApp.isCheckSplashAd = false;
                        }
                        , throwable -> {
                        });
                mDisposables.add(subscribe);
            }
            // The launch does not wait for the browse-start response; NEW_TASK lets the viewer
            // start as its own task.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            try {
                // Pins a named browser only when it is installed and that activity resolves this
                // url; otherwise the system picks the viewer, and errors here still let the launch
                // go ahead.
                if (!TextUtils.isEmpty(browser_package) && !TextUtils.isEmpty(browser_activity)) {
                    if (WxApiHandler.appIsInstall(BaseApplication.getAppContext(), browser_package) && browser_package != null && browser_activity != null) {
                        // only an activity of that package that views this url
                        for (ResolveInfo info : mAct.getPackageManager().queryIntentActivities(new Intent(intent).setPackage(browser_package), 0)) {
                            if (browser_activity.equals(info.activityInfo.name)) {
                                intent.setClassName(browser_package, browser_activity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAct.startActivity(intent);
        }
    }

    /**
     * Fetches a reward dialog for the page's action and replies with a WebRewardStatus JSON; empty
     * input replies success false at once.
     */
    private void loadAdVideo(String param, CallBackFunction function) {
        if (TextUtils.isEmpty(param)) {
            WebRewardStatus status = new WebRewardStatus();
            status.success = false;
            function.onCallBack(JsonUtils.toJson(status));
            return;
        }
        Map<String, String> paramMap = JsonUtils.getResponseParams(param);
        String action = paramMap.get("action");
        String extra = paramMap.get("extra");
        // Without an "action" key no reply is sent at all, so the page's callback never fires for
        // that request.
        if (mAct != null && action != null) {
            RewardBuilder.Companion.fetchRewardDialogFromWeb(mAct, action, extra, ad -> {
                WebRewardStatus status = new WebRewardStatus();
                status.success = true;
                if (ad != null) {
                    // On success the ad's toString value becomes the data field; a null ad still
                    // replies success with no data.
                    status.data = ad.toString();
                }
                function.onCallBack(JsonUtils.toJson(status));
            }, () -> {
                WebRewardStatus status = new WebRewardStatus();
                status.success = false;
                function.onCallBack(JsonUtils.toJson(status));
            });
        }
    }

    /**
     * Loads dialog info for a video-reward source, preloads that source's video, then shows the
     * native video dialog with the score text.
     */
    private void getAdVideoReward(String params) {
        Map<String, String> returnParams = JsonUtils.getResponseParams(params);
        String score = returnParams.get("score");
        String source = returnParams.get("source");
        if (TextUtils.isEmpty(source)) {
            // An empty source becomes "REWARD_TWO_AD", both for the server request and for the ad
            // preload.
            source = "REWARD_TWO_AD";
        }
        String adSource = source;
        Disposable subscribe = ApiService.Companion.getInstance().getDialogInfo(source)
                .subscribe(baseHttpModel -> {
                    if (baseHttpModel.success && baseHttpModel.items != null) {
                        DialogInfo info = baseHttpModel.items;
                        VideoHelper.get().init(adSource, info.video_ad.ad).preLoadAd(adSource);
                        // Score formatting: "20" becomes "+20金币", and a missing score leaves an
                        // empty string.
                        if (score == null) {
                            info.score = "";
                        } else {
                            info.score = String.format("+%s金币", score);
                        }
                        CustomDialog.getInstance(mAct).isFromNativeViewVideo(info, adSource);
                    }
                }, throwable -> {
                });
        mDisposables.add(subscribe);
    }


    /**
     * Sends the app's extra network parameters as a JSON object to the page handler
     * "getAppUrlCbk".
     */
    private void getCommParams() {
        Map<String, String> extraParams = ZQNetUtils.getExtraParams();
        callJs("getAppUrlCbk", JsonUtils.toJson(extraParams));
    }

    /**
     * Replies through the page's callback with the url-encoded version name of the requested
     * package; with no callback nothing is sent.
     */
    private void getOtherAppVersionName(String params, CallBackFunction function) {
        Map<String, String> returnParams = JsonUtils.getResponseParams(params);
        String pkg = returnParams.get("pkg");
        String packageVersionName = PackageUtils.getTargetPackageVersionName(pkg);
        if (function != null) {
            function.onCallBack(ZQNetUtils.getUrlParamEncode(packageVersionName));
        }
    }

    /**
     * Replaces the bridge's user agent with the "user-agent" value; an empty value or null bridge
     * leaves it unchanged.
     */
    private void setUA(String param) {
        Map<String, String> result = JsonUtils.getResponseParams(param);
        String ua = result.get("user-agent");
        if (mWebView != null && !TextUtils.isEmpty(ua)) {
            mWebView.getSetting().setUserAgentString(ua);
        }
    }

    /**
     * 获取最新的ua
     */
    private void getServerUA() {
        // Sends the device model and current user agent to the server; the page gets
        // "get_server_ua_callback" once the request finishes, with the server UA or an empty value
        // on a missing field or an error.
        WebViewJavascriptBridge webView = mWebView;
        if (webView == null) {
            return;
        }
        String userAgent = mWebView.getSetting().getUserAgentString();
        Disposable subscribe = ApiService.Companion.getInstance().getUA(ZQNetUtils.getUrlParamEncode(Build.MODEL), userAgent)
                .subscribe(model -> {
                    Map<String, String> items = model.getItems();
                    if (items != null) {
                        String ua = items.get("user_agent");
                        if (!TextUtils.isEmpty(ua)) {
                            callJs("get_server_ua_callback", ua);
                            return;
                        }
                    }
                    callJs("get_server_ua_callback");
                }, throwable -> {
                    callJs("get_server_ua_callback");
                });
        mDisposables.add(subscribe);
    }

    /**
     * Starts shake detection that calls the page handler named by "shake_name", with
     * "shake_value", each time a shake is detected.
     */
    private void shake(String param) {
        Map<String, String> result = JsonUtils.getResponseParams(param);
        String shake_name = result.get("shake_name");
        String shake_value = result.get("shake_value");
        if (TextUtils.isEmpty(shake_name)) {
            // With no name given, the page must register a handler literally called "shake_name"
            // to receive shakes.
            shake_name = "shake_name";
        }
        if (mAct != null) {
            String finalShake_name = shake_name;
            mShakeManager = new ShakeManager(mAct);
            mShakeManager.setShakeListener(() -> {
                ToastUtils.toast("摇一摇了");
                callJs(finalShake_name, shake_value);
            });
        }
    }

    /**
     * Replies to the page method named in "method" with JSON holding isinstall "1" or "0" and the
     * given position as index; with no method name callJs drops it.
     */
    private void isInstallApp(String params) {
        Map<String, String> result = JsonUtils.getResponseParams(params);
        String methodName = result.get("method");
        String pkg = result.get("pkg");
        String position = result.get("position");
        boolean isInstall = PackageUtils.appIsInstall(pkg);
        InstallCallback callback = new InstallCallback();
        callback.isinstall = isInstall ? "1" : "0";
        callback.index = position;
        callJs(methodName, JsonUtils.toJson(callback));
    }

    /**
     * Reports whether notifications are enabled to the page method in "method"; without a method
     * nothing happens, not even the prompt.
     */
    private void isNotifacation(String params) {
        Map<String, String> returnParams = JsonUtils.getResponseParams(params);
        String method = returnParams.get("method");
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // When notifications are off, a dialog offers the settings screen, but the reply below is
        // "0" at once and does not wait for the user's choice.
        boolean isNotification = NotificationsUtils.isNotificationEnabled(mAct);
        if (!isNotification) {
            String msg = DeviceScreenUtils.getStr(R.string.app_name) + "每天会不定时推送给您一些精彩文章," + "点击浏览这些文章即可获得奖励";
            PromptUtils.showMessage(mAct, R.string.notification_info_title, msg, R.string.notification_info_cancel,
                    R.string.notification_info_sure,
                    (dialog, which) -> {
                        PackageUtils.openNotification(mAct);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    },
                    (dialog, which) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        }
        callJs(method, isNotification ? "1" : "0");
    }

    /**
     * 保存图片
     */
    private void saveImage(String imgUrl, boolean isShowToast) {
        // Saving to the gallery runs only after the storage permission check lets the callback
        // through.
        ZQPermissionUtils.checkSdCardPermission(mAct, () -> {
            ImageUtils.saveImageToGalleryByGlide(imgUrl, isShowToast);
        });
    }

    private void bindAlipay() {
        // The Alipay user from the auth flow is serialized and sent to "bindAlipayCallback".
        AlipayAuth.newInstance(mAct, userInfo ->
                callJs("bindAlipayCallback", JsonUtils.toJson((AlipayUser) userInfo)));
    }

    /**
     * Runs the WeChat bind flow and sends {"code":...} to "bindWechatCallback"; a null code sends
     * nothing. It calls the bridge directly, so unlike callJs it does not check for a null bridge.
     */
    private void bindWechat() {
        final ExchangeHelper helper = new ExchangeHelper();
        helper.init(mAct);
        helper.bindWx(code -> {
            if (code != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code.toString());
                    mWebView.callHandler("bindWechatCallback", jsonObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Plays the wheel-gift ad from a JSON list, walking entries in order until one starts or stops
     * the walk, and registers a global listener that loads every interstitial entry when the
     * splash load reports failure.
     */
    private void showZhuanPanGift(String param) {
        Log.e("AdDebug", "showZhuanPanGift : " + param);
        List<LoadAd> loadAdList = JsonUtils.fromJsonList(param, LoadAd.class);
        if (loadAdList == null || loadAdList.isEmpty()) {
            return;
        }
        // A successful splash load returns early; only a failure triggers the interstitial
        // entries, each shown as soon as it loads.
        ZQSplashAdLoadListenerHelper.mListener = success -> {
            if (success) {
                return;
            }
            for (LoadAd loadAd : loadAdList) {
                if (loadAd == null) {
                    continue;
                }
                if (TextUtils.equals("interstitial", loadAd.type)) {
                    SlotConfig mSlotConfig = TransformUtil.INSTANCE.transformSlotConfig(loadAd.config);

                    SplashConfig mSplashConfig = new SplashConfig();
                    // Example with a 1080 px screen: 1080 − 32 = 1048 goes to setHeightPercent and
                    // (1048 / 2) × 3 = 1572 to setWidthPercent.
                    int entironWidth = ScreenUtils.getScreenWidth() - 32;
                    mSplashConfig.setHeightPercent(entironWidth);
                    mSplashConfig.setWidthPercent((entironWidth / 2) * 3);
                    mSplashConfig.setClickThrough(false);
                    mSplashConfig.setCloseVisible(false);
                    InterstitialSlot slot = new InterstitialSlot(mAct, mSlotConfig);
                    slot.setLoadCallback(() -> {
                        slot.show();
                        return null;
                    });
                    slot.loadAd(mSplashConfig);
                }
            }
        };


        // Used when an interstitial fails: shows an image ad from the first "view" entry and
        // reports "show_img_ad_callback" when that ad calls back.
        Function2 errorCallback = (code, message) -> {
            for (LoadAd loadAd : loadAdList) {
                if (loadAd == null) {
                    continue;
                }
                if (TextUtils.equals("view", loadAd.type)) {
                    RewardImgAdHelper.newInstance()
                            .img(mAct, () -> callJs("show_img_ad_callback"))
                            .showAd(loadAd.config);
                    break;
                }
            }
            return null;
        };

        for (LoadAd loadAd : loadAdList) {
            if (loadAd == null) {
                continue;
            }
            // A splash entry with an empty config or no slot config does not stop the walk, so the
            // next entry gets its turn.
            if (TextUtils.equals("splash", loadAd.type)) {
                ArrayList<CommonAdModel> commonAdModels = loadAd.config;
                if (commonAdModels != null && commonAdModels.size() > 0) {
                    SlotConfig mSlotConfig = TransformUtil.INSTANCE.transformSlotConfig(loadAd.config);
                    if (mSlotConfig != null) {
                        InsertedSplashActivity.startInsertedSplashActivity(mAct, mSlotConfig, "ZhuanPan");
                        break;
                    }
                }
            } else if (TextUtils.equals("interstitial", loadAd.type)) {

                // The first interstitial entry is loaded with the error fallback above and ends
                // the walk.
                SlotConfig mSlotConfig = TransformUtil.INSTANCE.transformSlotConfig(loadAd.config);

                SplashConfig mSplashConfig = new SplashConfig();
                int entironWidth = mAct.getResources().getDisplayMetrics().widthPixels - 32;
                mSplashConfig.setHeightPercent(entironWidth);
                mSplashConfig.setWidthPercent((entironWidth / 2) * 3);
                mSplashConfig.setClickThrough(false);
                mSplashConfig.setCloseVisible(false);
                InterstitialSlot slot = new InterstitialSlot(mAct, mSlotConfig);
                slot.setErrorCallback(errorCallback);
                slot.setLoadCallback(() -> {
                    slot.show();
                    return null;
                });
                slot.loadAd(mSplashConfig);
                break;
            } else {
                // Any other type ends the walk; a "view" entry first clears the splash load state.
                if (TextUtils.equals("view", loadAd.type)) {
                    ZQSplashAdLoadListenerHelper.setAdLoadState(false);
                }
                break;
            }
        }

    }

    /**
     * Shows one ad by type: reward and view entries become image ads, splash opens the inserted
     * splash screen, and any other type plays a video whose result goes to "show_ad_callback" as
     * "1" or "0".
     */
    private void showAdDialog(String param) {
        Logcat.t("AdDebug").i(param);
        LoadAd loadAd = JsonUtils.fromJson(param, LoadAd.class);
        if (loadAd == null) {
            return;
        }
        if (TextUtils.equals("reward", loadAd.type)) {
            RewardImgAdHelper.newInstance()
                    .img(mAct, loadAd)
                    .showAd(loadAd.config);
        } else if (TextUtils.equals("view", loadAd.type)) {
            RewardImgAdHelper.newInstance()
                    .img(mAct, () -> callJs("show_img_ad_callback"))
                    .showAd(loadAd.config);
        } else if (TextUtils.equals("splash", loadAd.type)) {
            ArrayList<CommonAdModel> commonAdModels = loadAd.config;
            // A splash entry with no config shows nothing and sends no reply.
            if (commonAdModels == null || commonAdModels.size() <= 0) {
                return;
            }

            SlotConfig mSlotConfig = TransformUtil.INSTANCE.transformSlotConfig(loadAd.config);

            if (mSlotConfig != null) {
                InsertedSplashActivity.startInsertedSplashActivity(mAct, mSlotConfig, "ZhuanPan");
            }
        } else {
            VideoCallback callback = new VideoCallback();
            callback.setCallBackParamListener(result -> {
                callJs("show_ad_callback", (boolean) result ? "1" : "0");
            });
            VideoHelper.get().init(loadAd).showAd(mAct, loadAd.source, callback);
        }
    }

    /**
     * Central dispatcher for every registered name; the name is fixed when registered, param is
     * the page's raw string and may be null, and function is the page's reply callback when it
     * sent one.
     */
    private void onRegisterHandler(String url, String param, CallBackFunction function) {
        if (mTag == null) {
            mTag = "";
        }
        if (url == null) {
            return;
        }
        // After onDestroy clears the activity, calls from the page are dropped here.
        if (mAct == null) {
            return;
        }
        Logcat.t(mTag).d("jsName : " + url + " ， data : " + param);
        switch (url) {
            case "showRewardVideoAd":
                initTTRewardAd(param);
                break;
            case "open_x5_webview":
                toX5WebView(param);
                break;
            case "toast_msg":
                ToastUtils.showToast(param);
                break;
            case "downloadOther":
                ZQPermissionUtils.checkSdCardPermission(mAct, () -> {
                    downOtherApp(param);
                });
                break;
            case "downloadApp":
                // Downloads through DownManager with source code 4; the name toast appears only on
                // Wi-Fi, and an empty payload or url does nothing.
                ZQPermissionUtils.checkSdCardPermission(mAct, () -> {
                    if (TextUtils.isEmpty(param)) {
                        return;
                    }
                    SpreadApp spreadApp = JsonUtils.fromJson(param, SpreadApp.class);
                    if (spreadApp != null && !TextUtils.isEmpty(spreadApp.url)) {
                        spreadApp.from = 4;
                        if (NetworkUtils.isWifiConnected()) {
                            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.download_app, spreadApp.title));
                        }
                        DownManager.downApkFile(mAct, spreadApp);
                    }
                });
                break;
            case "openSourceUrl":
                openSourceUrl(param);
                break;
            case "reward_two_ad":
                getAdVideoReward(param);
                break;
            case "get_common_params":
                getCommParams();
                break;
            case "userAddMoney":
                // Shows a coin toast as "action" on one line and "+score" on the next, e.g.
                // "read\n+10".
                Map<String, String> returnParams = JsonUtils.getResponseParams(param);
                String readDes = returnParams.get("score");
                String actionDes = returnParams.get("action");
                ToastUtils.showCoinToast(actionDes + "\n" + "+" + readDes);
                break;
            case "onImgClick":
                // Opens the image viewer on the page's url list at "pos", 0 if missing; an empty
                // or unparseable list ends the call.
                Map<String, String> paramMap = JsonUtils.getResponseParams(param);
                List<String> urls = JsonUtils.fromJsonList(paramMap.get("urls"), String.class);
                if (urls == null || urls.size() <= 0) {
                    return;
                }
                int position = 0;
                if (paramMap.containsKey("pos")) {
                    position = CtHelper.parseInteger(paramMap.get("pos"));
                }
                Bundle bundle = new Bundle(2);
                bundle.putStringArray("urls", urls.toArray(new String[0]));
                bundle.putInt("position", position);
                MoreActivity.toActivity(mAct, ShowWebImageFragment.class, bundle);
                break;
            case "islogin":
                if (function != null) {
                    function.onCallBack(MyApp.isLogin() ? "1" : "0");
                }
                break;
            case "login":
                // An already logged-in user only gets a toast; otherwise WeChat login starts
                // without a completion callback.
                if (MyApp.isLogin()) {
                    ToastUtils.toast(R.string.has_join_activity);
                    return;
                }
                ZqModel.getLoginModel().wxLogin(null);
                break;
            case "wap_login":
                // Unlike "login", success here reports "wap_login_success" to the page.
                ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        callJs("wap_login_success");
                    }
                });
                break;
            case "user_logout":
                logout();
                break;
            case "share_mini_program":
                // Shares through the WeChat friend route with type code 2, without success
                // callbacks to the page.
                setShareInfo(param, object -> {
                    ShareInfo info = (ShareInfo) object;
                    if (info != null) {
                        ZqModel.getModel(WechatModel.class).getWechat().share(mAct, 2, info, null, null);
                    }
                }, object -> shareErr());
                break;
            case "load_all_ad":
                VideoHelper.get().preload(mAct, param);
                break;
            case "start_shake":
                shake(param);
                break;
            case "toExchange":
            case "wechat_withdraw":
                MoreActivity.toWithDraw(mAct, null);
                break;
            case "refreshRedPackageStatus":
                if (MyApp.isLogin()) {
                    UserCenterHelper.httpGetUserInfoAndPostEvent();
                }
                break;
            case "toExchangeRecord":
            case "openRecord":
                toWithdrawRecord();
                break;
            case "grab_red_envelope":
                // Sends the raw response body to "grab_red_envelope_callback"; on failure the
                // exception message goes to the same handler.
                Disposable subscribe = ApiService.Companion.getInstance().snatch_red()
                        .subscribe(responseBody -> callJs("grab_red_envelope_callback", responseBody.string()),
                                ex -> {
                                    ex.printStackTrace();
                                    callJs("grab_red_envelope_callback", ex.getMessage());
                                });
                mDisposables.add(subscribe);
                break;
            case "receive_new_red": {
                // After the page gets the response body, user info is refreshed; a failure only
                // shows a toast and the page gets no reply.
                Disposable redSubscribe = ApiService.Companion.getInstance().userNoticeRed2()
                        .subscribe(responseBody -> {
                            callJs("receive_new_red_callback", responseBody.string());
                            UserCenterHelper.httpGetUserInfoAndPostEvent();
                        }, ex -> ToastUtils.toast("领取失败"));
                mDisposables.add(redSubscribe);
                break;
            }
            case "copyText":
                CopyUtils.toCopy(param);
                break;
            case "getFontSize":
                // The font size index goes to the page's "setFontSize" handler as a string.
                callJs("setFontSize", "" + FontHelper.getInstance().getFontSizeIndex());
                break;
            case "copyTextWithoutPrompt":
                CopyUtils.toCopy(param, false);
                break;
            case "activityTakeIn":
                webActiveTask(function);
                break;
            case "bindPhoneNumber":
                BindPhone1Activity.newIntent(mAct);
                break;
            case "get_old_ua":
                // Replies with the bridge's current user agent; with no bridge nothing is sent.
                WebViewJavascriptBridge webView = mWebView;
                if (webView != null) {
                    callJs("get_old_ua_callback", mWebView.getSetting().getUserAgentString());
                }
                break;
            case "get_server_ua":
                getServerUA();
                break;
            case "set_ua":
                setUA(param);
                break;
            case "shareWxf":
                shareWechat(param);
                break;
            case "jumpToWeappAd":
                toWechatMiniProgram(param);
                break;
            case "shareImgWxf":
                shareWechatImg(param);
                break;
            case "shareImgWx":
                shareWechatFriendImg(param);
                break;
            case "shareWxhy":
                shareWechatFriend(param);
                break;
            case "shareQzone":
                shareQQZone(param);
                break;
            case "shareQhy":
            case "shareQhyMore":
                shareQQFriend(param, url);
                break;
            case "fill_invite_code":
                toInviteCodePage();
                break;
            case "to_bind_phone":
                NavHelper.toBindPhone(mAct);
                break;
            case "to_hot_article":
                HotFeedActivity.newInstance(mAct);
                break;
            case "to_home_page":
                // Tab ids are looked up through HomeHelper positions, so these jumps follow
                // whatever tab order HomeHelper defines.
                HomeActivity.newInstance(mAct, HomeActivity.TAB_IDS[HomeHelper.weather_tab_position]);
                break;
            case "to_video_page":
                HomeActivity.newInstance(mAct, HomeActivity.TAB_IDS[HomeHelper.news_tab_position]);
                break;
            case "to_me_page":
                // CLEAR_TOP with the tab extras brings the home screen forward on the mine tab and
                // passes the page's "from" value as tabExtra.
                Map<String, String> mapParam = JsonUtils.getResponseParams(param);
                Intent intent = new Intent(mAct, HomeActivity.class);
                intent.putExtra("tabExtra", mapParam.get("from"));
                intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.newInstance(mAct, intent);
                break;
            case "to_article":
                toArticleDetailsPage(param);
                break;
            case "to_application_market_score":
                PackageUtils.customInstallFromMarket(mAct);
                break;
            case "reward_feedback":
                MoreActivity.toActivity(mAct, FeedbackFragment.class, null);
                break;
            case "chat_with_qq":
                toQQ(param);
                break;
            case "joinQQGroup":
                joinQQGroup(param);
                break;
            case "saveImage":
                saveImage(param, true);
                break;
            case "saveImageNoTips":
                saveImage(param, false);
                break;
            // Only values starting with "http" are saved; any other non-null value returns at
            // once, and a null value still reaches saveImage.
            case "savePic":
            case "savePicDirect":
                //直接保存
                if (param != null && !param.startsWith("http")) {
                    return;
                }
                saveImage(param, true);
                break;
            case "share2WeChatTimelineByOneKey":
                // One-key share type codes: 1 for timeline, 2 for a friend link, 6 for a friend
                // image, matching the codes used by the regular share methods.
                shareWechatByOneKey(param, 1);
                break;
            case "share2WeChatFriendsByOneKey":
                shareWechatByOneKey(param, 2);
                break;
            case "share2WeChatFriendsPicByOneKey":
                shareWechatByOneKey(param, 6);
                break;
            case "JumpTask":
                toOldJump(param);
                break;
            case "closeWindow":
            case "jumpUpper":
                // Lets the topmost WebViewFragment run its own closeActivity before the host
                // finishes; the finish below is called right after scheduling and does not wait
                // for it.
                RunUtils.run(() -> {
                    // 查找栈顶是不是WebViewFragment,如果是，调closeActivity方法
                    List<Fragment> fragments = mAct.getSupportFragmentManager().getFragments();
                    if (!ListUtils.isEmpty(fragments)) {
                        Fragment fragment = fragments.get(fragments.size() - 1);
                        if (fragment instanceof WebViewFragment) {
                            ((WebViewFragment) fragment).closeActivity();
                        }
                    }
                });
                mAct.finish();
                break;
            case "jumpInvite":
                toInvatePage();
                break;
            case "JumpGoodsDetail":
                toGoodsPage(param);
                break;
            case "isNotificationEnabled":
                isNotifacation(param);
                break;
            case "toAppSetting":
                PackageUtils.showInstalledAppDetails(mAct);
                break;
            case "startSetting":
                PackageUtils.startSetting(mAct);
                break;
            case "openWebUrl":
                // Opens only http or https urls, after rewriting them with ArticleUtils.getNewUrl;
                // other values are ignored.
                Map<String, String> params = JsonUtils.getResponseParams(param);
                String pageUrl = params.get("url");
                String title = params.get("title");
                String thumb = params.get("thumb");
                if (pageUrl != null && pageUrl.startsWith("http")) {
                    Bundle rewardBundle = new Bundle();
                    rewardBundle.putString(AppCons.WEBVIEW_TITLE, title);
                    rewardBundle.putString("url", ArticleUtils.getNewUrl(pageUrl, false));
                    rewardBundle.putString(AppCons.WEBVIEW_THUMB, thumb);
                    MoreActivity.toActivity(mAct, WebViewFragment.class, rewardBundle);
                }
                break;
            // Ad articles open in the ad web screen; the rest open the content screen with a
            // related-items scene id.
            case "openArticle":
                // 跳转到文章评论层
                toRecommendArticle(JsonUtils.fromJson(param, Article.class));
                break;
            case "startWx":
                ZqModel.getModel(WechatModel.class).openWechat(mAct);
                break;
            case "isInstall":
                isInstallApp(param);
                break;
            case "sendSMS":
                sendSMS(param);
                break;
            case "bindWechat":
                //绑定微信
                bindWechat();
                break;
            case "to_task_center_page":
                // Same CLEAR_TOP pattern as "to_me_page", targeting the task center tab.
                Map<String, String> map = JsonUtils.getResponseParams(param);
                Intent mIntent = new Intent(mAct, HomeActivity.class);

                mIntent.putExtra("tabExtra", map.get("from"));
                mIntent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.newInstance(mAct, mIntent);
                break;
            case "bindAlipay":
                //绑定支付宝
                bindAlipay();
                break;
            case "openSome":
                // Navigation is decided by NavHelper from the page's item JSON.
                UserCenterItemInfo newItem = JsonUtils.fromJson(param, UserCenterItemInfo.class);
                NavHelper.nav(mAct, newItem);
                break;
            case "openVideo":
                // The raw page payload, if any, reaches the video screen as the "data" string.
                Bundle mBundle = new Bundle(2);
                if (param != null) {
                    mBundle.putString("data", param);
                }
                MoreActivity.toActivity(mAct, VideoPlayFragment.class, mBundle);
                break;
            case "openHideIntent":
                openOtherApp(param);
                break;
            // Opens the aggregate search app with the page's pid and uid.
            case "open_bd_search":
                // 百度搜索
                dbSearch(param);
                break;
            // Opens the url in MdWebViewActivity instead of the X5 fragment.
            case "open_yuyuetui":
                toX5WebView(mAct, param, true);
                break;
            case "get_version_name":
                getOtherAppVersionName(param, function);
                break;
            case "xmJumpToAd":
                // 仙玩广告
                XWanManager.getInstance().startXianWan(mAct);
                break;
            case "jpush_ad":
                break;
            // Preloads a video ad only for type "video" and only when at least 4 seconds have
            // passed since the last accepted call; rejected calls are just logged.
            case "load_ad":
                // 检查方法是否间隔4秒
                boolean execution = checkHandleAction();
                Logcat.t("JSManager").d("预加载激励视频广告: " + execution);
                if (execution) {
                    LoadAd loadAd = JsonUtils.fromJson(param, LoadAd.class);
                    if (loadAd != null) {
                        if ("video".equals(loadAd.type)) {
                            VideoHelper.get().init(loadAd).preLoadAd(loadAd.source);
                        }
                    }
                }
                break;
            case "show_ad":
                showAdDialog(param);
                break;
            case "needCallBack":
                // Stores a name and value for later replay through the no-argument callJs; a later
                // call overwrites them.
                Map<String, String> needCallbackParamMap = JsonUtils.getResponseParams(param);
                mNeedCallBackName = needCallbackParamMap.get("name");
                mNeedCallBackValue = needCallbackParamMap.get("value");
                break;
            case "zhuan_pan_gift":
                showZhuanPanGift(param);
                break;
            case "reward_zhuanpan":
                // The dialog is created only for a non-null payload and kept so onDestroy can
                // dismiss it.
                if (param == null) {
                    return;
                }
                mDialog = new RewardAdDialog(mAct, param);
                break;
            case "load_video_ad":
                loadAdVideo(param, function);
                break;
            case "show_reward_video_and_sign":
                // Static helper shared with other callers; its subscription goes into this
                // manager's list so onDestroy disposes it.
                showRewardVideoAndSign(mAct, mDisposables, param, function);
                break;
            case "show_sign_reward_dialog":
                showSignRewardDialog(param, function);
                break;
            case "get_device_info":
                // Replies on the main thread with JSON holding the cached IMEI and Android id; the
                // page must send a callback for this entry.
                H5DeviceInfo deviceInfo = new H5DeviceInfo();
                deviceInfo.imei = DeviceInfoUtils.DEVICE_IMEI;
                deviceInfo.android_id = DeviceInfoUtils.DEVICE_ANDROID_ID;
                String callbackResult = JsonUtils.toJson(deviceInfo);
                RunUtils.runByMainThread(() -> function.onCallBack(callbackResult));
                break;
            case "open_yy_hudong":
                YYTuiManager.getInstance().startYYTui(mAct, JsonUtils.getObject(param, NavInfo.class));
                break;
            default:
                break;
        }
    }


    /**
     * 检查时间间隔 进行方法调用是否需要间隔
     */
    private Boolean checkHandleAction() {
        // Rate limiter for "load_ad": e.g. last accepted at 10,000 ms, a call at 13,000 is refused
        // without moving the stamp, and one at 14,001 passes and stores 14,001.
        long mCurrentTimeMillis = System.currentTimeMillis();
        Logcat.t("JSManager").d("检查方法执行: " + mCurrentTimeMillis + " : " + actionHandleTime);
        if (mCurrentTimeMillis - actionHandleTime > 4000) {
            actionHandleTime = mCurrentTimeMillis;
            return true;
        }
        return false;
    }

    /**
     * Instance form used by "open_x5_webview"; always opens the X5 fragment, never the MD web
     * view.
     */
    private void toX5WebView(String param) {
        toX5WebView(mAct, param, false);
    }

    /**
     * Static so other screens can reuse it with any Context; the url goes in unchecked, so a
     * missing "url" key passes null.
     */
    public static void toX5WebView(Context act, String param, boolean isMDWeb) {
        Map<String, String> params = JsonUtils.getResponseParams(param);
        String url = params.get("url");
        Bundle rewardBundle = new Bundle();
        rewardBundle.putString("url", url);
        if (isMDWeb) {
            MdWebViewActivity.openWebView(act, url);
        } else {
            MoreActivity.toActivity(act, X5WebViewFragment.class, rewardBundle);
        }
    }

    /**
     * Opens an article only when it has a scene id or an H5 share url, and copies the page's
     * sensor fields into the article before launch.
     */
    private void toArticleDetailsPage(String param) {
        H5ArticleBean articleBean = JsonUtils.getObject(param, H5ArticleBean.class);
        if (articleBean != null && (!TextUtils.isEmpty(articleBean.scene_id) || !TextUtils.isEmpty(articleBean.share_url_h5))) {
            ArticleSensor sensor = new ArticleSensor();
            articleBean.extra_data = sensor;
            H5ArticleBean.SensorsData sensorsData = articleBean.sensors_data;
            if (sensorsData != null) {
                sensor.exp_id = sensorsData.exp_id;
                sensor.retrieve_id = sensorsData.retrieve_id;
                sensor.log_id = sensorsData.log_id;
                sensor.request_time = sensorsData.request_time;
                // A non-empty current_module_sort becomes the list position used for statistics,
                // e.g. "3" gives 3.
                if (!TextUtils.isEmpty(sensorsData.current_module_sort)) {
                    articleBean.statisticsPosition = CtHelper.parseInteger(articleBean.sensors_data.current_module_sort);
                }
                H5ArticleBean.SensorsData currentSensorsData = articleBean.sensors_data;
                // Author and channel from the sensor data overwrite the article's account name and
                // category.
                articleBean.account_name = currentSensorsData.author;
                articleBean.catname = currentSensorsData.content_channel;
            }
            ContentCommonActivity.newInstanceForArticle(mAct, articleBean);
        }
    }

    /**
     * Maps the "action_name" value to a screen; names not listed, including a missing one, finish
     * the current activity and open the news tab.
     */
    private void toOldJump(String data) {
        Map<String, String> result = JsonUtils.getResponseParams(data);
        String type = result.get("action_name");
        if ("reward_feedback".equals(type)) {
            MoreActivity.toActivity(mAct, FeedbackFragment.class, null);
        } else if ("novice_red".equals(type)) {
            RedPacketFirstActivity.newIntent(mAct, null, RedPacketFirstActivity.NOVICE_RED);
        } else if ("first_cmt_article".equals(type) || "was_comment_like".equals(type) || "read_article".equals(type) || "good_comment".equals(type)) {
            // The activity is finished before the home screen is started from it; the start still
            // uses the same activity reference.
            if (mAct != null) {
                mAct.finish();
            }
            HomeActivity.newInstance(mAct, HomeActivity.TAB_IDS[HomeHelper.news_tab_position]);
        } else if ("invite".equals(type) || "first_apprentice_reward".equals(type)) {
            Bundle rewardBundle = new Bundle();
            rewardBundle.putString(AppCons.WEBVIEW_TITLE, "");
            rewardBundle.putString("url", ZQNetUtils.getexchangeRecord("/user/invite"));
            MoreActivity.toActivity(mAct, WebViewFragment.class, rewardBundle);
        } else if ("fill_invite_code".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInvite", true);
            MoreActivity.toActivity(mAct, InviteCodeNewFragment.class, bundle);
        } else if ("bind_phone_number".equals(type)) {
            BindPhone1Activity.newIntent(mAct);
        } else if ("to_me_page".equals(type)) {
            Intent intent = new Intent(mAct, HomeActivity.class);
            intent.putExtra("tabExtra", result.get("from"));
            intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            HomeActivity.newInstance(mAct, intent);
        } else if ("toAppSetting".equals(type)) {
            PackageUtils.showInstalledAppDetails(mAct);
        } else if ("to_article".equals(type)) {
            // The whole payload is parsed as an Article, and its scene id is set to "account"
            // before it opens.
            Article article = JsonUtils.getObject(data, Article.class);
            if (article != null) {
                article.scene_id = "account";
                ContentCommonActivity.newInstanceForArticle(mAct, article);
            }
        } else if ("read_schedule".equals(type)) {
            MoreActivity.toActivity(mAct, ReadScheduleFragment.class);
        } else {
            if (mAct != null) {
                mAct.finish();
            }
            HomeActivity.newInstance(mAct, HomeActivity.TAB_IDS[HomeHelper.news_tab_position]);
        }

    }

    private void toQQ(String qq) {
        // Builds a QQ chat intent for the given number, using a built-in number when none is
        // passed, and starts it through RunUtils.runByIOThread.
        RunUtils.runByIOThread(() -> {
            String url;
            if (TextUtils.isEmpty(qq)) {
                url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
            } else {
                url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            }
            mAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
    }

    /**
     * A null article or a cleared activity ends the call; a non-empty ad_label routes to the ad
     * web screen with the article's title and url.
     */
    private void toRecommendArticle(Article model) {
        if (model == null || mAct == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.ad_label)) {
            Bundle bundle = new Bundle();
            bundle.putString(AppCons.WEBVIEW_TITLE, model.title);
            bundle.putString("url", model.url);
            MoreActivity.toActivity(mAct, WebViewAdFragment.class, bundle);
        } else {
            model.scene_id = "article_relevant_items";
            ContentCommonActivity.newInstanceForArticle(mAct, model);
        }
    }

    private void logout() {
        // The server url is read before clearAppData and written back afterwards, so it is the one
        // setting that survives logout.
        String serverUrl = PrefernceUtils.getString(ZQNetUtils.KEY_SERVER_URL);
        ZqModel.getLoginModel().logout();
        MyApp.clearAppData();
        WebViewUtils.destroyWebViewClear(mAct);
        if (!TextUtils.isEmpty(serverUrl)) {
            PrefernceUtils.setString(ZQNetUtils.KEY_SERVER_URL, serverUrl);
        }
        // After the toast, all activities are finished and the process is killed once the RunUtils
        // delay passes.
        ToastUtils.showToast("注销成功,3秒后App退出");
        RunUtils.runByRxSingleDelayedThread(() -> {
            ActivityManager.finishActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 2);
    }

    /**
     * Requires login, then replies to the page with null; when the user has no bound phone the
     * bind-phone screen also opens after the reply.
     */
    private void webActiveTask(CallBackFunction callback) {
        ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                if (MyApp.getUser().isBindPhone()) {
                    callback.onCallBack(null);
                } else {
                    if (callback != null) {
                        callback.onCallBack(null);
                    }
                    BindPhone1Activity.newIntent(mAct);
                }
            }
        });
    }

    /**
     * Same screen and "isInvite" flag as the "fill_invite_code" branch of toOldJump.
     */
    private void toInviteCodePage() {
        Bundle rewardBundle = new Bundle();
        rewardBundle.putBoolean("isInvite", true);
        MoreActivity.toActivity(mAct, InviteCodeNewFragment.class, rewardBundle);
    }

    /**
     * Public so hosts can call it directly; the group key is appended to the end of an encoded
     * query url, and any launch failure, such as no app to handle the scheme, shows a toast.
     */
    public void joinQQGroup(String qq) {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr" + "?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qq;
        intent.setData(Uri.parse(url));
        try {
            mAct.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast(R.string.invite_qq_fail);
        }
    }

    /**
     * A goods id replaces the page's url with the shop detail url; the screen opens only after
     * login succeeds.
     */
    private void toGoodsPage(String param) {
        Bundle rewardBundle;
        Map<String, String> params = JsonUtils.getResponseParams(param);
        String goods_id = params.get("goods_id");
        String url = params.get("url");
        if (!TextUtils.isEmpty(goods_id)) {
            url = "https://shop.example/exchange/detail?goods_id=" + goods_id;
        }
        rewardBundle = new Bundle();
        rewardBundle.putString(AppCons.WEBVIEW_TITLE, "详情");
        rewardBundle.putString("url", url);
        final Bundle finalBundle = rewardBundle;
        ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                MoreActivity.toActivity(mAct, WebViewFragment.class, finalBundle);
            }
        });
    }

    /**
     * Opens the invite page only after login succeeds.
     */
    private void toInvatePage() {
        ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                Bundle rewardBundle = new Bundle();
                rewardBundle.putString(AppCons.WEBVIEW_TITLE, "邀请好友");
                rewardBundle.putString("url", ZQNetUtils.getexchangeRecord("/user/invite"));
                MoreActivity.toActivity(mAct, WebViewFragment.class, rewardBundle);
            }
        });
    }

    /**
     * The withdrawal record url comes from the app config and is read when this runs, before login
     * finishes; the screen opens only after login succeeds.
     */
    private void toWithdrawRecord() {
        Bundle extras = new Bundle();
        extras.putString(AppCons.WEBVIEW_TITLE, "兑换记录");
        extras.putString("from", "duiba");
        extras.putString("url", AppConfigHelper.getConfig().getWithdraw_record());
        ZqModel.getLoginModel().wxLogin(new AbLoginCallBack() {
            @Override
            public void onSuccess() {
                MoreActivity.toActivity(mAct, WebViewFragment.class, extras);
            }

        });
    }

    private void toWechatMiniProgram(String param) {
        Map<String, String> params = JsonUtils.getResponseParams(param);
        String taskId = params.get("task_id");
        String recordTime = params.get("record_time");
        String reward_flag = params.get("reward_flag");
        String mini_program = params.get("miniprogram");
        // Records a browse task only when reward_flag parses to 1 and both task id and record time
        // are set; the task fields change only if the server accepts it.
        if (CtHelper.parseInt(reward_flag) == 1 && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(recordTime)) {
            Disposable subscribe = ApiService.Companion.getInstance().browseStart(taskId)
                    .subscribe(data -> {
                                mTaskId = taskId;
                                mRewardFlag = reward_flag;
                                mTaskTime = CtHelper.parseInteger(recordTime);
                            }
                            , throwable -> {
                            });
            mDisposables.add(subscribe);
        }
        // The mini-program launch does not wait for browse-start; any exception, such as
        // unparseable mini-program JSON, is printed and the launch is skipped.
        try {
            MiniProgram model = JsonUtils.getObject(mini_program, MiniProgram.class);
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mAct, model.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = model.miniprogramId;
            req.path = model.path;
            req.miniprogramType = model.miniprogramType;
            wxapi.sendReq(req); //拉起小程序
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the SMS composer with no recipient and the raw param as the body; a failed launch is
     * printed and ignored.
     */
    private void sendSMS(String param) {
        try {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", param);
            mAct.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通过聚合搜索的scheme打开搜索应用
    private void dbSearch(String param) {
        // Missing pid or uid are passed to appendQueryParameter as they are; the target package
        // comes from SearchAppConfig, and a failed launch is printed and ignored.
        Map<String, String> params = JsonUtils.getResponseParams(param);
        try {
            Uri.Builder builder = Uri.parse("aggregatesearch://keyword").buildUpon();
            builder.appendQueryParameter("pid", params.get("pid"));
            builder.appendQueryParameter("uid", params.get("uid"));
            Uri uri = builder.build();
            Intent intent = new Intent(Intent.ACTION_SEARCH);
            intent.setData(uri);
            intent.setPackage(SearchAppConfig.getPackageName());
            mAct.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the page's hide_intent uri first; if that launch throws, it falls back to launching
     * package_name when one is given.
     */
    private void openOtherApp(String param) {
        Map<String, String> params = JsonUtils.getResponseParams(param);
        String hideIntent = params.get("hide_intent");
        String packageName = params.get("package_name");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hideIntent));
            mAct.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            PackageUtils.launchApp(BaseApplication.getAppContext(), packageName, null);
        }
    }


    /**
     * Loads a rewarded video with the page's code id and shows it once loaded, with a loading
     * indicator that every load callback hides.
     */
    private void initTTRewardAd(String param) {
        Map<String, String> params = JsonUtils.getResponseParams(param);
        String orientation = params.get("orientation");
        String count = params.get("count");
        String codeId = params.get("code_id");

        TTAdManager adManager = TTAdManagerHolder.get();
        // No ad manager or no activity means nothing loads and no loading indicator appears.
        if (adManager == null || mAct == null) {
            return;
        }
        // Orientation "1" maps to 1 and any other value, including a missing one, to 2; the host
        // activity must be a MyActivity because showLoading and hideLoading cast it.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920).setUserID(MyApp.getUser().getUserId())
                .setOrientation((CtHelper.parseInt(orientation) != 1) ? 2 : 1)
                .setMediaExtra("media_extra").build();

        ((MyActivity) mAct).showLoading("视频加载中...", Boolean.FALSE);
        // Created from the application context; only the show call below uses the activity, and
        // only when it is not finishing.
        adManager.createAdNative(BaseApplication.getAppContext())
                .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        ((MyActivity) mAct).hideLoading();
                        ToastUtils.showToast("视频加载失败");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd video) {
                        ((MyActivity) mAct).hideLoading();
                        try {
                            if (mAct != null && !mAct.isFinishing()) {
                                video.showRewardVideoAd(mAct);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        ((MyActivity) mAct).hideLoading();
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        ((MyActivity) mAct).hideLoading();
                    }
                });
    }

    /**
     * Calls a page handler with an empty string and no reply callback.
     */
    public void callJs(String handlerName) {
        callJs(handlerName, "", null);
    }

    /**
     * Same as the three-argument form with no reply callback.
     */
    public void callJs(String handlerName, String value) {
        callJs(handlerName, value, null);
    }

    /**
     * Shared exit point for all calls into the page: an empty handler name or a missing bridge
     * drops the call.
     */
    public void callJs(String handlerName, String value, CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        mWebView.callHandler(handlerName, value, callBackFunction);
    }

    /**
     * Registers a custom handler under a name; a missing bridge or blank name skips registration
     * without error.
     */
    public void registerJs(String jsName, BridgeHandler handler) {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(jsName)) {
            return;
        }
        mWebView.registerHandler(jsName, handler);
    }

    /**
     * Each registration captures its own name, so the dispatcher's switch sees the name the page
     * used.
     */
    public void registerJs(String jsName) {
        registerJs(jsName, (data, function) -> onRegisterHandler(jsName, data, function));
    }

    /**
     * Returns the task id stored by the last accepted browse-start, or "" if none.
     */
    public String getTaskId() {
        return mTaskId == null ? "" : mTaskId;
    }

    /**
     * Returns "" until a reward-flagged mini-program browse has been accepted.
     */
    public String getRewardFlag() {
        return mRewardFlag == null ? "" : mRewardFlag;
    }

    /**
     * Lets the host overwrite or clear the task id once it has used it.
     */
    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    /**
     * Must run when the host page is done: it disposes all tracked subscriptions, closes the
     * dialog, stops shake detection and clears the activity so later bridge calls stop at
     * dispatch.
     */
    public void onDestroy() {
        if (mDisposables != null) {
            for (Disposable disposable : mDisposables) {
                disposable.dispose();
            }
            mDisposables.clear();
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mShakeManager != null) {
            mShakeManager.stop();
            mShakeManager = null;
        }
        if (mAct != null) {
            mAct = null;
        }
        // These three steps act on shared app-wide state, so they also affect ad, splash-listener
        // and login state set up by any other manager instance.
        VideoHelper.get().onDestroy();
        ZQSplashAdLoadListenerHelper.mListener = null;
        ZqModel.unRegisterModel(LoginModel.class);
    }


    /**
     * Plays a rewarded video for the page's "action" using one slot config, claims the reward
     * after the video's reward callback, and replies with a WebRewardStatus JSON; the subscription
     * goes into the caller's list.
     */
    public static void showRewardVideoAndSign(Activity activity, List<Disposable> disposables, String param, CallBackFunction function) {
        // 错误回调
        Runnable errorCallback = () -> {
            WebRewardStatus status = new WebRewardStatus();
            status.success = false;
            function.onCallBack(JsonUtils.toJson(status));
        };
        // Empty input replies success false at once through the shared error callback.
        if (TextUtils.isEmpty(param)) {
            errorCallback.run();
            return;
        }
        Map<String, String> paramMap = JsonUtils.getResponseParams(param);
        String configJson = paramMap.get("rewardVideoSlot");
        String action = paramMap.get("action");
        String extra = paramMap.get("extra");
        String troubleAction = paramMap.get("param");
        // The single slot config from "rewardVideoSlot" becomes a one-element list, and the action
        // doubles as the ad source.
        CommonAdModel commonAdModel = JsonUtils.getObject(configJson, CommonAdModel.class);
        LoadAd config = new LoadAd();
        ArrayList<CommonAdModel> configList = new ArrayList<>();
        configList.add(commonAdModel);
        config.config = configList;
        config.source = action;
        // The first callback runs when the video grants the reward and the second on failure; the
        // page gets exactly one reply either way.
        VideoHelper.get().init(config).showAd(activity, action, () -> {
            CustomDialog loadingDialog = CustomDialog.getLoadingInstance(activity).loadingPrompt();
            Observable observable = ApiService.Companion.getInstance().toGetReward2(action, troubleAction, extra);
            Disposable subscribe = observable.subscribe((Consumer<BaseResponseModel>) baseObjModel -> {
                        loadingDialog.dismiss();
                        WebRewardStatus status = new WebRewardStatus();
                        status.success = true;
                        // Reward details go back as the data field, and the result dialog opens
                        // with mode 0.
                        if (baseObjModel.items != null) {
                            status.data = ((HttpDialogRewardInfo) baseObjModel.items).toString();
                        }
                        function.onCallBack(JsonUtils.toJson(status));
                        CommonRewardResultDialog.Companion.createDialog(activity).showDialog((HttpDialogRewardInfo) baseObjModel.items, false, 0);
                    }, (Consumer<Throwable>) throwable -> {
                        loadingDialog.dismiss();
                        errorCallback.run();
                    }
            );
            disposables.add(subscribe);
        }, () -> errorCallback.run());
    }

    /**
     * Shows the reward result dialog with mode 1 from the page's JSON; unparseable input shows
     * nothing, and no reply is sent to the page in either case.
     */
    private void showSignRewardDialog(String param, CallBackFunction function) {
        HttpDialogRewardInfo info = JsonUtils.getObject(param, HttpDialogRewardInfo.class);
        if (info == null) return;
        CommonRewardResultDialog.Companion.createDialog(mAct).showDialog(info, false, 1);
    }
}
