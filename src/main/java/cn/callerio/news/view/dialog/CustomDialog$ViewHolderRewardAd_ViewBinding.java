/*
 * Binds the reward-ad holder's views under a root view and clears them in unbind().
 * CustomDialog.isFromWebView builds that holder right after choosing one of two layouts, so both
 * layouts must carry every id here or construction throws.
 */
package cn.callerio.news.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

/**
 * Fills the eight ViewHolderRewardAd fields. Ids without a prefix come from cn.callerio.news.R.
 */
public class CustomDialog$ViewHolderRewardAd_ViewBinding implements Unbinder {
  public CustomDialog.ViewHolderRewardAd target;

  @UiThread
  public CustomDialog$ViewHolderRewardAd_ViewBinding(CustomDialog.ViewHolderRewardAd target,
      View source) {
    this.target = target;

    // rlLayout is read as a plain ViewGroup, so either layout may use any container class for it;
    // tvSure likewise only has to be a TextView.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", ViewGroup.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.ur, "field 'ivImg'", ImageView.class);
    target.ivAdLogo = Utils.findRequiredViewAsType(source, R.id.ivAdLogo, "field 'ivAdLogo'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.video.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once target is null, a repeated unbind() throws; the fields are then set to null so the
    // holder no longer keeps the dialog's views.
    CustomDialog.ViewHolderRewardAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.ivImg = null;
    target.ivAdLogo = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvSure = null;
    target.tvTime = null;
  }
}
