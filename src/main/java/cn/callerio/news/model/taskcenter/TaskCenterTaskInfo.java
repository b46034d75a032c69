package cn.callerio.news.model.taskcenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterTaskInfo implements Serializable {

    public ArrayList<TaskCenterItemInfo> items;
    public String title;
    /** The tool grid shown in the header. */
    public TaskCenterItemInfo more_action;
    public TaskCenterSignInfo sign;
    public TaskCenterUser user;

    public TaskCenterTaskInfo() {
    }

}
