package cn.callerio.news.model.taskcenter;

import java.io.Serializable;

/**
 * A coin bubble of the task centre; position 3 counts down before it can be taken.
 */
public class TaskCenterBubble implements Serializable {

    public int position;
    public int status;
    public int count_down;
    public String score;
    /** How many coins the bubble holds. */
    public int number;

    public TaskCenterBubble() {
    }

}
