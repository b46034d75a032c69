/*
 * Connects FavoriteActivity's three view fields to the views with matching ids and lets them be
 * released again. The one-argument constructor searches the window's decor view; unbind nulls the
 * fields and the stored target.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.Utils;

public class FavoriteActivity_ViewBinding implements Unbinder {
  public FavoriteActivity target;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type, naming the
    // quoted field in the error.
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", TitleBar.class);
    target.rlTabLayout = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.rl_tab_layout, "field 'rlTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarContainer = null;
    target.rlTabLayout = null;
    target.mViewPager = null;
  }
}
