/*
 * Concrete binding for item_today_side_weather that copies a TodaySideWeatherItem's texts, text
 * color, unit visibilities, click handler and content description onto its views. mDirtyFlags
 * records what is pending: bit 1 means a new item and bit 2 means a full bind. setItem and
 * invalidateAll set these bits and request a rebind. executeBindings then takes the flags and
 * clears them under the lock, applies font sizing only on a full bind, and applies the item values
 * when either bit is set. No observable fields are watched, so the views change only after setItem
 * or invalidateAll.
 */
package com.oplus.weather.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.TextViewAdapter;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.TodaySideWeatherItem;
import com.oplus.weather.quickcard.widget.MarqueeTextView;
import com.oplus.weather.quickcard.widget.NoSpaceTextView;
import com.oplus.weather.widget.RemoveSpaceTextView;

import kotlin.Unit;

import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function1;

public class ItemTodaySideWeatherBindingImpl extends ItemTodaySideWeatherBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of ll_current_hour_temperature to slot 8 so that mapBindings puts that
     * LinearLayoutCompat in bindings[8]; the other slots come from the binding tags mapBindings
     * reads.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is a pending item change and bit 2 a pending full bind; zero means the views are up to
     * date.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ll_current_hour_temperature, 8);
    }

    public ItemTodaySideWeatherBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the length of the bindings array, matching slots 0 to 8 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemTodaySideWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 0 root ConstraintLayout, 1 RTL unit, 2 current-hour temperature, 3 unit, 4
        // lowest and maximum, 5 week, 6 air quality, 7 weather, 8 container. The 0 means no local
        // fields are observed.
        super(bindingComponent, root, 0, (RemoveSpaceTextView) bindings[3], (RemoveSpaceTextView) bindings[1], (LinearLayoutCompat) bindings[8], (NoSpaceTextView) bindings[2], (MarqueeTextView) bindings[6], (MarqueeTextView) bindings[4], (RemoveSpaceTextView) bindings[7], (TextView) bindings[5]);
        // All bits set here; invalidateAll at the end replaces this with 2.
        this.mDirtyFlags = -1L;
        RemoveSpaceTextView unitTextView = (RemoveSpaceTextView) bindings[3];
        // Clears the tag mapBindings used to find this view, leaving the view's tag free for app
        // code; the same is repeated for each bound view below.
        unitTextView.setTag(null);
        RemoveSpaceTextView unitTextRtlView = (RemoveSpaceTextView) bindings[1];
        unitTextRtlView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        NoSpaceTextView currentHourTemperatureView = (NoSpaceTextView) bindings[2];
        currentHourTemperatureView.setTag(null);
        MarqueeTextView airQualityView = (MarqueeTextView) bindings[6];
        airQualityView.setTag(null);
        MarqueeTextView lowestAndMaximumTemperatureView = (MarqueeTextView) bindings[4];
        lowestAndMaximumTemperatureView.setTag(null);
        RemoveSpaceTextView todayWeatherView = (RemoveSpaceTextView) bindings[7];
        todayWeatherView.setTag(null);
        TextView textView = (TextView) bindings[5];
        textView.setTag(null);
        // Ties this binding to root, so later lookups of a binding for that view return this
        // instance.
        setRootTag(root);
        // Schedules the first pass as a full bind with flag 2.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. Bit 2 alone drives both blocks of executeBindings: 2 & 2
            // enables font sizing and 2 & 3 enables the item values.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4 is accepted, the same id setItem reports through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (4 != variableId) {
            return false;
        }
        // A null variable is accepted; any other type than TodaySideWeatherItem fails the cast
        // with ClassCastException.
        setItem((TodaySideWeatherItem) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever triggers a rebind.
        return false;
    }

    @Override // com.oplus.weather.databinding.ItemTodaySideWeatherBinding
    public void setItem(TodaySideWeatherItem Item) {
        // Stored before the dirty bit is set, so the rebind this call requests reads the new item.
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String todayWeather;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Takes and clears the flags in one locked step, so bits set while binding runs stay
            // pending for the next pass.
            this.mDirtyFlags = 0;
        }
        TodaySideWeatherItem item = this.mItem;
        // These defaults are applied when the item is null but a bit is set: null texts, color 0,
        // visibility 0 (View.VISIBLE) and a null click handler.
        int todayWeekColor = 0;
        String contentDescription = null;
        int rtlUnitVisible = 0;
        SpannableString todayLowestAndMaximumTemperature = null;
        String airQuality = null;
        Function1<View, Unit> todayClick = null;
        int unitVisible = 0;
        String temperatureUnit = null;
        String currentHourTemperature = null;
        String todayWeek = null;
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                contentDescription = item.getContentDescription();
                // safeUnbox turns a null Integer color into 0.
                todayWeekColor = ViewDataBinding.safeUnbox(item.getTextColor());
                todayWeather = item.getTodayWeather();
                airQuality = item.getAirQuality();
                rtlUnitVisible = item.getRtlUnitVisible();
                todayClick = item.getOnTodayClick();
                unitVisible = item.getUnitVisible();
                temperatureUnit = item.getTemperatureUnit();
                currentHourTemperature = item.getCurrentHourTemperature();
                todayWeek = item.getTodayWeek();
                todayLowestAndMaximumTemperature = item.getTodayLowestAndMaximumTemperature();
            } else {
                todayWeather = null;
            }
        } else {
            todayWeather = null;
        }
        // Runs only on a full bind, so a setItem, which sets just bit 1, does not size the fonts
        // again.
        if ((dirtyFlags & 2) != 0) {
            TextViewAdapter.setSuitableFontSize(this.currentUnitText, 2);
            TextViewAdapter.setSuitableFontSize(this.currentUnitTextRtl, 2);
            TextViewAdapter.setSuitableFontSize(this.textViewCurrentHourTemperature, 2);
            TextViewAdapter.setSuitableFontSize(this.textViewTodayAirQuaility, 3);
            TextViewAdapter.setSuitableFontSize(this.textViewTodayLowestAndMaximumTemperature, 3);
            TextViewAdapter.setSuitableFontSize(this.textViewTodayWeather, 2);
            TextViewAdapter.setSuitableFontSize(this.textViewTodayWeek, 3);
        }
        // One color, taken from getTextColor, is applied to every text, and each view gets the
        // same todayClick handler.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.currentUnitText, temperatureUnit);
            this.currentUnitText.setTextColor(todayWeekColor);
            this.currentUnitText.setVisibility(unitVisible);
            ViewAdapter.singleClick(this.currentUnitText, 0, todayClick);
            this.currentUnitTextRtl.setVisibility(rtlUnitVisible);
            TextViewBindingAdapter.setText(this.currentUnitTextRtl, temperatureUnit);
            this.currentUnitTextRtl.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.currentUnitTextRtl, 0, todayClick);
            TextViewBindingAdapter.setText(this.textViewCurrentHourTemperature, currentHourTemperature);
            this.textViewCurrentHourTemperature.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.textViewCurrentHourTemperature, 0, todayClick);
            TextViewBindingAdapter.setText(this.textViewTodayAirQuaility, airQuality);
            this.textViewTodayAirQuaility.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.textViewTodayAirQuaility, 0, todayClick);
            TextViewBindingAdapter.setText(this.textViewTodayLowestAndMaximumTemperature, todayLowestAndMaximumTemperature);
            this.textViewTodayLowestAndMaximumTemperature.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.textViewTodayLowestAndMaximumTemperature, 0, todayClick);
            TextViewBindingAdapter.setText(this.textViewTodayWeather, todayWeather);
            this.textViewTodayWeather.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.textViewTodayWeather, 0, todayClick);
            TextViewBindingAdapter.setText(this.textViewTodayWeek, todayWeek);
            this.textViewTodayWeek.setTextColor(todayWeekColor);
            ViewAdapter.singleClick(this.textViewTodayWeek, 0, todayClick);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                // Only the root receives the content description; the children get none from this
                // binding.
                this.mboundView0.setContentDescription(contentDescription);
            }
        }
    }
}
