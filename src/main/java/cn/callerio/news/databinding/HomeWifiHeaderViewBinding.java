/*
 * Declares typed references to the identified views of home_wifi_header_view and the static entry
 * points that inflate or bind that layout. Callers get an instance from inflate or bind. Both
 * paths end in ViewDataBinding, which builds the concrete subclass and passes each view it found
 * into the constructor, where the view is stored in a final field. The overloads without a
 * component parameter add DataBindingUtil's default component and forward to the deprecated
 * overloads that take one. Every entry point therefore names the same layout resource.
 */
package cn.callerio.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class holds all View objects for the corresponding layout resource.
 */
public abstract class HomeWifiHeaderViewBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Typed only as View, so a call specific to a subtype needs a cast by the caller.
     */
    @NonNull
    public final android.view.View bgViewgroup;

    @NonNull
    public final android.widget.RelativeLayout centerContent;

    @NonNull
    public final android.widget.RelativeLayout centerLottileContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgAnimCenter;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgCenter;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgOne;

    /**
     * Typed as LottieAnimationView, like lottieCenterCoin and lottieState, even though the other
     * img fields are AppCompatImageView.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView imgRedBox;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgState;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgThree;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgTwo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgWifiState;

    /**
     * A RoundLinearLayout, whereas llayoutActionOne and llayoutActionTwo are plain LinearLayouts.
     */
    @NonNull
    public final com.flyco.roundview.RoundLinearLayout llayoutAction;

    @NonNull
    public final android.widget.LinearLayout llayoutActionOne;

    /**
     * Typed as RelativeLayout, unlike its siblings llayoutActionOne and llayoutActionTwo; code
     * that treats the three action groups alike must allow for this.
     */
    @NonNull
    public final android.widget.RelativeLayout llayoutActionThree;

    @NonNull
    public final android.widget.LinearLayout llayoutActionThreeContent;

    @NonNull
    public final android.widget.LinearLayout llayoutActionTwo;

    @NonNull
    public final android.widget.RelativeLayout llayoutCenterParent;

    @NonNull
    public final android.widget.LinearLayout llayoutRedBox;

    @NonNull
    public final android.widget.RelativeLayout llayoutState;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieCenterCoin;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieState;

    @NonNull
    public final android.widget.RelativeLayout rlvState;

    @NonNull
    public final android.widget.TextView textOne;

    @NonNull
    public final android.widget.TextView textRedBox;

    @NonNull
    public final android.widget.TextView textState;

    @NonNull
    public final android.widget.TextView textStateBtn;

    @NonNull
    public final android.widget.TextView textThree;

    /**
     * The only text field typed as RoundTextView; every other text field is a plain TextView.
     */
    @NonNull
    public final com.flyco.roundview.RoundTextView textThreeFlag;

    @NonNull
    public final android.widget.TextView textTwo;

    @NonNull
    public final android.widget.TextView textWifiName;

    @NonNull
    public final android.widget.TextView textWifiStateHint;

    @NonNull
    public final android.widget.TextView textWifiType;

    /**
     * Each parameter is stored unchanged in the field of the same name. The parameter order is the
     * order in which the concrete subclass passes its cast slots. Adding, removing or reordering a
     * parameter means changing that subclass's argument list to match, or views land in the wrong
     * fields or fail their casts.
     */
    public HomeWifiHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bgViewgroup
        , android.widget.RelativeLayout centerContent
        , android.widget.RelativeLayout centerLottileContainer
        , androidx.appcompat.widget.AppCompatImageView imgAnimCenter
        , androidx.appcompat.widget.AppCompatImageView imgCenter
        , androidx.appcompat.widget.AppCompatImageView imgOne
        , com.airbnb.lottie.LottieAnimationView imgRedBox
        , androidx.appcompat.widget.AppCompatImageView imgState
        , androidx.appcompat.widget.AppCompatImageView imgThree
        , androidx.appcompat.widget.AppCompatImageView imgTwo
        , androidx.appcompat.widget.AppCompatImageView imgWifiState
        , com.flyco.roundview.RoundLinearLayout llayoutAction
        , android.widget.LinearLayout llayoutActionOne
        , android.widget.RelativeLayout llayoutActionThree
        , android.widget.LinearLayout llayoutActionThreeContent
        , android.widget.LinearLayout llayoutActionTwo
        , android.widget.RelativeLayout llayoutCenterParent
        , android.widget.LinearLayout llayoutRedBox
        , android.widget.RelativeLayout llayoutState
        , com.airbnb.lottie.LottieAnimationView lottieCenterCoin
        , com.airbnb.lottie.LottieAnimationView lottieState
        , android.widget.RelativeLayout rlvState
        , android.widget.TextView textOne
        , android.widget.TextView textRedBox
        , android.widget.TextView textState
        , android.widget.TextView textStateBtn
        , android.widget.TextView textThree
        , com.flyco.roundview.RoundTextView textThreeFlag
        , android.widget.TextView textTwo
        , android.widget.TextView textWifiName
        , android.widget.TextView textWifiStateHint
        , android.widget.TextView textWifiType
    ) {
        // _localFieldCount tells the base class how many observable fields to track; the shown
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bgViewgroup = bgViewgroup;
        this.centerContent = centerContent;
        this.centerLottileContainer = centerLottileContainer;
        this.imgAnimCenter = imgAnimCenter;
        this.imgCenter = imgCenter;
        this.imgOne = imgOne;
        this.imgRedBox = imgRedBox;
        this.imgState = imgState;
        this.imgThree = imgThree;
        this.imgTwo = imgTwo;
        this.imgWifiState = imgWifiState;
        this.llayoutAction = llayoutAction;
        this.llayoutActionOne = llayoutActionOne;
        this.llayoutActionThree = llayoutActionThree;
        this.llayoutActionThreeContent = llayoutActionThreeContent;
        this.llayoutActionTwo = llayoutActionTwo;
        this.llayoutCenterParent = llayoutCenterParent;
        this.llayoutRedBox = llayoutRedBox;
        this.llayoutState = llayoutState;
        this.lottieCenterCoin = lottieCenterCoin;
        this.lottieState = lottieState;
        this.rlvState = rlvState;
        this.textOne = textOne;
        this.textRedBox = textRedBox;
        this.textState = textState;
        this.textStateBtn = textStateBtn;
        this.textThree = textThree;
        this.textThreeFlag = textThreeFlag;
        this.textTwo = textTwo;
        this.textWifiName = textWifiName;
        this.textWifiStateHint = textWifiStateHint;
        this.textWifiType = textWifiType;
    }

    /**
     * The default component is used here. With attachToRoot true and a non-null root, the inflated
     * view is added to root. With a null root, LayoutInflater ignores the flag.
     */
    @NonNull
    public static HomeWifiHeaderViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given and attachToRoot is false, so the returned root view is not attached
     * anywhere and the caller must add it to a hierarchy.
     */
    @NonNull
    public static HomeWifiHeaderViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static HomeWifiHeaderViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument inflate ends here. inflateInternal inflates the layout resource and
     * returns its binding.
     */
    @Deprecated
    @NonNull
    public static HomeWifiHeaderViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<HomeWifiHeaderViewBinding>inflateInternal(inflater, cn.callerio.news.R.layout.home_wifi_header_view, root, attachToRoot, bindingComponent);
    }

    /**
     * The one-argument inflate ends here, with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static HomeWifiHeaderViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<HomeWifiHeaderViewBinding>inflateInternal(inflater, cn.callerio.news.R.layout.home_wifi_header_view, null, false, bindingComponent);
    }

    /**
     * bind(view) ends here. The cast expects the binding found for view to come from
     * home_wifi_header_view.
     */
    @Deprecated
    public static HomeWifiHeaderViewBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (HomeWifiHeaderViewBinding)bind(bindingComponent, view, cn.callerio.news.R.layout.home_wifi_header_view);
    }
}
