/*
 * Registers an ad item view with its MediaView, a click callback, an enlarge callback and extra
 * views.
 */
package cn.callerio.news.listener;

import android.view.View;

import com.qq.e.ads.nativ.MediaView;

public interface onRenderGdtListener {
    void registerView(View item, MediaView mediaView, onAdClickListener clickListener, onAdClickListener enlargeRenderListener, View... view);
}
