/*
 * Typed handle over the activity_weather_main layout: it exposes the layout's views as final
 * fields and holds two bindable view models, the main one and the title-bar one. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout id, which produces the concrete subclass. Callers then pass in view models
 * through the abstract setters, and the subclass turns those into view updates.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.weather.R;
import com.oplus.weather.main.view.LocationRelatedPermissionGuideView;
import com.oplus.weather.main.view.LongTouchableRelativeLayout;
import com.oplus.weather.main.viewmodel.MainVM;
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM;

/**
 * Each view field is assigned once in the constructor from views the subclass finds.
 * includeTitleBar is itself a binding for the included title bar layout, not a view.
 */
public abstract class ActivityWeatherMainBinding extends ViewDataBinding {
  @NonNull
  public final View blurView;

  @NonNull
  public final LocationRelatedPermissionGuideView guideLocationRelatedPermission;

  @NonNull
  public final ViewPager2 cityInfo;

  @NonNull
  public final WeatherTitleBarBinding includeTitleBar;

  @NonNull
  public final LongTouchableRelativeLayout main;

  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * Both models stay null until their setters run, and the getters only return the stored
   * reference, so reading one before it is set gives null.
   */
  @Bindable
  protected MainVM mViewModel;

  @Bindable
  protected WeatherTitleBarVM mWeatherTitleBarModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register.
   * The parameter order differs from the field order, so callers must match by position.
   */
  public ActivityWeatherMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blurView, ViewPager2 cityInfo, WeatherTitleBarBinding includeTitleBar,
      LongTouchableRelativeLayout main, FrameLayout weatherEffectContainer,
      LocationRelatedPermissionGuideView guideLocationRelatedPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.guideLocationRelatedPermission = guideLocationRelatedPermission;
    this.cityInfo = cityInfo;
    this.includeTitleBar = includeTitleBar;
    this.main = main;
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * Passes a null component to the two-argument overload, which inflates with no parent and
   * without attaching.
   */
  @NonNull
  public static ActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMainBinding>inflateInternal(inflater, R.layout.activity_weather_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherMainBinding>inflateInternal(inflater, R.layout.activity_weather_main, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityWeatherMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWeatherMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWeatherMainBinding)bind(component, view, R.layout.activity_weather_main);
  }

  @Nullable
  public MainVM getViewModel() {
    return mViewModel;
  }

  @Nullable
  public WeatherTitleBarVM getWeatherTitleBarModel() {
    return mWeatherTitleBarModel;
  }

  /**
   * Implementations mark the model dirty and schedule a rebind rather than updating views at once.
   */
  public abstract void setViewModel(@Nullable MainVM viewModel);

  public abstract void setWeatherTitleBarModel(
      @Nullable WeatherTitleBarVM weatherTitleBarModel);
}
