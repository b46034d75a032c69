/*
 * Binds LoadingMoreHolder's two views and releases them again. Both lookups are required, so a
 * layout without either id fails at construction. unbind nulls the fields and may be called only
 * once.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class LoadingMoreHolder_ViewBinding implements Unbinder {
  public LoadingMoreHolder target;

  @UiThread
  public LoadingMoreHolder_ViewBinding(LoadingMoreHolder target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.footer_load_layout, "field 'loadingLayout'", LinearLayout.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text2, "field 'tipsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingMoreHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.tipsTextView = null;
  }
}
