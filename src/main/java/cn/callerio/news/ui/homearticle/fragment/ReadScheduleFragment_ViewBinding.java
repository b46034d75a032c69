/*
 * Binds ReadScheduleFragment's title bar, list and frame view from the inflated layout when
 * constructed, and clears those fields again on unbind.
 */
package cn.callerio.news.ui.homearticle.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.TitleBar;

/**
 * Desc 阅读进度
 */
public final class ReadScheduleFragment_ViewBinding implements Unbinder {
  public ReadScheduleFragment target;

  @UiThread
  public ReadScheduleFragment_ViewBinding(ReadScheduleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so
    // construction fails rather than leaving a field null.
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.a_l, "field 'recyclerView'", RecyclerView.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'frameView'", FrameView.class);
  }

  @Override
  public void unbind() {
    ReadScheduleFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarContainer = null;
    target.recyclerView = null;
    target.frameView = null;
  }
}
