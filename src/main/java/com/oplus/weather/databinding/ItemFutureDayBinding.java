/*
 * Declares the view references and the bound FutureDayWeatherChildItem for the item_future_day
 * layout, plus static entry points that either inflate that layout or attach to a view already
 * inflated from it. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_future_day, which builds the concrete binding and fills
 * the final fields through the constructor. setItem is abstract, so the subclass decides when the
 * item's values reach the views. getItem only reports what was last stored.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem;

public abstract class ItemFutureDayBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final Space firstView;

  @NonNull
  public final ImageView imageViewWeatherTypeIcon;

  @NonNull
  public final LinearLayout linWeather;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDatePlaceholder;

  @NonNull
  public final TextView textViewRainfall;

  @NonNull
  public final TextView textViewTemperature;

  @NonNull
  public final TextView textViewTemperaturePlaceholder;

  @NonNull
  public final TextView textViewWeek;

  @NonNull
  public final TextView textViewWeekPlaceholder;

  @NonNull
  public final Barrier weekStart;

  /**
   * Holds the last item passed to setItem; it stays null until one is given, and the concrete
   * binding reads it when it rebinds.
   */
  @Bindable
  protected FutureDayWeatherChildItem mItem;

  /**
   * Every view arrives already looked up from the inflated layout and is stored once, so these
   * references stay fixed for the binding's life; _localFieldCount goes straight to the base
   * class.
   */
  public ItemFutureDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Barrier barrier2, Barrier barrier4, ConstraintLayout cardContent,
      Space firstView, ImageView imageViewWeatherTypeIcon, LinearLayout linWeather,
      FrameLayout rootLayout, TextView textViewDate, TextView textViewDatePlaceholder,
      TextView textViewRainfall, TextView textViewTemperature,
      TextView textViewTemperaturePlaceholder, TextView textViewWeek,
      TextView textViewWeekPlaceholder, Barrier weekStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.barrier4 = barrier4;
    this.cardContent = cardContent;
    this.firstView = firstView;
    this.imageViewWeatherTypeIcon = imageViewWeatherTypeIcon;
    this.linWeather = linWeather;
    this.rootLayout = rootLayout;
    this.textViewDate = textViewDate;
    this.textViewDatePlaceholder = textViewDatePlaceholder;
    this.textViewRainfall = textViewRainfall;
    this.textViewTemperature = textViewTemperature;
    this.textViewTemperaturePlaceholder = textViewTemperaturePlaceholder;
    this.textViewWeek = textViewWeek;
    this.textViewWeekPlaceholder = textViewWeekPlaceholder;
    this.weekStart = weekStart;
  }

  public abstract void setItem(@Nullable FutureDayWeatherChildItem item);

  @Nullable
  public FutureDayWeatherChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself; true adds the view to root at once.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component argument is passed through as given, and the layout id fixes which views fill
    // the fields.
    return ViewDataBinding.<ItemFutureDayBinding>inflateInternal(inflater, R.layout.item_future_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFutureDayBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added somewhere.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFutureDayBinding>inflateInternal(inflater, R.layout.item_future_day, null, false, component);
  }

  public static ItemFutureDayBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemFutureDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from item_future_day, since the layout id
    // passed here decides how that tree maps onto the fields.
    return (ItemFutureDayBinding)bind(component, view, R.layout.item_future_day);
  }
}
