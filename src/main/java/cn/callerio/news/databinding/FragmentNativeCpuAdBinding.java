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
 * Binding for fragment_native_cpu_ad: the load and show buttons (both on the listener variable), the content container and list, and the ad container root.
 */
public abstract class FragmentNativeCpuAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLoad;

  @NonNull
  public final android.widget.Button btnShow;

  @NonNull
  public final android.widget.LinearLayout cpuDataContainer;

  @NonNull
  public final android.widget.LinearLayout llTop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView nativeListView;

  @NonNull
  public final android.widget.RelativeLayout rlAdContainer;

  @Bindable
  public View.OnClickListener mListener;

  public FragmentNativeCpuAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLoad,
      android.widget.Button btnShow,
      android.widget.LinearLayout cpuDataContainer,
      android.widget.LinearLayout llTop,
      androidx.recyclerview.widget.RecyclerView nativeListView,
      android.widget.RelativeLayout rlAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoad = btnLoad;
    this.btnShow = btnShow;
    this.cpuDataContainer = cpuDataContainer;
    this.llTop = llTop;
    this.nativeListView = nativeListView;
    this.rlAdContainer = rlAdContainer;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNativeCpuAdBinding>inflateInternal(inflater, R.layout.fragment_native_cpu_ad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNativeCpuAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNativeCpuAdBinding>inflateInternal(inflater, R.layout.fragment_native_cpu_ad, null, false, component);
  }

  public static FragmentNativeCpuAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNativeCpuAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNativeCpuAdBinding)bind(component, view, R.layout.fragment_native_cpu_ad);
  }
}
