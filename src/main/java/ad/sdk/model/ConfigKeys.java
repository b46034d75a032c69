package ad.sdk.model;

/**
 * Preference keys, intent extras, server field names and task status codes of the task SDK.
 * The preference keys name entries of the file {@link #preferenceFileName}.
 */
public class ConfigKeys {

    public static final String preferenceFileName = "mdtec_sdk_preference";

    // credentials stored by AdManager.startTask
    public static final String appIdKey = "mdtec_app_id";
    /** The channel id sent as "cid" is the app id stored under appIdKey. */
    public static final String cid = appIdKey;
    public static final String userId = "mdtec_user_id";
    public static final String appKey = "mdtec_app_key";
    public static final String mdtecCmid = "mdtec_cmid";
    public static final String mdtecAppMid = "mdtec_app_mid";
    public static final String mdtecWechatAppid = "mdtec_wechat_appid";
    /** The WeChat app id is read under the key the init response stores it in. */
    public static final String wechatAppIdKey = mdtecWechatAppid;

    // urls and switches of the init response (also its JSON field names)
    public static final String cpah5Url = "cpah5_url";
    public static final String yyzUrl = "yyz_url";
    public static final String newsh5Url = "newsh5_url";
    public static final String novelUrl = "novel_url";
    public static final String kfenable = "kfenable";
    public static final String midFix = "mid_fix";
    public static final String allowProxy = "allow_proxy";
    public static final String meValue = "me";
    public static final String spEnterTask = "sp_enter_task_";
    public static final String spEnterX5Task = "sp_enter_x5_task_";

    // ad platform configs (JSON field names and preference keys)
    public static final String appId = "appid";
    public static final String videoId = "video_id";
    public static final String bannerId = "banner_id";
    public static final String insertId = "insert_id";
    public static final String flowId = "flow_id";
    public static final String priority = "priority";
    public static final String spGdtAppid = "sp_gdt_appid";
    public static final String spGdtRewardVideoId = "sp_gdt_reward_video_id";
    public static final String ksAppIdPref = "sp_ks_appid";
    public static final String ksRewardVideoIdPref = "sp_ks_reward_video_id";

    // ui preferences
    public static final String mdtecTitlebarGone = "mdtec_titlebar_gone";
    public static final String metecEntranceTitle = "mdtec_entrance_title";
    public static final String mdIsFullScreenTheme = "md_is_full_screen_theme";
    public static final String splashTimesPref = "sp_splash_times";
    public static final String spSplashAfterTime = "sp_splash_after_time";
    public static final String spLastFlowDate = "sp_last_flow_date";
    public static final String floatWindowShowNum = "float_window_show_num";

    // intent extras
    public static final String mdtecActivityUrl = "mdtec_activity_url";
    public static final String mdtecActivityTitle = "mdtec_activity_title";
    public static final String isNeedHideFeedBack = "isNeedHideFeedBack";

    // task status codes sent to the monitor
    public static final String value0 = "0";
    public static final String value1 = "1";
    public static final String DOWNLOAD_SUCCESS = "2";
    public static final String value10 = "10";
}
