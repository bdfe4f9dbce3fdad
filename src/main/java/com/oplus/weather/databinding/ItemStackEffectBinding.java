/*
 * Declares the typed binding for the stack-effect item layout. It holds the layout's single
 * animation view and the Bindable item field, and leaves setItem to a concrete subclass. Every
 * inflate overload ends in inflateInternal with R.layout.item_stack_effect, and the bind overloads
 * attach to a view already inflated from that layout. The overloads without a component argument
 * forward null to the ones that take it.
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

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.StackEffectItem;

public abstract class ItemStackEffectBinding extends ViewDataBinding {
  /**
   * Final, so it keeps the view passed at construction for the binding's whole lifetime.
   */
  @NonNull
  public final EffectiveAnimationView stackEffectLv;

  /**
   * Read through getItem; only a subclass's setItem assigns it.
   */
  @Bindable
  protected StackEffectItem mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * shown passes 0.
   */
  public ItemStackEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EffectiveAnimationView stackEffectLv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stackEffectLv = stackEffectLv;
  }

  public abstract void setItem(@Nullable StackEffectItem item);

  @Nullable
  public StackEffectItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemStackEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ItemStackEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates item_stack_effect into root, attaching it only when attachToRoot is true, and
    // returns the binding for the new view tree.
    return ViewDataBinding.<ItemStackEffectBinding>inflateInternal(inflater, R.layout.item_stack_effect, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStackEffectBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ItemStackEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a parent.
    return ViewDataBinding.<ItemStackEffectBinding>inflateInternal(inflater, R.layout.item_stack_effect, null, false, component);
  }

  public static ItemStackEffectBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemStackEffectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_stack_effect, because the lookup is keyed to that layout id.
    return (ItemStackEffectBinding)bind(component, view, R.layout.item_stack_effect);
  }
}
