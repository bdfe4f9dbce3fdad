/*
 * Holds a typed reference to the root FrameLayout of the adapter_future_child_mini_root layout,
 * which declares no bindable variables. Instances come from the static inflate methods, which
 * inflate the layout through ViewDataBinding under an optional parent, or from bind, which wraps a
 * view already inflated from that layout. The overloads without a component pass null to the ones
 * that take one.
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

public abstract class AdapterFutureChildMiniRootBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * _localFieldCount goes to the base class. The container is stored once and never changes.
   */
  public AdapterFutureChildMiniRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * When attachToRoot is true the new view is added to root. Otherwise root, if given, only
   * supplies layout parameters.
   */
  @NonNull
  public static AdapterFutureChildMiniRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterFutureChildMiniRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFutureChildMiniRootBinding>inflateInternal(inflater, R.layout.adapter_future_child_mini_root, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static AdapterFutureChildMiniRootBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterFutureChildMiniRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFutureChildMiniRootBinding>inflateInternal(inflater, R.layout.adapter_future_child_mini_root, null, false, component);
  }

  /**
   * The view must come from adapter_future_child_mini_root, because the overload below casts the
   * found binding to this type.
   */
  public static AdapterFutureChildMiniRootBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterFutureChildMiniRootBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterFutureChildMiniRootBinding)bind(component, view, R.layout.adapter_future_child_mini_root);
  }
}
