/*
 * Keeps the six views of the red packet reward dialog layout as final fields, with no bindable
 * variables. Static inflate methods create an instance from R.layout.dialog_red_packet_reward, and
 * bind attaches one to an existing view of that layout. The overloads without a component take the
 * default data binding component and pass through to the deprecated ones, which call
 * ViewDataBinding.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public abstract class DialogRedPacketRewardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgBtn;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final LinearLayout llayoutTitle;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textTitle;

  /**
   * Each view is stored exactly as passed; the implementing class supplies them from its bindings
   * array.
   */
  public DialogRedPacketRewardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgBtn, AppCompatImageView imgClose,
      AppCompatImageView imgIcon, LinearLayout llayoutTitle, TextView textDes, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBtn = imgBtn;
    this.imgClose = imgClose;
    this.imgIcon = imgIcon;
    this.llayoutTitle = llayoutTitle;
    this.textDes = textDes;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogRedPacketRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRedPacketRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRedPacketRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that data binding creates for the inflated layout, cast to this type.
    return ViewDataBinding.<DialogRedPacketRewardBinding>inflateInternal(inflater, R.layout.dialog_red_packet_reward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRedPacketRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRedPacketRewardBinding>inflateInternal(inflater, R.layout.dialog_red_packet_reward, null, false, component);
  }

  public static DialogRedPacketRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRedPacketRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from this layout.
    return (DialogRedPacketRewardBinding)bind(component, view, R.layout.dialog_red_packet_reward);
  }
}
