/*
 * Connects a RewardAdWhiteTwoDialog.NativeViewHolderNew to the views of the image reward dialog.
 * The constructor finds eighteen views under a source view and assigns them to the holder's public
 * fields, and unbind sets the same eighteen fields back to null. The ids are read from more than
 * one R class, so each id has to exist in the resource set of the class it is taken from. The
 * holder must not use the views after unbind.
 */
package cn.callerio.news.view.dialog.reward;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class RewardAdWhiteTwoDialog$NativeViewHolderNew_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets this to null so that a second call can be detected.
   */
  public RewardAdWhiteTwoDialog.NativeViewHolderNew target;

  /**
   * Runs on the UI thread, and source must contain every one of the views, because each lookup is
   * required rather than optional.
   */
  @UiThread
  public RewardAdWhiteTwoDialog$NativeViewHolderNew_ViewBinding(
      RewardAdWhiteTwoDialog.NativeViewHolderNew target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent or the
    // view is not of the requested class; one missing view stops the binding with the earlier
    // fields already assigned.
    target.ivPrizeBg = Utils.findRequiredViewAsType(source, R.id.ivPrizeBg, "field 'ivPrizeBg'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // tvInvite, tvEarnMore, tvSure and tvSure2 are requested as RoundTextView, so the layout must
    // use that view class for them and not a plain TextView.
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", RoundTextView.class);
    target.tvAdDes = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvAdDes, "field 'tvAdDes'", TextView.class);
    target.tvEarnMore = Utils.findRequiredViewAsType(source, R.id.tvEarnMore, "field 'tvEarnMore'", RoundTextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvSure, "field 'tvSure'", RoundTextView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvAdTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvLogoText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvLogoText, "field 'tvLogoText'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvSure2 = Utils.findRequiredViewAsType(source, R.id.tvSure2, "field 'tvSure2'", RoundTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBorder = Utils.findRequiredViewAsType(source, R.id.rlBorder, "field 'rlBorder'", LinearLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rlLayout, "field 'rlLayout'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // tvTitle's id comes from cn.callerio.news.video.R, unlike the other fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.video.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdWhiteTwoDialog.NativeViewHolderNew target = this.target;
    // Copying target to a local and nulling the field before clearing makes a repeated unbind
    // throw instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields one for one with the constructor, so a view bound above needs a matching
    // line here.
    target.ivPrizeBg = null;
    target.tvScore = null;
    target.tvInvite = null;
    target.tvAdDes = null;
    target.tvEarnMore = null;
    target.tvSure = null;
    target.tvAdTitle = null;
    target.ivImg = null;
    target.ivLogo = null;
    target.tvLogoText = null;
    target.tvDesc = null;
    target.tvSure2 = null;
    target.rlBottom = null;
    target.rlBorder = null;
    target.rlLayout = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.fl_container = null;
  }
}
