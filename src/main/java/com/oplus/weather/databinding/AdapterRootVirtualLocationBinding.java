/*
 * Gives typed ways to inflate or bind R.layout.adapter_root_virtual_location as an
 * AdapterRootVirtualLocationBinding. The short overloads pass a null component on to the
 * deprecated ones, which call ViewDataBinding with the layout id.
 * AdapterRootVirtualLocationBindingImpl extends this class and maps its single root slot. There is
 * no shared state, so any overload can be called on its own.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

/**
 * Binding for R.layout.adapter_root_virtual_location: the light-OS holder root for the virtual-location card.
 * The root has no id, so there are no view fields and no layout variables.
 */
public abstract class AdapterRootVirtualLocationBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observed fields, and the Impl subclass passes 0.
   */
  public AdapterRootVirtualLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterRootVirtualLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component to the four-argument overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterRootVirtualLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the layout params, and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<AdapterRootVirtualLocationBinding>inflateInternal(inflater, R.layout.adapter_root_virtual_location, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRootVirtualLocationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterRootVirtualLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterRootVirtualLocationBinding>inflateInternal(inflater, R.layout.adapter_root_virtual_location, null, false, component);
  }

  public static AdapterRootVirtualLocationBinding bind(@NonNull View view) {
    // Binds a view inflated earlier from this layout.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdapterRootVirtualLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.adapter_root_virtual_location for the cast to hold.
    return (AdapterRootVirtualLocationBinding)bind(component, view, R.layout.adapter_root_virtual_location);
  }
}
