/*
 * Fills a GirdViewHolder's recyclerView field from the item_user_center_more_rcy view of the given
 * layout. unbind nulls the field and the stored holder. A repeated unbind is refused with
 * IllegalStateException.
 */
package cn.callerio.news.ui.usercenternew.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class UserCenterNewAdapter$GirdViewHolder_ViewBinding implements Unbinder {
  public UserCenterNewAdapter.GirdViewHolder target;

  @UiThread
  public UserCenterNewAdapter$GirdViewHolder_ViewBinding(UserCenterNewAdapter.GirdViewHolder target,
                                                   View source) {
    this.target = target;

    // The lookup fails with an exception naming the field when the id is absent or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_user_center_more_rcy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterNewAdapter.GirdViewHolder target = this.target;
    // This guard works because unbind set target to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
