/*
 * Binds a DebugListAdapter.ViewHolder's two text views to the child views of a row, and later
 * clears them. The constructor looks each view up by id, typed as TextView, and unbind drops the
 * references again, so a binding can be cleared only once.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzkj.sharewifimanage.R;

public class DebugListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DebugListAdapter.ViewHolder target;

    @UiThread
    public DebugListAdapter$ViewHolder_ViewBinding(DebugListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.auw, "field 'title'", TextView.class);
        viewHolder.subInfo = Utils.findRequiredViewAsType(view, cn.callerio.news.R.id.tv_sub_info, "field 'subInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // A second unbind finds target already null and throws, so each binding is cleared
            // exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            viewHolder.title = null;
            viewHolder.subInfo = null;
        }
    }
}
