package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

/**
 * Room DAO backed by one RoomDatabase. Every write runs as its own transaction on a shared,
 * reusable statement. The single read maps one attend_city row onto an AssociationAttendCity.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

  /**
   * Each shared statement serves only its own method. It is handed out by acquire and must be
   * given back by release, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOnlyDestinationFlagCity;

  private final SharedSQLiteStatement __preparedStmtOfRemoveResidentCityFlag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCitySortIncrement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttendCityById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSort;

  /**
   * Runs its fixed statement with no bound arguments inside a transaction. It returns nothing, so
   * callers cannot tell how many rows were removed.
   */
  @Override
  public void deleteOnlyDestinationFlagCity() {
    // Room rejects a blocking call made on a thread outside a transaction that a coroutine
    // currently holds, instead of letting it wait on that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOnlyDestinationFlagCity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the statement returns. If executeUpdateDelete throws,
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is not handed out again while this
      // transaction is still open. Both run in finally, so they also happen when the statement
      // throws.
      __db.endTransaction();
      __preparedStmtOfDeleteOnlyDestinationFlagCity.release(_stmt);
    }
  }

  /**
   * Same flow as deleteOnlyDestinationFlagCity: one statement, no arguments, no row count
   * returned.
   */
  @Override
  public void removeResidentCityFlag() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveResidentCityFlag.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveResidentCityFlag.release(_stmt);
    }
  }

  /**
   * Returns the number of rows the statement changed. 0 means no row was touched, not a failure.
   */
  @Override
  public int updateCitySortIncrement() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCitySortIncrement.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The count is returned from inside try. The finally block still commits and releases before
      // the caller gets the value.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCitySortIncrement.release(_stmt);
    }
  }

  /**
   * Returns the number of rows deleted for the given id, so 0 means no row matched.
   */
  @Override
  public int deleteAttendCityById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttendCityById.acquire();
    int _argIndex = 1;
    // Statement arguments are numbered from 1. The id is bound before the transaction starts
    // because binding does not touch the database.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttendCityById.release(_stmt);
    }
  }

  /**
   * Binds pSort to argument 1 and pLocationKey to argument 2, then returns how many rows the
   * update changed.
   */
  @Override
  public int updateSort(final int pSort, final String pLocationKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSort.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pSort);
    _argIndex = 2;
    // bindString is not given null here. A null key is bound as SQL NULL instead.
    if (pLocationKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pLocationKey);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSort.release(_stmt);
    }
  }

  /**
   * Returns the first row whose _id equals id, or null when there is none.
   */
  @Override
  public AssociationAttendCity queryAttendCityById(final int id) {
    final String _sql = "SELECT * FROM attend_city where _id =?";
    // The query object comes from a pool sized for one argument and must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before reading the row. SELECT * returns the table's
      // current columns, and getColumnIndexOrThrow throws when a name is missing. Renaming any of
      // these columns, including mixed-case ones like adLink or placeId, therefore makes this
      // query fail.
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
      final int _cursorIndexOfPlaceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "placeDetailStatus");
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
      final AssociationAttendCity _result;
      // Only the first row is read and any further rows are ignored. An empty result yields null
      // rather than an empty object.
      if (_cursor.moveToFirst()) {
        _result = new AssociationAttendCity();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsResidentCity;
        // Flag columns are stored as integers: 0 reads as false and any other value, for example
        // 2, reads as true.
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
        // Boxed Integer and Long columns keep SQL NULL apart from 0. Primitive columns below have
        // no null check and take whatever the cursor returns for NULL.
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
        // Read as a primitive long with no null check, unlike light_info_expire_time.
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
        // Kept as a raw int rather than a boolean, so values other than 0 and 1 reach the entity
        // unchanged.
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
        final int _tmpPlaceStatus;
        _tmpPlaceStatus = _cursor.getInt(_cursorIndexOfPlaceStatus);
        _result.setPlaceDetailStatus(_tmpPlaceStatus);
        final boolean _tmpLocationCity;
        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
        _result.setLocationCity(_tmpLocationCity);
        final double _tmpLatitude;
        // Latitude and longitude are read as doubles with no null check, so a stored NULL does not
        // become a Java null here.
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
        final boolean _tmpManuallyAdd;
        _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
        _result.setManuallyAdd(_tmpManuallyAdd);
        final int _tmpValid;
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _result.setValid(_tmpValid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps run even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
