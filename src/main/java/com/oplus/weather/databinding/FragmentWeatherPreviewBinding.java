/*
 * Declares the binding for the weather preview fragment layout. It holds eleven final view
 * references, set once by the constructor, and two bindable item slots, one for the tag item and
 * one for today's item. Callers get an instance from the static inflate or bind helpers, which
 * pass R.layout.fragment_weather_preview to the data binding runtime. A concrete subclass, such as
 * FragmentWeatherPreviewBindingImpl below, implements the two abstract setters. The views never
 * change after construction, while the items can be replaced through the setters and read back
 * through the getters.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TodayWeatherItem;
import com.oplus.weather.main.view.itemview.WeatherTagItem;
import com.oplus.weather.widget.WeatherRecyclerView;
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout;

public abstract class FragmentWeatherPreviewBinding extends ViewDataBinding {

  @NonNull
  public final TextView checkNetTv;

  /**
   * The layout's root view; the concrete binding fills it from slot 0 of its binding array.
   */
  @NonNull
  public final FrameLayout cityFragmentRootView;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final EffectiveAnimationView lottieLoadingView;

  @NonNull
  public final TextView lottieTv;

  @NonNull
  public final TextView noWeatherInfoTv;

  @NonNull
  public final WeatherRecyclerView recyclerView;

  @NonNull
  public final COUIButton refreshBtn;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @Bindable
  protected WeatherTagItem mTagItem;

  /**
   * Written only by the subclass's setTodayItem and null until that setter runs.
   */
  @Bindable
  protected TodayWeatherItem mTodayItem;

  /**
   * The views arrive already found and cast by the subclass, in this exact parameter order.
   * _localFieldCount sizes the runtime's tracking of observable fields, and the concrete class
   * passes 0.
   */
  public FragmentWeatherPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView checkNetTv, FrameLayout cityFragmentRootView, ConstraintLayout errorLayout,
      Guideline guideline, ConstraintLayout loadingLayout, EffectiveAnimationView lottieLoadingView,
      TextView lottieTv, TextView noWeatherInfoTv, WeatherRecyclerView recyclerView,
      COUIButton refreshBtn, PullRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkNetTv = checkNetTv;
    this.cityFragmentRootView = cityFragmentRootView;
    this.errorLayout = errorLayout;
    this.guideline = guideline;
    this.loadingLayout = loadingLayout;
    this.lottieLoadingView = lottieLoadingView;
    this.lottieTv = lottieTv;
    this.noWeatherInfoTv = noWeatherInfoTv;
    this.recyclerView = recyclerView;
    this.refreshBtn = refreshBtn;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Abstract so the concrete class decides whether a new value updates any views.
   */
  public abstract void setTagItem(@Nullable WeatherTagItem tagItem);

  /**
   * Returns whatever the last setTagItem stored, or null if it was never called.
   */
  @Nullable
  public WeatherTagItem getTagItem() {
    return mTagItem;
  }

  public abstract void setTodayItem(@Nullable TodayWeatherItem todayItem);

  @Nullable
  public TodayWeatherItem getTodayItem() {
    return mTodayItem;
  }

  /**
   * The result of getDefaultComponent is discarded. The call then delegates with a null component,
   * so the runtime's default component applies.
   */
  @NonNull
  public static FragmentWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment layout into root, attaching it only when attachToRoot is true, and
    // returns the typed binding.
    return ViewDataBinding.<FragmentWeatherPreviewBinding>inflateInternal(inflater, R.layout.fragment_weather_preview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so root-level layout params have no parent to
   * resolve against.
   */
  @NonNull
  public static FragmentWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentWeatherPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWeatherPreviewBinding>inflateInternal(inflater, R.layout.fragment_weather_preview, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_weather_preview instead of inflating a
   * new one.
   */
  public static FragmentWeatherPreviewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentWeatherPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the runtime can build this layout's binding for the given view.
    return (FragmentWeatherPreviewBinding)bind(component, view, R.layout.fragment_weather_preview);
  }
}
