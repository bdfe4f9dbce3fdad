/*
 * Declares the data-binding type for the street preference layout. It holds final references to
 * its eleven views and the bindable StreetViewModel. The static inflate and bind methods all lead
 * to ViewDataBinding.inflateInternal or bind with R.layout.weather_street_peference, which return
 * a concrete subclass. Subclasses implement setViewModel and do the actual binding.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.preference.ListSelectedItemLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.locationfeedback.viewmodel.StreetViewModel;

public abstract class WeatherStreetPeferenceBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flRefresh;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationStreet;

  @NonNull
  public final TextView refreshBtn;

  @NonNull
  public final EffectiveAnimationView refreshLoading;

  @NonNull
  public final ListSelectedItemLayout rootView;

  @NonNull
  public final TextView streetNotSupport;

  @NonNull
  public final TextView streetRefreshTime;

  @Bindable
  protected StreetViewModel mViewModel;

  public WeatherStreetPeferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier2, ConstraintLayout constraintLayout, FrameLayout flRefresh,
      ImageView locationIcon, LinearLayout locationLayout, TextView locationStreet,
      TextView refreshBtn, EffectiveAnimationView refreshLoading, ListSelectedItemLayout rootView,
      TextView streetNotSupport, TextView streetRefreshTime) {
    // _localFieldCount is the number of observable slots the subclass may register. The views are
    // stored as given and are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier2 = barrier2;
    this.constraintLayout = constraintLayout;
    this.flRefresh = flRefresh;
    this.locationIcon = locationIcon;
    this.locationLayout = locationLayout;
    this.locationStreet = locationStreet;
    this.refreshBtn = refreshBtn;
    this.refreshLoading = refreshLoading;
    this.rootView = rootView;
    this.streetNotSupport = streetNotSupport;
    this.streetRefreshTime = streetRefreshTime;
  }

  /**
   * Implementations must store the model, mark it dirty and schedule a rebind so the views pick it
   * up.
   */
  public abstract void setViewModel(@Nullable StreetViewModel viewModel);

  @Nullable
  public StreetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeatherStreetPeferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned component is unused, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent and without attaching.
    return inflate(inflater, null);
  }

  @NonNull
  public static WeatherStreetPeferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Same as the one-argument form, but with a parent that supplies layout parameters and, if
    // attachToRoot is true, receives the view.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static WeatherStreetPeferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view.
    return ViewDataBinding.<WeatherStreetPeferenceBinding>inflateInternal(inflater, R.layout.weather_street_peference, null, false, component);
  }

  @NonNull
  @Deprecated
  public static WeatherStreetPeferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeatherStreetPeferenceBinding>inflateInternal(inflater, R.layout.weather_street_peference, root, attachToRoot, component);
  }

  public static WeatherStreetPeferenceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated view with no component.
    return bind(view, null);
  }

  @Deprecated
  public static WeatherStreetPeferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of weather_street_peference, because that layout id is what
    // is passed to ViewDataBinding.bind.
    return (WeatherStreetPeferenceBinding)bind(component, view, R.layout.weather_street_peference);
  }
}
