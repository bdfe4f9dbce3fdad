/*
 * Concrete binding that shows a CCTV weather-forecast card and wires its clicks to the item.
 * setItem sets dirty bit 0x1 and invalidateAll sets 0x2; both lead to executeBindings. That method
 * reads the item's deep link and attaches one shared click stub, forwarding to
 * onCctvWeatherForecastClick, to both the play button and the card. Whether the deep link is empty
 * decides the card's press-feedback argument. The play button's own press feedback is applied only
 * on full rebinds.
 */
package com.oplus.weather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.weather.R;

public class ItemCctvWeatherForecastBindingImpl extends ItemCctvWeatherForecastBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views take slots 2 to 5; the card and play button, which carry binding
        // expressions, take slots 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_cctv_weather, 2);
        sViewsWithIds.put(R.id.csl_cctv_weather, 3);
        sViewsWithIds.put(R.id.textview_cctv_weather_forecast_title, 4);
        sViewsWithIds.put(R.id.textview_cctv_weather_forecast_play_summary, 5);
    }
    private OnClickListenerImpl mItemOnCctvWeatherForecastClickAndroidViewViewOnClickListener;

    // Bit 0x1: item changed; bit 0x2: full rebind requested.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCctvWeatherForecastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCctvWeatherForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: the button from slot 1 goes first and the
        // card from slot 0 second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Only the two views with binding expressions carry placeholder tags to clear.
        this.btnCctvWeatherForecastPlay.setTag(null);
        this.cctvcard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x2 also satisfies the 0x3 mask that the item
                // step tests.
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
        // Id 4 is the same id setItem passes to notifyPropertyChanged.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.CctvWeatherForecastItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.CctvWeatherForecastItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending full rebind from the constructor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem made during binding sets a new bit
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemForecastVideoDeepLink = null;
        android.view.View.OnClickListener itemOnCctvWeatherForecastClickAndroidViewViewOnClickListener = null;
        boolean boolItemForecastVideoDeepLinkEmpty = false;
        com.oplus.weather.main.view.itemview.CctvWeatherForecastItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both the deep link and the listener stay null.
                if (item != null) {
                    // read item.forecastVideoDeepLink
                    itemForecastVideoDeepLink = item.getForecastVideoDeepLink();
                    // read item::onCctvWeatherForecastClick
                    if (mItemOnCctvWeatherForecastClickAndroidViewViewOnClickListener == null) {
                        mItemOnCctvWeatherForecastClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    itemOnCctvWeatherForecastClickAndroidViewViewOnClickListener = mItemOnCctvWeatherForecastClickAndroidViewViewOnClickListener.setValue(item);
                }

                // read TextUtils.isEmpty(item.forecastVideoDeepLink)
                boolItemForecastVideoDeepLinkEmpty = android.text.TextUtils.isEmpty(itemForecastVideoDeepLink);
            if((dirtyFlags & 0x3L) != 0) {
                if(boolItemForecastVideoDeepLinkEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The play button's press feedback is set only when a full rebind is pending.
        if ((dirtyFlags & 0x2L) != 0) {

            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.btnCctvWeatherForecastPlay, 0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnCctvWeatherForecastPlay.setOnClickListener(itemOnCctvWeatherForecastClickAndroidViewViewOnClickListener);
            // Passes -1 when the deep link is empty and 0 otherwise; for example, a link of ""
            // gives -1, and a null item also gives -1.
            com.oplus.weather.bindingAdapter.ViewAdapter.setViewPressFeedback(this.cctvcard, (boolItemForecastVideoDeepLinkEmpty) ?-1 : 0);
            // The card and button share one listener; with a null item it is null, which removes
            // any listener set by an earlier bind.
            this.cctvcard.setOnClickListener(itemOnCctvWeatherForecastClickAndroidViewViewOnClickListener);
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.cctvcard, 6, item, false);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The item that clicks are forwarded to; it is replaced on each bind.
         */
        private com.oplus.weather.main.view.itemview.CctvWeatherForecastItem value;
        public OnClickListenerImpl setValue(com.oplus.weather.main.view.itemview.CctvWeatherForecastItem value) {
            this.value = value;
            // Returning null for a null item makes the views drop their listener instead of
            // holding a stub with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here, because the stub is only attached after setValue received a
            // non-null item.
            this.value.onCctvWeatherForecastClick(view);
        }
    }
}
