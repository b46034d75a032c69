/*
 * Describes one navigation target: a native screen chosen by action, or a web page at url, with
 * jumpType choosing between them, plus a title, an extra param, a login flag and an origin. Gson
 * fills it from JSON and accepts either key for jumpType and for title. Factory methods build it
 * in code, and Parcelable lets it travel in intents and bundles. The seven parcelled fields are
 * written and read in one fixed order by writeToParcel, readFromParcel and the Parcel constructor,
 * and all three must change together. btn_name and resId are not parcelled and are not part of
 * toString.
 */
package cn.callerio.news.service.nav;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NavInfo implements Parcelable {

    /**
     * Values compared against action to pick the destination screen.
     */
    public static final String TO_HOME_PAGE = "to_home_page";
    public static final String TO_MINE_PAGE = "to_mine_page";
    public static final String TO_VIDEO_PAGE = "to_video_page";
    public static final String TAB_TASK_CENTER_SIGN = "tab_task_center_sign";
    public static final String TO_HOT_FEED_PAGE = "to_hot_feed_page";
    public static final String TAB_TASK_CENTER = "tab_task_center";
    public static final String TO_FAN_YAN_ACTIVE = "to_fan_yan_active";//饭盐活动
    public static final String TO_XIAOMAN_ACTIVE = "to_xiaoman_active";//小满活动
    public static final String TO_SHARE_WX = "to_share_wx";//分享微信好友
    public static final String TO_TODAY_IN_HISTORY = "to_today_in_history";//历史上的今天跳转
    public static final String TO_CALENDAR = "to_calendar";//日历跳转
    public static final String TO_WEATHER_PAGE = "to_weather_page";//天气页面跳转
    public static final String TO_AIR_QUALITY = "to_air_quality";//空气质量跳转
    public static final String TO_VIRUS_SCAN = "to_virus_scan";//病毒查杀跳转
    public static final String TO_CPU_COOLING = "to_cpu_cooling";//cpu冷却跳转
    public static final String TO_CLEAR_CACHE = "to_clear_cache";//列表单一app缓存清理跳转
    public static final String TO_APP_MANAGER = "to_app_manager";//应用管理跳转
    public static final String TO_CLEAN_PIC = "to_clean_pic";//相似图片清理跳转
    public static final String TO_BIND_PHONE = "to_bind_phone";//绑定手机
    public static final String TO_MEMORY_SPEED = "to_memory_speed";
    public static final String TO_NOTIFY_CLEAR = "to_notify_clear";//列表单一app通知栏清理跳转
    public static final String TO_WX_BARGAE_CLEAN = "to_wx_bargae_clean";//列表单一app微信垃圾清理跳转
    public static final String TO_CALENDAR_PAGE = "to_calendar_page";
    public static final String TO_WIFI_OPTIMIZE = "to_wifi_optimize";
    public static final String TO_UNUSED_APP_CLEAR = "to_unused_app_clear";
    public static final String TO_LUNAR_CALENDAR = "to_lunar_calendar";//黄历详情跳转
    public static final String RED_PACKET_LIST = "red_packet_list";//冲现金
    public static final String INSTALL_SCORE_APPLICATION = "install_score_application";
    public static final String JOIN_WX_MINI_PROGRAM = "joinWxMiNiProgram";
    public static final String OPEN_YY_HUDONG = "open_yy_hudong";
    public static final String TO_SHOW_DIALOG = "to_show_dialog";
    public static final String TASK_CENTER_CASH_ACTIVE = "task_center_cash_active";
    /**
     * 跳企鹅
     */
    public static final String JOIN_QQ_GROUP = "joinQQGroup";


    public static final String MESSAGE_CENTER = "message_center";

    public static final String FROM_KEEP_ALIVE = "3";

    public static final String READ_SCHEDULE = "read_schedule";

    public static final String READ_ARTICLE = "read_article";

    //原生界面
    public static final String USER_SETTING = "user_setting";
    public static final String EXCHANGE = "exchange";
    public static final String COLLECT = "collect";
    public static final String LATELY_READ = "lately_read";
    public static final String FEEDBACK = "feedback";
    public static final String OPEN_APP = "open_app";
    public static final String USER_REVIEW = "user_review";
    public static final String PUSH_READ_ARTICLE = "push_read_article";
    public static final String TUIA_CUSTOM_AD = "tuia_custom_ad";
    public static final String LOAD_VIDEO_AD = "load_video_ad";
    public static final String OPEN_YUYUETUI = "open_yuyuetui";
    public static final String FILL_INVITE_CODE = "fill_invite_code";//填写邀请码
    public static final String TASK_NEWS = "new_task_news";
    public static final String TASK_WECHAT = "task_news";
    public static final String TASK_NOVEL = "task_novel";
    public static final String TASK_CPA = "task_cpa";
    public static final String REWARD_FEEDBACK = "reward_feedback";
    public static final String LE_TU = "letu";
    public static final String JUMP_TO_XIANWAN = "jumpToXianWan";
    public static final String JUMP_TO_TT_GAME = "jump_to_tt_game";

    /**
     * Gson writes this field as "jump_type" and reads it from either "jump_type" or "is_wap".
     */
    @SerializedName(value = "jump_type", alternate = {"is_wap"})
    public String jumpType;
    public String action;
    public String url;
    /**
     * Read from either "name" or "title" and written as "name".
     */
    @SerializedName(value = "name", alternate = {"title"})
    public String title;
    public String param;
    public String is_login;
    public String fromType;

    /**
     * Only the exact string "1" means a web page, so null, "0" or any other value counts as
     * native.
     */
    public boolean isWap() {
        return "1".equals(jumpType);
    }

    /**
     * Login is required only for the exact string "1"; null means no login.
     */
    public boolean needLogin() {
        return "1".equals(is_login);
    }

    /**
     * title and param become empty strings instead of null, and fromType stays null.
     */
    public static NavInfo getInfo(String jumpType, String action, String url, String is_login) {
        NavInfo navInfo = new NavInfo();
        navInfo.is_login = is_login;
        navInfo.jumpType = jumpType;
        navInfo.action = action;
        navInfo.url = url;
        navInfo.title = "";
        navInfo.param = "";
        return navInfo;
    }

    public static NavInfo getInfo(String jumpType, String action, String url, String title, String is_login, String param) {
        NavInfo navInfo = new NavInfo();
        navInfo.is_login = is_login;
        navInfo.jumpType = jumpType;
        navInfo.action = action;
        navInfo.url = url;
        navInfo.title = title;
        navInfo.param = param;
        return navInfo;
    }

    /**
     * jumpType "0" makes isWap false. url, title and is_login stay null, so needLogin is false.
     */
    public static NavInfo getNativeInfo(String action, String param) {
        NavInfo navInfo = new NavInfo();
        navInfo.jumpType = "0";
        navInfo.action = action;
        navInfo.param = param;
        return navInfo;
    }

    /**
     * jumpType "1" makes isWap true. is_login stays null, so needLogin is false.
     */
    public static NavInfo getWapInfo(String url, String title, String param) {
        NavInfo navInfo = new NavInfo();
        navInfo.jumpType = "1";
        navInfo.url = url;
        navInfo.title = title;
        navInfo.param = param;
        return navInfo;
    }

    public NavInfo() {
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in the order that both readers expect; nulls are written as null
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jumpType);
        dest.writeString(this.action);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.param);
        dest.writeString(this.is_login);
        dest.writeString(this.fromType);
    }

    /**
     * Overwrites this instance in the same order as writeToParcel, leaving btn_name and resId
     * untouched.
     */
    public void readFromParcel(Parcel source) {
        this.jumpType = source.readString();
        this.action = source.readString();
        this.url = source.readString();
        this.title = source.readString();
        this.param = source.readString();
        this.is_login = source.readString();
        this.fromType = source.readString();
    }

    /**
     * Sets only action; every other field, jumpType included, stays null, so isWap and needLogin
     * are false.
     */
    public NavInfo(String action) {
        this.action = action;
    }

    /**
     * Used by CREATOR, and reads the fields in the same order as writeToParcel.
     */
    public NavInfo(Parcel in) {
        this.jumpType = in.readString();
        this.action = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.param = in.readString();
        this.is_login = in.readString();
        this.fromType = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a NavInfo from a Parcel.
     */
    public static final Creator<NavInfo> CREATOR = new Creator<NavInfo>() {
        @Override
        public NavInfo createFromParcel(Parcel source) {
            return new NavInfo(source);
        }

        @Override
        public NavInfo[] newArray(int size) {
            return new NavInfo[size];
        }
    };

    /**
     * Shows the seven parcelled fields, which makes logged targets easy to compare.
     */
    @Override
    public String toString() {
        return "NavInfo{" +
                "jumpType='" + jumpType + '\'' +
                ", action='" + action + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", param='" + param + '\'' +
                ", is_login='" + is_login + '\'' +
                ", fromType='" + fromType + '\'' +
                '}';
    }


    /**
     * Not parcelled, so it is null after a round trip through an intent.
     */
    public String btn_name;

    /**
     * Not parcelled, so it is 0 after a round trip through an intent.
     */
    public int resId;
}
