/*
 * Routes navigation requests described by NavInfo records to home tabs, in-app web views,
 * fragments hosted by MoreActivity, dialogs and other installed apps. The main entry, nav, first
 * applies a login gate: when the user is logged out and the request needs login, it starts a
 * WeChat login and calls itself again from the success callback, so the route only runs after a
 * successful login. Requests that are web pages with a non-empty url go to goWapByWebView, which
 * unpacks the JSON param into a Bundle and picks a web container by ctype; all other requests are
 * dispatched on their action string. Requests whose fromType is "3" get task flags that include
 * FLAG_ACTIVITY_NEW_TASK. All methods are static, and the only state they read is login and
 * foreground state from MyApp and stored preferences.
 */
package cn.callerio.news.service.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.helper.CtHelper;
import cn.callerio.news.model.LoadAd;
import cn.callerio.news.model.NavDialogInfo;
import cn.callerio.news.model.OpenAppModel;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.model.login.AbLoginCallBack;
import cn.callerio.news.model.share.WechatModel;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.share.MiniProgram;
import cn.callerio.news.service.share.ShareInfo;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.service.webview.WebViewX5AdFragment;
import cn.callerio.news.third.FanYanWebActivity;
import cn.callerio.news.third.ad.reward.VideoCallback;
import cn.callerio.news.third.ad.reward.VideoHelper;
import cn.callerio.news.third.wolai.YYTuiManager;
import cn.callerio.news.third.xiaoman.XiaoManH5ActiceHelper;
import cn.callerio.news.third.xw.XWanManager;
import cn.callerio.news.third.zqgame.WebActivity;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.HotFeedActivity;
import cn.callerio.news.ui.homearticle.dialog.HomeNotificationDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayBottomDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayDelayDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayTomorrowDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayUnlockDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterExampleDialog;
import cn.callerio.news.ui.homearticle.fragment.ReadScheduleFragment;
import cn.callerio.news.ui.redpacket.RedPacketFragment;
import cn.callerio.news.ui.taskcenter.OpenWebViewActivity;
import cn.callerio.news.ui.usercenter.activity.BindPhone1Activity;
import cn.callerio.news.ui.usercenter.activity.FavoriteActivity;
import cn.callerio.news.ui.usercenter.activity.MyReadedActivity;
import cn.callerio.news.ui.usercenter.fragment.FeedbackFragment;
import cn.callerio.news.ui.usercenter.fragment.InviteCodeNewFragment;
import cn.callerio.news.ui.usercenter.fragment.MessageFragment;
import cn.callerio.news.ui.usercenter.fragment.SettingFragment;
import cn.callerio.news.ui.usercenter.fragment.SystemMessageListFragment;
import cn.callerio.news.ui.usercenter.fragment.UserMessageListFragment;
import cn.callerio.news.utils.AppUtil;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.ObjectUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.SP2Util;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.view.PagerStrip;
import cn.callerio.news.view.dialog.IntegralWallDialog;
import cn.callerio.news.view.dialog.JVerificationDialog;
import cn.callerio.news.view.home.HomeHelper;

import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 路由帮助类：用于处理跳转到指定页面的操作
 */
public class NavHelper {

    /**
     * Log tag used by nav when tracing the action it dispatches.
     */
    public static final String TAG = "NavHelper";

