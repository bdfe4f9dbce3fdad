package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

/**
 * Maps rows of the attend_city table into AssociationAttendCity objects. Both queries below read
 * every column by name and copy it into the entity field by field. A column that is added to,
 * renamed in or dropped from the table has to be changed in both mapping blocks, because the two
 * blocks are kept identical.
 */
@SuppressWarnings("unchecked")
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  /**
   * Database every query runs against. Statements are acquired and released within each call, and
   * no cursor outlives the method that opened it.
   */
  private final RoomDatabase __db;

  /**
   * Returns the attend city with the largest sort value, or null when the table has no rows. For
   * stored sort values 0, 2 and 5, the row holding 5 comes back. When several rows share the
   * highest value there is no tie-break, so which of them is returned is not fixed.
   */
  @Override
  public AssociationAttendCity queryMaxSortAttendCity() {
    // LIMIT 1 keeps the cursor to at most one row. The doubled and trailing spaces do not change
    // the query.
    final String _sql = "SELECT * FROM attend_city  ORDER BY sort DESC LIMIT 1 ";
    // Zero bind arguments because the text has no placeholders. The statement comes from a shared
    // pool and must be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when the current thread is inside a suspending transaction, since this blocking read
    // must not run there.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor as returned instead of copying it into memory. null means the read
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are resolved before any row is read. A missing column therefore throws
      // IllegalArgumentException even when the query matches no rows.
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
      // sort is the column the ORDER BY above uses; its index is looked up like any other.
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
      final AssociationAttendCity _result;
      // Only the first row is mapped. When the cursor is empty the method returns null instead of
      // an entity with default fields.
      if(_cursor.moveToFirst()) {
        _result = new AssociationAttendCity();
        // The id is read as a plain int with no null check.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsResidentCity;
        // Flags are stored as integers. Any non-zero value reads as true, not only 1; for example,
        // a stored 3 becomes true.
        _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
        _result.setResidentCity(_tmpIsResidentCity);
        final boolean _tmpIsAttendCity;
        _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
        _result.setAttendCity(_tmpIsAttendCity);
        final boolean _tmpVisibility;
        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
        _result.setVisibility(_tmpVisibility);
        final String _tmpLocationKey;
        // Each text column is checked with isNull first, so a SQL NULL reaches the entity as a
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
        // Boxed Integer so that a NULL version stays null instead of collapsing to 0. A primitive
        // read could not tell the two apart.
        final Integer _tmpCityCodeVersion;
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
        // Primitive long with no null check, unlike the boxed light info expiry below. The column
        // is treated as always holding a number.
        final long _tmpAlertValidTime;
        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
        _result.setAlertValidTime(_tmpAlertValidTime);
        final String _tmpAlertHomeDesc;
        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
          _tmpAlertHomeDesc = null;
        } else {
          _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
        }
        _result.setAlertHomeDesc(_tmpAlertHomeDesc);
        // Boxed Long, so NULL is kept distinct from 0.
        final Long _tmpLightInfoExpireTime;
        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
          _tmpLightInfoExpireTime = null;
        } else {
          _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
        }
        _result.setLightInfoExpireTime(_tmpLightInfoExpireTime);
        final boolean _tmpHaveLifeAd;
        _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
        _result.setHaveLifeAd(_tmpHaveLifeAd);
        // Read as a raw int rather than a boolean, so a stored 2 reaches the entity as 2 and not
        // as true.
        final int _tmpDestinationCity;
        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
        _result.setDestinationCity(_tmpDestinationCity);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _result.setPlaceId(_tmpPlaceId);
        // Kept as the stored integer. No range check is applied here.
        final int _tmpPlaceType;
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
        final boolean _tmpLocationCity;
        // Same non-zero rule as the other flags. queryLocationCity filters on this column.
        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
        _result.setLocationCity(_tmpLocationCity);
        final double _tmpLatitude;
        // Coordinates are read as doubles without a null check.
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
        // Read back as an int. This is the value the query ordered by, so it is the largest sort
        // in the table.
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
        // Non-zero means true, like the other flags.
        _tmpIsManuallyAdd = _cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0;
        _result.setManuallyAdd(_tmpIsManuallyAdd);
        // valid is copied as a raw int and is not turned into a boolean.
        final int _tmpValid;
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
      } else {
        // Empty table: callers get null and must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both return and exception. The cursor is closed and the pooled statement released
      // even when a column lookup throws.
      _cursor.close();
      // After release the statement goes back to the pool and must not be touched again.
      _statement.release();
    }
  }

  /**
   * Returns the city flagged as the location city, or null when no row is flagged. The query has
   * no LIMIT and no ORDER BY. If more than one row carries the flag, only the first row the cursor
   * yields is mapped and the rest are ignored, with no fixed choice among them.
   */
  @Override
  public AssociationAttendCity queryLocationCity() {
    // Matches only the stored value 1, while the mapping below reads any non-zero value as true. A
    // row holding another non-zero value in this column reads as a location city elsewhere but is
    // not found by this query.
    final String _sql = "SELECT * FROM attend_city WHERE is_location_city = 1";
    // No placeholders, so zero bind arguments. The statement is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when called inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // Unwrapped cursor, no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved before moving to a row, so a missing column throws even when no row
      // is flagged.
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
      final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final AssociationAttendCity _result;
      // Only the first matching row is read. Any further matching rows stay unread and are closed
      // with the cursor.
      if(_cursor.moveToFirst()) {
        _result = new AssociationAttendCity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsResidentCity;
        _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
        _result.setResidentCity(_tmpIsResidentCity);
        final boolean _tmpIsAttendCity;
        _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
        _result.setAttendCity(_tmpIsAttendCity);
        final boolean _tmpVisibility;
        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
        _result.setVisibility(_tmpVisibility);
        final String _tmpLocationKey;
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
        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
        _result.setAlertValidTime(_tmpAlertValidTime);
        final String _tmpAlertHomeDesc;
        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
          _tmpAlertHomeDesc = null;
        } else {
          _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
        }
        _result.setAlertHomeDesc(_tmpAlertHomeDesc);
        final Long _tmpLightInfoExpireTime;
        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
          _tmpLightInfoExpireTime = null;
        } else {
          _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
        }
        _result.setLightInfoExpireTime(_tmpLightInfoExpireTime);
        final boolean _tmpHaveLifeAd;
        _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
        _result.setHaveLifeAd(_tmpHaveLifeAd);
        final int _tmpDestinationCity;
        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
        _result.setDestinationCity(_tmpDestinationCity);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _result.setPlaceId(_tmpPlaceId);
        final int _tmpPlaceType;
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
        final boolean _tmpLocationCity;
        // Every row this query returns stores 1 here, so this flag is always true on a non-null
        // result.
        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
        _result.setLocationCity(_tmpLocationCity);
        final double _tmpLatitude;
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
        _tmpIsManuallyAdd = _cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0;
        _result.setManuallyAdd(_tmpIsManuallyAdd);
        final int _tmpValid;
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
      } else {
        // No flagged row: callers get null rather than an entity.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement on every exit path, including a throw
      // from a column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
