/*
 * Binds the eighteen view fields of NativeViewHolderNew to views under the given root and clears
 * them again in unbind(). The NativeViewHolderNew constructor in CustomDialog reaches this class
 * through ButterKnife.bind, so the ids here have to stay in step with the @BindView annotations
 * there. Each lookup goes through Utils.findRequiredViewAsType, which throws when the layout lacks
 * the id or holds a view of another class. The layout passed in must therefore contain every view
 * listed.
 */
package cn.callerio.news.view.dialog;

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

public class CustomDialog$NativeViewHolderNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings are already released.
   */
  public CustomDialog.NativeViewHolderNew target;

  @UiThread
  public CustomDialog$NativeViewHolderNew_ViewBinding(CustomDialog.NativeViewHolderNew target,
      View source) {
    this.target = target;

    // Unqualified R here is the imported resource class, and ids written with a full package name
    // come from two other R classes. Moving a view between modules means changing both this line
    // and the matching annotation.
    target.ivPrizeBg = Utils.findRequiredViewAsType(source, R.id.yo, "field 'ivPrizeBg'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.alv, "field 'tvScore'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.ala, "field 'tvInvite'", RoundTextView.class);
    target.tvAdDes = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvAdDes, "field 'tvAdDes'", TextView.class);
    target.tvEarnMore = Utils.findRequiredViewAsType(source, R.id.al7, "field 'tvEarnMore'", RoundTextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvSure, "field 'tvSure'", RoundTextView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.al2, "field 'tvAdTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ur, "field 'ivImg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvLogoText = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvLogoText, "field 'tvLogoText'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvSure2 = Utils.findRequiredViewAsType(source, R.id.alz, "field 'tvSure2'", RoundTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The declared class must match the view in the layout: adContainer and rlLayout are read as
    // LinearLayout, and fl_container as FrameLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.bm, "field 'adContainer'", LinearLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rlLayout, "field 'rlLayout'", LinearLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.o5, "field 'fl_container'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.w3, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.video.R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind() hit the
    // IllegalStateException above.
    CustomDialog.NativeViewHolderNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.adContainer = null;
    target.rlLayout = null;
    target.fl_container = null;
    target.ivClose = null;
    target.tvTitle = null;
  }
}
