/*
 * Declares the typed binding for the expanded life-index layout. It has the same two public views
 * as the life-index binding, an image and a value text, but inflates its own layout resource. It
 * keeps the bound LifeIndexItem in mItem. inflate creates the layout, bind wraps one already
 * inflated, and each short overload supplies the default binding component before delegating.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.LifeIndexItem;

public abstract class ItemLifeIndexExpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView value;

  /**
   * Holds the item last passed to setItem. It is null before any call and after binding null.
   */
  public LifeIndexItem mItem;

  public ItemLifeIndexExpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.value = value;
  }

  /**
   * The generated subclass implements this. It stores the item and schedules executeBindings
   * instead of touching the views here.
   */
  public abstract void setItem(@Nullable LifeIndexItem item);

  @Nullable
  public LifeIndexItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLifeIndexExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLifeIndexExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<ItemLifeIndexExpBinding>inflateInternal(inflater, R.layout.item_life_index_exp, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLifeIndexExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLifeIndexExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a view with no parent, which the caller must attach itself.
    return ViewDataBinding.<ItemLifeIndexExpBinding>inflateInternal(inflater, R.layout.item_life_index_exp, null, false, component);
  }

  public static ItemLifeIndexExpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLifeIndexExpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from the expanded life-index layout.
    return (ItemLifeIndexExpBinding)bind(component, view, R.layout.item_life_index_exp);
  }
}
