/*
 * Connects a RewardAdArticleDialog.ViewHolder to its views: the constructor finds four views under
 * a source view and stores them in the holder's fields, and unbind later sets those fields back to
 * null.
 */
package cn.callerio.news.view.dialog.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class RewardAdArticleDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  public RewardAdArticleDialog.ViewHolder target;

  @UiThread
  public RewardAdArticleDialog$ViewHolder_ViewBinding(RewardAdArticleDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another class, so a layout lacking any of these views fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleInfo = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_title_info, "field 'tvTitleInfo'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.layoutPlaceholder = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.layout_placeholder, "field 'layoutPlaceholder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdArticleDialog.ViewHolder target = this.target;
    // The exception makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleInfo = null;
    target.tvSure = null;
    target.layoutPlaceholder = null;
  }
}
