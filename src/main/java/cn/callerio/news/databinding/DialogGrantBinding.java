package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for dialog_grant: the permission rows (location, storage, phone), the title and the grant button, whose clicks go to the listener variable.
 */
public abstract class DialogGrantBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llDevice;

  @NonNull
  public final android.widget.LinearLayout llLocation;

  @NonNull
  public final android.widget.LinearLayout llStorage;

  @NonNull
  public final android.widget.TextView tvSureGrant;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  public View.OnClickListener mListener;

  public DialogGrantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llDevice,
      android.widget.LinearLayout llLocation,
      android.widget.LinearLayout llStorage,
      android.widget.TextView tvSureGrant,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDevice = llDevice;
    this.llLocation = llLocation;
    this.llStorage = llStorage;
    this.tvSureGrant = tvSureGrant;
    this.tvTitle = tvTitle;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGrantBinding>inflateInternal(inflater, R.layout.dialog_grant, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogGrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGrantBinding>inflateInternal(inflater, R.layout.dialog_grant, null, false, component);
  }

  public static DialogGrantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGrantBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGrantBinding)bind(component, view, R.layout.dialog_grant);
  }
}
