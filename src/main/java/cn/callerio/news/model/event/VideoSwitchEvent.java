package cn.callerio.news.model.event;


/**
 * The video list switched its video.
 */
public class VideoSwitchEvent {


    public VideoSwitchEvent() {
    }

}
