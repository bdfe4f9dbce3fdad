/*
 * Binds the future-day forecast card to a FutureDayWeatherItem, reading only its ObservableBoolean
 * isLineChartSupported to set the toggle container's visibility. setItem stores the item, raises
 * flag 0x2 and schedules a rebind. executeBindings then registers the observable in local field
 * slot 0 and writes the visibility. When that observable changes, onFieldChange raises flag 0x1,
 * and invalidateAll raises 0x4. Any of the three bits leads to the same recomputation, so the
 * visibility always follows the current item and its current observable.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.segmentbutton.COUISegmentButtonLayout;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem;

/**
 * The only bound value is the visibility of the list/chart toggle, shown while
 * item.isLineChartSupported is set. The pager, card and segment buttons are driven by
 * FutureDayWeatherItem itself.
 */
public class ItemFutureDayWeatherBindingImpl extends ItemFutureDayWeatherBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the card root.
    sViewsWithIds.put(R.id.line_chart_toggle_container, 1);
    sViewsWithIds.put(R.id.future_day_card_view_constraint_layout, 2);
    sViewsWithIds.put(R.id.future_day_header, 3);
    sViewsWithIds.put(R.id.daily_forecast_title, 4);
    sViewsWithIds.put(R.id.segment_buttons_small, 5);
    sViewsWithIds.put(R.id.divider_line, 6);
    sViewsWithIds.put(R.id.daily_pager, 7);
  }

  /**
   * All 64 bits start set. The field initializer runs right after the super call, and the
   * constructor's invalidateAll then narrows the flags to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemFutureDayWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots: the root at index 0 plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemFutureDayWeatherBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot: slot 0 observes item.isLineChartSupported.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        , (View) bindings[6]
        , (COUICardView) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (COUISegmentButtonLayout) bindings[5]
        );
    this.futureDayCardView.setTag(null);
    // The tags of both the root and the toggle container are reset before setRootTag places this
    // binding on the root.
    this.lineChartToggleContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Id 4 is the item variable, and it is the same id that setItem reports through
    // notifyPropertyChanged. Any other id returns false.
    if (4 == variableId) {
      setItem((FutureDayWeatherItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable FutureDayWeatherItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies the property-change callbacks registered on this binding that variable 4 changed.
    notifyPropertyChanged(4);
    // requestRebind schedules executeBindings for a later frame rather than running it inline.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the slot filled by updateRegistration(0, ...) in executeBindings.
      case 0 :
        return onChangeItemIsLineChartSupported((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemIsLineChartSupported(ObservableBoolean ItemIsLineChartSupported,
      int fieldId) {
    // fieldId 0 is what ObservableBoolean.set sends through notifyChange. Returning true makes
    // ViewDataBinding request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing the flags under the lock means a change that arrives during this
      // pass sets new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FutureDayWeatherItem item = mItem;
    ObservableBoolean itemIsLineChartSupported = null;
    boolean itemIsLineChartSupportedGet = false;
    int lineChartToggleContainerVisibility = 0;

    // 0x7 covers all three flags. Example: after setItem the flags are 0x2, and 0x2 & 0x7 = 2, so
    // the block runs.
    if ((dirtyFlags & 0x7L) != 0) {

      if (item != null) {
        // read item.isLineChartSupported
        itemIsLineChartSupported = item.isLineChartSupported();
      }
      // Registering null drops the previous observable, so once the item is null or holds a
      // different observable, the old one stops triggering rebinds.
      updateRegistration(0, itemIsLineChartSupported);

      if (itemIsLineChartSupported != null) {
        // read item.isLineChartSupported.get()
        itemIsLineChartSupportedGet = itemIsLineChartSupported.get();
      }
      // A missing item or observable hides the toggle.
      lineChartToggleContainerVisibility = itemIsLineChartSupportedGet ? View.VISIBLE : View.GONE;
    }
    // The same mask is tested again, so the view is written only in a pass that recomputed the
    // value.
    if ((dirtyFlags & 0x7L) != 0) {
      this.lineChartToggleContainer.setVisibility(lineChartToggleContainerVisibility);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item.isLineChartSupported
      flag 1 (0x2L): item
      flag 2 (0x4L): null
  flag mapping end*/
}
