/*
 * Looks up each view of a share-grid row by id inside the given source view and stores it on a
 * ShareAdapter.ViewHolder, and unbind later nulls those same fields. The constructor must run
 * before the holder's views are used. unbind may run once, because it clears target and a second
 * call throws.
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

public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShareAdapter.ViewHolder target;

  @UiThread
  public ShareAdapter$ViewHolder_ViewBinding(ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, if the id is missing from
    // source or the view has another type, so the row layout must hold all seven views.
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_share_item, "field 'container'", DivideLinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.au7, "field 'title'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tvPrompt, "field 'tvPrompt'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_share_img, "field 'imageview'", ImageView.class);
    target.imageViewGong = Utils.findRequiredViewAsType(source, R.id.iv_share_gong, "field 'imageViewGong'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivLittleImage = Utils.findRequiredViewAsType(source, R.id.iv_little_image, "field 'ivLittleImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ViewHolder target = this.target;
    // A repeated unbind lands here because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.tvPrompt = null;
    target.imageview = null;
    target.imageViewGong = null;
    target.llContent = null;
    target.ivLittleImage = null;
  }
}
