/*
 * Abstract binding for the item_warn_weather layout, which exposes the tips, warnContent and
 * warnTitle text views and holds a WarnWeatherItem in mItem. The static inflate overloads create a
 * new view tree, bind wraps an existing one, and the concrete subclass supplies setItem.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.WarnWeatherItem;

public abstract class ItemWarnWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView warnContent;

  @NonNull
  public final TextView warnTitle;

  /**
   * The subclass supplies the three text views from the inflated hierarchy, and the final fields
   * keep each binding tied to that one view tree.
   */
  public ItemWarnWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tips, TextView warnContent, TextView warnTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tips = tips;
    this.warnContent = warnContent;
    this.warnTitle = warnTitle;
  }

  @Nullable
  public WarnWeatherItem getItem() {
    return this.mItem;
  }

  /**
   * Implementations store the item and schedule a rebind.
   */
  public abstract void setItem(@Nullable WarnWeatherItem item);

  @NonNull
  public static ItemWarnWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so every inflate overload reaches inflateInternal.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemWarnWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_warn_weather; with attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.<ItemWarnWeatherBinding>inflateInternal(inflater, R.layout.item_warn_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWarnWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemWarnWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view is inflated detached, and no parent layout parameters are applied.
    return ViewDataBinding.<ItemWarnWeatherBinding>inflateInternal(inflater, R.layout.item_warn_weather, null, false, component);
  }

  public static ItemWarnWeatherBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemWarnWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from item_warn_weather.
    return (ItemWarnWeatherBinding)bind(component, view, R.layout.item_warn_weather);
  }

  @Bindable
  protected WarnWeatherItem mItem;
}
