/*
 * Holds typed references to the views of the weather preview activity layout: the blur view, the
 * city-info fragment container, the included title-bar binding, the long-touchable root layout and
 * the effect container. It also holds the bound view model. The static inflate methods build an
 * instance from R.layout.activity_weather_preview through ViewDataBinding, either by inflating the
 * layout fresh or by wrapping a view that was already inflated from it. The view fields are set
 * once in the constructor and never reassigned. A subclass supplies setViewModel.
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
import androidx.fragment.app.FragmentContainerView;

import com.oplus.weather.R;
import com.oplus.weather.main.view.LongTouchableRelativeLayout;
import com.oplus.weather.main.viewmodel.WeatherPreviewVM;

public abstract class ActivityWeatherPreviewBinding extends ViewDataBinding {
  @NonNull
  public final View blurView;

  @NonNull
  public final FragmentContainerView cityInfo;

  @NonNull
  public final WeatherPreviewTitleBarBinding includeTitleBar;

  @NonNull
  public final LongTouchableRelativeLayout main;

  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * getViewModel reads this field, and setViewModel in the subclass writes it, so it stays null
   * until a model is set.
   */
  @Bindable
  protected WeatherPreviewVM mViewModel;

  /**
   * The subclass has already located every view before this runs; _localFieldCount tells the base
   * class how many observable fields it tracks for change notices.
   */
  public ActivityWeatherPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blurView, FragmentContainerView cityInfo,
      WeatherPreviewTitleBarBinding includeTitleBar, LongTouchableRelativeLayout main,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurView = blurView;
    this.cityInfo = cityInfo;
    this.includeTitleBar = includeTitleBar;
    this.main = main;
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * Passes a null component to the overload below. That overload inflates the layout under root
   * and adds it to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherPreviewBinding>inflateInternal(inflater, R.layout.activity_weather_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWeatherPreviewBinding>inflateInternal(inflater, R.layout.activity_weather_preview, null, false, component);
  }

  /**
   * The view must come from activity_weather_preview, because the overload below casts the found
   * binding to this type.
   */
  public static ActivityWeatherPreviewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityWeatherPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWeatherPreviewBinding)bind(component, view, R.layout.activity_weather_preview);
  }

  @Nullable
  public WeatherPreviewVM getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind so that the title bar receives it.
   */
  public abstract void setViewModel(@Nullable WeatherPreviewVM viewModel);
}