    /**
     * 检测当前的登录状态，如果未登录需弹出登录弹窗
     *
     * @param context  用于弹窗的context
     * @param navInfo  外部调用时传入的 实体
     * @param runnable 实际的操作，登录是异步的，所以需要传入
     */
    public static void checkLoginStatus(Context context, @Nullable NavInfo navInfo, Runnable runnable) {

        // A null navInfo is treated as needing login, so a logged-out user is always sent to login
        // first; a logged-in user, or a request whose needLogin is false, runs the action at once.
        if (!MyApp.isLogin() && (navInfo == null || navInfo.needLogin())) {
            // Flags are computed at call time because the foreground state may have changed since
            // the request was created.
            final int wakeIntentFlags = getWakeIntentFlags();
            // The runnable is only run from onSuccess, so a login that fails or is cancelled drops
            // the action entirely.
            ZqModel.getLoginModel().toWxLoginPage(context, wakeIntentFlags, new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    runnable.run();
                }
            });
        }
        else {
            runnable.run();
        }
    }

    /**
     * Resolves through the application context, so it needs no Activity; an unknown id throws
     * Resources.NotFoundException.
     */
    public static String getStr(@StringRes int resId) {
        return BaseApplication.getAppContext().getResources().getString(resId);
    }

    public static int getWakeIntentFlags() {
        // When the app is in the background the login screen gets CLEAR_TOP plus NEW_TASK; in the
        // foreground only NEW_TASK, which Android requires whenever an activity is started from a
        // non-Activity context.
        return !MyApp.isRunningForeground ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * 跳转至任务中心的现金tab
     *
     * @param context
     */
    public static void goTaskCenterCashDialog(Context context) {

        // Already on the home screen: switch the task center to its cash tab in place instead of
        // starting a new activity.
        if (context instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) context;
            activity.selectTaskCenterTab("cash");
        }
        else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("tabExtra", "cash");
            // The tab id is looked up through HomeHelper's position, which must be a valid index
            // into TAB_IDS.
            intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
            // CLEAR_TOP brings an existing HomeActivity to the front and removes the activities
            // above it instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            HomeActivity.newInstance(context, intent);
        }
    }

    /**
     * 跳转至任务中心的签到tab
     *
     * @param context
     */
    public static void goTaskCenterSing(Context context) {

        // Same pattern as goTaskCenterCashDialog, but selecting the "sign" tab.
        if (context instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) context;
            activity.selectTaskCenterTab("sign");
        }
        else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("tabExtra", "sign");
            intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            HomeActivity.newInstance(context, intent);
        }
    }

    /**
     * 通过WebView 打开H5页面
     *
     * @param context Context
     * @param navInfo 路由字段
     */
    public static void goWapByWebView(Context context, NavInfo navInfo) {
        Logcat.t("lm").d("goWapByWebView -->" + navInfo);

        // All routing options come from the JSON in navInfo.param; a key that is absent simply
        // yields null from the map.
        Map<String, String> params = JsonUtils.getResponseParams(navInfo.param);

        String userAgent = params.get("user_agent");
        String id = params.get("banner_id");
        String taskName = params.get("task_type");
        String recordTime = params.get("record_time");
        String showTime = params.get("is_show_time_record");

        // The flag is inverted from status: status "2" gives "0", while any other value, including
        // a missing status, gives "1".
        String reward_read = "2".equals(params.get("status")) ? "0" : "1";
        String isNeedSlide = params.get("need_slide");
        String baiduCpaId = params.get("baidu_app_id");
        String isGame = params.get("is_game");
        String PARAMS = params.get("params");
        // Only a value that parses to exactly 1 turns the flag on.
        final boolean need_param = 1 == CtHelper.parseInteger(params.get("need_param"));
        boolean need_baidu_ad = 1 == CtHelper.parseInteger(params.get("need_baidu_ad"));
        Bundle bundle = new Bundle();
        bundle.putString(AppCons.WEBVIEW_TITLE, navInfo.title);
        bundle.putString("url", navInfo.url);
        if (params.containsKey("load_js")) {
            bundle.putString(AppCons.LOAD_JS, params.get("load_js"));
        }
        bundle.putString(AppCons.WEBVIEW_PARAM, PARAMS);
        bundle.putBoolean(AppCons.NEED_BAIDU_AD, need_baidu_ad);
        bundle.putString(AppCons.BAIDU_APP_ID, baiduCpaId);
        bundle.putBoolean(AppCons.NEED_PARAM, need_param);
        bundle.putString(AppCons.TASK_ID, id);
        bundle.putString(AppCons.IS_SHOW_TIME_RECORD, showTime);
        bundle.putString(AppCons.IS_REWARD_READ, reward_read);
        bundle.putString(AppCons.TASK_TYPE, taskName);
        bundle.putString(AppCons.NEED_SLIDE, isNeedSlide);
        // The whole raw JSON is passed along as well, so the web fragment can read keys that are
        // not unpacked here.
        bundle.putString(AppCons.TASK_JSON, navInfo.param);
        bundle.putInt(AppCons.RECORD_TIME, CtHelper.parseInteger(recordTime));

        if (!TextUtils.isEmpty(userAgent)) {
            bundle.putString(AppCons.USER_AGENT, params.get("user_agent"));
        }

        bundle.putString(AppCons.USER_AGENT, userAgent);
        bundle.putString(AppCons.USER_AGENT, userAgent);

        // -1 means no ctype was given; the container is then chosen from the URL itself below.
        int ctype = -1;
        if (params.containsKey("ctype")) {
            ctype = CtHelper.parseInteger(params.get("ctype"));
        }

        int openAppFlag = -1;
        // Reads a query parameter of navInfo.url; nav appends it for fromType "3" requests, which
        // is how a request from outside the app reaches this check.
        boolean backToOpenApp = "1".equals(Uri.parse(navInfo.url).getQueryParameter(AppCons.BACK_TO_OPEN_APP));
        // The extra task flags are used only when the app is in the background; otherwise
        // openAppFlag stays -1.
        if (backToOpenApp && !MyApp.isRunningForeground) {
            openAppFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        Logcat.t("lm").d("goWapByWebView type -->" + ctype);
        if (ctype == -1) {
            // For youth URLs the style query parameter decides: "game" opens WebActivity full
            // screen, "normal" opens it without full screen, and any other or missing style goes
            // to MyFragment.toWeb; none of these three paths use the bundle built above.
            if (ZQNetUtils.isYouthUrl(navInfo.url)) {

                String style = Uri.parse(navInfo.url).getQueryParameter("style");
                boolean needFull = "game".equals(style);

                if (!needFull && !"normal".equals(style)) {
                    MyFragment.toWeb(context, ObjectUtils.nullStrToEmpty(navInfo.title), navInfo.url);
                }
                else {
                    WebActivity.toWeb(context, navInfo.url, needFull);
                }
            }
            else {
                // A URL that is not a youth URL and carries no ctype falls back to the ad web view
                // with the full bundle.
                MoreActivity.toActivity(context, WebViewAdFragment.class, bundle, openAppFlag);
            }
        }
        else if (ctype == 0) {
            // ctype 0 with is_game "1" uses the full-screen WebActivity; otherwise the plain web
            // fragment gets the bundle.
            if ("1".equals(isGame)) {
                WebActivity.toWeb(context, navInfo.url, true);
            }
            else {
                MoreActivity.toActivity(context, WebViewFragment.class, bundle, openAppFlag);
            }
        }
        else if (ctype == 1) {
            //显示广告
            MoreActivity.toActivity(context, WebViewAdFragment.class, bundle, openAppFlag);
        }
        else if (ctype == 2) {
            // ctype 2 only logs; no page is opened.
            Logcat.e("lm", "暂不支持外部浏览器");
        }
        else if (ctype == 3 || ctype == 5) {
            // ctype 3 and 5 share the X5 ad web fragment.
            MoreActivity.toActivity(context, WebViewX5AdFragment.class, bundle, openAppFlag);
        }
        else {
            // Any other ctype, for example 4, only logs and opens nothing.
            Logcat.e("lm", "错误路由类型 -->");
        }
    }

    /**
     * 跳转至新闻tab
     */
    public static void gotoNewsTab(Activity activity) {
        // Maps the news tab position to its tab id; the switch happens in place when the caller is
        // already HomeActivity.
        int tabId = HomeActivity.TAB_IDS[HomeHelper.news_tab_position];
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).switchTab(tabId);
        }
        else {
            // From any other activity HomeActivity is launched with the tab id and without extra
            // flags.
            HomeActivity.newInstance(activity, tabId);
        }
    }

    /**
     * 跳转到设置
     *
     * @param activity
     */
    public static void gotoSetting(Activity activity) {
        // Builds a request with an empty url so nav skips the web branch and dispatches on the
        // "user_setting" action.
        NavInfo nav = new NavInfo();
        nav.is_login = "0";
        nav.url = "";
        nav.action = "user_setting";
        nav(activity, nav);
    }

    /**
     * 跳转任务中心
     *
     * @param activity
     */
    public static void gotoTaskCenter(Activity activity) {
        NavInfo nav = new NavInfo();
        // is_login is "1" only while the user is logged out, the only case in which nav consults
        // needLogin.
        if (MyApp.isLogin()) {
            nav.is_login = "0";
        }
        else {
            nav.is_login = "1";
        }
        nav.jumpType = "0";
        // An empty url keeps nav out of the web branch, so "tab_task_center" is handled by the
        // action switch.
        nav.url = "";
        nav.action = "tab_task_center";
        nav(activity, nav);
    }

    public static void gotoVideoTab(Activity activity) {
    }

    /**
     * 跳转至天气tab
     */
    public static void gotoWeatherTab(Activity activity) {
        // Same in-place-or-launch pattern as gotoNewsTab, using the weather tab position.
        int tabId = HomeActivity.TAB_IDS[HomeHelper.weather_tab_position];
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).switchTab(tabId);
        }
        else {
            HomeActivity.newInstance(activity, tabId);
        }
    }

    /**
     * 加入QQ群
     *
     * @param key 群key
     * @return 是否成功拉起QQ
     */
    public static boolean joinQQGroup(Context activity, String key) {
        // Checks for the QQ package before building the intent, so a missing app gives a toast
        // instead of a failed start.
        if (!PackageUtils.appIsInstall("com.tencent.mobileqq")) {
            ToastUtils.showToast("请先安装QQ");
            return false;
        }
        Intent intent = new Intent();
        // The group key is appended as-is to the end of the URL string.
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // If no installed activity handles the scheme, startActivity throws; the catch reports it
        // as an old QQ version and returns false.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {

            ToastUtils.showToast("当前QQ版本太低");
            return false;
        }
    }

    public static void joinWxMiNiProgram(Context context, String param) {
        try {

            // The early return inside the try means nothing is sent when WeChat is not installed.
            if (!PackageUtils.appIsInstall("com.tencent.mm")) {
                ToastUtils.showToast("请先安装微信");
                return;
            }
            MiniProgram mItem;
            // An empty param falls back to a MiniProgram with its default field values; any
            // exception while parsing or sending is caught and only logged.
            if (!TextUtils.isEmpty(param)) {
                mItem = JsonUtils.getObject(param, MiniProgram.class);
            }
            else {
                mItem = new MiniProgram();
            }
            // The WeChat API instance is created with the app id taken from the parsed param.
            IWXAPI api = WXAPIFactory.createWXAPI(context, mItem.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //拉起的小程序的username
            req.userName = mItem.miniprogramId;
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = mItem.path;
            //拉起小程序的类型
            req.miniprogramType = mItem.miniprogramType;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.t("lm").d("e -->" + e.getMessage());
        }
    }

    /**
     * 跳转页面
     *
     * @param context
     * @param navInfo
     */
    public static void nav(final Context context, final NavInfo navInfo) {
        // A null request is ignored silently.
        if (navInfo == null) {
            return;
        }
        // Login gate: the callback re-enters nav with the same request, so after a successful
        // login the check passes and the route runs; for example a logged-out "collect" request
        // opens the favorites list only after login succeeds.
        if (!MyApp.isLogin() && navInfo.needLogin()) {
            AbLoginCallBack callBack = new AbLoginCallBack() {
                @Override
                public void onSuccess() {
                    nav(context, navInfo);
                }
            };
            // Requests with fromType "3" open the login page with wake flags; all others call
            // wxLogin directly.
            if ("3".equals(navInfo.fromType)) {
                final int flag = getWakeIntentFlags();
                ZqModel.getLoginModel().toWxLoginPage(context, flag, callBack);
            }
            else {
                ZqModel.getLoginModel().wxLogin(callBack);
            }
            // Returning here keeps the route from running before login has finished.
            return;
        }

        // A web request with an empty url does not return; it falls through to the action switch
        // instead.
        if (navInfo.isWap() && !TextUtils.isEmpty(navInfo.url)) {
            // For fromType "3" the back-to-open-app parameter is appended to the url, which
            // goWapByWebView later reads to decide its task flags.
            if (!TextUtils.isEmpty(navInfo.url) && "3".equals(navInfo.fromType)) {
                navInfo.url = ZQNetUtils.addBackToOpenAppParam(navInfo.url);
            }
            goWapByWebView(context, navInfo);
        }
        else {

            Logcat.t(TAG).d("itemModel.action --> %s", navInfo.action);
            Bundle bundle = new Bundle();
            // This bundle carries fromType to most fragment targets; some cases below build their
            // own bundle or pass none.
            bundle.putString("fromType", navInfo.fromType);

            //判断是否是第三方跳转，返回第三方app
            int openAppFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            // fromType "3" adds NEW_TASK to CLEAR_TOP; the flag only reaches the tab launches and
            // toUserCenter, and the other targets ignore it.
            if ("3".equals(navInfo.fromType)) {
                openAppFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
            }

            // An empty action does nothing.
            if (!TextUtils.isEmpty(navInfo.action)) {
                switch (navInfo.action) {
                    // These three actions all land on the news tab.
                    case "to_home_page":
                    case "read_article":
                    case "to_video_page":
                        //到主页新闻tab
                        int tabId = HomeActivity.TAB_IDS[HomeHelper.news_tab_position];
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).switchTab(tabId);
                        }
                        else {
                            // Outside HomeActivity the tab is opened through a new HomeActivity
                            // launch carrying openAppFlag.
                            HomeActivity.newInstance(context, tabId, openAppFlag);
                        }
                        break;
                    case "to_weather_page":
                        //天气tab
                        int weatherTabId = HomeActivity.TAB_IDS[HomeHelper.weather_tab_position];
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).switchTab(weatherTabId);
                        }
                        else {
                            HomeActivity.newInstance(context, weatherTabId, openAppFlag);
                        }
                        break;
                    case "to_mine_page"://到个人中心
                        // The user center is a home tab, so it follows the same in-place-or-launch
                        // rule through toUserCenter.
                        toUserCenter(context, openAppFlag);
                        break;
                    case "exchange"://现金提现页面
                        MoreActivity.toWithDraw(context, bundle);
                        break;
                    case "feedback":
                    case "reward_feedback":
                        MoreActivity.toActivity(context, FeedbackFragment.class, bundle);
                        break;
                    case "collect"://个人收藏列表
                        context.startActivity(new Intent(context, FavoriteActivity.class));
                        break;
                    case "lately_read"://最近阅读
                        context.startActivity(new Intent(context, MyReadedActivity.class));
                        break;
                    case "message_center"://我的消息
                        toMyMessage(context);
                        break;
                    case "user_review"://用户评论
                        PackageUtils.customInstallFromMarket(context);
                        break;
                    case "user_setting":
                        MoreActivity.toActivity(context, SettingFragment.class, bundle);
                        break;
                    case "fill_invite_code":
                        Bundle b = new Bundle();
                        b.putBoolean("isInvite", true);
                        MoreActivity.toActivity(context, InviteCodeNewFragment.class, b);
                        break;
                    case "letu":
                        // This action reads navInfo.url instead of param.
                        OpenWebViewActivity.Companion.newIntent(context, navInfo.url);
                        break;
                    case "read_schedule"://阅读进度
                        MoreActivity.toActivity(context, ReadScheduleFragment.class, bundle);
                        break;
                    case "tab_task_center"://任务中心
                        // The task center tab uses the same in-place-or-launch rule as the news
                        // and weather tabs.
                        int taskCenterTabId = HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position];
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).switchTab(taskCenterTabId);
                        }
                        else {
                            HomeActivity.newInstance(context, taskCenterTabId, openAppFlag);
                        }
                        break;
                    case "jumpToXianWan"://现玩
                        XWanManager.getInstance().startXianWan(context);
                        break;
                    case "open_app"://打开APP
                        // Because context is typed Context, this resolves to openApp(Context,
                        // NavInfo), which reads navInfo.param, not to openApp(Activity).
                        openApp(context, navInfo);
                        break;
                    case "to_fan_yan_active":
                        FanYanWebActivity.Companion.newInstance(context);
                        break;
                    case "joinQQGroup":
                        // The request's param is used directly as the QQ group key.
                        joinQQGroup(context, navInfo.param);
                        break;
                    case "joinWxMiNiProgram":// 跳转微信小程序
                        NavHelper.joinWxMiNiProgram(context, navInfo.param);
                        break;
                    case "load_video_ad":// 加载激励视频广告
                        openRewardVideo(context, navInfo.param);
                        break;
                    case "push_read_article":
                        // The dialog is shown only from an Activity that is neither finishing nor
                        // destroyed; any other context does nothing.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                // With notification permission on, the task example dialog is
                                // shown; otherwise a dialog about notifications is shown.
                                boolean notificationPermissionOpen = AppUtil.isNotificationPermissionOpen(BaseApplication.getAppContext());
                                if (notificationPermissionOpen) {
                                    HomeTaskCenterExampleDialog.Companion.showDialog(context);
                                }
                                else {
                                    HomeNotificationDialog.Companion.showDialog(context);
                                }
                            }
                        }
                        break;
                    case "tab_task_center_sign":
                        goTaskCenterSing(context);
                        break;
                    case "task_center_cash_active":
                        goTaskCenterCashDialog(context);
                        break;
                    // 积分墙弹窗
                    case "install_score_application":
                        showIntegralWallDialog(context, navInfo);
                        break;
                    case "to_bind_phone":
                        toBindPhone(context);
                        break;
                    case "to_share_wx":
                        toShareWx(context, navInfo.param);
                        break;
                    case "to_xiaoman_active":
                        XiaoManH5ActiceHelper.init(context, navInfo.param);
                        break;
                    case "to_show_dialog":
                        toShowDialog(context, navInfo.param);
                        break;
                    case "to_hot_feed_page":
                        HotFeedActivity.newInstance(context);
                        break;
                    case "red_packet_list":
                        MoreActivity.toActivity(context, RedPacketFragment.class);
                        break;
                    case "open_yy_hudong":
                    case "open_yuyuetui":
                        YYTuiManager.getInstance().startYYTui(context, navInfo);
                        break;
                    default:
                        // Unknown actions are logged and ignored.
                        Logcat.d("未知 nav action");
                        break;
                }
            }
        }
    }

    /**
     * 打开APP
     */
    public static void openApp(final Activity activity) {
        // Routes through nav's "open_app" action; param is not set here, and openApp(Context,
        // NavInfo) returns at once when param is empty.
        NavInfo nav = new NavInfo();
        nav.is_login = "0";
        nav.url = "";
        nav.action = "open_app";
        nav(activity, nav);
    }

    public static void openRewardVideo(Context context, String param) {
        // An empty param, or one that does not parse into a LoadAd, shows no ad.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        LoadAd mItem = JsonUtils.getObject(param, LoadAd.class);
        if (mItem == null) {
            return;
        }
        VideoCallback callback = new VideoCallback();
        // The callback result is cast to Boolean; false ends here, true reports the completed
        // video to the server with both result and error ignored.
        callback.setCallBackParamListener(result -> {
            Logcat.t("lm").d("激励视频回调 -->" + result);
            if (!(Boolean) result) {
                return;
            }

            ApiService.Companion.getInstance()
                    .sendRecordNum()
                    .subscribe(model -> {
                    }, throwable -> {
                    });

        });

        // The ad helper is initialised with the parsed item and shows the ad for its source.
        VideoHelper.get().init(mItem).showAd(context, mItem.source, callback);
    }

    /**
     * The dialog receives the raw param JSON and the action string through its bundle.
     */
    public static void showIntegralWallDialog(Context context, NavInfo nav) {
        IntegralWallDialog mIntegralWallDialog = new IntegralWallDialog(context);
        Bundle b = new Bundle();
        b.putString("params", nav.param);
        b.putString("action", nav.action);
        mIntegralWallDialog.show(b);
    }

    public static void toBindPhone(Context context) {
        // Nothing to do when the user already has a bound phone.
        boolean phoneStatus = MyApp.getUser().isBindPhone();
        Logcat.t("lm").d("toBindPhone -->" + phoneStatus);
        if (phoneStatus) {
            return;
        }

        //绑定手机号
        String jiguangOperator = PrefernceUtils.getString(524);
        // Both stored values must be non-empty for the one-tap verification dialog; if either is
        // empty the manual bind screen opens instead.
        String jiguangSecuityNum = PrefernceUtils.getString(525);
        Logcat.t("lm").d("jiguangOperator -->" + jiguangOperator + " | jiguangSecuityNum-->" + jiguangSecuityNum);
        if (TextUtils.isEmpty(jiguangSecuityNum) || TextUtils.isEmpty(jiguangOperator)) {
            BindPhone1Activity.newIntent(context);
        }
        else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing Activity cannot host the dialog, so the call returns without showing
                // it.
                if (activity.isFinishing()) {
                    return;
                }
            }
            JVerificationDialog dialog = new JVerificationDialog(context);
            // The first callback falls back to the manual bind screen; the second sets
            // phone_status to 1 on the cached user and saves it through the login model.
            dialog.showDialog(jiguangSecuityNum, jiguangOperator, () -> BindPhone1Activity.newIntent(context), () -> {
                UserInfo userInfo = MyApp.getUser();
                userInfo.phone_status = 1;
                ZqModel.getLoginModel().updateUser(userInfo);
            });
        }
    }

    /**
     * 我的消息
     *
     * @param context context
     */
    public static void toMyMessage(Context context) {
        // Opens the message screen on page 0.
        toMyMessage(context, 0);
    }

    /**
     * 分享到微信
     *
     * @param context
     * @param param
     */
    public static void toShareWx(Context context, String param) {
        // A param that does not parse gives a failure toast posted to the main thread.
        ShareInfo item = JsonUtils.getObject(param, ShareInfo.class);
        if (item == null) {
            RunUtils.runByMainThread(() -> {
                ToastUtils.toast("分享失败");
            });
            return;
        }

        // An empty description falls back to the title, for example title "Hi" with no description
        // shares "Hi" as both.
        if (TextUtils.isEmpty(item.description) && !TextUtils.isEmpty(item.title)) {
            item.description = item.title;
        }
        // context is cast to Activity, so callers must pass an Activity or a ClassCastException is
        // thrown; the second callback retries through shareOneKey with a different share type.
        ZqModel.getModel(WechatModel.class).getWechat().share((Activity) context, 2, item,
                () -> {
                    //分享成功回调
                    if (!TextUtils.isEmpty(item.share_success_prompt)) {
                        RunUtils.runByMainThread(() -> {
                            ToastUtils.showToast(item.share_success_prompt);
                        });
                    }
                },
                () -> {
                    ZqModel.getModel(WechatModel.class)
                            .getWechat()
                            .shareOneKey((Activity) context, 1, item, null);
                });
        Logcat.t("lm").d("item.from -->" + item.from);
        // For this from value the share is reported to the server right after sharing starts, not
        // from the success callback; the result is only logged.
        if (item.from == 41) {
            ApiService.Companion.getInstance()
                    .setShareInvite()
                    .subscribe(baseResponseModel -> {
                        Logcat.t("lm").d("response-->" + baseResponseModel.toString());
                    }, throwable -> {
                        Logcat.t("lm").d("throwable -->" + throwable.getMessage());
                    });
        }
    }

    public static void toShowDialog(Context context, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        // An empty param or one that does not parse into NavDialogInfo shows nothing.
        NavDialogInfo dialogInfo = JsonUtils.getObject(param, NavDialogInfo.class);
        if (dialogInfo == null) {
            return;
        }

        Logcat.t("lm").d("dialogInfo.dialog_style_type -->" + dialogInfo.toString());
        // Styles 0 to 4 pick a dialog, 5 opens the sign tab, and any other value does nothing.
        switch (dialogInfo.dialog_style_type) {
            case 0:
                HomeTaskCenter7DayBottomDialog.Companion.showDialog(context, dialogInfo);
                break;
            case 1:
                HomeTaskCenter7DayDialog.Companion.showDialog(context, dialogInfo);
                break;
            case 2:
                HomeTaskCenter7DayDelayDialog.Companion.showDialog(context, dialogInfo);
                break;
            case 3:
                HomeTaskCenter7DayTomorrowDialog.Companion.showDialog(context, dialogInfo);
                break;
            case 4:
                HomeTaskCenter7DayUnlockDialog.Companion.showDialog(context, dialogInfo);
                break;
            case 5:
                // Unlike goTaskCenterSing, this always launches HomeActivity, even when the
                // context already is one.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("tabExtra", "sign");
                intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.newInstance(context, intent);
                break;
        }
    }

    public static void toUserCenter(Context context, int openAppFlag) {
        // Switches to the mine tab in place, or launches HomeActivity with the caller's flags.
        int tabId = HomeActivity.TAB_IDS[HomeHelper.mine_tab_position];
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).switchTab(tabId);
        }
        else {
            HomeActivity.newInstance(context, tabId, openAppFlag);
        }
    }

    public static void toWeb(Activity context, String url) {
        // Delegates with an empty title, which in turn uses false for isShowMore.
        toWeb(context, "", url);
    }

    public static void toMyMessage(Context context, int command) {
        // Values outside 0..2 reset to 0, for example -1 or 5 both open page 0.
        if (command < 0 || command > 2) {
            command = 0;
        }

        // Page titles come from the message_type array, paired with the user and system message
        // list fragments in that order.
        MessageFragment messageFragment = MessageFragment.newInstance(R.string.my_message,
                DeviceScreenUtils.getStringArray(R.array.message_type),
                new Class[]{UserMessageListFragment.class, SystemMessageListFragment.class}, command);
        // The listener runs once the view exists; view[0] is expected to be the PagerStrip, and a
        // null strip skips the badges.
        messageFragment.setOnViewLoadListener(view -> {
            PagerStrip pagerStrip = (PagerStrip) view[0];
            if (pagerStrip == null) {
                return;
            }
            // Unread counts come from stored preferences; any count above 0 marks the page with a
            // dot, for example 3 unread messages and 0 notices marks page 0 and clears page 1.
            int unMessage = SP2Util.getInt("unread_msg_message");
            int unNotice = SP2Util.getInt("unread_msg_notice");
            if (unMessage > 0) {
                pagerStrip.setPositionFlag(0, R.drawable.red_oval_filter);
            }
            else {
                pagerStrip.clearPositionFlag(0);
            }
            if (unNotice > 0) {
                pagerStrip.setPositionFlag(1, R.drawable.red_oval_filter);
            }
            else {
                pagerStrip.clearPositionFlag(1);
            }
        });
        MoreActivity.toActivity(context, messageFragment);
    }

    public static void toWeb(Context context, String title, String url, boolean isShowMore) {
        // An empty url or a null context opens nothing.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        try {
            // The bundle is sized for the three entries put below.
            Bundle bundle = new Bundle(3);
            bundle.putString(AppCons.WEBVIEW_TITLE, title);
            bundle.putString("url", url);
            bundle.putBoolean(AppCons.SHOWMORE, isShowMore);
            MoreActivity.toActivity(context, WebViewFragment.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context mContext, NavInfo navInfo) {
        // Without a param there is no target app, so nothing happens.
        if (TextUtils.isEmpty(navInfo.param)) {
            return;
        }

        try {

            OpenAppModel openAppModel = JsonUtils.getObject(navInfo.param, OpenAppModel.class);
            // When the package is installed, install_url is opened with ACTION_VIEW and NEW_TASK;
            // otherwise web_url opens in the in-app web view.
            if (PackageUtils.appIsInstall(openAppModel.package_name)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openAppModel.install_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
            else {
                if (openAppModel.type == 0) {
                    MyFragment.toWeb(mContext, "", openAppModel.web_url);
                }
                else {
                    MyFragment.toWeb(mContext, "", openAppModel.web_url);
                }
            }
        } catch (Exception e) {
            // Parsing failures and a missing handler for install_url are caught here and only
            // printed.
            e.printStackTrace();
        }
    }

    public static void toWeb(Context context, String title, String url) {
        // Uses false for isShowMore.
        toWeb(context, title, url, false);
    }

    public static void resumeHomeActivity(Activity homeActivity) {
        return;
    }
}
