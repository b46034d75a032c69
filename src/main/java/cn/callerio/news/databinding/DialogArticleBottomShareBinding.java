/*
 * Gives typed access to each view in the article share dialog layout that has an id, so callers
 * reach the close icon, the two share buttons, the flag and hint texts and the exposure containers
 * without looking them up. Callers get an instance from one of the static bind or inflate methods.
 * Each of them ends in ViewDataBinding with the dialog_article_bottom_share layout id, and the
 * concrete subclass then passes the found views to the constructor. No bindable variables are
 * declared, so the view fields are all the binding offers.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundLinearLayout;

public abstract class DialogArticleBottomShareBinding extends ViewDataBinding {
    @NonNull
    public final View bgContent;
    @NonNull
    public final RoundLinearLayout bgShare;
    @NonNull
    public final LinearLayout btnSharePyq;
    @NonNull
    public final LinearLayout btnShareWebchat;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final AppCompatImageView imgHand;
    @NonNull
    public final AppCompatImageView imgRedBox;
    @NonNull
    public final AppCompatImageView imgTitle;
    @NonNull
    public final AppCompatImageView imgTop;
    /**
     * Root of the layout; the concrete subclass passes slot 0 of its mapped view array here.
     */
    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final LinearLayout llayoutFlag;
    @NonNull
    public final RelativeLayout rltBottomExposure;
    @NonNull
    public final FrameLayout rltBottomExposureContainer;
    @NonNull
    public final TextView textFlag;
    @NonNull
    public final LottieAnimationView textMoney;
    @NonNull
    public final TextView textReadHint;
    @NonNull
    public final TextView textShareTitle;

    /**
     * Assigns the views in parameter order. Several parameters share a type, so two swapped
     * arguments would still compile and bind the wrong view. _localFieldCount sizes the
     * observable-field tracking in ViewDataBinding and is passed on unchanged.
     */
    public DialogArticleBottomShareBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgContent, RoundLinearLayout bgShare, LinearLayout btnSharePyq, LinearLayout btnShareWebchat, ConstraintLayout container, AppCompatImageView imgClose, AppCompatImageView imgHand, AppCompatImageView imgRedBox, AppCompatImageView imgTitle, AppCompatImageView imgTop, RelativeLayout layoutContainer, LinearLayout llayoutFlag, RelativeLayout rltBottomExposure, FrameLayout rltBottomExposureContainer, TextView textFlag, LottieAnimationView textMoney, TextView textReadHint, TextView textShareTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgContent = bgContent;
        this.bgShare = bgShare;
        this.btnSharePyq = btnSharePyq;
        this.btnShareWebchat = btnShareWebchat;
        this.container = container;
        this.imgClose = imgClose;
        this.imgHand = imgHand;
        this.imgRedBox = imgRedBox;
        this.imgTitle = imgTitle;
        this.imgTop = imgTop;
        this.layoutContainer = layoutContainer;
        this.llayoutFlag = llayoutFlag;
        this.rltBottomExposure = rltBottomExposure;
        this.rltBottomExposureContainer = rltBottomExposureContainer;
        this.textFlag = textFlag;
        this.textMoney = textMoney;
        this.textReadHint = textReadHint;
        this.textShareTitle = textShareTitle;
    }

    /**
     * Binds an already inflated view with the default component; the lookup is keyed by the
     * dialog_article_bottom_share layout id, so the view should be that layout's root.
     */
    public static DialogArticleBottomShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is the attach-to-parent flag handed to the inflater. root may be null.
     */
    @NonNull
    public static DialogArticleBottomShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and delegates to the four-argument overload, so both entry
        // points share the one inflateInternal path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogArticleBottomShareBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because ViewDataBinding.bind builds the binding class registered for this
        // layout id.
        return (DialogArticleBottomShareBinding) ViewDataBinding.bind(component, view, R.layout.dialog_article_bottom_share);
    }

    @Deprecated
    @NonNull
    public static DialogArticleBottomShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_article_bottom_share, root, attachToRoot, component);
    }

    @NonNull
    public static DialogArticleBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below but with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogArticleBottomShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the root's layout parameters are not
        // resolved against any container, and the caller must add the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_article_bottom_share, null, false, component);
    }
}
