package cn.callerio.news.model.event;


/**
 * The no-task-reward mode may have changed.
 */
public class RefreshNoTaskStatusEvent {


    public RefreshNoTaskStatusEvent() {
    }

}
