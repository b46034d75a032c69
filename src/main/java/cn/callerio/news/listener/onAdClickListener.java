/*
 * No-argument callback, used by the render interfaces here for click and enlarge events.
 */
package cn.callerio.news.listener;

public interface onAdClickListener {
    void onAdClick();
}
