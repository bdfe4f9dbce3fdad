/*
 * Binding for the mini weather fragment layout, whose only exposed view is a
 * MiniWeatherRecyclerView and which has no bindable variables. The static inflate and bind
 * overloads pass the mini_fragment_weather_main layout to ViewDataBinding, which creates the
 * concrete subclass that fills the field.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.widget.MiniWeatherRecyclerView;

public abstract class MiniFragmentWeatherMainBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes bindings[0], the layout's root, into this field.
   */
  @NonNull
  public final MiniWeatherRecyclerView recyclerView;

  public MiniFragmentWeatherMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MiniWeatherRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MiniFragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and discarded; null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static MiniFragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniFragmentWeatherMainBinding>inflateInternal(inflater, R.layout.mini_fragment_weather_main, root, attachToRoot, component);
  }

  @NonNull
  public static MiniFragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MiniFragmentWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniFragmentWeatherMainBinding>inflateInternal(inflater, R.layout.mini_fragment_weather_main, null, false, component);
  }

  public static MiniFragmentWeatherMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MiniFragmentWeatherMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this binding class.
    return (MiniFragmentWeatherMainBinding)bind(component, view, R.layout.mini_fragment_weather_main);
  }
}
