/*
 * Binds the cctv item layout, mapping only its root container with no includes or id lookups.
 * setItem and setVariable with id 4 store the item. The dirty bit 0x2 set by invalidateAll is the
 * only pending work, and executeBindings clears it without updating any view. hasPendingBindings
 * is therefore true from construction until the first pass.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterCctvRootBindingImpl extends AdapterCctvRootBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // With both tables null, mapBindings fills the one-slot array with just the root.
    sIncludes = null;
    sViewsWithIds = null;
  }

  public AdapterCctvRootBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AdapterCctvRootBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Clears the root's layout tag, and setRootTag records this binding on the root so bind can
    // return it.
    this.weatherEffectContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Variable id 4 is the only one accepted. Other ids return false and do not touch the item.
    if (4 == variableId) {
      setItem((com.oplus.weather.main.view.itemview.MeteorologyItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.oplus.weather.main.view.itemview.MeteorologyItem Item) {
    // Keeps the item for getItem, without setting a dirty bit or requesting a rebind.
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No view reads the item. Zeroing the flags ends the pending state until invalidateAll runs
    // again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
