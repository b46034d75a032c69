package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for dialog_guide_wall (the app wall guide dialog): no views with ids and no variables; the layout is used through getRoot().
 */
public abstract class DialogGuideWallBinding extends ViewDataBinding {
  public DialogGuideWallBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogGuideWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogGuideWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGuideWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGuideWallBinding>inflateInternal(inflater, R.layout.dialog_guide_wall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogGuideWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGuideWallBinding>inflateInternal(inflater, R.layout.dialog_guide_wall, null, false, component);
  }

  public static DialogGuideWallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGuideWallBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGuideWallBinding)bind(component, view, R.layout.dialog_guide_wall);
  }
}
