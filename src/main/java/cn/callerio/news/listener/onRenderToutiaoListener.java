/*
 * Registers an ad item view, its ad root ViewGroup, a click callback and extra views.
 */
package cn.callerio.news.listener;

import android.view.View;
import android.view.ViewGroup;

public interface onRenderToutiaoListener {
    void registerView(View item, ViewGroup adRoot, onAdClickListener clickListener, View... view);
}
