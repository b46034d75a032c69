package cn.callerio.news.helper;

/** Which kind of feed ads are being inserted into: the video list or the news list. */
public class AdInsertHelper {
    private static final AdInsertHelper INSTANCE = new AdInsertHelper();
    private volatile boolean video;

    public static AdInsertHelper getInstance() {
        return INSTANCE;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }
}
