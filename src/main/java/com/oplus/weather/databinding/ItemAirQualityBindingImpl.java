/*
 * Binds an air-quality list item onto its card layout. setItem stores the item, sets dirty bit 0x1
 * and asks for a rebind; invalidateAll instead sets 0x2, which the constructor uses to force a
 * first full pass. executeBindings later takes the pending flags under the object lock. It reads
 * the item's description, level, AQI and period, and pushes text, period-based colours, content
 * descriptions and click listeners onto the views. Two listener stubs are created once and reused:
 * one forwards card and text taps to the item, the other forwards taps on the arrow button.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ItemAirQualityBindingImpl extends ItemAirQualityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have ids but no binding expressions; they take slots 7 to 9 of the
        // bindings array, after the root and the six bound views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_air_quality, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
        sViewsWithIds.put(R.id.airQualityView, 9);
    }
    /**
     * Created lazily in executeBindings and reused on every later rebind, with setValue pointing
     * the same stub at the current item.
     */
    private OnClickListenerImpl mItemOnAirArrowClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mItemOnAirQualityClickAndroidViewViewOnClickListener;

    // Bit 0x1: item changed; bit 0x2: full rebind requested.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAirQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed to mapBindings is the bindings array size, one slot for each index 0
        // through 9 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemAirQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order rather than slot
        // order, so for example bindings[2], the image button, is passed before bindings[1], a
        // text view.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (com.oplus.weather.widget.AnimateAirQualityView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the placeholder tags through which mapBindings found the bound views; the id-only
        // views in slots 7 to 9 carry no such tags and are left alone.
        this.airQualityItemCard.setTag(null);
        this.imageJumpArrow.setTag(null);
        this.textAirQuality.setTag(null);
        this.textViewAirQuality.setTag(null);
        this.textViewAirQualityLevel.setTag(null);
        this.textViewAirQualityMessage.setTag(null);
        this.textViewAirQualityMessagePlaceHolder.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first executeBindings runs both the one-time
        // press-feedback step and the item step, because 0x2 also matches the 0x3 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, which loses nothing because every step
                // that 0x1 triggers also runs on 0x2.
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
        // Only variable id 4 is accepted, the same id that setItem passes to
        // notifyPropertyChanged; any other id returns false to show the variable was not taken.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.AirQualityItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.AirQualityItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a setItem made before the first
            // bind does not cancel the full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Only schedules the work; the views do not change until executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields; the superclass is given a local
        // field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem that arrives during binding sets a
        // new bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAirQualityDescription = null;
        int itemPeriod = 0;
        android.view.View.OnClickListener itemOnAirArrowClickAndroidViewViewOnClickListener = null;
        com.oplus.weather.main.view.itemview.AirQualityItem item = mItem;
        java.lang.String itemAirLevel = null;
        OnClickListenerImpl1 itemOnAirQualityClickAndroidViewViewOnClickListener = null;
        java.lang.String itemAirAqi = null;

        // Runs on an item change (0x1) or a full rebind (0x2). If the item is null, every local
        // stays null or 0, so the views get null text, null listeners and period 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.airQualityDescription
                    itemAirQualityDescription = item.getAirQualityDescription();
                    // read item::onAirArrowClick
                    if (mItemOnAirArrowClickAndroidViewViewOnClickListener == null) {
                        mItemOnAirArrowClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // This is inside the null check, so setValue returns the stub itself and never
                    // null here.
                    itemOnAirArrowClickAndroidViewViewOnClickListener = mItemOnAirArrowClickAndroidViewViewOnClickListener.setValue(item);
                    // read item.airLevel
                    itemAirLevel = item.getAirLevel();
                    // read item::onAirQualityClick
                    if (mItemOnAirQualityClickAndroidViewViewOnClickListener == null) {
                        mItemOnAirQualityClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    itemOnAirQualityClickAndroidViewViewOnClickListener = mItemOnAirQualityClickAndroidViewViewOnClickListener.setValue(item);
                    // read item.period
                    itemPeriod = item.getPeriod();
                    // read item.airAqi
                    itemAirAqi = item.getAirAqi();
                }

        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Press feedback is applied only on full rebinds, not on every item change.
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.airQualityItemCard, 0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card and three of the text views share one listener that calls
            // onAirQualityClick; only the arrow button gets the onAirArrowClick stub.
            this.airQualityItemCard.setOnClickListener(itemOnAirQualityClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.airQualityItemCard, 4, item, false);
            this.imageJumpArrow.setOnClickListener(itemOnAirArrowClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherTitleTextColor(this.textAirQuality, itemPeriod);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewAirQuality, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQuality, itemAirAqi);
            this.textViewAirQuality.setOnClickListener(itemOnAirQualityClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewAirQualityLevel, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQualityLevel, itemAirLevel);
            this.textViewAirQualityLevel.setOnClickListener(itemOnAirQualityClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewAirQualityMessage, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQualityMessage, itemAirQualityDescription);
            this.textViewAirQualityMessage.setOnClickListener(itemOnAirQualityClickAndroidViewViewOnClickListener);
            // The placeholder view receives the description text but no colour, listener or
            // content description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirQualityMessagePlaceHolder, itemAirQualityDescription);
            // View content descriptions exist from platform API level 4, so older levels skip
            // these three calls.
            if(getBuildSdkInt() >= 4) {
                this.textViewAirQuality.setContentDescription(itemAirAqi);
                this.textViewAirQualityLevel.setContentDescription(itemAirLevel);
                this.textViewAirQualityMessage.setContentDescription(itemAirQualityDescription);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The item the click is forwarded to; it is replaced on each bind through setValue.
         */
        private com.oplus.weather.main.view.itemview.AirQualityItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.AirQualityItem value) {
            this.value = value;
            // Returning null for a null item makes setOnClickListener remove the listener instead
            // of attaching a stub that would call through a null item.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this stub is attached to a view, because setValue returns
            // null otherwise.
            this.value.onAirArrowClick(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks are forwarded to onAirQualityClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.oplus.weather.main.view.itemview.AirQualityItem value;
        public OnClickListenerImpl1 setValue(com.oplus.weather.main.view.itemview.AirQualityItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAirQualityClick(view);
        }
    }
}
