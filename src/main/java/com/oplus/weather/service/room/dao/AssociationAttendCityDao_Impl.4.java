package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
  private final RoomDatabase __db;

      /**
       * Reads the attended, visible cities ordered by their sort position and maps each row
       * onto an AssociationAttendCity entity.
       */
      @Override
      public List<AssociationAttendCity> queryCityByAttendAsc() {
        // Only rows whose flags are exactly 1 are returned, so a row stored with any other nonzero
        // value is filtered out here even though the mapping below would read it as true. Rows
        // with equal sort values come back in no guaranteed order, because SQLite does not order
        // ties.
        final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 ORDER BY sort ASC";
        // The query has no bind arguments, so it takes 0 arguments. The statement comes from
        // Room's shared pool and has to be given back through release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if this blocking call runs inside one of Room's suspending transactions, where
        // blocking the thread is not allowed.
        __db.assertNotSuspendingTransaction();
        // The cursor is read in place, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every index is looked up once, before the loop. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing, so renaming or dropping any of these
          // columns fails the whole query rather than leaving one field unset.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
          final int _cursorIndexOfAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
          // The index names are crossed against the column names: region_name_en fills the English
          // region name and region_name fills the plain region name. Swapping either line silently
          // exchanges the two values without raising an error.
          final int _cursorIndexOfRegionZHName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
          final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
          final int _cursorIndexOfTertiaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
          final int _cursorIndexOfDailyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_ad_link");
          // These names mix snake case and camel case (daily_details_adLink, hourly_adLink,
          // adLink, placeId). Each must match the table's column name exactly as declared.
          final int _cursorIndexOfDailyDetailsAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_details_adLink");
          final int _cursorIndexOfHourlyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hourly_adLink");
          final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "adLink");
          final int _cursorIndexOfForecastVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_url");
          final int _cursorIndexOfForecastVideoDeepUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_deeplink");
          final int _cursorIndexOfBottomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_url");
          final int _cursorIndexOfBottomSourceAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "bottom_source_ad_link");
          final int _cursorIndexOfAlertValidTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_valid_time");
          final int _cursorIndexOfAlertDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_home_desc");
          final int _cursorIndexOfLightInfoExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "light_info_expire_time");
          final int _cursorIndexOfHaveLifeAdData = CursorUtil.getColumnIndexOrThrow(_cursor, "have_life_ad_data");
          final int _cursorIndexOfIsDestinationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_destination_city");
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
          // The list is presized to the row count. A query that matches nothing returns an empty
          // list, never null.
          final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in order. With
          // zero rows the loop body never runs.
          while(_cursor.moveToNext()) {
            final AssociationAttendCity _item;
            _item = new AssociationAttendCity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpResidentCity;
            // Flags are stored as integers, and any nonzero value maps to true. There is no isNull
            // check, so a NULL comes back as the cursor's default value rather than as null.
            _tmpResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
            _item.setResidentCity(_tmpResidentCity);
            final boolean _tmpAttendCity;
            _tmpAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
            _item.setAttendCity(_tmpAttendCity);
            final boolean _tmpVisibility;
            _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
            _item.setVisibility(_tmpVisibility);
            final String _tmpLocationKey;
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
            // The isNull check keeps a NULL city_code_version as a null Integer instead of 0.
            // Dropping the check would make a missing version look like version 0.
            final Integer _tmpCityCodeVersion;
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
            if (_cursor.isNull(_cursorIndexOfRegionName)) {
              _tmpRegionEnName = null;
            } else {
              _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionName);
            }
            _item.setRegionEnName(_tmpRegionEnName);
            final String _tmpRegionName;
            if (_cursor.isNull(_cursorIndexOfRegionZHName)) {
              _tmpRegionName = null;
            } else {
              _tmpRegionName = _cursor.getString(_cursorIndexOfRegionZHName);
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
            if (_cursor.isNull(_cursorIndexOfDailyDetailsAdLink)) {
              _tmpDailyDetailAdLink = null;
            } else {
              _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailsAdLink);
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
            if (_cursor.isNull(_cursorIndexOfForecastVideo)) {
              _tmpForecastVideoUrl = null;
            } else {
              _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideo);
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
            // alert_valid_time is read as a primitive long without an isNull check, so a NULL
            // there cannot be told apart from a stored value. light_info_expire_time below does
            // keep NULL, as a null Long.
            final long _tmpAlertValidTime;
            _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
            _item.setAlertValidTime(_tmpAlertValidTime);
            final String _tmpAlertDesc;
            if (_cursor.isNull(_cursorIndexOfAlertDesc)) {
              _tmpAlertDesc = null;
            } else {
              _tmpAlertDesc = _cursor.getString(_cursorIndexOfAlertDesc);
            }
            _item.setAlertHomeDesc(_tmpAlertDesc);
            final Long _tmpLightInfoExpireTime;
            if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
              _tmpLightInfoExpireTime = null;
            } else {
              _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
            }
            _item.setLightInfoExpireTime(_tmpLightInfoExpireTime);
            final boolean _tmpHaveLifeAdData;
            _tmpHaveLifeAdData = _cursor.getInt(_cursorIndexOfHaveLifeAdData) != 0;
            _item.setHaveLifeAd(_tmpHaveLifeAdData);
            // is_destination_city stays an int instead of being turned into a boolean like the
            // other is_ flags. Values other than 0 and 1 therefore reach the entity unchanged.
            final int _tmpIsDestinationCity;
            _tmpIsDestinationCity = _cursor.getInt(_cursorIndexOfIsDestinationCity);
            _item.setDestinationCity(_tmpIsDestinationCity);
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            _item.setPlaceId(_tmpPlaceId);
            final int _tmpPlaceType;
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
            // The extra int step gives the same result as the inline != 0 used for the other
            // flags.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocationCity);
            _tmpIsLocationCity = _tmp != 0;
            _item.setLocationCity(_tmpIsLocationCity);
            // Coordinates are read as primitive doubles without a null check, so a missing
            // coordinate is not kept as null.
            final double _tmpLatitude;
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
            _tmpIsManuallyAdd = _cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0;
            _item.setManuallyAdd(_tmpIsManuallyAdd);
            // valid is also passed through as a raw int, not a boolean.
            final int _tmpValid;
            _tmpValid = _cursor.getInt(_cursorIndexOfValid);
            _item.setValid(_tmpValid);
            _result.add(_item);
          }
          // Returns a new mutable ArrayList that belongs to the caller, in sort order.
          return _result;
        } finally {
          // Runs even when an index lookup or a read throws, so neither the cursor nor the pooled
          // statement is leaked. The statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }

}
