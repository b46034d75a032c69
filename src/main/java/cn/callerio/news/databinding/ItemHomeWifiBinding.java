/*
 * Exposes the eight identified views of the item_home_wifi layout as typed final fields and
 * supplies static inflate and bind entry points. Both paths go through ViewDataBinding, which
 * builds the concrete binding for that layout and passes the views it found to the constructor,
 * where each is stored unchanged. The overloads without a component parameter add
 * DataBindingUtil's default component and forward to the deprecated overloads. Every entry point
 * therefore names item_home_wifi.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all View objects for the corresponding layout resource.
 */
public abstract class ItemHomeWifiBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView goNext;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconConnectedImg;

    @NonNull
    public final android.widget.TextView iconConnectedTv;

    /**
     * A LinearLayout, while the other container field, wifiParent, is a ConstraintLayout.
     */
    @NonNull
    public final android.widget.LinearLayout wifiConnectedParent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView wifiIcon;

    @NonNull
    public final android.widget.TextView wifiName;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout wifiParent;

    @NonNull
    public final android.widget.TextView wifiStatus;

    /**
     * This parameter order fixes the order in which a subclass must supply views. Reordering or
     * adding fields means changing that subclass's argument list too, or views are cast into the
     * wrong fields.
     */
    public ItemHomeWifiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView goNext
        , androidx.appcompat.widget.AppCompatImageView iconConnectedImg
        , android.widget.TextView iconConnectedTv
        , android.widget.LinearLayout wifiConnectedParent
        , androidx.appcompat.widget.AppCompatImageView wifiIcon
        , android.widget.TextView wifiName
        , androidx.constraintlayout.widget.ConstraintLayout wifiParent
        , android.widget.TextView wifiStatus
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.goNext = goNext;
        this.iconConnectedImg = iconConnectedImg;
        this.iconConnectedTv = iconConnectedTv;
        this.wifiConnectedParent = wifiConnectedParent;
        this.wifiIcon = wifiIcon;
        this.wifiName = wifiName;
        this.wifiParent = wifiParent;
        this.wifiStatus = wifiStatus;
    }

    @NonNull
    public static ItemHomeWifiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. Pass
        // false when the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeWifiBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the view comes back unattached and its root layout_
        // attributes get no parent to build layout params from.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemHomeWifiBinding bind(@NonNull android.view.View view) {
        // Binds to a view already inflated from item_home_wifi rather than creating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeWifiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The three-argument inflate ends here with the default component.
        return androidx.databinding.ViewDataBinding.<ItemHomeWifiBinding>inflateInternal(inflater, cn.callerio.news.R.layout.item_home_wifi, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemHomeWifiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ItemHomeWifiBinding>inflateInternal(inflater, cn.callerio.news.R.layout.item_home_wifi, null, false, bindingComponent);
    }

    @Deprecated
    public static ItemHomeWifiBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast expects the binding found for view to come from item_home_wifi.
        return (ItemHomeWifiBinding)bind(bindingComponent, view, cn.callerio.news.R.layout.item_home_wifi);
    }
}
