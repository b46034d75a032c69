/*
 * Binds the red packet chat fragment's views from its inflated layout into the fragment's fields,
 * and clears them again. The constructor looks up each view by resource id and casts it to the
 * expected type where the field needs one. unbind nulls the same seven fields, so the fragment
 * holds no stale views once its layout is gone. Each binding can be unbound only once.
 */
package cn.callerio.news.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.AutoScrollChatRecyclerView;

import butterknife.internal.Utils;

public final class RedPacketChatFragment_ViewBinding implements Unbinder {
    public RedPacketChatFragment target;

    @UiThread
    public RedPacketChatFragment_ViewBinding(RedPacketChatFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source, and the message names the
        // field.
        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", AutoScrollChatRecyclerView.class);
        target.btnClose = Utils.findRequiredView(source, R.id.img_close, "field 'btnClose'");
        target.withDraw = Utils.findRequiredView(source, R.id.llayout_with_draw, "field 'withDraw'");
        target.redTitle = Utils.findRequiredViewAsType(source, R.id.text_red_title, "field 'redTitle'", TextView.class);
        target.redTitleContainer = Utils.findRequiredView(source, R.id.llayout_hint, "field 'redTitleContainer'");
        target.redBoxContainer = Utils.findRequiredView(source, R.id.red_box_container, "field 'redBoxContainer'");
        target.redBoxCountDown = Utils.findRequiredViewAsType(source, R.id.text_red_box_count_down, "field 'redBoxCountDown'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPacketChatFragment target = this.target;
        // Clearing target first makes a second unbind fail here instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy = null;
        target.btnClose = null;
        target.withDraw = null;
        target.redTitle = null;
        target.redTitleContainer = null;
        target.redBoxContainer = null;
        target.redBoxCountDown = null;
    }
}
