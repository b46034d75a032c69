/*
 * Binds the five CodeViewHolder fields to views found under a root view and releases them again in
 * unbind(). The constructor resolves each id with Utils.findRequiredViewAsType, which throws when
 * the view is absent or of another class; unbind() may run once.
 */
package cn.callerio.news.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.video.R;

import com.flyco.roundview.RoundTextView;

import butterknife.internal.Utils;

public class CustomDialog$CodeViewHolder_ViewBinding implements Unbinder {
  public CustomDialog.CodeViewHolder target;

  @UiThread
  public CustomDialog$CodeViewHolder_ViewBinding(CustomDialog.CodeViewHolder target, View source) {
    this.target = target;

    // Ids come from three R classes, and each must match the @BindView id on the same
    // CodeViewHolder field; the quoted text names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.ur, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvSure, "field 'tvSure'", RoundTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.w3, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialog.CodeViewHolder target = this.target;
    // A second unbind() lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivImg = null;
    target.tvDesc = null;
    target.tvSure = null;
    target.ivClose = null;
  }
}
