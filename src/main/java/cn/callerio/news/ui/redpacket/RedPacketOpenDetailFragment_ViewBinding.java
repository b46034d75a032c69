/*
 * Links the red packet detail fragment's list and close button to its layout in the constructor,
 * and nulls both in unbind.
 */
package cn.callerio.news.ui.redpacket;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public final class RedPacketOpenDetailFragment_ViewBinding implements Unbinder {
    public RedPacketOpenDetailFragment target;

    @UiThread
    public RedPacketOpenDetailFragment_ViewBinding(RedPacketOpenDetailFragment target, View source) {
        this.target = target;

        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
        target.closeBtn = Utils.findRequiredView(source, R.id.img_close, "field 'closeBtn'");
    }

    @Override
    public void unbind() {
        RedPacketOpenDetailFragment target = this.target;
        // Bindings are single-use: once target is null, another unbind throws
        // IllegalStateException instead of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy = null;
        target.closeBtn = null;
    }
}
