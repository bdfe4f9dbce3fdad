/*
 * Fills the expanded air-quality card from an AirQualityItem. setItem stores the item and sets
 * dirty bit 0x1, and invalidateAll sets 0x2. On each rebind, executeBindings copies and clears the
 * flags under the lock, then pushes values to the views. Values taken from the item are applied
 * when either bit is set: texts, colors by period, indicator bias, card background and the click
 * listener. Constant press-feedback and font-size settings run only on a full rebind. One reusable
 * click listener forwards taps to the item.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.AirQualityItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemExpAirQualityBindingImpl extends ItemExpAirQualityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the bar view gets an id-based entry, mapped to slot 7. The other slots come from
        // the views' binding tags, which is why the bar is never retagged below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.air_quality_bar, 7);
    }
    @NonNull
    private final COUICardView mboundView0;
    @Nullable
    private OnClickListenerImpl mItemOnAirQualityClickAndroidViewViewOnClickListener;

    public ItemExpAirQualityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root card (0), the six tagged views (1 to 6) and the bar (7),
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemExpAirQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Clears the binding markers that mapBindings read while locating the views.
        this.airQualityIcon.setTag(null);
        this.airQualityIndicator.setTag(null);
        this.mboundView0 = (COUICardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textAirQuality.setTag(null);
        this.textViewAirQuality.setTag(null);
        this.textViewAirQualityLevel.setTag(null);
        this.textViewAirQualityMessage.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, which replaces the all-ones field initializer. The first
        // executeBindings therefore runs both blocks with whatever item is set by then.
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
        // Id 4 is the item variable. Any other id is reported as not handled by returning false.
        if (4 == variableId) {
            setItem((AirQualityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AirQualityItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 alone triggers the item block but not the constant font-size and
            // press-feedback block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field changes never
        // request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setItem that arrives while the views
        // update sets its bit again and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAirQualityDescription = null;
        java.lang.String itemAirLevel = null;
        int itemPeriod = 0;
        android.view.View.OnClickListener itemOnAirQualityClickAndroidViewViewOnClickListener = null;
        float itemAirAqiBias = 0;
        com.oplus.weather.main.view.itemview.AirQualityItem item = mItem;
        java.lang.String itemAirAqi = null;

        // Mask 0x3 matches an item change or a full rebind. For example, flags 0x1 run only this
        // block, while flags 0x2 run this block and the next one.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every read is skipped, so the texts stay null, period and bias
                // stay 0 and the listener stays null. Otherwise the single listener object is
                // created once and retargeted to the current item through setValue.
                if (item != null) {
                    // read item.airQualityDescription
                    itemAirQualityDescription = item.getAirQualityDescription();
                    // read item.airLevel
                    itemAirLevel = item.getAirLevel();
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read item.airAqiBias
                    itemAirAqiBias = item.getAirAqiBias();
                    // read item::onAirQualityClick
                    itemOnAirQualityClickAndroidViewViewOnClickListener = (((mItemOnAirQualityClickAndroidViewViewOnClickListener == null) ? (mItemOnAirQualityClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnAirQualityClickAndroidViewViewOnClickListener).setValue(item));
                    // read item.airAqi
                    itemAirAqi = item.getAirAqi();
                }


                ViewAdapter.setImageTintWithAlpha(this.airQualityIcon, 0, itemPeriod);
                // read ViewAdapter.setIndicatorBias(airQualityIndicator, item.airAqiBias)
                ViewAdapter.setIndicatorBias(this.airQualityIndicator, itemAirAqiBias);
                // Receives the item itself, so this adapter gets null when no item is bound.
                ViewAdapter.setCardBackgroundColor(this.mboundView0, 4, item, false);
                // read TextViewSettingAdapter.setColorByPeriod(textAirQuality, item.period)
                TextViewSettingAdapter.setColorByPeriod(this.textAirQuality, itemPeriod);
                // read TextViewSettingAdapter.setColorByPeriod(textViewAirQuality, item.period)
                TextViewSettingAdapter.setColorByPeriod(this.textViewAirQuality, itemPeriod);
                // read TextViewSettingAdapter.setColorByPeriod(textViewAirQualityLevel, item.period)
                TextViewSettingAdapter.setColorByPeriod(this.textViewAirQualityLevel, itemPeriod);
            // Gets null when the item is null, which removes any earlier click handler from the
            // card.
            this.mboundView0.setOnClickListener(itemOnAirQualityClickAndroidViewViewOnClickListener);
                // read TextViewSettingAdapter.setTextColor(textViewAirQualityMessage, item.period)
                TextViewSettingAdapter.setTextColor(this.textViewAirQualityMessage, itemPeriod);
            TextViewBindingAdapter.setText(this.textViewAirQuality, itemAirAqi);
            TextViewBindingAdapter.setText(this.textViewAirQualityLevel, itemAirLevel);
            TextViewBindingAdapter.setText(this.textViewAirQualityMessage, itemAirQualityDescription);
        }
        // These calls use only constants, so they run once per full rebind and are skipped for
        // item-only changes.
        if ((dirtyFlags & 0x2L) != 0) {

                ViewAdapter.setViewPressFeedback(this.mboundView0, 0);
                // read TextViewAdapter.setSuitableFontSize(textAirQuality, 2)
                TextViewAdapter.setSuitableFontSize(this.textAirQuality, 2);
                // read TextViewAdapter.setSuitableFontSize(textViewAirQuality, 2)
                TextViewAdapter.setSuitableFontSize(this.textViewAirQuality, 2);
                // read TextViewAdapter.setSuitableFontSize(textViewAirQualityLevel, 2)
                TextViewAdapter.setSuitableFontSize(this.textViewAirQualityLevel, 2);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards clicks to the bound item's onAirQualityClick. The binding keeps one instance and
     * retargets it on each item change.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AirQualityItem value;
        public OnClickListenerImpl setValue(AirQualityItem value) {
            this.value = value;
            // Returns null for a null item, so the caller clears the card's listener instead of
            // installing one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAirQualityClick(view); 
        }
    }
}
