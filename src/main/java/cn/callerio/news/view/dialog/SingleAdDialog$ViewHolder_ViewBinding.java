/*
 * Fills the view fields of a SingleAdDialog.ViewHolder from a source view and later clears them
 * again. ButterKnife.bind finds this class by the holder's class name plus the _ViewBinding suffix
 * and calls the (holder, View) constructor with the dialog's decor view, so renaming either class
 * breaks that lookup. Every lookup happens in the constructor, and unbind can succeed only once
 * per instance.
 */
package cn.callerio.news.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.callerio.news.R;
import cn.callerio.news.view.RoundButton;

public class SingleAdDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null and uses that null to detect a
   * second call.
   */
  public SingleAdDialog.ViewHolder target;

  @UiThread
  public SingleAdDialog$ViewHolder_ViewBinding(SingleAdDialog.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error; ids from several R classes
    // must all resolve inside the same inflated layout.
    target.rewardIcon = Utils.findRequiredViewAsType(source, R.id.reward_icon, "field 'rewardIcon'", ImageView.class);
    target.rewardTitle = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.reward_title, "field 'rewardTitle'", TextView.class);
    target.rewardCoin = Utils.findRequiredViewAsType(source, R.id.reward_coin, "field 'rewardCoin'", TextView.class);
    target.rewardTitleLayout = Utils.findRequiredViewAsType(source, R.id.reward_title_layout, "field 'rewardTitleLayout'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivAdLogo = Utils.findRequiredViewAsType(source, R.id.ivAdLogo, "field 'ivAdLogo'", ImageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.callerio.news.video.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.iv_close, "field 'ivClose'", RoundButton.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", RoundButton.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", ViewGroup.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
    target.fl_container = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.fl_container, "field 'fl_container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAdDialog.ViewHolder target = this.target;
    // A repeated unbind fails here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the holder is no longer held by this binding even while
    // its fields are being cleared.
    this.target = null;

    // Nulling each field releases the holder's references to the dialog's views so they are not
    // kept alive after the dialog goes away.
    target.rewardIcon = null;
    target.rewardTitle = null;
    target.rewardCoin = null;
    target.rewardTitleLayout = null;
    target.ivImg = null;
    target.ivAdLogo = null;
    target.flMain = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.tvSure = null;
    target.rlLayout = null;
    target.adContainer = null;
    target.fl_container = null;
  }
}
