package cn.callerio.news.video;

import cn.callerio.news.video.video.StandardGSYVideoPlayer;

/**
 * Tracks the one player that is playing, so a page can pause, resume or release it with its
 * lifecycle. Starting another player releases the previous one.
 */
public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    /** Called by a player when it starts; the previous player is released. */
    public static synchronized void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static synchronized StandardGSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    public static synchronized void onPause() {
        if (current != null) current.onVideoPause();
    }

    public static synchronized void onResume() {
        if (current != null) current.onVideoResume();
    }

    public static synchronized void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
