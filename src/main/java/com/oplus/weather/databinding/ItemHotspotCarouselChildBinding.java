/*
 * Declares the typed handle for one child page of the hotspot carousel. It exposes two text views
 * found by id and holds a bindable item behind a getter; setting the item is left to a concrete
 * subclass. Instances come from the static inflate methods, which use the child layout resource,
 * or from bind on an existing view inflated from that layout.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.HotspotCarouselChildItem;

public abstract class ItemHotspotCarouselChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivTemp;

  @NonNull
  public final TextView ivTime;

  @Bindable
  protected HotspotCarouselChildItem mItem;

  public ItemHotspotCarouselChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ivTemp, TextView ivTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTemp = ivTemp;
    this.ivTime = ivTime;
  }

  public abstract void setItem(@Nullable HotspotCarouselChildItem item);

  @Nullable
  public HotspotCarouselChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHotspotCarouselChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lookup has no effect on the result; null is what gets passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemHotspotCarouselChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attach decision follows LayoutInflater: a non-null root together with attachToRoot true
    // adds the tree to root.
    return ViewDataBinding.<ItemHotspotCarouselChildBinding>inflateInternal(inflater, R.layout.item_hotspot_carousel_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotspotCarouselChildBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemHotspotCarouselChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the child tree without a parent, so the caller attaches it later.
    return ViewDataBinding.<ItemHotspotCarouselChildBinding>inflateInternal(inflater, R.layout.item_hotspot_carousel_child, null, false, component);
  }

  public static ItemHotspotCarouselChildBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemHotspotCarouselChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the child layout id on an already inflated view and casts it to
    // this type.
    return (ItemHotspotCarouselChildBinding)bind(component, view, R.layout.item_hotspot_carousel_child);
  }
}
