/*
 * Attaches the five views of one channel-grid row to a ChannelAdapter.ViewHolder. The required
 * lookups fail as soon as an id is missing or has the wrong type. unbind nulls every field and
 * allows only one call per binding.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChannelAdapter.ViewHolder target;

  @UiThread
  public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.rl_subscribe_category, "field 'container'");
    // Here delete must be an ImageView, because ChannelAdapter swaps its drawable between add and
    // delete icons.
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete_icon, "field 'delete'", ImageView.class);
    target.circle = Utils.findRequiredView(source, com.xzkj.sharewifimanage.R.id.axi, "field 'circle'");
    target.flag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flag'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelAdapter.ViewHolder target = this.target;
    // The target is checked and then nulled, so the fields are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.delete = null;
    target.circle = null;
    target.flag = null;
    target.name = null;
  }
}
