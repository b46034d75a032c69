/*
 * Declares typed view references for the withdrawal popup layout. They cover the amount and
 * account texts, a close icon, and two step groups, each with icons, lines and texts. It holds no
 * bindable variables, so it only gives callers direct access to the views. Instances come from the
 * static inflate overloads, which all reach inflateInternal with this layout's id, or from bind on
 * an existing view. The shorter forms fill in DataBindingUtil's default component.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public abstract class WithdrawItemPopDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView intoAccountTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View step1BottomLine;

  @NonNull
  public final TextView step1BtnText;

  @NonNull
  public final ImageView step1Icon;

  @NonNull
  public final FrameLayout step1Layout;

  @NonNull
  public final TextView step1TitleText;

  @NonNull
  public final TextView step2BtnText;

  @NonNull
  public final TextView step2DescText;

  @NonNull
  public final ImageView step2PointImage;

  @NonNull
  public final TextView step2TitleText;

  @NonNull
  public final View step2TopLine;

  @NonNull
  public final TextView withdrawMoney;

  /**
   * Arguments arrive in alphabetical field order, which differs from the slot order the subclass
   * reads. A subclass must keep each cast aligned with its parameter here, or a view lands in the
   * wrong field.
   */
  public WithdrawItemPopDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountText, TextView intoAccountTime, ImageView ivClose, View step1BottomLine,
      TextView step1BtnText, ImageView step1Icon, FrameLayout step1Layout,
      TextView step1TitleText, TextView step2BtnText, TextView step2DescText,
      ImageView step2PointImage, TextView step2TitleText, View step2TopLine,
      TextView withdrawMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountText = accountText;
    this.intoAccountTime = intoAccountTime;
    this.ivClose = ivClose;
    this.step1BottomLine = step1BottomLine;
    this.step1BtnText = step1BtnText;
    this.step1Icon = step1Icon;
    this.step1Layout = step1Layout;
    this.step1TitleText = step1TitleText;
    this.step2BtnText = step2BtnText;
    this.step2DescText = step2DescText;
    this.step2PointImage = step2PointImage;
    this.step2TitleText = step2TitleText;
    this.step2TopLine = step2TopLine;
    this.withdrawMoney = withdrawMoney;
  }

  @NonNull
  public static WithdrawItemPopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithdrawItemPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller supply a parent for layout params. Pass attachToRoot false when the view is
    // added somewhere else later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WithdrawItemPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WithdrawItemPopDialogBinding>inflateInternal(inflater, R.layout.withdraw_item_pop_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WithdrawItemPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so placing the returned root view is up to
    // the caller.
    return ViewDataBinding.<WithdrawItemPopDialogBinding>inflateInternal(inflater, R.layout.withdraw_item_pop_dialog, null, false, component);
  }

  public static WithdrawItemPopDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawItemPopDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on an already inflated view and casts it. The cast
    // assumes the view came from this layout.
    return (WithdrawItemPopDialogBinding)bind(component, view, R.layout.withdraw_item_pop_dialog);
  }
}
