/*
 * Declares the view holder for a managed-location row: a delete icon and two text views for a
 * location's name and address. It has no bound data variables. Each inflate and bind overload ends
 * in the data binding library for the item_location_management layout and returns the concrete
 * subclass. Overloads without a component pass null for it. The views are public final fields so
 * that callers can reach them.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.weather.R;

public abstract class ItemLocationManagementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final COUITextView tvLocationAddress;

  @NonNull
  public final COUITextView tvLocationName;

  /**
   * Receives the views already found in the inflated layout. The subclass must pass the icon,
   * address view and name view in exactly this order.
   */
  public ItemLocationManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, COUITextView tvLocationAddress,
      COUITextView tvLocationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationName = tvLocationName;
  }

  @NonNull
  public static ItemLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_location_management under root. The view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemLocationManagementBinding>inflateInternal(inflater, R.layout.item_location_management, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocationManagementBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemLocationManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches. The caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemLocationManagementBinding>inflateInternal(inflater, R.layout.item_location_management, null, false, component);
  }

  public static ItemLocationManagementBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemLocationManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view from item_location_management. The cast assumes the view
    // was inflated from that layout.
    return (ItemLocationManagementBinding)bind(component, view, R.layout.item_location_management);
  }
}
