/*
 * Stores the view with id activity_logo from the given root into ActivityHolder.des, and unbind()
 * sets that field back to null.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Binds ActivityHolder's single image view. unbind() clears it and throws if called twice.
 */
public final class ActivityHolder_ViewBinding implements Unbinder {
  public ActivityHolder target;

  @UiThread
  public ActivityHolder_ViewBinding(ActivityHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'des' if the id is absent or the view is not an
    // ImageView.
    target.des = Utils.findRequiredViewAsType(source, R.id.activity_logo, "field 'des'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field is what makes a second unbind() fail the check above.
    this.target = null;

    target.des = null;
  }
}
