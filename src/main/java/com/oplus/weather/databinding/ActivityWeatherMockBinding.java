/*
 * Typed handle over the activity_weather_mock layout, exposing its views as final fields. The
 * views are text labels with EditText inputs, a period Spinner and CheckBox, a
 * WeatherRecyclerView, a Button and further text views. It declares no bindable variables, so it
 * only gives access to views. Every inflate and bind overload resolves through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.widget.WeatherRecyclerView;

/**
 * Each field is assigned once from a view supplied by the subclass and is never reassigned.
 */
public abstract class ActivityWeatherMockBinding extends ViewDataBinding {
  @NonNull
  public final TextView air;

  @NonNull
  public final EditText airInput;

  @NonNull
  public final TextView info;

  @NonNull
  public final CheckBox mockPeriod;

  @NonNull
  public final TextView period;

  @NonNull
  public final Spinner periodSp;

  @NonNull
  public final WeatherRecyclerView recyclerView;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView wet;

  @NonNull
  public final EditText wetInput;

  @NonNull
  public final TextView wind;

  @NonNull
  public final EditText windInput;

  /**
   * The subclass must pass views in exactly this order. There are six TextView and three EditText
   * parameters, so the compiler cannot catch two of them being swapped.
   */
  public ActivityWeatherMockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView air, EditText airInput, TextView info, CheckBox mockPeriod, TextView period,
      Spinner periodSp, WeatherRecyclerView recyclerView, Button sure, TextView tips1, TextView wet,
      EditText wetInput, TextView wind, EditText windInput) {
    // The subclass passes 0 here because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.air = air;
    this.airInput = airInput;
    this.info = info;
    this.mockPeriod = mockPeriod;
    this.period = period;
    this.periodSp = periodSp;
    this.recyclerView = recyclerView;
    this.sure = sure;
    this.tips1 = tips1;
    this.wet = wet;
    this.wetInput = wetInput;
    this.wind = wind;
    this.windInput = windInput;
  }

  /**
   * Uses the null-component overload, which inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityWeatherMockBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static ActivityWeatherMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Every inflate path ends here or in the two-argument form, both using
   * R.layout.activity_weather_mock.
   */
  @NonNull
  @Deprecated
  public static ActivityWeatherMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMockBinding>inflateInternal(inflater, R.layout.activity_weather_mock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWeatherMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMockBinding>inflateInternal(inflater, R.layout.activity_weather_mock, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating one.
   */
  public static ActivityWeatherMockBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWeatherMockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWeatherMockBinding)bind(component, view, R.layout.activity_weather_mock);
  }
}
