/*
 * Concrete binding for the minutely rain card. The constructor collects the layout's views into a
 * five-slot array: the root card is at slot 0 and the others sit at the slots given by
 * sViewsWithIds. Dirty bit 0x1 marks a changed item and bit 0x2 marks a full invalidation.
 * executeBindings takes and clears these bits under a lock, then applies the card background
 * through ViewAdapter whenever either bit is set.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.MinutelyRainItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.widget.MinutelyRainBarChart;

public class ItemMinutelyRainCardBindingImpl extends ItemMinutelyRainCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. The root card has no entry here because
    // it always occupies slot 0, which makes five slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_minutely_rain_item, 1);
    sViewsWithIds.put(R.id.tv_rain_notice, 2);
    sViewsWithIds.put(R.id.image_jump_arrow, 3);
    sViewsWithIds.put(R.id.rain_intensity_bar_chart, 4);
  }

  /**
   * Starts with every bit set. The constructor then replaces it with 0x2 through invalidateAll.
   */
  private long mDirtyFlags = -1L;
  public ItemMinutelyRainCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills an array of 5 slots, using
    // sViewsWithIds for the child views and slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemMinutelyRainCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 matches onFieldChange, which ignores every change, because no
    // observable field is tracked.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageButton) bindings[3]
        , (COUICardView) bindings[0]
        , (MinutelyRainBarChart) bindings[4]
        , (MarqueeTextView) bindings[2]
        );
    // Clears the root card's tag, then setRootTag stores this binding on root so a later bind call
    // can find it.
    this.indexMinutelyRainItemCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any pending 0x1 is replaced by the full-rebind bit.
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
    // 4 is the binding id of the "item" variable
    if (4 == variableId) {
      setItem((MinutelyRainItem) variable);
    }
    else {
      // Any other variable id is reported back as not handled by this binding.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MinutelyRainItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x1 marks the item as changed. notifyPropertyChanged uses the same id, 4, that
      // setVariable accepts.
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
      // The flags are copied and cleared inside one lock, so a setItem that runs during binding
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MinutelyRainItem item = mItem;
    // The mask 0x3 covers both bits. For example, right after construction the flags are 0x2, and
    // 0x2 & 0x3 = 2, so the background is applied even while the item is still null.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.setCardBackgroundColor(this.indexMinutelyRainItemCard, 8, item, false);
    }
  }
}
