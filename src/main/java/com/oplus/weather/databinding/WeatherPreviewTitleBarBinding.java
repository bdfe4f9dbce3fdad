/*
 * Binds the weather preview title bar, which has add and cancel buttons, a marquee city name and a
 * container, to a WeatherPreviewVM held in mVm. The static methods load weather_preview_title_bar
 * and return the binding with the view fields set. A subclass supplies setVm, while getVm reads
 * the stored model back. Layout expressions that refer to the view model read it through mVm.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.weather.R;
import com.oplus.weather.main.view.marquee.CustomMarqueeTextView;
import com.oplus.weather.main.viewmodel.WeatherPreviewVM;

public abstract class WeatherPreviewTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final COUIButton btnAdd;

  @NonNull
  public final COUIButton btnCancel;

  @NonNull
  public final CustomMarqueeTextView currentCityName;

  @NonNull
  public final ConstraintLayout rlPreviewContainer;

  @Bindable
  protected WeatherPreviewVM mVm;

  public WeatherPreviewTitleBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIButton btnAdd, COUIButton btnCancel,
      CustomMarqueeTextView currentCityName, ConstraintLayout rlPreviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.currentCityName = currentCityName;
    this.rlPreviewContainer = rlPreviewContainer;
  }

  /**
   * The view model may be null, and layout expressions must then handle a missing model.
   */
  public abstract void setVm(@Nullable WeatherPreviewVM vm);

  /**
   * Returns whatever model is stored, or null if none has been set.
   */
  @Nullable
  public WeatherPreviewVM getVm() {
    return mVm;
  }

  /**
   * Delegates with a null component, so the default DataBindingComponent applies.
   */
  @NonNull
  public static WeatherPreviewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static WeatherPreviewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates weather_preview_title_bar. attachToRoot true adds it to root, while false leaves it
    // detached with root's layout params.
    return ViewDataBinding.<WeatherPreviewTitleBarBinding>inflateInternal(inflater, R.layout.weather_preview_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static WeatherPreviewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static WeatherPreviewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WeatherPreviewTitleBarBinding>inflateInternal(inflater, R.layout.weather_preview_title_bar, null, false, component);
  }

  /**
   * Returns the binding for an already inflated title bar, and the view must be that layout's
   * root.
   */
  public static WeatherPreviewTitleBarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static WeatherPreviewTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeatherPreviewTitleBarBinding)bind(component, view, R.layout.weather_preview_title_bar);
  }
}
