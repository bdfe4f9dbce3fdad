/*
 * Binding for the mini main weather screen, exposing seven views (city pager, navigation bar,
 * current and next city labels, divider, clickable root and weather-effect container) and holding
 * two bindable models, a MainVM and a WeatherTitleBarVM. The concrete subclass fills the view
 * fields through the constructor and implements both setters. The static inflate and bind
 * overloads pass the mini_activity_weather_main layout to ViewDataBinding so that this subclass is
 * chosen. The view fields are final, so the references set at construction stay fixed for the
 * binding's life.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.weather.R;
import com.oplus.weather.main.view.miniapp.SimpleClickConstraintLayout;
import com.oplus.weather.main.viewmodel.MainVM;
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM;
import com.oplus.weather.widget.CityNavBar;

public abstract class MiniActivityWeatherMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 cityInfo;

  @NonNull
  public final CityNavBar cityNavBar;

  @NonNull
  public final TextView currentCityName;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final SimpleClickConstraintLayout main;

  @NonNull
  public final TextView nextCityName;

  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * Stored by the subclass's setViewModel; getViewModel returns whatever was last set, possibly
   * null.
   */
  @Bindable
  protected MainVM mViewModel;

  /**
   * Source of the title bar state; the subclass reads its attribute LiveData in executeBindings to
   * drive both city labels, their alpha and horizontal offset, and the divider colour.
   */
  @Bindable
  protected WeatherTitleBarVM mWeatherTitleBarModel;

  public MiniActivityWeatherMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 cityInfo, CityNavBar cityNavBar,
      TextView currentCityName, View dividerLine, SimpleClickConstraintLayout main,
      TextView nextCityName, FrameLayout weatherEffectContainer) {
    // _localFieldCount sets how many observable slots, such as a LiveData, the base class tracks
    // for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cityInfo = cityInfo;
    this.cityNavBar = cityNavBar;
    this.currentCityName = currentCityName;
    this.dividerLine = dividerLine;
    this.main = main;
    this.nextCityName = nextCityName;
    this.weatherEffectContainer = weatherEffectContainer;
  }

  public abstract void setViewModel(@Nullable MainVM viewModel);

  @Nullable
  public MainVM getViewModel() {
    return mViewModel;
  }

  public abstract void setWeatherTitleBarModel(@Nullable WeatherTitleBarVM weatherTitleBarModel);

  @Nullable
  public WeatherTitleBarVM getWeatherTitleBarModel() {
    return mWeatherTitleBarModel;
  }

  @NonNull
  public static MiniActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The fetched default component is discarded, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static MiniActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniActivityWeatherMainBinding>inflateInternal(inflater, R.layout.mini_activity_weather_main, root, attachToRoot, component);
  }

  @NonNull
  public static MiniActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MiniActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniActivityWeatherMainBinding>inflateInternal(inflater, R.layout.mini_activity_weather_main, null, false, component);
  }

  public static MiniActivityWeatherMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MiniActivityWeatherMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this binding class.
    return (MiniActivityWeatherMainBinding)bind(component, view, R.layout.mini_activity_weather_main);
  }
}
