/*
 * Declares the views of the mini weather main layout (`R.layout.mini_view_holder_weather_main`)
 * and four bindable item slots for a data-binding class whose concrete subclass does the actual
 * binding. Each view reference is a final field set once by the constructor. The item fields start
 * null and are written only through the abstract setters, which the subclass implements; the
 * getters here just return whatever was last stored. The static `inflate` and `bind` factories
 * pass the layout ID to `ViewDataBinding`, which builds the concrete binding for that layout and
 * returns it typed as this class.
 */
package com.oplus.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.cardview.COUICardView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.weather.R;
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem;
import com.oplus.weather.main.view.itemview.HourlyWeatherItem;
import com.oplus.weather.main.view.itemview.TodayWeatherItem;
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem;
import com.oplus.weather.quickcard.widget.RemoveSpaceTextView;
import com.oplus.weather.widget.FutureDayRecyclerView;
import com.oplus.weather.widget.HourlyRecyclerView;
import com.oplus.weather.quickcard.widget.NoSpaceTextView;

/**
 * Holds views and state but no binding logic. The item fields are protected so the subclass's
 * setters can write them and `executeBindings` can read them.
 */
public abstract class MiniViewHolderWeatherMainBinding extends ViewDataBinding {
  @NonNull
  public final COUICardView cardVoice;

  @NonNull
  public final NoSpaceTextView cityWeatherTemp;

  @NonNull
  public final RemoveSpaceTextView cityWeatherTempUnit;

  /**
   * Takes the same temperature-unit text as `cityWeatherTempUnit`. Each item supplies its own
   * visibility for the two unit views, so a layout can show the unit on either side of the
   * temperature.
   */
  @NonNull
  public final RemoveSpaceTextView cityWeatherTempUnitRtl;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RelativeLayout clVirtualLocateCity;

  @NonNull
  public final COUICardView futureDayCardView;

  /**
   * Bound to no expression by the subclass; callers fill these recycler views themselves.
   */
  @NonNull
  public final FutureDayRecyclerView futureDayRecyclerView;

  @NonNull
  public final COUICardView hourlyCardView;

  @NonNull
  public final HourlyRecyclerView hourlyRecyclerView;

  @NonNull
  public final ViewPager2 miniWarnNotice;

  @NonNull
  public final EffectiveAnimationView playVoice;

  @NonNull
  public final TextView textViewTodayWeatherDetails;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final LinearLayout tvAirQualityContainer;

  @NonNull
  public final TextView tvAirQualityValue;

  @NonNull
  public final TextView tvAuthorizeRequired;

  @NonNull
  public final AppCompatTextView tvPermissionNoticeContent;

  @NonNull
  public final AppCompatTextView tvPermissionNoticeGuide;

  @NonNull
  public final AppCompatTextView tvPermissionNoticeTitle;

  @NonNull
  public final TextView tvRainfall;

  @NonNull
  public final LinearLayout tvRainfallContainer;

  @NonNull
  public final TextView tvRainfallValue;

  @NonNull
  public final TextView tvUltravioletRays;

  @NonNull
  public final LinearLayout tvUltravioletRaysContainer;

  @NonNull
  public final TextView tvUltravioletRaysValue;

  /**
   * Despite its name, the subclass colours this card from the hourly item and shows or hides it
   * from the today item's warning text.
   */
  @NonNull
  public final COUICardView weatherWarnContainer;

  /**
   * Null until `setItemFutureDayWeather` stores a value; the getter below returns it unchanged.
   */
  @Bindable
  protected FutureDayWeatherItem mItemFutureDayWeather;

  @Bindable
  protected HourlyWeatherItem mItemHourlyWeather;

  @Bindable
  protected TodayWeatherItem mTodayWeatherItem;

  @Bindable
  protected VirtualLocateCityItem mVirtualLocateCityItem;

