/*
 * Gives typed access to the R.layout.adapter_item_hots_carousel_async_root view tree through its
 * FrameLayout, weatherEffectContainer. Inflation goes through ViewDataBinding.inflateInternal and
 * binding an existing view goes through the inherited ViewDataBinding.bind, each with that layout
 * id. The non-deprecated overloads pass a null component to the deprecated ones, which do the
 * work.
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

public abstract class AdapterItemHotsCarouselAsyncRootBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so it holds one view reference for the binding's
   * lifetime.
   */
  @NonNull
  public final FrameLayout weatherEffectContainer;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields it should
   * track.
   */
  public AdapterItemHotsCarouselAsyncRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout weatherEffectContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weatherEffectContainer = weatherEffectContainer;
  }

  /**
   * Forwards to the four-argument overload with a null component.
   */
  @NonNull
  public static AdapterItemHotsCarouselAsyncRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static AdapterItemHotsCarouselAsyncRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemHotsCarouselAsyncRootBinding>inflateInternal(inflater, R.layout.adapter_item_hots_carousel_async_root, root, attachToRoot, component);
  }

  /**
   * The call inflate(inflater, null) resolves to the (LayoutInflater, Object) overload, inflating
   * without a parent and with attachToRoot false.
   */
  @NonNull
  public static AdapterItemHotsCarouselAsyncRootBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AdapterItemHotsCarouselAsyncRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemHotsCarouselAsyncRootBinding>inflateInternal(inflater, R.layout.adapter_item_hots_carousel_async_root, null, false, component);
  }

  /**
   * bind(view, null) picks the (View, Object) overload below instead of the inherited
   * three-argument bind.
   */
  public static AdapterItemHotsCarouselAsyncRootBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Finds the binding for a view built from R.layout.adapter_item_hots_carousel_async_root and
   * casts it to this type.
   */
  @Deprecated
  public static AdapterItemHotsCarouselAsyncRootBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemHotsCarouselAsyncRootBinding)bind(component, view, R.layout.adapter_item_hots_carousel_async_root);
  }
}
