/*
 * Connects one row of the added-channel list to its AddChannelAdapter.ViewHolder. The constructor
 * looks up each of the four views by id under the row's root and stores it in the holder. unbind
 * later clears those fields and can run once per binding.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class AddChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AddChannelAdapter.ViewHolder target;

  @UiThread
  public AddChannelAdapter$ViewHolder_ViewBinding(AddChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.circle = Utils.findRequiredView(source, R.id.axi, "field 'circle'");
    target.delete = Utils.findRequiredView(source, cn.callerio.news.R.id.iv_delete_icon, "field 'delete'");
    target.flag = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_flag, "field 'flag'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChannelAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of quietly clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // counts as done.
    this.target = null;

    target.circle = null;
    target.delete = null;
    target.flag = null;
    target.name = null;
  }
}
