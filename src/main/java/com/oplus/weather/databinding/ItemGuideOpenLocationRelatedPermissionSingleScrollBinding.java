/*
 * Declares the typed handle for the single-line scrolling variant of the permission-guide row. It
 * exposes the marquee tips view and holds the bound item, which a concrete subclass uses for root
 * spacing. The static inflate methods create the view tree from this variant's layout resource,
 * and bind adopts a view already inflated from it. Either way, the library picks the
 * implementation class. setItem is left to that class; getItem returns the last stored item or
 * null.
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

import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem;

public abstract class ItemGuideOpenLocationRelatedPermissionSingleScrollBinding extends ViewDataBinding {
  @NonNull
  public final COUIMarqueeTopTips topScrollSingle;

  @Bindable
  protected GuideOpenLocationRelatedPermissionItem mItem;

  public ItemGuideOpenLocationRelatedPermissionSingleScrollBinding(Object _bindingComponent,
      View _root, int _localFieldCount, COUIMarqueeTopTips topScrollSingle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topScrollSingle = topScrollSingle;
  }

  public abstract void setItem(@Nullable GuideOpenLocationRelatedPermissionItem item);

  @Nullable
  public GuideOpenLocationRelatedPermissionItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The looked-up default component is unused; null is forwarded as the component argument.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passes attachToRoot through unchanged, so attaching to root is decided the same way
    // LayoutInflater decides it.
    return ViewDataBinding.<ItemGuideOpenLocationRelatedPermissionSingleScrollBinding>inflateInternal(inflater, R.layout.item_guide_open_location_related_permission_single_scroll, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attach set to false builds a detached tree whose top view gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemGuideOpenLocationRelatedPermissionSingleScrollBinding>inflateInternal(inflater, R.layout.item_guide_open_location_related_permission_single_scroll, null, false, component);
  }

  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemGuideOpenLocationRelatedPermissionSingleScrollBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this variant's layout id on an existing view and casts it to this
    // type.
    return (ItemGuideOpenLocationRelatedPermissionSingleScrollBinding)bind(component, view, R.layout.item_guide_open_location_related_permission_single_scroll);
  }
}
