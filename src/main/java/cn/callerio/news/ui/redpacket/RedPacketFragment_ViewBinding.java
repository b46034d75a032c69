/*
 * Attaches the red packet list fragment's list, close button and withdraw button from its layout
 * to its fields. unbind nulls those three fields and throws if it is called a second time.
 */
package cn.callerio.news.ui.redpacket;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public final class RedPacketFragment_ViewBinding implements Unbinder {
    public RedPacketFragment target;

    @UiThread
    public RedPacketFragment_ViewBinding(RedPacketFragment target, View source) {
        this.target = target;

        // Only the list is cast to a specific type; the two buttons are bound as plain views, so
        // any View under those ids fits.
        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
        target.closeBtn = Utils.findRequiredView(source, R.id.img_close, "field 'closeBtn'");
        target.btnWithDraw = Utils.findRequiredView(source, R.id.llayout_with_draw, "field 'btnWithDraw'");
    }

    @Override
    public void unbind() {
        RedPacketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy = null;
        target.closeBtn = null;
        target.btnWithDraw = null;
    }
}
