/*
 * Concrete binding for the open sources layout, wiring in an included app bar layout as a child
 * binding. mapBindings fills four slots: slot 0 is the root, slot 1 the app bar binding, slot 2
 * the nested scroll view and slot 3 the text view. Invalidation, pending checks, the lifecycle
 * owner and execution all pass through to the child. A change the child reports as local field 0
 * sets bit 0x1L.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.oplus.weather.R;

public class ActivityOpenSourcesBindingImpl extends ActivityOpenSourcesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // setIncludes(0, ...) places the include under the root in slot 0 and stores its binding in
    // slot 1; the 4 is the total number of slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
            new String[] {"appbar_with_divider_layout_privacy"},
            new int[] {1},
            new int[] {R.layout.appbar_with_divider_layout_privacy});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.text_content, 3);
  }

  // views
  @NonNull
  private final CoordinatorLayout rootLayout;

  public ActivityOpenSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 must cover slot 0 through the highest id slot, 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityOpenSourcesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Here the slots are passed in slot order (1, 2, 3), matching the superclass parameters.
    super(bindingComponent, root, 1
        , (com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBinding) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Registers appbar as a child of this binding.
    setContainedBinding(this.appbar);

    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2L is flag 1, the whole-layout bit; 0x1L is kept for changes reported by appbar.
            mDirtyFlags = 0x2L;
    }
    // Invalidates the child as well, so it rebinds in the same pass.
    appbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in appbar counts as pending here, even when this binding's own flags are zero.
    if (appbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the child the same lifecycle owner as this binding.
    this.appbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the appbar child; any other id returns false.
      case 0 :
        return onChangeAppbar((com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppbar(AppbarWithDividerLayoutPrivacyBinding Appbar, int fieldId) {
    // field id 0 means the whole included binding changed
    if (fieldId == 0) {
      synchronized(this) {
        // OR preserves bits already set, for example 0x2L after invalidateAll.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared first, then appbar's pending bindings run.
    executeBindingsOn(appbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appbar
      flag 1 (0x2L): null
    flag mapping end*/
}
