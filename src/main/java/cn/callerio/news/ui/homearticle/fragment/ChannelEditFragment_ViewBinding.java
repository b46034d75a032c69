/*
 * Fills the six @BindView fields of ChannelEditFragment from its inflated layout and nulls them
 * again in unbind(). ButterKnife.bind in the fragment's onCreateView creates it by looking up this
 * class by name.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.DragGridView;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.FullyGridView;

import butterknife.internal.Utils;

public class ChannelEditFragment_ViewBinding implements Unbinder {
    public ChannelEditFragment target;

    @UiThread
    public ChannelEditFragment_ViewBinding(ChannelEditFragment channelEditFragment, View view) {
        this.target = channelEditFragment;
        // mAddView is taken as a plain View, so its type is not checked; every other field is
        // checked against the class given.
        channelEditFragment.mAddView = Utils.findRequiredView(view, R.id.tv_add_channel, "field 'mAddView'");
        channelEditFragment.mChannelTip = Utils.findRequiredViewAsType(view, R.id.tv_channel_tip, "field 'mChannelTip'", TextView.class);
        channelEditFragment.mSortView = Utils.findRequiredViewAsType(view, R.id.tv_sort_item, "field 'mSortView'", TextView.class);
        channelEditFragment.mFrameView = Utils.findRequiredViewAsType(view, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
        // The grids must be the app's DragGridView and FullyGridView, because the fragment calls
        // setDragEnable and setAdapter on them.
        channelEditFragment.mEditGridView = Utils.findRequiredViewAsType(view, R.id.dv_sort_items, "field 'mEditGridView'", DragGridView.class);
        channelEditFragment.mAddGridView = Utils.findRequiredViewAsType(view, R.id.dv_add_items, "field 'mAddGridView'", FullyGridView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChannelEditFragment channelEditFragment = this.target;
        if (channelEditFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns a second unbind() into an IllegalStateException.
        this.target = null;
        // This binding sets no listeners, so clearing the fields is all unbind() has to do.
        channelEditFragment.mAddView = null;
        channelEditFragment.mChannelTip = null;
        channelEditFragment.mSortView = null;
        channelEditFragment.mFrameView = null;
        channelEditFragment.mEditGridView = null;
        channelEditFragment.mAddGridView = null;
    }
}
