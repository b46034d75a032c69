package cn.callerio.news.video.player;

import android.content.Context;
import android.view.Surface;

/** The engine that decodes and plays one video. */
public interface IPlayerManager {
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onVideoSizeChanged(int width, int height);
    }

    void prepare(Context context, String url, boolean looping, Listener listener);

    void setSurface(Surface surface);

    void start();

    void pause();

    void seekTo(long positionMs);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void release();
}
