/*
 * Holds the twelve views of the red packet popularity dialog layout as final fields. Static
 * factories inflate R.layout.dialog_red_packet_popularity or bind an existing view of it. No
 * bindable variables are declared, so the class only keeps view references, and the subclass does
 * the mapping. The overloads without a component fetch the default data binding component and pass
 * through to the deprecated overloads, which call into ViewDataBinding.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.callerio.news.R;

public abstract class DialogRedPacketPopularityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCount;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgIconSort;

  @NonNull
  public final View line;

  /**
   * This class only stores the reference; nothing here configures the list.
   */
  @NonNull
  public final RecyclerView rcy;

  @NonNull
  public final TextView textPopularity;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitlePopularity;

  @NonNull
  public final TextView textTitleSort;

  @NonNull
  public final TextView textTitleUser;

  /**
   * The arguments arrive in the order the subclass reads them from its bindings array and are
   * assigned unchanged.
   */
  public DialogRedPacketPopularityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCount, TextView btnNext, TextView btnStart,
      AppCompatImageView imgClose, AppCompatImageView imgIconSort, View line, RecyclerView rcy,
      TextView textPopularity, TextView textTitle, TextView textTitlePopularity,
      TextView textTitleSort, TextView textTitleUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCount = btnCount;
    this.btnNext = btnNext;
    this.btnStart = btnStart;
    this.imgClose = imgClose;
    this.imgIconSort = imgIconSort;
    this.line = line;
    this.rcy = rcy;
    this.textPopularity = textPopularity;
    this.textTitle = textTitle;
    this.textTitlePopularity = textTitlePopularity;
    this.textTitleSort = textTitleSort;
    this.textTitleUser = textTitleUser;
  }

  @NonNull
  public static DialogRedPacketPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRedPacketPopularityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRedPacketPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRedPacketPopularityBinding>inflateInternal(inflater, R.layout.dialog_red_packet_popularity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRedPacketPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<DialogRedPacketPopularityBinding>inflateInternal(inflater, R.layout.dialog_red_packet_popularity, null, false, component);
  }

  public static DialogRedPacketPopularityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRedPacketPopularityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for view. This only works for a view inflated from this layout.
    return (DialogRedPacketPopularityBinding)bind(component, view, R.layout.dialog_red_packet_popularity);
  }
}
