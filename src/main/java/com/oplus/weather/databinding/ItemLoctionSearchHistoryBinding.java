/*
 * Declares the view holder for a location search-history row: two text views for an address title
 * and description. It has no bound data variables. Every inflate and bind overload ends in the
 * data binding library for the item_loction_search_history layout and returns the concrete
 * subclass. Overloads without a component pass null for it. The views are exposed as public final
 * fields.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public abstract class ItemLoctionSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddressDesc;

  @NonNull
  public final TextView tvAddressTitle;

  /**
   * Receives the two views already resolved from the layout. The subclass passes the description
   * first and the title second, matching this parameter order.
   */
  public ItemLoctionSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAddressDesc, TextView tvAddressTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddressDesc = tvAddressDesc;
    this.tvAddressTitle = tvAddressTitle;
  }

  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_loction_search_history under root. It is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemLoctionSearchHistoryBinding>inflateInternal(inflater, R.layout.item_loction_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemLoctionSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches. The returned root must be added to a hierarchy
    // by the caller.
    return ViewDataBinding.<ItemLoctionSearchHistoryBinding>inflateInternal(inflater, R.layout.item_loction_search_history, null, false, component);
  }

  public static ItemLoctionSearchHistoryBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemLoctionSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from item_loction_search_history. The cast
    // assumes that layout.
    return (ItemLoctionSearchHistoryBinding)bind(component, view, R.layout.item_loction_search_history);
  }
}
