/*
 * Declares the binding for the item_hourly_weather layout, holding the card view, the hourly list
 * view and the bindable HourlyWeatherItem. Static factories either inflate the layout or attach to
 * a view that already exists. The overloads without a component argument call
 * DataBindingUtil.getDefaultComponent() and delegate with a null component. The deprecated
 * overloads then make the actual inflateInternal or bind call with the layout id. setItem is left
 * to the subclass, which stores mItem and schedules a rebind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HourlyWeatherItem;
import com.oplus.weather.widget.HourlyRecyclerView;

public abstract class ItemHourlyWeatherBinding extends ViewDataBinding {
  @NonNull
  public final COUICardView couiCard;

  @NonNull
  public final HourlyRecyclerView hourlyRecyclerView;

  /**
   * Returned by getItem; the subclass writes it in setItem and reads it when binding.
   */
  @Bindable
  protected HourlyWeatherItem mItem;

  /**
   * The subclass passes the views already cast, in this parameter order.
   */
  public ItemHourlyWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardView couiCard, HourlyRecyclerView hourlyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couiCard = couiCard;
    this.hourlyRecyclerView = hourlyRecyclerView;
  }

  public abstract void setItem(@Nullable HourlyWeatherItem item);

  @Nullable
  public HourlyWeatherItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; parent may be null.
    return ViewDataBinding.<ItemHourlyWeatherBinding>inflateInternal(inflater, R.layout.item_hourly_weather, parent, attachToParent, component);
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ItemHourlyWeatherBinding>inflateInternal(inflater, R.layout.item_hourly_weather, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_hourly_weather instead of creating a new one.
   */
  public static ItemHourlyWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemHourlyWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHourlyWeatherBinding)bind(component, view, R.layout.item_hourly_weather);
  }
}
