package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.oplus.weather.service.room.entities.AirQuality;
import com.oplus.weather.service.room.entities.AlertSummary;
import com.oplus.weather.service.room.entities.AssociationAttendCity;
import com.oplus.weather.service.room.entities.DailyForecastWeather;
import com.oplus.weather.service.room.entities.HotspotCarousel;
import com.oplus.weather.service.room.entities.HourlyForecastWeather;
import com.oplus.weather.service.room.entities.InformationWeather;
import com.oplus.weather.service.room.entities.LifeIndex;
import com.oplus.weather.service.room.entities.MinutelyRain;
import com.oplus.weather.service.room.entities.ObserveWeather;
import com.oplus.weather.service.room.entities.OperationsCard;
import com.oplus.weather.service.room.entities.ShortRain;
import com.oplus.weather.service.room.entities.WeatherDataSource;
import com.oplus.weather.service.room.entities.WeatherTipsBean;
import com.oplus.weather.service.room.entities.cross.AttendFullWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AssociationAttendCityDao against the Room database held in __db. The one query shown
 * reads its parent rows and all child relations inside a single transaction, so every entity
 * handed back comes from the same database state. The warning suppression covers the raw generic
 * collections and deprecated Room calls used in this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  // Every query, transaction and relationship fetch in this class goes through this database. The
  // method below begins and ends its own transaction on it.
  private final RoomDatabase __db;

  // Loads every attended, visible city in sort order together with all of its related weather
  // entities, which are fetched in bulk keyed by the city's _id.
  @Override
  public List<AttendFullWeather> queryAllCityFullWeather() {
    // The WHERE clause keeps only rows with is_attend_city = 1 and visibility = 1, so hidden or
    // non-attended cities never reach callers. ORDER BY sort fixes the order of the returned list,
    // and the second cursor pass below keeps that order. SELECT * means every column read further
    // down must exist in attend_city, or the index lookups throw.
    final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 ORDER BY sort ASC";
    // The statement takes no bind arguments, hence a count of 0. It is taken from a shared pool
    // and must be released exactly once, which the inner finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This call throws if the thread is already inside a suspending Room transaction. A blocking
    // transaction started there could otherwise deadlock against it.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the parent query and all thirteen relationship fetches. Without it, a
    // write landing between them could pair a city row with child rows from a later or earlier
    // state.
    __db.beginTransaction();
    try {
      // The cursor is read in two full passes. Passing true lets DBUtil hand back an in-memory
      // copy when the result may not fit one cursor window, so rewinding and rereading stays
      // possible. No cancellation signal is supplied.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are resolved once, before any row is read. getColumnIndexOrThrow fails
        // immediately if a column was renamed or dropped, instead of returning -1 and reading the
        // wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
        final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
        final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
        final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
        final int _cursorIndexOfRegionNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
        final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
        final int _cursorIndexOfTertiaryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
        final int _cursorIndexOfDailyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_ad_link");
        final int _cursorIndexOfDailyDetailAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_details_adLink");
        final int _cursorIndexOfHourlyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hourly_adLink");
        final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "adLink");
        final int _cursorIndexOfForecastVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_url");
        final int _cursorIndexOfForecastVideoDeepUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_deeplink");
        final int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
        final int _cursorIndexOfBottomSourceAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_source_ad_link");
        final int _cursorIndexOfAlertValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_valid_time");
        final int _cursorIndexOfAlertHomeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_home_desc");
        final int _cursorIndexOfLightInfoExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "light_info_expire_time");
        final int _cursorIndexOfHaveLifeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "have_life_ad_data");
        final int _cursorIndexOfDestinationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_destination_city");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
        final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "placeType");
        final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "placeName");
        final int _cursorIndexOfPlaceDetailStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDetailStatus");
        final int _cursorIndexOfLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_city");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
        final int _cursorIndexOfCityNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
        final int _cursorIndexOfParentLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_location_key");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
        final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
        final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
        final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_hash");
        final int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
        final int _cursorIndexOfSecondaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name_en");
        final int _cursorIndexOfSecondaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name");
        final int _cursorIndexOfManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
        final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
        // One map per relation, keyed by the city's _id. Single-valued relations map each id to
        // one object. List-valued relations map each id to a list. The maps are filled with keys
        // first and with child data only after the first pass.
        final LongSparseArray<ObserveWeather> _collectionObserveWeather = new LongSparseArray<ObserveWeather>();
        final LongSparseArray<AirQuality> _collectionAirQuality = new LongSparseArray<AirQuality>();
        final LongSparseArray<ArrayList<DailyForecastWeather>> _collectionDailyForecastWeather = new LongSparseArray<ArrayList<DailyForecastWeather>>();
        final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionHourlyForecastWeather = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
        final LongSparseArray<ArrayList<LifeIndex>> _collectionLifeIndex = new LongSparseArray<ArrayList<LifeIndex>>();
        final LongSparseArray<ArrayList<AlertSummary>> _collectionAlertSummary = new LongSparseArray<ArrayList<AlertSummary>>();
        final LongSparseArray<ShortRain> _collectionShortRain = new LongSparseArray<ShortRain>();
        final LongSparseArray<ArrayList<HotspotCarousel>> _collectionHotspotCarousel = new LongSparseArray<ArrayList<HotspotCarousel>>();
        final LongSparseArray<WeatherDataSource> _collectionWeatherDataSource = new LongSparseArray<WeatherDataSource>();
        final LongSparseArray<InformationWeather> _collectionInformationWeather = new LongSparseArray<InformationWeather>();
        final LongSparseArray<ArrayList<OperationsCard>> _collectionOperationsCard = new LongSparseArray<ArrayList<OperationsCard>>();
        final LongSparseArray<MinutelyRain> _collectionMinutelyRain = new LongSparseArray<MinutelyRain>();
        final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionWeatherTipsBean = new LongSparseArray<ArrayList<WeatherTipsBean>>();
        // First pass: this loop only records which ids need child data and creates no result
        // objects. A row whose _id is NULL gets no key in any map, so all of its relations come
        // out null or empty later.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // A null value is a placeholder that marks the key as wanted. The fetch below replaces
            // it when a child row exists, and otherwise it stays null.
            _collectionObserveWeather.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionAirQuality.put(_tmpKey_1, null);
          }
          final long _tmpKey_2;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            // The existing list is looked up before a new one is put. If two rows carried the same
            // _id they would share one list rather than the second replacing the first.
            ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection = _collectionDailyForecastWeather.get(_tmpKey_2);
            if (_tmpDailyForecastWeatherCollection == null) {
              _tmpDailyForecastWeatherCollection = new ArrayList<DailyForecastWeather>();
              _collectionDailyForecastWeather.put(_tmpKey_2, _tmpDailyForecastWeatherCollection);
            }
          }
          final long _tmpKey_3;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection = _collectionHourlyForecastWeather.get(_tmpKey_3);
            if (_tmpHourlyForecastWeatherCollection == null) {
              _tmpHourlyForecastWeatherCollection = new ArrayList<HourlyForecastWeather>();
              _collectionHourlyForecastWeather.put(_tmpKey_3, _tmpHourlyForecastWeatherCollection);
            }
          }
          final long _tmpKey_4;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<LifeIndex> _tmpLifeIndexCollection = _collectionLifeIndex.get(_tmpKey_4);
            if (_tmpLifeIndexCollection == null) {
              _tmpLifeIndexCollection = new ArrayList<LifeIndex>();
              _collectionLifeIndex.put(_tmpKey_4, _tmpLifeIndexCollection);
            }
          }
          final long _tmpKey_5;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AlertSummary> _tmpAlertSummaryCollection = _collectionAlertSummary.get(_tmpKey_5);
            if (_tmpAlertSummaryCollection == null) {
              _tmpAlertSummaryCollection = new ArrayList<AlertSummary>();
              _collectionAlertSummary.put(_tmpKey_5, _tmpAlertSummaryCollection);
            }
          }
          // ShortRain, WeatherDataSource, InformationWeather and MinutelyRain are single-valued
          // like ObserveWeather and AirQuality, so they get null placeholders. The remaining
          // relations get lists.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _collectionShortRain.put(_tmpKey_6, null);
          }
          final long _tmpKey_7;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection = _collectionHotspotCarousel.get(_tmpKey_7);
            if (_tmpHotspotCarouselCollection == null) {
              _tmpHotspotCarouselCollection = new ArrayList<HotspotCarousel>();
              _collectionHotspotCarousel.put(_tmpKey_7, _tmpHotspotCarouselCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _collectionWeatherDataSource.put(_tmpKey_8, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _collectionInformationWeather.put(_tmpKey_9, null);
          }
          final long _tmpKey_10;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<OperationsCard> _tmpOperationsCardCollection = _collectionOperationsCard.get(_tmpKey_10);
            if (_tmpOperationsCardCollection == null) {
              _tmpOperationsCardCollection = new ArrayList<OperationsCard>();
              _collectionOperationsCard.put(_tmpKey_10, _tmpOperationsCardCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
            _collectionMinutelyRain.put(_tmpKey_11, null);
          }
          final long _tmpKey_12;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection = _collectionWeatherTipsBean.get(_tmpKey_12);
            if (_tmpWeatherTipsBeanCollection == null) {
              _tmpWeatherTipsBeanCollection = new ArrayList<WeatherTipsBean>();
              _collectionWeatherTipsBean.put(_tmpKey_12, _tmpWeatherTipsBeanCollection);
            }
          }
        }
        // Rewinds to before the first row. The second pass depends on its moveToNext landing on
        // row 0. Without this reset the cursor stays past the end and the result is empty.
        _cursor.moveToPosition(-1);
        // The relationship fetches must all run after the key pass and before the build pass. Each
        // one fills its map in place with child data for the collected ids. They run inside the
        // same transaction as the parent query.
        __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionObserveWeather);
        __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionAirQuality);
        __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectionDailyForecastWeather);
        __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionHourlyForecastWeather);
        __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionLifeIndex);
        __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionAlertSummary);
        __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionShortRain);
        __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionHotspotCarousel);
        __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionWeatherDataSource);
        __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectionInformationWeather);
        __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionOperationsCard);
        __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionMinutelyRain);
        __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionWeatherTipsBean);
        // The result is pre-sized to the row count. With no matching cities the loop never runs,
        // and an empty list, not null, is returned.
        final List<AttendFullWeather> _result = new ArrayList<AttendFullWeather>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AttendFullWeather _item;
          final AssociationAttendCity _tmpAssociationAttendCity;
          // A row is mapped to a null city only when every column is NULL. Any single non-null
          // column is enough to build an AssociationAttendCity.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIsResidentCity) && _cursor.isNull(_cursorIndexOfIsAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionNameEn) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryNameEn) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
            _tmpAssociationAttendCity = null;
          } else {
            _tmpAssociationAttendCity = new AssociationAttendCity();
            // The id is read as an int here, while the map keys above and below read the same
            // column as a long.
            _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsResidentCity;
            // Boolean columns are stored as integers, and any non-zero value counts as true. A
            // NULL reads as 0 through getInt, so it becomes false rather than null.
            _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
            _tmpAssociationAttendCity.setResidentCity(_tmpIsResidentCity);
            final boolean _tmpIsAttendCity;
            _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
            _tmpAssociationAttendCity.setAttendCity(_tmpIsAttendCity);
            final boolean _tmpVisibility;
            _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
            _tmpAssociationAttendCity.setVisibility(_tmpVisibility);
            final String _tmpLocationKey;
            if (_cursor.isNull(_cursorIndexOfLocationKey)) {
              _tmpLocationKey = null;
            } else {
              _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
            }
            _tmpAssociationAttendCity.setLocationKey(_tmpLocationKey);
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            _tmpAssociationAttendCity.setCountryCode(_tmpCountryCode);
            final Integer _tmpCityCodeVersion;
            if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
              _tmpCityCodeVersion = null;
            } else {
              // The boxed Integer keeps NULL distinct from 0. Primitive fields such as sort or
              // placeType cannot make that distinction.
              _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
            }
            _tmpAssociationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            _tmpAssociationAttendCity.setCountryName(_tmpCountryName);
            final String _tmpRegionEnName;
            if (_cursor.isNull(_cursorIndexOfRegionNameEn)) {
              _tmpRegionEnName = null;
            } else {
              _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionNameEn);
            }
            _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
            final String _tmpRegionName;
            if (_cursor.isNull(_cursorIndexOfRegionName)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
            }
            _tmpAssociationAttendCity.setRegionName(_tmpRegionName);
            final String _tmpTertiaryName;
            if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
              _tmpTertiaryName = null;
            } else {
              _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
            }
            _tmpAssociationAttendCity.setTertiaryName(_tmpTertiaryName);
            final String _tmpTertiaryEnName;
            if (_cursor.isNull(_cursorIndexOfTertiaryNameEn)) {
              _tmpTertiaryEnName = null;
            } else {
              _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryNameEn);
            }
            _tmpAssociationAttendCity.setTertiaryEnName(_tmpTertiaryEnName);
            final String _tmpDailyAdLink;
            if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
              _tmpDailyAdLink = null;
            } else {
              _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
            }
            _tmpAssociationAttendCity.setDailyAdLink(_tmpDailyAdLink);
            final String _tmpDailyDetailAdLink;
            if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
              _tmpDailyDetailAdLink = null;
            } else {
              _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
            }
            _tmpAssociationAttendCity.setDailyDetailAdLink(_tmpDailyDetailAdLink);
            final String _tmpHourlyAdLink;
            if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
              _tmpHourlyAdLink = null;
            } else {
              _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
            }
            _tmpAssociationAttendCity.setHourlyAdLink(_tmpHourlyAdLink);
            final String _tmpAdLink;
            if (_cursor.isNull(_cursorIndexOfAdLink)) {
              _tmpAdLink = null;
            } else {
              _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
            }
            _tmpAssociationAttendCity.setAdLink(_tmpAdLink);
            final String _tmpForecastVideoUrl;
            if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
              _tmpForecastVideoUrl = null;
            } else {
              _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
            }
            _tmpAssociationAttendCity.setForecastVideoUrl(_tmpForecastVideoUrl);
            final String _tmpForecastVideoDeepUrl;
            if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
              _tmpForecastVideoDeepUrl = null;
            } else {
              _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
            }
            _tmpAssociationAttendCity.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
            final String _tmpBottomUrl;
            if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
              _tmpBottomUrl = null;
            } else {
              _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
            }
            _tmpAssociationAttendCity.setBottomUrl(_tmpBottomUrl);
            final String _tmpBottomSourceAdLink;
            if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
              _tmpBottomSourceAdLink = null;
            } else {
              _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
            }
            _tmpAssociationAttendCity.setBottomSourceAdLink(_tmpBottomSourceAdLink);
            final long _tmpAlertValidTime;
            // Read as a primitive long with no NULL check, so a NULL alert_valid_time becomes 0.
            _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
            _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
            final String _tmpAlertHomeDesc;
            if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
              _tmpAlertHomeDesc = null;
            } else {
              _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
            }
            _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
            // The boxed Long keeps a missing expiry time as null instead of 0, unlike
            // alertValidTime above.
            final Long _tmpLightInfoExpireTime;
            if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
              _tmpLightInfoExpireTime = null;
            } else {
              _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
            }
            _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
            final boolean _tmpHaveLifeAd;
            _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
            _tmpAssociationAttendCity.setHaveLifeAd(_tmpHaveLifeAd);
            final int _tmpDestinationCity;
            // is_destination_city is kept as a raw int, not turned into a boolean, so values other
            // than 0 and 1 survive unchanged.
            _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
            _tmpAssociationAttendCity.setDestinationCity(_tmpDestinationCity);
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
            final int _tmpPlaceType;
            _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
            _tmpAssociationAttendCity.setPlaceType(_tmpPlaceType);
            final String _tmpPlaceName;
            if (_cursor.isNull(_cursorIndexOfPlaceName)) {
              _tmpPlaceName = null;
            } else {
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
            }
            _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
            final int _tmpPlaceDetailStatus;
            _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
            _tmpAssociationAttendCity.setPlaceDetailStatus(_tmpPlaceDetailStatus);
            final boolean _tmpLocationCity;
            _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
            _tmpAssociationAttendCity.setLocationCity(_tmpLocationCity);
            final double _tmpLatitude;
            // Latitude and longitude are primitive doubles, so NULL coordinates arrive as 0.0 and
            // cannot be told apart from a real zero.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _tmpAssociationAttendCity.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpAssociationAttendCity.setLongitude(_tmpLongitude);
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            _tmpAssociationAttendCity.setCityName(_tmpCityName);
            final String _tmpCityNameEn;
            if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
              _tmpCityNameEn = null;
            } else {
              _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
            }
            _tmpAssociationAttendCity.setCityNameEn(_tmpCityNameEn);
            final String _tmpParentLocationKey;
            if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
              _tmpParentLocationKey = null;
            } else {
              _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
            }
            _tmpAssociationAttendCity.setParentLocationKey(_tmpParentLocationKey);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _tmpAssociationAttendCity.setSort(_tmpSort);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _tmpAssociationAttendCity.setTimeZone(_tmpTimeZone);
            final String _tmpLocale;
            if (_cursor.isNull(_cursorIndexOfLocale)) {
              _tmpLocale = null;
            } else {
              _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            }
            _tmpAssociationAttendCity.setLocale(_tmpLocale);
            final String _tmpTimezoneId;
            if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
              _tmpTimezoneId = null;
            } else {
              _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
            }
            _tmpAssociationAttendCity.setTimezoneId(_tmpTimezoneId);
            final String _tmpGeoHash;
            if (_cursor.isNull(_cursorIndexOfGeoHash)) {
              _tmpGeoHash = null;
            } else {
              _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
            }
            _tmpAssociationAttendCity.setGeoHash(_tmpGeoHash);
            final String _tmpCountryEnName;
            if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
              _tmpCountryEnName = null;
            } else {
              _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
            }
            _tmpAssociationAttendCity.setCountryEnName(_tmpCountryEnName);
            final String _tmpSecondaryEnName;
            if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
              _tmpSecondaryEnName = null;
            } else {
              _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
            }
            _tmpAssociationAttendCity.setSecondaryEnName(_tmpSecondaryEnName);
            final String _tmpSecondaryName;
            if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
              _tmpSecondaryName = null;
            } else {
              _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
            }
            _tmpAssociationAttendCity.setSecondaryName(_tmpSecondaryName);
            final boolean _tmpManuallyAdd;
            _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
            _tmpAssociationAttendCity.setManuallyAdd(_tmpManuallyAdd);
            final int _tmpValid;
            // valid is kept as an int rather than a boolean, so any stored value passes through as
            // is.
            _tmpValid = _cursor.getInt(_cursorIndexOfValid);
            _tmpAssociationAttendCity.setValid(_tmpValid);
          }
          final ObserveWeather _tmpObserveWeatherCollection;
          // Second pass: each relation is looked up by the same _id used as its key in the first
          // pass. A NULL _id gives null for that relation.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
            _tmpObserveWeatherCollection = _collectionObserveWeather.get(_tmpKey_13);
          } else {
            _tmpObserveWeatherCollection = null;
          }
          final AirQuality _tmpAirQualityCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
            _tmpAirQualityCollection = _collectionAirQuality.get(_tmpKey_14);
          } else {
            _tmpAirQualityCollection = null;
          }
          ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
            _tmpDailyForecastWeatherCollection_1 = _collectionDailyForecastWeather.get(_tmpKey_15);
          } else {
            _tmpDailyForecastWeatherCollection_1 = null;
          }
          // List relations are never null on the returned item. A missing key or a null id falls
          // back to a fresh empty list, while single-valued relations may stay null.
          if (_tmpDailyForecastWeatherCollection_1 == null) {
            _tmpDailyForecastWeatherCollection_1 = new ArrayList<DailyForecastWeather>();
          }
          ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
            _tmpHourlyForecastWeatherCollection_1 = _collectionHourlyForecastWeather.get(_tmpKey_16);
          } else {
            _tmpHourlyForecastWeatherCollection_1 = null;
          }
          if (_tmpHourlyForecastWeatherCollection_1 == null) {
            _tmpHourlyForecastWeatherCollection_1 = new ArrayList<HourlyForecastWeather>();
          }
          ArrayList<LifeIndex> _tmpLifeIndexCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
            _tmpLifeIndexCollection_1 = _collectionLifeIndex.get(_tmpKey_17);
          } else {
            _tmpLifeIndexCollection_1 = null;
          }
          if (_tmpLifeIndexCollection_1 == null) {
            _tmpLifeIndexCollection_1 = new ArrayList<LifeIndex>();
          }
          ArrayList<AlertSummary> _tmpAlertSummaryCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
            _tmpAlertSummaryCollection_1 = _collectionAlertSummary.get(_tmpKey_18);
          } else {
            _tmpAlertSummaryCollection_1 = null;
          }
          if (_tmpAlertSummaryCollection_1 == null) {
            _tmpAlertSummaryCollection_1 = new ArrayList<AlertSummary>();
          }
          // ShortRain stays null when no child row was fetched for this id. Callers must handle
          // null for each single-valued relation.
          final ShortRain _tmpShortRainCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
            _tmpShortRainCollection = _collectionShortRain.get(_tmpKey_19);
          } else {
            _tmpShortRainCollection = null;
          }
          ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
            _tmpHotspotCarouselCollection_1 = _collectionHotspotCarousel.get(_tmpKey_20);
          } else {
            _tmpHotspotCarouselCollection_1 = null;
          }
          if (_tmpHotspotCarouselCollection_1 == null) {
            _tmpHotspotCarouselCollection_1 = new ArrayList<HotspotCarousel>();
          }
          final WeatherDataSource _tmpWeatherDataSourceCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherDataSourceCollection = _collectionWeatherDataSource.get(_tmpKey_21);
          } else {
            _tmpWeatherDataSourceCollection = null;
          }
          final InformationWeather _tmpInformationWeatherCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
            _tmpInformationWeatherCollection = _collectionInformationWeather.get(_tmpKey_22);
          } else {
            _tmpInformationWeatherCollection = null;
          }
          ArrayList<OperationsCard> _tmpOperationsCardCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
            _tmpOperationsCardCollection_1 = _collectionOperationsCard.get(_tmpKey_23);
          } else {
            _tmpOperationsCardCollection_1 = null;
          }
          if (_tmpOperationsCardCollection_1 == null) {
            _tmpOperationsCardCollection_1 = new ArrayList<OperationsCard>();
          }
          final MinutelyRain _tmpMinutelyRainCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
            _tmpMinutelyRainCollection = _collectionMinutelyRain.get(_tmpKey_24);
          } else {
            _tmpMinutelyRainCollection = null;
          }
          ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherTipsBeanCollection_1 = _collectionWeatherTipsBean.get(_tmpKey_25);
          } else {
            _tmpWeatherTipsBeanCollection_1 = null;
          }
          if (_tmpWeatherTipsBeanCollection_1 == null) {
            _tmpWeatherTipsBeanCollection_1 = new ArrayList<WeatherTipsBean>();
          }
          // Each row produces exactly one AttendFullWeather, even when the city itself came out
          // null. So the result size always equals the cursor row count.
          _item = new AttendFullWeather();
          _item.setAssociationAttendCity(_tmpAssociationAttendCity);
          _item.setObserveWeather(_tmpObserveWeatherCollection);
          _item.setAirQuality(_tmpAirQualityCollection);
          // The list assigned here is the same instance held in the map. Rows sharing an _id would
          // therefore share and co-mutate one list.
          _item.setDailyForecastWeathers(_tmpDailyForecastWeatherCollection_1);
          _item.setHourlyForecastWeathers(_tmpHourlyForecastWeatherCollection_1);
          _item.setLifeIndexes(_tmpLifeIndexCollection_1);
          _item.setAlertSummaries(_tmpAlertSummaryCollection_1);
          _item.setShortRain(_tmpShortRainCollection);
          _item.setHotspotCarousels(_tmpHotspotCarouselCollection_1);
          _item.setWeatherDataSource(_tmpWeatherDataSourceCollection);
          _item.setInformationWeather(_tmpInformationWeatherCollection);
          _item.setOperationsCards(_tmpOperationsCardCollection_1);
          _item.setMinutelyRain(_tmpMinutelyRainCollection);
          _item.setWeatherTips(_tmpWeatherTipsBeanCollection_1);
          _result.add(_item);
        }
        // This is marked successful only after every row has been built. An exception in any fetch
        // or mapping skips it, so endTransaction ends the transaction without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement is returned to the pool even when mapping throws.
        // The statement must not be touched after release.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This sits in the outer finally, so it runs after the cursor is closed and also when the
      // query itself throws. Every beginTransaction is thus matched by one endTransaction.
      __db.endTransaction();
    }
  }

}
