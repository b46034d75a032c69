/*
 * Looks up the TextView with id title under the given root and stores it in TitleHolder.title.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds TitleHolder's title view. unbind() clears it and throws if called twice.
 */
public final class TitleHolder_ViewBinding implements Unbinder {
  public TitleHolder target;

  @UiThread
  public TitleHolder_ViewBinding(TitleHolder target, View source) {
    this.target = target;

    // The id comes from the R class imported at the top of this file, so that class must define
    // title.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, which is what makes a second unbind() throw.
    this.target = null;

    target.title = null;
  }
}
