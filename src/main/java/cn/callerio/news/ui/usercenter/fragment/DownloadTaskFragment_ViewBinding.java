/*
 * Binds the fragment's ten view fields to views in the inflated layout, and releases them again.
 * The constructor looks up each id in source with findRequiredViewAsType, which fails if the view
 * is missing or has another type. unbind nulls every field and this.target, so the fragment no
 * longer holds the views.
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

import com.flyco.roundview.RoundTextView;

import butterknife.internal.Utils;

public class DownloadTaskFragment_ViewBinding implements Unbinder {
  public DownloadTaskFragment target;

  @UiThread
  public DownloadTaskFragment_ViewBinding(DownloadTaskFragment target, View source) {
    this.target = target;

    // The quoted label names the field in any lookup error.
    target.appRewardTitle = Utils.findRequiredViewAsType(source, R.id.appRewardTitle, "field 'appRewardTitle'", TextView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.appLogo, "field 'appLogo'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.appDownload = Utils.findRequiredViewAsType(source, R.id.appDownload, "field 'appDownload'", TextView.class);
    target.appDescA = Utils.findRequiredViewAsType(source, R.id.appDescA, "field 'appDescA'", TextView.class);
    target.appRewardDesc = Utils.findRequiredViewAsType(source, R.id.appRewardDesc, "field 'appRewardDesc'", TextView.class);
    target.appDesc1 = Utils.findRequiredViewAsType(source, R.id.appDesc1, "field 'appDesc1'", TextView.class);
    target.appPermission = Utils.findRequiredViewAsType(source, R.id.appPermission, "field 'appPermission'", LinearLayout.class);
    target.appPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.appPrivacyAgreement, "field 'appPrivacyAgreement'", LinearLayout.class);
    target.ruleText = Utils.findRequiredViewAsType(source, R.id.ruleText, "field 'ruleText'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadTaskFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked released even while the
    // fields are being nulled.
    this.target = null;

    target.appRewardTitle = null;
    target.appLogo = null;
    target.appName = null;
    target.appDownload = null;
    target.appDescA = null;
    target.appRewardDesc = null;
    target.appDesc1 = null;
    target.appPermission = null;
    target.appPrivacyAgreement = null;
    target.ruleText = null;
  }
}
