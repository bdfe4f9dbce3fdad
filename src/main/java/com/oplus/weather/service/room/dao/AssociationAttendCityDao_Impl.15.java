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
 * Reads attended cities from attend_city and joins each one with its weather-related records, all
 * keyed by the city _id. A whole result is assembled inside one read transaction.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  /**
   * Every query and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * Loads the visible attended cities with valid = 0, ordered by sort, together with all
   * their related weather records, inside one transaction.
   */
  @Override
  public List<AttendFullWeather> queryAllCityFullWeatherWithValid() {
    // Only attended, visible cities with valid = 0 are selected. Sorting by sort ASC fixes the
    // order of the returned list.
    final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and valid = 0 and visibility = 1 ORDER BY sort ASC";
    // Zero arguments are acquired because the SQL has no bind parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs before the transaction is opened. It keeps this blocking call from being
    // made inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    // Everything runs in one transaction so the city rows and the related rows, which are read by
    // separate queries, come from the same state of the database. A write landing between those
    // queries cannot leave a city paired with relations from another state.
    __db.beginTransaction();
    try {
      // Passing true lets Room hand back a cursor that can be walked a second time from the start.
      // This method needs that, because it reads every row twice: once to collect keys and once to
      // build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indices are resolved by name once, before any row is read. A column missing from
        // attend_city makes this throw before either loop starts.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
        final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
        final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
        final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
        final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
        final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
        // The index named RegionName reads region_name_en and feeds setRegionEnName. RegionName1
        // reads region_name. Keep these pairs matched if either column changes.
        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
        final int _cursorIndexOfRegionName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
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
        final int _cursorIndexOfIsHaveLifeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "have_life_ad_data");
        final int _cursorIndexOfIsDestinationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_destination_city");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
        final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "placeType");
        final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "placeName");
        final int _cursorIndexOfPlaceDetailStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDetailStatus");
        final int _cursorIndexOfIsLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_city");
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
        // Every relation map is keyed by the city's _id. The first pass fills these maps with keys
        // and placeholders, and the second pass reads the loaded values back by the same key.
        final LongSparseArray<ObserveWeather> _collectionObserveWeathers = new LongSparseArray<ObserveWeather>();
        final LongSparseArray<AirQuality> _collectionAirQualities = new LongSparseArray<AirQuality>();
        final LongSparseArray<ArrayList<DailyForecastWeather>> _collectionDailyForecastWeathers = new LongSparseArray<ArrayList<DailyForecastWeather>>();
        final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionHourlyForecastWeathers = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
        final LongSparseArray<ArrayList<LifeIndex>> _collectionLifeIndexes = new LongSparseArray<ArrayList<LifeIndex>>();
        final LongSparseArray<ArrayList<AlertSummary>> _collectionAlertSummaries = new LongSparseArray<ArrayList<AlertSummary>>();
        final LongSparseArray<ShortRain> _collectionShortRains = new LongSparseArray<ShortRain>();
        final LongSparseArray<ArrayList<HotspotCarousel>> _collectionHotspotCarousels = new LongSparseArray<ArrayList<HotspotCarousel>>();
        final LongSparseArray<WeatherDataSource> _collectionWeatherDataSources = new LongSparseArray<WeatherDataSource>();
        final LongSparseArray<InformationWeather> _collectionInformationWeathers = new LongSparseArray<InformationWeather>();
        final LongSparseArray<ArrayList<OperationsCard>> _collectionOperationsCards = new LongSparseArray<ArrayList<OperationsCard>>();
        final LongSparseArray<MinutelyRain> _collectionMinutelyRains = new LongSparseArray<MinutelyRain>();
        final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionWeatherTips = new LongSparseArray<ArrayList<WeatherTipsBean>>();
        // The first pass only collects city ids as keys; no entity is built yet. Each
        // single-valued map gets a null placeholder and each list-valued map gets an empty list. A
        // row whose _id is NULL adds no key to any map.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // Putting null again for a repeated key is harmless. The entry stays a placeholder
            // until the fetch below replaces it.
            _collectionObserveWeathers.put(_tmpKey, null);
          }
          final long _tmpKey_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _collectionAirQualities.put(_tmpKey_1, null);
          }
          final long _tmpKey_2;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            // The list is only created when the key is absent. If two rows share an _id they share
            // one list instead of the second replacing the first.
            if (_collectionDailyForecastWeathers.get(_tmpKey_2) == null) {
              _collectionDailyForecastWeathers.put(_tmpKey_2, new ArrayList<DailyForecastWeather>());
            }
          }
          final long _tmpKey_3;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionHourlyForecastWeathers.get(_tmpKey_3) == null) {
              _collectionHourlyForecastWeathers.put(_tmpKey_3, new ArrayList<HourlyForecastWeather>());
            }
          }
          final long _tmpKey_4;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLifeIndexes.get(_tmpKey_4) == null) {
              _collectionLifeIndexes.put(_tmpKey_4, new ArrayList<LifeIndex>());
            }
          }
          final long _tmpKey_5;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionAlertSummaries.get(_tmpKey_5) == null) {
              _collectionAlertSummaries.put(_tmpKey_5, new ArrayList<AlertSummary>());
            }
          }
          final long _tmpKey_6;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _collectionShortRains.put(_tmpKey_6, null);
          }
          final long _tmpKey_7;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionHotspotCarousels.get(_tmpKey_7) == null) {
              _collectionHotspotCarousels.put(_tmpKey_7, new ArrayList<HotspotCarousel>());
            }
          }
          final long _tmpKey_8;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _collectionWeatherDataSources.put(_tmpKey_8, null);
          }
          final long _tmpKey_9;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _collectionInformationWeathers.put(_tmpKey_9, null);
          }
          final long _tmpKey_10;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionOperationsCards.get(_tmpKey_10) == null) {
              _collectionOperationsCards.put(_tmpKey_10, new ArrayList<OperationsCard>());
            }
          }
          final long _tmpKey_11;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
            _collectionMinutelyRains.put(_tmpKey_11, null);
          }
          final long _tmpKey_12;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionWeatherTips.get(_tmpKey_12) == null) {
              _collectionWeatherTips.put(_tmpKey_12, new ArrayList<WeatherTipsBean>());
            }
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
        // Without this the cursor is already past the last row and the result would always come
        // back empty.
        _cursor.moveToPosition(-1);
        // These calls run after every key is collected and before the second pass, which only
        // reads the maps. Each relation is loaded once for the whole set of keys rather than once
        // per city row. Moving any of them below the second loop would leave every relation at its
        // placeholder value.
        __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionObserveWeathers);
        __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionAirQualities);
        __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectionDailyForecastWeathers);
        __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionHourlyForecastWeathers);
        __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionLifeIndexes);
        __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionAlertSummaries);
        __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionShortRains);
        __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionHotspotCarousels);
        __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionWeatherDataSources);
        __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectionInformationWeathers);
        __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionOperationsCards);
        __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionMinutelyRains);
        __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionWeatherTips);
        // The list capacity equals the cursor's row count, and exactly one item is added per row.
        final List<AttendFullWeather> _result = new ArrayList<AttendFullWeather>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final AssociationAttendCity _tmpAssociationAttendCity;
          // The city entity is left null only when every selected column is NULL. A single
          // non-null column is enough to build it, and any missing strings then stay null.
          if (_cursor.isNull(_cursorIndexOfId)
              && _cursor.isNull(_cursorIndexOfIsResidentCity)
              && _cursor.isNull(_cursorIndexOfIsAttendCity)
              && _cursor.isNull(_cursorIndexOfVisibility)
              && _cursor.isNull(_cursorIndexOfLocationKey)
              && _cursor.isNull(_cursorIndexOfCountryCode)
              && _cursor.isNull(_cursorIndexOfCityCodeVersion)
              && _cursor.isNull(_cursorIndexOfCountryName)
              && _cursor.isNull(_cursorIndexOfRegionName)
              && _cursor.isNull(_cursorIndexOfRegionName1)
              && _cursor.isNull(_cursorIndexOfTertiaryName)
              && _cursor.isNull(_cursorIndexOfTertiaryNameEn)
              && _cursor.isNull(_cursorIndexOfDailyAdLink)
              && _cursor.isNull(_cursorIndexOfDailyDetailAdLink)
              && _cursor.isNull(_cursorIndexOfHourlyAdLink)
              && _cursor.isNull(_cursorIndexOfAdLink)
              && _cursor.isNull(_cursorIndexOfForecastVideoUrl)
              && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)
              && _cursor.isNull(_cursorIndexOfBottomUrl)
              && _cursor.isNull(_cursorIndexOfBottomSourceAdLink)
              && _cursor.isNull(_cursorIndexOfAlertValidTime)
              && _cursor.isNull(_cursorIndexOfAlertHomeDesc)
              && _cursor.isNull(_cursorIndexOfLightInfoExpireTime)
              && _cursor.isNull(_cursorIndexOfIsHaveLifeAd)
              && _cursor.isNull(_cursorIndexOfIsDestinationCity)
              && _cursor.isNull(_cursorIndexOfPlaceId)
              && _cursor.isNull(_cursorIndexOfPlaceType)
              && _cursor.isNull(_cursorIndexOfPlaceName)
              && _cursor.isNull(_cursorIndexOfPlaceDetailStatus)
              && _cursor.isNull(_cursorIndexOfIsLocationCity)
              && _cursor.isNull(_cursorIndexOfLatitude)
              && _cursor.isNull(_cursorIndexOfLongitude)
              && _cursor.isNull(_cursorIndexOfCityName)
              && _cursor.isNull(_cursorIndexOfCityNameEn)
              && _cursor.isNull(_cursorIndexOfParentLocationKey)
              && _cursor.isNull(_cursorIndexOfSort)
              && _cursor.isNull(_cursorIndexOfTimeZone)
              && _cursor.isNull(_cursorIndexOfLocale)
              && _cursor.isNull(_cursorIndexOfTimezoneId)
              && _cursor.isNull(_cursorIndexOfGeoHash)
              && _cursor.isNull(_cursorIndexOfCountryEnName)
              && _cursor.isNull(_cursorIndexOfSecondaryEnName)
              && _cursor.isNull(_cursorIndexOfSecondaryName)
              && _cursor.isNull(_cursorIndexOfIsManuallyAdd)
              && _cursor.isNull(_cursorIndexOfValid)) {
            _tmpAssociationAttendCity = null;
          } else {
            _tmpAssociationAttendCity = new AssociationAttendCity();
            _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
            // Boolean columns are stored as integers, and any non-zero value reads as true. For
            // example, is_resident_city 2 gives true and 0 gives false.
            _tmpAssociationAttendCity.setResidentCity(_cursor.getInt(_cursorIndexOfIsResidentCity) != 0);
            _tmpAssociationAttendCity.setAttendCity(_cursor.getInt(_cursorIndexOfIsAttendCity) != 0);
            _tmpAssociationAttendCity.setVisibility(_cursor.getInt(_cursorIndexOfVisibility) != 0);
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
            // Boxed Integer keeps a NULL city_code_version distinct from 0. The Long at
            // light_info_expire_time works the same way.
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
            if (_cursor.isNull(_cursorIndexOfRegionName)) {
              _tmpRegionEnName = null;
            } else {
              _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionName);
            }
            _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
            final String _tmpRegionName;
            if (_cursor.isNull(_cursorIndexOfRegionName1)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName1);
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
            // alert_valid_time is read as a primitive long with no NULL check, unlike the nullable
            // Long used for light_info_expire_time.
            _tmpAssociationAttendCity.setAlertValidTime(_cursor.getLong(_cursorIndexOfAlertValidTime));
            final String _tmpAlertHomeDesc;
            if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
              _tmpAlertHomeDesc = null;
            } else {
              _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
            }
            _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
            final Long _tmpLightInfoExpireTime;
            if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
              _tmpLightInfoExpireTime = null;
            } else {
              _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
            }
            _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
            _tmpAssociationAttendCity.setHaveLifeAd(_cursor.getInt(_cursorIndexOfIsHaveLifeAd) != 0);
            // is_destination_city is kept as an int rather than converted to a boolean, so values
            // other than 0 and 1 pass through unchanged.
            _tmpAssociationAttendCity.setDestinationCity(_cursor.getInt(_cursorIndexOfIsDestinationCity));
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
            _tmpAssociationAttendCity.setPlaceType(_cursor.getInt(_cursorIndexOfPlaceType));
            final String _tmpPlaceName;
            if (_cursor.isNull(_cursorIndexOfPlaceName)) {
              _tmpPlaceName = null;
            } else {
              _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
            }
            _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
            _tmpAssociationAttendCity.setPlaceDetailStatus(_cursor.getInt(_cursorIndexOfPlaceDetailStatus));
            final boolean _tmpIsLocationCity;
            _tmpIsLocationCity = _cursor.getInt(_cursorIndexOfIsLocationCity) != 0;
            _tmpAssociationAttendCity.setLocationCity(_tmpIsLocationCity);
            _tmpAssociationAttendCity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            _tmpAssociationAttendCity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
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
            // The entity keeps the stored sort value, and rows arrive in ascending sort order. The
            // first item therefore holds the smallest sort.
            _tmpAssociationAttendCity.setSort(_cursor.getInt(_cursorIndexOfSort));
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
            _tmpAssociationAttendCity.setManuallyAdd(_cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0);
            // The query filters on valid = 0, so every city entity built here carries valid 0.
            _tmpAssociationAttendCity.setValid(_cursor.getInt(_cursorIndexOfValid));
          }
          // A result item is added for every cursor row, even when its city entity is null. The
          // size and order of the result therefore always match the cursor.
          final AttendFullWeather _item = new AttendFullWeather();
          _item.setAssociationAttendCity(_tmpAssociationAttendCity);
          final ObserveWeather _tmpObserveWeathers;
          final long _tmpKey_13;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
            // Single-valued relations may end up null, either because _id is NULL or because the
            // map still holds the null placeholder put there in the first pass.
            _tmpObserveWeathers = _collectionObserveWeathers.get(_tmpKey_13);
          } else {
            _tmpObserveWeathers = null;
          }
          _item.setObserveWeather(_tmpObserveWeathers);
          final AirQuality _tmpAirQualities;
          final long _tmpKey_14;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
            _tmpAirQualities = _collectionAirQualities.get(_tmpKey_14);
          } else {
            _tmpAirQualities = null;
          }
          _item.setAirQuality(_tmpAirQualities);
          final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
          final long _tmpKey_15;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
            _tmpDailyForecastWeathersCollection = _collectionDailyForecastWeathers.get(_tmpKey_15);
          } else {
            _tmpDailyForecastWeathersCollection = null;
          }
          // List relations are never null in the result. A row with a NULL _id, or a key that is
          // missing from the map, gets a fresh empty list instead.
          if(_tmpDailyForecastWeathersCollection == null) {
            _item.setDailyForecastWeathers(new ArrayList<DailyForecastWeather>());
          } else {
            _item.setDailyForecastWeathers(_tmpDailyForecastWeathersCollection);
          }
          final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
          final long _tmpKey_16;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
            _tmpHourlyForecastWeathersCollection = _collectionHourlyForecastWeathers.get(_tmpKey_16);
          } else {
            _tmpHourlyForecastWeathersCollection = null;
          }
          if(_tmpHourlyForecastWeathersCollection == null) {
            _item.setHourlyForecastWeathers(new ArrayList<HourlyForecastWeather>());
          } else {
            _item.setHourlyForecastWeathers(_tmpHourlyForecastWeathersCollection);
          }
          final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
          final long _tmpKey_17;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
            _tmpLifeIndexesCollection = _collectionLifeIndexes.get(_tmpKey_17);
          } else {
            _tmpLifeIndexesCollection = null;
          }
          if(_tmpLifeIndexesCollection == null) {
            _item.setLifeIndexes(new ArrayList<LifeIndex>());
          } else {
            _item.setLifeIndexes(_tmpLifeIndexesCollection);
          }
          final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
          final long _tmpKey_18;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
            _tmpAlertSummariesCollection = _collectionAlertSummaries.get(_tmpKey_18);
          } else {
            _tmpAlertSummariesCollection = null;
          }
          if(_tmpAlertSummariesCollection == null) {
            _item.setAlertSummaries(new ArrayList<AlertSummary>());
          } else {
            _item.setAlertSummaries(_tmpAlertSummariesCollection);
          }
          final ShortRain _tmpShortRains;
          final long _tmpKey_19;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
            _tmpShortRains = _collectionShortRains.get(_tmpKey_19);
          } else {
            _tmpShortRains = null;
          }
          _item.setShortRain(_tmpShortRains);
          final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
          final long _tmpKey_20;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
            _tmpHotspotCarouselsCollection = _collectionHotspotCarousels.get(_tmpKey_20);
          } else {
            _tmpHotspotCarouselsCollection = null;
          }
          if(_tmpHotspotCarouselsCollection == null) {
            _item.setHotspotCarousels(new ArrayList<HotspotCarousel>());
          } else {
            _item.setHotspotCarousels(_tmpHotspotCarouselsCollection);
          }
          final WeatherDataSource _tmpWeatherDataSources;
          final long _tmpKey_21;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherDataSources = _collectionWeatherDataSources.get(_tmpKey_21);
          } else {
            _tmpWeatherDataSources = null;
          }
          _item.setWeatherDataSource(_tmpWeatherDataSources);
          final InformationWeather _tmpInformationWeathers;
          final long _tmpKey_22;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
            _tmpInformationWeathers = _collectionInformationWeathers.get(_tmpKey_22);
          } else {
            _tmpInformationWeathers = null;
          }
          _item.setInformationWeather(_tmpInformationWeathers);
          final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
          final long _tmpKey_23;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
            _tmpOperationsCardsCollection = _collectionOperationsCards.get(_tmpKey_23);
          } else {
            _tmpOperationsCardsCollection = null;
          }
          if(_tmpOperationsCardsCollection == null) {
            _item.setOperationsCards(new ArrayList<OperationsCard>());
          } else {
            _item.setOperationsCards(_tmpOperationsCardsCollection);
          }
          final MinutelyRain _tmpMinutelyRains;
          final long _tmpKey_24;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
            _tmpMinutelyRains = _collectionMinutelyRains.get(_tmpKey_24);
          } else {
            _tmpMinutelyRains = null;
          }
          _item.setMinutelyRain(_tmpMinutelyRains);
          final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
          final long _tmpKey_25;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
            _tmpWeatherTipsCollection = _collectionWeatherTips.get(_tmpKey_25);
          } else {
            _tmpWeatherTipsCollection = null;
          }
          if(_tmpWeatherTipsCollection == null) {
            _item.setWeatherTips(new ArrayList<WeatherTipsBean>());
          } else {
            _item.setWeatherTips(_tmpWeatherTipsCollection);
          }
          _result.add(_item);
        }
        // The transaction is marked successful only after the whole list is built. If an exception
        // is thrown before this point, endTransaction ends the transaction without it being marked
        // successful.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement is released before the transaction ends, and this
        // happens on both the normal and the exceptional path.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This runs on every exit path, including when the query or a relation fetch throws.
      __db.endTransaction();
    }
  }
}
