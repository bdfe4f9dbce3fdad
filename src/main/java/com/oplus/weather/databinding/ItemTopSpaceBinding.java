/*
 * Abstract binding type for the item_top_space layout, which holds a TopSpaceItem in mItem and
 * leaves storing it to subclasses through setItem. The static inflate overloads create a new view
 * tree and its binding, and bind attaches a binding to a view that is already inflated.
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

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.TopSpaceItem;

public abstract class ItemTopSpaceBinding extends ViewDataBinding {
  @NonNull
  public static ItemTopSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the component-less overloads and the deprecated ones end
    // in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemTopSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_top_space and returns the binding built for it. With attachToRoot
    // false, the root only supplies layout parameters.
    return ViewDataBinding.<ItemTopSpaceBinding>inflateInternal(inflater, R.layout.item_top_space, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTopSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemTopSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTopSpaceBinding>inflateInternal(inflater, R.layout.item_top_space, null, false, component);
  }

  public static ItemTopSpaceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemTopSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_top_space.
    return (ItemTopSpaceBinding)bind(component, view, R.layout.item_top_space);
  }

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the Impl passes 1 for
   * the spaceHeight LiveData.
   */
  public ItemTopSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public TopSpaceItem getItem() {
    return this.mItem;
  }

  public abstract void setItem(@Nullable TopSpaceItem item);

  @Bindable
  protected TopSpaceItem mItem;
}
