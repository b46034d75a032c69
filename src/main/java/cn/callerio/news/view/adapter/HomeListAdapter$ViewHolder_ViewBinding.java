/*
 * Extends the shared row binding for the standard article row, which the adapter uses for the
 * THTREE and VIDEO_SMALL view types. It adds the required video marker; unbind clears that field
 * and then runs the base unbind for the shared fields.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.callerio.news.R;

public class HomeListAdapter$ViewHolder_ViewBinding extends HomeListAdapter$BaseHolder_ViewBinding {
  public HomeListAdapter.ViewHolder target;

  @UiThread
  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFlag = null;

    super.unbind();
  }
}
