/*
 * Declares the typed handle for the adapter_hots_root168 layout. It publishes the root FrameLayout
 * as weatherEffectContainer and one bindable MeteorologyItem. The static inflate and bind
 * overloads route through the data binding library with this layout id, and those without a
 * component pass null. The item is written by a subclass's setItem and read back by getItem.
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

public abstract class AdapterHotsRoot168Binding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds whatever setItem last received. It is null before the first call.
   */
  @Bindable
  protected MeteorologyItem mItem;

  @NonNull
  public final FrameLayout weatherEffectContainer;

  public AdapterHotsRoot168Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * The concrete binding implements this. A null item is allowed.
   */
  public abstract void setItem(@Nullable MeteorologyItem item);

  @Nullable
  public MeteorologyItem getItem() {
    // Returns the field directly, with no binding work.
    return mItem;
  }

  @NonNull
  public static AdapterHotsRoot168Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHotsRoot168Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_hots_root168. The tree is attached to root only when attachToRoot is true,
    // while root supplies layout parameters in either case.
    return ViewDataBinding.<AdapterHotsRoot168Binding>inflateInternal(inflater, R.layout.adapter_hots_root168, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHotsRoot168Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHotsRoot168Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters and stays
    // unattached.
    return ViewDataBinding.<AdapterHotsRoot168Binding>inflateInternal(inflater, R.layout.adapter_hots_root168, null, false, component);
  }

  public static AdapterHotsRoot168Binding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterHotsRoot168Binding bind(@NonNull View view, @Nullable Object component) {
    // Returns the existing or newly created binding for a view that roots this layout, cast to
    // this type.
    return (AdapterHotsRoot168Binding)bind(component, view, R.layout.adapter_hots_root168);
  }
}
