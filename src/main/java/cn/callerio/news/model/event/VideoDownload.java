package cn.callerio.news.model.event;


/**
 * Asks the video page to download its video.
 */
public class VideoDownload {


    public VideoDownload() {
    }

}
