/*
 * Describes one table exposed through a content provider. It gives the table name, the authority,
 * and the column names that queries and inserts use. getContentUri joins the scheme, authority and
 * table name into the URI that resolvers target.
 */
package com.oplus.weather.data.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.io.File;

public class AttendCityInfoTable {
    /**
     * A sort value of -1, kept apart from the non-negative positions a sort column would normally
     * hold.
     */
    public static final int SORT_INVISIBLE_CITY = -1;
    public static final String TABLE_NAME = "attent_city";
    public static final String SCHEME = "content://";
    public static final String WEATHER_SERVICE_AUTHORITY = "com.coloros.weather.service.provider.data";

    /**
     * Extending BaseColumns also brings the _ID and _COUNT constants; ID repeats the "_id" value.
     */
    public interface Columns extends BaseColumns {
        String ID = "_id";
        String TIME_ZONE = "time_zone";
        String PROVINCE_EN = "province_en";
        String CITY_ID = "city_id";
        String CITY_NAME_EN = "city_name_en";
        String COUNTRY_CODE = "country_code";
        String COUNTRY_EN = "country_en";
        String CITY_NAME_TW = "city_name_tw";
        String CITY_NAME = "city_name";
        String CITY_LOCALE = "locale";
        String CITY_FULL_ADDRESS = "full_address";
        String LOCATION = "location";
        String ISUPDATED = "is_updated";
        String CITY_VALID = "valid";
        String IS_MANUALLY_ADD = "is_manually_add";
        String REMARK = "remark";
        String UPDATE_TIME = "update_time";
        String SORT = "sort";
        String TIME_ZONE_ID = "timezone_id";
        String TIME_ZONE_NAME = "timezone_name";
        String CITY_CODE = "city_code";
        String IS_NEW_CITY_CODE = "is_new_city_code";
        String CURRENT = "current";
    }

    public static Uri getContentUri() {
        return Uri.parse(SCHEME + WEATHER_SERVICE_AUTHORITY + File.separator + TABLE_NAME);
    }
}
