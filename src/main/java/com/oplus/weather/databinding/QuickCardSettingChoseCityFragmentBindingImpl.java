/*
 * Builds the concrete binding for the "choose city" layout. It maps view ids to fixed slots in an
 * array, then passes the array entries, cast to the right types, to the parent constructor. The
 * layout has no variables or observed fields, so a rebind only forwards to the search result
 * stub's binding once that stub is inflated. mDirtyFlags is the only state that a rebind shares,
 * and it is guarded by the instance lock.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.weather.R;
import com.oplus.weather.widget.OverScrollWrapper;

public class QuickCardSettingChoseCityFragmentBindingImpl extends QuickCardSettingChoseCityFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rv_mine_city, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.search_result_view, 3);
    sViewsWithIds.put(R.id.appbar_layout, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.ll_searchView, 6);
    sViewsWithIds.put(R.id.ll_arrow_back, 7);
    sViewsWithIds.put(R.id.searchView, 8);
    sViewsWithIds.put(R.id.divider, 9);
  }

  /**
   * -1 sets every bit, so the binding starts out as dirty. The constructor's invalidateAll then
   * narrows this to 0x1. Any nonzero value means bindings are pending.
   */
  private long mDirtyFlags = -1L;

  public QuickCardSettingChoseCityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates 10 slots: the root in slot 0 plus the 9 ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private QuickCardSettingChoseCityFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The local field count is 0 because nothing here is observed. bindings[0] is the root
    // CoordinatorLayout.
    super(bindingComponent, root, 0
      , (AppBarLayout) bindings[4]
      , (CoordinatorLayout) bindings[0]
      , (View) bindings[9]
      , (LinearLayout) bindings[7]
      , (LinearLayout) bindings[6]
      , (COUIRecyclerView) bindings[1]
      , (OverScrollWrapper) bindings[2]
      , new ViewStubProxy((ViewStub) bindings[3])
      , (COUISearchViewAnimate) bindings[8]
      , (COUIToolbar) bindings[5]
      );
    // Clears the marker tag that mapBindings used to find the root, which frees the view's tag.
    this.coordinatorLayout.setTag(null);
    // Makes this binding the parent of the stub, so a binding created when the stub inflates is
    // tied to this one.
    this.searchResultView.setContainingBinding(this);
    // Stores this binding on the root, so a later bind(root) returns this instance instead of a
    // new one.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps writes to the flags from racing with the clear in executeBindings.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flags before the forward, so a change that arrives during the rebind sets them
   * again and is not lost.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // the stub may not be inflated yet
    if (this.searchResultView.getBinding() != null) {
        executeBindingsOn(this.searchResultView.getBinding());
    }
  }
}
