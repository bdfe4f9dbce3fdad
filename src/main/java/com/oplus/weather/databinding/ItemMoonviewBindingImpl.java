/*
 * Maps the nine views of item_moonview into the base fields and, on each rebind, turns the
 * MoonViewItem into a click listener, press feedback and background colour on the card. setItem
 * stores the item, sets dirty bit 0x1, notifies property 4 and requests a rebind; invalidateAll
 * sets bit 0x2. executeBindings takes and clears those bits under the instance lock, reads the
 * item once and applies all three card settings whenever either bit was set.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;

public class ItemMoonviewBindingImpl extends ItemMoonviewBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 are for views with ids; the card is slot 0, giving nine slots for
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moonConstraintLayout, 1);
        sViewsWithIds.put(R.id.moonPhaseText, 2);
        sViewsWithIds.put(R.id.tv_moon_upper_label, 3);
        sViewsWithIds.put(R.id.moonUpperTime, 4);
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.tv_moon_lower_label, 6);
        sViewsWithIds.put(R.id.moonLowerTime, 7);
        sViewsWithIds.put(R.id.moonPhaseIcon, 8);
    }
    /**
     * Created on the first rebind with a non-null item and reused afterwards, so the card keeps
     * one listener object whose target item is swapped.
     */
    @Nullable
    private OnClickListenerImpl mItemOnClickAndroidViewViewOnClickListener;

    public ItemMoonviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMoonviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the card's tag before setRootTag stores this binding on the root view.
        this.moonCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setItem((com.oplus.weather.main.view.itemview.MoonViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.MoonViewItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; it is OR-ed in so a pending invalidate bit is
            // kept.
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
        int itemViewPressFeedback = 0;
        java.lang.String itemLink = null;
        OnClickListenerImpl itemOnClickAndroidViewViewOnClickListener = null;
        boolean bitemLinkEmpty = false;

        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem arriving during the rest of this
            // method sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.oplus.weather.main.view.itemview.MoonViewItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the link and the listener both stay null, so isEmpty is true
                // and the card later gets feedback -1 and no click listener.
                if (item != null) {
                    // read item::link
                    itemLink = item.getLink();
                    // read (item).onClick((android.view.View)v1)
                    if (mItemOnClickAndroidViewViewOnClickListener == null) {
                        mItemOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    itemOnClickAndroidViewViewOnClickListener = mItemOnClickAndroidViewViewOnClickListener.setValue(item);
                }


                // read TextUtils.isEmpty(item.link)
                bitemLinkEmpty = android.text.TextUtils.isEmpty(itemLink);
            if((dirtyFlags & 0x3L) != 0) {
                if(bitemLinkEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read TextUtils.isEmpty(item.link) ? -1 : 0
                itemViewPressFeedback = ((bitemLinkEmpty) ? (-1) : (0));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Feedback is -1 when the link is null or empty and 0 otherwise: a null item or an
            // empty link gives -1, a non-empty link gives 0.
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.moonCard, itemViewPressFeedback);
            // A null listener replaces any earlier one, so a card whose item became null stops
            // forwarding clicks.
            this.moonCard.setOnClickListener(itemOnClickAndroidViewViewOnClickListener);
            // Passes the item itself with fixed arguments 5 and false; the colour choice is made
            // inside ViewAdapter.
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.moonCard, 5, item, false);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.MoonViewItem value;
        /**
         * Returning null for a null value lets the caller hand the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.MoonViewItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the item bound at the last rebind; value is only set through setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(item.link) ? -1 : 0
        flag 3 (0x8L): TextUtils.isEmpty(item.link) ? -1 : 0
    flag mapping end*/
}
