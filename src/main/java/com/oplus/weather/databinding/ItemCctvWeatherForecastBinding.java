/*
 * Abstract binding for the item_cctv_weather_forecast layout. It exposes six views as final
 * fields: play button, card, constraint layout, image, summary and title. It also holds a bindable
 * CctvWeatherForecastItem. Subclasses supply setItem and pass the view references through the
 * constructor. The static inflate and bind overloads give the layout id to ViewDataBinding, which
 * returns the concrete binding, and the non-deprecated overloads delegate with a null component.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.CctvWeatherForecastItem;

public abstract class ItemCctvWeatherForecastBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCctvWeatherForecastPlay;

  @NonNull
  public final COUICardView cctvcard;

  @NonNull
  public final ConstraintLayout cslCctvWeather;

  @NonNull
  public final ImageView imgCctvWeather;

  @NonNull
  public final TextView textviewCctvWeatherForecastPlaySummary;

  @NonNull
  public final TextView textviewCctvWeatherForecastTitle;

  /**
   * Written by the subclass's setItem and read through getItem; null until an item is set.
   */
  @Bindable
  protected CctvWeatherForecastItem mItem;

  /**
   * Each view argument is stored in the field of the same name; the subclass must pass them in
   * this order, whatever slots they occupy in its bindings array.
   */
  public ItemCctvWeatherForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCctvWeatherForecastPlay, COUICardView cctvcard,
      ConstraintLayout cslCctvWeather, ImageView imgCctvWeather,
      TextView textviewCctvWeatherForecastPlaySummary,
      TextView textviewCctvWeatherForecastTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCctvWeatherForecastPlay = btnCctvWeatherForecastPlay;
    this.cctvcard = cctvcard;
    this.cslCctvWeather = cslCctvWeather;
    this.imgCctvWeather = imgCctvWeather;
    this.textviewCctvWeatherForecastPlaySummary = textviewCctvWeatherForecastPlaySummary;
    this.textviewCctvWeatherForecastTitle = textviewCctvWeatherForecastTitle;
  }

  /**
   * Implementations decide whether setting the item also schedules a rebind.
   */
  public abstract void setItem(@Nullable CctvWeatherForecastItem item);

  @Nullable
  public CctvWeatherForecastItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCctvWeatherForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is not used; null is passed as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemCctvWeatherForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the layout id picks the
    // concrete binding class.
    return ViewDataBinding.<ItemCctvWeatherForecastBinding>inflateInternal(inflater, R.layout.item_cctv_weather_forecast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCctvWeatherForecastBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the view is inflated with no parent and not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemCctvWeatherForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCctvWeatherForecastBinding>inflateInternal(inflater, R.layout.item_cctv_weather_forecast, null, false, component);
  }

  public static ItemCctvWeatherForecastBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemCctvWeatherForecastBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_cctv_weather_forecast, since the layout id is passed to
    // the generic bind.
    return (ItemCctvWeatherForecastBinding)bind(component, view, R.layout.item_cctv_weather_forecast);
  }
}
