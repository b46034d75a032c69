/*
 * Binds the single container view of a banner row holder. The constructor looks up the required
 * ll_container view in the given row view and stores it in the holder, and unbind clears that
 * field again.
 */
package cn.callerio.news.ui.taskcenter.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.DivideRelativeLayout;

public class TaskCenterAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  public TaskCenterAdapter.BannerViewHolder target;

  @UiThread
  public TaskCenterAdapter$BannerViewHolder_ViewBinding(TaskCenterAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", DivideRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAdapter.BannerViewHolder target = this.target;
    // unbind works once per binding; the first call nulls target, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
