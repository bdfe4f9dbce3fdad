/*
 * Abstract binding for the item_embed_binding layout. It exposes an EmbedRecyclerView and a
 * bindable EmbedBindingItem that subclasses set through setItem. The static inflate and bind
 * overloads hand the layout id to ViewDataBinding to obtain the concrete binding, and the
 * non-deprecated ones delegate with a null component.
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
import com.oplus.weather.main.view.itemview.EmbedBindingItem;
import com.oplus.weather.widget.EmbedRecyclerView;

public abstract class ItemEmbedBindingBinding extends ViewDataBinding {
  /**
   * The only view this type exposes; the subclass passes it into the constructor.
   */
  @NonNull
  public final EmbedRecyclerView embedRecyclerView;

  @Bindable
  protected EmbedBindingItem mItem;

  /**
   * Stores the recycler view after the superclass records the root and the count of observed local
   * fields.
   */
  public ItemEmbedBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmbedRecyclerView embedRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.embedRecyclerView = embedRecyclerView;
  }

  /**
   * Implemented by the generated subclass, which decides whether a new item triggers a rebind.
   */
  public abstract void setItem(@Nullable EmbedBindingItem item);

  @Nullable
  public EmbedBindingItem getItem() {
    // Returns null until setItem has been called.
    return mItem;
  }

  @NonNull
  public static ItemEmbedBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded and null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemEmbedBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ItemEmbedBindingBinding>inflateInternal(inflater, R.layout.item_embed_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmbedBindingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the view has no parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemEmbedBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, which is equivalent to attachToRoot false.
    return ViewDataBinding.<ItemEmbedBindingBinding>inflateInternal(inflater, R.layout.item_embed_binding, null, false, component);
  }

  public static ItemEmbedBindingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemEmbedBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_embed_binding and casts the generic result to this type.
    return (ItemEmbedBindingBinding)bind(component, view, R.layout.item_embed_binding);
  }
}
