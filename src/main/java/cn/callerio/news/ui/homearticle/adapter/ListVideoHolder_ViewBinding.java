/*
 * Does the view lookup for ListVideoHolder and the matching cleanup. The constructor writes each
 * field of the target straight from the row view. Required views throw when they are missing,
 * while optional ones are left null. unbind then clears every field and the stored target, so it
 * may run only once per binding.
 */
package cn.callerio.news.ui.homearticle.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.ui.shortvideo.ShortVideoPlayer;

import com.qq.e.ads.nativ.MediaView;

import butterknife.internal.Utils;

public class ListVideoHolder_ViewBinding implements Unbinder {
  /**
   * Set while bindings are live. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public ListVideoHolder target;

  @UiThread
  public ListVideoHolder_ViewBinding(ListVideoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent, and the message
    // names the field given in the description string. It also fails when the view is not of the
    // requested class.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'thumb'", ImageView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'video_title'", TextView.class);
    target.video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'video_time'", TextView.class);
    // Optional lookups return null instead of throwing when the id is absent. They still fail when
    // the view exists but has a different class.
    target.tv_video_title_mark = Utils.findOptionalViewAsType(source, R.id.tv_video_title_mark, "field 'tv_video_title_mark'", TextView.class);
    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.iv_article_video, "field 'videoFlag'", ImageView.class);
    target.account_cover = Utils.findOptionalViewAsType(source, R.id.iv_account_cover, "field 'account_cover'", ImageView.class);
    target.iv_like = Utils.findOptionalViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.ll_share = Utils.findOptionalViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_like = Utils.findOptionalViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.tv_account_name = Utils.findOptionalViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_share_count = Utils.findOptionalViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    target.tv_like_count = Utils.findOptionalViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.video_container = Utils.findOptionalViewAsType(source, R.id.video_container, "field 'video_container'", FrameLayout.class);
    target.video_container_ad = Utils.findOptionalViewAsType(source, R.id.video_container_ad, "field 'video_container_ad'", FrameLayout.class);
    target.fl_play_times = Utils.findOptionalViewAsType(source, R.id.fl_play_times, "field 'fl_play_times'", FrameLayout.class);
    target.tv_article_title = Utils.findOptionalViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
    // These five fields are typed as plain View, so a direct findViewById is enough, with no type
    // check. It yields null when the id is absent.
    target.rl_bottom = source.findViewById(R.id.rl_bottom);
    target.llShareText = source.findViewById(R.id.llShareText);
    target.ivSpecial = source.findViewById(R.id.ivSpecial);
    target.llSpecial = source.findViewById(R.id.llSpecial);
    target.startTry = source.findViewById(R.id.startTry);
    // Looks up the player with an id from a different R class, so a layout without that id leaves
    // videoPlayer null.
    target.videoPlayer = Utils.findOptionalViewAsType(source, com.xzkj.sharewifimanage.R.id.ax1, "field 'videoPlayer'", ShortVideoPlayer.class);
    target.play_times = Utils.findOptionalViewAsType(source, R.id.tv_play_times, "field 'play_times'", TextView.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mediaView = Utils.findOptionalViewAsType(source, R.id.mediaView, "field 'mediaView'", MediaView.class);
    target.loadingList = Utils.findOptionalViewAsType(source, R.id.loadingList, "field 'loadingList'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoHolder target = this.target;
    // A second call fails loudly here instead of quietly nulling an already-released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.thumb = null;
    target.video_title = null;
    target.video_time = null;
    target.tv_video_title_mark = null;
    target.videoFlag = null;
    target.account_cover = null;
    target.iv_like = null;
    target.ll_share = null;
    target.ll_like = null;
    target.tv_account_name = null;
    target.tv_share_count = null;
    target.tv_like_count = null;
    target.video_container = null;
    target.video_container_ad = null;
    target.fl_play_times = null;
    target.tv_article_title = null;
    target.rl_bottom = null;
    target.llShareText = null;
    target.ivSpecial = null;
    target.llSpecial = null;
    target.startTry = null;
    target.videoPlayer = null;
    target.play_times = null;
    target.container = null;
    target.mediaView = null;
    target.loadingList = null;
  }
}
