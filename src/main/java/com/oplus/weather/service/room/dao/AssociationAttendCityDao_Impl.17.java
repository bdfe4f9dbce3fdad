package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads attend_city rows through Room; each query borrows a pooled statement and cursor, and the
 * method releases both before it returns or throws.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

  @Override
  public List<AssociationAttendCity> queryByLocationKeys(List<String> locationKeys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM attend_city where location_key IN (");
    final int _inputSize = locationKeys.size();
    // Writes one "?" per key. For three keys the SQL is "... IN (?,?,?) " and three arguments
    // follow. An empty list gives "IN ()", which SQLite accepts and which matches no row. SQLite
    // caps the number of bound parameters per statement, so a very long list can fail when the
    // statement is prepared.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The list supplies every argument; the query has no fixed parameters before or after it.
    final int _argCount = 0 + _inputSize;
    // Acquire must be paired with the release in the finally block, or the pooled statement is
    // never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, so the first key goes to index 1 and the last to index
    // size().
    int _argIndex = 1;
    for (String _item : locationKeys) {
      // A null key is bound as SQL NULL. It never equals any location_key, NULL included, so it
      // matches nothing and does not throw.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Throws if this blocking call runs inside a suspending (coroutine) transaction, which a plain
    // blocking query must not join.
    __db.assertNotSuspendingTransaction();
    // With false the cursor is not copied into memory first. With null the query cannot be
    // cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop. A column missing from the table throws
      // IllegalArgumentException here, before any row is read, so a schema that differs from the
      // entity fails fast.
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
      // Presized to the row count so adding rows never regrows the list.
      final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. With no
      // match the loop body never runs and an empty list is returned.
      while(_cursor.moveToNext()) {
        final AssociationAttendCity _item_1;
        _item_1 = new AssociationAttendCity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final boolean _tmpResidentCity;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
        // SQLite has no boolean type. Any nonzero integer maps to true and only 0 maps to false.
        _tmpResidentCity = _tmp != 0;
        _item_1.setResidentCity(_tmpResidentCity);
        final boolean _tmpAttendCity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAttendCity);
        _tmpAttendCity = _tmp_1 != 0;
        _item_1.setAttendCity(_tmpAttendCity);
        final boolean _tmpVisibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp_2 != 0;
        _item_1.setVisibility(_tmpVisibility);
        final String _tmpLocationKey;
        // Nullable text and boxed numeric columns are checked with isNull first, because getString
        // and getInt cannot report SQL NULL as a Java null. The same pattern repeats for each such
        // field below.
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _item_1.setLocationKey(_tmpLocationKey);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item_1.setCountryCode(_tmpCountryCode);
        final Integer _tmpCityCodeVersion;
        // Boxed Integer, so a NULL city_code_version stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
          _tmpCityCodeVersion = null;
        } else {
          _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
        }
        _item_1.setCityCodeVersion(_tmpCityCodeVersion);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item_1.setCountryName(_tmpCountryName);
        final String _tmpRegionEnName;
        if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
          _tmpRegionEnName = null;
        } else {
          _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
        }
        _item_1.setRegionEnName(_tmpRegionEnName);
        final String _tmpRegionName;
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _tmpRegionName = null;
        } else {
          _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        _item_1.setRegionName(_tmpRegionName);
        final String _tmpTertiaryName;
        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
          _tmpTertiaryName = null;
        } else {
          _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
        }
        _item_1.setTertiaryName(_tmpTertiaryName);
        final String _tmpTertiaryEnName;
        if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
          _tmpTertiaryEnName = null;
        } else {
          _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
        }
        _item_1.setTertiaryEnName(_tmpTertiaryEnName);
        final String _tmpDailyAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
          _tmpDailyAdLink = null;
        } else {
          _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
        }
        _item_1.setDailyAdLink(_tmpDailyAdLink);
        final String _tmpDailyDetailAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
          _tmpDailyDetailAdLink = null;
        } else {
          _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
        }
        _item_1.setDailyDetailAdLink(_tmpDailyDetailAdLink);
        final String _tmpHourlyAdLink;
        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
          _tmpHourlyAdLink = null;
        } else {
          _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
        }
        _item_1.setHourlyAdLink(_tmpHourlyAdLink);
        final String _tmpAdLink;
        if (_cursor.isNull(_cursorIndexOfAdLink)) {
          _tmpAdLink = null;
        } else {
          _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
        }
        _item_1.setAdLink(_tmpAdLink);
        final String _tmpForecastVideoUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
          _tmpForecastVideoUrl = null;
        } else {
          _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
        }
        _item_1.setForecastVideoUrl(_tmpForecastVideoUrl);
        final String _tmpForecastVideoDeepUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
          _tmpForecastVideoDeepUrl = null;
        } else {
          _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
        }
        _item_1.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
        final String _tmpBottomUrl;
        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
          _tmpBottomUrl = null;
        } else {
          _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
        }
        _item_1.setBottomUrl(_tmpBottomUrl);
        final String _tmpBottomSourceAdLink;
        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
          _tmpBottomSourceAdLink = null;
        } else {
          _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
        }
        _item_1.setBottomSourceAdLink(_tmpBottomSourceAdLink);
        final long _tmpAlertValidTime;
        // Read into a primitive long with no NULL check. The setter cannot receive null, so the
        // column is expected to hold a value.
        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
        _item_1.setAlertValidTime(_tmpAlertValidTime);
        final String _tmpAlertHomeDesc;
        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
          _tmpAlertHomeDesc = null;
        } else {
          _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
        }
        _item_1.setAlertHomeDesc(_tmpAlertHomeDesc);
        final Long _tmpLightInfoExpireTime;
        // Boxed Long, unlike alert_valid_time, so a NULL light_info_expire_time reaches the entity
        // as null.
        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
          _tmpLightInfoExpireTime = null;
        } else {
          _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
        }
        _item_1.setLightInfoExpireTime(_tmpLightInfoExpireTime);
        final boolean _tmpHaveLifeAd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveLifeAd);
        _tmpHaveLifeAd = _tmp_3 != 0;
        _item_1.setHaveLifeAd(_tmpHaveLifeAd);
        final int _tmpIsDestinationCity;
        // Kept as the raw int rather than mapped to a boolean. Values other than 0 and 1 pass
        // through unchanged.
        _tmpIsDestinationCity = _cursor.getInt(_cursorIndexOfIsDestinationCity);
        _item_1.setDestinationCity(_tmpIsDestinationCity);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _item_1.setPlaceId(_tmpPlaceId);
        final int _tmpPlaceType;
        // Primitive int with no NULL check; place type and detail status are passed through as
        // stored.
        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
        _item_1.setPlaceType(_tmpPlaceType);
        final String _tmpPlaceName;
        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlaceName = null;
        } else {
          _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
        }
        _item_1.setPlaceName(_tmpPlaceName);
        final int _tmpPlaceDetailStatus;
        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
        _item_1.setPlaceDetailStatus(_tmpPlaceDetailStatus);
        final boolean _tmpIsLocationCity;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocationCity);
        _tmpIsLocationCity = _tmp_4 != 0;
        _item_1.setLocationCity(_tmpIsLocationCity);
        final double _tmpLatitude;
        // Latitude and longitude are read as primitive doubles with no NULL check.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _item_1.setCityName(_tmpCityName);
        final String _tmpCityNameEn;
        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
          _tmpCityNameEn = null;
        } else {
          _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
        }
        _item_1.setCityNameEn(_tmpCityNameEn);
        final String _tmpParentLocationKey;
        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
          _tmpParentLocationKey = null;
        } else {
          _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
        }
        _item_1.setParentLocationKey(_tmpParentLocationKey);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item_1.setSort(_tmpSort);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item_1.setTimeZone(_tmpTimeZone);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        _item_1.setLocale(_tmpLocale);
        final String _tmpTimezoneId;
        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
          _tmpTimezoneId = null;
        } else {
          _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        }
        _item_1.setTimezoneId(_tmpTimezoneId);
        final String _tmpGeoHash;
        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
          _tmpGeoHash = null;
        } else {
          _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
        }
        _item_1.setGeoHash(_tmpGeoHash);
        final String _tmpCountryEnName;
        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
          _tmpCountryEnName = null;
        } else {
          _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
        }
        _item_1.setCountryEnName(_tmpCountryEnName);
        final String _tmpSecondaryEnName;
        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
          _tmpSecondaryEnName = null;
        } else {
          _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
        }
        _item_1.setSecondaryEnName(_tmpSecondaryEnName);
        final String _tmpSecondaryName;
        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
          _tmpSecondaryName = null;
        } else {
          _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
        }
        _item_1.setSecondaryName(_tmpSecondaryName);
        final boolean _tmpManuallyAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfManuallyAdd);
        _tmpManuallyAdd = _tmp_5 != 0;
        _item_1.setManuallyAdd(_tmpManuallyAdd);
        final int _tmpValid;
        // valid is passed through as the stored int, not reduced to a boolean like is_manually_add
        // above.
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _item_1.setValid(_tmpValid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, so the pooled object is
      // not reused while this cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }
}
