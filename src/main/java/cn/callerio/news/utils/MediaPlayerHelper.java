package cn.callerio.news.utils;

import android.media.MediaPlayer;

import com.component.common.base.BaseApplication;

/** Plays short sound effects from res/raw, one at a time. */
public class MediaPlayerHelper {
    private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();
    private MediaPlayer player;

    public static MediaPlayerHelper instance() {
        return INSTANCE;
    }

    public synchronized void playRawResource(int rawId) {
        release();
        try {
            player = MediaPlayer.create(BaseApplication.getAppContext(), rawId);
            if (player == null) return;
            player.setOnCompletionListener(mp -> release());
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public synchronized void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
