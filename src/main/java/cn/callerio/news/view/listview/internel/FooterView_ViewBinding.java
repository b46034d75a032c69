/*
 * Assigns FooterView's bound view fields by looking each id up under a source view, and clears
 * them again on unbind. The one-argument constructor uses the footer itself as the source.
 */
package cn.callerio.news.view.listview.internel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;

public class FooterView_ViewBinding implements Unbinder {
  public FooterView target;

  @UiThread
  public FooterView_ViewBinding(FooterView target) {
    this(target, target);
  }

  @UiThread
  public FooterView_ViewBinding(FooterView target, View source) {
    this.target = target;

    target.mLoadLayout = Utils.findRequiredView(source, R.id.footer_load_layout, "field 'mLoadLayout'");
    target.mErrorLayout = Utils.findRequiredView(source, R.id.footer_error_layout, "field 'mErrorLayout'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.footer_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.tryView = Utils.findRequiredViewAsType(source, R.id.tv_error_try, "field 'tryView'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.footerEmpty = Utils.findRequiredViewAsType(source, R.id.footer_empty, "field 'footerEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before nulling the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    FooterView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLoadLayout = null;
    target.mErrorLayout = null;
    target.mProgressBar = null;
    target.tryView = null;
    target.tvNoData = null;
    target.footerEmpty = null;
  }
}
