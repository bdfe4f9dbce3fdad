/*
 * Abstract data binding for the item_future_15 layout. It holds the root LinearLayout and the
 * bound Future15Item. Each static factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_future_15, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setItem is left to the concrete subclass,
 * ItemFuture15BindingImpl, which turns the item into view updates.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.Future15Item;

public abstract class ItemFuture15Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout future15Content;

  @Bindable
  public Future15Item mItem;

  public ItemFuture15Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout future15Content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.future15Content = future15Content;
  }

  public abstract void setItem(@Nullable Future15Item item);

  @Nullable
  public Future15Item getItem() {
    return mItem;
  }

  @NonNull
  public static ItemFuture15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuture15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated row is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ItemFuture15Binding>inflateInternal(inflater, R.layout.item_future_15, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFuture15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuture15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the view is neither attached nor given parent layout params.
    return ViewDataBinding.<ItemFuture15Binding>inflateInternal(inflater, R.layout.item_future_15, null, false, component);
  }

  @NonNull
  public static ItemFuture15Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFuture15Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_future_15, which is the layout id passed here.
    return (ItemFuture15Binding)bind(component, view, R.layout.item_future_15);
  }
}
