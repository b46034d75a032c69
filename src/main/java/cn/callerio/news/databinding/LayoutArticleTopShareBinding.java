/*
 * Holds typed references to the four views of the article share layout and gives static ways to
 * obtain one. A caller can inflate the layout fresh or bind a view that was already inflated.
 * Every inflate overload ends in inflateInternal with this layout's id, and both bind overloads
 * end in the inherited bind lookup. The shorter forms fill in DataBindingUtil's default component.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public abstract class LayoutArticleTopShareBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout shareBtnGroup;

  @NonNull
  public final ImageView shareBtnIcon;

  @NonNull
  public final TextView shareBtnText;

  @NonNull
  public final TextView shareTipsText;

  /**
   * Stores views the subclass has already located. _localFieldCount tells ViewDataBinding how many
   * observable fields it has to track.
   */
  public LayoutArticleTopShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout shareBtnGroup, ImageView shareBtnIcon, TextView shareBtnText,
      TextView shareTipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareBtnGroup = shareBtnGroup;
    this.shareBtnIcon = shareBtnIcon;
    this.shareBtnText = shareBtnText;
    this.shareTipsText = shareTipsText;
  }

  @NonNull
  public static LayoutArticleTopShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutArticleTopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the parent for layout params and lets the caller choose whether the view is
    // attached to it now or added later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutArticleTopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutArticleTopShareBinding>inflateInternal(inflater, R.layout.layout_article_top_share, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutArticleTopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is attached nowhere
    // and the caller must add it.
    return ViewDataBinding.<LayoutArticleTopShareBinding>inflateInternal(inflater, R.layout.layout_article_top_share, null, false, component);
  }

  public static LayoutArticleTopShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutArticleTopShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (LayoutArticleTopShareBinding)bind(component, view, R.layout.layout_article_top_share);
  }
}
