/*
 * Gives typed access to the views in the common reward result dialog layout that have an id. These
 * are the reward and account score texts, the next button and its ripple container, the ad and
 * bottom containers, the close icon and a countdown text. Instances come from the static bind and
 * inflate methods, each of which ends in ViewDataBinding with the dialog_common_reward_result
 * layout id; the concrete subclass then supplies the views to the constructor. No bindable
 * variables are declared, so the binding only holds views.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.FakeTextView;
import cn.callerio.news.view.RippleView2;

import com.flyco.roundview.RoundTextView;

public abstract class DialogCommonRewardResultBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout accountInfoLayout;
    @NonNull
    public final LinearLayout accountInfoLayout2;
    @NonNull
    public final TextView accountScore;
    @NonNull
    public final TextView accountScore1;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final RippleView2 btnNextContainer;
    @NonNull
    public final RoundTextView countDownTimeTv;
    @NonNull
    public final ConstraintLayout dialogContainer;
    @NonNull
    public final ImageView ivClose;
    /**
     * Root of the layout; the concrete subclass passes slot 0 of its view array here.
     */
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final FakeTextView rewardScore;
    @NonNull
    public final FakeTextView textFlag;

    /**
     * Assigns the views in parameter order. Several parameters share a type (LinearLayout,
     * TextView, FakeTextView), so swapping two of them compiles and quietly binds the wrong view.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public DialogCommonRewardResultBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout accountInfoLayout, LinearLayout accountInfoLayout2, TextView accountScore, TextView accountScore1, FrameLayout adContainer, FrameLayout bottomContainer, TextView btnNext, RippleView2 btnNextContainer, RoundTextView countDownTimeTv, ConstraintLayout dialogContainer, ImageView ivClose, LinearLayout layoutContainer, FakeTextView rewardScore, FakeTextView textFlag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInfoLayout = accountInfoLayout;
        this.accountInfoLayout2 = accountInfoLayout2;
        this.accountScore = accountScore;
        this.accountScore1 = accountScore1;
        this.adContainer = adContainer;
        this.bottomContainer = bottomContainer;
        this.btnNext = btnNext;
        this.btnNextContainer = btnNextContainer;
        this.countDownTimeTv = countDownTimeTv;
        this.dialogContainer = dialogContainer;
        this.ivClose = ivClose;
        this.layoutContainer = layoutContainer;
        this.rewardScore = rewardScore;
        this.textFlag = textFlag;
    }

    /**
     * Binds an existing view with the default component; the lookup is keyed by the
     * dialog_common_reward_result layout id, so the view should be that layout's root.
     */
    public static DialogCommonRewardResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is the attach-to-parent flag given to the inflater. root may be null.
     */
    @NonNull
    public static DialogCommonRewardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the four-argument overload, so both entry points share
        // one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommonRewardResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the binding built for this layout id is a subclass of this type.
        return (DialogCommonRewardResultBinding) ViewDataBinding.bind(component, view, R.layout.dialog_common_reward_result);
    }

    @Deprecated
    @NonNull
    public static DialogCommonRewardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_reward_result, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCommonRewardResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and delegates to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonRewardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach. The root's layout parameters therefore stay
        // unresolved, and the caller must add the returned view to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_common_reward_result, null, false, component);
    }
}
