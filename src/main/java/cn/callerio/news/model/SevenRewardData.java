/*
 * Holds a seven-day reward schedule: a type string and a list of SevenDayTaskData, each a NavInfo
 * carrying its day, whether it is today, its claim state, a score and display texts.
 */
package cn.callerio.news.model;

import java.util.ArrayList;
import java.util.List;
import cn.callerio.news.service.nav.NavInfo;

import java.util.List;

public class SevenRewardData {
    public String type;
    public List<SevenDayTaskData> task;

    public static class SevenDayTaskData extends NavInfo {

        public String day;                //第几天
        public String is_today;           // 1 为今天，0为非今天
        public int is_max;                // 0 已领取，1可领取，2 未解锁   此接口专有
        public int score;
        public String tip;
        public String button;
        public String status;
        public String mark;
        public String desc;
    }
}
