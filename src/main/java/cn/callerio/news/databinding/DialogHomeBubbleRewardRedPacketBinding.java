/*
 * Gives typed access to the views of the dialog_home_bubble_reward_red_packet layout, so callers
 * never look views up by id. An instance comes from one of the static inflate methods, which build
 * the layout from its resource, or from bind, which wraps a view already built from it. Both paths
 * hand off to the data binding library. The library then constructs the concrete subclass, and
 * that subclass passes every view into the constructor here. The view fields are final and set
 * once, so each keeps pointing at the same view for the binding's whole life.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.FakeTextView;
import cn.callerio.news.view.RippleView2;

/**
 * Abstract because the subclass supplies the rebind behaviour (dirty tracking, executeBindings);
 * this type only fixes which views are exposed and how a binding is obtained.
 */
public abstract class DialogHomeBubbleRewardRedPacketBinding
        extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView bgLight;

    @NonNull
    public final AppCompatImageView bgRedBox;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final LinearLayout btnVideo;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final AppCompatImageView imgDouble;

    @NonNull
    public final AppCompatImageView imgHand;

    @NonNull
    public final RelativeLayout layoutContainer;

    @NonNull
    public final LinearLayout layoutRewardLimitDesc;

    @NonNull
    public final RippleView2 llayoutBtn;

    @NonNull
    public final ProgressBar processBar;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final FakeTextView tvRewardLimitCountDown;

    @NonNull
    public final FakeTextView tvRewardLimitDesc;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. The view arguments are taken by position, so a subclass must pass them in exactly
     * this order.
     */
    public DialogHomeBubbleRewardRedPacketBinding(Object _bindingComponent,
                                                  View _root,
                                                  int _localFieldCount,
                                                  AppCompatImageView bgLight,
                                                  AppCompatImageView bgRedBox,
                                                  TextView btnNext,
                                                  LinearLayout btnVideo,
                                                  AppCompatImageView imgClose,
                                                  AppCompatImageView imgDouble,
                                                  AppCompatImageView imgHand,
                                                  RelativeLayout layoutContainer,
                                                  LinearLayout layoutRewardLimitDesc,
                                                  RippleView2 llayoutBtn,
                                                  ProgressBar processBar,
                                                  TextView textTitle,
                                                  TextView tvProgress,
                                                  FakeTextView tvRewardLimitCountDown,
                                                  FakeTextView tvRewardLimitDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLight = bgLight;
        this.bgRedBox = bgRedBox;
        this.btnNext = btnNext;
        this.btnVideo = btnVideo;
        this.imgClose = imgClose;
        this.imgDouble = imgDouble;
        this.imgHand = imgHand;
        this.layoutContainer = layoutContainer;
        this.layoutRewardLimitDesc = layoutRewardLimitDesc;
        this.llayoutBtn = llayoutBtn;
        this.processBar = processBar;
        this.textTitle = textTitle;
        this.tvProgress = tvProgress;
        this.tvRewardLimitCountDown = tvRewardLimitCountDown;
        this.tvRewardLimitDesc = tvRewardLimitDesc;
    }

    /**
     * Preferred entry point: it fills in the default binding component. With attachToRoot false,
     * root only supplies layout params and the caller adds getRoot() to a container itself.
     */
    @NonNull
    public static DialogHomeBubbleRewardRedPacketBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHomeBubbleRewardRedPacketBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads and bind below name the same layout resource, so switching the
        // dialog to another layout means changing each of those references together.
        return ViewDataBinding.<DialogHomeBubbleRewardRedPacketBinding>inflateInternal(inflater, R.layout.dialog_home_bubble_reward_red_packet, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHomeBubbleRewardRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root view gets no layout params
        // until it is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHomeBubbleRewardRedPacketBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable Object component) {
        return ViewDataBinding.<DialogHomeBubbleRewardRedPacketBinding>inflateInternal(inflater, R.layout.dialog_home_bubble_reward_red_packet, null, false, component);
    }

    /**
     * Use this when the layout was inflated some other way; the view must come from this same
     * layout.
     */
    public static DialogHomeBubbleRewardRedPacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogHomeBubbleRewardRedPacketBinding bind(@NonNull View view,
                                                              @Nullable Object component) {
        // The cast relies on the library returning the binding registered for this layout
        // resource.
        return (DialogHomeBubbleRewardRedPacketBinding)bind(component, view, R.layout.dialog_home_bubble_reward_red_packet);
    }
}
