/*
 * Looks up the seven views of an ad card under a root view and stores them in AdHolder's fields,
 * then unbind() sets every one of them to null. Each lookup throws at construction if its id is
 * missing or the view has another type, so the bound layout must hold all seven.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Binds AdHolder's views. result takes its id from a different R class than the rest, so that id
 * must exist there as a ConstraintLayout.
 */
public final class AdHolder_ViewBinding implements Unbinder {
  public AdHolder target;

  @UiThread
  public AdHolder_ViewBinding(AdHolder target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing id stops construction and leaves the later
    // fields unset.
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_material_read_schedule_container, "field 'container'", FrameLayout.class);
    target.result = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.h_, "field 'result'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_material_read_schedule_title, "field 'title'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_picture, "field 'picture'", ImageView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.tv_material_read_schedule_action, "field 'action'", TextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_platform, "field 'platform'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_material_read_schedule_delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call throws instead of clearing twice.
    this.target = null;

    // Nulling each field drops the holder's references to the views of the unbound layout.
    target.container = null;
    target.result = null;
    target.title = null;
    target.picture = null;
    target.action = null;
    target.platform = null;
    target.delete = null;
  }
}
