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
 * Binding for item_home_7_day_task, a merge layout inflated into Home7DayTaskItem: the day texts, the reward image and amount, the mark and the taken/expired cover. No variables.
 */
public abstract class ItemHome7DayTaskBinding extends ViewDataBinding {
  @NonNull
  public final com.flyco.roundview.RoundFrameLayout coverGroup;

  @NonNull
  public final android.widget.ImageView coverIcon;

  @NonNull
  public final android.widget.TextView day;

  @NonNull
  public final android.widget.TextView dayLabel;

  @NonNull
  public final android.widget.TextView mark;

  @NonNull
  public final android.widget.ImageView rewardImg;

  @NonNull
  public final android.widget.ImageView rewardImgBg;

  @NonNull
  public final android.widget.TextView rewardNum;

  @NonNull
  public final android.widget.TextView rewardUnit;

  public ItemHome7DayTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.flyco.roundview.RoundFrameLayout coverGroup,
      android.widget.ImageView coverIcon,
      android.widget.TextView day,
      android.widget.TextView dayLabel,
      android.widget.TextView mark,
      android.widget.ImageView rewardImg,
      android.widget.ImageView rewardImgBg,
      android.widget.TextView rewardNum,
      android.widget.TextView rewardUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverGroup = coverGroup;
    this.coverIcon = coverIcon;
    this.day = day;
    this.dayLabel = dayLabel;
    this.mark = mark;
    this.rewardImg = rewardImg;
    this.rewardImgBg = rewardImgBg;
    this.rewardNum = rewardNum;
    this.rewardUnit = rewardUnit;
  }

  @NonNull
  public static ItemHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHome7DayTaskBinding>inflateInternal(inflater, R.layout.item_home_7_day_task, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHome7DayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHome7DayTaskBinding>inflateInternal(inflater, R.layout.item_home_7_day_task, null, false, component);
  }

  public static ItemHome7DayTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHome7DayTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHome7DayTaskBinding)bind(component, view, R.layout.item_home_7_day_task);
  }
}
