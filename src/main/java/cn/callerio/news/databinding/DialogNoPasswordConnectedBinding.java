/*
 * Exposes the views of the dialog_no_password_connected layout, plus two bindable variables: a
 * click listener and a WifiBean. Unlike the other dialog bindings, this layout takes data. The
 * subclass implements the abstract setters, and the getters here return whatever was last stored
 * in the backing fields. Callers inflate or bind the layout first, then call the setters to supply
 * the listener and the Wi-Fi entry.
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
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.lib.wifi.bean.WifiBean;

/**
 * Abstract: the subclass supplies the variable setters and the rebind logic.
 */
public abstract class DialogNoPasswordConnectedBinding
        extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ProgressBar progress;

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

    @Bindable
    public View.OnClickListener mListener;

    /**
     * Holds the Wi-Fi entry shown by the dialog; it is null until setWifiBean is called.
     */
    @Bindable
    public WifiBean mWifiBean;

    /**
     * Views arrive by position in this order. _localFieldCount is forwarded so ViewDataBinding can
     * size its observed-field table.
     */
    public DialogNoPasswordConnectedBinding(Object _bindingComponent,
                                            View _root,
                                            int _localFieldCount,
                                            ImageView close,
                                            ImageView img,
                                            ProgressBar progress,
                                            TextView text,
                                            TextView tryConnectedText,
                                            ConstraintLayout tryParent,
                                            TextView watchTv,
                                            ImageView wifiConnectedAnim,
                                            ImageView wifiConnectedImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.img = img;
        this.progress = progress;
        this.text = text;
        this.tryConnectedText = tryConnectedText;
        this.tryParent = tryParent;
        this.watchTv = watchTv;
        this.wifiConnectedAnim = wifiConnectedAnim;
        this.wifiConnectedImg = wifiConnectedImg;
    }

    /**
     * Default-component form. With attachToRoot false, root only supplies layout params.
     */
    @NonNull
    public static DialogNoPasswordConnectedBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNoPasswordConnectedBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate and bind paths use R.layout.dialog_no_password_connected.
        return ViewDataBinding.<DialogNoPasswordConnectedBinding>inflateInternal(inflater, R.layout.dialog_no_password_connected, root, attachToRoot, component);
    }

    @NonNull
    public static DialogNoPasswordConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogNoPasswordConnectedBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // Detached inflation: the caller must attach getRoot() to a container.
        return ViewDataBinding.<DialogNoPasswordConnectedBinding>inflateInternal(inflater, R.layout.dialog_no_password_connected, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static DialogNoPasswordConnectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoPasswordConnectedBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        return (DialogNoPasswordConnectedBinding)bind(component, view, R.layout.dialog_no_password_connected);
    }

    /**
     * Implemented by the subclass, which decides how the new listener reaches the views; null is
     * allowed.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        // Returns the field directly, so it reflects whatever the subclass's setter last stored.
        return mListener;
    }

    /**
     * Implemented by the subclass; null is permitted.
     */
    public abstract void setWifiBean(@Nullable WifiBean wifiBean);

    @Nullable
    public WifiBean getWifiBean() {
        // Returns the last WifiBean stored, or null if none has been set.
        return mWifiBean;
    }
}
