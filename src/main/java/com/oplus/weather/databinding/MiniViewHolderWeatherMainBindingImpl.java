/*
 * Pushes the current weather item's values into the mini weather layout and wires the
 * virtual-location settings click. Each setter stores its item, sets a bit in `mDirtyFlags` and
 * requests a rebind. `executeBindings` later takes a snapshot of those bits, clears them, and
 * updates only the view groups whose masks match: 0x8 for today's weather, 0x2 for the location
 * item and 0x1 for the hourly item. `invalidateAll` sets 0x10, which every mask includes, so it
 * forces a full pass. From the today item it also derives extra choices: humidity as a fallback
 * when air quality is empty, shifted margins when the temperature is "--", and warning-card
 * visibility.
 */
package com.oplus.weather.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.oplus.weather.R;
import com.oplus.weather.bindingAdapter.ViewAdapter;
import com.oplus.weather.main.view.itemview.HourlyWeatherItem;
import com.oplus.weather.main.view.itemview.TodayWeatherItem;
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem;

public class MiniViewHolderWeatherMainBindingImpl extends MiniViewHolderWeatherMainBinding  {

    /**
     * This layout has no `<include>` tags, so no included bindings are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array, which holds 28 slots. Slots 13
        // through 27 hold views found by ID. Slots 0 through 12 hold the views that carry binding
        // expressions, which `mapBindings` finds through the tags the data binding library places
        // on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 13);
        sViewsWithIds.put(R.id.tv_authorize_required, 14);
        sViewsWithIds.put(R.id.mini_warn_notice, 15);
        sViewsWithIds.put(R.id.play_voice, 16);
        sViewsWithIds.put(R.id.tv_rainfall, 17);
        sViewsWithIds.put(R.id.tv_ultraviolet_rays_container, 18);
        sViewsWithIds.put(R.id.tv_ultraviolet_rays, 19);
        sViewsWithIds.put(R.id.tv_air_quality_container, 20);
        sViewsWithIds.put(R.id.hourlyCardView, 21);
        sViewsWithIds.put(R.id.hourlyRecyclerView, 22);
        sViewsWithIds.put(R.id.futureDayCardView, 23);
        sViewsWithIds.put(R.id.futureDayRecyclerView, 24);
        sViewsWithIds.put(R.id.cl_virtual_locate_city, 25);
        sViewsWithIds.put(R.id.tv_permission_notice_title, 26);
        sViewsWithIds.put(R.id.tv_permission_notice_content, 27);
    }
    /**
     * Slot 0 of the bindings array: the layout's root container, which has its tag cleared but is
     * otherwise untouched by the bindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Created on the first bind that has a location item, then reused; each later bind just swaps
     * the item inside it.
     */
    private OnClickListenerImpl virtualLocateCitySettingListener;

    public MiniViewHolderWeatherMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 28 must cover the highest slot used, 27. A smaller array would leave views
        // unmapped and break the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private MiniViewHolderWeatherMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given for that view in `sViewsWithIds`, or its tagged slot. The
        // order must match the superclass constructor's parameters exactly, or views land in the
        // wrong fields or fail to cast.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.cardview.COUICardView) bindings[4]
            , (com.oplus.weather.quickcard.widget.NoSpaceTextView) bindings[2]
            , (com.oplus.weather.quickcard.widget.RemoveSpaceTextView) bindings[3]
            , (com.oplus.weather.quickcard.widget.RemoveSpaceTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[23]
            , (com.oplus.weather.widget.FutureDayRecyclerView) bindings[24]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[21]
            , (com.oplus.weather.widget.HourlyRecyclerView) bindings[22]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            , (com.oplus.anim.EffectiveAnimationView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (com.garberex.appcompat.cardview.COUICardView) bindings[1]
            );
        // Clears the binding tags that `mapBindings` used to locate slots 0 through 12, leaving
        // those views untagged from now on.
        this.cardVoice.setTag(null);
        this.cityWeatherTemp.setTag(null);
        this.cityWeatherTempUnit.setTag(null);
        this.cityWeatherTempUnitRtl.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTodayWeatherDetails.setTag(null);
        this.tvAirQuality.setTag(null);
        this.tvAirQualityValue.setTag(null);
        this.tvPermissionNoticeGuide.setTag(null);
        this.tvRainfallContainer.setTag(null);
        this.tvRainfallValue.setTag(null);
        this.tvUltravioletRaysValue.setTag(null);
        this.weatherWarnContainer.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. That first bind runs even if no item has been set yet, so
        // every view starts from its null-item state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (6 == variableId) {
            setItemHourlyWeather((com.oplus.weather.main.view.itemview.HourlyWeatherItem) variable);
        }
        else if (13 == variableId) {
            setVirtualLocateCityItem((com.oplus.weather.main.view.itemview.VirtualLocateCityItem) variable);
        }
        else if (5 == variableId) {
            setItemFutureDayWeather((com.oplus.weather.main.view.itemview.FutureDayWeatherItem) variable);
        }
        else if (11 == variableId) {
            setTodayWeatherItem((com.oplus.weather.main.view.itemview.TodayWeatherItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 only selects the recolouring of `weatherWarnContainer` in `executeBindings`.
     * `notifyPropertyChanged(6)` tells observers of this binding about the change, and
     * `requestRebind` schedules the pass that applies it.
     */
    public void setItemHourlyWeather(@Nullable com.oplus.weather.main.view.itemview.HourlyWeatherItem ItemHourlyWeather) {
        this.mItemHourlyWeather = ItemHourlyWeather;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects the click-listener step, which either attaches a listener for this item or
     * clears the listener when the item is null.
     */
    public void setVirtualLocateCityItem(@Nullable com.oplus.weather.main.view.itemview.VirtualLocateCityItem VirtualLocateCityItem) {
        this.mVirtualLocateCityItem = VirtualLocateCityItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x8 selects the large today-weather block: texts, margins, visibilities and the voice
     * card colour.
     */
    public void setTodayWeatherItem(@Nullable com.oplus.weather.main.view.itemview.TodayWeatherItem TodayWeatherItem) {
        this.mTodayWeatherItem = TodayWeatherItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setItemFutureDayWeather(@Nullable com.oplus.weather.main.view.itemview.FutureDayWeatherItem itemFutureDayWeather) {
        this.mItemFutureDayWeather = itemFutureDayWeather;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, and no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each item is read once into a local, so the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        HourlyWeatherItem itemHourlyWeather = mItemHourlyWeather;
        VirtualLocateCityItem virtualLocateCityItem = mVirtualLocateCityItem;
        TodayWeatherItem todayWeatherItem = mTodayWeatherItem;
        OnClickListenerImpl virtualLocateCityItemOnSettingClickedListener = null;
        String todayWeatherItemTemperatureUnit = null;
        CharSequence todayWeatherItemAirQuality = null;
        CharSequence todayWeatherItemRainProbability = null;
        String todayWeatherItemCurrentHourTemperature = null;
        String todayWeatherItemWarnInfoText = null;
        String todayWeatherItemUv = null;
        String todayWeatherItemTodayWeatherDetails = null;
        int todayWeatherItemRtlUnitVisible = 0;
        int todayWeatherItemUnitVisible = 0;
        int todayWeatherItemVoiceVisible = 0;
        boolean todayWeatherItemAirQualityIsEmpty = false;
        boolean todayWeatherItemCurrentHourTemperatureUnknown = false;
        boolean todayWeatherItemWarnInfoTextIsEmpty = false;
        String airQualityTitle = null;
        float cityWeatherTempMarginTop = 0;
        float cityWeatherTempUnitRtlMarginTop = 0;
        float cityWeatherTempUnitMarginTop = 0;
        float todayWeatherDetailsMarginTop = 0;
        float rainfallContainerMarginTop = 0;
        int weatherWarnContainerVisibility = 0;
        CharSequence todayWeatherItemHumidity = null;
        CharSequence airQualityValue = null;

        // With a null location item the local listener stays null, and the step further down
        // passes null to `setOnClickListener`, removing any earlier listener.
        if ((dirtyFlags & 0x12L) != 0 && virtualLocateCityItem != null) {
            if (virtualLocateCitySettingListener == null) {
                virtualLocateCitySettingListener = new OnClickListenerImpl();
            }
            virtualLocateCityItemOnSettingClickedListener = virtualLocateCitySettingListener.setValue(virtualLocateCityItem);
        }
        // With a null today item no getter is called. Air quality and warning text then count as
        // empty, so the humidity title shows and the warning card is INVISIBLE. The temperature is
        // not "--", so the normal margins apply. The three visibility ints stay 0, which equals
        // `View.VISIBLE`.
        if ((dirtyFlags & 0x18L) != 0) {
                if (todayWeatherItem != null) {
                    todayWeatherItemTemperatureUnit = todayWeatherItem.getTemperatureUnit();
                    todayWeatherItemAirQuality = todayWeatherItem.getAirQuality();
                    todayWeatherItemRainProbability = todayWeatherItem.getRainProbability();
                    todayWeatherItemCurrentHourTemperature = todayWeatherItem.getCurrentHourTemperature();
                    todayWeatherItemRtlUnitVisible = todayWeatherItem.getRtlUnitVisible();
                    todayWeatherItemWarnInfoText = todayWeatherItem.getWarnInfoText();
                    todayWeatherItemUv = todayWeatherItem.getUv();
                    todayWeatherItemTodayWeatherDetails = todayWeatherItem.getTodayWeatherDetails();
                    todayWeatherItemUnitVisible = todayWeatherItem.getUnitVisible();
                    todayWeatherItemVoiceVisible = todayWeatherItem.getVoiceVisible();
                }

                todayWeatherItemAirQualityIsEmpty = TextUtils.isEmpty(todayWeatherItemAirQuality);
                // Only the exact string "--" counts as unknown. A null temperature, or any other
                // text, gets the normal margins.
                todayWeatherItemCurrentHourTemperatureUnknown = "--".equals(todayWeatherItemCurrentHourTemperature);
                todayWeatherItemWarnInfoTextIsEmpty = TextUtils.isEmpty(todayWeatherItemWarnInfoText);
                // 0x40 marks that the humidity has to be read as the air quality fallback
                dirtyFlags |= todayWeatherItemAirQualityIsEmpty ? 0x4040L : 0x2020L;
                // None of the bits ORed here or on the next line includes 0x40, so they never
                // trigger the humidity read below.
                dirtyFlags |= todayWeatherItemCurrentHourTemperatureUnknown ? 0x141000L : 0xA0800L;
                dirtyFlags |= todayWeatherItemWarnInfoTextIsEmpty ? 0x10500L : 0x8280L;

                // Example: an empty air-quality value gives the `weather_humidity_no_format`
                // title, and the value view then shows humidity. A non-empty value keeps the
                // `air_quality_title` title.
                airQualityTitle = tvAirQuality.getResources().getString(todayWeatherItemAirQualityIsEmpty ? R.string.weather_humidity_no_format : R.string.air_quality_title);
                // An unknown "--" temperature uses `dimen_61` for the number's top margin and
                // `dimen_negative_26` for both unit views. A known temperature uses `dimen_36` and
                // `dimen_0`.
                cityWeatherTempMarginTop = todayWeatherItemCurrentHourTemperatureUnknown ? cityWeatherTemp.getResources().getDimension(R.dimen.dimen_61) : cityWeatherTemp.getResources().getDimension(R.dimen.dimen_36);
                Resources unitRtlResources = cityWeatherTempUnitRtl.getResources();
                cityWeatherTempUnitRtlMarginTop = todayWeatherItemCurrentHourTemperatureUnknown ? unitRtlResources.getDimension(R.dimen.dimen_negative_26) : unitRtlResources.getDimension(R.dimen.dimen_0);
                Resources unitResources = cityWeatherTempUnit.getResources();
                cityWeatherTempUnitMarginTop = todayWeatherItemCurrentHourTemperatureUnknown ? unitResources.getDimension(R.dimen.dimen_negative_26) : unitResources.getDimension(R.dimen.dimen_0);
                // An empty warning text gives `dimen_14` here and `dimen_43` for the rainfall row.
                // A present warning gives `dimen_negative_12` and `dimen_48`.
                todayWeatherDetailsMarginTop = textViewTodayWeatherDetails.getResources().getDimension(todayWeatherItemWarnInfoTextIsEmpty ? R.dimen.dimen_14 : R.dimen.dimen_negative_12);
                rainfallContainerMarginTop = tvRainfallContainer.getResources().getDimension(todayWeatherItemWarnInfoTextIsEmpty ? R.dimen.dimen_43 : R.dimen.dimen_48);
                // INVISIBLE rather than GONE, so the warning card still takes up its space when it
                // is hidden.
                weatherWarnContainerVisibility = todayWeatherItemWarnInfoTextIsEmpty ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x40L) != 0 && todayWeatherItem != null) {
            // Humidity is fetched only on the air-quality-empty path. When the today item is null,
            // it stays null and the value view is cleared.
            todayWeatherItemHumidity = todayWeatherItem.getHumidity();
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Kept as a separate step because humidity is only known after the 0x40 check above.
            airQualityValue = todayWeatherItemAirQualityIsEmpty ? todayWeatherItemHumidity : todayWeatherItemAirQuality;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both visibility ints come straight from the item and are not checked against the
            // View visibility constants.
            this.cardVoice.setVisibility(todayWeatherItemVoiceVisible);
            // Passes 0 and the whole today item. The hourly step near the end calls the same
            // adapter with 8 and the hourly item.
            ViewAdapter.setCardBackgroundColor(this.cardVoice, 0, todayWeatherItem, false);
            ViewAdapter.setLayoutMarginTop(this.cityWeatherTemp, cityWeatherTempMarginTop);
            TextViewBindingAdapter.setText(this.cityWeatherTemp, todayWeatherItemCurrentHourTemperature);
            ViewAdapter.setLayoutMarginTop(this.cityWeatherTempUnit, cityWeatherTempUnitMarginTop);
            TextViewBindingAdapter.setText(this.cityWeatherTempUnit, todayWeatherItemTemperatureUnit);
            this.cityWeatherTempUnit.setVisibility(todayWeatherItemUnitVisible);
            ViewAdapter.setLayoutMarginTop(this.cityWeatherTempUnitRtl, cityWeatherTempUnitRtlMarginTop);
            // Both unit views get identical text; only their margins and visibilities can differ.
            TextViewBindingAdapter.setText(this.cityWeatherTempUnitRtl, todayWeatherItemTemperatureUnit);
            this.cityWeatherTempUnitRtl.setVisibility(todayWeatherItemRtlUnitVisible);
            ViewAdapter.setLayoutMarginTop(this.textViewTodayWeatherDetails, todayWeatherDetailsMarginTop);
            TextViewBindingAdapter.setText(this.textViewTodayWeatherDetails, todayWeatherItemTodayWeatherDetails);
            TextViewBindingAdapter.setText(this.tvAirQuality, airQualityTitle);
            TextViewBindingAdapter.setText(this.tvAirQualityValue, airQualityValue);
            ViewAdapter.setLayoutMarginTop(this.tvRainfallContainer, rainfallContainerMarginTop);
            TextViewBindingAdapter.setText(this.tvRainfallValue, todayWeatherItemRainProbability);
            TextViewBindingAdapter.setText(this.tvUltravioletRaysValue, todayWeatherItemUv);
            this.weatherWarnContainer.setVisibility(weatherWarnContainerVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs on location-item changes or a full invalidation, so a cleared item also clears
            // the listener.
            this.tvPermissionNoticeGuide.setOnClickListener(virtualLocateCityItemOnSettingClickedListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Colours the warning card from the hourly item. Its visibility, by contrast, is set
            // in the today block above.
            ViewAdapter.setCardBackgroundColor(this.weatherWarnContainer, 8, itemHourlyWeather, false);
        }
    }
    /**
     * Forwards clicks to whichever location item is held at the time of the click, so one instance
     * can serve successive items.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VirtualLocateCityItem value;
        @Override
        public void onClick(android.view.View view) {
            // The listener is attached only when `setValue` received a non-null item, so `value`
            // is set whenever a click can reach this method.
            value.onSettingClicked(view);
        }
        public OnClickListenerImpl setValue(VirtualLocateCityItem value) {
            this.value = value;
            // Returning null for a null item lets the caller hand the result straight to
            // `setOnClickListener` and clear the listener.
            return value == null ? null : this;
        }
    }
    /**
     * Starts with every bit set, but the constructor's `invalidateAll` replaces this with 0x10
     * before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
