/*
 * Builds the search result panel binding, including the nested binding for the empty icon layout
 * included inside emptyContainer. Invalidation, pending checks, lifecycle owner changes and
 * rebinds are each forwarded to that nested binding, so the two stay in step. The nested binding
 * is also watched as local field 0, and a change in it sets the dirty bit 0x1. The whole layout is
 * invalidated through bit 0x2.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;

public class SearchResultPanelBindingImpl extends SearchResultPanelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sizes the include table for the 8 binding slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // States that the view in slot 1 (emptyContainer) includes layout_search_result_empty_icon,
    // whose binding goes into slot 2.
    sIncludes.setIncludes(1, 
            new String[]{"layout_search_result_empty_icon"},
            new int[]{2},
            new int[]{R.layout.layout_search_result_empty_icon});
    // Maps ids to slots 3 to 7. For example, R.id.loading_tips maps to 7, which becomes the
    // loadingTips TextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.resultList, 3);
    sViewsWithIds.put(R.id.search_result_empt_tips, 4);
    sViewsWithIds.put(R.id.loadingContainer, 5);
    sViewsWithIds.put(R.id.color_loading_view, 6);
    sViewsWithIds.put(R.id.loading_tips, 7);
  }

  private long mDirtyFlags = -1L;

  public SearchResultPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates 8 slots: slot 0 is the root, 1 and 2 are the container and its include, and 3 to 7
    // are the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SearchResultPanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for the nested binding, which onFieldChange
    // watches.
    super(bindingComponent, root, 1
      , (EffectiveAnimationView) bindings[6]
      , (LinearLayout) bindings[1]
      , (LinearLayout) bindings[5]
      , (TextView) bindings[7]
      , (RelativeLayout) bindings[0]
      , (COUIRecyclerView) bindings[3]
      , (TextView) bindings[4]
      , (LayoutSearchResultEmptyIconBinding) bindings[2]
      );
    this.emptyContainer.setTag(null);
    this.resultContainer.setTag(null);
    // Registers the nested binding as a child, so rebinds and lifecycle changes reach it.
    setContainedBinding(this.searchResultEmpty);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation, apart from the 0x1 bit that a change in the nested
        // binding sets.
        mDirtyFlags = 0x2L;
    }
    // Also invalidates the nested binding, so a full rebind refreshes its views too.
    searchResultEmpty.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The panel counts as pending if only the nested binding has work left to do.
    if (searchResultEmpty.hasPendingBindings()) {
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
    // Passes the owner down so the nested binding observes the same lifecycle.
    searchResultEmpty.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the nested empty icon binding. Other ids are not watched and return false.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchResultEmpty((LayoutSearchResultEmptyIconBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchResultEmpty(
      LayoutSearchResultEmptyIconBinding SearchResultEmpty,
      int fieldId) {
    switch (fieldId) {
      // field id 0 means the whole included binding changed
      case 0: {
        synchronized(this) {
          // Sets bit 0x1 and returns true, so the change leads to a rebind.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears all bits first, so a change during the nested rebind marks the binding dirty again.
      mDirtyFlags = 0;
    }
    executeBindingsOn(searchResultEmpty);
  }
}
