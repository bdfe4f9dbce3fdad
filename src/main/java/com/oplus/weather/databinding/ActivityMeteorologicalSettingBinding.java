/*
 * Abstract binding type for the meteorological setting layout. It exposes the included app bar
 * binding and the recycler view as public final fields, set once by the constructor. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_meteorological_setting,
 * and both bind overloads end in ViewDataBinding.bind with the same layout id. The overloads that
 * take no component pass DataBindingUtil.getDefaultComponent().
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.oplus.weather.R;

public abstract class ActivityMeteorologicalSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppbarWithDividerLayoutBinding appbar;

  @NonNull
  public final COUIRecyclerView recyclerView;

  /**
   * _localFieldCount goes to ViewDataBinding to size the tracking of observed fields; the concrete
   * subclass passes 1 for the app bar.
   */
  public ActivityMeteorologicalSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarWithDividerLayoutBinding appbar, COUIRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // With attachToParent false, root only supplies layout parameters; with true, the inflated
    // view is added to it.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMeteorologicalSettingBinding>inflateInternal(inflater, R.layout.activity_meteorological_setting, root, attachToParent, component);
  }

  @NonNull
  public static ActivityMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated view is detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMeteorologicalSettingBinding>inflateInternal(inflater, R.layout.activity_meteorological_setting, null, false, component);
  }

  public static ActivityMeteorologicalSettingBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_meteorological_setting layout, because
    // the layout id passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeteorologicalSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMeteorologicalSettingBinding)bind(component, view, R.layout.activity_meteorological_setting);
  }
}
