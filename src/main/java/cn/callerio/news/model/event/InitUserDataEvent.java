package cn.callerio.news.model.event;


/**
 * The user's data was loaded again.
 */
public class InitUserDataEvent {


    public InitUserDataEvent() {
    }

}
