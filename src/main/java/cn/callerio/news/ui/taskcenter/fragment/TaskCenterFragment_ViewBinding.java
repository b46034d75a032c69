/*
 * Binds TaskCenterFragment's refresh layout and list fields to views found by id in the given
 * root, failing with an error that names the field if a view is missing or has the wrong type.
 * unbind sets both fields to null and works once.
 */
package cn.callerio.news.ui.taskcenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskCenterFragment_ViewBinding implements Unbinder {

    public TaskCenterFragment target;

    @UiThread
    public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.taskcenter_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.taskcenter_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
