package cn.callerio.news.model.event;


/**
 * Asks for the location permission check to run again.
 */
public class CheckLocationEvent {


    public CheckLocationEvent() {
    }

}
