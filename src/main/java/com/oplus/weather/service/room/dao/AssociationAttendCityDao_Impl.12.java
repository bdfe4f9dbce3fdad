package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.oplus.weather.service.room.entities.AirQuality;
import com.oplus.weather.service.room.entities.AssociationAttendCity;
import com.oplus.weather.service.room.entities.InformationWeather;
import com.oplus.weather.service.room.entities.MinutelyRain;
import com.oplus.weather.service.room.entities.ObserveWeather;
import com.oplus.weather.service.room.entities.ShortRain;
import com.oplus.weather.service.room.entities.WeatherDataSource;
import com.oplus.weather.service.room.entities.cross.AttendFullWeather;

import java.util.ArrayList;

/**
 * Builds an AttendFullWeather from one attend_city row plus thirteen related tables. The parent
 * row and all of its relations are loaded within a single transaction.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
    private final RoomDatabase __db;

    @Override
    public AttendFullWeather queryAttendFullWeather(int attendCityId) {
        // One bind argument: the int id is bound as a long to the placeholder for _id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM attend_city WHERE _id =?", 1);
        _statement.bindLong(1, attendCityId);
        // Room throws here if the calling thread is already inside a suspending transaction.
        // Starting a blocking transaction on top of one would conflict with it.
        this.__db.assertNotSuspendingTransaction();
        // The parent row and every relation below are read inside one transaction, so all of them
        // come from one consistent state of the database. Without it, a write landing between the
        // parent query and a child fetch could pair this city with children that no longer match
        // it. Nothing is written here, so a rollback changes no data.
        this.__db.beginTransaction();
        try {
            // The final argument passes no cancellation signal, so this query cannot be cancelled
            // once started.
            Cursor _cursor = DBUtil.query(this.__db, _statement, true, null);
            try {
                // Each lookup throws IllegalArgumentException if the column is absent from the
                // result. A renamed or dropped column therefore fails here instead of silently
                // reading the wrong field.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
                int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
                int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
                int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
                int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
                int _cursorIndexOfRegionNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
                int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
                int _cursorIndexOfTertiaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
                int _cursorIndexOfDailyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_ad_link");
                int _cursorIndexOfDailyDetailAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_details_adLink");
                int _cursorIndexOfHourlyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hourly_adLink");
                int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "adLink");
                int _cursorIndexOfForecastVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_url");
                int _cursorIndexOfForecastVideoDeepUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_deeplink");
                int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
                int _cursorIndexOfBottomSourceAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_source_ad_link");
                int _cursorIndexOfAlertValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_valid_time");
                int _cursorIndexOfAlertHomeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_home_desc");
                int _cursorIndexOfLightInfoExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "light_info_expire_time");
                int _cursorIndexOfHaveLifeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "have_life_ad_data");
                int _cursorIndexOfDestinationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_destination_city");
                int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
                int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "placeType");
                int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "placeName");
                int _cursorIndexOfPlaceDetailStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDetailStatus");
                int _cursorIndexOfIsLocationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location_city");
                int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
                int _cursorIndexOfCityNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_en");
                int _cursorIndexOfParentLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_location_key");
                int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
                int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
                int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_hash");
                int _cursorIndexOfCountryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
                int _cursorIndexOfSecondaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name_en");
                int _cursorIndexOfSecondaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name");
                int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
                int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
                // Each map is keyed by the parent's _id as a long. Single-object relations start
                // with a null value, and to-many relations start with an empty list. The fetch
                // helpers below fill in the values; a key with no matching child keeps its initial
                // value.
                LongSparseArray _collectionObserveWeather = new LongSparseArray();
                LongSparseArray _collectionAirQuality = new LongSparseArray();
                LongSparseArray _collectionDailyForecastWeather = new LongSparseArray();
                LongSparseArray _collectionHourlyForecastWeather = new LongSparseArray();
                LongSparseArray _collectionLifeIndex = new LongSparseArray();
                LongSparseArray _collectionAlertSummary = new LongSparseArray();
                LongSparseArray _collectionShortRain = new LongSparseArray();
                LongSparseArray _collectionHotspotCarousel = new LongSparseArray();
                LongSparseArray _collectionWeatherDataSource = new LongSparseArray();
                LongSparseArray _collectionInformationWeather = new LongSparseArray();
                LongSparseArray _collectionOperationsCard = new LongSparseArray();
                LongSparseArray _collectionMinutelyRain = new LongSparseArray();
                LongSparseArray _collectionWeatherTips = new LongSparseArray();
                // First pass: record each parent _id as a key in every relation map. The fetch
                // helpers then look up children only for these keys. Because the query filters on
                // _id, at most one row is expected, but the loop would also handle several.
                while (_cursor.moveToNext()) {
                    // A row with a null _id adds no key, so its relations are never fetched. The
                    // second pass then gives it null objects and empty lists.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionObserveWeather.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionAirQuality.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // An existing list is reused when the same key appears again. This keeps
                        // all children of one parent in a single list instead of replacing it.
                        if ((ArrayList) _collectionDailyForecastWeather.get(_tmpKey) == null) {
                            _collectionDailyForecastWeather.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionHourlyForecastWeather.get(_tmpKey2) == null) {
                            _collectionHourlyForecastWeather.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey3 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionLifeIndex.get(_tmpKey3) == null) {
                            _collectionLifeIndex.put(_tmpKey3, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey4 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionAlertSummary.get(_tmpKey4) == null) {
                            _collectionAlertSummary.put(_tmpKey4, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionShortRain.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey5 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionHotspotCarousel.get(_tmpKey5) == null) {
                            _collectionHotspotCarousel.put(_tmpKey5, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionWeatherDataSource.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionInformationWeather.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey6 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionOperationsCard.get(_tmpKey6) == null) {
                            _collectionOperationsCard.put(_tmpKey6, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _collectionMinutelyRain.put(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey7 = _cursor.getLong(_cursorIndexOfId);
                        if ((ArrayList) _collectionWeatherTips.get(_tmpKey7) == null) {
                            _collectionWeatherTips.put(_tmpKey7, new ArrayList<>());
                        }
                    }
                }
                // Rewinds the cursor to before the first row. The second read below starts again
                // with moveToFirst.
                _cursor.moveToPosition(-1);
                // Each helper runs its own query for the keys in the map it is given and stores
                // the children under the same key. Each one is handed only its own map, so the
                // order of these calls does not change the result. They run inside the transaction
                // opened above.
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
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionWeatherTips);
                AttendFullWeather _result;
                // Only the first row is read. When no row matches, the method returns null rather
                // than throwing.
                if (_cursor.moveToFirst()) {
                    AssociationAttendCity _tmpAssociationAttendCity;
                    // The embedded city is null only when every one of its columns is null
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIsResidentCity) && _cursor.isNull(_cursorIndexOfIsAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionNameEn) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryEnName) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfIsLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfIsManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
                        _tmpAssociationAttendCity = null;
                    } else {
                        AssociationAttendCity _associationAttendCity = new AssociationAttendCity();
                        _associationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
                        // Booleans are stored as integers, and any non-zero value reads as true. A
                        // null column reads as 0, so it becomes false rather than null.
                        _associationAttendCity.setResidentCity(_cursor.getInt(_cursorIndexOfIsResidentCity) != 0);
                        _associationAttendCity.setAttendCity(_cursor.getInt(_cursorIndexOfIsAttendCity) != 0);
                        _associationAttendCity.setVisibility(_cursor.getInt(_cursorIndexOfVisibility) != 0);
                        _associationAttendCity.setLocationKey(_cursor.isNull(_cursorIndexOfLocationKey) ? null : _cursor.getString(_cursorIndexOfLocationKey));
                        _associationAttendCity.setCountryCode(_cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode));
                        // city_code_version is nullable and is carried as an Integer, so a stored
                        // null stays distinct from 0.
                        Integer _tmpCityCodeVersion;
                        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                            _tmpCityCodeVersion = null;
                        } else {
                            _tmpCityCodeVersion = Integer.valueOf(_cursor.getInt(_cursorIndexOfCityCodeVersion));
                        }
                        _associationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
                        _associationAttendCity.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                        _associationAttendCity.setRegionEnName(_cursor.isNull(_cursorIndexOfRegionNameEn) ? null : _cursor.getString(_cursorIndexOfRegionNameEn));
                        _associationAttendCity.setRegionName(_cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName));
                        _associationAttendCity.setTertiaryName(_cursor.isNull(_cursorIndexOfTertiaryName) ? null : _cursor.getString(_cursorIndexOfTertiaryName));
                        _associationAttendCity.setTertiaryEnName(_cursor.isNull(_cursorIndexOfTertiaryEnName) ? null : _cursor.getString(_cursorIndexOfTertiaryEnName));
                        _associationAttendCity.setDailyAdLink(_cursor.isNull(_cursorIndexOfDailyAdLink) ? null : _cursor.getString(_cursorIndexOfDailyAdLink));
                        _associationAttendCity.setDailyDetailAdLink(_cursor.isNull(_cursorIndexOfDailyDetailAdLink) ? null : _cursor.getString(_cursorIndexOfDailyDetailAdLink));
                        _associationAttendCity.setHourlyAdLink(_cursor.isNull(_cursorIndexOfHourlyAdLink) ? null : _cursor.getString(_cursorIndexOfHourlyAdLink));
                        _associationAttendCity.setAdLink(_cursor.isNull(_cursorIndexOfAdLink) ? null : _cursor.getString(_cursorIndexOfAdLink));
                        _associationAttendCity.setForecastVideoUrl(_cursor.isNull(_cursorIndexOfForecastVideoUrl) ? null : _cursor.getString(_cursorIndexOfForecastVideoUrl));
                        _associationAttendCity.setForecastVideoDeepUrl(_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) ? null : _cursor.getString(_cursorIndexOfForecastVideoDeepUrl));
                        _associationAttendCity.setBottomUrl(_cursor.isNull(_cursorIndexOfBottomUrl) ? null : _cursor.getString(_cursorIndexOfBottomUrl));
                        _associationAttendCity.setBottomSourceAdLink(_cursor.isNull(_cursorIndexOfBottomSourceAdLink) ? null : _cursor.getString(_cursorIndexOfBottomSourceAdLink));
                        // This column is read without a null check, so a stored null arrives as 0.
                        long _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                        _associationAttendCity.setAlertValidTime(_tmpAlertValidTime);
                        _associationAttendCity.setAlertHomeDesc(_cursor.isNull(_cursorIndexOfAlertHomeDesc) ? null : _cursor.getString(_cursorIndexOfAlertHomeDesc));
                        // light_info_expire_time is nullable and kept as a Long, so "no expiry
                        // stored" is not confused with 0.
                        Long _tmpLightInfoExpireTime;
                        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                            _tmpLightInfoExpireTime = null;
                        } else {
                            _tmpLightInfoExpireTime = Long.valueOf(_cursor.getLong(_cursorIndexOfLightInfoExpireTime));
                        }
                        _associationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                        boolean _tmpHaveLifeAd;
                        if (_cursor.getInt(_cursorIndexOfHaveLifeAd) != 0) {
                            _tmpHaveLifeAd = true;
                        } else {
                            _tmpHaveLifeAd = false;
                        }
                        _associationAttendCity.setHaveLifeAd(_tmpHaveLifeAd);
                        // is_destination_city is passed on as an int, not folded to a boolean, so
                        // values other than 0 and 1 survive.
                        _associationAttendCity.setDestinationCity(_cursor.getInt(_cursorIndexOfDestinationCity));
                        _associationAttendCity.setPlaceId(_cursor.isNull(_cursorIndexOfPlaceId) ? null : _cursor.getString(_cursorIndexOfPlaceId));
                        _associationAttendCity.setPlaceType(_cursor.getInt(_cursorIndexOfPlaceType));
                        _associationAttendCity.setPlaceName(_cursor.isNull(_cursorIndexOfPlaceName) ? null : _cursor.getString(_cursorIndexOfPlaceName));
                        _associationAttendCity.setPlaceDetailStatus(_cursor.getInt(_cursorIndexOfPlaceDetailStatus));
                        boolean _tmpIsLocationCity;
                        if (_cursor.getInt(_cursorIndexOfIsLocationCity) != 0) {
                            _tmpIsLocationCity = true;
                        } else {
                            _tmpIsLocationCity = false;
                        }
                        _associationAttendCity.setLocationCity(_tmpIsLocationCity);
                        // Coordinates have no null check; a null latitude or longitude reads as
                        // 0.0.
                        _associationAttendCity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _associationAttendCity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        _associationAttendCity.setCityName(_cursor.isNull(_cursorIndexOfCityName) ? null : _cursor.getString(_cursorIndexOfCityName));
                        _associationAttendCity.setCityNameEn(_cursor.isNull(_cursorIndexOfCityNameEn) ? null : _cursor.getString(_cursorIndexOfCityNameEn));
                        _associationAttendCity.setParentLocationKey(_cursor.isNull(_cursorIndexOfParentLocationKey) ? null : _cursor.getString(_cursorIndexOfParentLocationKey));
                        _associationAttendCity.setSort(_cursor.getInt(_cursorIndexOfSort));
                        _associationAttendCity.setTimeZone(_cursor.isNull(_cursorIndexOfTimeZone) ? null : _cursor.getString(_cursorIndexOfTimeZone));
                        _associationAttendCity.setLocale(_cursor.isNull(_cursorIndexOfLocale) ? null : _cursor.getString(_cursorIndexOfLocale));
                        _associationAttendCity.setTimezoneId(_cursor.isNull(_cursorIndexOfTimezoneId) ? null : _cursor.getString(_cursorIndexOfTimezoneId));
                        _associationAttendCity.setGeoHash(_cursor.isNull(_cursorIndexOfGeoHash) ? null : _cursor.getString(_cursorIndexOfGeoHash));
                        _associationAttendCity.setCountryEnName(_cursor.isNull(_cursorIndexOfCountryEnName) ? null : _cursor.getString(_cursorIndexOfCountryEnName));
                        _associationAttendCity.setSecondaryEnName(_cursor.isNull(_cursorIndexOfSecondaryEnName) ? null : _cursor.getString(_cursorIndexOfSecondaryEnName));
                        _associationAttendCity.setSecondaryName(_cursor.isNull(_cursorIndexOfSecondaryName) ? null : _cursor.getString(_cursorIndexOfSecondaryName));
                        _associationAttendCity.setManuallyAdd(_cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0);
                        // valid is passed on as a raw int.
                        _associationAttendCity.setValid(_cursor.getInt(_cursorIndexOfValid));
                        _tmpAssociationAttendCity = _associationAttendCity;
                    }
                    // Single-object relations stay null when no child row matched. For example,
                    // attendCityId 5 gives a map of {5: null}; if there is no observation row for
                    // 5, the value is still null here.
                    ObserveWeather _tmpObserveWeatherCollection = !_cursor.isNull(_cursorIndexOfId) ? (ObserveWeather) _collectionObserveWeather.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    AirQuality _tmpAirQualityCollection = !_cursor.isNull(_cursorIndexOfId) ? (AirQuality) _collectionAirQuality.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    // To-many relations are never handed out as null. A missing key or a null _id
                    // falls back to a fresh empty list, so a caller can iterate without a null
                    // check.
                    ArrayList _tmpDailyForecastWeatherCollection = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionDailyForecastWeather.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpDailyForecastWeatherCollection == null) {
                        _tmpDailyForecastWeatherCollection = new ArrayList<>();
                    }
                    ArrayList _tmpHourlyForecastWeatherCollection = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionHourlyForecastWeather.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpHourlyForecastWeatherCollection == null) {
                        _tmpHourlyForecastWeatherCollection = new ArrayList<>();
                    }
                    ArrayList _tmpLifeIndexCollection = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionLifeIndex.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpLifeIndexCollection == null) {
                        _tmpLifeIndexCollection = new ArrayList<>();
                    }
                    ArrayList _tmpAlertSummaryCollection = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionAlertSummary.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpAlertSummaryCollection == null) {
                        _tmpAlertSummaryCollection = new ArrayList<>();
                    }
                    ShortRain _tmpShortRainCollection = !_cursor.isNull(_cursorIndexOfId) ? (ShortRain) _collectionShortRain.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    ArrayList _tmpHotspotCarouselBean = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionHotspotCarousel.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpHotspotCarouselBean == null) {
                        _tmpHotspotCarouselBean = new ArrayList<>();
                    }
                    WeatherDataSource _tmpWeatherDataSourceCollection = !_cursor.isNull(_cursorIndexOfId) ? (WeatherDataSource) _collectionWeatherDataSource.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    InformationWeather _tmpInformationWeatherCollection = !_cursor.isNull(_cursorIndexOfId) ? (InformationWeather) _collectionInformationWeather.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    ArrayList _tmpOperationsCardBean = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionOperationsCard.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpOperationsCardBean == null) {
                        _tmpOperationsCardBean = new ArrayList<>();
                    }
                    MinutelyRain _tmpMinutelyRainCollection = !_cursor.isNull(_cursorIndexOfId) ? (MinutelyRain) _collectionMinutelyRain.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    ArrayList _tmpWeatherTipsBean = !_cursor.isNull(_cursorIndexOfId) ? (ArrayList) _collectionWeatherTips.get(_cursor.getLong(_cursorIndexOfId)) : null;
                    if (_tmpWeatherTipsBean == null) {
                        _tmpWeatherTipsBean = new ArrayList<>();
                    }
                    // The city, its single-object relations and its lists are assembled into one
                    // result object. A null city is set as-is when every column was null.
                    AttendFullWeather _attendFullWeather = new AttendFullWeather();
                    _attendFullWeather.setAssociationAttendCity(_tmpAssociationAttendCity);
                    _attendFullWeather.setObserveWeather(_tmpObserveWeatherCollection);
                    _attendFullWeather.setAirQuality(_tmpAirQualityCollection);
                    _attendFullWeather.setDailyForecastWeathers(_tmpDailyForecastWeatherCollection);
                    _attendFullWeather.setHourlyForecastWeathers(_tmpHourlyForecastWeatherCollection);
                    _attendFullWeather.setLifeIndexes(_tmpLifeIndexCollection);
                    _attendFullWeather.setAlertSummaries(_tmpAlertSummaryCollection);
                    _attendFullWeather.setShortRain(_tmpShortRainCollection);
                    _attendFullWeather.setHotspotCarousels(_tmpHotspotCarouselBean);
                    _attendFullWeather.setWeatherDataSource(_tmpWeatherDataSourceCollection);
                    _attendFullWeather.setInformationWeather(_tmpInformationWeatherCollection);
                    _attendFullWeather.setOperationsCards(_tmpOperationsCardBean);
                    _attendFullWeather.setMinutelyRain(_tmpMinutelyRainCollection);
                    _attendFullWeather.setWeatherTips(_tmpWeatherTipsBean);
                    _result = _attendFullWeather;
                } else {
                    _result = null;
                }
                // Success is marked only after the result is fully built. Any exception before
                // this point leaves the transaction unmarked, so the outer finally rolls it back.
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is always closed and the statement always released, even when reading
                // throws. release() hands the statement back to RoomSQLiteQuery's pool, so it must
                // not be used after this.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // endTransaction runs on every path, including a failure in a fetch helper. Without
            // it, the transaction would stay open on this connection.
            this.__db.endTransaction();
        }
    }
}
