/*
 * Declares the data-binding type for the weather title bar layout. It holds final references to
 * its fourteen views and two bindable models: a CityManagerButtonVM and a WeatherTitleBarVM. The
 * static inflate and bind methods go through ViewDataBinding with R.layout.weather_title_bar.
 * Subclasses implement the two setters that store each model and bind it to the views.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oplus.weather.R;
import com.oplus.weather.main.view.marquee.CustomMarqueeTextView;
import com.oplus.weather.main.viewmodel.CityManagerButtonVM;
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM;
import com.oplus.weather.widget.CityNavBar;

public abstract class WeatherTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cityManagerBtn;

  @NonNull
  public final CityNavBar cityNavBar;

  @NonNull
  public final CustomMarqueeTextView currentCityName;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout linMore;

  @NonNull
  public final ImageButton moreBtn;

  @NonNull
  public final FrameLayout moreFrame;

  @NonNull
  public final COUIHintRedDot moreTips;

  @NonNull
  public final TextView nextCityName;

  @NonNull
  public final ImageButton precipitationCloudMapBtn;

  @NonNull
  public final FrameLayout settingsFrame;

  @NonNull
  public final COUIHintRedDot settingsTips;

  @NonNull
  public final ImageButton tempSettingBtn;

  @NonNull
  public final ConstraintLayout titleBarRoot;

  @Bindable
  protected CityManagerButtonVM mButtonVm;

  /**
   * Written only by setVm in a subclass and kept separate from mButtonVm, so the two models can be
   * set on their own.
   */
  @Bindable
  protected WeatherTitleBarVM mVm;

  public WeatherTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cityManagerBtn, CityNavBar cityNavBar, CustomMarqueeTextView currentCityName,
      View dividerLine, LinearLayout linMore, ImageButton moreBtn, FrameLayout moreFrame,
      COUIHintRedDot moreTips, TextView nextCityName, ImageButton precipitationCloudMapBtn,
      FrameLayout settingsFrame, COUIHintRedDot settingsTips, ImageButton tempSettingBtn,
      ConstraintLayout titleBarRoot) {
    // The subclass passes how many observable slots it needs, then the views, which are stored
    // once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cityManagerBtn = cityManagerBtn;
    this.cityNavBar = cityNavBar;
    this.currentCityName = currentCityName;
    this.dividerLine = dividerLine;
    this.linMore = linMore;
    this.moreBtn = moreBtn;
    this.moreFrame = moreFrame;
    this.moreTips = moreTips;
    this.nextCityName = nextCityName;
    this.precipitationCloudMapBtn = precipitationCloudMapBtn;
    this.settingsFrame = settingsFrame;
    this.settingsTips = settingsTips;
    this.tempSettingBtn = tempSettingBtn;
    this.titleBarRoot = titleBarRoot;
  }

  /**
   * Implementations are expected to store the model in mButtonVm and schedule a rebind.
   */
  public abstract void setButtonVm(@Nullable CityManagerButtonVM ButtonVm);

  @Nullable
  public CityManagerButtonVM getButtonVm() {
    return mButtonVm;
  }

  /**
   * As with setButtonVm, the model goes into mVm and the views catch up on the next bind pass.
   */
  public abstract void setVm(@Nullable WeatherTitleBarVM Vm);

  @Nullable
  public WeatherTitleBarVM getVm() {
    return mVm;
  }

  @NonNull
  public static WeatherTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched but not used, and the call continues with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static WeatherTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The parent supplies layout parameters and receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static WeatherTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<WeatherTitleBarBinding>inflateInternal(inflater, R.layout.weather_title_bar, null, false, component);
  }

  @NonNull
  @Deprecated
  public static WeatherTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes every argument straight to inflateInternal for weather_title_bar.
    return ViewDataBinding.<WeatherTitleBarBinding>inflateInternal(inflater, R.layout.weather_title_bar, root, attachToRoot, component);
  }

  public static WeatherTitleBarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view with no component.
    return bind(view, null);
  }

  @Deprecated
  public static WeatherTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of weather_title_bar, because that layout id is what is passed to
    // ViewDataBinding.bind before the cast.
    return (WeatherTitleBarBinding)bind(component, view, R.layout.weather_title_bar);
  }
}
