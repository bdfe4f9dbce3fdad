/*
 * Turns a layout resource id and an inflated root view into the matching binding object for 32
 * layouts, and turns a root view's tag string back into a layout resource id. getDataBinder first
 * maps the resource id to a small internal index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the view's tag against the one string expected for that layout and constructs that layout's
 * binding class. getLayoutId reads a separate HashMap from tag string to resource id, and
 * collectDependencies returns one extra mapper from the base adapters library. Both tables and the
 * switch must stay in step: each layout appears in all three, with the same tag text in the switch
 * and in LayoutIdLookup.
 */
package com.coloros.weather2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.weather2.databinding.ActivityColorSearchViewBelowToolbarBinding;
import com.coloros.weather2.databinding.ActivityRainSettingBinding;
import com.coloros.weather2.databinding.ActivityWeatherMainBinding;
import com.coloros.weather2.databinding.FragmentCityLogoBinding;
import com.coloros.weather2.databinding.FragmentWeatherMainBinding;
import com.coloros.weather2.databinding.ItemBannerAdParentBinding;
import com.coloros.weather2.databinding.ItemCctvWeatherForecastBinding;
import com.coloros.weather2.databinding.ItemFuture15Binding;
import com.coloros.weather2.databinding.ItemFutureDayBinding;
import com.coloros.weather2.databinding.ItemHourlyWeatherBinding;
import com.coloros.weather2.databinding.ItemLifeAdBinding;
import com.coloros.weather2.databinding.ItemLifeIndexBinding;
import com.coloros.weather2.databinding.ItemMeteorologicalSettingBinding;
import com.coloros.weather2.databinding.ItemMeteorologyWeatherBinding;
import com.coloros.weather2.databinding.ItemNativeAdBannerBinding;
import com.coloros.weather2.databinding.ItemNativeAdLargeImageBinding;
import com.coloros.weather2.databinding.ItemNativeAdParentBinding;
import com.coloros.weather2.databinding.ItemNativeAdSmallImageBinding;
import com.coloros.weather2.databinding.ItemQuestionnaireBinding;
import com.coloros.weather2.databinding.ItemThirdAdParentBinding;
import com.coloros.weather2.databinding.ItemTime24Binding;
import com.coloros.weather2.databinding.ItemTitleLayoutBinding;
import com.coloros.weather2.databinding.ItemTodayWeatherBinding;
import com.coloros.weather2.databinding.ItemTopSpaceBinding;
import com.coloros.weather2.databinding.ItemWarnWeatherBinding;
import com.coloros.weather2.databinding.ItemWeatherInfoBinding;
import com.coloros.weather2.databinding.ItemWeatherTagBinding;
import com.coloros.weather2.databinding.LayoutSearchResultEmptyIconBinding;
import com.coloros.weather2.databinding.LayoutWarnWeatherPanelBinding;
import com.coloros.weather2.databinding.PanelAirQualityBinding;
import com.coloros.weather2.databinding.SearchResultPanelBinding;
import com.coloros.weather2.databinding.WeatherTitleBarBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup state is static and filled once by static initializers, so an instance of this mapper
 * carries no fields of its own and every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder treats 0 as "layout not handled here" through its check for a value greater than
   * 0.
   */
  private static final int LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR = 1;

  private static final int LAYOUT_ACTIVITYRAINSETTING = 2;

  private static final int LAYOUT_ACTIVITYWEATHERMAIN = 3;

  private static final int LAYOUT_FRAGMENTCITYLOGO = 4;

  private static final int LAYOUT_FRAGMENTWEATHERMAIN = 5;

  private static final int LAYOUT_ITEMBANNERADPARENT = 6;

  private static final int LAYOUT_ITEMCCTVWEATHERFORECAST = 7;

  private static final int LAYOUT_ITEMFUTURE15 = 8;

  private static final int LAYOUT_ITEMFUTUREDAY = 9;

  private static final int LAYOUT_ITEMHOURLYWEATHER = 10;

  private static final int LAYOUT_ITEMLIFEAD = 11;

  private static final int LAYOUT_ITEMLIFEINDEX = 12;

  private static final int LAYOUT_ITEMMETEOROLOGICALSETTING = 13;

  private static final int LAYOUT_ITEMMETEOROLOGYWEATHER = 14;

  private static final int LAYOUT_ITEMNATIVEADBANNER = 15;

  private static final int LAYOUT_ITEMNATIVEADLARGEIMAGE = 16;

  private static final int LAYOUT_ITEMNATIVEADPARENT = 17;

  private static final int LAYOUT_ITEMNATIVEADSMALLIMAGE = 18;

  private static final int LAYOUT_ITEMQUESTIONNAIRE = 19;

  private static final int LAYOUT_ITEMTHIRDADPARENT = 20;

  private static final int LAYOUT_ITEMTIME24 = 21;

  private static final int LAYOUT_ITEMTITLELAYOUT = 22;

  private static final int LAYOUT_ITEMTODAYWEATHER = 23;

  private static final int LAYOUT_ITEMTOPSPACE = 24;

  private static final int LAYOUT_ITEMWARNWEATHER = 25;

  private static final int LAYOUT_ITEMWEATHERINFO = 26;

  private static final int LAYOUT_ITEMWEATHERTAG = 27;

  private static final int LAYOUT_LAYOUTSEARCHRESULTEMPTYICON = 28;

  private static final int LAYOUT_LAYOUTWARNWEATHERPANEL = 29;

  private static final int LAYOUT_PANELAIRQUALITY = 30;

  private static final int LAYOUT_SEARCHRESULTPANEL = 31;

  /**
   * The highest index equals the number of layouts handled, which is also the initial capacity
   * passed to both lookup tables; adding a layout means a new constant, a table entry, a switch
   * case and a tag entry.
   */
  private static final int LAYOUT_WEATHERTITLEBAR = 32;

  // Maps layout resource ids to this mapper's internal layout indexes.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Keys are R.layout resource ids and values are the internal indexes declared above; this
    // block runs once when the class is loaded, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_color_search_view_below_toolbar, LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rain_setting, LAYOUT_ACTIVITYRAINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_main, LAYOUT_ACTIVITYWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_logo, LAYOUT_FRAGMENTCITYLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_main, LAYOUT_FRAGMENTWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_ad_parent, LAYOUT_ITEMBANNERADPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cctv_weather_forecast, LAYOUT_ITEMCCTVWEATHERFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_future_15, LAYOUT_ITEMFUTURE15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_future_day, LAYOUT_ITEMFUTUREDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hourly_weather, LAYOUT_ITEMHOURLYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_ad, LAYOUT_ITEMLIFEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_index, LAYOUT_ITEMLIFEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meteorological_setting, LAYOUT_ITEMMETEOROLOGICALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meteorology_weather, LAYOUT_ITEMMETEOROLOGYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_banner, LAYOUT_ITEMNATIVEADBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_large_image, LAYOUT_ITEMNATIVEADLARGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_parent, LAYOUT_ITEMNATIVEADPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_small_image, LAYOUT_ITEMNATIVEADSMALLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_questionnaire, LAYOUT_ITEMQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_third_ad_parent, LAYOUT_ITEMTHIRDADPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_24, LAYOUT_ITEMTIME24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_layout, LAYOUT_ITEMTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_weather, LAYOUT_ITEMTODAYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_space, LAYOUT_ITEMTOPSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_warn_weather, LAYOUT_ITEMWARNWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_info, LAYOUT_ITEMWEATHERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_tag, LAYOUT_ITEMWEATHERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_result_empty_icon, LAYOUT_LAYOUTSEARCHRESULTEMPTYICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_warn_weather_panel, LAYOUT_LAYOUTWARNWEATHERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_air_quality, LAYOUT_PANELAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_panel, LAYOUT_SEARCHRESULTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_title_bar, LAYOUT_WEATHERTITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not registered above yields 0, for example any layout that has no
    // binding class here, and the method then skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts reach the tag checks, so an unrelated layout id never throws, even
    // if the view has no tag.
    if(localizedLayoutId > 0) {
      // The root view's tag decides whether the view really was inflated from the expected layout;
      // a null tag is reported separately from a wrong one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag throws RuntimeException even though the layout id is known, so callers must
        // not pass a plain view whose tag was never set.
        throw new RuntimeException("view must have a tag");
      }
      // Every index stored in the table has a case here, so a registered id always either returns
      // a binding or throws; trace: R.layout.item_future_day maps to 9, selects
      // LAYOUT_ITEMFUTUREDAY, and passes only if the tag equals "layout/item_future_day_0".
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR: {
          // equals is called on the literal, so a tag of any non-String type simply fails the
          // match and leads to IllegalArgumentException instead of a ClassCastException.
          if("layout/activity_color_search_view_below_toolbar_0".equals(tag)) {
            // The binding is built from the caller's component and the same view whose tag was
            // checked, so the binding is tied to that root view.
            return new ActivityColorSearchViewBelowToolbarBinding(component, view);
          }
          // The message includes the received tag through string concatenation, which calls its
          // toString, so a tag from another layout shows up by name in the exception text.
          throw new IllegalArgumentException("The tag for activity_color_search_view_below_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRAINSETTING: {
          if("layout/activity_rain_setting_0".equals(tag)) {
            return new ActivityRainSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rain_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHERMAIN: {
          if("layout/activity_weather_main_0".equals(tag)) {
            return new ActivityWeatherMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCITYLOGO: {
          if("layout/fragment_city_logo_0".equals(tag)) {
            return new FragmentCityLogoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_city_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERMAIN: {
          if("layout/fragment_weather_main_0".equals(tag)) {
            return new FragmentWeatherMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERADPARENT: {
          if("layout/item_banner_ad_parent_0".equals(tag)) {
            return new ItemBannerAdParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_ad_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCCTVWEATHERFORECAST: {
          if("layout/item_cctv_weather_forecast_0".equals(tag)) {
            return new ItemCctvWeatherForecastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cctv_weather_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUTURE15: {
          if("layout/item_future_15_0".equals(tag)) {
            return new ItemFuture15Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_future_15 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFUTUREDAY: {
          if("layout/item_future_day_0".equals(tag)) {
            return new ItemFutureDayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_future_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOURLYWEATHER: {
          if("layout/item_hourly_weather_0".equals(tag)) {
            return new ItemHourlyWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hourly_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFEAD: {
          if("layout/item_life_ad_0".equals(tag)) {
            // Each remaining case repeats the same pattern: one exact tag string with suffix _0,
            // one binding class, and an IllegalArgumentException naming the layout on any other
            // tag.
            return new ItemLifeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_life_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFEINDEX: {
          if("layout/item_life_index_0".equals(tag)) {
            return new ItemLifeIndexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_life_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETEOROLOGICALSETTING: {
          if("layout/item_meteorological_setting_0".equals(tag)) {
            return new ItemMeteorologicalSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meteorological_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETEOROLOGYWEATHER: {
          if("layout/item_meteorology_weather_0".equals(tag)) {
            return new ItemMeteorologyWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meteorology_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADBANNER: {
          if("layout/item_native_ad_banner_0".equals(tag)) {
            return new ItemNativeAdBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADLARGEIMAGE: {
          if("layout/item_native_ad_large_image_0".equals(tag)) {
            return new ItemNativeAdLargeImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_large_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADPARENT: {
          if("layout/item_native_ad_parent_0".equals(tag)) {
            return new ItemNativeAdParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADSMALLIMAGE: {
          if("layout/item_native_ad_small_image_0".equals(tag)) {
            return new ItemNativeAdSmallImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_small_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONNAIRE: {
          if("layout/item_questionnaire_0".equals(tag)) {
            return new ItemQuestionnaireBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_questionnaire is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHIRDADPARENT: {
          if("layout/item_third_ad_parent_0".equals(tag)) {
            return new ItemThirdAdParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_third_ad_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIME24: {
          if("layout/item_time_24_0".equals(tag)) {
            return new ItemTime24Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_24 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLELAYOUT: {
          if("layout/item_title_layout_0".equals(tag)) {
            return new ItemTitleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTODAYWEATHER: {
          if("layout/item_today_weather_0".equals(tag)) {
            return new ItemTodayWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_today_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOPSPACE: {
          if("layout/item_top_space_0".equals(tag)) {
            return new ItemTopSpaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_top_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWARNWEATHER: {
          if("layout/item_warn_weather_0".equals(tag)) {
            return new ItemWarnWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_warn_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEATHERINFO: {
          if("layout/item_weather_info_0".equals(tag)) {
            return new ItemWeatherInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEATHERTAG: {
          if("layout/item_weather_tag_0".equals(tag)) {
            return new ItemWeatherTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHRESULTEMPTYICON: {
          if("layout/layout_search_result_empty_icon_0".equals(tag)) {
            return new LayoutSearchResultEmptyIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_result_empty_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWARNWEATHERPANEL: {
          if("layout/layout_warn_weather_panel_0".equals(tag)) {
            return new LayoutWarnWeatherPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_warn_weather_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_PANELAIRQUALITY: {
          if("layout/panel_air_quality_0".equals(tag)) {
            return new PanelAirQualityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for panel_air_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTPANEL: {
          if("layout/search_result_panel_0".equals(tag)) {
            return new SearchResultPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_panel is invalid. Received: " + tag);
        }
        // Last case in the switch; a new layout added to the table without a case here would fall
        // out of the switch and make this method return null for it.
        case  LAYOUT_WEATHERTITLEBAR: {
          if("layout/weather_title_bar_0".equals(tag)) {
            return new WeatherTitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_title_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every registered
    // index returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a registered layout id with an untagged first view throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids and for known ids whose first view has a tag, so this mapper never
    // builds a multi-view binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag, so callers need only one check for
    // "not found".
    if (tag == null) {
      return 0;
    }
    // LayoutIdLookup is a static nested class, so Java fills TAG_TO_LAYOUT_ID only when this line
    // first touches it, not when this mapper's class is loaded.
    Integer tmpVal = LayoutIdLookup.TAG_TO_LAYOUT_ID.get(tag);
    // A missing key gives null, which is mapped to 0 before unboxing; unboxing the null directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below; each call builds a new list holding a
    // new mapper instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so that binding lookups this mapper does not handle,
    // which return null here, can be answered by it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Inverse direction of INTERNAL_LAYOUT_ID_LOOKUP: keys are the exact tag strings the switch
   * compares against, and values are R.layout resource ids.
   */
  private static class LayoutIdLookup {
    /**
     * Capacity 32 matches the number of entries put in below; the map is written only inside this
     * class's static block and read by getLayoutId.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(32);

    static {
      // Trace: getLayoutId("layout/item_time_24_0") returns R.layout.item_time_24, and
      // getDataBinder with that id maps it to index 21 and expects this same string on the view's
      // tag.
      TAG_TO_LAYOUT_ID.put("layout/activity_color_search_view_below_toolbar_0", R.layout.activity_color_search_view_below_toolbar);
      TAG_TO_LAYOUT_ID.put("layout/activity_rain_setting_0", R.layout.activity_rain_setting);
      TAG_TO_LAYOUT_ID.put("layout/activity_weather_main_0", R.layout.activity_weather_main);
      TAG_TO_LAYOUT_ID.put("layout/fragment_city_logo_0", R.layout.fragment_city_logo);
      TAG_TO_LAYOUT_ID.put("layout/fragment_weather_main_0", R.layout.fragment_weather_main);
      TAG_TO_LAYOUT_ID.put("layout/item_banner_ad_parent_0", R.layout.item_banner_ad_parent);
      TAG_TO_LAYOUT_ID.put("layout/item_cctv_weather_forecast_0", R.layout.item_cctv_weather_forecast);
      TAG_TO_LAYOUT_ID.put("layout/item_future_15_0", R.layout.item_future_15);
      TAG_TO_LAYOUT_ID.put("layout/item_future_day_0", R.layout.item_future_day);
      TAG_TO_LAYOUT_ID.put("layout/item_hourly_weather_0", R.layout.item_hourly_weather);
      TAG_TO_LAYOUT_ID.put("layout/item_life_ad_0", R.layout.item_life_ad);
      TAG_TO_LAYOUT_ID.put("layout/item_life_index_0", R.layout.item_life_index);
      TAG_TO_LAYOUT_ID.put("layout/item_meteorological_setting_0", R.layout.item_meteorological_setting);
      TAG_TO_LAYOUT_ID.put("layout/item_meteorology_weather_0", R.layout.item_meteorology_weather);
      TAG_TO_LAYOUT_ID.put("layout/item_native_ad_banner_0", R.layout.item_native_ad_banner);
      TAG_TO_LAYOUT_ID.put("layout/item_native_ad_large_image_0", R.layout.item_native_ad_large_image);
      TAG_TO_LAYOUT_ID.put("layout/item_native_ad_parent_0", R.layout.item_native_ad_parent);
      TAG_TO_LAYOUT_ID.put("layout/item_native_ad_small_image_0", R.layout.item_native_ad_small_image);
      TAG_TO_LAYOUT_ID.put("layout/item_questionnaire_0", R.layout.item_questionnaire);
      TAG_TO_LAYOUT_ID.put("layout/item_third_ad_parent_0", R.layout.item_third_ad_parent);
      TAG_TO_LAYOUT_ID.put("layout/item_time_24_0", R.layout.item_time_24);
      TAG_TO_LAYOUT_ID.put("layout/item_title_layout_0", R.layout.item_title_layout);
      TAG_TO_LAYOUT_ID.put("layout/item_today_weather_0", R.layout.item_today_weather);
      TAG_TO_LAYOUT_ID.put("layout/item_top_space_0", R.layout.item_top_space);
      TAG_TO_LAYOUT_ID.put("layout/item_warn_weather_0", R.layout.item_warn_weather);
      TAG_TO_LAYOUT_ID.put("layout/item_weather_info_0", R.layout.item_weather_info);
      TAG_TO_LAYOUT_ID.put("layout/item_weather_tag_0", R.layout.item_weather_tag);
      TAG_TO_LAYOUT_ID.put("layout/layout_search_result_empty_icon_0", R.layout.layout_search_result_empty_icon);
      TAG_TO_LAYOUT_ID.put("layout/layout_warn_weather_panel_0", R.layout.layout_warn_weather_panel);
      TAG_TO_LAYOUT_ID.put("layout/panel_air_quality_0", R.layout.panel_air_quality);
      TAG_TO_LAYOUT_ID.put("layout/search_result_panel_0", R.layout.search_result_panel);
      // A tag string changed here but not in the matching switch case would let getLayoutId find
      // the layout while getDataBinder rejects the view with IllegalArgumentException.
      TAG_TO_LAYOUT_ID.put("layout/weather_title_bar_0", R.layout.weather_title_bar);
    }
  }
}
