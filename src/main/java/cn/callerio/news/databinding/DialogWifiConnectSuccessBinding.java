/*
 * Declares the typed view handle for the Wi-Fi connect success dialog: five view fields set once
 * in the constructor and one bindable click listener. Subclasses implement the listener's setter
 * so that a new listener triggers a rebind. All inflate and bind overloads resolve through
 * ViewDataBinding with R.layout.dialog_wifi_connect_success, and use DataBindingUtil's default
 * component when none is given.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public abstract class DialogWifiConnectSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView wifiConnectedSuccessText;

  @NonNull
  public final TextView wifiDelay;

  @NonNull
  public final TextView wifiLevel;

  @NonNull
  public final ImageView wifiSuccessImg;

  /**
   * Read by getListener and assigned through setListener, so the subclass can mark it dirty.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * _localFieldCount is passed to the base class as the number of observable fields that may be
   * registered.
   */
  public DialogWifiConnectSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, TextView wifiConnectedSuccessText, TextView wifiDelay,
      TextView wifiLevel, ImageView wifiSuccessImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.wifiConnectedSuccessText = wifiConnectedSuccessText;
    this.wifiDelay = wifiDelay;
    this.wifiLevel = wifiLevel;
    this.wifiSuccessImg = wifiSuccessImg;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * Delegates to the deprecated overload with the default component; with attachToRoot true, the
   * tree is added to root.
   */
  @NonNull
  public static DialogWifiConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWifiConnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWifiConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it.
    return ViewDataBinding.<DialogWifiConnectSuccessBinding>inflateInternal(inflater, R.layout.dialog_wifi_connect_success, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogWifiConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<DialogWifiConnectSuccessBinding>inflateInternal(inflater, R.layout.dialog_wifi_connect_success, null, false, component);
  }

  public static DialogWifiConnectSuccessBinding bind(@NonNull View view) {
    // Binds an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWifiConnectSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout id maps to this binding class.
    return (DialogWifiConnectSuccessBinding)bind(component, view, R.layout.dialog_wifi_connect_success);
  }
}
