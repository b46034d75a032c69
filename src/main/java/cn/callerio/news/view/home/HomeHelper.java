package cn.callerio.news.view.home;

/**
 * Where each home tab sits in HomeActivity.TAB_IDS. The bottom bar shows WiFi ("weather"), News
 * and Mine; the task centre and calendar pages follow them.
 */
public class HomeHelper {
    public static final int DEFAULT_WEATHER = 0;
    public static final int DEFAULT_NEWS = 1;
    public static final int DEFAULT_MINE = 2;
    public static final int DEFAULT_TASK_CENTER = 3;
    public static final int DEFAULT_CALENDAR = 4;

    public static int weather_tab_position = DEFAULT_WEATHER;
    public static int news_tab_position = DEFAULT_NEWS;
    public static int mine_tab_position = DEFAULT_MINE;
    public static int task_center_tab_position = DEFAULT_TASK_CENTER;
    public static int calendar_tab_position = DEFAULT_CALENDAR;

    /** Back to the default tab order (when the home screen goes away). */
    public static void release() {
        weather_tab_position = DEFAULT_WEATHER;
        news_tab_position = DEFAULT_NEWS;
        mine_tab_position = DEFAULT_MINE;
        task_center_tab_position = DEFAULT_TASK_CENTER;
        calendar_tab_position = DEFAULT_CALENDAR;
    }
}
