package cn.callerio.news.model.event;


/**
 * Asks playing videos to pause.
 */
public class VideoPauseEvent {


    public VideoPauseEvent() {
    }

}
