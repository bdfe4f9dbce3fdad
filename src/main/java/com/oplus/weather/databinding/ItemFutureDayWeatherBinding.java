/*
 * Declares the view references for the item_future_day_weather layout, a COUICardView with
 * LinearLayouts, a title TextView, a COUISegmentButtonLayout, a divider View and a ViewPager2,
 * together with the FutureDayWeatherItem bound to it. The static inflate and bind overloads all go
 * through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_future_day_weather, which builds the concrete binding and fills these final fields
 * via the constructor. setItem is abstract, so the subclass decides when the item's values reach
 * the views. getItem returns whatever was stored last.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.segmentbutton.COUISegmentButtonLayout;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem;

public abstract class ItemFutureDayWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView dailyForecastTitle;

  @NonNull
  public final ViewPager2 dailyPager;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUICardView futureDayCardView;

  @NonNull
  public final LinearLayout futureDayCardViewConstraintLayout;

  @NonNull
  public final LinearLayout futureDayHeader;

  @NonNull
  public final LinearLayout lineChartToggleContainer;

  @NonNull
  public final COUISegmentButtonLayout segmentButtonsSmall;

  /**
   * Stays null until setItem is given an item; the concrete binding reads it when it rebinds.
   */
  @Bindable
  protected FutureDayWeatherItem mItem;

  /**
   * Each view arrives already looked up from the inflated layout and is stored once, so these
   * references never change; _localFieldCount goes straight to the base class.
   */
  public ItemFutureDayWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dailyForecastTitle, ViewPager2 dailyPager, View dividerLine,
      COUICardView futureDayCardView, LinearLayout futureDayCardViewConstraintLayout,
      LinearLayout futureDayHeader, LinearLayout lineChartToggleContainer,
      COUISegmentButtonLayout segmentButtonsSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dailyForecastTitle = dailyForecastTitle;
    this.dailyPager = dailyPager;
    this.dividerLine = dividerLine;
    this.futureDayCardView = futureDayCardView;
    this.futureDayCardViewConstraintLayout = futureDayCardViewConstraintLayout;
    this.futureDayHeader = futureDayHeader;
    this.lineChartToggleContainer = lineChartToggleContainer;
    this.segmentButtonsSmall = segmentButtonsSmall;
  }

  public abstract void setItem(@Nullable FutureDayWeatherItem item);

  @Nullable
  public FutureDayWeatherItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemFutureDayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // With attachToRoot false, root only lends layout parameters and the caller adds the view;
    // true attaches it to root immediately.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemFutureDayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFutureDayWeatherBinding>inflateInternal(inflater, R.layout.item_future_day_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFutureDayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent is given, so the root view has no container layout parameters until it is added
    // somewhere.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemFutureDayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFutureDayWeatherBinding>inflateInternal(inflater, R.layout.item_future_day_weather, null, false, component);
  }

  public static ItemFutureDayWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemFutureDayWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from item_future_day_weather, since this layout
    // id decides how that tree maps onto the fields.
    return (ItemFutureDayWeatherBinding)bind(component, view, R.layout.item_future_day_weather);
  }
}
