package cn.callerio.news.model.event;


/**
 * The task centre changed: 0 sign-in, 1 tasks.
 */
public class TaskCenterChangeEvent {

    public int type;

    public TaskCenterChangeEvent() {
    }

    public TaskCenterChangeEvent(int type) {
        this.type = type;
    }

}
