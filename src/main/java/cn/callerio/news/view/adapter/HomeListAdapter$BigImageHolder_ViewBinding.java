/*
 * Extends the shared row binding for big-image rows with the video marker, which is a required
 * view: if the layout lacks it, the constructor throws. unbind clears that field first and then
 * runs the base unbind.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.callerio.news.R;

public class HomeListAdapter$BigImageHolder_ViewBinding extends HomeListAdapter$BaseHolder_ViewBinding {
  /**
   * Kept separate from the base target, so this level can detect its own repeated unbind.
   */
  public HomeListAdapter.BigImageHolder target;

  @UiThread
  public HomeListAdapter$BigImageHolder_ViewBinding(HomeListAdapter.BigImageHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.BigImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFlag = null;

    super.unbind();
  }
}
