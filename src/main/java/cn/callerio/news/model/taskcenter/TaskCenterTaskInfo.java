package cn.callerio.news.model.taskcenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterTaskInfo implements Serializable {

    public ArrayList<TaskCenterItemInfo> items;
    public String title;

    public TaskCenterTaskInfo() {
    }

}
