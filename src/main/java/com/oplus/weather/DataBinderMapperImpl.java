/*
 * Maps Android layout resource ids to this module's data binding classes through three tables that
 * must agree with each other. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout id into an internal
 * id from 1 to 115. getDataBinder splits that id into blocks of fifty and passes it to one of
 * three switch helpers. Each helper checks the root view's tag string and either builds the
 * matching binding or throws. getLayoutId goes the other way, from a tag string back to a layout
 * id, and convertBrIdToString turns binding variable ids into names. Layouts outside these tables
 * give null or 0, and collectDependencies returns four further mappers.
 */
package com.oplus.weather;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBindingImpl;
import com.oplus.weather.databinding.ActivityFeedbackBindingImpl;
import com.oplus.weather.databinding.ActivityMeteorologicalSettingBindingImpl;
import com.oplus.weather.databinding.ActivityNewPrivacyStatementBindingImpl;
import com.oplus.weather.databinding.ActivityOpenSourcesBindingImpl;
import com.oplus.weather.databinding.ActivityPrivacyStatementBindingImpl;
import com.oplus.weather.databinding.ActivityRainSettingBindingImpl;
import com.oplus.weather.databinding.ActivityWeatherMainBindingImpl;
import com.oplus.weather.databinding.ActivityWeatherMockBindingImpl;
import com.oplus.weather.databinding.ActivityWeatherMockRvItemBindingImpl;
import com.oplus.weather.databinding.ActivityWeatherPreviewBindingImpl;
import com.oplus.weather.databinding.AdapterAirRootBindingImpl;
import com.oplus.weather.databinding.AdapterBannerRootBindingImpl;
import com.oplus.weather.databinding.AdapterCctvRootBindingImpl;
import com.oplus.weather.databinding.AdapterFutureChildMiniRootBindingImpl;
import com.oplus.weather.databinding.AdapterFutureChildRootBindingImpl;
import com.oplus.weather.databinding.AdapterHotsRoot125BindingImpl;
import com.oplus.weather.databinding.AdapterHotsRoot134BindingImpl;
import com.oplus.weather.databinding.AdapterHotsRoot156BindingImpl;
import com.oplus.weather.databinding.AdapterHotsRoot168BindingImpl;
import com.oplus.weather.databinding.AdapterHotsRoot178BindingImpl;
import com.oplus.weather.databinding.AdapterHotsRootBindingImpl;
import com.oplus.weather.databinding.AdapterHourlyChildMiniRootBindingImpl;
import com.oplus.weather.databinding.AdapterHourlyChildRootBindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRoot110BindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRoot130BindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRoot136BindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRoot88BindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRoot98BindingImpl;
import com.oplus.weather.databinding.AdapterHourlyRootBindingImpl;
import com.oplus.weather.databinding.AdapterItemHotsCarouselAsyncRootBindingImpl;
import com.oplus.weather.databinding.AdapterRootBindingImpl;
import com.oplus.weather.databinding.AdapterRootVirtualLocationBindingImpl;
import com.oplus.weather.databinding.AppbarWithDividerLayoutBindingImpl;
import com.oplus.weather.databinding.AppbarWithDividerLayoutPrivacyBindingImpl;
import com.oplus.weather.databinding.CityManagerBindingImpl;
import com.oplus.weather.databinding.DoubleCityCardChoseCityFragmentBindingImpl;
import com.oplus.weather.databinding.DoubleCityCardSettingEditFragmentBindingImpl;
import com.oplus.weather.databinding.FragmentCityLogoBindingImpl;
import com.oplus.weather.databinding.FragmentWeatherMainBindingImpl;
import com.oplus.weather.databinding.FragmentWeatherMainContentBindingImpl;
import com.oplus.weather.databinding.FragmentWeatherMainLightosBindingImpl;
import com.oplus.weather.databinding.FragmentWeatherPreviewBindingImpl;
import com.oplus.weather.databinding.ItemAdFeedOppoBindingImpl;
import com.oplus.weather.databinding.ItemAirQualityBindingImpl;
import com.oplus.weather.databinding.ItemBarrierBindingImpl;
import com.oplus.weather.databinding.ItemCctvWeatherForecastBindingImpl;
import com.oplus.weather.databinding.ItemEmbedBindingBindingImpl;
import com.oplus.weather.databinding.ItemFutureDayBindingImpl;
import com.oplus.weather.databinding.ItemFutureDayWeatherBindingImpl;
import com.oplus.weather.databinding.ItemGuideOpenLocationRelatedPermissionBindingImpl;
import com.oplus.weather.databinding.ItemGuideOpenLocationRelatedPermissionSingleScrollBindingImpl;
import com.oplus.weather.databinding.ItemHotspotCarouselBindingImpl;
import com.oplus.weather.databinding.ItemHotspotCarouselChildBindingImpl;
import com.oplus.weather.databinding.ItemHourlyWeatherBindingImpl;
import com.oplus.weather.databinding.ItemIndexOperationsBannerChildBindingImpl;
import com.oplus.weather.databinding.ItemIndexOperationsBindingImpl;
import com.oplus.weather.databinding.ItemLifeAdBindingImpl;
import com.oplus.weather.databinding.ItemLifeGroupBindingImpl;
import com.oplus.weather.databinding.ItemLifeGroupIndexBindingImpl;
import com.oplus.weather.databinding.ItemLocationBindingImpl;
import com.oplus.weather.databinding.ItemLocationManagementBindingImpl;
import com.oplus.weather.databinding.ItemLoctionSearchHistoryBindingImpl;
import com.oplus.weather.databinding.ItemMeteorologicalSettingBindingImpl;
import com.oplus.weather.databinding.ItemMeteorologyWeatherBindingImpl;
import com.oplus.weather.databinding.ItemMiniAppWarnBindingImpl;
import com.oplus.weather.databinding.ItemMinutelyRainBannerChildBindingImpl;
import com.oplus.weather.databinding.ItemMoonviewBindingImpl;
import com.oplus.weather.databinding.ItemNoticeChildAdBindingImpl;
import com.oplus.weather.databinding.ItemNoticeChildBindingImpl;
import com.oplus.weather.databinding.ItemNoticeChildListBindingImpl;
import com.oplus.weather.databinding.ItemQuestionnaireBindingImpl;
import com.oplus.weather.databinding.ItemSearchAddressBindingImpl;
import com.oplus.weather.databinding.ItemSelectWeatherBindingImpl;
import com.oplus.weather.databinding.ItemStackEffectBindingImpl;
import com.oplus.weather.databinding.ItemSunviewBindingImpl;
import com.oplus.weather.databinding.ItemTime24BindingImpl;
import com.oplus.weather.databinding.ItemTime24DetailBindingImpl;
import com.oplus.weather.databinding.ItemTodayWeatherBindingImpl;
import com.oplus.weather.databinding.ItemTopSpaceBindingImpl;
import com.oplus.weather.databinding.ItemVirtualLocateCityBindingImpl;
import com.oplus.weather.databinding.ItemWarnWeatherBindingImpl;
import com.oplus.weather.databinding.ItemWeatherNoticeBindingImpl;
import com.oplus.weather.databinding.ItemWeatherTagBindingImpl;
import com.oplus.weather.databinding.LayoutSearchResultEmptyIconBindingImpl;
import com.oplus.weather.databinding.LayoutWarnWeatherPanelBindingImpl;
import com.oplus.weather.databinding.MiniActivityWeatherMainBindingImpl;
import com.oplus.weather.databinding.MiniFragmentWeatherMainBindingImpl;
import com.oplus.weather.databinding.MiniItemFutureDayBindingImpl;
import com.oplus.weather.databinding.MiniItemTime24BindingImpl;
import com.oplus.weather.databinding.MiniViewHolderWeatherMainBindingImpl;
import com.oplus.weather.databinding.PanelAirQualityBindingImpl;
import com.oplus.weather.databinding.PanelLocationFeedbackBindingImpl;
import com.oplus.weather.databinding.PanelLocationManagementBindingImpl;
import com.oplus.weather.databinding.PanelRainSettingBindingImpl;
import com.oplus.weather.databinding.QuickCardItemMineCityBindingImpl;
import com.oplus.weather.databinding.QuickCardItemMineTitleBindingImpl;
import com.oplus.weather.databinding.QuickCardSettingChoseCityFragmentBindingImpl;
import com.oplus.weather.databinding.QuickCardSettingEditFragmentBindingImpl;
import com.oplus.weather.databinding.SearchResultPanelBindingImpl;
import com.oplus.weather.databinding.WeatherPreviewTitleBarBindingImpl;
import com.oplus.weather.databinding.WeatherStreetPeferenceBindingImpl;
import com.oplus.weather.databinding.WeatherTitleBarBindingImpl;
import com.oplus.weather.databinding.ItemExpAirQualityBindingImpl;
import com.oplus.weather.databinding.ItemFuture15BindingImpl;
import com.oplus.weather.databinding.ItemLifeIndexBindingImpl;
import com.oplus.weather.databinding.ItemLifeIndexExpBindingImpl;
import com.oplus.weather.databinding.ItemMinutelyRainCardBindingImpl;
import com.oplus.weather.databinding.ItemTitleLayoutBindingImpl;
import com.oplus.weather.databinding.ItemTodaySideWeatherBindingImpl;
import com.oplus.weather.databinding.ItemTopSideSpaceBindingImpl;
import com.oplus.weather.databinding.ItemTopTabletSpaceBindingImpl;
import com.oplus.weather.databinding.ItemWeatherInfoBindingImpl;
import com.oplus.weather.databinding.LayoutRainfallMapViewBindingImpl;
import com.oplus.weather.databinding.BannerAdItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper and holds no instance state. Every table is
 * static and is filled once by a static initializer, so all instances share the same lookups. The
 * three helpers are private and are reached only through getDataBinder. By then the internal id is
 * already known to be positive and the tag is known to be non-null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each layout gets a fixed internal id from 1 to 115 with no gaps, and 0 is never used. Changing
   * a value moves that layout to another helper group in getDataBinder. It must change together
   * with the table entry, the switch case, and the helper that holds that case.
   */
  private static final int LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR = 1;

  /**
   * Ids 1 to 103 follow the text order of their layout names, which makes each case easy to find
   * in its helper. Ids 104 to 115 are added after that run rather than sorted into it. For
   * example, item_exp_air_quality is 104, although by name it would fall among the item_ layouts
   * that end at 84.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYMETEOROLOGICALSETTING = 3;

  private static final int LAYOUT_ACTIVITYNEWPRIVACYSTATEMENT = 4;

  private static final int LAYOUT_ACTIVITYOPENSOURCES = 5;

  private static final int LAYOUT_ACTIVITYPRIVACYSTATEMENT = 6;

  private static final int LAYOUT_ACTIVITYRAINSETTING = 7;

  private static final int LAYOUT_ACTIVITYWEATHERMAIN = 8;

  private static final int LAYOUT_ACTIVITYWEATHERMOCK = 9;

  private static final int LAYOUT_ACTIVITYWEATHERMOCKRVITEM = 10;

  private static final int LAYOUT_ACTIVITYWEATHERPREVIEW = 11;

  private static final int LAYOUT_ADAPTERAIRROOT = 12;

  private static final int LAYOUT_ADAPTERBANNERROOT = 13;

  private static final int LAYOUT_ADAPTERCCTVROOT = 14;

  private static final int LAYOUT_ADAPTERFUTURECHILDMINIROOT = 15;

  private static final int LAYOUT_ADAPTERFUTURECHILDROOT = 16;

  /**
   * The order compares characters, not the numbers inside names. adapter_hots_root is a prefix of
   * adapter_hots_root125, so it comes first at 17, and the suffixed variants follow at 18 to 22.
   */
  private static final int LAYOUT_ADAPTERHOTSROOT = 17;

  private static final int LAYOUT_ADAPTERHOTSROOT125 = 18;

  private static final int LAYOUT_ADAPTERHOTSROOT134 = 19;

  private static final int LAYOUT_ADAPTERHOTSROOT156 = 20;

  private static final int LAYOUT_ADAPTERHOTSROOT168 = 21;

  private static final int LAYOUT_ADAPTERHOTSROOT178 = 22;

  private static final int LAYOUT_ADAPTERHOURLYCHILDMINIROOT = 23;

  private static final int LAYOUT_ADAPTERHOURLYCHILDROOT = 24;

  private static final int LAYOUT_ADAPTERHOURLYROOT = 25;

  /**
   * Because the sort compares characters, adapter_hourly_root110 at 26 comes before
   * adapter_hourly_root88 at 29 and adapter_hourly_root98 at 30. The character 1 sorts before 8
   * and 9.
   */
  private static final int LAYOUT_ADAPTERHOURLYROOT110 = 26;

  private static final int LAYOUT_ADAPTERHOURLYROOT130 = 27;

  private static final int LAYOUT_ADAPTERHOURLYROOT136 = 28;

  private static final int LAYOUT_ADAPTERHOURLYROOT88 = 29;

  private static final int LAYOUT_ADAPTERHOURLYROOT98 = 30;

  private static final int LAYOUT_ADAPTERITEMHOTSCAROUSELASYNCROOT = 31;

  /**
   * adapter_root comes after adapter_item_hots_carousel_async_root at 31, because i sorts before
   * r. It comes before adapter_root_virtual_location at 33, because its name is a prefix of that
   * one.
   */
  private static final int LAYOUT_ADAPTERROOT = 32;

  private static final int LAYOUT_ADAPTERROOTVIRTUALLOCATION = 33;

  private static final int LAYOUT_APPBARWITHDIVIDERLAYOUT = 34;

  private static final int LAYOUT_APPBARWITHDIVIDERLAYOUTPRIVACY = 35;

  private static final int LAYOUT_CITYMANAGER = 36;

  private static final int LAYOUT_DOUBLECITYCARDCHOSECITYFRAGMENT = 37;

  private static final int LAYOUT_DOUBLECITYCARDSETTINGEDITFRAGMENT = 38;

  private static final int LAYOUT_FRAGMENTCITYLOGO = 39;

  private static final int LAYOUT_FRAGMENTWEATHERMAIN = 40;

  private static final int LAYOUT_FRAGMENTWEATHERMAINCONTENT = 41;

  private static final int LAYOUT_FRAGMENTWEATHERMAINLIGHTOS = 42;

  private static final int LAYOUT_FRAGMENTWEATHERPREVIEW = 43;

  private static final int LAYOUT_ITEMADFEEDOPPO = 44;

  private static final int LAYOUT_ITEMAIRQUALITY = 45;

  private static final int LAYOUT_ITEMBARRIER = 46;

  private static final int LAYOUT_ITEMCCTVWEATHERFORECAST = 47;

  private static final int LAYOUT_ITEMEMBEDBINDING = 48;

  private static final int LAYOUT_ITEMFUTUREDAY = 49;

  /**
   * 50 is the last id in group 0: (50 - 1) / 50 = 0 sends it to internalGetViewDataBinding0, whose
   * switch holds its case. If a layout were inserted earlier and the ids renumbered, this layout
   * would become 51. It would then belong to group 1, and its case would have to move to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMFUTUREDAYWEATHER = 50;

  /**
   * (51 - 1) / 50 = 1, so 51 is the first id handled by internalGetViewDataBinding1. Ids 51 to 100
   * all share that helper.
   */
  private static final int LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSION = 51;

  private static final int LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSIONSINGLESCROLL = 52;

  private static final int LAYOUT_ITEMHOTSPOTCAROUSEL = 53;

  private static final int LAYOUT_ITEMHOTSPOTCAROUSELCHILD = 54;

  private static final int LAYOUT_ITEMHOURLYWEATHER = 55;

  private static final int LAYOUT_ITEMINDEXOPERATIONS = 56;

  private static final int LAYOUT_ITEMINDEXOPERATIONSBANNERCHILD = 57;

  private static final int LAYOUT_ITEMLIFEAD = 58;

  private static final int LAYOUT_ITEMLIFEGROUP = 59;

  private static final int LAYOUT_ITEMLIFEGROUPINDEX = 60;

  private static final int LAYOUT_ITEMLOCATION = 61;

  private static final int LAYOUT_ITEMLOCATIONMANAGEMENT = 62;

  /**
   * The constant and the layout both use the spelling loction. The R.layout field, the tag string
   * in the case, the exception message and the reverse-lookup key repeat that spelling. Renaming
   * the layout means changing all of them together.
   */
  private static final int LAYOUT_ITEMLOCTIONSEARCHHISTORY = 63;

  private static final int LAYOUT_ITEMMETEOROLOGICALSETTING = 64;

  private static final int LAYOUT_ITEMMETEOROLOGYWEATHER = 65;

  private static final int LAYOUT_ITEMMINIAPPWARN = 66;

  private static final int LAYOUT_ITEMMINUTELYRAINBANNERCHILD = 67;

  private static final int LAYOUT_ITEMMOONVIEW = 68;

  private static final int LAYOUT_ITEMNOTICECHILD = 69;

  private static final int LAYOUT_ITEMNOTICECHILDAD = 70;

  private static final int LAYOUT_ITEMNOTICECHILDLIST = 71;

  private static final int LAYOUT_ITEMQUESTIONNAIRE = 72;

  private static final int LAYOUT_ITEMSEARCHADDRESS = 73;

  private static final int LAYOUT_ITEMSELECTWEATHER = 74;

  private static final int LAYOUT_ITEMSTACKEFFECT = 75;

  private static final int LAYOUT_ITEMSUNVIEW = 76;

  private static final int LAYOUT_ITEMTIME24 = 77;

  private static final int LAYOUT_ITEMTIME24DETAIL = 78;

  private static final int LAYOUT_ITEMTODAYWEATHER = 79;

  private static final int LAYOUT_ITEMTOPSPACE = 80;

  private static final int LAYOUT_ITEMVIRTUALLOCATECITY = 81;

  private static final int LAYOUT_ITEMWARNWEATHER = 82;

  private static final int LAYOUT_ITEMWEATHERNOTICE = 83;

  private static final int LAYOUT_ITEMWEATHERTAG = 84;

  /**
   * The layout_ names sort between the item_ and mini_ names, so ids 85 and 86 sit there.
   * layout_rainfall_map_view is the exception: it is 114, in the late run after 103.
   */
  private static final int LAYOUT_LAYOUTSEARCHRESULTEMPTYICON = 85;

  private static final int LAYOUT_LAYOUTWARNWEATHERPANEL = 86;

  private static final int LAYOUT_MINIACTIVITYWEATHERMAIN = 87;

  private static final int LAYOUT_MINIFRAGMENTWEATHERMAIN = 88;

  private static final int LAYOUT_MINIITEMFUTUREDAY = 89;

  private static final int LAYOUT_MINIITEMTIME24 = 90;

  private static final int LAYOUT_MINIVIEWHOLDERWEATHERMAIN = 91;

  private static final int LAYOUT_PANELAIRQUALITY = 92;

  private static final int LAYOUT_PANELLOCATIONFEEDBACK = 93;

  private static final int LAYOUT_PANELLOCATIONMANAGEMENT = 94;

  private static final int LAYOUT_PANELRAINSETTING = 95;

  private static final int LAYOUT_QUICKCARDITEMMINECITY = 96;

  private static final int LAYOUT_QUICKCARDITEMMINETITLE = 97;

  private static final int LAYOUT_QUICKCARDSETTINGCHOSECITYFRAGMENT = 98;

  private static final int LAYOUT_QUICKCARDSETTINGEDITFRAGMENT = 99;

  /**
   * 100 is the last id of group 1, since (100 - 1) / 50 = 1. The next constant, 101, gives 100 /
   * 50 = 2 and starts group 2.
   */
  private static final int LAYOUT_SEARCHRESULTPANEL = 100;

  private static final int LAYOUT_WEATHERPREVIEWTITLEBAR = 101;

  /**
   * The constant and the layout keep the spelling peference as it stands. The tag string, the
   * exception message and the reverse-lookup key match it exactly, and a lookup must use this same
   * spelling.
   */
  private static final int LAYOUT_WEATHERSTREETPEFERENCE = 102;

  /**
   * Adding a layout means raising the table capacities and adding a matching case, tag and
   * reverse-lookup entry.
   */
  private static final int LAYOUT_WEATHERTITLEBAR = 103;

  /**
   * Ids 104 to 114 are the bound layouts of the other card sets (side and exp items), also in
   * group 2.
   */
  private static final int LAYOUT_ITEMEXPAIRQUALITY = 104;

  private static final int LAYOUT_ITEMFUTURE15 = 105;

  private static final int LAYOUT_ITEMLIFEINDEX = 106;

  private static final int LAYOUT_ITEMLIFEINDEXEXP = 107;

  private static final int LAYOUT_ITEMMINUTELYRAINCARD = 108;

  private static final int LAYOUT_ITEMTITLELAYOUT = 109;

  private static final int LAYOUT_ITEMTODAYSIDEWEATHER = 110;

  private static final int LAYOUT_ITEMTOPSIDESPACE = 111;

  private static final int LAYOUT_ITEMTOPTABLETSPACE = 112;

  private static final int LAYOUT_ITEMWEATHERINFO = 113;

  private static final int LAYOUT_LAYOUTRAINFALLMAPVIEW = 114;

  /**
   * The banner ad card comes after the other card sets, also in group 2.
   */
  private static final int LAYOUT_BANNERADITEM = 115;

  /**
   * The capacity of 115 is the exact number of layouts put below. It matches the highest constant,
   * because ids run without gaps from 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(115);

  static {
    // Keys are R.layout values and values are internal ids. SparseIntArray keeps its keys sorted
    // and finds them by binary search, so the order of these puts does not affect lookups. With
    // the capacity of 115 given above, none of the puts has to grow the arrays.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_color_search_view_below_toolbar, LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meteorological_setting, LAYOUT_ACTIVITYMETEOROLOGICALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_privacy_statement, LAYOUT_ACTIVITYNEWPRIVACYSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_sources, LAYOUT_ACTIVITYOPENSOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_statement, LAYOUT_ACTIVITYPRIVACYSTATEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rain_setting, LAYOUT_ACTIVITYRAINSETTING);
    // For example, R.layout.activity_weather_main maps to 8. getDataBinder computes (8 - 1) / 50 =
    // 0, and the case in internalGetViewDataBinding0 then requires the tag
    // layout/activity_weather_main_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_main, LAYOUT_ACTIVITYWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_mock, LAYOUT_ACTIVITYWEATHERMOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_mock_rv_item, LAYOUT_ACTIVITYWEATHERMOCKRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_preview, LAYOUT_ACTIVITYWEATHERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_air_root, LAYOUT_ADAPTERAIRROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_banner_root, LAYOUT_ADAPTERBANNERROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cctv_root, LAYOUT_ADAPTERCCTVROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_future_child_mini_root, LAYOUT_ADAPTERFUTURECHILDMINIROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_future_child_root, LAYOUT_ADAPTERFUTURECHILDROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root, LAYOUT_ADAPTERHOTSROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root125, LAYOUT_ADAPTERHOTSROOT125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root134, LAYOUT_ADAPTERHOTSROOT134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root156, LAYOUT_ADAPTERHOTSROOT156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root168, LAYOUT_ADAPTERHOTSROOT168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hots_root178, LAYOUT_ADAPTERHOTSROOT178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_child_mini_root, LAYOUT_ADAPTERHOURLYCHILDMINIROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_child_root, LAYOUT_ADAPTERHOURLYCHILDROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root, LAYOUT_ADAPTERHOURLYROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root110, LAYOUT_ADAPTERHOURLYROOT110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root130, LAYOUT_ADAPTERHOURLYROOT130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root136, LAYOUT_ADAPTERHOURLYROOT136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root88, LAYOUT_ADAPTERHOURLYROOT88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_hourly_root98, LAYOUT_ADAPTERHOURLYROOT98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_hots_carousel_async_root, LAYOUT_ADAPTERITEMHOTSCAROUSELASYNCROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_root, LAYOUT_ADAPTERROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_root_virtual_location, LAYOUT_ADAPTERROOTVIRTUALLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_with_divider_layout, LAYOUT_APPBARWITHDIVIDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbar_with_divider_layout_privacy, LAYOUT_APPBARWITHDIVIDERLAYOUTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.city_manager, LAYOUT_CITYMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.double_city_card_chose_city_fragment, LAYOUT_DOUBLECITYCARDCHOSECITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.double_city_card_setting_edit_fragment, LAYOUT_DOUBLECITYCARDSETTINGEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_logo, LAYOUT_FRAGMENTCITYLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_main, LAYOUT_FRAGMENTWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_main_content, LAYOUT_FRAGMENTWEATHERMAINCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_main_lightos, LAYOUT_FRAGMENTWEATHERMAINLIGHTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_preview, LAYOUT_FRAGMENTWEATHERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ad_feed_oppo, LAYOUT_ITEMADFEEDOPPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_air_quality, LAYOUT_ITEMAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_barrier, LAYOUT_ITEMBARRIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cctv_weather_forecast, LAYOUT_ITEMCCTVWEATHERFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_embed_binding, LAYOUT_ITEMEMBEDBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_future_day, LAYOUT_ITEMFUTUREDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_future_day_weather, LAYOUT_ITEMFUTUREDAYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guide_open_location_related_permission, LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guide_open_location_related_permission_single_scroll, LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSIONSINGLESCROLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotspot_carousel, LAYOUT_ITEMHOTSPOTCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotspot_carousel_child, LAYOUT_ITEMHOTSPOTCAROUSELCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hourly_weather, LAYOUT_ITEMHOURLYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_index_operations, LAYOUT_ITEMINDEXOPERATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_index_operations_banner_child, LAYOUT_ITEMINDEXOPERATIONSBANNERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_ad, LAYOUT_ITEMLIFEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_group, LAYOUT_ITEMLIFEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_group_index, LAYOUT_ITEMLIFEGROUPINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_management, LAYOUT_ITEMLOCATIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loction_search_history, LAYOUT_ITEMLOCTIONSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meteorological_setting, LAYOUT_ITEMMETEOROLOGICALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meteorology_weather, LAYOUT_ITEMMETEOROLOGYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mini_app_warn, LAYOUT_ITEMMINIAPPWARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minutely_rain_banner_child, LAYOUT_ITEMMINUTELYRAINBANNERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_moonview, LAYOUT_ITEMMOONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_child, LAYOUT_ITEMNOTICECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_child_ad, LAYOUT_ITEMNOTICECHILDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_child_list, LAYOUT_ITEMNOTICECHILDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_questionnaire, LAYOUT_ITEMQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_address, LAYOUT_ITEMSEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_weather, LAYOUT_ITEMSELECTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stack_effect, LAYOUT_ITEMSTACKEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sunview, LAYOUT_ITEMSUNVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_24, LAYOUT_ITEMTIME24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_24_detail, LAYOUT_ITEMTIME24DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_weather, LAYOUT_ITEMTODAYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_space, LAYOUT_ITEMTOPSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_virtual_locate_city, LAYOUT_ITEMVIRTUALLOCATECITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_warn_weather, LAYOUT_ITEMWARNWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_notice, LAYOUT_ITEMWEATHERNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_tag, LAYOUT_ITEMWEATHERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_result_empty_icon, LAYOUT_LAYOUTSEARCHRESULTEMPTYICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_warn_weather_panel, LAYOUT_LAYOUTWARNWEATHERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_activity_weather_main, LAYOUT_MINIACTIVITYWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_fragment_weather_main, LAYOUT_MINIFRAGMENTWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_item_future_day, LAYOUT_MINIITEMFUTUREDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_item_time_24, LAYOUT_MINIITEMTIME24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_view_holder_weather_main, LAYOUT_MINIVIEWHOLDERWEATHERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_air_quality, LAYOUT_PANELAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_location_feedback, LAYOUT_PANELLOCATIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_location_management, LAYOUT_PANELLOCATIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_rain_setting, LAYOUT_PANELRAINSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_card_item_mine_city, LAYOUT_QUICKCARDITEMMINECITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_card_item_mine_title, LAYOUT_QUICKCARDITEMMINETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_card_setting_chose_city_fragment, LAYOUT_QUICKCARDSETTINGCHOSECITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_card_setting_edit_fragment, LAYOUT_QUICKCARDSETTINGEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_panel, LAYOUT_SEARCHRESULTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_preview_title_bar, LAYOUT_WEATHERPREVIEWTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_street_peference, LAYOUT_WEATHERSTREETPEFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_title_bar, LAYOUT_WEATHERTITLEBAR);
    // From here the entries follow ids 104 to 115 rather than name order, mirroring the constants.
    // Lookups only need each key to map to its own constant, so the position of a put is
    // irrelevant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exp_air_quality, LAYOUT_ITEMEXPAIRQUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_future_15, LAYOUT_ITEMFUTURE15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_index, LAYOUT_ITEMLIFEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_life_index_exp, LAYOUT_ITEMLIFEINDEXEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minutely_rain_card, LAYOUT_ITEMMINUTELYRAINCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_layout, LAYOUT_ITEMTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_side_weather, LAYOUT_ITEMTODAYSIDEWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_side_space, LAYOUT_ITEMTOPSIDESPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_tablet_space, LAYOUT_ITEMTOPTABLETSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_info, LAYOUT_ITEMWEATHERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rainfall_map_view, LAYOUT_LAYOUTRAINFALLMAPVIEW);
    // This is the 115th entry, matching the capacity passed to the SparseIntArray constructor. If
    // a layout has no put here, get returns 0 in getDataBinder. getDataBinder then returns null
    // without reading the tag, even when a helper has a case for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_ad_item, LAYOUT_BANNERADITEM);
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts exactly one tag string, layout/<name>_0 for
   * its own layout, and builds a new binding from the component and the view. Any other tag value,
   * including an object that is not a String, makes equals return false, and the case then throws
   * IllegalArgumentException. No case falls through to the next, because each one ends in a return
   * or a throw.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // getDataBinder sends only ids 1 to 50 here. An id of 51 or above would match no case and end
    // at return null.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYCOLORSEARCHVIEWBELOWTOOLBAR: {
        // The string literal is the receiver of equals, so a tag of any type can be compared
        // without a cast. getDataBinder has already thrown for a null tag, so a null tag never
        // reaches this check.
        if ("layout/activity_color_search_view_below_toolbar_0".equals(tag)) {
          // A new binding is created on every call and this helper keeps no cache. Two calls for
          // the same view therefore return two distinct objects.
          return new ActivityColorSearchViewBelowToolbarBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object was
        // set as the tag, for example the tag string of another layout.
        throw new IllegalArgumentException("The tag for activity_color_search_view_below_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMETEOROLOGICALSETTING: {
        if ("layout/activity_meteorological_setting_0".equals(tag)) {
          return new ActivityMeteorologicalSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meteorological_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWPRIVACYSTATEMENT: {
        if ("layout/activity_new_privacy_statement_0".equals(tag)) {
          return new ActivityNewPrivacyStatementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_privacy_statement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENSOURCES: {
        if ("layout/activity_open_sources_0".equals(tag)) {
          return new ActivityOpenSourcesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_sources is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYSTATEMENT: {
        if ("layout/activity_privacy_statement_0".equals(tag)) {
          return new ActivityPrivacyStatementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_statement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRAINSETTING: {
        if ("layout/activity_rain_setting_0".equals(tag)) {
          return new ActivityRainSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rain_setting is invalid. Received: " + tag);
      }
      // With R.layout.activity_weather_main, control arrives here with id 8. The tag must be
      // exactly layout/activity_weather_main_0. A view tagged layout/fragment_weather_main_0
      // throws here, even though that layout has its own case at 40.
      case  LAYOUT_ACTIVITYWEATHERMAIN: {
        if ("layout/activity_weather_main_0".equals(tag)) {
          return new ActivityWeatherMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEATHERMOCK: {
        if ("layout/activity_weather_mock_0".equals(tag)) {
          return new ActivityWeatherMockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_mock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEATHERMOCKRVITEM: {
        if ("layout/activity_weather_mock_rv_item_0".equals(tag)) {
          return new ActivityWeatherMockRvItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_mock_rv_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEATHERPREVIEW: {
        if ("layout/activity_weather_preview_0".equals(tag)) {
          return new ActivityWeatherPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERAIRROOT: {
        if ("layout/adapter_air_root_0".equals(tag)) {
          return new AdapterAirRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_air_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERBANNERROOT: {
        if ("layout/adapter_banner_root_0".equals(tag)) {
          return new AdapterBannerRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_banner_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCCTVROOT: {
        if ("layout/adapter_cctv_root_0".equals(tag)) {
          return new AdapterCctvRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cctv_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFUTURECHILDMINIROOT: {
        if ("layout/adapter_future_child_mini_root_0".equals(tag)) {
          return new AdapterFutureChildMiniRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_future_child_mini_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFUTURECHILDROOT: {
        if ("layout/adapter_future_child_root_0".equals(tag)) {
          return new AdapterFutureChildRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_future_child_root is invalid. Received: " + tag);
      }
      // The five suffixed variants that follow have their own cases and their own tags. A view
      // inflated from adapter_hots_root125 carries layout/adapter_hots_root125_0 and is rejected
      // here, so each variant must be looked up with its own R.layout id.
      case  LAYOUT_ADAPTERHOTSROOT: {
        if ("layout/adapter_hots_root_0".equals(tag)) {
          return new AdapterHotsRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOTSROOT125: {
        if ("layout/adapter_hots_root125_0".equals(tag)) {
          return new AdapterHotsRoot125BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root125 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOTSROOT134: {
        if ("layout/adapter_hots_root134_0".equals(tag)) {
          return new AdapterHotsRoot134BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root134 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOTSROOT156: {
        if ("layout/adapter_hots_root156_0".equals(tag)) {
          return new AdapterHotsRoot156BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root156 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOTSROOT168: {
        if ("layout/adapter_hots_root168_0".equals(tag)) {
          return new AdapterHotsRoot168BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root168 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOTSROOT178: {
        if ("layout/adapter_hots_root178_0".equals(tag)) {
          return new AdapterHotsRoot178BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hots_root178 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYCHILDMINIROOT: {
        if ("layout/adapter_hourly_child_mini_root_0".equals(tag)) {
          return new AdapterHourlyChildMiniRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_child_mini_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYCHILDROOT: {
        if ("layout/adapter_hourly_child_root_0".equals(tag)) {
          return new AdapterHourlyChildRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_child_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT: {
        if ("layout/adapter_hourly_root_0".equals(tag)) {
          return new AdapterHourlyRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT110: {
        if ("layout/adapter_hourly_root110_0".equals(tag)) {
          return new AdapterHourlyRoot110BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root110 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT130: {
        if ("layout/adapter_hourly_root130_0".equals(tag)) {
          return new AdapterHourlyRoot130BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root130 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT136: {
        if ("layout/adapter_hourly_root136_0".equals(tag)) {
          return new AdapterHourlyRoot136BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root136 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT88: {
        if ("layout/adapter_hourly_root88_0".equals(tag)) {
          return new AdapterHourlyRoot88BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root88 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOURLYROOT98: {
        if ("layout/adapter_hourly_root98_0".equals(tag)) {
          return new AdapterHourlyRoot98BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_hourly_root98 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMHOTSCAROUSELASYNCROOT: {
        if ("layout/adapter_item_hots_carousel_async_root_0".equals(tag)) {
          return new AdapterItemHotsCarouselAsyncRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_hots_carousel_async_root is invalid. Received: " + tag);
      }
      // adapter_root and adapter_root_virtual_location are separate layouts with separate binding
      // classes. The tag check stops a view of one from being bound with the other's class.
      case  LAYOUT_ADAPTERROOT: {
        if ("layout/adapter_root_0".equals(tag)) {
          return new AdapterRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_root is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERROOTVIRTUALLOCATION: {
        if ("layout/adapter_root_virtual_location_0".equals(tag)) {
          return new AdapterRootVirtualLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_root_virtual_location is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARWITHDIVIDERLAYOUT: {
        if ("layout/appbar_with_divider_layout_0".equals(tag)) {
          return new AppbarWithDividerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_with_divider_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARWITHDIVIDERLAYOUTPRIVACY: {
        if ("layout/appbar_with_divider_layout_privacy_0".equals(tag)) {
          return new AppbarWithDividerLayoutPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar_with_divider_layout_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_CITYMANAGER: {
        if ("layout/city_manager_0".equals(tag)) {
          return new CityManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for city_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_DOUBLECITYCARDCHOSECITYFRAGMENT: {
        if ("layout/double_city_card_chose_city_fragment_0".equals(tag)) {
          return new DoubleCityCardChoseCityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for double_city_card_chose_city_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DOUBLECITYCARDSETTINGEDITFRAGMENT: {
        if ("layout/double_city_card_setting_edit_fragment_0".equals(tag)) {
          return new DoubleCityCardSettingEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for double_city_card_setting_edit_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCITYLOGO: {
        if ("layout/fragment_city_logo_0".equals(tag)) {
          return new FragmentCityLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_city_logo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERMAIN: {
        if ("layout/fragment_weather_main_0".equals(tag)) {
          return new FragmentWeatherMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERMAINCONTENT: {
        if ("layout/fragment_weather_main_content_0".equals(tag)) {
          return new FragmentWeatherMainContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_main_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERMAINLIGHTOS: {
        if ("layout/fragment_weather_main_lightos_0".equals(tag)) {
          return new FragmentWeatherMainLightosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_main_lightos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERPREVIEW: {
        if ("layout/fragment_weather_preview_0".equals(tag)) {
          return new FragmentWeatherPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADFEEDOPPO: {
        if ("layout/item_ad_feed_oppo_0".equals(tag)) {
          return new ItemAdFeedOppoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_feed_oppo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAIRQUALITY: {
        if ("layout/item_air_quality_0".equals(tag)) {
          return new ItemAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_air_quality is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBARRIER: {
        if ("layout/item_barrier_0".equals(tag)) {
          return new ItemBarrierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_barrier is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCCTVWEATHERFORECAST: {
        if ("layout/item_cctv_weather_forecast_0".equals(tag)) {
          return new ItemCctvWeatherForecastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cctv_weather_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMBEDBINDING: {
        if ("layout/item_embed_binding_0".equals(tag)) {
          return new ItemEmbedBindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_embed_binding is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFUTUREDAY: {
        if ("layout/item_future_day_0".equals(tag)) {
          return new ItemFutureDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_future_day is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this switch. The next layout in order,
      // item_guide_open_location_related_permission at 51, has its case in
      // internalGetViewDataBinding1.
      case  LAYOUT_ITEMFUTUREDAYWEATHER: {
        if ("layout/item_future_day_weather_0".equals(tag)) {
          return new ItemFutureDayWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_future_day_weather is invalid. Received: " + tag);
      }
    }
    // Reached only for an id that has no case here. getDataBinder passes only ids 1 to 50 to this
    // helper, and each of those has a case above.
    return null;
  }

  /**
   * Handles internal ids 51 to 100 with the same match-or-throw cases as
   * internalGetViewDataBinding0. A case is tied to its helper only by the (id - 1) / 50 arithmetic
   * in getDataBinder. A case placed in the wrong helper is never reached, and that layout returns
   * null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Only ids 51 through 100 have cases here. An id of 50 or 101 sent to this switch would fall
    // out of it and return null rather than throw.
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSION: {
        if ("layout/item_guide_open_location_related_permission_0".equals(tag)) {
          return new ItemGuideOpenLocationRelatedPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_open_location_related_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGUIDEOPENLOCATIONRELATEDPERMISSIONSINGLESCROLL: {
        if ("layout/item_guide_open_location_related_permission_single_scroll_0".equals(tag)) {
          return new ItemGuideOpenLocationRelatedPermissionSingleScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_open_location_related_permission_single_scroll is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOTSPOTCAROUSEL: {
        if ("layout/item_hotspot_carousel_0".equals(tag)) {
          return new ItemHotspotCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotspot_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOTSPOTCAROUSELCHILD: {
        if ("layout/item_hotspot_carousel_child_0".equals(tag)) {
          return new ItemHotspotCarouselChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotspot_carousel_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOURLYWEATHER: {
        if ("layout/item_hourly_weather_0".equals(tag)) {
          return new ItemHourlyWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hourly_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINDEXOPERATIONS: {
        if ("layout/item_index_operations_0".equals(tag)) {
          return new ItemIndexOperationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_index_operations is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINDEXOPERATIONSBANNERCHILD: {
        if ("layout/item_index_operations_banner_child_0".equals(tag)) {
          return new ItemIndexOperationsBannerChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_index_operations_banner_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIFEAD: {
        if ("layout/item_life_ad_0".equals(tag)) {
          return new ItemLifeAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_life_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIFEGROUP: {
        if ("layout/item_life_group_0".equals(tag)) {
          return new ItemLifeGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_life_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIFEGROUPINDEX: {
        if ("layout/item_life_group_index_0".equals(tag)) {
          return new ItemLifeGroupIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_life_group_index is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATION: {
        if ("layout/item_location_0".equals(tag)) {
          return new ItemLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONMANAGEMENT: {
        if ("layout/item_location_management_0".equals(tag)) {
          return new ItemLocationManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCTIONSEARCHHISTORY: {
        if ("layout/item_loction_search_history_0".equals(tag)) {
          return new ItemLoctionSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loction_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETEOROLOGICALSETTING: {
        if ("layout/item_meteorological_setting_0".equals(tag)) {
          return new ItemMeteorologicalSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meteorological_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMETEOROLOGYWEATHER: {
        if ("layout/item_meteorology_weather_0".equals(tag)) {
          return new ItemMeteorologyWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_meteorology_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINIAPPWARN: {
        if ("layout/item_mini_app_warn_0".equals(tag)) {
          return new ItemMiniAppWarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mini_app_warn is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINUTELYRAINBANNERCHILD: {
        if ("layout/item_minutely_rain_banner_child_0".equals(tag)) {
          return new ItemMinutelyRainBannerChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_minutely_rain_banner_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOONVIEW: {
        if ("layout/item_moonview_0".equals(tag)) {
          return new ItemMoonviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_moonview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTICECHILD: {
        if ("layout/item_notice_child_0".equals(tag)) {
          return new ItemNoticeChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTICECHILDAD: {
        if ("layout/item_notice_child_ad_0".equals(tag)) {
          return new ItemNoticeChildAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_child_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTICECHILDLIST: {
        if ("layout/item_notice_child_list_0".equals(tag)) {
          return new ItemNoticeChildListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_child_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTIONNAIRE: {
        if ("layout/item_questionnaire_0".equals(tag)) {
          return new ItemQuestionnaireBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_questionnaire is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHADDRESS: {
        if ("layout/item_search_address_0".equals(tag)) {
          return new ItemSearchAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTWEATHER: {
        if ("layout/item_select_weather_0".equals(tag)) {
          return new ItemSelectWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTACKEFFECT: {
        if ("layout/item_stack_effect_0".equals(tag)) {
          return new ItemStackEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stack_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUNVIEW: {
        if ("layout/item_sunview_0".equals(tag)) {
          return new ItemSunviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sunview is invalid. Received: " + tag);
      }
      // item_time_24 and item_time_24_detail differ only by a suffix. Because the whole tag string
      // must match, layout/item_time_24_detail_0 is rejected here and accepted only by the next
      // case.
      case  LAYOUT_ITEMTIME24: {
        if ("layout/item_time_24_0".equals(tag)) {
          return new ItemTime24BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_24 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIME24DETAIL: {
        if ("layout/item_time_24_detail_0".equals(tag)) {
          return new ItemTime24DetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_24_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODAYWEATHER: {
        if ("layout/item_today_weather_0".equals(tag)) {
          return new ItemTodayWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_today_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPSPACE: {
        if ("layout/item_top_space_0".equals(tag)) {
          return new ItemTopSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_space is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIRTUALLOCATECITY: {
        if ("layout/item_virtual_locate_city_0".equals(tag)) {
          return new ItemVirtualLocateCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_virtual_locate_city is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWARNWEATHER: {
        if ("layout/item_warn_weather_0".equals(tag)) {
          return new ItemWarnWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_warn_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERNOTICE: {
        if ("layout/item_weather_notice_0".equals(tag)) {
          return new ItemWeatherNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERTAG: {
        if ("layout/item_weather_tag_0".equals(tag)) {
          return new ItemWeatherTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHRESULTEMPTYICON: {
        if ("layout/layout_search_result_empty_icon_0".equals(tag)) {
          return new LayoutSearchResultEmptyIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_result_empty_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWARNWEATHERPANEL: {
        if ("layout/layout_warn_weather_panel_0".equals(tag)) {
          return new LayoutWarnWeatherPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_warn_weather_panel is invalid. Received: " + tag);
      }
      // mini_activity_weather_main has a binding class separate from activity_weather_main at id
      // 8. Their tags differ by the mini_ prefix, so each view binds only with its own class.
      case  LAYOUT_MINIACTIVITYWEATHERMAIN: {
        if ("layout/mini_activity_weather_main_0".equals(tag)) {
          return new MiniActivityWeatherMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_activity_weather_main is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIFRAGMENTWEATHERMAIN: {
        if ("layout/mini_fragment_weather_main_0".equals(tag)) {
          return new MiniFragmentWeatherMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_fragment_weather_main is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIITEMFUTUREDAY: {
        if ("layout/mini_item_future_day_0".equals(tag)) {
          return new MiniItemFutureDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_item_future_day is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIITEMTIME24: {
        if ("layout/mini_item_time_24_0".equals(tag)) {
          return new MiniItemTime24BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_item_time_24 is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIVIEWHOLDERWEATHERMAIN: {
        if ("layout/mini_view_holder_weather_main_0".equals(tag)) {
          return new MiniViewHolderWeatherMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_view_holder_weather_main is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELAIRQUALITY: {
        if ("layout/panel_air_quality_0".equals(tag)) {
          return new PanelAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_air_quality is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELLOCATIONFEEDBACK: {
        if ("layout/panel_location_feedback_0".equals(tag)) {
          return new PanelLocationFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_location_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELLOCATIONMANAGEMENT: {
        if ("layout/panel_location_management_0".equals(tag)) {
          return new PanelLocationManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_location_management is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELRAINSETTING: {
        if ("layout/panel_rain_setting_0".equals(tag)) {
          return new PanelRainSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_rain_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKCARDITEMMINECITY: {
        if ("layout/quick_card_item_mine_city_0".equals(tag)) {
          return new QuickCardItemMineCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_card_item_mine_city is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKCARDITEMMINETITLE: {
        if ("layout/quick_card_item_mine_title_0".equals(tag)) {
          return new QuickCardItemMineTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_card_item_mine_title is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKCARDSETTINGCHOSECITYFRAGMENT: {
        if ("layout/quick_card_setting_chose_city_fragment_0".equals(tag)) {
          return new QuickCardSettingChoseCityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_card_setting_chose_city_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKCARDSETTINGEDITFRAGMENT: {
        if ("layout/quick_card_setting_edit_fragment_0".equals(tag)) {
          return new QuickCardSettingEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_card_setting_edit_fragment is invalid. Received: " + tag);
      }
      // search_result_panel at id 100 is the last case here. (100 - 1) / 50 = 1 is why its case is
      // here and not in the third helper.
      case  LAYOUT_SEARCHRESULTPANEL: {
        if ("layout/search_result_panel_0".equals(tag)) {
          return new SearchResultPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_result_panel is invalid. Received: " + tag);
      }
    }
    // Control falls through to this line only for an id with no case above, and getDataBinder does
    // not send such ids here.
    return null;
  }

  /**
   * This handles internal ids 101..115, the last fifteen layouts. Its match-or-throw rule is the
   * same as in the other helpers.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_WEATHERPREVIEWTITLEBAR: {
        if ("layout/weather_preview_title_bar_0".equals(tag)) {
          return new WeatherPreviewTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_preview_title_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_WEATHERSTREETPEFERENCE: {
        if ("layout/weather_street_peference_0".equals(tag)) {
          return new WeatherStreetPeferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_street_peference is invalid. Received: " + tag);
      }
      // weather_title_bar and weather_preview_title_bar, at 103 and 101, share the title_bar
      // ending but have separate binding classes and separate tags.
      case  LAYOUT_WEATHERTITLEBAR: {
        if ("layout/weather_title_bar_0".equals(tag)) {
          return new WeatherTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_title_bar is invalid. Received: " + tag);
      }
      // These cases follow the ids, not the names. item_exp_air_quality and the layouts after it
      // would sort among the item_ names, but they have ids above 103, so their cases are here and
      // not in the other helpers.
      case  LAYOUT_ITEMEXPAIRQUALITY: {
        if ("layout/item_exp_air_quality_0".equals(tag)) {
          return new ItemExpAirQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exp_air_quality is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFUTURE15: {
        if ("layout/item_future_15_0".equals(tag)) {
          return new ItemFuture15BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_future_15 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIFEINDEX: {
        if ("layout/item_life_index_0".equals(tag)) {
          return new ItemLifeIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_life_index is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIFEINDEXEXP: {
        if ("layout/item_life_index_exp_0".equals(tag)) {
          return new ItemLifeIndexExpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_life_index_exp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMINUTELYRAINCARD: {
        if ("layout/item_minutely_rain_card_0".equals(tag)) {
          return new ItemMinutelyRainCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_minutely_rain_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLELAYOUT: {
        if ("layout/item_title_layout_0".equals(tag)) {
          return new ItemTitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTODAYSIDEWEATHER: {
        if ("layout/item_today_side_weather_0".equals(tag)) {
          return new ItemTodaySideWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_today_side_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPSIDESPACE: {
        if ("layout/item_top_side_space_0".equals(tag)) {
          return new ItemTopSideSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_side_space is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPTABLETSPACE: {
        if ("layout/item_top_tablet_space_0".equals(tag)) {
          return new ItemTopTabletSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_tablet_space is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERINFO: {
        if ("layout/item_weather_info_0".equals(tag)) {
          return new ItemWeatherInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRAINFALLMAPVIEW: {
        if ("layout/layout_rainfall_map_view_0".equals(tag)) {
          return new LayoutRainfallMapViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rainfall_map_view is invalid. Received: " + tag);
      }
      // A next layout with id 116 would still compute (116 - 1) / 50 = 2, so its case would go in
      // this switch after this one.
      case  LAYOUT_BANNERADITEM: {
        if ("layout/banner_ad_item_0".equals(tag)) {
          return new BannerAdItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_ad_item is invalid. Received: " + tag);
      }
    }
    // Group 2 holds only ids 101..115. Any other id that reaches this helper returns null.
    return null;
  }

  /**
   * Finds a binding in two steps: translate the R.layout id, then dispatch by block. It returns
   * null when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP. It throws when the layout is known
   * but the view's tag is null or belongs to a different layout. Only view.getTag() is read, so
   * the view passed in must be the one that carries the layout/<name>_0 tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no layout is stored under 0. A result of
    // 0 therefore means this mapper has no binding for the layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout always maps into 1 to 115, so this test separates known from unknown layouts.
    // The tag is read only for known layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the helper tests the same value that was
      // checked for null.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag on a known layout is treated as an error, not as a miss. It throws
        // RuntimeException, while a wrong non-null tag gets IllegalArgumentException from the
        // helper.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division maps 1..50 to 0, 51..100 to 1 and 101..150 to 2. Subtracting 1 first
      // keeps 50 and 100 in the lower block: 50 / 50 would be 1, but (50 - 1) / 50 is 0. A result
      // above 2 has no case and falls to return null.
      switch((localizedLayoutId - 1) / 50) {
        // For example, fragment_weather_main maps to 40, and (40 - 1) / 50 = 0 selects this
        // branch.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // For example, item_sunview maps to 76, and (76 - 1) / 50 = 1 selects this branch.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101..115 reach this helper. The group could hold up to id 150 before a fourth
          // helper would be needed.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts outside this mapper's tables, and for any block number that has no case.
    return null;
  }

  /**
   * Handles a layout made of several root views. It returns null for a null or empty array and
   * checks only the tag of views[0]. It then switches on the internal id with no cases. For every
   * layout in this mapper, it either throws for a null first tag or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any array access, so views[0] below is never read from an empty array, which
    // would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown layout returns null without
    // reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper has a multi-view case, so control always leaves this switch and
      // reaches return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string back into a layout id. It looks up layout/<name>_0 in
   * InnerLayoutIdLookup.sKeys and returns the R.layout id, or 0 for null or an unknown string.
   * Using 0 for not found matches the 0 that INTERNAL_LAYOUT_ID_LOOKUP returns for an unknown
   * layout in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning early skips the map entirely. The first non-null call is what loads
      // InnerLayoutIdLookup and fills its map.
      return 0;
    }
    // Only exact keys match. A string that differs in any character, such as another suffix after
    // the layout name, is not a key and ends as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id from InnerBrLookup. For an id outside
   * 0..15 it returns null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list with four new mapper instances. The capacity of 4 equals the
    // number of adds, and callers see the mappers in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the data binding library's base adapters mapper. The other three come
    // from other packages of this program, and each is also named DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oplus.weather.quickcard.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to names, with sixteen entries for ids 0 to 15 and no gaps. As a
   * static nested holder, it is loaded and filled the first time convertBrIdToString reads sKeys,
   * not when the outer class loads. These are the only names convertBrIdToString can return.
   */
  public abstract static class InnerBrLookup {
    /**
     * The capacity of 16 equals the number of puts below. Keys arrive in ascending order, so each
     * put adds at the end of the array.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is _all. The named variables take ids 1 to 15 in the text order of their names, from
      // adapter to weatherTitleBarModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "buttonVm");
      sKeys.put(3, "hotspotBanner");
      sKeys.put(4, "item");
      sKeys.put(5, "itemFutureDayWeather");
      sKeys.put(6, "itemHourlyWeather");
      sKeys.put(7, "model");
      sKeys.put(8, "rainSettingModel");
      sKeys.put(9, "tagItem");
      sKeys.put(10, "todayItem");
      sKeys.put(11, "todayWeatherItem");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "virtualLocateCityItem");
      sKeys.put(14, "vm");
      // Id 15 is the highest key, so convertBrIdToString(16) returns null.
      sKeys.put(15, "weatherTitleBarModel");
    }
  }

  /**
   * Static nested holder for the reverse table used by getLayoutId. Its map is built the first
   * time getLayoutId reaches sKeys, independently of the outer class's SparseIntArray.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * This holds the same 115 tag strings the helpers accept, mapped back to R.layout ids. A round
     * trip: getLayoutId("layout/city_manager_0") returns R.layout.city_manager.
     * INTERNAL_LAYOUT_ID_LOOKUP maps that to 36. (36 - 1) / 50 = 0 selects
     * internalGetViewDataBinding0, whose case accepts exactly that tag. If a tag string here
     * differs from the one its case checks, the two lookups disagree about that layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(115);

    static {
      // Keys are full tag strings and values are R.layout ids. The entries follow the same order
      // as the constants, with banner_ad_item last.
      sKeys.put("layout/activity_color_search_view_below_toolbar_0", R.layout.activity_color_search_view_below_toolbar);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_meteorological_setting_0", R.layout.activity_meteorological_setting);
      sKeys.put("layout/activity_new_privacy_statement_0", R.layout.activity_new_privacy_statement);
      sKeys.put("layout/activity_open_sources_0", R.layout.activity_open_sources);
      sKeys.put("layout/activity_privacy_statement_0", R.layout.activity_privacy_statement);
      sKeys.put("layout/activity_rain_setting_0", R.layout.activity_rain_setting);
      sKeys.put("layout/activity_weather_main_0", R.layout.activity_weather_main);
      sKeys.put("layout/activity_weather_mock_0", R.layout.activity_weather_mock);
      sKeys.put("layout/activity_weather_mock_rv_item_0", R.layout.activity_weather_mock_rv_item);
      sKeys.put("layout/activity_weather_preview_0", R.layout.activity_weather_preview);
      sKeys.put("layout/adapter_air_root_0", R.layout.adapter_air_root);
      sKeys.put("layout/adapter_banner_root_0", R.layout.adapter_banner_root);
      sKeys.put("layout/adapter_cctv_root_0", R.layout.adapter_cctv_root);
      sKeys.put("layout/adapter_future_child_mini_root_0", R.layout.adapter_future_child_mini_root);
      sKeys.put("layout/adapter_future_child_root_0", R.layout.adapter_future_child_root);
      sKeys.put("layout/adapter_hots_root_0", R.layout.adapter_hots_root);
      sKeys.put("layout/adapter_hots_root125_0", R.layout.adapter_hots_root125);
      sKeys.put("layout/adapter_hots_root134_0", R.layout.adapter_hots_root134);
      sKeys.put("layout/adapter_hots_root156_0", R.layout.adapter_hots_root156);
      sKeys.put("layout/adapter_hots_root168_0", R.layout.adapter_hots_root168);
      sKeys.put("layout/adapter_hots_root178_0", R.layout.adapter_hots_root178);
      sKeys.put("layout/adapter_hourly_child_mini_root_0", R.layout.adapter_hourly_child_mini_root);
      sKeys.put("layout/adapter_hourly_child_root_0", R.layout.adapter_hourly_child_root);
      sKeys.put("layout/adapter_hourly_root_0", R.layout.adapter_hourly_root);
      sKeys.put("layout/adapter_hourly_root110_0", R.layout.adapter_hourly_root110);
      sKeys.put("layout/adapter_hourly_root130_0", R.layout.adapter_hourly_root130);
      sKeys.put("layout/adapter_hourly_root136_0", R.layout.adapter_hourly_root136);
      sKeys.put("layout/adapter_hourly_root88_0", R.layout.adapter_hourly_root88);
      sKeys.put("layout/adapter_hourly_root98_0", R.layout.adapter_hourly_root98);
      sKeys.put("layout/adapter_item_hots_carousel_async_root_0", R.layout.adapter_item_hots_carousel_async_root);
      sKeys.put("layout/adapter_root_0", R.layout.adapter_root);
      sKeys.put("layout/adapter_root_virtual_location_0", R.layout.adapter_root_virtual_location);
      sKeys.put("layout/appbar_with_divider_layout_0", R.layout.appbar_with_divider_layout);
      sKeys.put("layout/appbar_with_divider_layout_privacy_0", R.layout.appbar_with_divider_layout_privacy);
      sKeys.put("layout/city_manager_0", R.layout.city_manager);
      sKeys.put("layout/double_city_card_chose_city_fragment_0", R.layout.double_city_card_chose_city_fragment);
      sKeys.put("layout/double_city_card_setting_edit_fragment_0", R.layout.double_city_card_setting_edit_fragment);
      sKeys.put("layout/fragment_city_logo_0", R.layout.fragment_city_logo);
      sKeys.put("layout/fragment_weather_main_0", R.layout.fragment_weather_main);
      sKeys.put("layout/fragment_weather_main_content_0", R.layout.fragment_weather_main_content);
      sKeys.put("layout/fragment_weather_main_lightos_0", R.layout.fragment_weather_main_lightos);
      sKeys.put("layout/fragment_weather_preview_0", R.layout.fragment_weather_preview);
      sKeys.put("layout/item_ad_feed_oppo_0", R.layout.item_ad_feed_oppo);
      sKeys.put("layout/item_air_quality_0", R.layout.item_air_quality);
      sKeys.put("layout/item_barrier_0", R.layout.item_barrier);
      sKeys.put("layout/item_cctv_weather_forecast_0", R.layout.item_cctv_weather_forecast);
      sKeys.put("layout/item_embed_binding_0", R.layout.item_embed_binding);
      sKeys.put("layout/item_future_day_0", R.layout.item_future_day);
      sKeys.put("layout/item_future_day_weather_0", R.layout.item_future_day_weather);
      sKeys.put("layout/item_guide_open_location_related_permission_0", R.layout.item_guide_open_location_related_permission);
      // Each key must be distinct. If two layouts shared a tag string, only the later put would
      // remain, and getLayoutId would return that layout for both.
      sKeys.put("layout/item_guide_open_location_related_permission_single_scroll_0", R.layout.item_guide_open_location_related_permission_single_scroll);
      sKeys.put("layout/item_hotspot_carousel_0", R.layout.item_hotspot_carousel);
      sKeys.put("layout/item_hotspot_carousel_child_0", R.layout.item_hotspot_carousel_child);
      sKeys.put("layout/item_hourly_weather_0", R.layout.item_hourly_weather);
      sKeys.put("layout/item_index_operations_0", R.layout.item_index_operations);
      sKeys.put("layout/item_index_operations_banner_child_0", R.layout.item_index_operations_banner_child);
      sKeys.put("layout/item_life_ad_0", R.layout.item_life_ad);
      sKeys.put("layout/item_life_group_0", R.layout.item_life_group);
      sKeys.put("layout/item_life_group_index_0", R.layout.item_life_group_index);
      sKeys.put("layout/item_location_0", R.layout.item_location);
      sKeys.put("layout/item_location_management_0", R.layout.item_location_management);
      sKeys.put("layout/item_loction_search_history_0", R.layout.item_loction_search_history);
      sKeys.put("layout/item_meteorological_setting_0", R.layout.item_meteorological_setting);
      sKeys.put("layout/item_meteorology_weather_0", R.layout.item_meteorology_weather);
      sKeys.put("layout/item_mini_app_warn_0", R.layout.item_mini_app_warn);
      sKeys.put("layout/item_minutely_rain_banner_child_0", R.layout.item_minutely_rain_banner_child);
      sKeys.put("layout/item_moonview_0", R.layout.item_moonview);
      sKeys.put("layout/item_notice_child_0", R.layout.item_notice_child);
      sKeys.put("layout/item_notice_child_ad_0", R.layout.item_notice_child_ad);
      sKeys.put("layout/item_notice_child_list_0", R.layout.item_notice_child_list);
      sKeys.put("layout/item_questionnaire_0", R.layout.item_questionnaire);
      sKeys.put("layout/item_search_address_0", R.layout.item_search_address);
      sKeys.put("layout/item_select_weather_0", R.layout.item_select_weather);
      sKeys.put("layout/item_stack_effect_0", R.layout.item_stack_effect);
      sKeys.put("layout/item_sunview_0", R.layout.item_sunview);
      sKeys.put("layout/item_time_24_0", R.layout.item_time_24);
      sKeys.put("layout/item_time_24_detail_0", R.layout.item_time_24_detail);
      sKeys.put("layout/item_today_weather_0", R.layout.item_today_weather);
      sKeys.put("layout/item_top_space_0", R.layout.item_top_space);
      sKeys.put("layout/item_virtual_locate_city_0", R.layout.item_virtual_locate_city);
      sKeys.put("layout/item_warn_weather_0", R.layout.item_warn_weather);
      sKeys.put("layout/item_weather_notice_0", R.layout.item_weather_notice);
      sKeys.put("layout/item_weather_tag_0", R.layout.item_weather_tag);
      sKeys.put("layout/layout_search_result_empty_icon_0", R.layout.layout_search_result_empty_icon);
      sKeys.put("layout/layout_warn_weather_panel_0", R.layout.layout_warn_weather_panel);
      sKeys.put("layout/mini_activity_weather_main_0", R.layout.mini_activity_weather_main);
      sKeys.put("layout/mini_fragment_weather_main_0", R.layout.mini_fragment_weather_main);
      sKeys.put("layout/mini_item_future_day_0", R.layout.mini_item_future_day);
      sKeys.put("layout/mini_item_time_24_0", R.layout.mini_item_time_24);
      sKeys.put("layout/mini_view_holder_weather_main_0", R.layout.mini_view_holder_weather_main);
      sKeys.put("layout/panel_air_quality_0", R.layout.panel_air_quality);
      sKeys.put("layout/panel_location_feedback_0", R.layout.panel_location_feedback);
      sKeys.put("layout/panel_location_management_0", R.layout.panel_location_management);
      sKeys.put("layout/panel_rain_setting_0", R.layout.panel_rain_setting);
      sKeys.put("layout/quick_card_item_mine_city_0", R.layout.quick_card_item_mine_city);
      sKeys.put("layout/quick_card_item_mine_title_0", R.layout.quick_card_item_mine_title);
      sKeys.put("layout/quick_card_setting_chose_city_fragment_0", R.layout.quick_card_setting_chose_city_fragment);
      sKeys.put("layout/quick_card_setting_edit_fragment_0", R.layout.quick_card_setting_edit_fragment);
      sKeys.put("layout/search_result_panel_0", R.layout.search_result_panel);
      sKeys.put("layout/weather_preview_title_bar_0", R.layout.weather_preview_title_bar);
      sKeys.put("layout/weather_street_peference_0", R.layout.weather_street_peference);
      sKeys.put("layout/weather_title_bar_0", R.layout.weather_title_bar);
      sKeys.put("layout/item_exp_air_quality_0", R.layout.item_exp_air_quality);
      sKeys.put("layout/item_future_15_0", R.layout.item_future_15);
      sKeys.put("layout/item_life_index_0", R.layout.item_life_index);
      sKeys.put("layout/item_life_index_exp_0", R.layout.item_life_index_exp);
      sKeys.put("layout/item_minutely_rain_card_0", R.layout.item_minutely_rain_card);
      sKeys.put("layout/item_title_layout_0", R.layout.item_title_layout);
      sKeys.put("layout/item_today_side_weather_0", R.layout.item_today_side_weather);
      sKeys.put("layout/item_top_side_space_0", R.layout.item_top_side_space);
      sKeys.put("layout/item_top_tablet_space_0", R.layout.item_top_tablet_space);
      sKeys.put("layout/item_weather_info_0", R.layout.item_weather_info);
      sKeys.put("layout/layout_rainfall_map_view_0", R.layout.layout_rainfall_map_view);
      // This is the 115th key, so this map holds as many layouts as INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/banner_ad_item_0", R.layout.banner_ad_item);
    }
  }
}
