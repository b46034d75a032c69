package cn.callerio.news.video.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

/**
 * The player engine the app selects for its videos. ExoPlayer is not available to this build, so
 * it plays through Android's MediaPlayer (streams and local files alike).
 */
public class Exo2PlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;

    @Override
    public void prepare(Context context, String url, boolean looping, Listener listener) {
        release();
        mediaPlayer = new MediaPlayer();
        prepared = false;
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url));
            mediaPlayer.setLooping(looping);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (listener != null) listener.onPrepared();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (listener != null) listener.onCompletion();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) listener.onError(what, extra);
                return true;
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, w, h) -> {
                if (listener != null) listener.onVideoSizeChanged(w, h);
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void start() {
        if (mediaPlayer != null && prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) positionMs);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        prepared = false;
    }
}
