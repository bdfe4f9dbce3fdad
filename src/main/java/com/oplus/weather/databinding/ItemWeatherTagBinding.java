/*
 * Holds the tag row container and the bindable WeatherTagItem for the item_weather_tag layout,
 * along with static inflate and bind helpers that return an instance. The constructor fixes the
 * container reference from a view the concrete subclass finds. The subclass's setItem writes
 * mItem, and getItem returns it. The overloads without a component call
 * DataBindingUtil.getDefaultComponent and forward with a null component.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.WeatherTagItem;

public abstract class ItemWeatherTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tagParent;

  /**
   * Written only by the subclass's setItem; getItem returns it unchanged.
   */
  @Bindable
  protected WeatherTagItem mItem;

  public ItemWeatherTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tagParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagParent = tagParent;
  }

  /**
   * Implementations store the item and schedule a rebind, so the tag views refresh later rather
   * than inside this call.
   */
  public abstract void setItem(@Nullable WeatherTagItem item);

  @Nullable
  public WeatherTagItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemWeatherTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemWeatherTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_weather_tag with LayoutInflater's meaning of root and attachToRoot.
    return ViewDataBinding.<ItemWeatherTagBinding>inflateInternal(inflater, R.layout.item_weather_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeatherTagBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemWeatherTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the returned root itself.
    return ViewDataBinding.<ItemWeatherTagBinding>inflateInternal(inflater, R.layout.item_weather_tag, null, false, component);
  }

  public static ItemWeatherTagBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemWeatherTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_weather_tag.
    return (ItemWeatherTagBinding)bind(component, view, R.layout.item_weather_tag);
  }
}
