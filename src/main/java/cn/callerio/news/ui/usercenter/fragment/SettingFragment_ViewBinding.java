/*
 * Looks up the settings screen's views in an inflated layout and stores them in SettingFragment's
 * fields, then clears those same fields on unbind. The constructor fills every field in one pass.
 * Each lookup goes through ButterKnife's Utils, which throws an exception naming the field when a
 * required id is absent, so a layout lacking any of these ids cannot be bound at all. unbind is
 * the only way to release the references, and it works once per binding.
 */
package cn.callerio.news.ui.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.callerio.news.R;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.SwitchView;
import cn.callerio.news.view.TitleBar;

import butterknife.internal.Utils;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and unbind uses null here
   * to detect a repeated call.
   */
  public SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Typed lookups also check the view's class, so a layout that puts a different widget under
    // one of these ids fails here instead of at a later cast.
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", TitleBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ciCover = Utils.findRequiredViewAsType(source, R.id.ci_cover, "field 'ciCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_name_info, "field 'tvNameInfo'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", DivideRelativeLayout.class);
    target.ivPushMessage = Utils.findRequiredViewAsType(source, R.id.iv_push_message, "field 'ivPushMessage'", SwitchView.class);
    target.tvSettingFont = Utils.findRequiredViewAsType(source, R.id.tv_setting_font, "field 'tvSettingFont'", TextView.class);
    target.tvSettingNotWifi = Utils.findRequiredViewAsType(source, R.id.tv_setting_not_wifi, "field 'tvSettingNotWifi'", TextView.class);
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    target.appBuildTime = Utils.findRequiredViewAsType(source, R.id.app_build_time, "field 'appBuildTime'", TextView.class);
    target.ttVersion = Utils.findRequiredViewAsType(source, R.id.tt_version, "field 'ttVersion'", TextView.class);
    // This lookup and the other untyped ones below return a plain View with no class check, so any
    // widget under the id is accepted.
    target.tvYinsi = Utils.findRequiredView(source, R.id.tv_yinse, "field 'tvYinsi'");
    target.tvUserProtocol = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol'");
    target.svRecommend = Utils.findRequiredViewAsType(source, R.id.sv_recommend, "field 'svRecommend'", SwitchView.class);
    target.tt_version_ll = Utils.findRequiredView(source, R.id.tt_version_ll, "field 'tt_version_ll'");
    target.aliveSetting = Utils.findRequiredView(source, R.id.rl_keeplive_dialog_recommend, "field 'aliveSetting'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before nulling the views, so a second call
    // finds null and throws instead of touching the fragment again.
    SettingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every view field drops the fragment's hold on the old view tree, so those views can
    // be collected while the fragment object itself lives on.
    target.titlebarContainer = null;
    target.llContainer = null;
    target.ciCover = null;
    target.tvName = null;
    target.tvNameInfo = null;
    target.rlUserInfo = null;
    target.ivPushMessage = null;
    target.tvSettingFont = null;
    target.tvSettingNotWifi = null;
    target.tvSettingVersion = null;
    target.appBuildTime = null;
    target.ttVersion = null;
    target.tvYinsi = null;
    target.tvUserProtocol = null;
    target.svRecommend = null;
    target.tt_version_ll = null;
    target.aliveSetting = null;
  }
}
