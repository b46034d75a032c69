/*
 * Binds the phone-login screen's views into LoginByPhoneActivity's fields and routes five of them
 * (contact service, login, forgot password, show password, register) to the activity's single
 * onViewClicked handler. The constructor finds each view under the given root and assigns it to
 * the matching activity field. For the clickable ones it also keeps the view in a field of its
 * own, so that unbind can detach the listener later. unbind can run once after construction: it
 * nulls every field it set on the activity and removes the listeners, and a second call throws.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.view.DivideLinearLayout;

import com.flyco.roundview.RoundTextView;
import com.xzkj.sharewifimanage.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 手机号登录
 */

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  public LoginByPhoneActivity target;

  /**
   * The five click views are held here because unbind nulls the activity's fields first, so these
   * fields are the only remaining way to reach the views whose listeners must be removed.
   */
  public View contactServiceClickView;

  public View loginClickView;

  public View forgotPwdClickView;

  public View showPasswordClickView;

  public View registerClickView;

  @UiThread
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception carrying the quoted description when the id is
    // absent or the view is of another class. A layout change that drops or retypes one of these
    // ids therefore fails at bind time.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // For clickable views the lookup and the cast are separate steps, so the same untyped view
    // fills the typed field and also receives the listener.
    view = Utils.findRequiredView(source, cn.callerio.news.R.id.tv_contact_service, "field 'tvContactService' and method 'onViewClicked'");
    target.tvContactService = Utils.castView(view, cn.callerio.news.R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    contactServiceClickView = view;
    // The debouncing listener drops repeat clicks that come in quick succession. It passes the
    // clicked view on because all five views share onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.ivDeletePhone = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    target.llContainer1 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_container1, "field 'llContainer1'", DivideLinearLayout.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.ivDeletePwd = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.iv_delete_pwd, "field 'ivDeletePwd'", ImageView.class);
    target.llContainer2 = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_container2, "field 'llContainer2'", DivideLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", RoundTextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.callerio.news.R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = Utils.castView(view, cn.callerio.news.R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    forgotPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInputContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.ll_input_container, "field 'llInputContainer'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, cn.callerio.news.R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, cn.callerio.news.R.id.tv_show_password, "field 'tvShowPassword' and method 'onViewClicked'");
    target.tvShowPassword = Utils.castView(view, cn.callerio.news.R.id.tv_show_password, "field 'tvShowPassword'", TextView.class);
    showPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.callerio.news.R.id.register_layout, "field 'registerLayout' and method 'onViewClicked'");
    target.registerLayout = Utils.castView(view, cn.callerio.news.R.id.register_layout, "field 'registerLayout'", TextView.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second call throws
    // instead of repeating the teardown.
    LoginByPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvContactService = null;
    target.titlebarContainer = null;
    target.etLoginPhone = null;
    target.ivDeletePhone = null;
    target.llContainer1 = null;
    target.etLoginPwd = null;
    target.ivDeletePwd = null;
    target.llContainer2 = null;
    target.tvLogin = null;
    target.tvForgotPwd = null;
    target.llInputContainer = null;
    target.rlContainer = null;
    target.tvShowPassword = null;
    target.registerLayout = null;

    // Removing each listener drops the view's reference to a listener that captures the activity,
    // so a view kept alive elsewhere no longer holds the activity.
    contactServiceClickView.setOnClickListener(null);
    contactServiceClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    forgotPwdClickView.setOnClickListener(null);
    forgotPwdClickView = null;
    showPasswordClickView.setOnClickListener(null);
    showPasswordClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
