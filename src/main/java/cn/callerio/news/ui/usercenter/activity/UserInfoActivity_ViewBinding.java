/*
 * Wires the user-info screen's views into a UserInfoActivity and sends clicks from six of them to
 * its single onClick handler. The two-argument constructor looks up each view by id in the source
 * tree and stores it in the activity's fields. For each clickable view it also keeps its own
 * reference so the listener can be removed later. unbind reverses all of this: it clears the
 * activity fields, detaches every listener and drops those references, and it may run only once.
 */
package cn.callerio.news.ui.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.BothTextView;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.TitleBar;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  public UserInfoActivity target;

  /**
   * This field is kept apart from the activity's field because unbind needs the view to remove its
   * listener. The address and dl_bind_phone rows have no activity field, so these fields are their
   * only references.
   */
  public View llUserCoverView;

  public View bvUserNameView;

  public View bvUserSexView;

  public View bvUserAlipayView;

  public View bvUserAddressView;

  public View dlBindPhoneView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'mTitleBar'", TitleBar.class);
    View view;
    // One lookup serves as both the mLayout field and a click source, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_user_cover, "field 'mLayout' and method 'onClick'");
    target.mLayout = view;
    llUserCoverView = view;
    // The debouncing listener drops a repeat click that comes before the previous one is released,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'mCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bv_user_name, "field 'mUserName' and method 'onClick'");
    // castView checks the view it already found against BothTextView. A layout mismatch therefore
    // fails here, naming the field, rather than later at first use.
    target.mUserName = Utils.castView(view, R.id.bv_user_name, "field 'mUserName'", BothTextView.class);
    bvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bv_user_sex, "field 'mUserSex' and method 'onClick'");
    target.mUserSex = Utils.castView(view, R.id.bv_user_sex, "field 'mUserSex'", BothTextView.class);
    bvUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fv_bind_phone is only bound and gets no listener. The clickable bind-phone row is
    // dl_bind_phone, wired further down.
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.fv_bind_phone, "field 'mBindPhone'", BothTextView.class);
    view = Utils.findRequiredView(source, R.id.bv_user_alipay, "field 'mBindAlipay' and method 'onClick'");
    target.mBindAlipay = Utils.castView(view, R.id.bv_user_alipay, "field 'mBindAlipay'", BothTextView.class);
    bvUserAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mResetPassWrod = Utils.findRequiredViewAsType(source, R.id.tv_reset_pwd, "field 'mResetPassWrod'", TextView.class);
    target.bvLevel = Utils.findRequiredViewAsType(source, R.id.bv_level, "field 'bvLevel'", DivideRelativeLayout.class);
    target.leveName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'leveName'", TextView.class);
    target.leveValue = Utils.findRequiredViewAsType(source, R.id.tv_level_value, "field 'leveValue'", TextView.class);
    // The address row is wired only for clicks. bvUserAddressView holds the view so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.bv_user_address, "method 'onClick'");
    bvUserAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dl_bind_phone, "method 'onClick'");
    dlBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call fails fast instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding reports itself cleared before any field is touched.
    this.target = null;

    target.mTitleBar = null;
    target.mLayout = null;
    target.mCover = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mBindPhone = null;
    target.mBindAlipay = null;
    target.mResetPassWrod = null;
    target.bvLevel = null;
    target.leveName = null;
    target.leveValue = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the activity reachable after unbind.
    llUserCoverView.setOnClickListener(null);
    llUserCoverView = null;
    bvUserNameView.setOnClickListener(null);
    bvUserNameView = null;
    bvUserSexView.setOnClickListener(null);
    bvUserSexView = null;
    bvUserAlipayView.setOnClickListener(null);
    bvUserAlipayView = null;
    bvUserAddressView.setOnClickListener(null);
    bvUserAddressView = null;
    dlBindPhoneView.setOnClickListener(null);
    dlBindPhoneView = null;
  }
}
