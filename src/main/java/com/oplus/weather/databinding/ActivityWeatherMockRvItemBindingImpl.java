/*
 * Concrete binding for the mock list item layout. The constructor scans the tree into three slots,
 * passes slot 2 as line and slot 1 as tv, and keeps slot 0, the root ConstraintLayout, in a
 * private field. Nothing is observed or bound, so the dirty flag only marks the first pass as
 * pending.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ActivityWeatherMockRvItemBindingImpl extends ActivityWeatherMockRvItemBinding {

  @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
    private static final SparseIntArray sViewsWithIds;
  static {
        // tv and line are found by id into slots 1 and 2; slot 0, the root, is found by its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv, 1);
        sViewsWithIds.put(R.id.line, 2);
    }
  // views
  @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // control flags
  private long mDirtyFlags = -1L;

  public ActivityWeatherMockRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

  private ActivityWeatherMockRvItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // 0 observed fields. The base constructor takes line first, so slot 2 is passed before
        // slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag from the scan. setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public void invalidateAll() {

      synchronized (this) {
          // A single bit is enough since nothing varies; hasPendingBindings reports it until
          // executeBindings clears it.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change reaches this method.
        return false;
  }


  @Override
  public void executeBindings() {
      // No view takes data, so a pass only clears the flag.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
