/*
 * Registers an ad item view together with any number of layout ids.
 */
package cn.callerio.news.listener;

import android.view.View;

public interface onAdRenderListener {
    void registerView(View item, int... layoutIds);
}
