/*
 * Declares the views and the item variable for the item_today_weather layout, a card that shows
 * the current hour's temperature, its unit in two placements, today's weather details in a
 * MarqueeTextView, and a voice card with an EffectiveAnimationView. The static inflate and bind
 * methods build an instance from that layout, while subclasses define how setItem updates the
 * views. The constructor only stores the nine views it is given.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TodayWeatherItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.quickcard.widget.NoSpaceTextView;
import com.oplus.weather.widget.RemoveSpaceTextView;

public abstract class ItemTodayWeatherBinding extends ViewDataBinding {
  @NonNull
  public final COUICardView cardVoice;

  @NonNull
  public final RemoveSpaceTextView currentUnitText;

  /**
   * A second RemoveSpaceTextView for the unit, held alongside currentUnitText.
   */
  @NonNull
  public final RemoveSpaceTextView currentUnitTextRtl;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View llBg;

  @NonNull
  public final LinearLayoutCompat llCurrentHourTemperature;

  @NonNull
  public final EffectiveAnimationView playVoice;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NoSpaceTextView textViewCurrentHourTemperature;

  @NonNull
  public final MarqueeTextView textViewTodayWeatherDetails;

  /**
   * Holds the item that getItem returns; subclasses assign it in setItem.
   */
  @Bindable
  protected TodayWeatherItem mItem;

  /**
   * The views are passed in one fixed order, so a subclass must supply them in exactly this order
   * to land in the matching fields.
   */
  public ItemTodayWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICardView cardVoice, RemoveSpaceTextView currentUnitText,
      RemoveSpaceTextView currentUnitTextRtl, View llBg,
      LinearLayoutCompat llCurrentHourTemperature, EffectiveAnimationView playVoice,
      ConstraintLayout rootLayout, NoSpaceTextView textViewCurrentHourTemperature,
      MarqueeTextView textViewTodayWeatherDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVoice = cardVoice;
    this.currentUnitText = currentUnitText;
    this.currentUnitTextRtl = currentUnitTextRtl;
    this.llBg = llBg;
    this.llCurrentHourTemperature = llCurrentHourTemperature;
    this.playVoice = playVoice;
    this.rootLayout = rootLayout;
    this.textViewCurrentHourTemperature = textViewCurrentHourTemperature;
    this.textViewTodayWeatherDetails = textViewTodayWeatherDetails;
  }

  public abstract void setItem(@Nullable TodayWeatherItem item);

  @Nullable
  public TodayWeatherItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTodayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ItemTodayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates item_today_weather into parent and attaches it only when
    // attachToParent is true; the overloads without a component pass null here.
    return ViewDataBinding.<ItemTodayWeatherBinding>inflateInternal(inflater, R.layout.item_today_weather, parent, attachToParent, component);
  }

  @NonNull
  public static ItemTodayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemTodayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTodayWeatherBinding>inflateInternal(inflater, R.layout.item_today_weather, null, false, component);
  }

  public static ItemTodayWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemTodayWeatherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from item_today_weather.
    return (ItemTodayWeatherBinding)bind(component, view, R.layout.item_today_weather);
  }
}
