/*
 * Declares the binding for the air quality card layout: ten final view references set once in the
 * constructor, plus a bindable air quality item. Callers get an instance from the static inflate
 * helpers, which inflate R.layout.item_air_quality, or from bind on a view already inflated from
 * that layout. Both paths go through the data binding runtime, which returns the concrete instance
 * that implements setItem. Only the item can change after construction.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.AirQualityItem;
import com.oplus.weather.widget.AnimateAirQualityView;

public abstract class ItemAirQualityBinding extends ViewDataBinding {

  @NonNull
  public final COUICardView airQualityItemCard;

  @NonNull
  public final AnimateAirQualityView airQualityView;

  @NonNull
  public final ConstraintLayout clAirQuality;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageButton imageJumpArrow;

  @NonNull
  public final TextView textAirQuality;

  @NonNull
  public final TextView textViewAirQuality;

  @NonNull
  public final TextView textViewAirQualityLevel;

  @NonNull
  public final TextView textViewAirQualityMessage;

  @NonNull
  public final TextView textViewAirQualityMessagePlaceHolder;

  /**
   * Null until setItem runs, and read back through getItem.
   */
  @Bindable
  protected AirQualityItem mItem;

  /**
   * The view parameters must stay in this order, because a concrete binding passes its cast views
   * positionally.
   */
  public ItemAirQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardView airQualityItemCard, AnimateAirQualityView airQualityView,
      ConstraintLayout clAirQuality, View dividerLine, ImageButton imageJumpArrow,
      TextView textAirQuality, TextView textViewAirQuality, TextView textViewAirQualityLevel,
      TextView textViewAirQualityMessage, TextView textViewAirQualityMessagePlaceHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airQualityItemCard = airQualityItemCard;
    this.airQualityView = airQualityView;
    this.clAirQuality = clAirQuality;
    this.dividerLine = dividerLine;
    this.imageJumpArrow = imageJumpArrow;
    this.textAirQuality = textAirQuality;
    this.textViewAirQuality = textViewAirQuality;
    this.textViewAirQualityLevel = textViewAirQualityLevel;
    this.textViewAirQualityMessage = textViewAirQualityMessage;
    this.textViewAirQualityMessagePlaceHolder = textViewAirQualityMessagePlaceHolder;
  }

  /**
   * Abstract so the concrete class decides which views react to a new item.
   */
  public abstract void setItem(@Nullable AirQualityItem item);

  @Nullable
  public AirQualityItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Discards the default component lookup and delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemAirQualityBinding>inflateInternal(inflater, R.layout.item_air_quality, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and never attaches.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAirQualityBinding>inflateInternal(inflater, R.layout.item_air_quality, null, false, component);
  }

  /**
   * Binds an existing view from item_air_quality instead of inflating a new one.
   */
  public static ItemAirQualityBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemAirQualityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAirQualityBinding)bind(component, view, R.layout.item_air_quality);
  }
}
