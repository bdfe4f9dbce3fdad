/*
 * Holds a typed reference to the root effect container of the adapter_cctv_root layout, together
 * with a bindable MeteorologyItem. The static inflate methods create the layout through
 * ViewDataBinding, with or without a parent, and bind wraps a view already inflated from it. The
 * constructor stores the container once. A subclass supplies setItem, which is the only writer of
 * the item field here.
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

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.MeteorologyItem;

public abstract class AdapterCctvRootBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * getItem returns this field. It is null until setItem stores a value.
   */
  @Bindable
  protected MeteorologyItem mItem;

  public AdapterCctvRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * Passes a null component to the overload below, which inflates adapter_cctv_root under root and
   * adds it only when attachToRoot is true.
   */
  @NonNull
  public static AdapterCctvRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterCctvRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCctvRootBinding>inflateInternal(inflater, R.layout.adapter_cctv_root, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static AdapterCctvRootBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterCctvRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCctvRootBinding>inflateInternal(inflater, R.layout.adapter_cctv_root, null, false, component);
  }

  /**
   * The view must have been inflated from adapter_cctv_root, because the overload below casts the
   * found binding to this type.
   */
  public static AdapterCctvRootBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterCctvRootBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCctvRootBinding)bind(component, view, R.layout.adapter_cctv_root);
  }

  @Nullable
  public MeteorologyItem getItem() {
    return mItem;
  }

  /**
   * Implementations decide whether storing the item also schedules a rebind.
   */
  public abstract void setItem(@Nullable MeteorologyItem item);
}
