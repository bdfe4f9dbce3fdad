/*
 * Binding for one future-day row in the mini layout, exposing the card container, a guideline, the
 * weather icon, and the temperature and weekday labels, and holding one bindable
 * FutureDayWeatherChildItem. A concrete subclass supplies the views through the constructor and
 * implements setItem. The static inflate and bind overloads hand the mini_item_future_day layout
 * to ViewDataBinding so that subclass is chosen, and the final view fields keep the references
 * fixed for the binding's life.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem;

public abstract class MiniItemFutureDayBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * A ConstraintLayout guideline draws nothing itself; it is exposed so code can reach the layout
   * anchor.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewWeatherTypeIcon;

  @NonNull
  public final TextView textViewTemperature;

  @NonNull
  public final TextView textViewWeek;

  /**
   * getItem returns this field unchanged, so it is null until an item is set.
   */
  @Bindable
  protected FutureDayWeatherChildItem mItem;

  public MiniItemFutureDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardContent, Guideline guideline, ImageView imageViewWeatherTypeIcon,
      TextView textViewTemperature, TextView textViewWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.guideline = guideline;
    this.imageViewWeatherTypeIcon = imageViewWeatherTypeIcon;
    this.textViewTemperature = textViewTemperature;
    this.textViewWeek = textViewWeek;
  }

  /**
   * Implemented by the concrete subclass; getItem reads back mItem.
   */
  public abstract void setItem(@Nullable FutureDayWeatherChildItem item);

  @Nullable
  public FutureDayWeatherChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static MiniItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The fetched default component is discarded, and null is passed on as the component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static MiniItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new row is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<MiniItemFutureDayBinding>inflateInternal(inflater, R.layout.mini_item_future_day, root, attachToRoot, component);
  }

  @NonNull
  public static MiniItemFutureDayBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MiniItemFutureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniItemFutureDayBinding>inflateInternal(inflater, R.layout.mini_item_future_day, null, false, component);
  }

  public static MiniItemFutureDayBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds a view already inflated from this layout, with no component; the cast in the overload
    // relies on the layout id mapping to this class.
    return bind(view, null);
  }

  @Deprecated
  public static MiniItemFutureDayBinding bind(@NonNull View view, @Nullable Object component) {
    return (MiniItemFutureDayBinding)bind(component, view, R.layout.mini_item_future_day);
  }
}
