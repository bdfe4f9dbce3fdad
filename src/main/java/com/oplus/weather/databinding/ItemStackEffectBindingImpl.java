/*
 * Concrete binding for the stack-effect item in which the root is itself the animation view, so
 * mapBindings fills one slot and needs no id table. setVariable routes variable id 4 to setItem,
 * which only stores the item. setItem sets no dirty bit and requests no rebind, and
 * executeBindings only clears the flags, so nothing here writes the item to the view.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemStackEffectBindingImpl extends ItemStackEffectBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both are null: there are no included layouts and no untagged views with ids to map.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All bits stay set until the first executeBindings, so the binding reports pending work from
   * the start.
   */
  private long mDirtyFlags = -1L;
  public ItemStackEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemStackEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.oplus.anim.EffectiveAnimationView) bindings[0]
        );
    // Clears the tag left on the root once mapping is done.
    this.stackEffectLv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation; requestRebind then schedules a pass.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the only variable handled; any other id returns false, so the caller knows it was
    // not accepted.
    if (4 == variableId) {
      setItem((com.oplus.weather.main.view.itemview.StackEffectItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void setItem(@Nullable com.oplus.weather.main.view.itemview.StackEffectItem Item) {
    this.mItem = Item;
  }
}
