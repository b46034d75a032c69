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
 * Binding for dialog_home_7_day_task: the 7-day task dialog with its seven day items, tips, share button and loading frame. No variables.
 */
public abstract class DialogHome7DayTaskBinding extends ViewDataBinding {
  @NonNull
  public final cn.callerio.news.view.FrameView frameView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final cn.callerio.news.view.RippleView2 rippleView;

  @NonNull
  public final android.widget.TextView shareBtn;

  @NonNull
  public final android.widget.TextView shareTips;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem1;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem2;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem3;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem4;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem5;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem6;

  @NonNull
  public final cn.callerio.news.view.home.Home7DayTaskItem taskItem7;

  @NonNull
  public final android.widget.TextView tips;

  @NonNull
  public final android.widget.ImageView titleIcon;

  public DialogHome7DayTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.callerio.news.view.FrameView frameView,
      android.widget.ImageView ivClose,
      cn.callerio.news.view.RippleView2 rippleView,
      android.widget.TextView shareBtn,
      android.widget.TextView shareTips,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem1,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem2,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem3,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem4,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem5,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem6,
      cn.callerio.news.view.home.Home7DayTaskItem taskItem7,
      android.widget.TextView tips,
      android.widget.ImageView titleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameView = frameView;
    this.ivClose = ivClose;
    this.rippleView = rippleView;
    this.shareBtn = shareBtn;
    this.shareTips = shareTips;
    this.taskItem1 = taskItem1;
    this.taskItem2 = taskItem2;
    this.taskItem3 = taskItem3;
    this.taskItem4 = taskItem4;
    this.taskItem5 = taskItem5;
    this.taskItem6 = taskItem6;
    this.taskItem7 = taskItem7;
    this.tips = tips;
    this.titleIcon = titleIcon;
  }

  @NonNull
  public static DialogHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHome7DayTaskBinding>inflateInternal(inflater, R.layout.dialog_home_7_day_task, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogHome7DayTaskBinding>inflateInternal(inflater, R.layout.dialog_home_7_day_task, null, false, component);
  }

  public static DialogHome7DayTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHome7DayTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogHome7DayTaskBinding)bind(component, view, R.layout.dialog_home_7_day_task);
  }
}
