/*
 * Declares the typed holder for the fragment_withdrawal_header layout. It holds account views, the
 * alipayText and wechatText RoundTextViews inside the RoundLinearLayout withdrawalTypeLayout, an
 * AutoScrollRecyclerView, a banner image, a FullyGridView, coin text views and a submit TextView.
 * The constructor only stores the views it receives. The static factories forward to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_withdrawal_header, using
 * DataBindingUtil.getDefaultComponent() when no component is supplied.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.AutoScrollRecyclerView;
import cn.callerio.news.view.FullyGridView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

/**
 * Only view references are declared here, with no variables or expression state. Every view comes
 * in through the constructor.
 */
public abstract class FragmentWithdrawalHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat accountLayout;

    @NonNull
    public final TextView accountText;

    @NonNull
    public final RoundTextView alipayText;

    /**
     * This field, moneyGridView and the flyco round views use specific library or app view
     * classes, so the layout elements must be of these types for the casts that build the binding
     * to succeed.
     */
    @NonNull
    public final AutoScrollRecyclerView autoScrollRV;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ImageView handFlag;

    @NonNull
    public final TextView holder1;

    @NonNull
    public final TextView holder2;

    /**
     * Typed as AppCompatImageView, so the matching layout element must be that class or a subclass
     * of it.
     */
    @NonNull
    public final AppCompatImageView iconLeft;

    @NonNull
    public final FullyGridView moneyGridView;

    @NonNull
    public final TextView submit;

    @NonNull
    public final RoundTextView userCoin2Text;

    @NonNull
    public final TextView userCoinText;

    @NonNull
    public final RoundTextView wechatText;

    @NonNull
    public final RoundLinearLayout withdrawalTypeLayout;

    /**
     * Parameters are in alphabetical order by field name, e.g. userCoin2Text before userCoinText.
     * Callers must keep that order exactly, because holder1 and holder2, like several other
     * neighbours, share a type and would swap without a compile error.
     */
    public FragmentWithdrawalHeaderBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayoutCompat accountLayout, TextView accountText,
            RoundTextView alipayText, AutoScrollRecyclerView autoScrollRV, ImageView bannerImage,
            ImageView handFlag, TextView holder1, TextView holder2, AppCompatImageView iconLeft,
            FullyGridView moneyGridView, TextView submit, RoundTextView userCoin2Text,
            TextView userCoinText, RoundTextView wechatText,
            RoundLinearLayout withdrawalTypeLayout) {
        // Passes the observed-field count up unchanged. The view parameters below are only stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountLayout = accountLayout;
        this.accountText = accountText;
        this.alipayText = alipayText;
        this.autoScrollRV = autoScrollRV;
        this.bannerImage = bannerImage;
        this.handFlag = handFlag;
        this.holder1 = holder1;
        this.holder2 = holder2;
        this.iconLeft = iconLeft;
        this.moneyGridView = moneyGridView;
        this.submit = submit;
        this.userCoin2Text = userCoin2Text;
        this.userCoinText = userCoinText;
        this.wechatText = wechatText;
        this.withdrawalTypeLayout = withdrawalTypeLayout;
    }

    /**
     * Uses the default component. root supplies layout params, and attachToRoot decides whether
     * the hierarchy is added to it.
     */
    @NonNull
    public static FragmentWithdrawalHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with no parent, so the caller attaches the root view itself.
     */
    @NonNull
    public static FragmentWithdrawalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a hierarchy already inflated from fragment_withdrawal_header.
     */
    @NonNull
    public static FragmentWithdrawalHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form with an explicit, possibly null, component that is forwarded as given.
     */
    @Deprecated
    @NonNull
    public static FragmentWithdrawalHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWithdrawalHeaderBinding>inflateInternal(inflater, R.layout.fragment_withdrawal_header, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form, with root null and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentWithdrawalHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentWithdrawalHeaderBinding>inflateInternal(inflater, R.layout.fragment_withdrawal_header, null, false, component);
    }

    /**
     * Casts the binding that bind returns for fragment_withdrawal_header to this type.
     */
    @Deprecated
    public static FragmentWithdrawalHeaderBinding bind(@NonNull View view, @Nullable Object component)
    {
        return (FragmentWithdrawalHeaderBinding)bind(component, view, R.layout.fragment_withdrawal_header);
    }
}
