/*
 * Binds a VirtualLocateCityItem to the permission notice layout by wiring the item's
 * onSettingClicked as the click listener of the guide text; no other view receives data. setItem
 * raises bit 0x1, invalidateAll sets 0x2, and executeBindings clears both and attaches the
 * listener again. One OnClickListenerImpl is created lazily and reused on every rebind, with only
 * its target item swapped.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem;

public class ItemVirtualLocateCityBindingImpl extends ItemVirtualLocateCityBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title and content have ids but no binding tags, so they go into slots 2 and 3; the tagged
    // guide takes slot 1 and the root slot 0.
    sViewsWithIds.put(R.id.tv_permission_notice_title, 2);
    sViewsWithIds.put(R.id.tv_permission_notice_content, 3);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // variables
  @Nullable
  private ItemVirtualLocateCityBindingImpl.OnClickListenerImpl mItemOnSettingClickedAndroidViewViewOnClickListener;

  private long mDirtyFlags = -1L;

  public ItemVirtualLocateCityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
                                          View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemVirtualLocateCityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes content, guide and title in that order, so the slots passed are 3, 1
    // and 2.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the guide view is tagged, since it is the only child that receives a binding; title and
    // content were located by id.
    this.tvPermissionNoticeGuide.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full invalidation sets 0x2, which falls inside the 0x3 mask that executeBindings
        // checks.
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
    if (4 == variableId) {
      setItem((com.oplus.weather.main.view.itemview.VirtualLocateCityItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable VirtualLocateCityItem Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private VirtualLocateCityItem value;
    /**
     * Returns null for a null item, which makes executeBindings clear the guide's listener;
     * otherwise it returns itself so the call can be chained.
     */
    public OnClickListenerImpl setValue(VirtualLocateCityItem value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is not null while this listener is attached through executeBindings, because
      // setValue(null) yields a null listener instead of this one.
      value.onSettingClicked(arg0);
    }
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
      mDirtyFlags = 0;
    }
    VirtualLocateCityItem Item = mItem;
    // Stays null when the item is null, so the guide's click listener is removed.
    ItemVirtualLocateCityBindingImpl.OnClickListenerImpl itemOnSettingClickedAndroidViewViewOnClickListener = null;
    if ((dirtyFlags & 0x3L) != 0) {

        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read item::onSettingClicked
                    itemOnSettingClickedAndroidViewViewOnClickListener = ((mItemOnSettingClickedAndroidViewViewOnClickListener == null) ? (mItemOnSettingClickedAndroidViewViewOnClickListener = new ItemVirtualLocateCityBindingImpl.OnClickListenerImpl()) : mItemOnSettingClickedAndroidViewViewOnClickListener).setValue(Item);
                }
        }
            // For example, setItem(null) raises 0x1, the listener stays null, and the guide ends
            // up with no click listener.
            this.tvPermissionNoticeGuide.setOnClickListener(itemOnSettingClickedAndroidViewViewOnClickListener);
    }
  }
      /* flag mapping
          flag 0 (0x1L): item
          flag 1 (0x2L): null
      flag mapping end*/
}
