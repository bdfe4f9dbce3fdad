package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

/**
 * Room DAO implementation that maps rows of the attend_city table onto AssociationAttendCity
 * objects, with one setter call per column.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  /**
   * Database that every query in this class runs against.
   */
  private final RoomDatabase __db;

  @Override
  public AssociationAttendCity queryByLocationKey(String key) {
    final String _sql = "SELECT * FROM attend_city WHERE location_key = ? ";
    // The statement comes from Room's shared pool, sized for one bind argument. It must be handed
    // back with release(), which the finally block does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Room check for this blocking call: it fails if the call is made while a suspending
    // transaction is open.
    __db.assertNotSuspendingTransaction();
    // Passing false keeps the cursor as a direct query result instead of copying it into memory
    // first. Null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query is SELECT *, so column order does not
      // matter. Every name below must exist in the table, or this throws before any row is read.
      // The cursor is still closed by the finally block when that happens.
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
      // Column names are mixed snake_case and camelCase, as in daily_details_adLink, adLink and
      // placeId. They must match the table's column names exactly as written.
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
      final int _cursorIndexOfManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final AssociationAttendCity _result;
      // Only the first row is mapped. If several rows share a location_key, the rest are ignored,
      // and with no ORDER BY the row chosen is not defined.
      if(_cursor.moveToFirst()) {
        _result = new AssociationAttendCity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsResidentCity;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
        // Booleans are stored as integers. Any non-zero value reads as true, so 1 and 2 both give
        // true and 0 gives false.
        _tmpIsResidentCity = _tmp != 0;
        _result.setResidentCity(_tmpIsResidentCity);
        final boolean _tmpIsAttendCity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAttendCity);
        _tmpIsAttendCity = _tmp_1 != 0;
        _result.setAttendCity(_tmpIsAttendCity);
        final boolean _tmpVisibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp_2 != 0;
        _result.setVisibility(_tmpVisibility);
        final String _tmpLocationKey;
        // Nullable text columns are checked first so that a stored NULL reaches the entity as a
        // Java null.
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _result.setLocationKey(_tmpLocationKey);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final Integer _tmpCityCodeVersion;
        // Boxed Integer, so a NULL city_code_version stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
          _tmpCityCodeVersion = null;
        } else {
          _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
        }
        _result.setCityCodeVersion(_tmpCityCodeVersion);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _result.setCountryName(_tmpCountryName);
        final String _tmpRegionEnName;
        if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
          _tmpRegionEnName = null;
        } else {
          _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
        }
        _result.setRegionEnName(_tmpRegionEnName);
        final String _tmpRegionName;
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _tmpRegionName = null;
        } else {
          _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        _result.setRegionName(_tmpRegionName);
        final String _tmpTertiaryName;
        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
          _tmpTertiaryName = null;
        } else {
          _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
        }
        _result.setTertiaryName(_tmpTertiaryName);
        final String _tmpTertiaryEnName;
        if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
          _tmpTertiaryEnName = null;
        } else {
          _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
        }
        _result.setTertiaryEnName(_tmpTertiaryEnName);
        final String _tmpDailyAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
          _tmpDailyAdLink = null;
        } else {
          _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
        }
        _result.setDailyAdLink(_tmpDailyAdLink);
        final String _tmpDailyDetailAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
          _tmpDailyDetailAdLink = null;
        } else {
          _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
        }
        _result.setDailyDetailAdLink(_tmpDailyDetailAdLink);
        final String _tmpHourlyAdLink;
        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
          _tmpHourlyAdLink = null;
        } else {
          _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
        }
        _result.setHourlyAdLink(_tmpHourlyAdLink);
        final String _tmpAdLink;
        if (_cursor.isNull(_cursorIndexOfAdLink)) {
          _tmpAdLink = null;
        } else {
          _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
        }
        _result.setAdLink(_tmpAdLink);
        final String _tmpForecastVideoUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
          _tmpForecastVideoUrl = null;
        } else {
          _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
        }
        _result.setForecastVideoUrl(_tmpForecastVideoUrl);
        final String _tmpForecastVideoDeepUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
          _tmpForecastVideoDeepUrl = null;
        } else {
          _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
        }
        _result.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
        final String _tmpBottomUrl;
        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
          _tmpBottomUrl = null;
        } else {
          _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
        }
        _result.setBottomUrl(_tmpBottomUrl);
        final String _tmpBottomSourceAdLink;
        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
          _tmpBottomSourceAdLink = null;
        } else {
          _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
        }
        _result.setBottomSourceAdLink(_tmpBottomSourceAdLink);
        final long _tmpAlertValidTime;
        // Read as a primitive with no null check, unlike light_info_expire_time below, so this
        // column is expected never to hold NULL.
        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
        _result.setAlertValidTime(_tmpAlertValidTime);
        final String _tmpAlertHomeDesc;
        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
          _tmpAlertHomeDesc = null;
        } else {
          _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
        }
        _result.setAlertHomeDesc(_tmpAlertHomeDesc);
        // Boxed Long, so a missing expiry time stays distinguishable from 0.
        final Long _tmpLightInfoExpireTime;
        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
          _tmpLightInfoExpireTime = null;
        } else {
          _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
        }
        _result.setLightInfoExpireTime(_tmpLightInfoExpireTime);
        final boolean _tmpHaveLifeAd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveLifeAd);
        _tmpHaveLifeAd = _tmp_3 != 0;
        _result.setHaveLifeAd(_tmpHaveLifeAd);
        // Unlike the other is_ columns, this one is passed on as the raw int with no conversion to
        // boolean, so values other than 0 and 1 reach the entity unchanged.
        final int _tmpIsDestinationCity;
        _tmpIsDestinationCity = _cursor.getInt(_cursorIndexOfIsDestinationCity);
        _result.setDestinationCity(_tmpIsDestinationCity);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _result.setPlaceId(_tmpPlaceId);
        final int _tmpPlaceType;
        // place_type, place_detail_status, sort and valid are plain ints read without a null
        // check, so they are expected always to hold a value.
        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
        _result.setPlaceType(_tmpPlaceType);
        final String _tmpPlaceName;
        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlaceName = null;
        } else {
          _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
        }
        _result.setPlaceName(_tmpPlaceName);
        final int _tmpPlaceDetailStatus;
        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
        _result.setPlaceDetailStatus(_tmpPlaceDetailStatus);
        final boolean _tmpIsLocationCity;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocationCity);
        _tmpIsLocationCity = _tmp_4 != 0;
        _result.setLocationCity(_tmpIsLocationCity);
        final double _tmpLatitude;
        // Latitude and longitude are read as primitive doubles with no null check, so every row is
        // expected to hold both.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _result.setCityName(_tmpCityName);
        final String _tmpCityNameEn;
        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
          _tmpCityNameEn = null;
        } else {
          _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
        }
        _result.setCityNameEn(_tmpCityNameEn);
        final String _tmpParentLocationKey;
        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
          _tmpParentLocationKey = null;
        } else {
          _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
        }
        _result.setParentLocationKey(_tmpParentLocationKey);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        _result.setLocale(_tmpLocale);
        final String _tmpTimezoneId;
        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
          _tmpTimezoneId = null;
        } else {
          _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        }
        _result.setTimezoneId(_tmpTimezoneId);
        final String _tmpGeoHash;
        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
          _tmpGeoHash = null;
        } else {
          _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
        }
        _result.setGeoHash(_tmpGeoHash);
        final String _tmpCountryEnName;
        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
          _tmpCountryEnName = null;
        } else {
          _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
        }
        _result.setCountryEnName(_tmpCountryEnName);
        final String _tmpSecondaryEnName;
        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
          _tmpSecondaryEnName = null;
        } else {
          _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
        }
        _result.setSecondaryEnName(_tmpSecondaryEnName);
        final String _tmpSecondaryName;
        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
          _tmpSecondaryName = null;
        } else {
          _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
        }
        _result.setSecondaryName(_tmpSecondaryName);
        final boolean _tmpIsManuallyAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfManuallyAdd);
        _tmpIsManuallyAdd = _tmp_5 != 0;
        _result.setManuallyAdd(_tmpIsManuallyAdd);
        final int _tmpValid;
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
      } else {
        // No matching row gives null, not an exception, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen in finally, so both run after
      // a normal return and also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
