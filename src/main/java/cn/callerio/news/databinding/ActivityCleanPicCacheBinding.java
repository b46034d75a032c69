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
 * Binding for activity_clean_pic_cache (the picture cache clean screen): no views with ids and no variables; the layout is used through getRoot().
 */
public abstract class ActivityCleanPicCacheBinding extends ViewDataBinding {
  public ActivityCleanPicCacheBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCleanPicCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCleanPicCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCleanPicCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCleanPicCacheBinding>inflateInternal(inflater, R.layout.activity_clean_pic_cache, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCleanPicCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCleanPicCacheBinding>inflateInternal(inflater, R.layout.activity_clean_pic_cache, null, false, component);
  }

  public static ActivityCleanPicCacheBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCleanPicCacheBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCleanPicCacheBinding)bind(component, view, R.layout.activity_clean_pic_cache);
  }
}
