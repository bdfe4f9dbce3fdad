/*
 * Binds one TodayWeatherItem onto the today-weather card. setItem or setVariable stores the item,
 * raises a dirty bit and requests a rebind. executeBindings later reads every getter of the item
 * once and pushes the values into the text views, the voice card and the root layout. mDirtyFlags
 * is the only state shared between the setters and executeBindings, and each access to it is
 * synchronized on the binding. Bit 0x1 marks a new item and 0x2 marks a full invalidation. Either
 * bit rebinds the whole layout, because no observable fields are registered.
 */
package com.oplus.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.R;

public class ItemTodayWeatherBindingImpl extends ItemTodayWeatherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding tag are put into fixed slots 7 and 8 of the
        // bindings array; slots 0 to 6 hold the root and the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_current_hour_temperature, 7);
        sViewsWithIds.put(R.id.play_voice, 8);
    }

    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTodayWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills an array of 9 slots, numbered 0 to 8,
        // which the private constructor then casts into the superclass view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemTodayWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable values are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (com.garberex.appcompat.cardview.COUICardView) bindings[5]
                , (com.oplus.weather.widget.RemoveSpaceTextView) bindings[3]
                , (com.oplus.weather.widget.RemoveSpaceTextView) bindings[1]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (com.oplus.anim.EffectiveAnimationView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.oplus.weather.quickcard.widget.NoSpaceTextView) bindings[2]
                , (com.oplus.weather.quickcard.widget.MarqueeTextView) bindings[6]
        );
        
        // Clearing the tags removes the markers that mapBindings used to find these views, so the
        // views carry no leftover tag values.
        this.cardVoice.setTag(null);
        this.currentUnitText.setTag(null);
        this.currentUnitTextRtl.setTag(null);
        this.llBg.setTag(null);
        this.rootLayout.setTag(null);
        this.textViewCurrentHourTemperature.setTag(null);
        this.textViewTodayWeatherDetails.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because a full rebind already covers any partial
            // bits that were set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true between a setItem or invalidateAll call and the next executeBindings,
            // which sets the flags back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only id accepted; any other id leaves the binding unchanged and
        // returns false, so the caller knows the variable belongs to another layout.
        if (4 == variableId) {
            setItem((com.oplus.weather.main.view.itemview.TodayWeatherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.oplus.weather.main.view.itemview.TodayWeatherItem Item) {
        // mItem is written before the bit is raised, so the pass triggered by this bit reads the
        // new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told that property 4 changed; requestRebind only schedules executeBindings
        // and does not run it here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags in one synchronized block means that a setItem arriving
        // during this pass raises a fresh bit and causes another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorGetValue = 0;
        java.lang.String temperatureUnit = null;
        java.lang.Integer textColor = null;
        kotlin.jvm.functions.Function1 onTodayClick = null;
        int temperatureUnitSpace = 0;
        int voiceVisible = 0;
        java.lang.String currentHourTemperature = null;
        kotlin.jvm.functions.Function1 allTodayWeatherItemClick = null;
        kotlin.jvm.functions.Function1 allTodayWeatherItemClick1 = null;
        java.lang.Integer textColor1 = null;
        kotlin.jvm.functions.Function1 onTodayClick1 = null;
        java.lang.String contentDescription = null;
        java.lang.String temperatureUnit1 = null;
        int rtlUnitVisible = 0;
        float noticeHeight = 0f;
        int unitVisible = 0;
        // The item is read once into a local, so every value in this pass comes from the same item
        // even if setItem runs meanwhile.
        com.oplus.weather.main.view.itemview.TodayWeatherItem Item = mItem;
        boolean hasNoticeItem = false;
        java.lang.String todayWeatherDetails = null;
        java.lang.String todayWeatherDetails1 = null;
        boolean hasNoticeItem1 = false;
        java.lang.String contentDescription1 = null;
        java.lang.String currentHourTemperature2 = null;

        // 0x3 covers both the item bit and the full-invalidation bit. With a null item the locals
        // keep their defaults: null strings, false, and 0 for the visibilities, which equals
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read item.contentDescription
                    contentDescription1 = Item.getContentDescription();
                    // read item.textColor
                    textColor1 = Item.getTextColor();
                    // read item.temperatureUnitSpace
                    temperatureUnitSpace = Item.getTemperatureUnitSpace();
                    // read item.voiceVisible
                    voiceVisible = Item.getVoiceVisible();
                    // read item.rtlUnitVisible
                    rtlUnitVisible = Item.getRtlUnitVisible();
                    // read item.onTodayClick
                    onTodayClick = Item.getOnTodayClick();
                    // read item.unitVisible
                    unitVisible = Item.getUnitVisible();
                    // read item.allTodayWeatherItemClick
                    allTodayWeatherItemClick = Item.getAllTodayWeatherItemClick();
                    // read item.temperatureUnit
                    temperatureUnit1 = Item.getTemperatureUnit();
                    // read item.currentHourTemperature
                    currentHourTemperature2 = Item.getCurrentHourTemperature();
                    // read item.hasNoticeItem
                    hasNoticeItem1 = Item.getHasNoticeItem();
                    // read item.todayWeatherDetails
                    todayWeatherDetails1 = Item.getTodayWeatherDetails();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(hasNoticeItem1) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    hasNoticeItem = hasNoticeItem1;
                    contentDescription = contentDescription1;
                    textColor = textColor1;
                    onTodayClick1 = onTodayClick;
                    allTodayWeatherItemClick1 = allTodayWeatherItemClick;
                    temperatureUnit = temperatureUnit1;
                    currentHourTemperature = currentHourTemperature2;
                    todayWeatherDetails = todayWeatherDetails1;

                // safeUnbox turns a null textColor into 0 instead of throwing, and that 0 is the
                // colour passed to all four text views below.
                textColorGetValue = ViewDataBinding.safeUnbox(textColor);

            // A notice item selects weather_today_item_space and no notice item selects
            // weather_today_item_add_space; getDimension returns the size already converted to
            // pixels, as a float, which becomes the root's bottom padding.
            noticeHeight = rootLayout.getResources().getDimension(hasNoticeItem ? R.dimen.weather_today_item_space : R.dimen.weather_today_item_add_space);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // voiceVisible drives both cardVoice and llBg, so the voice card and its background
            // always show or hide together.
            this.cardVoice.setVisibility(voiceVisible);
            com.oplus.weather.bindingAdapter.ViewAdapter.setCardBackgroundColor(this.cardVoice, 0, Item, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentUnitText, temperatureUnit);
            this.currentUnitText.setTextColor(textColorGetValue);
            com.oplus.weather.bindingAdapter.ViewAdapter.setLayoutMarginStart(this.currentUnitText, temperatureUnitSpace);
            this.currentUnitText.setVisibility(unitVisible);
            // onTodayClick goes through singleClick with 800 to both unit texts and both
            // temperature and detail texts, so tapping any of them does the same thing. The root
            // gets allTodayWeatherItemClick with 0 instead.
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.currentUnitText, 800, onTodayClick1);
            // Both unit views get the same unit text and colour; unitVisible and rtlUnitVisible
            // decide which of the two is shown.
            this.currentUnitTextRtl.setVisibility(rtlUnitVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentUnitTextRtl, temperatureUnit);
            this.currentUnitTextRtl.setTextColor(textColorGetValue);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.currentUnitTextRtl, 800, onTodayClick1);
            this.llBg.setVisibility(voiceVisible);

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, noticeHeight);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.rootLayout, 0, allTodayWeatherItemClick1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCurrentHourTemperature, currentHourTemperature);
            this.textViewCurrentHourTemperature.setTextColor(textColorGetValue);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.textViewCurrentHourTemperature, 800, onTodayClick1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTodayWeatherDetails, todayWeatherDetails);
            this.textViewTodayWeatherDetails.setTextColor(textColorGetValue);
            com.oplus.weather.bindingAdapter.ViewAdapter.singleClick(this.textViewTodayWeatherDetails, 800, onTodayClick1);
            // The root's content description is set only when getBuildSdkInt reports 4 or higher.
            if(getBuildSdkInt() >= 4) {
                this.rootLayout.setContentDescription(contentDescription);
            }
        }
    }
}
