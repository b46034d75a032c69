package cn.callerio.news.model.event;


/**
 * A download started.
 */
public class StartDownEvent {


    public StartDownEvent() {
    }

}