  /**
   * The subclass passes 0 for `_localFieldCount`, so no observable field is watched and
   * `onFieldChange` never has to react. The view arguments must come in exactly this order,
   * because the subclass fills them positionally from its bindings array.
   */
  public MiniViewHolderWeatherMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUICardView cardVoice, NoSpaceTextView cityWeatherTemp,
      RemoveSpaceTextView cityWeatherTempUnit, RemoveSpaceTextView cityWeatherTempUnitRtl,
      ConstraintLayout clContent, RelativeLayout clVirtualLocateCity,
      COUICardView futureDayCardView, FutureDayRecyclerView futureDayRecyclerView,
      COUICardView hourlyCardView, HourlyRecyclerView hourlyRecyclerView,
      ViewPager2 miniWarnNotice, EffectiveAnimationView playVoice,
      TextView textViewTodayWeatherDetails, TextView tvAirQuality,
      LinearLayout tvAirQualityContainer, TextView tvAirQualityValue,
      TextView tvAuthorizeRequired, AppCompatTextView tvPermissionNoticeContent,
      AppCompatTextView tvPermissionNoticeGuide, AppCompatTextView tvPermissionNoticeTitle,
      TextView tvRainfall, LinearLayout tvRainfallContainer, TextView tvRainfallValue,
      TextView tvUltravioletRays, LinearLayout tvUltravioletRaysContainer,
      TextView tvUltravioletRaysValue, COUICardView weatherWarnContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVoice = cardVoice;
    this.cityWeatherTemp = cityWeatherTemp;
    this.cityWeatherTempUnit = cityWeatherTempUnit;
    this.cityWeatherTempUnitRtl = cityWeatherTempUnitRtl;
    this.clContent = clContent;
    this.clVirtualLocateCity = clVirtualLocateCity;
    this.futureDayCardView = futureDayCardView;
    this.futureDayRecyclerView = futureDayRecyclerView;
    this.hourlyCardView = hourlyCardView;
    this.hourlyRecyclerView = hourlyRecyclerView;
    this.miniWarnNotice = miniWarnNotice;
    this.playVoice = playVoice;
    this.textViewTodayWeatherDetails = textViewTodayWeatherDetails;
    this.tvAirQuality = tvAirQuality;
    this.tvAirQualityContainer = tvAirQualityContainer;
    this.tvAirQualityValue = tvAirQualityValue;
    this.tvAuthorizeRequired = tvAuthorizeRequired;
    this.tvPermissionNoticeContent = tvPermissionNoticeContent;
    this.tvPermissionNoticeGuide = tvPermissionNoticeGuide;
    this.tvPermissionNoticeTitle = tvPermissionNoticeTitle;
    this.tvRainfall = tvRainfall;
    this.tvRainfallContainer = tvRainfallContainer;
    this.tvRainfallValue = tvRainfallValue;
    this.tvUltravioletRays = tvUltravioletRays;
    this.tvUltravioletRaysContainer = tvUltravioletRaysContainer;
    this.tvUltravioletRaysValue = tvUltravioletRaysValue;
    this.weatherWarnContainer = weatherWarnContainer;
  }

  /**
   * The subclass only stores this item; it sets no dirty bit and requests no rebind for it.
   */
  public abstract void setItemFutureDayWeather(@Nullable FutureDayWeatherItem itemFutureDayWeather);

  @Nullable
  public FutureDayWeatherItem getItemFutureDayWeather() {
    return mItemFutureDayWeather;
  }

  /**
   * In the subclass, setting this marks dirty bit 0x1 and schedules a rebind that recolours
   * `weatherWarnContainer`.
   */
  public abstract void setItemHourlyWeather(@Nullable HourlyWeatherItem itemHourlyWeather);

  @Nullable
  public HourlyWeatherItem getItemHourlyWeather() {
    return mItemHourlyWeather;
  }

  /**
   * In the subclass, this drives nearly every text, margin and visibility in the layout through
   * dirty bit 0x8.
   */
  public abstract void setTodayWeatherItem(@Nullable TodayWeatherItem todayWeatherItem);

  @Nullable
  public TodayWeatherItem getTodayWeatherItem() {
    return mTodayWeatherItem;
  }

  /**
   * In the subclass, this decides which click listener, if any, `tvPermissionNoticeGuide` gets.
   */
  public abstract void setVirtualLocateCityItem(
      @Nullable VirtualLocateCityItem virtualLocateCityItem);

  @Nullable
  public VirtualLocateCityItem getVirtualLocateCityItem() {
    return mVirtualLocateCityItem;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. The result of `getDefaultComponent()` is discarded, and a null component is passed on.
   */
  @NonNull
  public static MiniViewHolderWeatherMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Hard-codes a null parent and `attachToParent` false, then lets `inflateInternal` build the
   * concrete binding for this layout ID.
   */
  @Deprecated
  @NonNull
  public static MiniViewHolderWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniViewHolderWeatherMainBinding>inflateInternal(inflater, R.layout.mini_view_holder_weather_main, null, false, component);
  }

  /**
   * `parent` supplies the root's layout params. When `attachToParent` is true, the inflated root
   * is also added to `parent`.
   */
  @NonNull
  public static MiniViewHolderWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  @NonNull
  public static MiniViewHolderWeatherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MiniViewHolderWeatherMainBinding>inflateInternal(inflater, R.layout.mini_view_holder_weather_main, parent, attachToParent, component);
  }

  /**
   * For a view that was already inflated from `mini_view_holder_weather_main`; it wraps that view
   * hierarchy in a binding instead of inflating a new one.
   */
  public static MiniViewHolderWeatherMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MiniViewHolderWeatherMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells `ViewDataBinding.bind` which concrete binding to create; the cast
    // assumes the view really came from this layout.
    return (MiniViewHolderWeatherMainBinding)bind(component, view, R.layout.mini_view_holder_weather_main);
  }
}
