/*
 * Declares the binding for a tool list item: two view references plus two bindable variables, a
 * MoreToolBean and a click listener. Callers read the variables through plain getters. The setters
 * are abstract so the concrete subclass can record which variable changed and schedule a rebind.
 * The static inflate and bind overloads reach inflateInternal or the inherited bind with this
 * layout's id, using the default component when none is given.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.model.MoreToolBean;
import cn.callerio.news.view.FakeTextView;

public abstract class LayoutMoreToolItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final FakeTextView tvTitle;

  /**
   * Change this only through setBean, which also raises a dirty bit. Assigning the field directly
   * skips the rebind, so the views keep the old text.
   */
  @Bindable
  public MoreToolBean mBean;

  /**
   * The same rule as mBean applies: change it through setListener so the root's click handler is
   * updated.
   */
  @Bindable
  public View.OnClickListener mListener;

  public LayoutMoreToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, FakeTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public MoreToolBean getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable MoreToolBean bean);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @NonNull
  public static LayoutMoreToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMoreToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMoreToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here; the other overloads only supply defaults for the parent,
    // attachment and component.
    return ViewDataBinding.<LayoutMoreToolItemBinding>inflateInternal(inflater, R.layout.layout_more_tool_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutMoreToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMoreToolItemBinding>inflateInternal(inflater, R.layout.layout_more_tool_item, null, false, component);
  }

  public static LayoutMoreToolItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMoreToolItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id on the view. The cast assumes the view was
    // inflated from this layout.
    return (LayoutMoreToolItemBinding)bind(component, view, R.layout.layout_more_tool_item);
  }
}
