/*
 * Extends the shared row binding for three-image rows with the video marker and three thumbnail
 * views. All four are required, so the layout must contain iv_article_video and iv_article_thumb1
 * to iv_article_thumb3 or the constructor throws. unbind clears these four fields before the base
 * unbind clears the shared ones.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.callerio.news.R;

public class HomeListAdapter$MoreImageViewHolder_ViewBinding extends HomeListAdapter$BaseHolder_ViewBinding {
  public HomeListAdapter.MoreImageViewHolder target;

  @UiThread
  public HomeListAdapter$MoreImageViewHolder_ViewBinding(HomeListAdapter.MoreImageViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    // The adapter fills these in order 1 to 3 from the first three URLs of an article's extra
    // list.
    target.imageview1 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb1, "field 'imageview1'", ImageView.class);
    target.imageview2 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb2, "field 'imageview2'", ImageView.class);
    target.imageview3 = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb3, "field 'imageview3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.MoreImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFlag = null;
    target.imageview1 = null;
    target.imageview2 = null;
    target.imageview3 = null;

    super.unbind();
  }
}
