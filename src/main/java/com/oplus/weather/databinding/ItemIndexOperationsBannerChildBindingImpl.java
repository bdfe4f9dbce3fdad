/*
 * Binds a BannerItem to the operations banner. The item's period sets the colours of the titles
 * and detail text, and its operation card data supplies the first and second level titles. One
 * shared click listener passes taps on both the card and the close control to the item. The eight
 * views that get values sit in slots 0 to 7, and views found by id sit in slots 8 to 18. setItem
 * raises dirty bit 0x1 and invalidateAll raises bit 0x2; executeBindings clears both under the
 * lock, sizes the air-quality font only when bit 0x2 is set, and applies item values when either
 * bit is set.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garberex.appcompat.cardview.COUICardView;
import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.indexoperations.BannerItem;
import com.oplus.weather.service.room.entities.OperationsCard;
import com.oplus.weather.widget.CircleAirQualityView;

public class ItemIndexOperationsBannerChildBindingImpl extends ItemIndexOperationsBannerChildBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views take slots 8 to 18 because slots 0 to 7 already belong to the tagged views.
    sViewsWithIds.put(R.id.operation_small_icon, 8);
    sViewsWithIds.put(R.id.operation_expand, 9);
    sViewsWithIds.put(R.id.barrier2, 10);
    sViewsWithIds.put(R.id.big_icon, 11);
    sViewsWithIds.put(R.id.fl_loading_view, 12);
    sViewsWithIds.put(R.id.loadingView, 13);
    sViewsWithIds.put(R.id.operation_big_view_card, 14);
    sViewsWithIds.put(R.id.operation_big_icon, 15);
    sViewsWithIds.put(R.id.operation_close_icon, 16);
    sViewsWithIds.put(R.id.air_quality_view, 17);
    sViewsWithIds.put(R.id.fl_ad_container, 18);
  }

  // variables
  private OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;

  private long mDirtyFlags = -1L;

  public ItemIndexOperationsBannerChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 slots: 8 tagged views plus 11 views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ItemIndexOperationsBannerChildBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot numbers must line up with the base constructor's parameter order; for example slot 6 is
    // airQualityValue, slot 7 is operationClose and slot 0 is the root layoutRoot.
    super(bindingComponent, root, 0, (TextView) bindings[6], (CircleAirQualityView) bindings[17],
        (Barrier) bindings[10], (ImageView) bindings[11], (FrameLayout) bindings[18],
        (FrameLayout) bindings[12], (LinearLayout) bindings[0], (COUILoadingView) bindings[13],
        (ImageView) bindings[15], (COUICardView) bindings[14], (TextView) bindings[5],
        (FrameLayout) bindings[7], (ImageView) bindings[16], (ImageView) bindings[9],
        (TextView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[3],
        (ImageView) bindings[8], (TextView) bindings[4]
    );
    // Only the eight views that get values or listeners have their binding tags cleared.
    this.airQualityValue.setTag(null);
    this.layoutRoot.setTag(null);
    this.operationCheckDetails.setTag(null);
    this.operationClose.setTag(null);
    this.operationFirstTitle.setTag(null);
    this.operationItemCard.setTag(null);
    this.operationSecondContent.setTag(null);
    this.operationThreeContent.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first pass also runs the font sizing that later setItem calls skip.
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
      setItem((BannerItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable BannerItem Item) {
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
      // Copying and clearing in one locked step keeps a setItem made during binding for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemOperationCardDataFirstLevelTitle = null;
    String itemOperationCardDataSecondLevelTitle = null;
    int itemPeriod = 0;
    OnClickListenerImpl itemOnClickAndroidViewViewOnClickListener = null;
    BannerItem item = mItem;
    OperationsCard itemOperationCardData = null;

    if ((dirtyFlags & 0x3L) != 0) {

      // The null checks are nested: a null item leaves the listener, period and card data at their
      // defaults, and a non-null item with null card data still leaves both titles null.
      if(item != null) {
        // read item.onClick(v)
        if (mItemOnClickAndroidViewViewOnClickListener == null) {
          mItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);
        // read item.operationCardData
        itemOperationCardData = item.getOperationCardData();
        // read item.period
        itemPeriod = item.getPeriod();
      }

      if(itemOperationCardData != null) {
        // read item.operationCardData.firstLevelTitle
        itemOperationCardDataFirstLevelTitle = itemOperationCardData.getFirstLevelTitle();
        // read item.operationCardData.secondLevelTitle
        itemOperationCardDataSecondLevelTitle = itemOperationCardData.getSecondLevelTitle();
      }
    }
    // Runs only on a full refresh. Example: after the first bind, setItem leaves dirtyFlags at
    // 0x1; 0x1 & 0x3 is nonzero, so the item values update, but 0x1 & 0x2 is zero, so this step is
    // skipped. The 1.25f factor is passed to the adapter unchanged.
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewAdapter.suitableMaxFontSize(this.airQualityValue, 1.25f);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewSettingAdapter.setWeatherTitleTextColor(this.operationCheckDetails, itemPeriod);
      // Same listener object as operationItemCard; null when there is no item, which removes both
      // listeners.
      this.operationClose.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
      TextViewSettingAdapter.setColorByPeriod(this.operationFirstTitle, itemPeriod);
      TextViewBindingAdapter.setText(this.operationFirstTitle, itemOperationCardDataFirstLevelTitle);
      this.operationItemCard.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
      TextViewSettingAdapter.setOperationSecondTextColor(this.operationSecondContent, itemPeriod);
      TextViewBindingAdapter.setText(this.operationSecondContent, itemOperationCardDataSecondLevelTitle);
      TextViewSettingAdapter.setOperationSecondTextColor(this.operationThreeContent, itemPeriod);
      TextViewBindingAdapter.setText(this.operationThreeContent, itemOperationCardDataSecondLevelTitle);
    }
  }

  public static class OnClickListenerImpl implements View.OnClickListener {
    private BannerItem value;

    @Override
    public void onClick(View arg0) {
      // Reached only through a listener returned by setValue for a non-null item, since setValue
      // returns null otherwise.
      this.value.onClick(arg0);
    }

    public OnClickListenerImpl setValue(BannerItem value) {
      this.value = value;
      // Returning null for a null item means the views get no listener instead of one that would
      // fail in onClick.
      return value == null ? null : this;
    }
  }
}
