/*
 * Declares the binding for the search address item, which exposes a title and a description text
 * view and no bindable variables. The inflate and bind overloads all pass item_search_address to
 * the data binding library and return the implementation mapped to that layout.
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

public abstract class ItemSearchAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddressDesc;

  @NonNull
  public final TextView tvAddressTitle;

  /**
   * The description view comes first and the title second. The implementation passes its mapped
   * slots in this same order.
   */
  public ItemSearchAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddressDesc, TextView tvAddressTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddressDesc = tvAddressDesc;
    this.tvAddressTitle = tvAddressTitle;
  }

  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The null argument selects the two-argument Object overload, which inflates with no parent
    // and no attachment.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // If attachToParent is true the root is added to parent, so parent must then be non-null.
    return ViewDataBinding.<ItemSearchAddressBinding>inflateInternal(inflater, R.layout.item_search_address, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchAddressBinding>inflateInternal(inflater, R.layout.item_search_address, null, false, component);
  }

  public static ItemSearchAddressBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemSearchAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for item_search_address on this view and casts it to this type.
    return (ItemSearchAddressBinding)bind(component, view, R.layout.item_search_address);
  }
}
