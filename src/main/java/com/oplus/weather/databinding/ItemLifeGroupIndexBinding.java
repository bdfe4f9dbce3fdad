/*
 * Declares the view holder for the life-index item layout. It keeps references to the container,
 * icon and text views, plus the LifeGroupChildItem that the subclass copies into them. Every
 * static inflate and bind overload ends in the data binding library, which inflates or attaches
 * item_life_group_index and returns the concrete subclass. Overloads without a component pass null
 * for it. Callers then hand an item to setItem, and the subclass schedules the view update.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.LifeGroupChildItem;

public abstract class ItemLifeGroupIndexBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView value;

  /**
   * Holds the item from the last setItem call. getItem returns it, and the subclass reads it on
   * each rebind. It stays null until an item is set.
   */
  @Bindable
  protected LifeGroupChildItem mItem;

  public ItemLifeGroupIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView imageView, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.imageView = imageView;
    this.value = value;
  }

  /**
   * The subclass stores the item, marks it changed and requests a rebind. Null is accepted, and
   * the next bind then clears the listener, icon and text.
   */
  public abstract void setItem(@Nullable LifeGroupChildItem item);

  @Nullable
  public LifeGroupChildItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLifeGroupIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemLifeGroupIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both three-argument paths end here. The inflated view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemLifeGroupIndexBinding>inflateInternal(inflater, R.layout.item_life_group_index, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLifeGroupIndexBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemLifeGroupIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ItemLifeGroupIndexBinding>inflateInternal(inflater, R.layout.item_life_group_index, null, false, component);
  }

  public static ItemLifeGroupIndexBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemLifeGroupIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from item_life_group_index. The cast assumes
    // the view came from that layout.
    return (ItemLifeGroupIndexBinding)bind(component, view, R.layout.item_life_group_index);
  }
}
