package cn.callerio.news.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.AutoScrollChatRecyclerView;

import views.binding.BindingUtils;

/**
 * Binds the fragment's views from source; unbind may be called only once, and a second call
 * throws.
 */
public final class RedPacketChatFragment_ViewBinding implements Unbinder {
    public RedPacketChatFragment target;

    @UiThread
    public RedPacketChatFragment_ViewBinding(RedPacketChatFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source; the AsType variants also require
        // that view class.
        target.rcy = BindingUtils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", AutoScrollChatRecyclerView.class);
        target.btnClose = BindingUtils.findRequiredView(source, R.id.img_close, "field 'btnClose'");
        target.withDraw = BindingUtils.findRequiredView(source, R.id.llayout_with_draw, "field 'withDraw'");
        target.redTitle = BindingUtils.findRequiredViewAsType(source, R.id.text_red_title, "field 'redTitle'", TextView.class);
        target.redTitleContainer = BindingUtils.findRequiredView(source, R.id.llayout_hint, "field 'redTitleContainer'");
        target.redBoxContainer = BindingUtils.findRequiredView(source, R.id.red_box_container, "field 'redBoxContainer'");
        target.redBoxCountDown = BindingUtils.findRequiredViewAsType(source, R.id.text_red_box_count_down, "field 'redBoxCountDown'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPacketChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails at the check above.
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
