/*
 * Binds the R.layout.adapter_hourly_root88 view tree and exposes its FrameLayout as
 * weatherEffectContainer. Inflation goes through ViewDataBinding.inflateInternal and lookup of an
 * existing view goes through the inherited ViewDataBinding.bind, both keyed by that layout id. The
 * overloads that take a component are deprecated; the rest pass null for it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class AdapterHourlyRoot88Binding extends ViewDataBinding {
  /**
   * Assigned only in the constructor and final, so it names one view for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * _localFieldCount sets how many observable fields ViewDataBinding tracks;
   * AdapterHourlyRoot88BindingImpl uses 0.
   */
  public AdapterHourlyRoot88Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * Calls the overload that also takes a component, giving it null.
   */
  @NonNull
  public static AdapterHourlyRoot88Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHourlyRoot88Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHourlyRoot88Binding>inflateInternal(inflater, R.layout.adapter_hourly_root88, root, attachToRoot, component);
  }

  /**
   * inflate(inflater, null) binds to the (LayoutInflater, Object) overload, giving a view with no
   * parent that is not attached.
   */
  @NonNull
  public static AdapterHourlyRoot88Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHourlyRoot88Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterHourlyRoot88Binding>inflateInternal(inflater, R.layout.adapter_hourly_root88, null, false, component);
  }

  /**
   * Dispatches to the (View, Object) overload below, not the inherited bind with three arguments.
   */
  public static AdapterHourlyRoot88Binding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Fetches the binding for a view inflated from R.layout.adapter_hourly_root88 and casts it to
   * this type.
   */
  @Deprecated
  public static AdapterHourlyRoot88Binding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterHourlyRoot88Binding)bind(component, view, R.layout.adapter_hourly_root88);
  }
}
