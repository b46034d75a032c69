/*
 * Extends the shared row binding for home video rows with two required views, the duration label
 * and the video marker, and the constructor throws if either is missing. unbind clears both and
 * then runs the base unbind, which clears the shared fields and the base reference.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.callerio.news.R;

public class HomeListAdapter$HomeVideoHolder_ViewBinding extends HomeListAdapter$BaseHolder_ViewBinding {
  public HomeListAdapter.HomeVideoHolder target;

  @UiThread
  public HomeListAdapter$HomeVideoHolder_ViewBinding(HomeListAdapter.HomeVideoHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'video_time'", TextView.class);
    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.HomeVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_time = null;
    target.videoFlag = null;

    super.unbind();
  }
}
