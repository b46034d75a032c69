/*
 * Binds LoginByWechatActivity's annotated fields to views found under a root view and clears them
 * again on unbind. No click listeners are attached here because the activity wires its own clicks
 * in initData, so unbind only nulls fields. The layout must be set before construction. unbind can
 * run once, and a second call throws.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.AutoScrollRecyclerView;

import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;

public class LoginByWechatActivity_ViewBinding implements Unbinder {
  public LoginByWechatActivity target;

  @UiThread
  public LoginByWechatActivity_ViewBinding(LoginByWechatActivity target) {
    // Searches the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByWechatActivity_ViewBinding(LoginByWechatActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws with the quoted
    // field description, so after construction none of these activity fields is null.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tvPrompt, "field 'tvPrompt'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvButton = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_button, "field 'tvButton'", TextView.class);
    target.tl_button = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.fl_button, "field 'tl_button'", ViewGroup.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.tv_agreement1 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_agreement1, "field 'tv_agreement1'", TextView.class);
    target.tvAgreement2 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_agreement2, "field 'tvAgreement2'", TextView.class);
    target.tvAgreement4 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.tv_agreement4, "field 'tvAgreement4'", TextView.class);
    target.ivAgreement = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
    // login_btn_jiaobiao is declared as a plain View, so it is looked up without a cast to a
    // specific class.
    target.login_btn_jiaobiao = Utils.findRequiredView(source, cn.callerio.news.R.id.login_btn_jiaobiao, "field 'login_btn_jiaobiao'");
    target.mAutoScrollRF = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.mAutoScrollRF, "field 'mAutoScrollRF'", ViewGroup.class);
    target.mAutoScrollRV = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.mAutoScrollRV, "field 'mAutoScrollRV'", AutoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByWechatActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after this sees every bound field as null; the activity's lifecycle
    // methods check mAutoScrollRV for null before using it.
    target.ivClose = null;
    target.tvService = null;
    target.tvPhone = null;
    target.tvPrompt = null;
    target.rlContainer = null;
    target.tvButton = null;
    target.tl_button = null;
    target.llAgreement = null;
    target.tv_agreement1 = null;
    target.tvAgreement2 = null;
    target.tvAgreement4 = null;
    target.ivAgreement = null;
    target.login_btn_jiaobiao = null;
    target.mAutoScrollRF = null;
    target.mAutoScrollRV = null;
  }
}
