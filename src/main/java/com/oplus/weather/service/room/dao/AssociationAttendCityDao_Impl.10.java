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
 * Room DAO implementation for AssociationAttendCity; reads the destination cities
 * from the attend_city table and maps each row onto an AssociationAttendCity entity.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
    /**
     * The database every statement in this class runs against. Its transaction state is checked
     * before each query.
     */
    private final RoomDatabase __db;

    @Override
    public List<AssociationAttendCity> queryDestinationCity() {
        final String _sql = "SELECT * FROM attend_city WHERE is_destination_city = 1";
        // The query has no '?' placeholders, so the statement is acquired with zero bind
        // arguments. It comes from a shared pool, which is why it is released in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects a blocking query while a suspending transaction is open on this database
        // and throws here, before a cursor is opened.
        __db.assertNotSuspendingTransaction();
        // The false argument asks for the live cursor rather than a copied one, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop, so the order of columns
            // in SELECT * does not matter. A column missing from the table makes this throw before
            // any row is read, and the finally block still closes the cursor.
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
            // These name strings must match the table's column names exactly, mixed casing
            // included, such as "daily_details_adLink" and "adLink". They do not follow the setter
            // names, so renaming a setter does not rename the column.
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
            // The list is pre-sized to the row count. When no row matches, an empty list is
            // returned, never null.
            final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
            // moveToNext starts before the first row and returns false once the rows run out, so
            // each row is visited exactly once, in cursor order.
            while(_cursor.moveToNext()) {
                final AssociationAttendCity _item;
                _item = new AssociationAttendCity();
                // The id is read as a primitive int with no null check.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpIsResidentCity;
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as an integer and any non-zero
                // value counts as true. For example, 1 or 2 gives true and 0 gives false. There is
                // no isNull check, so a NULL here does not become a Java null.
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
                // isNull is tested before getString so that an SQL NULL becomes a Java null rather
                // than a value chosen by the cursor. Every nullable text column below uses the
                // same pattern.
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
                // A boxed Integer keeps NULL separate from 0, so a row with no code version reads
                // back as null rather than 0.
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
                // Read as a primitive long with no null check, unlike light_info_expire_time
                // below, which is boxed so that NULL survives as null.
                final long _tmpAlertValidTime;
                _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                _item.setAlertValidTime(_tmpAlertValidTime);
                final String _tmpAlertHomeDesc;
                if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                    _tmpAlertHomeDesc = null;
                } else {
                    _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                }
                _item.setAlertHomeDesc(_tmpAlertHomeDesc);
                // Boxed Long so that a missing expiry time stays null instead of collapsing to 0.
                final Long _tmpLightInfoExpireTime;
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
                // This column stays a raw int instead of becoming a boolean as the other flags do.
                // Because of the WHERE clause, every row returned here holds 1.
                _item.setDestinationCity(_cursor.getInt(_cursorIndexOfDestinationCity));
                final String _tmpPlaceId;
                if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                    _tmpPlaceId = null;
                } else {
                    _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                }
                _item.setPlaceId(_tmpPlaceId);
                // Integer columns read into primitives have no null check, so they can never yield
                // null.
                _item.setPlaceType(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpPlaceName;
                if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                    _tmpPlaceName = null;
                } else {
                    _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                }
                _item.setPlaceName(_tmpPlaceName);
                _item.setPlaceDetailStatus(_cursor.getInt(_cursorIndexOfPlaceDetailStatus));
                final boolean _tmpIsLocationCity;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLocationCity);
                _tmpIsLocationCity = _tmp_4 != 0;
                _item.setLocationCity(_tmpIsLocationCity);
                // Coordinates are read as primitive doubles with no null check.
                _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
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
                _item.setSort(_cursor.getInt(_cursorIndexOfSort));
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
                _item.setValid(_cursor.getInt(_cursorIndexOfValid));
                // An item is added only after every column has been copied into it. An exception
                // part way through a row therefore leaves no half-filled entry, and the whole list
                // is discarded.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
