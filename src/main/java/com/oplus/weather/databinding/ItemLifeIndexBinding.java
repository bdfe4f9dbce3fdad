/*
 * Declares the typed binding for the life-index card layout. It exposes the icon image and the
 * value text as fields fixed at construction, and keeps the bound LifeIndexItem in mItem.
 * Instances come from the inflate overloads, which create the layout, or from bind, which wraps a
 * view already inflated from it. The short overloads pass the default binding component to the
 * longer ones, and the subclass implements setItem.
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

public abstract class ItemLifeIndexBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView value;

  /**
   * Holds the last item given to setItem, or null. getItem returns it unchanged.
   */
  public LifeIndexItem mItem;

  public ItemLifeIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.value = value;
  }

  /**
   * The implementation records the item and requests a rebind, so the views change on the next
   * binding pass rather than inside this call.
   */
  public abstract void setItem(@Nullable LifeIndexItem item);

  @Nullable
  public LifeIndexItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated card to root only when attachToRoot is true.
    return ViewDataBinding.<ItemLifeIndexBinding>inflateInternal(inflater, R.layout.item_life_index, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent, so the caller must add the root view itself.
    return ViewDataBinding.<ItemLifeIndexBinding>inflateInternal(inflater, R.layout.item_life_index, null, false, component);
  }

  public static ItemLifeIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLifeIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from the life-index layout.
    return (ItemLifeIndexBinding)bind(component, view, R.layout.item_life_index);
  }
}
