/*
 * Binds a MyReadedActivity's views to its fields and routes clicks on three of them to its
 * onClick. The constructor looks up each required view under a root view and stores it in the
 * activity. The page and drag views also get click listeners, and they are kept in this object so
 * unbind can detach them later. unbind reverses all of this, and a second call throws.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.TitleBar;

public class MyReadedActivity_ViewBinding implements Unbinder {
  public MyReadedActivity target;

  public View viewLastPage;

  public View viewNextPage;

  public View viewDrag;

  @UiThread
  public MyReadedActivity_ViewBinding(MyReadedActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReadedActivity_ViewBinding(final MyReadedActivity target, View source) {
    // A non-null target means the bindings are live; unbind sets it to null.
    this.target = target;

    View view;
    // Throws if the id is not found or the view has the wrong type; the quoted text names the
    // field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'mTitleBar'", TitleBar.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.mPager = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.axv, "field 'mPager'", ViewPager.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", ListView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.rl_container, "field 'mContainer'");
    target.mCalendarInfo = Utils.findRequiredViewAsType(source, R.id.tv_calendar_info, "field 'mCalendarInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_page, "field 'mLastPage' and method 'onClick'");
    target.mLastPage = view;
    // The view is also stored here so its listener can still be removed after the target's fields
    // have been set to null.
    viewLastPage = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_page, "field 'mNextPage' and method 'onClick'");
    target.mNextPage = view;
    viewNextPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drag, "field 'mDrag' and method 'onClick'");
    // The view is found as a plain View first for the listener, then type-checked as an ImageView
    // for the field.
    target.mDrag = Utils.castView(view, R.id.iv_drag, "field 'mDrag'", ImageView.class);
    viewDrag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReadedActivity target = this.target;
    // This makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mFrameView = null;
    target.mPager = null;
    target.mListView = null;
    target.mContainer = null;
    target.mCalendarInfo = null;
    target.mLastPage = null;
    target.mNextPage = null;
    target.mDrag = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    viewLastPage.setOnClickListener(null);
    viewLastPage = null;
    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
    viewDrag.setOnClickListener(null);
    viewDrag = null;
  }
}
