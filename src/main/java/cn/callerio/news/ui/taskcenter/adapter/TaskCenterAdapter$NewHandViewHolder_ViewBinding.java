/*
 * Fills the seven view fields of a new-hand row holder from the row's view, and clears them again
 * in unbind. Each lookup is required, so binding fails on the first id that is absent from the row
 * or has the wrong widget type. unbind first detaches the holder, so it can run only once per
 * binding.
 */
package cn.callerio.news.ui.taskcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class TaskCenterAdapter$NewHandViewHolder_ViewBinding implements Unbinder {
  public TaskCenterAdapter.NewHandViewHolder target;

  @UiThread
  public TaskCenterAdapter$NewHandViewHolder_ViewBinding(TaskCenterAdapter.NewHandViewHolder target,
      View source) {
    this.target = target;

    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.taskcenter_newhand_withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.taskcenter_newhand_ll, "field 'll'", LinearLayout.class);
    // flag and taskContainer are bound as plain View, so only the id is checked and not the widget
    // type.
    target.flag = Utils.findRequiredView(source, R.id.center_task_new_hand_flag, "field 'flag'");
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.center_task_new_hand_task_title, "field 'taskTitle'", TextView.class);
    target.taskBtn = Utils.findRequiredViewAsType(source, R.id.center_task_new_hand_task_btn, "field 'taskBtn'", TextView.class);
    target.newHandTips = Utils.findRequiredViewAsType(source, R.id.taskcenter_newhand_tips, "field 'newHandTips'", ImageView.class);
    target.taskContainer = Utils.findRequiredView(source, R.id.bg_taskcenter_new_hand_task_container, "field 'taskContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAdapter.NewHandViewHolder target = this.target;
    // Guard against a second unbind; target is nulled before the fields, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, leaving the holder with no references
    // to the row's views.
    target.withdrawTv = null;
    target.ll = null;
    target.flag = null;
    target.taskTitle = null;
    target.taskBtn = null;
    target.newHandTips = null;
    target.taskContainer = null;
  }
}
