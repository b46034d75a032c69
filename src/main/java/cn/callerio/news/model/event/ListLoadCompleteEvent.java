package cn.callerio.news.model.event;


/**
 * The feed list finished its first load.
 */
public class ListLoadCompleteEvent {


    public ListLoadCompleteEvent() {
    }

}
