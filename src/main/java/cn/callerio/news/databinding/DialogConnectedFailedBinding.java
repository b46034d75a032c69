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
 * Binding for dialog_connected_failed: the close button, whose clicks go to the listener variable.
 */
public abstract class DialogConnectedFailedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView close;

  @Bindable
  public View.OnClickListener mListener;

  public DialogConnectedFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogConnectedFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConnectedFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConnectedFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConnectedFailedBinding>inflateInternal(inflater, R.layout.dialog_connected_failed, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogConnectedFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogConnectedFailedBinding>inflateInternal(inflater, R.layout.dialog_connected_failed, null, false, component);
  }

  public static DialogConnectedFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectedFailedBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogConnectedFailedBinding)bind(component, view, R.layout.dialog_connected_failed);
  }
}
