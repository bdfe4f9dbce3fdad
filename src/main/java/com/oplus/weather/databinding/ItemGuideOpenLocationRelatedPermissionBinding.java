/*
 * Declares the typed handle for the permission-guide row layout. It exposes the top tips view as a
 * final field and holds the bound item, which a concrete subclass turns into padding and margin on
 * the root. Callers get an instance in one of two ways: the static inflate methods build the view
 * tree from the layout resource, and bind wraps a view already inflated from that layout. In both
 * cases the library chooses the concrete subclass. After that, setItem stores the item and
 * schedules a rebind, and getItem returns whatever was stored last.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem;

public abstract class ItemGuideOpenLocationRelatedPermissionBinding extends ViewDataBinding {
  @NonNull
  public final COUIDefaultTopTips topMultiText;

  @Bindable
  protected GuideOpenLocationRelatedPermissionItem mItem;

  public ItemGuideOpenLocationRelatedPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIDefaultTopTips topMultiText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topMultiText = topMultiText;
  }

  public abstract void setItem(@Nullable GuideOpenLocationRelatedPermissionItem item);

  @Nullable
  public GuideOpenLocationRelatedPermissionItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGuideOpenLocationRelatedPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its result dropped; the overload below then receives
    // null, so no custom binding component takes part.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new tree is added to root; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ItemGuideOpenLocationRelatedPermissionBinding>inflateInternal(inflater, R.layout.item_guide_open_location_related_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGuideOpenLocationRelatedPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemGuideOpenLocationRelatedPermissionBinding>inflateInternal(inflater, R.layout.item_guide_open_location_related_permission, null, false, component);
  }

  public static ItemGuideOpenLocationRelatedPermissionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the layout id to pick the matching concrete binding for an existing view, then narrows
    // the result to this type.
    return (ItemGuideOpenLocationRelatedPermissionBinding)bind(component, view, R.layout.item_guide_open_location_related_permission);
  }
}
