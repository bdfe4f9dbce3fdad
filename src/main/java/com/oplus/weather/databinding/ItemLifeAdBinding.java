/*
 * Declares the typed view holder for the item_life_ad layout. It exposes the ad icon and its
 * enclosing constraint layout as public fields and keeps the bound LifeAdItem in mItem. Its static
 * inflate and bind methods pass this layout's resource id to ViewDataBinding, which builds the
 * concrete subclass that fills the views. The item is set through that subclass's setItem and read
 * back with getItem.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.LifeAdItem;

public abstract class ItemLifeAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ConstraintLayout adWithImageGroup;

  /**
   * setItem in the subclass writes this and flags it dirty, and executeBindings reads it from
   * here.
   */
  @Bindable
  protected LifeAdItem mItem;

  @SuppressWarnings("unchecked")
  public ItemLifeAdBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ImageView adIcon, ConstraintLayout adWithImageGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIcon = adIcon;
    this.adWithImageGroup = adWithImageGroup;
  }

  public abstract void setItem(@Nullable LifeAdItem item);

  @Nullable
  public LifeAdItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLifeAdBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Uses a null component and no parent, so the returned root is detached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemLifeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot is honoured only when root is non-null. The component passed on is null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemLifeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLifeAdBinding>inflateInternal(inflater, R.layout.item_life_ad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLifeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLifeAdBinding>inflateInternal(inflater, R.layout.item_life_ad, null, false, component);
  }

  public static ItemLifeAdBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view tree instead of inflating one, passing item_life_ad's id so
    // the matching binding is created.
    return bind(view, null);
  }

  @Deprecated
  public static ItemLifeAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLifeAdBinding)bind(component, view, R.layout.item_life_ad);
  }
}
