/*
 * Holds typed references to the five views of the item_meteorological_setting layout plus the
 * bound MeteorologicalModel. It also offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id, and the library returns the concrete binding for
 * it. setModel is abstract: the subclass stores the model in mModel and schedules the rebind that
 * pushes its title into the views.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.meteorological.MeteorologicalModel;

public abstract class ItemMeteorologicalSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView meteorologyInfoDes;

  @NonNull
  public final LinearLayout meteorologyInfoGroup;

  @NonNull
  public final TextView meteorologyInfoName;

  @NonNull
  public final ImageView meteorologyOperationBtn;

  @NonNull
  public final ImageView meteorologySortBtn;

  /**
   * Protected so that the subclass's setModel can assign it. It is null until setModel is first
   * called, and getModel returns it as stored.
   */
  @Bindable
  protected MeteorologicalModel mModel;

  /**
   * Each view argument becomes a final field, so one binding stays tied to a single inflated view
   * tree for its whole life.
   */
  public ItemMeteorologicalSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView meteorologyInfoDes, LinearLayout meteorologyInfoGroup, TextView meteorologyInfoName,
      ImageView meteorologyOperationBtn, ImageView meteorologySortBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.meteorologyInfoDes = meteorologyInfoDes;
    this.meteorologyInfoGroup = meteorologyInfoGroup;
    this.meteorologyInfoName = meteorologyInfoName;
    this.meteorologyOperationBtn = meteorologyOperationBtn;
    this.meteorologySortBtn = meteorologySortBtn;
  }

  public abstract void setModel(@Nullable MeteorologicalModel model);

  @Nullable
  public MeteorologicalModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component routes to the four-argument overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMeteorologicalSettingBinding>inflateInternal(inflater, R.layout.item_meteorological_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, because the two-argument overload passes a null root and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemMeteorologicalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeteorologicalSettingBinding>inflateInternal(inflater, R.layout.item_meteorological_setting, null, false, component);
  }

  public static ItemMeteorologicalSettingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemMeteorologicalSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMeteorologicalSettingBinding)bind(component, view, R.layout.item_meteorological_setting);
  }
}
