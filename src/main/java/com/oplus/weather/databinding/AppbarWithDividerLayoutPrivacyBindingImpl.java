/*
 * Turns an inflated privacy app bar layout into its binding and keeps the minimal dirty-flag
 * bookkeeping that ViewDataBinding expects. The constructor collects the views with mapBindings,
 * hands them to the base class in its argument order, puts this binding on the root through
 * setRootTag and marks the binding dirty. There are no variables and no observed fields, so
 * setVariable, onFieldChange and executeBindings change no view.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;

/**
 * Three slots: the root app bar (0), the toolbar (1) and the divider line (2). Nothing is bound,
 * so executeBindings only clears the flags; the including layout runs it through
 * executeBindingsOn.
 */
public class AppbarWithDividerLayoutPrivacyBindingImpl extends AppbarWithDividerLayoutPrivacyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These numbers are indexes into the array that mapBindings returns. The root always takes
    // index 0 and has no entry here.
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.divider_line, 2);
  }

  public AppbarWithDividerLayoutPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A slot count of 3 covers the root and the two ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AppbarWithDividerLayoutPrivacyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor's order is appbarLayout, dividerLine, toolBar, so index 2 comes before
    // index 1.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[0]
        , (View) bindings[2]
        , (COUIToolbar) bindings[1]
        );
    this.appbarLayout.setTag(null);
    setRootTag(root);
    // Leaves flag 0x1 set so that hasPendingBindings reports work until the first executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Zeroing the flags under the lock is all a rebind does here. After it, hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
