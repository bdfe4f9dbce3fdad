/*
 * Binds one HourlyChildWeatherItem to a ConstraintLayout row showing the time, an icon, a
 * temperature and a rainfall text. Plain item getters are read again only when the item is set or
 * everything is invalidated. Three observable fields of the item (rainfall alpha, icon drawable
 * and alpha) are watched through local slots 0 to 2. A change to one of those three sets only its
 * own dirty bit, so executeBindings updates just the views that depend on it. Every flag change
 * and snapshot takes a lock on the binding.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewSettingAdapter;
import com.oplus.weather.main.base.BindingAdapters;
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem;

public class MiniItemTime24BindingImpl extends MiniItemTime24Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 5 is the view with the lin_picture id; the other four views come from slots 1 to 4.
        sViewsWithIds.put(R.id.lin_picture, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // flag bits: 0x1 rainfallAlpha, 0x2 weatherIconDrawable, 0x4 alpha, 0x8 item, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    public MiniItemTime24BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MiniItemTime24BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are the observable slots 0, 1 and 2 that the updateRegistration calls
        // below use.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.ivPicture.setTag(null);
        this.ivTemp.setTag(null);
        this.ivTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewRainfall.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x10 alone is enough, because every mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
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
        // Only id 4 is handled; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.HourlyChildWeatherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setItem(@Nullable HourlyChildWeatherItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x8 makes every mask below match, so a new item refreshes all views and
            // registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before binding so that observable changes during this pass mark
            // themselves for a later pass.
            mDirtyFlags = 0;
        }
        HourlyChildWeatherItem Item = mItem;
        androidx.databinding.ObservableField itemWeatherIconDrawable = null;
        android.graphics.drawable.Drawable itemWeatherIconDrawableGet =null;
        androidx.databinding.ObservableFloat itemAlpha = null;
        float itemAlphaGet =0f;
        java.lang.String itemWeatherMsg =null;
        java.lang.String itemPrecipitationProbability =null;
        java.lang.String itemWeatherTemp =null;
        androidx.databinding.ObservableFloat itemRainfallAlpha = null;
        float itemRainfallAlphaGet =0f;
        int itemPeriod =0;
        java.lang.String itemWeatherTime =null;
        int itemShowPrecipitationProbability =0;

        // The mask 0x1f covers all five bits, so this block is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0x1fL) != 0) {

            // The mask 0x18 is the item or invalidate-all bit; when only the rainfall alpha
            // changed (flags 0x1), 0x1 & 0x18 is 0, so the plain getters are not read.
            if ((dirtyFlags & 0x18L) != 0) {
            if (Item != null) {
                itemWeatherMsg = Item.getWeatherMsg();
                itemPrecipitationProbability = Item.getPrecipitationProbability();
                itemWeatherTemp = Item.getWeatherTemp();
                itemPeriod = Item.getPeriod();
                itemWeatherTime = Item.getWeatherTime();
                itemShowPrecipitationProbability = Item.getShowPrecipitationProbability();
            }
            }

            // The item is read again even on a bare 0x1 change, because the current
            // ObservableFloat must be fetched to take its value.
            if ((dirtyFlags & 0x19L) != 0) {
                if (Item != null) {
                    itemRainfallAlpha = Item.getRainfallAlpha();
                }

                // Moves the slot 0 listener to this item's observable, dropping the previous
                // item's observable; with null, only the drop happens and alpha stays 0.
                this.updateRegistration(0, itemRainfallAlpha);
                if (itemRainfallAlpha != null) {
                    itemRainfallAlphaGet = itemRainfallAlpha.get();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (Item != null) {
                    itemWeatherIconDrawable = Item.getWeatherIconDrawable();
                }

                // Slot 1 follows the icon drawable observable, so a later change to it sets bit
                // 0x2 through onFieldChange.
                this.updateRegistration(1, itemWeatherIconDrawable);
                if (itemWeatherIconDrawable != null) {
                    itemWeatherIconDrawableGet = (android.graphics.drawable.Drawable) itemWeatherIconDrawable.get();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (Item != null) {
                    itemAlpha = Item.getAlpha();
                }

                // Slot 2 follows the alpha observable, and its changes set bit 0x4.
                this.updateRegistration(2, itemAlpha);
                if (itemAlpha != null) {
                    itemAlphaGet = itemAlpha.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The icon is reapplied only for the drawable bit, a new item or invalidate-all; a
            // null observable leaves the drawable null.
            BindingAdapters.loadHourlyImgFromRes(this.ivPicture, itemWeatherIconDrawableGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.ivPicture.setContentDescription(itemWeatherMsg);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivTemp, itemWeatherTemp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivTime, itemWeatherTime);
            // The color is chosen from the period before the rainfall text is set.
            TextViewSettingAdapter.setWeatherMesColorByPeriod(this.textViewRainfall, itemPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRainfall, itemPrecipitationProbability);
            // The int from the item goes straight to setVisibility, so it must be one of View's
            // visibility constants.
            this.textViewRainfall.setVisibility(itemShowPrecipitationProbability);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                // Only the icon takes the item's alpha; the rainfall text uses its own alpha
                // below.
                this.ivPicture.setAlpha(itemAlphaGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.textViewRainfall.setAlpha(itemRainfallAlphaGet);
            }
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is rainfall alpha, 1 is the icon
        // drawable and 2 is alpha; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemRainfallAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeItemWeatherIconDrawable((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeItemAlpha((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemRainfallAlpha(androidx.databinding.ObservableFloat rainfallAlpha, int fieldId) {
        // A fieldId of 0 is the whole-object change that these observables report; returning true
        // asks the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemWeatherIconDrawable(androidx.databinding.ObservableField weatherIconDrawable, int fieldId) {
        // Sets only bit 0x2, so the next pass reloads the icon and leaves the texts alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAlpha(androidx.databinding.ObservableFloat alpha, int fieldId) {
        // Sets only bit 0x4, which the 0x1c mask picks up to reapply the icon alpha.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
