/*
 * Declares the typed view handle for the rain settings screen. It covers an app bar with a
 * toolbar, a scroll view content area, a switch row, and start and end time rows, each with a
 * label, a value text and a time picker. It also holds the settings view model as a bindable
 * variable. Static inflate and bind methods create a binding for the layout activity_rain_setting.
 * The concrete subclass supplies the views to the constructor and implements setRainSettingModel
 * so that assigning a model schedules a rebind of the views from it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.picker.COUITimeLimitPicker;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.setting.rain.RainSettingViewModel;

public abstract class ActivityRainSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final COUICardListSelectedItemLayout cslRainSwitch;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout endTimeLayout;

  /**
   * Its hour and minute are driven from the model's endHour and endMinute fields during
   * executeBindings.
   */
  @NonNull
  public final COUITimeLimitPicker endTimePicker;

  @NonNull
  public final ImageView itemDivider;

  @NonNull
  public final TextView labelEndTime;

  @NonNull
  public final TextView labelStartTime;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout startTimeLayout;

  @NonNull
  public final COUITimeLimitPicker startTimePicker;

  /**
   * Its checked state follows the model's settingsEnabled value during binding.
   */
  @NonNull
  public final COUISwitch switcher;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView valueEndTime;

  /**
   * Shows the model's start time text, while valueEndTime shows the end time text.
   */
  @NonNull
  public final TextView valueStartTime;

  /**
   * Stays null until setRainSettingModel assigns it; while it is null, bound values fall back to
   * false, 0 or null.
   */
  @Bindable
  protected RainSettingViewModel mRainSettingModel;

  /**
   * The constructor only stores the views; the implementing class passes a local field count of
   * seven, one slot per observed model field.
   */
  public ActivityRainSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ScrollView content, COUICardListSelectedItemLayout cslRainSwitch,
      View dividerLine, ConstraintLayout endTimeLayout, COUITimeLimitPicker endTimePicker,
      ImageView itemDivider, TextView labelEndTime, TextView labelStartTime,
      CoordinatorLayout rootView, ConstraintLayout startTimeLayout,
      COUITimeLimitPicker startTimePicker, COUISwitch switcher, COUIToolbar toolbar,
      TextView valueEndTime, TextView valueStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.cslRainSwitch = cslRainSwitch;
    this.dividerLine = dividerLine;
    this.endTimeLayout = endTimeLayout;
    this.endTimePicker = endTimePicker;
    this.itemDivider = itemDivider;
    this.labelEndTime = labelEndTime;
    this.labelStartTime = labelStartTime;
    this.rootView = rootView;
    this.startTimeLayout = startTimeLayout;
    this.startTimePicker = startTimePicker;
    this.switcher = switcher;
    this.toolbar = toolbar;
    this.valueEndTime = valueEndTime;
    this.valueStartTime = valueStartTime;
  }

  @NonNull
  public static ActivityRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_rain_setting, optionally into root, and returns the binding the library
    // built for it.
    return ViewDataBinding.<ActivityRainSettingBinding>inflateInternal(inflater, R.layout.activity_rain_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityRainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRainSettingBinding>inflateInternal(inflater, R.layout.activity_rain_setting, null, false, component);
  }

  /**
   * Binds to an existing view tree that is expected to be the root of an inflated
   * activity_rain_setting.
   */
  public static ActivityRainSettingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityRainSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRainSettingBinding)bind(component, view, R.layout.activity_rain_setting);
  }

  @Nullable
  public RainSettingViewModel getRainSettingModel() {
    return mRainSettingModel;
  }

  /**
   * Implementations store the model, which may be null, mark it dirty and request a rebind.
   */
  public abstract void setRainSettingModel(@Nullable RainSettingViewModel rainSettingModel);
}
