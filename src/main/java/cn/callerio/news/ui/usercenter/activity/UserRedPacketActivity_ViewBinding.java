/*
 * Binds nine views of the red-packet layout into UserRedPacketActivity's fields, and unbind clears
 * them again. The constructor throws an exception naming the field if any id is missing or the
 * view has another type. unbind nulls all nine fields and may be called only once. No click
 * listeners are attached here, because the activity sets its own.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;

import butterknife.internal.Utils;

public class UserRedPacketActivity_ViewBinding implements Unbinder {
  public UserRedPacketActivity target;

  @UiThread
  public UserRedPacketActivity_ViewBinding(UserRedPacketActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRedPacketActivity_ViewBinding(UserRedPacketActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.ivRedDown = Utils.findRequiredViewAsType(source, R.id.iv_red_down, "field 'ivRedDown'", ImageView.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'", ImageView.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", ImageView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    // This id is checked like the others: binding fails right away if the layout lacks it or it is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.xzkj.sharewifimanage.R.id.auw, "field 'tvTitle'", TextView.class);
    target.llRedUp = Utils.findRequiredViewAsType(source, R.id.ll_red_up, "field 'llRedUp'", RelativeLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRedPacketActivity target = this.target;
    // A second unbind throws instead of running again on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views go once the activity drops them; the activity must not
    // touch them afterwards.
    target.tvMoney = null;
    target.llResult = null;
    target.ivRedDown = null;
    target.ivRedPacket = null;
    target.btnView = null;
    target.llLogin = null;
    target.tvTitle = null;
    target.llRedUp = null;
    target.tvResult = null;
  }
}
