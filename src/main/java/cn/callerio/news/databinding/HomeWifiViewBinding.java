/*
 * Holds the two identified views of home_wifi_view, an arrow container and a MaxLimitRecyclerView
 * list, and offers static inflate and bind entry points. The overloads without a component
 * parameter pass DataBindingUtil's default component on to the deprecated overloads. Those hand
 * the layout resource to ViewDataBinding, and the concrete subclass then stores each view through
 * the constructor.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all View objects for the corresponding layout resource.
 */
public abstract class HomeWifiViewBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llayoutArrow;

    /**
     * The view found in the layout must be a MaxLimitRecyclerView, or the subclass's cast fails.
     */
    @NonNull
    public final cn.callerio.news.ui.wifi.widget.MaxLimitRecyclerView rcyWifiList;

    /**
     * The subclass passes llayoutArrow from slot 2 and rcyWifiList from slot 1, in this parameter
     * order.
     */
    public HomeWifiViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llayoutArrow
        , cn.callerio.news.ui.wifi.widget.MaxLimitRecyclerView rcyWifiList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llayoutArrow = llayoutArrow;
        this.rcyWifiList = rcyWifiList;
    }

    @NonNull
    public static HomeWifiViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a null root, LayoutInflater ignores attachToRoot.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeWifiViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // view to a hierarchy.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HomeWifiViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeWifiViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<HomeWifiViewBinding>inflateInternal(inflater, cn.callerio.news.R.layout.home_wifi_view, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static HomeWifiViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<HomeWifiViewBinding>inflateInternal(inflater, cn.callerio.news.R.layout.home_wifi_view, null, false, bindingComponent);
    }

    @Deprecated
    public static HomeWifiViewBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // bind(view) ends here with the default component; the cast expects a binding built from
        // home_wifi_view.
        return (HomeWifiViewBinding)bind(bindingComponent, view, cn.callerio.news.R.layout.home_wifi_view);
    }
}
