package cn.callerio.news.model.taskcenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterBubbleInfo implements Serializable {

    public ArrayList<TaskCenterBubble> items;
    public String score;

    public TaskCenterBubbleInfo() {
    }

}
