package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of AssociationAttendCityDao that reads rows of the attend_city table
 * into AssociationAttendCity objects by hand, column by column.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

  /**
   * Returns every attend_city row whose valid column equals -1, in whatever order SQLite yields
   * them, since the query has no ORDER BY. An empty table or no matching rows gives an empty list,
   * never null.
   */
  @Override
  public List<AssociationAttendCity> queryInvalidCities() {
    // SELECT * ties this method to the table's full column set. Every column looked up below must
    // exist, or the lookup throws before any row is read.
    final String _sql = "SELECT * FROM  attend_city where valid = -1";
    // The statement has zero bind arguments because the -1 filter is written into the SQL.
    // Acquired statements come from a shared pool, so each one must be released exactly once,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. The check rejects the call while a suspending transaction is open,
    // because the read would run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used directly rather than copied first. The null
    // cancellation signal means the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop, so each row only does positional reads.
      // Names must match the schema exactly, including mixed forms such as "daily_details_adLink"
      // and "placeId".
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
      final int _cursorIndexOfManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      // The list is presized to the row count so adding rows never grows it. A count of 0 gives an
      // empty list.
      final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
      // Each iteration builds a fresh item, so no two list entries share an instance.
      while (_cursor.moveToNext()) {
        final AssociationAttendCity _item;
        _item = new AssociationAttendCity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsResidentCity;
        final int _tmp;
        // Boolean flags are stored as integers, and any nonzero value counts as true. For example,
        // 1 and 2 both become true and only 0 becomes false. The same rule applies to the attend,
        // visibility, life-ad, location and manually-added flags below.
        _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
        _tmpIsResidentCity = _tmp != 0;
        _item.setResidentCity(_tmpIsResidentCity);
        final boolean _tmpIsAttendCity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAttendCity);
        _tmpIsAttendCity = _tmp_1 != 0;
        _item.setAttendCity(_tmpIsAttendCity);
        final boolean _tmpVisibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfVisibility);
        _tmpVisibility = _tmp_2 != 0;
        _item.setVisibility(_tmpVisibility);
        final String _tmpLocationKey;
        // Nullable text columns are checked with isNull first so that SQL NULL reaches the entity
        // as Java null. The same pattern covers every String column that follows.
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _item.setLocationKey(_tmpLocationKey);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final Integer _tmpCityCodeVersion;
        // city_code_version maps to a boxed Integer, so a NULL column stays null instead of
        // collapsing to 0.
        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
          _tmpCityCodeVersion = null;
        } else {
          _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
        }
        _item.setCityCodeVersion(_tmpCityCodeVersion);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpRegionEnName;
        if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
          _tmpRegionEnName = null;
        } else {
          _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
        }
        _item.setRegionEnName(_tmpRegionEnName);
        final String _tmpRegionName;
        if (_cursor.isNull(_cursorIndexOfRegionName)) {
          _tmpRegionName = null;
        } else {
          _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
        }
        _item.setRegionName(_tmpRegionName);
        final String _tmpTertiaryName;
        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
          _tmpTertiaryName = null;
        } else {
          _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
        }
        _item.setTertiaryName(_tmpTertiaryName);
        final String _tmpTertiaryEnName;
        if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
          _tmpTertiaryEnName = null;
        } else {
          _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
        }
        _item.setTertiaryEnName(_tmpTertiaryEnName);
        final String _tmpDailyAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
          _tmpDailyAdLink = null;
        } else {
          _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
        }
        _item.setDailyAdLink(_tmpDailyAdLink);
        final String _tmpDailyDetailAdLink;
        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
          _tmpDailyDetailAdLink = null;
        } else {
          _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
        }
        _item.setDailyDetailAdLink(_tmpDailyDetailAdLink);
        final String _tmpHourlyAdLink;
        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
          _tmpHourlyAdLink = null;
        } else {
          _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
        }
        _item.setHourlyAdLink(_tmpHourlyAdLink);
        final String _tmpAdLink;
        if (_cursor.isNull(_cursorIndexOfAdLink)) {
          _tmpAdLink = null;
        } else {
          _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
        }
        _item.setAdLink(_tmpAdLink);
        final String _tmpForecastVideoUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
          _tmpForecastVideoUrl = null;
        } else {
          _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
        }
        _item.setForecastVideoUrl(_tmpForecastVideoUrl);
        final String _tmpForecastVideoDeepUrl;
        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
          _tmpForecastVideoDeepUrl = null;
        } else {
          _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
        }
        _item.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
        final String _tmpBottomUrl;
        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
          _tmpBottomUrl = null;
        } else {
          _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
        }
        _item.setBottomUrl(_tmpBottomUrl);
        final String _tmpBottomSourceAdLink;
        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
          _tmpBottomSourceAdLink = null;
        } else {
          _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
        }
        _item.setBottomSourceAdLink(_tmpBottomSourceAdLink);
        final long _tmpAlertValidTime;
        // alert_valid_time is read as a primitive long with no null check, so callers cannot tell
        // a missing value apart from a stored number.
        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
        _item.setAlertValidTime(_tmpAlertValidTime);
        final String _tmpAlertHomeDesc;
        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
          _tmpAlertHomeDesc = null;
        } else {
          _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
        }
        _item.setAlertHomeDesc(_tmpAlertHomeDesc);
        final Long _tmpLightInfoExpireTime;
        // light_info_expire_time is boxed, unlike alert_valid_time, so NULL stays distinct from an
        // expiry time of 0.
        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
          _tmpLightInfoExpireTime = null;
        } else {
          _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
        }
        _item.setLightInfoExpireTime(_tmpLightInfoExpireTime);
        final boolean _tmpHaveLifeAd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveLifeAd);
        _tmpHaveLifeAd = _tmp_3 != 0;
        _item.setHaveLifeAd(_tmpHaveLifeAd);
        final int _tmpDestinationCity;
        // is_destination_city is read as a plain int, not converted to a boolean like the other
        // is_* columns. Whatever integer is stored is passed through unchanged.
        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
        _item.setDestinationCity(_tmpDestinationCity);
        final String _tmpPlaceId;
        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
          _tmpPlaceId = null;
        } else {
          _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
        }
        _item.setPlaceId(_tmpPlaceId);
        final int _tmpPlaceType;
        // placeType and placeDetailStatus are passed through as raw ints with no null check or
        // range check.
        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
        _item.setPlaceType(_tmpPlaceType);
        final String _tmpPlaceName;
        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
          _tmpPlaceName = null;
        } else {
          _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
        }
        _item.setPlaceName(_tmpPlaceName);
        final int _tmpPlaceDetailStatus;
        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
        _item.setPlaceDetailStatus(_tmpPlaceDetailStatus);
        final boolean _tmpIsLocationCity;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLocationCity);
        _tmpIsLocationCity = _tmp_4 != 0;
        _item.setLocationCity(_tmpIsLocationCity);
        final double _tmpLatitude;
        // Coordinates are read as doubles with no null check, so a row without a position still
        // yields numeric latitude and longitude values.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _item.setCityName(_tmpCityName);
        final String _tmpCityNameEn;
        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
          _tmpCityNameEn = null;
        } else {
          _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
        }
        _item.setCityNameEn(_tmpCityNameEn);
        final String _tmpParentLocationKey;
        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
          _tmpParentLocationKey = null;
        } else {
          _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
        }
        _item.setParentLocationKey(_tmpParentLocationKey);
        final int _tmpSort;
        // The sort value is copied as stored. This query does not order by it, so callers that
        // need that order must sort the list themselves.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        _item.setLocale(_tmpLocale);
        final String _tmpTimezoneId;
        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
          _tmpTimezoneId = null;
        } else {
          _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
        }
        _item.setTimezoneId(_tmpTimezoneId);
        final String _tmpGeoHash;
        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
          _tmpGeoHash = null;
        } else {
          _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
        }
        _item.setGeoHash(_tmpGeoHash);
        final String _tmpCountryEnName;
        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
          _tmpCountryEnName = null;
        } else {
          _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
        }
        _item.setCountryEnName(_tmpCountryEnName);
        final String _tmpSecondaryEnName;
        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
          _tmpSecondaryEnName = null;
        } else {
          _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
        }
        _item.setSecondaryEnName(_tmpSecondaryEnName);
        final String _tmpSecondaryName;
        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
          _tmpSecondaryName = null;
        } else {
          _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
        }
        _item.setSecondaryName(_tmpSecondaryName);
        final boolean _tmpIsManuallyAdd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfManuallyAdd);
        _tmpIsManuallyAdd = _tmp_5 != 0;
        _item.setManuallyAdd(_tmpIsManuallyAdd);
        final int _tmpValid;
        // Because of the WHERE clause, every item returned here carries a valid value of -1.
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        _item.setValid(_tmpValid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or a getter throws, so the cursor is always closed and the
      // pooled statement is always returned. After release the statement must not be touched
      // again.
      _cursor.close();
      _statement.release();
    }
  }
}
