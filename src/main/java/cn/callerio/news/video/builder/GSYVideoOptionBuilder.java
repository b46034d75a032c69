package cn.callerio.news.video.builder;

import cn.callerio.news.video.listener.VideoAllCallBack;
import cn.callerio.news.video.video.StandardGSYVideoPlayer;

/** Collects a player's options and applies them to a player with {@link #build}. */
public class GSYVideoOptionBuilder {
    private String url;
    private boolean touchWidget = true;
    private boolean touchWidgetFull = true;
    private boolean cacheWithPlay;
    private boolean looping;
    private boolean thumbPlay;
    private boolean rotateViewAuto = true;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) {
        touchWidget = touch;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean touch) {
        touchWidgetFull = touch;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
        cacheWithPlay = cache;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean auto) {
        rotateViewAuto = auto;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean auto) {
        autoFullWithSize = auto;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        showFullAnimation = show;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Applies the options to the player (URL, looping, touch and full-screen behaviour, callback). */
    public void build(StandardGSYVideoPlayer player) {
        if (player == null) return;
        player.setUp(url, cacheWithPlay, null);
        player.setLooping(looping);
        player.setIsTouchWiget(touchWidget);
        player.setIsTouchWigetFull(touchWidgetFull);
        player.setThumbPlay(thumbPlay);
        player.setRotateViewAuto(rotateViewAuto);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setShowFullAnimation(showFullAnimation);
        player.setVideoAllCallBack(callBack);
    }
}
