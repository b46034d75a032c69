/*
 * Declares the typed holder for fragment_home_assembly: a HomeTitleView, a UnitedLayout, a plain
 * View named shadowView and two FrameLayouts, feedFragmentLayout and wifiFragmentLayout. The
 * constructor stores the views passed to it. The static factories forward to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_home_assembly, filling in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.ui.wifi.widget.UnitedLayout;
import cn.callerio.news.view.home.HomeTitleView;

/**
 * Abstract holder whose fields FragmentHomeAssemblyBindingImpl fills by casting its mapped
 * bindings array.
 */
public abstract class FragmentHomeAssemblyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout feedFragmentLayout;

    @NonNull
    public final HomeTitleView homeTitleView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final UnitedLayout unitedLayout;

    @NonNull
    public final FrameLayout wifiFragmentLayout;

    /**
     * Parameter order must match the casts in FragmentHomeAssemblyBindingImpl, where
     * feedFragmentLayout comes from slot 5, homeTitleView from slot 1 and wifiFragmentLayout from
     * slot 3.
     */
    public FragmentHomeAssemblyBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout feedFragmentLayout, HomeTitleView homeTitleView,
            View shadowView, UnitedLayout unitedLayout, FrameLayout wifiFragmentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedFragmentLayout = feedFragmentLayout;
        this.homeTitleView = homeTitleView;
        this.shadowView = shadowView;
        this.unitedLayout = unitedLayout;
        this.wifiFragmentLayout = wifiFragmentLayout;
    }

    /**
     * Uses the default component. With attachToRoot true, the new hierarchy is added to root
     * before the binding is returned.
     */
    @NonNull
    public static FragmentHomeAssemblyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    @NonNull
    public static FragmentHomeAssemblyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a hierarchy already inflated from fragment_home_assembly.
     */
    @NonNull
    public static FragmentHomeAssemblyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated variant that takes the binding component explicitly and may pass null through.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeAssemblyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeAssemblyBinding>inflateInternal(inflater, R.layout.fragment_home_assembly, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeAssemblyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeAssemblyBinding>inflateInternal(inflater, R.layout.fragment_home_assembly, null, false, component);
    }

    /**
     * Casts whatever binding bind returns for this layout id to FragmentHomeAssemblyBinding.
     */
    @Deprecated
    public static FragmentHomeAssemblyBinding bind(@NonNull View view, @Nullable Object component)
    {
        return (FragmentHomeAssemblyBinding)bind(component, view, R.layout.fragment_home_assembly);
    }
}
