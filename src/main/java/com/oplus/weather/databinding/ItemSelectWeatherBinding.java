/*
 * Declares the binding for the weather selection item: a rounded card frame, a weather icon, a
 * content LinearLayout and a text view, with no bindable variables. Callers inflate or bind
 * through the static overloads, which all pass item_select_weather to the data binding library and
 * return the implementation it maps to that layout.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.weather.R;

public abstract class ItemSelectWeatherBinding extends ViewDataBinding {
  @NonNull
  public final RoundFrameLayout cardView;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final COUITextView tvWeather;

  public ItemSelectWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundFrameLayout cardView, ImageView ivWeather, LinearLayout llContent,
      COUITextView tvWeather) {
    // The view count comes from the caller; the four views arrive already resolved from the
    // inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivWeather = ivWeather;
    this.llContent = llContent;
    this.tvWeather = tvWeather;
  }

  @NonNull
  public static ItemSelectWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The null argument selects the two-argument Object overload, which inflates with no parent
    // and no attachment.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemSelectWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the default component applies.
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ItemSelectWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // If attachToParent is true the root is added to parent, so parent must then be non-null.
    return ViewDataBinding.<ItemSelectWeatherBinding>inflateInternal(inflater, R.layout.item_select_weather, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemSelectWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches: the parent is null and attachToParent is false.
    return ViewDataBinding.<ItemSelectWeatherBinding>inflateInternal(inflater, R.layout.item_select_weather, null, false, component);
  }

  public static ItemSelectWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemSelectWeatherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for item_select_weather on this view and casts it to this type.
    return (ItemSelectWeatherBinding)bind(component, view, R.layout.item_select_weather);
  }
}
