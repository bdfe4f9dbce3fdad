package com.oplus.weather.service.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.oplus.weather.service.room.entities.AssociationAttendCity;

import java.util.ArrayList;
import java.util.List;

public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
    private final RoomDatabase __db;

    /**
     * Reads the location cities from the attend_city table and maps each row onto an
     * AssociationAttendCity object.
     */
    @Override
    public List<AssociationAttendCity> queryMultiLocationCity() {
        // Only rows whose flag equals exactly 1 match. A row holding any other non-zero value
        // would map to true below but is never selected here. There is no ORDER BY, so the row
        // order is whatever SQLite returns, not the value of the sort column.
        final String _sql = "SELECT * FROM attend_city WHERE is_location_city = 1";
        // The statement has no bound arguments, hence 0. It comes from a shared pool and must be
        // handed back through release() in the finally block, or the pool entry is not reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This throws if called from inside a suspending (coroutine) transaction. Callers must
        // invoke this blocking method from a plain thread, not from within such a transaction.
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs until the cursor is fully read or
        // closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is resolved once, before the loop, and reused for every row.
            // Because the query is SELECT *, renaming or dropping any of these columns makes this
            // lookup throw at runtime. The finally block still closes the cursor when that
            // happens.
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
            // The list is sized from the row count up front. When no row matches, an empty list is
            // returned, never null.
            final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
            // The loop stops when moveToNext() returns false. Each pass builds one object per row,
            // in cursor order.
            while (_cursor.moveToNext()) {
                final AssociationAttendCity _item;
                final int _tmpId;
                // The id column is read as a primitive int, so a NULL id would map to 0.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new AssociationAttendCity();
                _item.setId(_tmpId);
                final boolean _tmpIsResidentCity;
                // Boolean columns are stored as integers. Any non-zero value maps to true, and 0
                // or NULL maps to false.
                _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
                _item.setResidentCity(_tmpIsResidentCity);
                final boolean _tmpIsAttendCity;
                _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
                _item.setAttendCity(_tmpIsAttendCity);
                final boolean _tmpVisibility;
                _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                _item.setVisibility(_tmpVisibility);
                final String _tmpLocationKey;
                // Text columns are null-checked first so a NULL cell stays null on the object
                // rather than becoming some other value.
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
                // The boxed Integer keeps a NULL version distinct from 0. A primitive read here
                // would turn NULL into 0.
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
                // Unlike light_info_expire_time below, this value has no null check. A NULL
                // alert_valid_time arrives as 0.
                _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                _item.setAlertValidTime(_tmpAlertValidTime);
                final String _tmpAlertHomeDesc;
                if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                    _tmpAlertHomeDesc = null;
                } else {
                    _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                }
                _item.setAlertHomeDesc(_tmpAlertHomeDesc);
                // The boxed Long preserves NULL, so callers can tell an unset expiry from an
                // expiry of 0.
                final Long _tmpLightInfoExpireTime;
                if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                    _tmpLightInfoExpireTime = null;
                } else {
                    _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                }
                _item.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                final boolean _tmpHaveLifeAd;
                _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
                _item.setHaveLifeAd(_tmpHaveLifeAd);
                final int _tmpDestinationCity;
                // This flag is copied as a raw int rather than folded to a boolean. Values other
                // than 0 and 1 therefore reach the object unchanged.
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
                // placeType and placeDetailStatus are primitive ints with no null check. NULL
                // reads as 0.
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
                final boolean _tmpLocationCity;
                // Every row returned by this query has this flag set to 1, because of the WHERE
                // clause, so this always yields true here.
                _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
                _item.setLocationCity(_tmpLocationCity);
                final double _tmpLatitude;
                // Coordinates are read as primitive doubles. A NULL latitude or longitude becomes
                // 0.0, which cannot be told apart from a real zero coordinate.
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
                // The sort value is copied onto the object, but the list itself is not ordered by
                // it. Callers that need that order must sort the result themselves.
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
                final boolean _tmpManuallyAdd;
                // A NULL or 0 is_manually_add gives false, and any other integer gives true.
                _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
                _item.setManuallyAdd(_tmpManuallyAdd);
                final int _tmpValid;
                // valid is copied as a raw int, not a boolean, so every stored value is kept
                // as-is.
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _item.setValid(_tmpValid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. This runs on normal return
            // and on any exception from the column lookups or the row mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
