/*
 * Binds the pull-to-refresh list and the frame view into UserMessageListFragment's two fields, and
 * releases them on unbind. A missing id or a wrong view type throws an exception naming the field.
 * A second unbind throws because target is already cleared.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.listview.PullToRefreshListView;

import butterknife.internal.Utils;

public class UserMessageListFragment_ViewBinding implements Unbinder {
  public UserMessageListFragment target;

  @UiThread
  public UserMessageListFragment_ViewBinding(UserMessageListFragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListview'", PullToRefreshListView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mListview = null;
    target.mFrameView = null;
  }
}
