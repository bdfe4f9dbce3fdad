/*
 * Concrete binding for the meteorological setting layout, wiring in an included app bar layout as
 * a child binding. mapBindings fills a three-slot array: slot 0 is the root, slot 1 the included
 * binding and slot 2 the recycler view. Invalidation, pending checks, the lifecycle owner and
 * execution all pass through to the appbar child. A change the child reports as local field 0 sets
 * bit 0x1L.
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

public class ActivityMeteorologicalSettingBindingImpl extends ActivityMeteorologicalSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    // setIncludes(0, ...) places the include under the view in slot 0, the root, and puts its
    // binding in slot 1; the 3 is the array size.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"appbar_with_divider_layout"},
            new int[] {1},
            new int[] {R.layout.appbar_with_divider_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  // views
  @NonNull
  private final CoordinatorLayout rootLayout;

  public ActivityMeteorologicalSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityMeteorologicalSettingBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field, the appbar child as field 0, which is the case onFieldChange handles.
    super(bindingComponent, root, 1
        , (com.oplus.weather.databinding.AppbarWithDividerLayoutBinding) bindings[1]
        , (androidx.recyclerview.widget.COUIRecyclerView) bindings[2]
        );
    // Registers appbar as a child of this binding so the two are tied together.
    setContainedBinding(this.appbar);

    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2L is flag 1, the whole-layout bit; 0x1L stays reserved for changes reported by
            // appbar.
            mDirtyFlags = 0x2L;
    }
    // Invalidates the child too, so its views refresh in the same rebind.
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
    // Reports pending when only the child has work, even if this binding's own flags are clear.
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
    // Gives the child the same lifecycle owner so both bindings follow the same lifecycle.
    this.appbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is always the appbar child; any other id falls through to false.
      case 0 :
        return onChangeAppbar((com.oplus.weather.databinding.AppbarWithDividerLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppbar(AppbarWithDividerLayoutBinding Appbar, int fieldId) {
    // field id 0 means the whole included binding changed
    if (fieldId == 0) {
      synchronized(this) {
        // OR keeps any bit already set, such as 0x2L from invalidateAll.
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
    // The flags are cleared first, then the child's pending bindings run.
    executeBindingsOn(appbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appbar
      flag 1 (0x2L): null
    flag mapping end*/
}
