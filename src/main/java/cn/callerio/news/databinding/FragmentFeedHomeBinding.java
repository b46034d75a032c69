/*
 * Declares the typed view holder for the fragment_feed_home layout. It keeps one final field per
 * view that has an id: the channel and content FrameLayouts, a CustomViewPager, a red-packet
 * container, a HomeBottomActiveView, and the views of the bottom share panel with its close and
 * icon images. The constructor only stores the views it is handed, so whoever builds the binding
 * must find them first and pass them in parameter order. Every static inflate and bind factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_feed_home. The shorter
 * forms fill in DataBindingUtil.getDefaultComponent() for the component.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.view.CustomViewPager;
import cn.callerio.news.view.home.HomeBottomActiveView;

/**
 * Abstract because it holds only view references. FragmentFeedHomeBindingImpl maps the inflated
 * hierarchy and supplies the rebinding methods.
 */
public abstract class FragmentFeedHomeBinding extends ViewDataBinding {
    /**
     * Each field is final and marked NonNull, so every one of these views has to exist in the
     * layout the binding is built from.
     */
    @NonNull
    public final HomeBottomActiveView bottomActiveView;

    @NonNull
    public final TextView ivPromptCatManager;

    @NonNull
    public final FrameLayout newsBottomShareAction;

    @NonNull
    public final TextView newsBottomShareBtn;

    @NonNull
    public final ImageView newsBottomShareClose;

    @NonNull
    public final RelativeLayout newsBottomShareContentLayout;

    @NonNull
    public final TextView newsBottomShareDesc;

    @NonNull
    public final FrameLayout newsBottomShareLayout;

    @NonNull
    public final TextView newsBottomShareReward;

    @NonNull
    public final TextView newsBottomShareTitle;

    @NonNull
    public final ImageView newsBottomThreeClose;

    @NonNull
    public final ImageView newsBottomThreeIcon;

    @NonNull
    public final FrameLayout newsHomeChannelContainer;

    @NonNull
    public final FrameLayout newsHomeContentContainer;

    @NonNull
    public final FrameLayout newsRedPacketContainer;

    @NonNull
    public final FrameLayout titleShareGuide;

    @NonNull
    public final CustomViewPager viewPager;

    /**
     * View parameters are in alphabetical order by field name, not in layout order.
     * FragmentFeedHomeBindingImpl casts its bindings array slots in exactly this order. Many
     * neighbouring parameters share a type, such as the several FrameLayout and TextView ones, so
     * reordering them here would swap views with no compile error.
     */
    public FragmentFeedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HomeBottomActiveView bottomActiveView, TextView ivPromptCatManager,
            FrameLayout newsBottomShareAction, TextView newsBottomShareBtn,
            ImageView newsBottomShareClose, RelativeLayout newsBottomShareContentLayout,
            TextView newsBottomShareDesc, FrameLayout newsBottomShareLayout,
            TextView newsBottomShareReward, TextView newsBottomShareTitle,
            ImageView newsBottomThreeClose, ImageView newsBottomThreeIcon,
            FrameLayout newsHomeChannelContainer, FrameLayout newsHomeContentContainer,
            FrameLayout newsRedPacketContainer, FrameLayout titleShareGuide,
            CustomViewPager viewPager) {
        // _localFieldCount is the number of observable fields the binding watches, and
        // FragmentFeedHomeBindingImpl passes 0 for it.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomActiveView = bottomActiveView;
        this.ivPromptCatManager = ivPromptCatManager;
        this.newsBottomShareAction = newsBottomShareAction;
        this.newsBottomShareBtn = newsBottomShareBtn;
        this.newsBottomShareClose = newsBottomShareClose;
        this.newsBottomShareContentLayout = newsBottomShareContentLayout;
        this.newsBottomShareDesc = newsBottomShareDesc;
        this.newsBottomShareLayout = newsBottomShareLayout;
        this.newsBottomShareReward = newsBottomShareReward;
        this.newsBottomShareTitle = newsBottomShareTitle;
        this.newsBottomThreeClose = newsBottomThreeClose;
        this.newsBottomThreeIcon = newsBottomThreeIcon;
        this.newsHomeChannelContainer = newsHomeChannelContainer;
        this.newsHomeContentContainer = newsHomeContentContainer;
        this.newsRedPacketContainer = newsRedPacketContainer;
        this.titleShareGuide = titleShareGuide;
        this.viewPager = viewPager;
    }

    /**
     * Uses the default binding component. root supplies layout params for the new hierarchy even
     * when attachToRoot is false, as with LayoutInflater.inflate.
     */
    @NonNull
    public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of a hierarchy already inflated from fragment_feed_home.
     */
    @NonNull
    public static FragmentFeedHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form taking the component explicitly. The nullable component is passed to
     * inflateInternal as given.
     */
    @Deprecated
    @NonNull
    public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFeedHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_home, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form, with root fixed to null and attachToRoot to false.
     */
    @Deprecated
    @NonNull
    public static FragmentFeedHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentFeedHomeBinding>inflateInternal(inflater, R.layout.fragment_feed_home, null, false, component);
    }

    /**
     * The cast assumes the binding that bind returns for fragment_feed_home is of this type.
     */
    @Deprecated
    public static FragmentFeedHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFeedHomeBinding)bind(component, view, R.layout.fragment_feed_home);
    }
}
