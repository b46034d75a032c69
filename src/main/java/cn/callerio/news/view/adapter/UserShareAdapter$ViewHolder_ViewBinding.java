/*
 * Finds the five views of a user share row by id, stores them on a UserShareAdapter.ViewHolder,
 * and unbind nulls them again. A missing or wrongly typed view makes the lookup throw with the
 * quoted field description, so the row layout must hold every one.
 */
package cn.callerio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.DivideLinearLayout;

import butterknife.internal.Utils;

public class UserShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserShareAdapter.ViewHolder target;

  @UiThread
  public UserShareAdapter$ViewHolder_ViewBinding(UserShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_share_item, "field 'container'", DivideLinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.au7, "field 'title'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'imageview'", ImageView.class);
    target.imageViewGong = Utils.findRequiredViewAsType(source, R.id.iv_share_gong, "field 'imageViewGong'", ImageView.class);
    // llContent must be a LinearLayout in the row layout, or this lookup fails.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShareAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.imageview = null;
    target.imageViewGong = null;
    target.llContent = null;
  }
}
