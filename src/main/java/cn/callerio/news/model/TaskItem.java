package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A reading task of the reading schedule: its reward and whether it is done or today's.
 */
public class TaskItem implements Serializable {

    public String title;
    public String task;
    public String score;
    public String mark;
    public int status;
    public int is_today;
    public int is_max;

    public TaskItem() {
    }

}
