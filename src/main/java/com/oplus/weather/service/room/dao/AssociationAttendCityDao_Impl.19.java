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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  // All queries and the surrounding transaction go through this one database. Every method must
  // call endTransaction for each beginTransaction it makes.
  private final RoomDatabase __db;

  @Override
  public AttendFullWeather queryLocationFullWeather() {
    // is_location_city is tested by truthiness, so any non-zero, non-NULL value passes. The other
    // two flags must equal exactly 1, so a value of 2 is excluded.
    final String _sql = "SELECT * FROM attend_city WHERE is_location_city and is_attend_city = 1 and visibility = 1 ";
    // The statement has no bind arguments, hence 0. It comes from a shared pool and must go back
    // through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the calling thread is inside a suspending transaction, where this
    // blocking transaction must not be nested.
    __db.assertNotSuspendingTransaction();
    // The relations are read with separate queries after the main one. The transaction keeps the
    // city rows and their relation rows consistent with each other.
    __db.beginTransaction();
    try {
      // The true flag lets Room copy the rows into memory when needed, so the cursor can be walked
      // twice: once for ids and once for mapping.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Every column must exist in the result set or this throws. Renaming or dropping a column
        // of attend_city without updating these names fails at runtime, not at build time.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
        final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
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
        final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
        final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
        // One map per relation, keyed by city _id. Single-object relations start with a null
        // placeholder, and list relations start with an empty list. The fetch calls below fill the
        // values in place.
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
        // Collect the city ids first so that each relation is loaded in one batch.
        while (_cursor.moveToNext()) {
          final long _tmpId;
          // A row with a NULL _id registers no key, so nothing is fetched for it and its relations
          // end up null or empty.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The null value is only a placeholder. If no related row exists for this id, the
            // value stays null and the result gets a null relation.
            _collectionobserveWeather.put(_tmpId, null);
          }
          final long _tmpId_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionairQuality.put(_tmpId_1, null);
          }
          final long _tmpId_2;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_2 = _cursor.getLong(_cursorIndexOfId);
            // The existing-list check means a repeated id keeps its first list instead of
            // replacing it, so rows collected for it are not lost.
            if (_collectiondailyForecastWeather.get(_tmpId_2) == null) {
              _collectiondailyForecastWeather.put(_tmpId_2, new ArrayList<DailyForecastWeather>());
            }
          }
          final long _tmpId_3;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_3 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionhourlyForecastWeather.get(_tmpId_3) == null) {
              _collectionhourlyForecastWeather.put(_tmpId_3, new ArrayList<HourlyForecastWeather>());
            }
          }
          final long _tmpId_4;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_4 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionlifeIndex.get(_tmpId_4) == null) {
              _collectionlifeIndex.put(_tmpId_4, new ArrayList<LifeIndex>());
            }
          }
          final long _tmpId_5;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_5 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionalertSummary.get(_tmpId_5) == null) {
              _collectionalertSummary.put(_tmpId_5, new ArrayList<AlertSummary>());
            }
          }
          final long _tmpId_6;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_6 = _cursor.getLong(_cursorIndexOfId);
            _collectionshortRain.put(_tmpId_6, null);
          }
          final long _tmpId_7;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_7 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionhotspotCarousel.get(_tmpId_7) == null) {
              _collectionhotspotCarousel.put(_tmpId_7, new ArrayList<HotspotCarousel>());
            }
          }
          final long _tmpId_8;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_8 = _cursor.getLong(_cursorIndexOfId);
            _collectionweatherDataSource.put(_tmpId_8, null);
          }
          final long _tmpId_9;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_9 = _cursor.getLong(_cursorIndexOfId);
            _collectioninformationWeather.put(_tmpId_9, null);
          }
          final long _tmpId_10;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_10 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionoperationsCard.get(_tmpId_10) == null) {
              _collectionoperationsCard.put(_tmpId_10, new ArrayList<OperationsCard>());
            }
          }
          final long _tmpId_11;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_11 = _cursor.getLong(_cursorIndexOfId);
            _collectionminutelyRain.put(_tmpId_11, null);
          }
          final long _tmpId_12;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_12 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionweatherTips.get(_tmpId_12) == null) {
              _collectionweatherTips.put(_tmpId_12, new ArrayList<WeatherTipsBean>());
            }
          }
        }
        // Rewinds the cursor after the id pass so the mapping pass starts from the beginning.
        _cursor.moveToPosition(-1);
        // Each call receives a map whose keys are the collected ids, and the values are read back
        // from the same maps below. These calls must therefore stay after the id loop and before
        // any mapping, or every relation would read as null or empty.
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
        // moveToFirst fails only on an empty cursor. In that case the result is null and the
        // collected maps are simply discarded.
        if (_cursor.moveToFirst()) {
          final AssociationAttendCity _tmpAssociationAttendCity;
          // The city object is null only when every one of its columns is NULL. A single non-NULL
          // column is enough to build it, and then the remaining NULL columns fall back to null or
          // zero values.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIsResidentCity) && _cursor.isNull(_cursorIndexOfIsAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionEnName) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryEnName) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfIsManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
            _tmpAssociationAttendCity = null;
          } else {
            _tmpAssociationAttendCity = new AssociationAttendCity();
            // The id is passed to setId as an int, while the relation lookups below read the same
            // column with getLong.
            _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsResidentCity;
            // Boolean columns are stored as integers, and any non-zero value means true. On
            // SQLite-backed cursors a NULL reads as 0, so a NULL flag becomes false.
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
            // A boxed Integer is used, so NULL is kept as null here rather than turned into 0.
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
            // This is a primitive long with no NULL check, so a NULL alert_valid_time becomes 0.
            _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
            _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
            final String _tmpAlertHomeDesc;
            if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
              _tmpAlertHomeDesc = null;
            } else {
              _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
            }
            _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
            // A boxed Long keeps a missing expiry time (null) distinct from an expiry of 0.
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
            // is_destination_city is passed on as a raw int, not a boolean, so values other than 0
            // and 1 are kept as they are.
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
            // placeType and placeDetailStatus are primitive ints, so NULL reads as 0 and cannot be
            // told apart from a stored 0.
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
            // Latitude and longitude are primitive doubles, so a NULL coordinate becomes 0.0
            // rather than "unknown".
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
            final boolean _tmpIsManuallyAdd;
            _tmpIsManuallyAdd = _cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0;
            _tmpAssociationAttendCity.setManuallyAdd(_tmpIsManuallyAdd);
            final int _tmpValid;
            // valid is kept as an int, and NULL reads as 0.
            _tmpValid = _cursor.getInt(_cursorIndexOfValid);
            _tmpAssociationAttendCity.setValid(_tmpValid);
          }
          // Relations are looked up again by _id from the filled maps. A NULL _id gives a null
          // relation, even when the city object itself was built from other columns.
          final ObserveWeather _tmpObserveWeatherCollection;
          final long _tmpId_13;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_13 = _cursor.getLong(_cursorIndexOfId);
            _tmpObserveWeatherCollection = _collectionobserveWeather.get(_tmpId_13);
          } else {
            _tmpObserveWeatherCollection = null;
          }
          final AirQuality _tmpAirQualityCollection;
          final long _tmpId_14;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_14 = _cursor.getLong(_cursorIndexOfId);
            _tmpAirQualityCollection = _collectionairQuality.get(_tmpId_14);
          } else {
            _tmpAirQualityCollection = null;
          }
          final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
          final long _tmpId_15;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_15 = _cursor.getLong(_cursorIndexOfId);
            _tmpDailyForecastWeathersCollection = _collectiondailyForecastWeather.get(_tmpId_15);
          } else {
            _tmpDailyForecastWeathersCollection = null;
          }
          // A list relation is never handed over as null. A missing entry becomes a fresh empty
          // list, so callers can iterate without a null check. Single-object relations such as
          // ObserveWeather can still be null.
          final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathers;
          if (_tmpDailyForecastWeathersCollection == null) {
            _tmpDailyForecastWeathers = new ArrayList<DailyForecastWeather>();
          } else {
            _tmpDailyForecastWeathers = _tmpDailyForecastWeathersCollection;
          }
          final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
          final long _tmpId_16;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_16 = _cursor.getLong(_cursorIndexOfId);
            _tmpHourlyForecastWeathersCollection = _collectionhourlyForecastWeather.get(_tmpId_16);
          } else {
            _tmpHourlyForecastWeathersCollection = null;
          }
          final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathers;
          if (_tmpHourlyForecastWeathersCollection == null) {
            _tmpHourlyForecastWeathers = new ArrayList<HourlyForecastWeather>();
          } else {
            _tmpHourlyForecastWeathers = _tmpHourlyForecastWeathersCollection;
          }
          final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
          final long _tmpId_17;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_17 = _cursor.getLong(_cursorIndexOfId);
            _tmpLifeIndexesCollection = _collectionlifeIndex.get(_tmpId_17);
          } else {
            _tmpLifeIndexesCollection = null;
          }
          final ArrayList<LifeIndex> _tmpLifeIndexes;
          if (_tmpLifeIndexesCollection == null) {
            _tmpLifeIndexes = new ArrayList<LifeIndex>();
          } else {
            _tmpLifeIndexes = _tmpLifeIndexesCollection;
          }
          final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
          final long _tmpId_18;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_18 = _cursor.getLong(_cursorIndexOfId);
            _tmpAlertSummariesCollection = _collectionalertSummary.get(_tmpId_18);
          } else {
            _tmpAlertSummariesCollection = null;
          }
          final ArrayList<AlertSummary> _tmpAlertSummaries;
          if (_tmpAlertSummariesCollection == null) {
            _tmpAlertSummaries = new ArrayList<AlertSummary>();
          } else {
            _tmpAlertSummaries = _tmpAlertSummariesCollection;
          }
          // ShortRain, WeatherDataSource, InformationWeather and MinutelyRain are single-object
          // relations and get no empty fallback. They are null whenever no related row was found.
          final ShortRain _tmpShortRainCollection;
          final long _tmpId_19;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_19 = _cursor.getLong(_cursorIndexOfId);
            _tmpShortRainCollection = _collectionshortRain.get(_tmpId_19);
          } else {
            _tmpShortRainCollection = null;
          }
          final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
          final long _tmpId_20;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_20 = _cursor.getLong(_cursorIndexOfId);
            _tmpHotspotCarouselsCollection = _collectionhotspotCarousel.get(_tmpId_20);
          } else {
            _tmpHotspotCarouselsCollection = null;
          }
          final ArrayList<HotspotCarousel> _tmpHotspotCarousels;
          if (_tmpHotspotCarouselsCollection == null) {
            _tmpHotspotCarousels = new ArrayList<HotspotCarousel>();
          } else {
            _tmpHotspotCarousels = _tmpHotspotCarouselsCollection;
          }
          final WeatherDataSource _tmpWeatherDataSourceCollection;
          final long _tmpId_21;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_21 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherDataSourceCollection = _collectionweatherDataSource.get(_tmpId_21);
          } else {
            _tmpWeatherDataSourceCollection = null;
          }
          final InformationWeather _tmpInformationWeatherCollection;
          final long _tmpId_22;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_22 = _cursor.getLong(_cursorIndexOfId);
            _tmpInformationWeatherCollection = _collectioninformationWeather.get(_tmpId_22);
          } else {
            _tmpInformationWeatherCollection = null;
          }
          final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
          final long _tmpId_23;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_23 = _cursor.getLong(_cursorIndexOfId);
            _tmpOperationsCardsCollection = _collectionoperationsCard.get(_tmpId_23);
          } else {
            _tmpOperationsCardsCollection = null;
          }
          final ArrayList<OperationsCard> _tmpOperationsCards;
          if (_tmpOperationsCardsCollection == null) {
            _tmpOperationsCards = new ArrayList<OperationsCard>();
          } else {
            _tmpOperationsCards = _tmpOperationsCardsCollection;
          }
          final MinutelyRain _tmpMinutelyRainCollection;
          final long _tmpId_24;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_24 = _cursor.getLong(_cursorIndexOfId);
            _tmpMinutelyRainCollection = _collectionminutelyRain.get(_tmpId_24);
          } else {
            _tmpMinutelyRainCollection = null;
          }
          final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
          final long _tmpId_25;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpId_25 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherTipsCollection = _collectionweatherTips.get(_tmpId_25);
          } else {
            _tmpWeatherTipsCollection = null;
          }
          final ArrayList<WeatherTipsBean> _tmpWeatherTips;
          if (_tmpWeatherTipsCollection == null) {
            _tmpWeatherTips = new ArrayList<WeatherTipsBean>();
          } else {
            _tmpWeatherTips = _tmpWeatherTipsCollection;
          }
          // The result is always built once a first row exists, even when the city object is null
          // because all its columns were NULL.
          _result = new AttendFullWeather();
          _result.setAssociationAttendCity(_tmpAssociationAttendCity);
          _result.setObserveWeather(_tmpObserveWeatherCollection);
          _result.setAirQuality(_tmpAirQualityCollection);
          _result.setDailyForecastWeathers(_tmpDailyForecastWeathers);
          _result.setHourlyForecastWeathers(_tmpHourlyForecastWeathers);
          _result.setLifeIndexes(_tmpLifeIndexes);
          _result.setAlertSummaries(_tmpAlertSummaries);
          _result.setShortRain(_tmpShortRainCollection);
          _result.setHotspotCarousels(_tmpHotspotCarousels);
          _result.setWeatherDataSource(_tmpWeatherDataSourceCollection);
          _result.setInformationWeather(_tmpInformationWeatherCollection);
          _result.setOperationsCards(_tmpOperationsCards);
          _result.setMinutelyRain(_tmpMinutelyRainCollection);
          _result.setWeatherTips(_tmpWeatherTips);
        } else {
          _result = null;
        }
        // This must run before returning so endTransaction commits rather than rolls back. If
        // anything above throws, it is skipped and the transaction is rolled back. Nothing is
        // written here, so a rollback only ends the read.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released even when mapping throws. This keeps the
        // pooled statement from leaking.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The transaction ends only after the cursor is closed. This order matches the nesting of
      // the two try blocks and must stay that way.
      __db.endTransaction();
    }
  }
}
