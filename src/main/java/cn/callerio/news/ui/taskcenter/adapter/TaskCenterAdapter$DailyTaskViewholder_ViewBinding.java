/*
 * Binds the nested RecyclerView of a daily-task row holder. The constructor finds the view by id
 * in the row and stores it in the holder, and unbind detaches the holder and clears the field.
 */
package cn.callerio.news.ui.taskcenter.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzkj.sharewifimanage.R;

public class TaskCenterAdapter$DailyTaskViewholder_ViewBinding implements Unbinder {
  public TaskCenterAdapter.DailyTaskViewholder target;

  @UiThread
  public TaskCenterAdapter$DailyTaskViewholder_ViewBinding(TaskCenterAdapter.DailyTaskViewholder target,
      View source) {
    this.target = target;

    // Throws with a message naming field 'recyclerView' if the row has no view with this id or the
    // view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.a_l, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAdapter.DailyTaskViewholder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
