/*
 * Central holder of shared constants: base server URLs, app id strings, integer event codes,
 * string keys, main tab indices, two web marker strings and download paths. Nearly everything is a
 * literal; PATH_DIR and PATH_DIR_APP_DOWNLOAD are computed when the class initializes, and
 * isStopScan is the one value callers can change at run time.
 */
package cn.callerio.news.ui.wifi.utils;

public class Constants {

    /**
     * URL ends with a slash and TEST_URL does not, so a path appended to each needs its own
     * separator handling.
     */
    public static final String URL = "http://h.api.example/";
    public static final String TEST_URL = "http://test-h.api.example";

    public static final String APPID_CSJ = "YOUR_CSJ_APP_ID";
    public static final String APPID_MEISHU = "YOUR_MEISHU_APP_ID";
    public static final String APPID_BAIDU = "";
    public static final String APPID_KS = "YOUR_KS_APP_ID";
    public static final String APPID_GDT = "YOUR_GDT_APP_ID";

    /**
     * Event codes here sit at 1000 to 1005 and 1102; EventConstants uses 10100 and up plus 20000,
     * so the two sets share no value.
     */
    public static final int EVENT_CODE_CHANGE_TAB = 1000;
    public static final int EVENT_CODE_CLEAN_SUCCESS = 1001;
    public static final int EVENT_CODE_UN_USE_PIC_SUCCESS = 1002;
    public static final int EVENT_PIC_DELETE_SUCCESS = 1003;
    public static final int EVENT_APK_DELETE_SUCCESS = 1004;
    public static final int EVENT_TAB_GUIDE_GONE = 1005;
    public static final int EVENT_CODE_HOME_BUS_DIALOG_DISMISS = 1102;

    /**
     * Keys are plain strings whose values must stay distinct, since two constants with the same
     * text would name the same entry; KEY_HOME_RECENT_APPS is the one key whose text is upper
     * case.
     */
    public static final String KEY_BEAN = "key_bean";
    public static final String KEY_NOTIFY = "notify_click";
    public static final String KEY_NEXT_UPDATE = "key_next_update";
    public static final String KEY_NEXT_UPDATE_CODE_ID = "key_next_update_version_code";
    public static final String KEY_CHARGE_KEEP_TIME = "key_charge_keep_time";
    public static final String KEY_APP_WIDGET_ADD = "key_appwidget_add";
    public static final String KEY_CHARGE_SWITCH = "key_charge_switch";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_HOME_GUIDE_GONE = "key_home_guide_visible_gone";
    public static final String KEY_HOME_GUIDE_VIRUS_GONE = "key_home_guide_virus_visible_gone";
    public static final String KEY_HOME_WARN_DIALOG_GONE = "key_home_warn_dialog_visible_gone";
    public static final String KEY_HOME_GESTURE = "key_home_gesture";
    public static final String KEY_HOME_RECENT_APPS = "KEY_HOME_RECENT_APPS";
    public static final String KEY_IS_FIRST_HOME_START_UP = "key_home_first_start_up";//是否是首次启动或重启后
    public static final String KEY_HOME_MASTER_SWITCH = "key_home_master_switch";
    public static final String KEY_GUIDE_CPU_GONE = "key_guide_cpu_visible_gone";
    public static final String KEY_GUIDE_MEMORY_GONE = "key_guide_memory_visible_gone";
    public static final String KEY_DELAY_CLOSE_SWITCH = "key_delay_close_switch";
    public static final String KEY_MAIN_TAB_BAIDU = "key_main_tab_baidu";
    public static final String KEY_CSJ_AD_BANNER_COUNT = "key_csj_ad_banner_count";
    public static final String KEY_CSJ_AD_BANNER_FAIL_COUNT = "key_csj_ad_banner_fail_count";
    public static final String KEY_CSJ_AD_COOLING_TIME = "key_csj_ad_cooling_time";
    public static final String KEY_CSJ_AD_NOTIFICATION_COUNT = "key_csj_ad_notification_count";
    public static final String KEY_CSJ_AD_NOTIFICATION_FAIL_COUNT = "key_csj_ad_notification_fail_count";
    public static final String KEY_CSJ_AD_NOTIFICATION_COOLING_TIME = "key_csj_ad_notification_cooling_time";
    public static final String KEY_CSJ_AD_NOTIFICATION_IS_ALLOW = "key_csj_ad_notification_is_allow";

    public static final String KEY_AD_CODE_SPLASH = "ad_code_splash";
    public static final String KEY_AD_BANNER_CODE_SPLASH_TIME = "ad_banner_code_id_splash_time";
    public static final String KEY_SET_WALL = "key_set_wall";
    public static final String KEY_NOTI_GUIDE_SHOW_INTERVAL = "key_noti_guide_show_interval";
    public static final String KEY_NOTI_ACTIVITY_SHOW_INTERVAL = "key_noti_activity_show_interval";
    public static final String KEY_NOTI_SHOW_OPEN_AD = "key_noti_show_open_ad";

    /**
     * Evaluated once at class initialization through BaseCommonUtil.getApp(), so that call must
     * already work when PATH_DIR, PATH_DIR_APP_DOWNLOAD or isStopScan is first read; by Java's
     * rules for compile-time constants, reading only the literal constants does not initialize the
     * class.
     */
    public static final String PATH_DIR = BaseCommonUtil.getApp().getExternalFilesDir("").getPath();
    /**
     * Appends a fixed subfolder to the app's external files path, giving for example
     * "<PATH_DIR>/Download".
     */
    public static final String PATH_DIR_APP_DOWNLOAD = PATH_DIR + "/Download";

    public static final String KEY_CHARGE_LOCK_GO_NEXT = "key_charge_lock_go_next";
    public static final String KEY_IS_FIRST_START_APP = "key_first";
    public static final String KEY_IS_AGREE_AGREEMENT_AND_PERMISSIONS = "key_is_agree_agreement_and_permissions";
    public static final String KEY_IS_AGREE_AGREEMENT = "key_is_agree_agreement";
    public static final String KEY_OUTSIDE_OPEN = "key_outside_open";


    public static final String KEY_VIDEO_TAB_IS_CLICK = "key_video_tab_is_click"; //视频页面是否点击


    public static final String KEY_WARN_FIRST = "key_warn_first";
    public static final String KEY_WARN_LAST_TIME = "key_warn_last_time";

    public static final String KEY_LOCK_VIEW_TYPE = "key_lock_view_type";
    public static final String KEY_VISCERA = "key_viscera"; //内脏详情数据
    public static final String KEY_START_INFO = "key_start_info";
    public static final String KEY_VIP_TIME_END = "key_vip_end_time";
    public static final String KEY_WALL_PAPER = "key_wall_paper";

    /**
     * Tab indices run 0 to 4 with no gap, from home through mine.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COMPLETE = 1;
    public static final int TAB_TOUTIAO = 2;
    public static final int TAB_VIDEO = 3;
    public static final int TAB_MINE = 4;

    /**
     * Plain static flag, false at start, shared by every caller in the process with no
     * synchronization.
     */
    public static boolean isStopScan = false;

    /**
     * Neither marker contains the other as a substring, so a text search for one never matches the
     * other.
     */
    public static final String WEB_RULE_TITLEBAR_NONE = "#titlebar#none#";
    public static final String WEB_RULE_TITLEBAR_TITLE_NONE = "#titlebar#title#none#";

}
