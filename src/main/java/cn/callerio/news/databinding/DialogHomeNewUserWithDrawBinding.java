package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for dialog_home_new_user_with_draw: the new-user withdraw dialog with its close, content and next images and its two texts. No variables.
 */
public abstract class DialogHomeNewUserWithDrawBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnNext;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgContent;

  @NonNull
  public final android.widget.RelativeLayout layoutContainer;

  @NonNull
  public final android.widget.TextView textDes;

  @NonNull
  public final android.widget.TextView textTitle;

  public DialogHomeNewUserWithDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnNext,
      androidx.appcompat.widget.AppCompatImageView imgClose,
      androidx.appcompat.widget.AppCompatImageView imgContent,
      android.widget.RelativeLayout layoutContainer,
      android.widget.TextView textDes,
      android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imgClose = imgClose;
    this.imgContent = imgContent;
    this.layoutContainer = layoutContainer;
    this.textDes = textDes;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogHomeNewUserWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHomeNewUserWithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomeNewUserWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHomeNewUserWithDrawBinding>inflateInternal(inflater, R.layout.dialog_home_new_user_with_draw, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHomeNewUserWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogHomeNewUserWithDrawBinding>inflateInternal(inflater, R.layout.dialog_home_new_user_with_draw, null, false, component);
  }

  public static DialogHomeNewUserWithDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHomeNewUserWithDrawBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogHomeNewUserWithDrawBinding)bind(component, view, R.layout.dialog_home_new_user_with_draw);
  }
}
