/*
 * Declares the typed binding for the expanded air-quality card layout. It exposes three images and
 * four text views as final fields that the constructor sets once, and it holds the bound item in
 * mItem. Callers get an instance from the inflate overloads, which inflate the layout, or from
 * bind, which attaches to a view already inflated from that layout. Each short overload forwards
 * to a longer one with the default binding component. The concrete subclass supplies setItem and
 * the view updates.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.AirQualityItem;

public abstract class ItemExpAirQualityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView airQualityBar;

  @NonNull
  public final ImageView airQualityIcon;

  @NonNull
  public final ImageView airQualityIndicator;

  @NonNull
  public final TextView textAirQuality;

  @NonNull
  public final TextView textViewAirQuality;

  @NonNull
  public final TextView textViewAirQualityLevel;

  @NonNull
  public final TextView textViewAirQualityMessage;

  /**
   * Holds the bound item, which stays null until setItem runs. getItem returns it as is, so it
   * reflects the last value passed and is null when nothing was bound.
   */
  public AirQualityItem mItem;

  public ItemExpAirQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView airQualityBar, ImageView airQualityIcon, ImageView airQualityIndicator,
      TextView textAirQuality, TextView textViewAirQuality, TextView textViewAirQualityLevel,
      TextView textViewAirQualityMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airQualityBar = airQualityBar;
    this.airQualityIcon = airQualityIcon;
    this.airQualityIndicator = airQualityIndicator;
    this.textAirQuality = textAirQuality;
    this.textViewAirQuality = textViewAirQuality;
    this.textViewAirQualityLevel = textViewAirQualityLevel;
    this.textViewAirQualityMessage = textViewAirQualityMessage;
  }

  /**
   * The concrete binding implements this. It stores the item here and schedules a rebind instead
   * of updating the views at once.
   */
  public abstract void setItem(@Nullable AirQualityItem item);

  @Nullable
  public AirQualityItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemExpAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload, passing DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the air-quality layout and adds it to root only when attachToRoot is true. Root may
    // be null, and then nothing is attached.
    return ViewDataBinding.<ItemExpAirQualityBinding>inflateInternal(inflater, R.layout.item_exp_air_quality, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach false, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<ItemExpAirQualityBinding>inflateInternal(inflater, R.layout.item_exp_air_quality, null, false, component);
  }

  public static ItemExpAirQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExpAirQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast, so the view must have been inflated from the air-quality layout.
    return (ItemExpAirQualityBinding)bind(component, view, R.layout.item_exp_air_quality);
  }
}
