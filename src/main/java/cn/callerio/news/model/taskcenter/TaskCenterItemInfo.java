/*
 * A task-center list entry that can hold a banner, a grid cell or a row in the newcomer or daily
 * task lists. It also acts as a navigation target through the inherited NavInfo routing fields.
 * The int item_type chooses the view type. Values 2 to 5 map to the matching constants and any
 * other value becomes LINE. Entries can nest through item_data and other_data, or pair up through
 * left and right. Counting helpers derive progress from task_num and more_num.
 */
package cn.callerio.news.model.taskcenter;

import androidx.annotation.Keep;

import cn.callerio.news.service.nav.NavInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

@Keep
public class TaskCenterItemInfo extends NavInfo implements MultiItemEntity {

    public static final int ACT_BANNER = 5;
    public static final int ACT_GRID = 2;
    public static final int ACT_LIST_NEWHAND_TASK = 3;
    public static final int ACT_LIST_DAILY_TASK = 4;
    /**
     * The CLICK_TYPE values describe what a click opens and are not view types, even though
     * CLICK_TYPE_BOX and LINE share the value 1.
     */
    public static final int CLICK_TYPE_BOX = 1;
    public static final int CLICK_TYPE_NEWHAND_PACKAGE = 2;
    public static final int LINE = 1;

    public int click_type;
    public String click_param;
    public String id;
    public String image;
    public String logo;
    public String topIcon;
    public String title_num;
    public String title_total;
    public String day;
    public int complete_num;
    public int more_task_num;
    public int available_score;
    public String sub_title;
    public String badge;
    /**
     * Starts at -1 so that a status that was never set can be told apart from a real 0.
     */
    public int status = -1;
    public int newhand_package_state;
    public String desc;
    public String icon_type;
    public String but;
    public String score;
    public String reward_action;
    public int item_type;
    public ArrayList<TaskCenterItemInfo> item_data;
    public ArrayList<TaskCenterItemInfo> other_data;
    public String event;
    public boolean isSensor;
    public String tomorrow_receive;
    public String after_receive;
    public int invite_code;
    public int task_num;
    public int more_num;
    public int is_today;
    public int is_anim = 1;
    public TaskCenterItemInfo left;
    public TaskCenterItemInfo right;
    public int install_score_type;
    public String install_score_package;
    public String titleImageUrl;
    public String banner_id;
    public String scan_url;

    /**
     * Copies only the routing fields jumpType, action, url and param into a fresh item. title,
     * is_login and every task field keep their initial values, such as status -1 and is_anim 1.
     */
    @Override
    public TaskCenterItemInfo clone() {
        TaskCenterItemInfo clone = new TaskCenterItemInfo();
        clone.jumpType = this.jumpType;
        clone.action = this.action;
        clone.url = this.url;
        clone.param = this.param;
        clone.action = this.action;
        return clone;
    }

    /**
     * Uses the raw task_num, not getTask_num. For example, 5 tasks with 2 remaining gives 3. The
     * result is negative when more_num exceeds task_num, such as 0 - 2 = -2.
     */
    public int getFinishNum() {
        return task_num - more_num;
    }


    @Override
    public int getItemType() {
        // item_type values 0, 1 and any value above 5 all fall through to LINE.
        switch (item_type) {
            case 2:
                return ACT_GRID;
            case 3:
                return ACT_LIST_NEWHAND_TASK;
            case 4:
                return ACT_LIST_DAILY_TASK;
            case 5:
                return ACT_BANNER;
        }
        return LINE;
    }

    public int getTask_num() {
        // Never returns less than 1. For example, 0 or -3 becomes 1, while 4 stays 4.
        return task_num <= 0 ? 1 : task_num;
    }

    @Override
    public String toString() {
        // Prints the task fields only. The inherited routing fields, id, image, left/right and the
        // install and scan fields are left out.
        return "TaskCenterItemInfo{" +
                "click_type=" + click_type +
                ", click_param='" + click_param + '\'' +
                ", logo='" + logo + '\'' +
                ", topIcon='" + topIcon + '\'' +
                ", title_num='" + title_num + '\'' +
                ", title_total='" + title_total + '\'' +
                ", day='" + day + '\'' +
                ", complete_num=" + complete_num +
                ", more_task_num=" + more_task_num +
                ", available_score=" + available_score +
                ", sub_title='" + sub_title + '\'' +
                ", badge='" + badge + '\'' +
                ", status=" + status +
                ", newhand_package_state=" + newhand_package_state +
                ", desc='" + desc + '\'' +
                ", icon_type='" + icon_type + '\'' +
                ", but='" + but + '\'' +
                ", score='" + score + '\'' +
                ", reward_action='" + reward_action + '\'' +
                ", item_type=" + item_type +
                ", item_data=" + item_data +
                ", other_data=" + other_data +
                ", event='" + event + '\'' +
                '}';
    }
}
