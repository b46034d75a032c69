/*
 * Integer event codes, grouped from 10100 upward for scan, page, dialog, refresh and ad-show
 * events, with 20000 kept apart for a timer tick.
 */
package cn.callerio.news.ui.wifi.utils;

public class EventConstants {

    /**
     * Codes 10100 to 10103 cover garbage scan progress: folder change, scan end, file change and
     * file list change.
     */
    public static final int EVENT_CODE_SCAN_GARBAGE_CHANGE = 10100; //垃圾扫描事件：文件夹变化
    public static final int EVENT_CODE_SCAN_GARBAGE_END = 10101; //垃圾扫描事件：扫描结束
    public static final int EVENT_CODE_SCAN_GARBAGE_CHANGE_FILE = 10102; //垃圾扫描事件：文件变化
    public static final int EVENT_CODE_SCAN_GARBAGE_CHANGE_FILELIST = 10103; //垃圾扫描事件：文件列表变化
    public static final int EVENT_CODE_EXIT_DIALOG_BTN_RIGHT = 10104;
    public static final int EVENT_CODE_MAIN_PAGE_TO_BACK = 10105; //主页到后台了
    public static final int EVENT_CODE_OUT_PAGE_TO_BACK = 10106;
    public static final int EVENT_CODE_LOCK_ONSCREEN_OFF = 10107; //锁屏接收到屏幕关闭广播
    /**
     * 10108 is skipped; codes jump from 10107 to 10109.
     */
    public static final int EVENT_CODE_HOME_WARN_DISMISS = 10109; // 首页WIFI黄色警报弹窗消失
    public static final int EVENT_CODE_WARN_DIALOG_CLICK = 10110; // WIFI黄色警报弹窗
    public static final int EVENT_CODE_HOME_GUIDE_SHOW = 10111; //首页右侧小气泡显示
    public static final int EVENT_CODE_HOME_CLICK = 10112;
    public static final int EVENT_CODE_CLOSE_NOTI_GUIDE = 10113;
    public static final int EVENT_HOME_GAME_CHANGE_GONE = 10114;
    public static final int EVENT_WE_CHAT_CLEAN = 10115;//微信多选清理
    public static final int EVENT_VITRO_HK = 10116;//显示回看弹窗
    public static final int EVENT_VITRO_CLOSE = 10117;
    public static final int EVENT_WALL_PAPER_SHOW = 10118; //壁纸显示
    public static final int EVENT_RAM_REFRESH = 10119; // 加速执行中的刷新
    public static final int EVENT_RFFRESH_INIT_DATA = 10120; // 刷新存储和内存初始数据
    /**
     * Show success and show failure are paired codes one apart.
     */
    public static final int EVENT_UM_AD_SHOW_SUCCESS = 10121;
    public static final int EVENT_UM_AD_SHOW_FAIL = 10122;

    /**
     * Set well away from the 101xx block, so adding codes there will not reach it.
     */
    public static final int EVENT_TIMER_SECOND = 20000;


}
