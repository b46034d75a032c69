package cn.callerio.news.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callerio.news.video.GSYVideoManager;
import cn.callerio.news.video.listener.VideoAllCallBack;
import cn.callerio.news.video.player.IPlayerManager;
import cn.callerio.news.video.player.PlayerFactory;

/**
 * The video player view: the picture (TextureView), a back button top-left, a share button
 * top-right and a start/pause button in the middle. Playback goes through the engine
 * {@link PlayerFactory} selects; events go to the VideoAllCallBack. The player keeps playing when it
 * is moved between containers (list row, detail page); pages release it through GSYVideoManager.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSED = 3,
            STATE_COMPLETE = 4, STATE_ERROR = 5;

    protected final TextureView textureView;
    protected final ImageView backButton;
    protected final ImageView shareImageView;
    protected final TextView startButton;
    protected IPlayerManager playerManager;
    protected Surface surface;
    protected String url;
    protected String title;
    protected int state = STATE_IDLE;
    protected boolean looping;
    protected boolean needLockFull;
    protected boolean autoFullWithSize;
    protected boolean touchWidget = true;
    protected boolean touchWidgetFull = true;
    protected boolean thumbPlay;
    protected boolean rotateViewAuto = true;
    protected boolean showFullAnimation = true;
    protected boolean cacheWithPlay;
    protected boolean pauseOnPrepared;
    protected VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float d = getResources().getDisplayMetrics().density;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(backButton, new LayoutParams((int) (44 * d), (int) (44 * d), Gravity.TOP | Gravity.START));

        shareImageView = new ImageView(context);
        shareImageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(shareImageView, new LayoutParams((int) (44 * d), (int) (44 * d), Gravity.TOP | Gravity.END));

        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        startButton.setGravity(Gravity.CENTER);
        startButton.setText("▶");
        addView(startButton, new LayoutParams((int) (64 * d), (int) (64 * d), Gravity.CENTER));
        startButton.setOnClickListener(v -> clickStartIcon());
        setOnClickListener(v -> {
            if (touchWidget && state == STATE_PLAYING) startButton.setVisibility(startButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getShareImageView() {
        return shareImageView;
    }

    public boolean isNeedLockFull() {
        return needLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public boolean isAutoFullWithSize() {
        return autoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsTouchWiget(boolean touch) {
        touchWidget = touch;
    }

    public void setIsTouchWigetFull(boolean touch) {
        touchWidgetFull = touch;
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return state;
    }

    /** Sets what to play; a change of URL stops what was playing. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (this.url != null && !this.url.equals(url)) release();
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        return url != null && !url.isEmpty();
    }

    /** Prepares the URL and plays it as soon as it is ready. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            state = STATE_ERROR;
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title, this);
            return;
        }
        GSYVideoManager.setCurrentPlayer(this);
        if (playerManager != null) playerManager.release();
        playerManager = PlayerFactory.getPlayManager();
        if (surface != null) playerManager.setSurface(surface);
        state = STATE_PREPARING;
        pauseOnPrepared = false;
        startButton.setVisibility(GONE);
        if (videoAllCallBack != null) videoAllCallBack.onStartPrepared(url, title, this);
        playerManager.prepare(getContext(), url, looping, new IPlayerManager.Listener() {
            @Override
            public void onPrepared() {
                if (state != STATE_PREPARING) return;
                if (pauseOnPrepared) {
                    pauseOnPrepared = false;
                    state = STATE_PAUSED;
                    startButton.setText("▶");
                    startButton.setVisibility(VISIBLE);
                } else {
                    playerManager.start();
                    state = STATE_PLAYING;
                }
                if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title, StandardGSYVideoPlayer.this);
            }

            @Override
            public void onCompletion() {
                if (looping) return;
                state = STATE_COMPLETE;
                startButton.setText("↻");
                startButton.setVisibility(VISIBLE);
                if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
            }

            @Override
            public void onError(int what, int extra) {
                state = STATE_ERROR;
                startButton.setText("↻");
                startButton.setVisibility(VISIBLE);
                if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title, StandardGSYVideoPlayer.this);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                requestLayout();
            }
        });
    }

    protected void clickStartIcon() {
        switch (state) {
            case STATE_PLAYING:
                onVideoPause();
                if (videoAllCallBack != null) videoAllCallBack.onClickStop(url, title, this);
                break;
            case STATE_PAUSED:
                onVideoResume();
                if (videoAllCallBack != null) videoAllCallBack.onClickResume(url, title, this);
                break;
            default:
                if (videoAllCallBack != null) videoAllCallBack.onClickStartIcon(url, title, this);
                startPlayLogic();
                break;
        }
    }

    public void onVideoPause() {
        if (playerManager != null && state == STATE_PREPARING) {
            pauseOnPrepared = true;
            return;
        }
        if (playerManager != null && state == STATE_PLAYING) {
            playerManager.pause();
            state = STATE_PAUSED;
            startButton.setText("▶");
            startButton.setVisibility(VISIBLE);
        }
    }

    public void onVideoResume() {
        if (state == STATE_PREPARING) {
            pauseOnPrepared = false;
            return;
        }
        if (playerManager != null && state == STATE_PAUSED) {
            playerManager.start();
            state = STATE_PLAYING;
            startButton.setVisibility(GONE);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        return playerManager == null ? 0 : playerManager.getCurrentPosition();
    }

    public long getDuration() {
        return playerManager == null ? 0 : playerManager.getDuration();
    }

    public void release() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        state = STATE_IDLE;
        startButton.setText("▶");
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (playerManager != null) playerManager.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (playerManager != null) playerManager.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

}
