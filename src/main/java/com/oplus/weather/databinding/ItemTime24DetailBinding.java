/*
 * Declares the view fields and the item variable for the item_time_24_detail layout: an image, the
 * container that holds it, and a detail text. The static inflate and bind methods build an
 * instance from that layout and leave the concrete type to the data binding library, while
 * subclasses define how setItem updates the views.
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

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem;

public abstract class ItemTime24DetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ConstraintLayout linPicture;

  @NonNull
  public final TextView tvDetail;

  /**
   * Holds the item that getItem returns; subclasses assign it in setItem.
   */
  @Bindable
  protected HourlyChildWeatherItem mItem;

  public ItemTime24DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPicture, ConstraintLayout linPicture, TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPicture = ivPicture;
    this.linPicture = linPicture;
    this.tvDetail = tvDetail;
  }

  /**
   * Implementations store the item and schedule a rebind of the views.
   */
  public abstract void setItem(@Nullable HourlyChildWeatherItem item);

  @Nullable
  public HourlyChildWeatherItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTime24DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The overloads without a component pass null as the component to the deprecated overloads.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ItemTime24DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates item_time_24_detail into parent and attaches it only when
    // attachToParent is true.
    return ViewDataBinding.<ItemTime24DetailBinding>inflateInternal(inflater, R.layout.item_time_24_detail, parent, attachToParent, component);
  }

  @NonNull
  public static ItemTime24DetailBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemTime24DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTime24DetailBinding>inflateInternal(inflater, R.layout.item_time_24_detail, null, false, component);
  }

  public static ItemTime24DetailBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemTime24DetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from item_time_24_detail.
    return (ItemTime24DetailBinding)bind(component, view, R.layout.item_time_24_detail);
  }
}
