/*
 * Gives typed access to the views of the wifi connection dialog layout and declares its two
 * bindable variables, a click listener and a WifiBean. Callers inflate or bind through the static
 * methods and then pass data in with setWifiBean and setListener, which the concrete subclass
 * implements. Setting the bean there schedules a rebind that rewrites the wifi name text. The
 * getters return whatever was last set, or null before anything was set.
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

import com.lib.wifi.bean.WifiBean;

public abstract class DialogConnectWifiBinding extends ViewDataBinding {
    /**
     * Last listener passed to setListener, kept here so getListener can return it.
     */
    @Bindable
    public View.OnClickListener mListener;
    /**
     * Current bean; the subclass reads it while executing bindings to build the name text.
     */
    @Bindable
    public WifiBean mWifiBean;
    @NonNull
    public final TextView wifiCheckNet;
    @NonNull
    public final ImageView wifiCheckNetImg;
    @NonNull
    public final ImageView wifiConnectedAnim;
    @NonNull
    public final ImageView wifiConnectedImg;
    @NonNull
    public final TextView wifiConnecting;
    @NonNull
    public final ImageView wifiConnectingImg;
    @NonNull
    public final TextView wifiInit;
    @NonNull
    public final ImageView wifiInitImg;
    /**
     * The one view the subclass writes during binding: it receives the connecting text built from
     * the bean's name.
     */
    @NonNull
    public final TextView wifiName;

    /**
     * Assigns the views in parameter order; several parameters share the TextView or ImageView
     * type, so a swapped pair would compile and bind the wrong view.
     */
    public DialogConnectWifiBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView wifiCheckNet, ImageView wifiCheckNetImg, ImageView wifiConnectedAnim, ImageView wifiConnectedImg, TextView wifiConnecting, ImageView wifiConnectingImg, TextView wifiInit, ImageView wifiInitImg, TextView wifiName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wifiCheckNet = wifiCheckNet;
        this.wifiCheckNetImg = wifiCheckNetImg;
        this.wifiConnectedAnim = wifiConnectedAnim;
        this.wifiConnectedImg = wifiConnectedImg;
        this.wifiConnecting = wifiConnecting;
        this.wifiConnectingImg = wifiConnectingImg;
        this.wifiInit = wifiInit;
        this.wifiInitImg = wifiInitImg;
        this.wifiName = wifiName;
    }

    /**
     * Binds an existing view with the default component, keyed by the dialog_connect_wifi layout
     * id.
     */
    public static DialogConnectWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public View.OnClickListener getListener() {
        return this.mListener;
    }

    @Nullable
    public WifiBean getWifiBean() {
        return this.mWifiBean;
    }

    /**
     * Implemented by the subclass, where it only stores the listener.
     */
    public abstract void setListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Implemented by the subclass, where it also marks the bean dirty and requests a rebind.
     */
    public abstract void setWifiBean(@Nullable WifiBean wifiBean);

    @Deprecated
    public static DialogConnectWifiBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the binding built for this layout id is a subclass of this type.
        return (DialogConnectWifiBinding) ViewDataBinding.bind(component, view, R.layout.dialog_connect_wifi);
    }

    @Deprecated
    @NonNull
    public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_connect_wifi, root, attachToRoot, component);
    }

    @NonNull
    public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the root's layout parameters stay unresolved and the caller
        // adds the returned view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_connect_wifi, null, false, component);
    }
}
