/*
 * Binds the warning-weather panel layout to a WarnWeatherViewModel, exposing its toolbar view and
 * holding the current model. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the layout_warn_weather_panel resource, and those calls create the
 * concrete subclass that fills the fields; setViewModel is abstract so that subclass can schedule
 * a rebind.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.weather.R;
import com.oplus.weather.main.viewmodel.WarnWeatherViewModel;

public abstract class LayoutWarnWeatherPanelBinding extends ViewDataBinding {
  @NonNull
  public final COUIToolbar toolbar;

  /**
   * The subclass's setViewModel writes this field and then requests a rebind; getViewModel returns
   * it as is, null until set.
   */
  @Bindable
  protected WarnWeatherViewModel mViewModel;

  public LayoutWarnWeatherPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable WarnWeatherViewModel viewModel);

  @Nullable
  public WarnWeatherViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutWarnWeatherPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but its result is discarded; the null passed on means no
    // binding component is used.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LayoutWarnWeatherPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<LayoutWarnWeatherPanelBinding>inflateInternal(inflater, R.layout.layout_warn_weather_panel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWarnWeatherPanelBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null component selects the overload that inflates with no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LayoutWarnWeatherPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutWarnWeatherPanelBinding>inflateInternal(inflater, R.layout.layout_warn_weather_panel, null, false, component);
  }

  public static LayoutWarnWeatherPanelBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutWarnWeatherPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout; the cast
    // relies on that layout mapping to this class.
    return (LayoutWarnWeatherPanelBinding)bind(component, view, R.layout.layout_warn_weather_panel);
  }
}
