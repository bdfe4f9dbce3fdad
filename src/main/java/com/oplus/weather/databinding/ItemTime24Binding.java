/*
 * Declares the typed binding for one hourly entry of a 24-hour row. It holds six final view fields
 * and a Bindable HourlyChildWeatherItem, and leaves setItem to a subclass. Every inflate and bind
 * overload resolves to R.layout.item_time_24. The overloads without a component argument forward
 * null to the ones that take it.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem;

public abstract class ItemTime24Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView ivTemp;

  @NonNull
  public final TextView ivTime;

  @NonNull
  public final LinearLayout linPicture;

  @NonNull
  public final TextView textViewRainfall;

  /**
   * Returned by getItem; assigned only by a subclass's setItem, so it stays null until that runs.
   */
  @Bindable
  protected HourlyChildWeatherItem mItem;

  /**
   * Views are positional and three share the TextView type, so a misordered call still compiles
   * but wires the wrong view into ivTemp, ivTime or textViewRainfall.
   */
  public ItemTime24Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot, ImageView ivPicture, TextView ivTemp, TextView ivTime,
      LinearLayout linPicture, TextView textViewRainfall) {
    // The base class receives the component, the root and the count of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.ivPicture = ivPicture;
    this.ivTemp = ivTemp;
    this.ivTime = ivTime;
    this.linPicture = linPicture;
    this.textViewRainfall = textViewRainfall;
  }

  public abstract void setItem(@Nullable HourlyChildWeatherItem item);

  @Nullable
  public HourlyChildWeatherItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTime24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemTime24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates item_time_24 into root, attaching it only when attachToRoot is true, and returns
    // the binding for the new views.
    return ViewDataBinding.<ItemTime24Binding>inflateInternal(inflater, R.layout.item_time_24, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTime24Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemTime24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root view is detached until
    // the caller adds it.
    return ViewDataBinding.<ItemTime24Binding>inflateInternal(inflater, R.layout.item_time_24, null, false, component);
  }

  public static ItemTime24Binding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the two-argument overload.
    return bind(view, null);
  }

  @Deprecated
  public static ItemTime24Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_time_24, because the lookup is keyed to that layout id.
    return (ItemTime24Binding)bind(component, view, R.layout.item_time_24);
  }
}
