/*
 * Declares the typed view handle for the try-connect dialog layout: eleven view fields filled once
 * by the constructor, and three bindable variables. The variables are a click listener, a Wi-Fi
 * bean and an observable int type; subclasses must supply their setters so that a change also
 * triggers a rebind. All the static inflate and bind methods funnel into ViewDataBinding with
 * R.layout.dialog_try_connected, and the overloads without a component use DataBindingUtil's
 * default one. Callers therefore obtain the concrete binding for that layout instead of
 * constructing it themselves.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;

public abstract class DialogTryConnectedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView passWord;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sayAgain;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tryConnectedText;

  @NonNull
  public final ConstraintLayout tryParent;

  @NonNull
  public final TextView watchTv;

  @NonNull
  public final ImageView wifiConnectedAnim;

  @NonNull
  public final ImageView wifiConnectedImg;

  /**
   * The getters read these variables back; they are written only through the abstract setters so
   * the subclass can mark its dirty bit.
   */
  @Bindable
  public View.OnClickListener mListener;

  @Bindable
  public WifiBean mWifiBean;

  /**
   * Held as an ObservableInt so that later set calls on the same object can be observed, not only
   * a replaced reference.
   */
  @Bindable
  public ObservableInt mType;

  /**
   * _localFieldCount tells the base class how many observable fields may be registered; the view
   * arguments arrive already cast by the subclass.
   */
  public DialogTryConnectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ImageView img, TextView passWord, ProgressBar progress, TextView sayAgain,
      TextView text, TextView tryConnectedText, ConstraintLayout tryParent, TextView watchTv,
      ImageView wifiConnectedAnim, ImageView wifiConnectedImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.img = img;
    this.passWord = passWord;
    this.progress = progress;
    this.sayAgain = sayAgain;
    this.text = text;
    this.tryConnectedText = tryConnectedText;
    this.tryParent = tryParent;
    this.watchTv = watchTv;
    this.wifiConnectedAnim = wifiConnectedAnim;
    this.wifiConnectedImg = wifiConnectedImg;
  }

  /**
   * Implementations must store the value and request a rebind; the getter below only reads the
   * field.
   */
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

  public abstract void setType(@Nullable ObservableInt type);

  @Nullable
  public ObservableInt getType() {
    return mType;
  }

  /**
   * Delegates to the deprecated overload with DataBindingUtil's default component; with
   * attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static DialogTryConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTryConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component and passes it to inflateInternal
   * together with this dialog's layout id.
   */
  @NonNull
  @Deprecated
  public static DialogTryConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTryConnectedBinding>inflateInternal(inflater, R.layout.dialog_try_connected, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTryConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<DialogTryConnectedBinding>inflateInternal(inflater, R.layout.dialog_try_connected, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogTryConnectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTryConnectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class for the given layout id, so the cast holds only
    // when view came from that layout.
    return (DialogTryConnectedBinding)bind(component, view, R.layout.dialog_try_connected);
  }
}
