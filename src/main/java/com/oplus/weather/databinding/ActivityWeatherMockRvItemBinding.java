/*
 * Typed handle over the activity_weather_mock_rv_item layout with two views, a View named line and
 * a TextView tv, and no bindable variables. Every inflate and bind overload resolves through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ActivityWeatherMockRvItemBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final TextView tv;

  /**
   * line comes first and tv second, so the subclass must pass them in that order.
   */
  public ActivityWeatherMockRvItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.tv = tv;
  }

  /**
   * Inflates with no parent and without attaching, through the null-component overload.
   */
  @NonNull
  public static ActivityWeatherMockRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityWeatherMockRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Both deprecated overloads pass R.layout.activity_weather_mock_rv_item to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityWeatherMockRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMockRvItemBinding>inflateInternal(inflater, R.layout.activity_weather_mock_rv_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWeatherMockRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMockRvItemBinding>inflateInternal(inflater, R.layout.activity_weather_mock_rv_item, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityWeatherMockRvItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWeatherMockRvItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWeatherMockRvItemBinding)bind(component, view, R.layout.activity_weather_mock_rv_item);
  }
}
