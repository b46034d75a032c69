/*
 * Exposes the views of the dialog_home_extract_coin layout as typed final fields, including the
 * step view and the round button. Callers get an instance from inflate, which builds the layout,
 * or from bind, which wraps an existing view of it. Each path hands off to the data binding
 * library with the same layout resource. The library creates the concrete subclass, which collects
 * the views and passes them to the constructor in parameter order.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.HomeExtractCoinStepView;
import cn.callerio.news.view.RippleView2;

import com.flyco.roundview.RoundTextView;

/**
 * Abstract so the subclass owns the dirty-flag and rebind logic, while this type fixes the field
 * set and the factory methods.
 */
public abstract class DialogHomeExtractCoinBinding
        extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView dialogExtractCoinFlag;

    @NonNull
    public final LinearLayout dialogHomeExtractCoinContent;

    @NonNull
    public final RoundTextView extractCoinBtn;

    @NonNull
    public final HomeExtractCoinStepView extractCoinStep;

    @NonNull
    public final AppCompatTextView extractCoinTips;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final RippleView2 rippleView;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Positional parameters: the subclass has to supply views in this exact order.
     * _localFieldCount goes to ViewDataBinding to size its observed-field table.
     */
    public DialogHomeExtractCoinBinding(Object _bindingComponent,
                                        View _root,
                                        int _localFieldCount,
                                        AppCompatTextView dialogExtractCoinFlag,
                                        LinearLayout dialogHomeExtractCoinContent,
                                        RoundTextView extractCoinBtn,
                                        HomeExtractCoinStepView extractCoinStep,
                                        AppCompatTextView extractCoinTips,
                                        AppCompatImageView ivClose,
                                        RippleView2 rippleView,
                                        AppCompatTextView tvDesc,
                                        AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogExtractCoinFlag = dialogExtractCoinFlag;
        this.dialogHomeExtractCoinContent = dialogHomeExtractCoinContent;
        this.extractCoinBtn = extractCoinBtn;
        this.extractCoinStep = extractCoinStep;
        this.extractCoinTips = extractCoinTips;
        this.ivClose = ivClose;
        this.rippleView = rippleView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    /**
     * Default-component form. With attachToRoot false, root is used only for layout params.
     */
    @NonNull
    public static DialogHomeExtractCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHomeExtractCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate and bind path in this class uses R.layout.dialog_home_extract_coin, so a
        // different layout has to be changed in all of them together.
        return ViewDataBinding.<DialogHomeExtractCoinBinding>inflateInternal(inflater, R.layout.dialog_home_extract_coin, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHomeExtractCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add getRoot() to a container and supply layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHomeExtractCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Passing null and false creates the tree detached from any parent.
        return ViewDataBinding.<DialogHomeExtractCoinBinding>inflateInternal(inflater, R.layout.dialog_home_extract_coin, null, false, component);
    }

    /**
     * For a view inflated from this layout by other means; the default component is filled in.
     */
    public static DialogHomeExtractCoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogHomeExtractCoinBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // The cast depends on the library mapping this layout resource to this binding type.
        return (DialogHomeExtractCoinBinding)bind(component, view, R.layout.dialog_home_extract_coin);
    }
}
