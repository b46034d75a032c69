/*
 * Fills the app icon and app name fields of an AppChooseAdapter.ViewHolder from a row view. The
 * constructor looks up both views by id and checks their types. unbind hands them back by nulling
 * the fields, and it may be called only once.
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

public class AppChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AppChooseAdapter.ViewHolder target;

  @UiThread
  public AppChooseAdapter$ViewHolder_ViewBinding(AppChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.appIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppChooseAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder stop referencing the row's views.
    target.appIcon = null;
    target.appName = null;
  }
}
