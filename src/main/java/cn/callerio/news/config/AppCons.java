package cn.callerio.news.config;

import android.text.TextUtils;

import cn.callerio.news.MyApp;

/**
 * Bundle keys shared by the web pages and the app's fixed settings.
 */
public class AppCons {
    /** Web page bundle keys. */
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String WEBVIEW_THUMB = "webview_thumb";
    public static final String WEBVIEW_PARAM = "webview_param";
    public static final String USER_AGENT = "user_agent";
    public static final String LOAD_JS = "load_js";
    public static final String TASK_JSON = "task_json";
    public static final String TASK_ID = "task_id";
    public static final String TASK_TYPE = "task_type";
    public static final String NEED_BAIDU_AD = "need_baidu_ad";
    public static final String BAIDU_APP_ID = "baidu_app_id";
    public static final String NEED_PARAM = "need_param";
    public static final String IS_SHOW_TIME_RECORD = "is_show_time_record";
    public static final String IS_REWARD_READ = "is_reward_read";
    public static final String NEED_SLIDE = "need_slide";
    public static final String RECORD_TIME = "record_time";
    public static final String SHOWMORE = "show_more";
    /** Query parameter: "1" sends the user back to the app that opened this one. */
    public static final String BACK_TO_OPEN_APP = "back_to_open_app";

    /** Umeng secret handed to UMConfigure.init; the placeholder matches the app key placeholder. */
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    /** App version reported to Bugly. */
    public static final String BUGLY_VERSION = "1.0.0";

    /** Set once a first web jump has been intercepted, so it happens only once per process. */
    public static boolean alreadyInterceptAnd2Web = false;

    /** Channels of the app markets (their review builds hide some login ways). */
    private static final String[] MARKET_CHANNELS = {"huawei", "xiaomi", "oppo", "vivo", "meizu", "samsung", "tencent", "yingyongbao", "baidu", "360", "wandoujia", "market"};

    public static boolean isMarketChannel() {
        String channel = MyApp.getChannel();
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        String lower = channel.toLowerCase();
        for (String market : MARKET_CHANNELS) {
            if (lower.startsWith(market)) {
                return true;
            }
        }
        return false;
    }
}
