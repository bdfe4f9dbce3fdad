/*
 * Holds typed, non-null references to the views of the rainfall map layout, so callers reach them
 * without looking them up by id. An instance comes either from one of the inflate overloads, which
 * build the layout, or from bind, which attaches to a view already built from it. The overloads
 * without a component argument pass DataBindingUtil's default component, which is null unless the
 * app has set one. Both paths go through ViewDataBinding with R.layout.layout_rainfall_map_view,
 * and a concrete subclass fills every field once in its constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.plugin.rainfall.RainLineChart;

public abstract class LayoutRainfallMapViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheetToolbar;

  @NonNull
  public final TextView cityInfo;

  @NonNull
  public final ImageView floatingButton;

  @NonNull
  public final COUIFloatingButton getLocation;

  @NonNull
  public final TextView loadingLayout;

  /**
   * Map widget from the AMap SDK; its lifecycle calls have to be forwarded by whoever owns this
   * binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final EffectiveAnimationView positioning;

  @NonNull
  public final ImageView rainCancel;

  @NonNull
  public final FrameLayout rainChartLayout;

  @NonNull
  public final TextView rainInfo;

  @NonNull
  public final RainLineChart rainLineChart;

  @NonNull
  public final LinearLayout rainLineLayout;

  @NonNull
  public final ImageView rainPlay;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final View topBarBackground;

  @NonNull
  public final LinearLayout topBarBak;

  @NonNull
  public final ConstraintLayout topConstrain;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored unchanged in the final field of the same name.
   */
  public LayoutRainfallMapViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheetToolbar, TextView cityInfo, ImageView floatingButton,
      COUIFloatingButton getLocation, TextView loadingLayout, MapView mapView,
      EffectiveAnimationView positioning, ImageView rainCancel, FrameLayout rainChartLayout,
      TextView rainInfo, RainLineChart rainLineChart, LinearLayout rainLineLayout,
      ImageView rainPlay, ConstraintLayout topBar, View topBarBackground, LinearLayout topBarBak,
      ConstraintLayout topConstrain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.cityInfo = cityInfo;
    this.floatingButton = floatingButton;
    this.getLocation = getLocation;
    this.loadingLayout = loadingLayout;
    this.mapView = mapView;
    this.positioning = positioning;
    this.rainCancel = rainCancel;
    this.rainChartLayout = rainChartLayout;
    this.rainInfo = rainInfo;
    this.rainLineChart = rainLineChart;
    this.rainLineLayout = rainLineLayout;
    this.rainPlay = rainPlay;
    this.topBar = topBar;
    this.topBarBackground = topBarBackground;
    this.topBarBak = topBarBak;
    this.topConstrain = topConstrain;
  }

  @NonNull
  public static LayoutRainfallMapViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null, and inflateInternal accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRainfallMapViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached; with true it is added to root, but the binding still wraps the layout's own root
    // view.
    return ViewDataBinding.<LayoutRainfallMapViewBinding>inflateInternal(inflater, R.layout.layout_rainfall_map_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRainfallMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRainfallMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no parent layout parameters and is
    // not attached anywhere.
    return ViewDataBinding.<LayoutRainfallMapViewBinding>inflateInternal(inflater, R.layout.layout_rainfall_map_view, null, false, component);
  }

  public static LayoutRainfallMapViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRainfallMapViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of layout_rainfall_map_view; the lookup is keyed on
    // that layout id.
    return (LayoutRainfallMapViewBinding)bind(component, view, R.layout.layout_rainfall_map_view);
  }
}
