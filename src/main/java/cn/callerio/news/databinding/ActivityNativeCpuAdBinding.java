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
 * Binding for activity_native_cpu_ad (the native content ad screen): no views with ids and no variables; the layout is used through getRoot().
 */
public abstract class ActivityNativeCpuAdBinding extends ViewDataBinding {
  public ActivityNativeCpuAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNativeCpuAdBinding>inflateInternal(inflater, R.layout.activity_native_cpu_ad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNativeCpuAdBinding>inflateInternal(inflater, R.layout.activity_native_cpu_ad, null, false, component);
  }

  public static ActivityNativeCpuAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNativeCpuAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNativeCpuAdBinding)bind(component, view, R.layout.activity_native_cpu_ad);
  }
}
