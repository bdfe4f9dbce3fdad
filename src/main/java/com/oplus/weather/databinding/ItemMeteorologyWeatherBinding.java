/*
 * Holds typed references to the six views of the item_meteorology_weather layout plus the bound
 * MeteorologyItem. Among those views are a card view, a background frame, and title and value text
 * views. Static factories either inflate that layout or attach to a view already inflated from it,
 * and each ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 * setItem is abstract: the subclass stores the item in mItem and rebinds the views from it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.MeteorologyItem;

public abstract class ItemMeteorologyWeatherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMeteorology;

  @NonNull
  public final ImageView meteorologyImage;

  @NonNull
  public final FrameLayout meteorologyItemBg;

  @NonNull
  public final COUICardView meteorologyItemCard;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Null until setItem is first called; getItem returns the field as stored.
   */
  @Bindable
  protected MeteorologyItem mItem;

  /**
   * Stores each view once in a final field, so the binding cannot be pointed at another view tree
   * later.
   */
  public ItemMeteorologyWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMeteorology, ImageView meteorologyImage, FrameLayout meteorologyItemBg,
      COUICardView meteorologyItemCard, TextView title, AppCompatTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMeteorology = clMeteorology;
    this.meteorologyImage = meteorologyImage;
    this.meteorologyItemBg = meteorologyItemBg;
    this.meteorologyItemCard = meteorologyItemCard;
    this.title = title;
    this.value = value;
  }

  public abstract void setItem(@Nullable MeteorologyItem item);

  @Nullable
  public MeteorologyItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMeteorologyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component routes to the four-argument overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMeteorologyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMeteorologyWeatherBinding>inflateInternal(inflater, R.layout.item_meteorology_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeteorologyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, because the two-argument overload passes a null root and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMeteorologyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeteorologyWeatherBinding>inflateInternal(inflater, R.layout.item_meteorology_weather, null, false, component);
  }

  public static ItemMeteorologyWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMeteorologyWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view, and the result is
    // cast to this type.
    return (ItemMeteorologyWeatherBinding)bind(component, view, R.layout.item_meteorology_weather);
  }
}
