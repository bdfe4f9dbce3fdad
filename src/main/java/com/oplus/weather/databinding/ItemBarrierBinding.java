/*
 * Abstract binding type for the item_barrier layout, holding a BarrierItem in a bindable field
 * with a getter. The static inflate and bind overloads hand the layout id to ViewDataBinding,
 * which creates the concrete binding. The non-deprecated overloads delegate to the deprecated ones
 * with a null component.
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
import com.oplus.weather.main.view.itemview.BarrierItem;

public abstract class ItemBarrierBinding extends ViewDataBinding {
  @Bindable
  protected BarrierItem mItem;

  public ItemBarrierBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable BarrierItem item);

  @Nullable
  public BarrierItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component returned here is discarded, and null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which concrete binding to create; the result is cast to
    // this type.
    return ViewDataBinding.<ItemBarrierBinding>inflateInternal(inflater, R.layout.item_barrier, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, which means no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBarrierBinding>inflateInternal(inflater, R.layout.item_barrier, null, false, component);
  }

  public static ItemBarrierBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemBarrierBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already-inflated view of item_barrier and casts the result to this type.
    return (ItemBarrierBinding)bind(component, view, R.layout.item_barrier);
  }
}
