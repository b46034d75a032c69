/*
 * Declares the views and the two bindable variables of the password Wi-Fi dialog layout, and
 * leaves the setters to a subclass that records changes and rebinds. Static inflate and bind
 * methods create an instance for R.layout.dialog_password_wifi. The overloads without a component
 * fetch the default data binding component and pass through to the deprecated overloads, which do
 * the work.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;

public abstract class DialogPasswordWifiBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView ok;

  @NonNull
  public final View space;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Read by the subclass's rebind pass after setListener stores it. getListener returns whatever
   * was last set, including null.
   */
  @Bindable
  public View.OnClickListener mListener;

  @Bindable
  public WifiBean mWifiBean;

  /**
   * The views arrive already located by the subclass's mapBindings call and are stored unchanged.
   */
  public DialogPasswordWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, EditText editText, ImageView img, TextView ok, View space, TextView title,
      TextView tvWifiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.editText = editText;
    this.img = img;
    this.ok = ok;
    this.space = space;
    this.title = title;
    this.tvWifiName = tvWifiName;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setWifiBean(@Nullable WifiBean wifiBean);

  @Nullable
  public WifiBean getWifiBean() {
    return mWifiBean;
  }

  @NonNull
  public static DialogPasswordWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPasswordWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding that data binding created for it, typed as this
    // class.
    return ViewDataBinding.<DialogPasswordWifiBinding>inflateInternal(inflater, R.layout.dialog_password_wifi, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPasswordWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is not attached to any view
    // group.
    return ViewDataBinding.<DialogPasswordWifiBinding>inflateInternal(inflater, R.layout.dialog_password_wifi, null, false, component);
  }

  public static DialogPasswordWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast relies on that view belonging to
    // R.layout.dialog_password_wifi.
    return (DialogPasswordWifiBinding)bind(component, view, R.layout.dialog_password_wifi);
  }
}
