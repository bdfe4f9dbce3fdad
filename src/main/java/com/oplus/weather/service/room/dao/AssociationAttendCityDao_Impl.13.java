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

@SuppressWarnings("unchecked")
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

  /**
   * Loads the attend_city row for a location key together with its thirteen related groups, all
   * keyed by that row's _id. Returns null when no row matches.
   */
  @Override
  public AttendFullWeather queryAttendFullWeather(final String location) {
    final String _sql = "SELECT * FROM attend_city WHERE location_key =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null location binds SQL NULL, and "location_key = NULL" never matches in SQL. A null
    // argument therefore always ends in a null result, even when rows with a NULL location_key
    // exist.
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    // Room checks here that no suspending transaction is in progress on this database before a
    // blocking one is started.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the city query and all the relation calls that follow. The city row
    // and its related rows are therefore read from the same database state. Nothing is written
    // here.
    __db.beginTransaction();
    try {
      // The inner finally always closes the cursor and releases the statement, even when mapping
      // throws. RoomSQLiteQuery.acquire takes the statement from Room's shared pool, and release
      // hands it back, so it must not be used after that.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Each lookup throws if the column is absent from the result. A table lacking any of these
        // columns therefore fails here, before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
        final int _cursorIndexOfAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
        final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
        final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
        final int _cursorIndexOfRegionEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
        final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
        final int _cursorIndexOfTertiaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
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
        // There is one map per relation, keyed by the city's _id. A map's value for a key is
        // whatever the relation calls leave there for that city.
        final LongSparseArray<ObserveWeather> _collectionobserveWeather = new LongSparseArray<ObserveWeather>();
        final LongSparseArray<AirQuality> _collectionairQuality = new LongSparseArray<AirQuality>();
        final LongSparseArray<ArrayList<DailyForecastWeather>> _collectiondailyForecastWeather = new LongSparseArray<ArrayList<DailyForecastWeather>>();
        final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionhourlyForecastWeather = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
        final LongSparseArray<ArrayList<LifeIndex>> _collectionlifeIndex = new LongSparseArray<ArrayList<LifeIndex>>();
        final LongSparseArray<ArrayList<AlertSummary>> _collectionalertSummary = new LongSparseArray<ArrayList<AlertSummary>>();
        final LongSparseArray<ShortRain> _collectionshortRain = new LongSparseArray<ShortRain>();
        final LongSparseArray<ArrayList<HotspotCarousel>> _collectionhotspotCarousel = new LongSparseArray<ArrayList<HotspotCarousel>>();
        final LongSparseArray<WeatherDataSource> _collectionweatherDataSource = new LongSparseArray<WeatherDataSource>();
        final LongSparseArray<InformationWeather> _collectioninformationWeather = new LongSparseArray<InformationWeather>();
        final LongSparseArray<ArrayList<OperationsCard>> _collectionoperationsCard = new LongSparseArray<ArrayList<OperationsCard>>();
        final LongSparseArray<MinutelyRain> _collectionminutelyRain = new LongSparseArray<MinutelyRain>();
        final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionweatherTips = new LongSparseArray<ArrayList<WeatherTipsBean>>();
        // The first pass records every non-NULL _id in the thirteen maps before any related data
        // is loaded. This lets each related group be loaded once for all keys instead of once per
        // row. Single-valued relations get a null placeholder, and list-valued ones get an empty
        // list.
        while(_cursor.moveToNext()) {
          // The _id check is repeated for every relation. A row whose _id is NULL gets no map
          // entry at all, so its relations come back null or as empty lists in the read pass.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // The null value only registers the key. A second row with the same _id writes null
            // again, which does no harm because nothing has been loaded yet.
            _collectionobserveWeather.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionairQuality.put(_tmpKey_1, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            // Get-or-create keeps one list per _id, so a duplicate _id reuses the existing list
            // instead of replacing it.
            ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection = _collectiondailyForecastWeather.get(_tmpKey_2);
            if (null == _tmpDailyForecastWeatherCollection) {
              _tmpDailyForecastWeatherCollection = new ArrayList<DailyForecastWeather>();
              _collectiondailyForecastWeather.put(_tmpKey_2, _tmpDailyForecastWeatherCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection = _collectionhourlyForecastWeather.get(_tmpKey_3);
            if (null == _tmpHourlyForecastWeatherCollection) {
              _tmpHourlyForecastWeatherCollection = new ArrayList<HourlyForecastWeather>();
              _collectionhourlyForecastWeather.put(_tmpKey_3, _tmpHourlyForecastWeatherCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<LifeIndex> _tmpLifeIndexCollection = _collectionlifeIndex.get(_tmpKey_4);
            if (null == _tmpLifeIndexCollection) {
              _tmpLifeIndexCollection = new ArrayList<LifeIndex>();
              _collectionlifeIndex.put(_tmpKey_4, _tmpLifeIndexCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AlertSummary> _tmpAlertSummaryCollection = _collectionalertSummary.get(_tmpKey_5);
            if (null == _tmpAlertSummaryCollection) {
              _tmpAlertSummaryCollection = new ArrayList<AlertSummary>();
              _collectionalertSummary.put(_tmpKey_5, _tmpAlertSummaryCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _collectionshortRain.put(_tmpKey_6, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection = _collectionhotspotCarousel.get(_tmpKey_7);
            if (null == _tmpHotspotCarouselCollection) {
              _tmpHotspotCarouselCollection = new ArrayList<HotspotCarousel>();
              _collectionhotspotCarousel.put(_tmpKey_7, _tmpHotspotCarouselCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _collectionweatherDataSource.put(_tmpKey_8, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _collectioninformationWeather.put(_tmpKey_9, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<OperationsCard> _tmpOperationsCardCollection = _collectionoperationsCard.get(_tmpKey_10);
            if (null == _tmpOperationsCardCollection) {
              _tmpOperationsCardCollection = new ArrayList<OperationsCard>();
              _collectionoperationsCard.put(_tmpKey_10, _tmpOperationsCardCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
            _collectionminutelyRain.put(_tmpKey_11, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection = _collectionweatherTips.get(_tmpKey_12);
            if (null == _tmpWeatherTipsBeanCollection) {
              _tmpWeatherTipsBeanCollection = new ArrayList<WeatherTipsBean>();
              _collectionweatherTips.put(_tmpKey_12, _tmpWeatherTipsBeanCollection);
            }
          }
        }
        // The key pass leaves the cursor past the last row. This returns it to before the first
        // row, the position the read pass starts from.
        _cursor.moveToPosition(-1);
        // These calls receive the key maps filled above. The second pass reads back whatever each
        // map holds for a key, so these calls must run after the key pass and before the row is
        // turned into a result. Adding a relation means adding its map, its key step, its call
        // here and its read-back below, all keyed by the same _id.
        __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionobserveWeather);
        __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionairQuality);
        __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectiondailyForecastWeather);
        __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionhourlyForecastWeather);
        __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionlifeIndex);
        __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionalertSummary);
        __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionshortRain);
        __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionhotspotCarousel);
        __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionweatherDataSource);
        __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectioninformationWeather);
        __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionoperationsCard);
        __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionminutelyRain);
        __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionweatherTips);
        final AttendFullWeather _result;
        // Only the first matching row becomes the result. If location_key matches several rows,
        // the key pass above has still collected all their ids, but only this row is turned into
        // an AttendFullWeather. No matching row gives null.
        if(_cursor.moveToFirst()) {
          final AssociationAttendCity _tmpAssociationAttendCity;
          // This all-columns-NULL test decides whether the embedded city is null. A row where
          // every listed column is NULL still produces a result: its AssociationAttendCity is
          // null, but its relation fields are filled in below. A single non-NULL column is enough
          // to build the entity, and the other columns then fall back as read below.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfResidentCity) && _cursor.isNull(_cursorIndexOfAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionEnName) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryEnName) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
            _tmpAssociationAttendCity = null;
          } else {
            _tmpAssociationAttendCity = new AssociationAttendCity();
            _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpResidentCity;
            // Booleans are stored as integers. Any non-zero value reads as true, so 1 and 2 both
            // give true and only 0 gives false.
            _tmpResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
            _tmpAssociationAttendCity.setResidentCity(_tmpResidentCity);
            final boolean _tmpAttendCity;
            _tmpAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
            _tmpAssociationAttendCity.setAttendCity(_tmpAttendCity);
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
            // A boxed Integer keeps a NULL city_code_version as null on the entity instead of
            // turning it into a number.
            final Integer _tmpCityCodeVersion;
            if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
              _tmpCityCodeVersion = null;
            } else {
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
            if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
              _tmpRegionEnName = null;
            } else {
              _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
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
            if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
              _tmpTertiaryEnName = null;
            } else {
              _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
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
            // This column is read as a primitive long with no isNull check, so the entity always
            // receives a number, never null. The same holds for every other int, boolean and
            // double column read without an isNull check.
            _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
            _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
            final String _tmpAlertHomeDesc;
            if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
              _tmpAlertHomeDesc = null;
            } else {
              _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
            }
            _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
            // A boxed Long for the same reason: a NULL expire time stays distinguishable from any
            // stored time.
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
            // Unlike the is_* columns that become booleans, is_destination_city is kept as a raw
            // int. Values other than 0 and 1 therefore reach the entity unchanged.
            final int _tmpDestinationCity;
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
            // valid is copied as an int as well, not folded into a boolean.
            _tmpValid = _cursor.getInt(_cursorIndexOfValid);
            _tmpAssociationAttendCity.setValid(_tmpValid);
          }
          // A NULL _id, or a key whose map value is still null after the relation calls, leaves
          // this field null in the result.
          final ObserveWeather _tmpObserveWeather;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
            _tmpObserveWeather = _collectionobserveWeather.get(_tmpKey_13);
          } else {
            _tmpObserveWeather = null;
          }
          final AirQuality _tmpAirQuality;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
            _tmpAirQuality = _collectionairQuality.get(_tmpKey_14);
          } else {
            _tmpAirQuality = null;
          }
          final ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
            _tmpDailyForecastWeatherCollection_1 = _collectiondailyForecastWeather.get(_tmpKey_15);
          } else {
            _tmpDailyForecastWeatherCollection_1 = null;
          }
          // List relations are never null in the result. When _id is NULL, or the map has no entry
          // for it, an empty list is set instead. Single relations such as ObserveWeather stay
          // null in that case.
          final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
          if (_tmpDailyForecastWeatherCollection_1 != null) {
            _tmpDailyForecastWeathersCollection = _tmpDailyForecastWeatherCollection_1;
          } else {
            _tmpDailyForecastWeathersCollection = new ArrayList<DailyForecastWeather>();
          }
          final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
            _tmpHourlyForecastWeatherCollection_1 = _collectionhourlyForecastWeather.get(_tmpKey_16);
          } else {
            _tmpHourlyForecastWeatherCollection_1 = null;
          }
          final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
          if (_tmpHourlyForecastWeatherCollection_1 != null) {
            _tmpHourlyForecastWeathersCollection = _tmpHourlyForecastWeatherCollection_1;
          } else {
            _tmpHourlyForecastWeathersCollection = new ArrayList<HourlyForecastWeather>();
          }
          final ArrayList<LifeIndex> _tmpLifeIndexCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
            _tmpLifeIndexCollection_1 = _collectionlifeIndex.get(_tmpKey_17);
          } else {
            _tmpLifeIndexCollection_1 = null;
          }
          final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
          if (_tmpLifeIndexCollection_1 != null) {
            _tmpLifeIndexesCollection = _tmpLifeIndexCollection_1;
          } else {
            _tmpLifeIndexesCollection = new ArrayList<LifeIndex>();
          }
          final ArrayList<AlertSummary> _tmpAlertSummaryCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
            _tmpAlertSummaryCollection_1 = _collectionalertSummary.get(_tmpKey_18);
          } else {
            _tmpAlertSummaryCollection_1 = null;
          }
          final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
          if (_tmpAlertSummaryCollection_1 != null) {
            _tmpAlertSummariesCollection = _tmpAlertSummaryCollection_1;
          } else {
            _tmpAlertSummariesCollection = new ArrayList<AlertSummary>();
          }
          final ShortRain _tmpShortRain;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
            _tmpShortRain = _collectionshortRain.get(_tmpKey_19);
          } else {
            _tmpShortRain = null;
          }
          final ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
            _tmpHotspotCarouselCollection_1 = _collectionhotspotCarousel.get(_tmpKey_20);
          } else {
            _tmpHotspotCarouselCollection_1 = null;
          }
          final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
          if (_tmpHotspotCarouselCollection_1 != null) {
            _tmpHotspotCarouselsCollection = _tmpHotspotCarouselCollection_1;
          } else {
            _tmpHotspotCarouselsCollection = new ArrayList<HotspotCarousel>();
          }
          final WeatherDataSource _tmpWeatherDataSource;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherDataSource = _collectionweatherDataSource.get(_tmpKey_21);
          } else {
            _tmpWeatherDataSource = null;
          }
          final InformationWeather _tmpInformationWeather;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
            _tmpInformationWeather = _collectioninformationWeather.get(_tmpKey_22);
          } else {
            _tmpInformationWeather = null;
          }
          final ArrayList<OperationsCard> _tmpOperationsCardCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
            _tmpOperationsCardCollection_1 = _collectionoperationsCard.get(_tmpKey_23);
          } else {
            _tmpOperationsCardCollection_1 = null;
          }
          final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
          if (_tmpOperationsCardCollection_1 != null) {
            _tmpOperationsCardsCollection = _tmpOperationsCardCollection_1;
          } else {
            _tmpOperationsCardsCollection = new ArrayList<OperationsCard>();
          }
          final MinutelyRain _tmpMinutelyRain;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
            _tmpMinutelyRain = _collectionminutelyRain.get(_tmpKey_24);
          } else {
            _tmpMinutelyRain = null;
          }
          final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherTipsCollection = _collectionweatherTips.get(_tmpKey_25);
          } else {
            _tmpWeatherTipsCollection = null;
          }
          final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection_1;
          if (_tmpWeatherTipsCollection != null) {
            _tmpWeatherTipsCollection_1 = _tmpWeatherTipsCollection;
          } else {
            _tmpWeatherTipsCollection_1 = new ArrayList<WeatherTipsBean>();
          }
          // An AttendFullWeather is built whenever a row was found, even when its embedded city is
          // null.
          _result = new AttendFullWeather();
          _result.setAssociationAttendCity(_tmpAssociationAttendCity);
          _result.setObserveWeather(_tmpObserveWeather);
          _result.setAirQuality(_tmpAirQuality);
          _result.setDailyForecastWeathers(_tmpDailyForecastWeathersCollection);
          _result.setHourlyForecastWeathers(_tmpHourlyForecastWeathersCollection);
          _result.setLifeIndexes(_tmpLifeIndexesCollection);
          _result.setAlertSummaries(_tmpAlertSummariesCollection);
          _result.setShortRain(_tmpShortRain);
          _result.setHotspotCarousels(_tmpHotspotCarouselsCollection);
          _result.setWeatherDataSource(_tmpWeatherDataSource);
          _result.setInformationWeather(_tmpInformationWeather);
          _result.setOperationsCards(_tmpOperationsCardsCollection);
          _result.setMinutelyRain(_tmpMinutelyRain);
          _result.setWeatherTips(_tmpWeatherTipsCollection_1);
        } else {
          _result = null;
        }
        // This is reached only when mapping finished without throwing, including the case of a
        // null result. If an exception occurs, endTransaction below closes the transaction without
        // this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This always runs after the cursor and statement are freed, so the transaction never stays
      // open past this call.
      __db.endTransaction();
    }
  }

}
