package cn.callerio.news.utils.click;

/** Told when an animated click has finished its press animation. */
public interface ClickInterfaces {
    void onStepSuccess();
}
