/*
 * Looks up the view with id task_des under the given root and stores it in TipHolder.des.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Binds TipHolder's single text view. unbind() clears it and throws if called twice.
 */
public final class TipHolder_ViewBinding implements Unbinder {
  public TipHolder target;

  @UiThread
  public TipHolder_ViewBinding(TipHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'des' if task_des is absent or not a TextView.
    target.des = Utils.findRequiredViewAsType(source, R.id.task_des, "field 'des'", TextView.class);
  }

  @Override
  public void unbind() {
    TipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before des, so a repeat call stops at the check above.
    this.target = null;

    target.des = null;
  }
}
