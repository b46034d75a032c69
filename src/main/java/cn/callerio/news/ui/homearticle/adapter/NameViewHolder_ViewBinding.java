/*
 * Binds NameViewHolder's two text views and clears them on unbind. Both ids are required, so a
 * layout missing either one throws at construction. The stored target, once nulled, makes a second
 * unbind throw.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class NameViewHolder_ViewBinding implements Unbinder {
  public NameViewHolder target;

  @UiThread
  public NameViewHolder_ViewBinding(NameViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvName2 = null;
  }
}
