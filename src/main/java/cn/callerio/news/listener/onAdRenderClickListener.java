/*
 * Registers an ad item view and layout ids, together with a CallBackListener.
 */
package cn.callerio.news.listener;

import android.view.View;

public interface onAdRenderClickListener {
    void registerView(View itemView, CallBackListener callBack, int... layoutIds);
}
