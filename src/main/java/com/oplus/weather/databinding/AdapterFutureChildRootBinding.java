/*
 * Declares the typed handle for the adapter_future_child_root layout and exposes its root
 * FrameLayout as weatherEffectContainer. The static inflate and bind overloads all end in the data
 * binding library, which builds the concrete binding for that layout id. Overloads without a
 * component argument pass null. A subclass supplies the binding logic and passes the mapped
 * FrameLayout into this constructor.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class AdapterFutureChildRootBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Root view of the layout. It is assigned once in the constructor and is declared non-null.
   */
  @NonNull
  public final FrameLayout weatherEffectContainer;

  public AdapterFutureChildRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  @NonNull
  public static AdapterFutureChildRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterFutureChildRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters for the new tree, but the
    // tree is not added to it.
    return ViewDataBinding.<AdapterFutureChildRootBinding>inflateInternal(inflater, R.layout.adapter_future_child_root, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFutureChildRootBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterFutureChildRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<AdapterFutureChildRootBinding>inflateInternal(inflater, R.layout.adapter_future_child_root, null, false, component);
  }

  public static AdapterFutureChildRootBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterFutureChildRootBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is the root of this layout, creating it if needed, and
    // casts the result to this type.
    return (AdapterFutureChildRootBinding)bind(component, view, R.layout.adapter_future_child_root);
  }
}
