/*
 * Binds an HourlyWeatherItem to the item_hourly_weather card by passing the item to
 * ViewAdapter.setCardBackgroundColor whenever the item changes or the layout is invalidated. The
 * hourly list is found by its id through sViewsWithIds and gets no bound values here. setItem sets
 * bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the
 * lock before it updates the card.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.HourlyWeatherItem;
import com.oplus.weather.widget.HourlyRecyclerView;

public class ItemHourlyWeatherBindingImpl extends ItemHourlyWeatherBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the list into slot 1 of the bindings array, found by id; slot 0 is the root card, so
    // mapBindings needs 2 slots.
    sViewsWithIds.put(R.id.hourlyRecyclerView, 1);
  }

  private long mDirtyFlags = -1L;

  public ItemHourlyWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemHourlyWeatherBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (COUICardView) bindings[0], (HourlyRecyclerView) bindings[1]
    );
    // Only the root card is bound, so only its tag is cleared.
    this.couiCard.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the card's background is applied on the first pass even with no
    // item set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 4 is accepted; other ids return false.
    if (4 == variableId) {
      setItem((HourlyWeatherItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable HourlyWeatherItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags while holding the lock keeps a setItem made during binding for the next
      // pass.
      mDirtyFlags = 0;
    }
    HourlyWeatherItem item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {

      // Runs for a null item too; the item is passed on unchanged, so the adapter decides how a
      // null item is shown.
      ViewAdapter.setCardBackgroundColor(this.couiCard, 8, item, false);
    }
  }
}
