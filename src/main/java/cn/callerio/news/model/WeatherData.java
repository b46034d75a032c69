/*
 * Carries the data for a weather home screen as parsed from JSON. This includes sign-in state and
 * a seven-day task list, left and right navigation icons, and forecasts for fifteen days, today,
 * tomorrow, the current moment and twenty-four hours. It also holds rotating text and the sources
 * for a background image or Lottie animation. Nested classes describe the task days, the
 * time-limited double offer, the navigation icons with their reward fields, and the coin frame
 * shown on an icon.
 */
package cn.callerio.news.model;

import cn.callerio.news.model.mytab.UserCenterItemInfo;
import cn.callerio.news.service.nav.NavInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeatherData {

    public int is_sign;
    public String money;

    public List<SevenDayTaskData> seven_day;

    public List<WeatherHomeNavInfo> left_icon;
    public List<WeatherHomeNavInfo> right_icon;

    public ArrayList<Weather> last15d;//15日天气预报
    public Weather today; //今日天气
    public Weather tomorrow; //明日天气
    public Last24h now; //当前天气
    public List<Last24h> last24h; //24小时天气

    public List<String> copy_writing;

    @Deprecated
    public TimeLimitDouble time_limit_double;

    public UserCenterItemInfo read_time_type; //时段名称

    public String background_image;
    public String background_lottie;

    public static class SevenDayTaskData {

        public int day;
        public String mark;
        public int score;
        public int is_max;
        public String date;
        public int status;
        public int is_today;
    }

    public static class TimeLimitDouble {
        public int is_bsgs;//0 不是 ， 1 是
        public long residue_time;//剩余时间
        /**
         * The JSON key route is read into navinfo.
         */
        @SerializedName("route")
        public NavInfo navinfo;
        public String background_image;
    }

    /**
     * Adds icon images, an optional frame, a status code and reward fields on top of the
     * navigation fields inherited from NavInfo.
     */
    public static class WeatherHomeNavInfo extends NavInfo {

        public String logo;//图标的url
        public String minlogo;
        public ExtractCoinBean frame;
        public String topIcon;//右上角图标url
        public String status;//日常任务的状态   0：未完成，不可领取； 1：已完成（待领取）；3：已领取（那今日不再展示）

        public String reward_action;
        /**
         * Declared as Integer rather than int, so a countdown that is missing from the JSON stays
         * null instead of becoming 0.
         */
        public Integer count_down; //计时器（秒）
        public String event;
    }

    public static class ExtractCoinBean {
        public String title;
        public String is_complete; // 0 未完成 1 可领取 2 已完成
        public int continuity_day;
        public String desc; // 右边说明
        public String button; // 按钮内容
    }
}
