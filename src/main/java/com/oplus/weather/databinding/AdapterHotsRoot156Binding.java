/*
 * Declares the typed handle for the adapter_hots_root156 layout. It offers the root FrameLayout as
 * weatherEffectContainer and one bindable MeteorologyItem. The static inflate and bind overloads
 * forward this layout id to the data binding library, passing null when no component is given. A
 * subclass defines what setItem does, and getItem reads the protected field directly.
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

public abstract class AdapterHotsRoot156Binding extends androidx.databinding.ViewDataBinding {
  /**
   * The item last given to setItem. It is null until one has been set.
   */
  @Bindable
  protected MeteorologyItem mItem;

  @NonNull
  public final FrameLayout weatherEffectContainer;

  public AdapterHotsRoot156Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * A subclass implements this. Passing null is allowed.
   */
  public abstract void setItem(@Nullable MeteorologyItem item);

  @Nullable
  public MeteorologyItem getItem() {
    // Plain field read that starts no binding pass.
    return mItem;
  }

  @NonNull
  public static AdapterHotsRoot156Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHotsRoot156Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_hots_root156. The root argument gives layout parameters, and the tree joins
    // it only if attachToRoot is true.
    return ViewDataBinding.<AdapterHotsRoot156Binding>inflateInternal(inflater, R.layout.adapter_hots_root156, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHotsRoot156Binding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterHotsRoot156Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is detached and has no container layout
    // parameters.
    return ViewDataBinding.<AdapterHotsRoot156Binding>inflateInternal(inflater, R.layout.adapter_hots_root156, null, false, component);
  }

  public static AdapterHotsRoot156Binding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterHotsRoot156Binding bind(@NonNull View view, @Nullable Object component) {
    // Gets or creates the binding for a view that roots this layout and casts it to this type.
    return (AdapterHotsRoot156Binding)bind(component, view, R.layout.adapter_hots_root156);
  }
}
