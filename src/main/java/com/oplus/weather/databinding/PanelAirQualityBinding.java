/*
 * Gives typed access to the views of the panel_air_quality layout and carries an AirDetailPanelVM
 * for it. Callers get an instance from an inflate or bind factory. Each factory resolves the
 * layout by its resource id through ViewDataBinding, which builds the concrete binding and passes
 * every view into the constructor. The view model is stored afterwards through setViewModel and
 * read back through getViewModel.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.weather.R;
import com.oplus.weather.main.viewmodel.AirDetailPanelVM;
import com.oplus.weather.widget.AirQualityView;

public abstract class PanelAirQualityBinding extends ViewDataBinding {
  /**
   * Each public view field is final and is assigned exactly once in the constructor from the
   * argument of the same name, so its reference never changes for the life of the binding.
   */
  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final RelativeLayout adNoImageGroup;

  @NonNull
  public final ConstraintLayout adWithImageGroup;

  @NonNull
  public final AirQualityView airQualityBar;

  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final LinearLayout no2Ll;

  @NonNull
  public final LinearLayout o3Ll;

  @NonNull
  public final LinearLayout pm25Ll;

  @NonNull
  public final TextView textViewAirQuality;

  @NonNull
  public final TextView textViewAirQualityLevel;

  @NonNull
  public final TextView textViewAirQualityMessage;

  /**
   * Pollutant views come in pairs, a plain TextView and one suffixed Number, for CO, NO2, O3,
   * PM10, PM2.5 and SO2.
   */
  @NonNull
  public final TextView textViewCo;

  @NonNull
  public final TextView textViewCoNumber;

  @NonNull
  public final TextView textViewNo2;

  @NonNull
  public final TextView textViewNo2Number;

  @NonNull
  public final TextView textViewO3;

  @NonNull
  public final TextView textViewO3Number;

  @NonNull
  public final TextView textViewPm10;

  @NonNull
  public final TextView textViewPm10Number;

  @NonNull
  public final TextView textViewPm25;

  @NonNull
  public final TextView textViewPm25Number;

  @NonNull
  public final TextView textViewSo2;

  @NonNull
  public final TextView textViewSo2Number;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final ConstraintLayout valueGroup;

  /**
   * Protected so that the subclass implementing setViewModel can store into it; it stays null
   * until a view model is set.
   */
  @Bindable
  protected AirDetailPanelVM mViewModel;

  /**
   * The argument order must match the field list exactly, because the concrete binding calls this
   * constructor positionally with the views it found in the layout.
   */
  public PanelAirQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adIcon, RelativeLayout adNoImageGroup, ConstraintLayout adWithImageGroup,
      AirQualityView airQualityBar, Guideline guideline40, Guideline guideline75, LinearLayout no2Ll,
      LinearLayout o3Ll, LinearLayout pm25Ll, TextView textViewAirQuality,
      TextView textViewAirQualityLevel, TextView textViewAirQualityMessage, TextView textViewCo,
      TextView textViewCoNumber, TextView textViewNo2, TextView textViewNo2Number, TextView textViewO3,
      TextView textViewO3Number, TextView textViewPm10, TextView textViewPm10Number,
      TextView textViewPm25, TextView textViewPm25Number, TextView textViewSo2,
      TextView textViewSo2Number, COUIToolbar toolbar, ConstraintLayout valueGroup) {
    // Must run before any field assignment, as Java requires; it hands the binding component, root
    // view and local field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adIcon = adIcon;
    this.adNoImageGroup = adNoImageGroup;
    this.adWithImageGroup = adWithImageGroup;
    this.airQualityBar = airQualityBar;
    this.guideline40 = guideline40;
    this.guideline75 = guideline75;
    this.no2Ll = no2Ll;
    this.o3Ll = o3Ll;
    this.pm25Ll = pm25Ll;
    this.textViewAirQuality = textViewAirQuality;
    this.textViewAirQualityLevel = textViewAirQualityLevel;
    this.textViewAirQualityMessage = textViewAirQualityMessage;
    this.textViewCo = textViewCo;
    this.textViewCoNumber = textViewCoNumber;
    this.textViewNo2 = textViewNo2;
    this.textViewNo2Number = textViewNo2Number;
    this.textViewO3 = textViewO3;
    this.textViewO3Number = textViewO3Number;
    this.textViewPm10 = textViewPm10;
    this.textViewPm10Number = textViewPm10Number;
    this.textViewPm25 = textViewPm25;
    this.textViewPm25Number = textViewPm25Number;
    this.textViewSo2 = textViewSo2;
    this.textViewSo2Number = textViewSo2Number;
    this.toolbar = toolbar;
    this.valueGroup = valueGroup;
  }

  @NonNull
  public static PanelAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not forwarded; the four-argument overload receives
    // null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PanelAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated layout to root; with a null root no parent is
    // supplied and the layout is inflated unattached.
    return ViewDataBinding.<PanelAirQualityBinding>inflateInternal(inflater, R.layout.panel_air_quality, root, attachToRoot, component);
  }

  @NonNull
  public static PanelAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, which reaches inflateInternal with a null root and
    // attachToRoot false, so the result is never attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PanelAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout id as the other factories, so every inflate path yields a binding over
    // panel_air_quality.
    return ViewDataBinding.<PanelAirQualityBinding>inflateInternal(inflater, R.layout.panel_air_quality, null, false, component);
  }

  public static PanelAirQualityBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view rather than inflating, forwarding a null component.
    return bind(view, null);
  }

  @Deprecated
  public static PanelAirQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type, which holds only when the view was
    // inflated from panel_air_quality.
    return (PanelAirQualityBinding)bind(component, view, R.layout.panel_air_quality);
  }

  @Nullable
  public AirDetailPanelVM getViewModel() {
    // Returns the stored model, or null if setViewModel was never called.
    return mViewModel;
  }

  /**
   * Left abstract, so storing the model and refreshing the bound views are up to the concrete
   * subclass.
   */
  public abstract void setViewModel(@Nullable AirDetailPanelVM viewModel);
}
