package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.AirQuality;
import com.oplus.weather.service.room.entities.AlertSummary;
import com.oplus.weather.service.room.entities.AssociationAttendCity;
import com.oplus.weather.service.room.entities.DailyForecastWeather;
import com.oplus.weather.service.room.entities.HotspotCarousel;
import com.oplus.weather.service.room.entities.HourlyForecastWeather;
import com.oplus.weather.service.room.entities.InformationWeather;
import com.oplus.weather.service.room.entities.LifeIndex;
import com.oplus.weather.service.room.entities.MinutelyRain;
import com.oplus.weather.service.room.entities.ObserveWeather;
import com.oplus.weather.service.room.entities.OperationsCard;
import com.oplus.weather.service.room.entities.ShortRain;
import com.oplus.weather.service.room.entities.WeatherDataSource;
import com.oplus.weather.service.room.entities.WeatherTipsBean;
import com.oplus.weather.service.room.entities.cross.AttendFullWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the attend_city table. Every write runs in its own transaction, and the bind index
 * order must match the column order in each SQL string exactly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
    /**
     * The database every statement in this class runs against. Its transaction state is checked
     * before each query.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfAssociationAttendCity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAssociationAttendCity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAssociationAttendCity;

    /**
     * Each shared statement serves only its own method. It is handed out by acquire and must be
     * given back by release, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLocationKey;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocationCity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteResidentCity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOnlyDestinationFlagCity;
    private final SharedSQLiteStatement __preparedStmtOfRemoveResidentCityFlag;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCitySortIncrement;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAttendCityById;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSort;

    public AssociationAttendCityDao_Impl(RoomDatabase db) {
        this.__db = db;

        this.__insertionAdapterOfAssociationAttendCity = new EntityInsertionAdapter<AssociationAttendCity>(db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A
                // nonzero id instead replaces the existing row with that _id, because this is OR
                // REPLACE. The 45 columns here map one-to-one, in order, to bind indices 1 to 45
                // below.
                return "INSERT OR REPLACE INTO `attend_city` (`_id`,`is_resident_city`,`is_attend_city`,`visibility`,`location_key`,`country_code`,`city_code_version`,`country_name`,`region_name_en`,`region_name`,`tertiary_name`,`tertiary_name_en`,`daily_ad_link`,`daily_details_adLink`,`hourly_adLink`,`adLink`,`forecast_video_url`,`forecast_video_deeplink`,`bottom_url`,`bottom_source_ad_link`,`alert_valid_time`,`alert_home_desc`,`light_info_expire_time`,`have_life_ad_data`,`is_destination_city`,`placeId`,`placeType`,`placeName`,`placeDetailStatus`,`is_location_city`,`latitude`,`longitude`,`city_name`,`city_name_en`,`parent_location_key`,`sort`,`time_zone`,`locale`,`timezone_id`,`geo_hash`,`country_name_en`,`secondary_name_en`,`secondary_name`,`is_manually_add`,`valid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, AssociationAttendCity value) {
                // An id of 0 means "not yet stored". Any other value targets that exact row.
                stmt.bindLong(1, value.getId());
                // Booleans are stored as 1 or 0. The fixed queries below compare these columns
                // against the literals 1 and 0.
                stmt.bindLong(2, value.getResidentCity() ? 1 : 0);
                stmt.bindLong(3, value.getAttendCity() ? 1 : 0);
                stmt.bindLong(4, value.getVisibility() ? 1 : 0);
                // Nullable text columns bind SQL NULL rather than an empty string, so NULL and ""
                // stay distinct in the table.
                if (value.getLocationKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocationKey());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountryCode());
                }
                // The boxed Integer/Long getters are null-checked before unboxing. Calling
                // bindLong on a null value would throw before the row is written.
                if (value.getCityCodeVersion() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getCityCodeVersion());
                }
                if (value.getCountryName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCountryName());
                }
                if (value.getRegionEnName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRegionEnName());
                }
                if (value.getRegionName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRegionName());
                }
                if (value.getTertiaryName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTertiaryName());
                }
                if (value.getTertiaryEnName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTertiaryEnName());
                }
                if (value.getDailyAdLink() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDailyAdLink());
                }
                if (value.getDailyDetailAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDailyDetailAdLink());
                }
                if (value.getHourlyAdLink() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getHourlyAdLink());
                }
                if (value.getAdLink() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAdLink());
                }
                if (value.getForecastVideoUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getForecastVideoUrl());
                }
                if (value.getForecastVideoDeepUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getForecastVideoDeepUrl());
                }
                if (value.getBottomUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getBottomUrl());
                }
                if (value.getBottomSourceAdLink() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBottomSourceAdLink());
                }
                // alert_valid_time is a primitive and is always written, so it is never NULL in
                // rows inserted here.
                stmt.bindLong(21, value.getAlertValidTime());
                if (value.getAlertHomeDesc() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getAlertHomeDesc());
                }
                if (value.getLightInfoExpireTime() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getLightInfoExpireTime());
                }
                stmt.bindLong(24, value.getHaveLifeAd() ? 1 : 0);
                // is_destination_city is bound as a number, not a boolean. The destination cleanup
                // query only matches rows where this value is exactly 1.
                stmt.bindLong(25, value.getDestinationCity());
                if (value.getPlaceId() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPlaceId());
                }
                stmt.bindLong(27, value.getPlaceType());
                if (value.getPlaceName() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getPlaceName());
                }
                stmt.bindLong(29, value.getPlaceDetailStatus());
                stmt.bindLong(30, value.getLocationCity() ? 1 : 0);
                // Latitude and longitude are primitives, so a missing position is stored as
                // whatever default the entity holds, never as NULL.
                stmt.bindDouble(31, value.getLatitude());
                stmt.bindDouble(32, value.getLongitude());
                if (value.getCityName() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getCityName());
                }
                if (value.getCityNameEn() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getCityNameEn());
                }
                if (value.getParentLocationKey() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getParentLocationKey());
                }
                // sort is always written. The sort-shift and updateSort statements below rely on
                // it being numeric.
                stmt.bindLong(36, value.getSort());
                if (value.getTimeZone() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getTimeZone());
                }
                if (value.getLocale() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getLocale());
                }
                if (value.getTimezoneId() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getTimezoneId());
                }
                if (value.getGeoHash() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getGeoHash());
                }
                if (value.getCountryEnName() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getCountryEnName());
                }
                if (value.getSecondaryEnName() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getSecondaryEnName());
                }
                if (value.getSecondaryName() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getSecondaryName());
                }
                // The last bound value must land on index 45 (valid). Adding a column means
                // extending both the SQL string and this sequence.
                stmt.bindLong(44, value.isManuallyAdd() ? 1 : 0);
                stmt.bindLong(45, value.getValid());
            }
        };

        // Deletion matches on _id only, so other field values on the passed entity are ignored.
        this.__deletionAdapterOfAssociationAttendCity = new EntityDeletionOrUpdateAdapter<AssociationAttendCity>(db) {
            public String createQuery() {
                return "DELETE FROM `attend_city` WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, AssociationAttendCity value) {
                stmt.bindLong(1, value.getId());
            }
        };

        this.__updateAdapterOfAssociationAttendCity = new EntityDeletionOrUpdateAdapter<AssociationAttendCity>(db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement, rather than
                // replacing another row. There are 46 placeholders: 45 SET values plus the _id in
                // the WHERE clause.
                return "UPDATE OR ABORT `attend_city` SET `_id` = ?,`is_resident_city` = ?,`is_attend_city` = ?,`visibility` = ?,`location_key` = ?,`country_code` = ?,`city_code_version` = ?,`country_name` = ?,`region_name_en` = ?,`region_name` = ?,`tertiary_name` = ?,`tertiary_name_en` = ?,`daily_ad_link` = ?,`daily_details_adLink` = ?,`hourly_adLink` = ?,`adLink` = ?,`forecast_video_url` = ?,`forecast_video_deeplink` = ?,`bottom_url` = ?,`bottom_source_ad_link` = ?,`alert_valid_time` = ?,`alert_home_desc` = ?,`light_info_expire_time` = ?,`have_life_ad_data` = ?,`is_destination_city` = ?,`placeId` = ?,`placeType` = ?,`placeName` = ?,`placeDetailStatus` = ?,`is_location_city` = ?,`latitude` = ?,`longitude` = ?,`city_name` = ?,`city_name_en` = ?,`parent_location_key` = ?,`sort` = ?,`time_zone` = ?,`locale` = ?,`timezone_id` = ?,`geo_hash` = ?,`country_name_en` = ?,`secondary_name_en` = ?,`secondary_name` = ?,`is_manually_add` = ?,`valid` = ? WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, AssociationAttendCity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getResidentCity() ? 1 : 0);
                stmt.bindLong(3, value.getAttendCity() ? 1 : 0);
                stmt.bindLong(4, value.getVisibility() ? 1 : 0);
                if (value.getLocationKey() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocationKey());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountryCode());
                }
                if (value.getCityCodeVersion() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getCityCodeVersion());
                }
                if (value.getCountryName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCountryName());
                }
                if (value.getRegionEnName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRegionEnName());
                }
                if (value.getRegionName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRegionName());
                }
                if (value.getTertiaryName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTertiaryName());
                }
                if (value.getTertiaryEnName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTertiaryEnName());
                }
                if (value.getDailyAdLink() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDailyAdLink());
                }
                if (value.getDailyDetailAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDailyDetailAdLink());
                }
                if (value.getHourlyAdLink() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getHourlyAdLink());
                }
                if (value.getAdLink() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAdLink());
                }
                if (value.getForecastVideoUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getForecastVideoUrl());
                }
                if (value.getForecastVideoDeepUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getForecastVideoDeepUrl());
                }
                if (value.getBottomUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getBottomUrl());
                }
                if (value.getBottomSourceAdLink() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBottomSourceAdLink());
                }
                stmt.bindLong(21, value.getAlertValidTime());
                if (value.getAlertHomeDesc() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getAlertHomeDesc());
                }
                if (value.getLightInfoExpireTime() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getLightInfoExpireTime());
                }
                stmt.bindLong(24, value.getHaveLifeAd() ? 1 : 0);
                stmt.bindLong(25, value.getDestinationCity());
                if (value.getPlaceId() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getPlaceId());
                }
                stmt.bindLong(27, value.getPlaceType());
                if (value.getPlaceName() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getPlaceName());
                }
                stmt.bindLong(29, value.getPlaceDetailStatus());
                stmt.bindLong(30, value.getLocationCity() ? 1 : 0);
                stmt.bindDouble(31, value.getLatitude());
                stmt.bindDouble(32, value.getLongitude());
                if (value.getCityName() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getCityName());
                }
                if (value.getCityNameEn() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getCityNameEn());
                }
                if (value.getParentLocationKey() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getParentLocationKey());
                }
                stmt.bindLong(36, value.getSort());
                if (value.getTimeZone() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getTimeZone());
                }
                if (value.getLocale() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getLocale());
                }
                if (value.getTimezoneId() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getTimezoneId());
                }
                if (value.getGeoHash() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getGeoHash());
                }
                if (value.getCountryEnName() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getCountryEnName());
                }
                if (value.getSecondaryEnName() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getSecondaryEnName());
                }
                if (value.getSecondaryName() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getSecondaryName());
                }
                stmt.bindLong(44, value.isManuallyAdd() ? 1 : 0);
                stmt.bindLong(45, value.getValid());
                // Index 46 is the WHERE key and receives the same id as index 1. The row is
                // located by its current _id, and that _id is rewritten to itself.
                stmt.bindLong(46, value.getId());
            }
        };

        // Each SharedSQLiteStatement compiles its SQL once and hands the statement out through
        // acquire and release. Every acquire below is paired with a release in a finally block.
        this.__preparedStmtOfDeleteByLocationKey = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Binding NULL here matches nothing, since location_key = NULL is never true in
                // SQL. deleteByLocationKey(null) therefore deletes no rows and returns 0.
                String _query = "DELETE FROM attend_city WHERE location_key = ? ";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteLocationCity = new SharedSQLiteStatement(db) {
            public String createQuery() {
                String _query = "DELETE FROM attend_city WHERE is_location_city = 1 ";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteResidentCity = new SharedSQLiteStatement(db) {
            public String createQuery() {
                String _query = "DELETE FROM attend_city WHERE is_resident_city = 1 ";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteOnlyDestinationFlagCity = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Only rows flagged as destination and not attended are removed. A destination
                // city the user also follows stays in the table.
                String _query = "DELETE FROM attend_city WHERE is_destination_city = 1 AND is_attend_city = 0";
                return _query;
            }
        };

        this.__preparedStmtOfRemoveResidentCityFlag = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Clears the resident flag but keeps the rows, unlike deleteResidentCity, which
                // removes them.
                String _query = "UPDATE attend_city SET is_resident_city = 0 WHERE is_resident_city = 1";
                return _query;
            }
        };

        this.__preparedStmtOfUpdateCitySortIncrement = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Every row that is not a location city moves down by one. For example, sorts 0,
                // 1, 2 become 1, 2, 3, which leaves 0 free. Rows with NULL in is_location_city are
                // not matched, but the inserts in this class always write 0 or 1 there.
                String _query = "UPDATE attend_city SET sort=sort+1 WHERE is_location_city != 1";
                return _query;
            }
        };

        this.__preparedStmtOfDeleteAttendCityById = new SharedSQLiteStatement(db) {
            public String createQuery() {
                String _query = "DELETE FROM attend_city WHERE _id = ? ";
                return _query;
            }
        };

        this.__preparedStmtOfUpdateSort = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Every row sharing the key gets the same sort, so duplicates of a location_key
                // end up tied.
                String _query = "UPDATE attend_city SET sort=? WHERE location_key=?";
                return _query;
            }
        };
    }

    /**
     * Returns the rowids in the same order as the items. The whole batch commits or rolls back
     * together, because endTransaction without setTransactionSuccessful discards the writes.
     */
    public long[] insert(AssociationAttendCity... items) {
        // Room rejects this blocking call when it runs inside a suspending (coroutine)
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long[] _result;
        try {
            _result = this.__insertionAdapterOfAssociationAttendCity.insertAndReturnIdsArray(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    /**
     * Same insert, but the generated ids are not returned. A failure part-way rolls back every
     * item in the list.
     */
    // The list forms of insert, delete and update take a raw List: the Kotlin interfaces declare
    // List<AssociationAttendCity> and List<? extends T>, and only the erasure overrides both.
    public void insert(List items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAssociationAttendCity.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * The result is the total count of rows deleted. Items whose _id has no row add 0, so the
     * count can be smaller than the number of items.
     */
    public int delete(AssociationAttendCity... items) {
        this.__db.assertNotSuspendingTransaction();
        int _result = 0;
        this.__db.beginTransaction();
        try {
            _result = this.__deletionAdapterOfAssociationAttendCity.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    public int delete(List items) {
        this.__db.assertNotSuspendingTransaction();
        int _result = 0;
        this.__db.beginTransaction();
        try {
            _result = this.__deletionAdapterOfAssociationAttendCity.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    /**
     * The result is the number of rows changed. An entity whose _id is not in the table counts 0,
     * and it is not inserted.
     */
    public int update(AssociationAttendCity... items) {
        this.__db.assertNotSuspendingTransaction();
        int _result = 0;
        this.__db.beginTransaction();
        try {
            _result = this.__updateAdapterOfAssociationAttendCity.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    public int update(List items) {
        this.__db.assertNotSuspendingTransaction();
        int _result = 0;
        this.__db.beginTransaction();
        try {
            _result = this.__updateAdapterOfAssociationAttendCity.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    /**
     * Uses the same update adapter as update(), so it behaves identically, matching on _id.
     */
    public int updateById(AssociationAttendCity... associationAttendCities) {
        this.__db.assertNotSuspendingTransaction();
        int _result = 0;
        this.__db.beginTransaction();
        try {
            _result = this.__updateAdapterOfAssociationAttendCity.handleMultiple(associationAttendCities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    /**
     * Runs the interface's default delete-then-insert logic inside one transaction, so readers
     * never observe the location city missing between the two steps. Transactions opened by the
     * DAO calls inside it nest into this one. This method does not check for a suspending
     * transaction before starting.
     */
    public AssociationAttendCity deleteAndInsertLocationCity(AssociationAttendCity item) {
        this.__db.beginTransaction();
        AssociationAttendCity _result;
        try {
            _result = AssociationAttendCityDao.DefaultImpls.deleteAndInsertLocationCity(this, item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _result;
    }

    public int deleteByLocationKey(String locationKey) {
        this.__db.assertNotSuspendingTransaction();
        // The parameter is bound before the transaction starts. The statement is returned to the
        // shared pool in finally, even when execution throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByLocationKey.acquire();
        if (locationKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, locationKey);
        }

        this.__db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByLocationKey.release(_stmt);
        }

        return _result;
    }

    /**
     * Returns the number of rows removed, which is 0 when no location city is stored.
     */
    public int deleteLocationCity() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLocationCity.acquire();
        this.__db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteLocationCity.release(_stmt);
        }

        return _result;
    }

    /**
     * Removes every row flagged as resident. Use removeResidentCityFlag instead to keep the rows
     * and only clear the flag.
     */
    public int deleteResidentCity() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteResidentCity.acquire();
        this.__db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteResidentCity.release(_stmt);
        }

        return _result;
    }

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

    /**
     * Looks up one attend_city row by its location key and returns it fully populated, or null when
     * nothing matches.
     */
    @Override
    public AssociationAttendCity queryByCityCode(String cityCode) {
        // The parameter is named cityCode but is matched against the location_key column.
        final String _sql = "SELECT * FROM attend_city WHERE location_key = ? ";
        // The statement is taken from Room's pool sized for one bound argument, matching the single
        // placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL. In SQL, "location_key = NULL" never matches, so a null argument
        // always ends with a null result rather than finding rows whose key is NULL.
        if (cityCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityCode);
        }
        // Room rejects this blocking query while a suspending transaction is in progress, instead of
        // running it outside that transaction.
        __db.assertNotSuspendingTransaction();
        // The false argument returns the live cursor without copying it, and null means no
        // cancellation signal. The cursor must stay open until mapping ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * takes its columns from the table, and each lookup throws if a name is absent.
            // Renaming or dropping any column below makes every call fail before a row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
            final int _cursorIndexOfAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfCityVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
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
            final int _cursorIndexOfForecastVideoDeeplink = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_video_deeplink");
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
            final int _cursorIndexOfCountryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name_en");
            final int _cursorIndexOfSecondaryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name_en");
            final int _cursorIndexOfSecondaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_name");
            final int _cursorIndexOfManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
            final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
            // _result is assigned on both branches, so every exit returns either a complete entity or
            // null.
            final AssociationAttendCity _result;
            // An empty result returns null, so callers must handle a missing city. If several rows share
            // the key, only the first row the cursor yields is mapped; with no ORDER BY, which one that
            // is isn't fixed.
            if(_cursor.moveToFirst()) {
                _result = new AssociationAttendCity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpIsResidentCity;
                // Boolean flags are stored as integers, and any nonzero value reads as true. These
                // primitive reads skip the isNull check, so the columns are expected to hold a value.
                _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
                _result.setResidentCity(_tmpIsResidentCity);
                final boolean _tmpIsAttendCity;
                _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
                _result.setAttendCity(_tmpIsAttendCity);
                final boolean _tmpVisibility;
                _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                _result.setVisibility(_tmpVisibility);
                final String _tmpLocationKey;
                // Text columns are checked with isNull first, so a NULL reaches the entity as null rather
                // than through getString.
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
                // city_code_version is read into a boxed Integer after an isNull check. A NULL in the
                // table therefore stays null and is not confused with 0.
                final Integer _tmpCityCodeVersion;
                if (_cursor.isNull(_cursorIndexOfCityVersion)) {
                    _tmpCityCodeVersion = null;
                } else {
                    _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityVersion);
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
                // The column forecast_video_deeplink feeds setForecastVideoDeepUrl; the names differ.
                final String _tmpForecastVideoDeepUrl;
                if (_cursor.isNull(_cursorIndexOfForecastVideoDeeplink)) {
                    _tmpForecastVideoDeepUrl = null;
                } else {
                    _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeeplink);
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
                // alert_valid_time is read as a primitive long with no isNull check, so it cannot come
                // back as null.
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
                // light_info_expire_time uses a boxed Long for the same reason: no stored value stays
                // distinct from 0.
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
                // is_destination_city is kept as an int, unlike the other is_ flags. Any stored value, not
                // just 0 or 1, reaches the entity unchanged.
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
                _tmpIsLocationCity = _cursor.getInt(_cursorIndexOfIsLocationCity) != 0;
                _result.setLocationCity(_tmpIsLocationCity);
                // Latitude and longitude are read as plain doubles with no isNull check.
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
                final String _tmpCountryNameEn;
                if (_cursor.isNull(_cursorIndexOfCountryNameEn)) {
                    _tmpCountryNameEn = null;
                } else {
                    _tmpCountryNameEn = _cursor.getString(_cursorIndexOfCountryNameEn);
                }
                // country_name_en feeds setCountryEnName. The column and setter names differ, so search by
                // column name when changing either.
                _result.setCountryEnName(_tmpCountryNameEn);
                final String _tmpSecondaryNameEn;
                if (_cursor.isNull(_cursorIndexOfSecondaryNameEn)) {
                    _tmpSecondaryNameEn = null;
                } else {
                    _tmpSecondaryNameEn = _cursor.getString(_cursorIndexOfSecondaryNameEn);
                }
                // secondary_name_en likewise feeds setSecondaryEnName.
                _result.setSecondaryEnName(_tmpSecondaryNameEn);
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
                // valid is also passed on as a raw int rather than folded into a boolean.
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _result.setValid(_tmpValid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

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

    /**
     * Returns the attended, visible cities whose valid column is 0, sorted by their sort order,
     * with each cursor row mapped onto an AssociationAttendCity.
     */
    @Override
    public List<AssociationAttendCity> queryCityByAttendAscWithValid() {
        // The rows come back ordered by sort. Rows with the same sort value have no defined relative
        // order.
        final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 AND valid = 0 ORDER BY sort ASC";
        // The statement has no bind arguments, hence 0. It comes from a shared pool and has to be
        // released exactly once, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking DAO methods must not run inside a suspending transaction. This check fails fast
        // there instead of letting the query block the thread.
        __db.assertNotSuspendingTransaction();
        // Passing false returns the cursor without copying it. The null cancellation signal means the
        // query cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every index is resolved once, before the loop. With SELECT *, renaming or dropping any of
            // these columns in the table makes this throw instead of silently reading the wrong column.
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
            // The capacity is taken from the row count, so the list never has to grow. A query with no
            // matches still returns an empty list, never null.
            final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
            // The cursor starts before the first row, so the first call moves to row one. With no rows
            // the loop body never runs.
            while(_cursor.moveToNext()) {
                final AssociationAttendCity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final boolean _tmpIsResidentCity;
                // Any nonzero stored value maps to true. For example, 1 and 5 both give true and only 0
                // gives false.
                _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
                final boolean _tmpIsAttendCity;
                _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
                final boolean _tmpVisibility;
                _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                final String _tmpLocationKey;
                if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                    _tmpLocationKey = null;
                } else {
                    _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                }
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                // The boxed Integer lets a NULL version stay null instead of becoming a number.
                final Integer _tmpCityCodeVersion;
                if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                    _tmpCityCodeVersion = null;
                } else {
                    _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
                }
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                final String _tmpRegionEnName;
                if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
                    _tmpRegionEnName = null;
                } else {
                    _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
                }
                final String _tmpRegionName;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _tmpRegionName = null;
                } else {
                    _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                final String _tmpTertiaryName;
                if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
                    _tmpTertiaryName = null;
                } else {
                    _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
                }
                final String _tmpTertiaryEnName;
                if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
                    _tmpTertiaryEnName = null;
                } else {
                    _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
                }
                final String _tmpDailyAdLink;
                if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
                    _tmpDailyAdLink = null;
                } else {
                    _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
                }
                final String _tmpDailyDetailAdLink;
                if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
                    _tmpDailyDetailAdLink = null;
                } else {
                    _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
                }
                final String _tmpHourlyAdLink;
                if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
                    _tmpHourlyAdLink = null;
                } else {
                    _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
                }
                final String _tmpAdLink;
                if (_cursor.isNull(_cursorIndexOfAdLink)) {
                    _tmpAdLink = null;
                } else {
                    _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                }
                final String _tmpForecastVideoUrl;
                if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
                    _tmpForecastVideoUrl = null;
                } else {
                    _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
                }
                final String _tmpForecastVideoDeepUrl;
                if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
                    _tmpForecastVideoDeepUrl = null;
                } else {
                    _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
                }
                final String _tmpBottomUrl;
                if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
                    _tmpBottomUrl = null;
                } else {
                    _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
                }
                final String _tmpBottomSourceAdLink;
                if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
                    _tmpBottomSourceAdLink = null;
                } else {
                    _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
                }
                // This primitive is read without a null check, unlike light_info_expire_time below. Here a
                // NULL stored value cannot be told apart from whatever the cursor returns for it.
                final long _tmpAlertValidTime;
                _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                final String _tmpAlertHomeDesc;
                if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                    _tmpAlertHomeDesc = null;
                } else {
                    _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                }
                // The boxed Long keeps a NULL column as null rather than a number, so callers can tell "no
                // expiry stored" from a stored time.
                final Long _tmpLightInfoExpireTime;
                if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                    _tmpLightInfoExpireTime = null;
                } else {
                    _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                }
                final boolean _tmpHaveLifeAd;
                _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
                final int _tmpDestinationCity;
                // is_destination_city is kept as a raw int, not turned into a boolean. A value such as 2
                // reaches the entity unchanged, while the flag columns collapse any nonzero value to true.
                _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
                final String _tmpPlaceId;
                if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                    _tmpPlaceId = null;
                } else {
                    _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                }
                final int _tmpPlaceType;
                _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
                final String _tmpPlaceName;
                if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                    _tmpPlaceName = null;
                } else {
                    _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                }
                final int _tmpPlaceDetailStatus;
                _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
                final boolean _tmpLocationCity;
                // This two-step read gives the same result as the one-line nonzero checks used for the
                // other flag columns.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLocationCity);
                _tmpLocationCity = _tmp != 0;
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final String _tmpCityName;
                if (_cursor.isNull(_cursorIndexOfCityName)) {
                    _tmpCityName = null;
                } else {
                    _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                }
                final String _tmpCityNameEn;
                if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
                    _tmpCityNameEn = null;
                } else {
                    _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
                }
                final String _tmpParentLocationKey;
                if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
                    _tmpParentLocationKey = null;
                } else {
                    _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
                }
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                final String _tmpLocale;
                if (_cursor.isNull(_cursorIndexOfLocale)) {
                    _tmpLocale = null;
                } else {
                    _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                }
                final String _tmpTimezoneId;
                if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                    _tmpTimezoneId = null;
                } else {
                    _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                }
                final String _tmpGeoHash;
                if (_cursor.isNull(_cursorIndexOfGeoHash)) {
                    _tmpGeoHash = null;
                } else {
                    _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
                }
                final String _tmpCountryEnName;
                if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
                    _tmpCountryEnName = null;
                } else {
                    _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                }
                final String _tmpSecondaryEnName;
                if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
                    _tmpSecondaryEnName = null;
                } else {
                    _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
                }
                final String _tmpSecondaryName;
                if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
                    _tmpSecondaryName = null;
                } else {
                    _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
                }
                final boolean _tmpManuallyAdd;
                _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
                final int _tmpValid;
                // The WHERE clause keeps only rows with valid = 0, so this is 0 for every returned item.
                // Likewise is_attend_city and visibility are always true here, because the query requires
                // both to be 1.
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                // The entity is built with its no-argument constructor and filled only through setters. A
                // column added to the entity but not mapped here stays at its field default.
                _item = new AssociationAttendCity();
                _item.setId(_tmpId);
                _item.setResidentCity(_tmpIsResidentCity);
                _item.setAttendCity(_tmpIsAttendCity);
                _item.setVisibility(_tmpVisibility);
                _item.setLocationKey(_tmpLocationKey);
                _item.setCountryCode(_tmpCountryCode);
                _item.setCityCodeVersion(_tmpCityCodeVersion);
                _item.setCountryName(_tmpCountryName);
                _item.setRegionEnName(_tmpRegionEnName);
                _item.setRegionName(_tmpRegionName);
                _item.setTertiaryName(_tmpTertiaryName);
                _item.setTertiaryEnName(_tmpTertiaryEnName);
                _item.setDailyAdLink(_tmpDailyAdLink);
                _item.setDailyDetailAdLink(_tmpDailyDetailAdLink);
                _item.setHourlyAdLink(_tmpHourlyAdLink);
                _item.setAdLink(_tmpAdLink);
                _item.setForecastVideoUrl(_tmpForecastVideoUrl);
                _item.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
                _item.setBottomUrl(_tmpBottomUrl);
                _item.setBottomSourceAdLink(_tmpBottomSourceAdLink);
                _item.setAlertValidTime(_tmpAlertValidTime);
                _item.setAlertHomeDesc(_tmpAlertHomeDesc);
                _item.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                _item.setHaveLifeAd(_tmpHaveLifeAd);
                _item.setDestinationCity(_tmpDestinationCity);
                _item.setPlaceId(_tmpPlaceId);
                _item.setPlaceType(_tmpPlaceType);
                _item.setPlaceName(_tmpPlaceName);
                _item.setPlaceDetailStatus(_tmpPlaceDetailStatus);
                _item.setLocationCity(_tmpLocationCity);
                _item.setLatitude(_tmpLatitude);
                _item.setLongitude(_tmpLongitude);
                _item.setCityName(_tmpCityName);
                _item.setCityNameEn(_tmpCityNameEn);
                _item.setParentLocationKey(_tmpParentLocationKey);
                _item.setSort(_tmpSort);
                _item.setTimeZone(_tmpTimeZone);
                _item.setLocale(_tmpLocale);
                _item.setTimezoneId(_tmpTimezoneId);
                _item.setGeoHash(_tmpGeoHash);
                _item.setCountryEnName(_tmpCountryEnName);
                _item.setSecondaryEnName(_tmpSecondaryEnName);
                _item.setSecondaryName(_tmpSecondaryName);
                _item.setManuallyAdd(_tmpManuallyAdd);
                _item.setValid(_tmpValid);
                _result.add(_item);
            }
            // The list keeps the cursor order, which is the sort column ascending.
            return _result;
        } finally {
            // The finally block also runs when a column lookup above throws, so neither the cursor nor
            // the pooled statement leaks. The statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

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

    /**
     * Returns the location-city row whose visibility equals the argument, or null when no row
     * matches.
     */
    @Override
    public AssociationAttendCity queryVisibilityLocationCity(final int visibility) {
        // The filter compares visibility exactly to the bound value, but the mapping below treats any
        // nonzero visibility as true. A row holding 2 therefore reads back as visible, yet it is only
        // found when 2 is passed, not 1.
        final String _sql = "SELECT * FROM attend_city WHERE is_location_city = 1 and visibility = ?";
        // The second argument is the number of ? placeholders in the SQL. It must stay in step with
        // the bind calls below. The statement comes from a shared pool and is handed back in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite argument positions start at 1, not 0.
        int _argIndex = 1;
        // The int is widened to a long for binding, so every int value, negative ones included, is
        // bound unchanged.
        _statement.bindLong(_argIndex, visibility);
        // Room throws here if the calling thread is inside a suspending transaction, because blocking
        // queries are not allowed there.
        __db.assertNotSuspendingTransaction();
        // Passing false keeps the cursor live on the database instead of copying the rows into memory
        // first. That is why it must stay open until every field is read and then be closed in the
        // finally block. The null argument means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is found by column name, so the column order of SELECT * does not matter. A
            // column missing from attend_city makes this throw IllegalArgumentException before any row
            // is read. Renaming a column means changing it here and in queryResidentCity.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
            final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfRegionNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
            final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
            final int _cursorIndexOfTertiaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
            final int _cursorIndexOfDailyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_ad_link");
            // Column names here mix styles (daily_details_adLink, hourly_adLink,
            // forecast_video_deeplink, placeId) and do not follow the setter names. Copy them as they
            // stand in the table rather than deriving them from the Java fields.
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
            final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
            final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
            final AssociationAttendCity _result;
            // Only the first matching row is mapped. The query has no ORDER BY, so when several rows
            // match, SQLite decides which one comes back, and callers get no sign that others exist.
            if (_cursor.moveToFirst()) {
                _result = new AssociationAttendCity();
                // The id is read with no NULL check; on an SQLite cursor a NULL id reads as 0.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpIsResidentCity;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
                // Stored integers become booleans by zero versus nonzero: 0 gives false, and 1 or any
                // other value gives true. A NULL reads as 0 and so gives false.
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
                // String columns are checked for NULL first, so an absent value reaches the setter as null
                // whatever getString would return for NULL.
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
                // The boxed Integer keeps a NULL city_code_version as null instead of collapsing it to 0.
                // Callers can therefore tell an absent version from version 0.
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
                if (_cursor.isNull(_cursorIndexOfRegionNameEn)) {
                    _tmpRegionEnName = null;
                } else {
                    _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionNameEn);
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
                // alert_valid_time is read into a primitive long, so a stored NULL becomes 0 and cannot be
                // told apart from a real 0.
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
                // Unlike alert_valid_time, this expiry time is boxed, so a NULL stays null.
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
                // is_destination_city is passed on as an int, not reduced to a boolean, so a stored value
                // such as 2 reaches the entity unchanged.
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
                // placeType is a primitive int; a NULL reads as 0.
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
                // placeDetailStatus is a primitive int; a NULL reads as 0.
                _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
                _result.setPlaceDetailStatus(_tmpPlaceDetailStatus);
                final boolean _tmpIsLocationCity;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocationCity);
                _tmpIsLocationCity = _tmp_4 != 0;
                _result.setLocationCity(_tmpIsLocationCity);
                // Latitude and longitude are primitive doubles. A NULL coordinate reads as 0.0, which is
                // also a real point on the equator and prime meridian. Here it cannot be told apart from a
                // missing value.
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
                // sort is a primitive int, so a NULL becomes 0 and sorts with any row whose sort really is
                // 0.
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
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsManuallyAdd);
                _tmpIsManuallyAdd = _tmp_5 != 0;
                _result.setManuallyAdd(_tmpIsManuallyAdd);
                // valid stays an int rather than a boolean, so its full stored value is kept.
                final int _tmpValid;
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _result.setValid(_tmpValid);
            } else {
                // No matching row gives null, not an exception; every caller has to handle it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even when a
            // column lookup throws. release() returns the statement to a pool shared by the database, so
            // neither it nor its bound argument may be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row flagged as the resident city, or null when no row is flagged. With
     * several flagged rows, only one is returned, and which one is not fixed.
     */
    @Override
    public AssociationAttendCity queryResidentCity() {
        final String _sql = "SELECT * FROM attend_city WHERE is_resident_city = 1";
        // There are no placeholders, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same blocking-call check as in queryVisibilityLocationCity; it throws inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Live, uncopied cursor; it is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Same name-based lookup as in queryVisibilityLocationCity. A missing column throws before
            // any row is read, and this list must match that one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
            final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfRegionNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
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
            final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
            final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
            final AssociationAttendCity _result;
            // Only the first row is mapped. With no ORDER BY, SQLite chooses among several resident-city
            // rows.
            if (_cursor.moveToFirst()) {
                _result = new AssociationAttendCity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpIsResidentCity;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
                // Same zero/nonzero rule as above: NULL or 0 gives false, anything else gives true.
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
                // The boxed Integer keeps NULL as null, as in the other query.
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
                if (_cursor.isNull(_cursorIndexOfRegionNameEn)) {
                    _tmpRegionEnName = null;
                } else {
                    _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionNameEn);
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
                // Primitive long: a NULL alert_valid_time reads as 0.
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
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHaveLifeAd);
                _tmpHaveLifeAd = _tmp_3 != 0;
                _result.setHaveLifeAd(_tmpHaveLifeAd);
                // Kept as an int, so values other than 0 and 1 pass through.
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
                // A NULL coordinate reads as 0.0 here too.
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
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsManuallyAdd);
                _tmpIsManuallyAdd = _tmp_5 != 0;
                _result.setManuallyAdd(_tmpIsManuallyAdd);
                final int _tmpValid;
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _result.setValid(_tmpValid);
            } else {
                // null when no row has is_resident_city = 1.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both the normal and the throwing
            // path. The statement goes back to the pool and must not be reused.
            _cursor.close();
            _statement.release();
        }
    }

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

    /**
     * Returns the cities flagged only as destinations: not attended, with is_destination_city
     * exactly 1. When no row matches, the result is an empty list, never null.
     */
    @Override
    public List<AssociationAttendCity> queryOnlyDestinationFlagCity() {
        // The filter matches is_destination_city = 1 only. The column is read as an int, not a
        // boolean, so other nonzero values are left out.
        final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 0 and is_destination_city = 1";
        // No bind arguments are passed. The statement comes from a shared pool and has to be released
        // in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws when called during a suspending transaction, so this blocking read cannot run outside
        // that transaction.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied into memory first; null means the
        // query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the row loop. If any named column is absent,
            // the whole call throws and no partial list is returned.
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
            final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
            final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
            // The list is sized from the row count, so adding rows never grows it.
            final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AssociationAttendCity _item;
                _item = new AssociationAttendCity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpIsResidentCity;
                // Flags are stored as integers, and any nonzero value maps to true.
                _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
                _item.setResidentCity(_tmpIsResidentCity);
                final boolean _tmpIsAttendCity;
                // Because of the WHERE clause, every row returned here gives false.
                _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
                _item.setAttendCity(_tmpIsAttendCity);
                final boolean _tmpVisibility;
                _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                _item.setVisibility(_tmpVisibility);
                final String _tmpLocationKey;
                // Nullable columns are checked with isNull first, so SQL NULL reaches the entity as null.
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
                // Kept as Integer so a NULL version stays distinct from 0. A plain getInt would return 0
                // for NULL.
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
                // Read with no null check, so a NULL alert_valid_time arrives as 0.
                _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                _item.setAlertValidTime(_tmpAlertValidTime);
                final String _tmpAlertHomeDesc;
                if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                    _tmpAlertHomeDesc = null;
                } else {
                    _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                }
                _item.setAlertHomeDesc(_tmpAlertHomeDesc);
                // Kept as Long so a missing expiry time stays null instead of becoming 0.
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
                final int _tmpIsDestinationCity;
                // Passed on as the raw int. Because of the query filter, it is always 1 here.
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
                // Primitive ints such as placeType, placeDetailStatus, sort and valid are read without
                // null checks, so NULL becomes 0.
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
                _tmpIsLocationCity = _cursor.getInt(_cursorIndexOfIsLocationCity) != 0;
                _item.setLocationCity(_tmpIsLocationCity);
                final double _tmpLatitude;
                // A NULL latitude or longitude is read as 0.0, which cannot be told apart from a real zero
                // coordinate.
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
                final int _tmpValid;
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _item.setValid(_tmpValid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the pooled
            // statement always goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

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

    /**
     * Loads the attend_city row for a location key together with its thirteen related groups, all
     * keyed by that row's _id. Returns null when no row matches.
     */
    @Override
    public AttendFullWeather queryAttendFullWeather(final String location) {
        final String _sql = "SELECT * FROM attend_city WHERE location_key =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null location binds SQL NULL, and "location_key = NULL" never matches in SQL. A null
        // argument therefore always ends in a null result, even when rows with a NULL location_key
        // exist.
        if (location == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, location);
        }
        // Room checks here that no suspending transaction is in progress on this database before a
        // blocking one is started.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the city query and all the relation calls that follow. The city row
        // and its related rows are therefore read from the same database state. Nothing is written
        // here.
        __db.beginTransaction();
        try {
            // The inner finally always closes the cursor and releases the statement, even when mapping
            // throws. RoomSQLiteQuery.acquire takes the statement from Room's shared pool, and release
            // hands it back, so it must not be used after that.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Each lookup throws if the column is absent from the result. A table lacking any of these
                // columns therefore fails here, before any row is read.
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
                final int _cursorIndexOfManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
                final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
                // There is one map per relation, keyed by the city's _id. A map's value for a key is
                // whatever the relation calls leave there for that city.
                final LongSparseArray<ObserveWeather> _collectionobserveWeather = new LongSparseArray<ObserveWeather>();
                final LongSparseArray<AirQuality> _collectionairQuality = new LongSparseArray<AirQuality>();
                final LongSparseArray<ArrayList<DailyForecastWeather>> _collectiondailyForecastWeather = new LongSparseArray<ArrayList<DailyForecastWeather>>();
                final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionhourlyForecastWeather = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
                final LongSparseArray<ArrayList<LifeIndex>> _collectionlifeIndex = new LongSparseArray<ArrayList<LifeIndex>>();
                final LongSparseArray<ArrayList<AlertSummary>> _collectionalertSummary = new LongSparseArray<ArrayList<AlertSummary>>();
                final LongSparseArray<ShortRain> _collectionshortRain = new LongSparseArray<ShortRain>();
                final LongSparseArray<ArrayList<HotspotCarousel>> _collectionhotspotCarousel = new LongSparseArray<ArrayList<HotspotCarousel>>();
                final LongSparseArray<WeatherDataSource> _collectionweatherDataSource = new LongSparseArray<WeatherDataSource>();
                final LongSparseArray<InformationWeather> _collectioninformationWeather = new LongSparseArray<InformationWeather>();
                final LongSparseArray<ArrayList<OperationsCard>> _collectionoperationsCard = new LongSparseArray<ArrayList<OperationsCard>>();
                final LongSparseArray<MinutelyRain> _collectionminutelyRain = new LongSparseArray<MinutelyRain>();
                final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionweatherTips = new LongSparseArray<ArrayList<WeatherTipsBean>>();
                // The first pass records every non-NULL _id in the thirteen maps before any related data
                // is loaded. This lets each related group be loaded once for all keys instead of once per
                // row. Single-valued relations get a null placeholder, and list-valued ones get an empty
                // list.
                while(_cursor.moveToNext()) {
                    // The _id check is repeated for every relation. A row whose _id is NULL gets no map
                    // entry at all, so its relations come back null or as empty lists in the read pass.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // The null value only registers the key. A second row with the same _id writes null
                        // again, which does no harm because nothing has been loaded yet.
                        _collectionobserveWeather.put(_tmpKey, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionairQuality.put(_tmpKey_1, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        // Get-or-create keeps one list per _id, so a duplicate _id reuses the existing list
                        // instead of replacing it.
                        ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection = _collectiondailyForecastWeather.get(_tmpKey_2);
                        if (null == _tmpDailyForecastWeatherCollection) {
                            _tmpDailyForecastWeatherCollection = new ArrayList<DailyForecastWeather>();
                            _collectiondailyForecastWeather.put(_tmpKey_2, _tmpDailyForecastWeatherCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection = _collectionhourlyForecastWeather.get(_tmpKey_3);
                        if (null == _tmpHourlyForecastWeatherCollection) {
                            _tmpHourlyForecastWeatherCollection = new ArrayList<HourlyForecastWeather>();
                            _collectionhourlyForecastWeather.put(_tmpKey_3, _tmpHourlyForecastWeatherCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<LifeIndex> _tmpLifeIndexCollection = _collectionlifeIndex.get(_tmpKey_4);
                        if (null == _tmpLifeIndexCollection) {
                            _tmpLifeIndexCollection = new ArrayList<LifeIndex>();
                            _collectionlifeIndex.put(_tmpKey_4, _tmpLifeIndexCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<AlertSummary> _tmpAlertSummaryCollection = _collectionalertSummary.get(_tmpKey_5);
                        if (null == _tmpAlertSummaryCollection) {
                            _tmpAlertSummaryCollection = new ArrayList<AlertSummary>();
                            _collectionalertSummary.put(_tmpKey_5, _tmpAlertSummaryCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionshortRain.put(_tmpKey_6, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection = _collectionhotspotCarousel.get(_tmpKey_7);
                        if (null == _tmpHotspotCarouselCollection) {
                            _tmpHotspotCarouselCollection = new ArrayList<HotspotCarousel>();
                            _collectionhotspotCarousel.put(_tmpKey_7, _tmpHotspotCarouselCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _collectionweatherDataSource.put(_tmpKey_8, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                        _collectioninformationWeather.put(_tmpKey_9, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<OperationsCard> _tmpOperationsCardCollection = _collectionoperationsCard.get(_tmpKey_10);
                        if (null == _tmpOperationsCardCollection) {
                            _tmpOperationsCardCollection = new ArrayList<OperationsCard>();
                            _collectionoperationsCard.put(_tmpKey_10, _tmpOperationsCardCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                        _collectionminutelyRain.put(_tmpKey_11, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection = _collectionweatherTips.get(_tmpKey_12);
                        if (null == _tmpWeatherTipsBeanCollection) {
                            _tmpWeatherTipsBeanCollection = new ArrayList<WeatherTipsBean>();
                            _collectionweatherTips.put(_tmpKey_12, _tmpWeatherTipsBeanCollection);
                        }
                    }
                }
                // The key pass leaves the cursor past the last row. This returns it to before the first
                // row, the position the read pass starts from.
                _cursor.moveToPosition(-1);
                // These calls receive the key maps filled above. The second pass reads back whatever each
                // map holds for a key, so these calls must run after the key pass and before the row is
                // turned into a result. Adding a relation means adding its map, its key step, its call
                // here and its read-back below, all keyed by the same _id.
                __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionobserveWeather);
                __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionairQuality);
                __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectiondailyForecastWeather);
                __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionhourlyForecastWeather);
                __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionlifeIndex);
                __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionalertSummary);
                __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionshortRain);
                __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionhotspotCarousel);
                __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionweatherDataSource);
                __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectioninformationWeather);
                __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionoperationsCard);
                __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionminutelyRain);
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionweatherTips);
                final AttendFullWeather _result;
                // Only the first matching row becomes the result. If location_key matches several rows,
                // the key pass above has still collected all their ids, but only this row is turned into
                // an AttendFullWeather. No matching row gives null.
                if(_cursor.moveToFirst()) {
                    final AssociationAttendCity _tmpAssociationAttendCity;
                    // This all-columns-NULL test decides whether the embedded city is null. A row where
                    // every listed column is NULL still produces a result: its AssociationAttendCity is
                    // null, but its relation fields are filled in below. A single non-NULL column is enough
                    // to build the entity, and the other columns then fall back as read below.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfResidentCity) && _cursor.isNull(_cursorIndexOfAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionEnName) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryEnName) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
                        _tmpAssociationAttendCity = null;
                    } else {
                        _tmpAssociationAttendCity = new AssociationAttendCity();
                        _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpResidentCity;
                        // Booleans are stored as integers. Any non-zero value reads as true, so 1 and 2 both
                        // give true and only 0 gives false.
                        _tmpResidentCity = _cursor.getInt(_cursorIndexOfResidentCity) != 0;
                        _tmpAssociationAttendCity.setResidentCity(_tmpResidentCity);
                        final boolean _tmpAttendCity;
                        _tmpAttendCity = _cursor.getInt(_cursorIndexOfAttendCity) != 0;
                        _tmpAssociationAttendCity.setAttendCity(_tmpAttendCity);
                        final boolean _tmpVisibility;
                        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                        _tmpAssociationAttendCity.setVisibility(_tmpVisibility);
                        final String _tmpLocationKey;
                        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                            _tmpLocationKey = null;
                        } else {
                            _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                        }
                        _tmpAssociationAttendCity.setLocationKey(_tmpLocationKey);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _tmpAssociationAttendCity.setCountryCode(_tmpCountryCode);
                        // A boxed Integer keeps a NULL city_code_version as null on the entity instead of
                        // turning it into a number.
                        final Integer _tmpCityCodeVersion;
                        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                            _tmpCityCodeVersion = null;
                        } else {
                            _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
                        }
                        _tmpAssociationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _tmpAssociationAttendCity.setCountryName(_tmpCountryName);
                        final String _tmpRegionEnName;
                        if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
                            _tmpRegionEnName = null;
                        } else {
                            _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
                        }
                        _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _tmpAssociationAttendCity.setRegionName(_tmpRegionName);
                        final String _tmpTertiaryName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
                            _tmpTertiaryName = null;
                        } else {
                            _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
                        }
                        _tmpAssociationAttendCity.setTertiaryName(_tmpTertiaryName);
                        final String _tmpTertiaryEnName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
                            _tmpTertiaryEnName = null;
                        } else {
                            _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
                        }
                        _tmpAssociationAttendCity.setTertiaryEnName(_tmpTertiaryEnName);
                        final String _tmpDailyAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
                            _tmpDailyAdLink = null;
                        } else {
                            _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyAdLink(_tmpDailyAdLink);
                        final String _tmpDailyDetailAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
                            _tmpDailyDetailAdLink = null;
                        } else {
                            _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyDetailAdLink(_tmpDailyDetailAdLink);
                        final String _tmpHourlyAdLink;
                        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
                            _tmpHourlyAdLink = null;
                        } else {
                            _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
                        }
                        _tmpAssociationAttendCity.setHourlyAdLink(_tmpHourlyAdLink);
                        final String _tmpAdLink;
                        if (_cursor.isNull(_cursorIndexOfAdLink)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                        }
                        _tmpAssociationAttendCity.setAdLink(_tmpAdLink);
                        final String _tmpForecastVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
                            _tmpForecastVideoUrl = null;
                        } else {
                            _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoUrl(_tmpForecastVideoUrl);
                        final String _tmpForecastVideoDeepUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
                            _tmpForecastVideoDeepUrl = null;
                        } else {
                            _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
                        final String _tmpBottomUrl;
                        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
                            _tmpBottomUrl = null;
                        } else {
                            _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
                        }
                        _tmpAssociationAttendCity.setBottomUrl(_tmpBottomUrl);
                        final String _tmpBottomSourceAdLink;
                        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
                            _tmpBottomSourceAdLink = null;
                        } else {
                            _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
                        }
                        _tmpAssociationAttendCity.setBottomSourceAdLink(_tmpBottomSourceAdLink);
                        final long _tmpAlertValidTime;
                        // This column is read as a primitive long with no isNull check, so the entity always
                        // receives a number, never null. The same holds for every other int, boolean and
                        // double column read without an isNull check.
                        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                        _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
                        final String _tmpAlertHomeDesc;
                        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                            _tmpAlertHomeDesc = null;
                        } else {
                            _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                        }
                        _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
                        // A boxed Long for the same reason: a NULL expire time stays distinguishable from any
                        // stored time.
                        final Long _tmpLightInfoExpireTime;
                        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                            _tmpLightInfoExpireTime = null;
                        } else {
                            _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                        }
                        _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                        final boolean _tmpHaveLifeAd;
                        _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
                        _tmpAssociationAttendCity.setHaveLifeAd(_tmpHaveLifeAd);
                        // Unlike the is_* columns that become booleans, is_destination_city is kept as a raw
                        // int. Values other than 0 and 1 therefore reach the entity unchanged.
                        final int _tmpDestinationCity;
                        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
                        _tmpAssociationAttendCity.setDestinationCity(_tmpDestinationCity);
                        final String _tmpPlaceId;
                        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                            _tmpPlaceId = null;
                        } else {
                            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                        }
                        _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
                        final int _tmpPlaceType;
                        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
                        _tmpAssociationAttendCity.setPlaceType(_tmpPlaceType);
                        final String _tmpPlaceName;
                        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                            _tmpPlaceName = null;
                        } else {
                            _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                        }
                        _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
                        final int _tmpPlaceDetailStatus;
                        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
                        _tmpAssociationAttendCity.setPlaceDetailStatus(_tmpPlaceDetailStatus);
                        final boolean _tmpLocationCity;
                        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
                        _tmpAssociationAttendCity.setLocationCity(_tmpLocationCity);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _tmpAssociationAttendCity.setLatitude(_tmpLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpAssociationAttendCity.setLongitude(_tmpLongitude);
                        final String _tmpCityName;
                        if (_cursor.isNull(_cursorIndexOfCityName)) {
                            _tmpCityName = null;
                        } else {
                            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        }
                        _tmpAssociationAttendCity.setCityName(_tmpCityName);
                        final String _tmpCityNameEn;
                        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
                            _tmpCityNameEn = null;
                        } else {
                            _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
                        }
                        _tmpAssociationAttendCity.setCityNameEn(_tmpCityNameEn);
                        final String _tmpParentLocationKey;
                        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
                            _tmpParentLocationKey = null;
                        } else {
                            _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
                        }
                        _tmpAssociationAttendCity.setParentLocationKey(_tmpParentLocationKey);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _tmpAssociationAttendCity.setSort(_tmpSort);
                        final String _tmpTimeZone;
                        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                            _tmpTimeZone = null;
                        } else {
                            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        }
                        _tmpAssociationAttendCity.setTimeZone(_tmpTimeZone);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        _tmpAssociationAttendCity.setLocale(_tmpLocale);
                        final String _tmpTimezoneId;
                        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                            _tmpTimezoneId = null;
                        } else {
                            _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                        }
                        _tmpAssociationAttendCity.setTimezoneId(_tmpTimezoneId);
                        final String _tmpGeoHash;
                        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
                            _tmpGeoHash = null;
                        } else {
                            _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
                        }
                        _tmpAssociationAttendCity.setGeoHash(_tmpGeoHash);
                        final String _tmpCountryEnName;
                        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
                            _tmpCountryEnName = null;
                        } else {
                            _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                        }
                        _tmpAssociationAttendCity.setCountryEnName(_tmpCountryEnName);
                        final String _tmpSecondaryEnName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
                            _tmpSecondaryEnName = null;
                        } else {
                            _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
                        }
                        _tmpAssociationAttendCity.setSecondaryEnName(_tmpSecondaryEnName);
                        final String _tmpSecondaryName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
                            _tmpSecondaryName = null;
                        } else {
                            _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
                        }
                        _tmpAssociationAttendCity.setSecondaryName(_tmpSecondaryName);
                        final boolean _tmpManuallyAdd;
                        _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
                        _tmpAssociationAttendCity.setManuallyAdd(_tmpManuallyAdd);
                        final int _tmpValid;
                        // valid is copied as an int as well, not folded into a boolean.
                        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                        _tmpAssociationAttendCity.setValid(_tmpValid);
                    }
                    // A NULL _id, or a key whose map value is still null after the relation calls, leaves
                    // this field null in the result.
                    final ObserveWeather _tmpObserveWeather;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
                        _tmpObserveWeather = _collectionobserveWeather.get(_tmpKey_13);
                    } else {
                        _tmpObserveWeather = null;
                    }
                    final AirQuality _tmpAirQuality;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAirQuality = _collectionairQuality.get(_tmpKey_14);
                    } else {
                        _tmpAirQuality = null;
                    }
                    final ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDailyForecastWeatherCollection_1 = _collectiondailyForecastWeather.get(_tmpKey_15);
                    } else {
                        _tmpDailyForecastWeatherCollection_1 = null;
                    }
                    // List relations are never null in the result. When _id is NULL, or the map has no entry
                    // for it, an empty list is set instead. Single relations such as ObserveWeather stay
                    // null in that case.
                    final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
                    if (_tmpDailyForecastWeatherCollection_1 != null) {
                        _tmpDailyForecastWeathersCollection = _tmpDailyForecastWeatherCollection_1;
                    } else {
                        _tmpDailyForecastWeathersCollection = new ArrayList<DailyForecastWeather>();
                    }
                    final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHourlyForecastWeatherCollection_1 = _collectionhourlyForecastWeather.get(_tmpKey_16);
                    } else {
                        _tmpHourlyForecastWeatherCollection_1 = null;
                    }
                    final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
                    if (_tmpHourlyForecastWeatherCollection_1 != null) {
                        _tmpHourlyForecastWeathersCollection = _tmpHourlyForecastWeatherCollection_1;
                    } else {
                        _tmpHourlyForecastWeathersCollection = new ArrayList<HourlyForecastWeather>();
                    }
                    final ArrayList<LifeIndex> _tmpLifeIndexCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
                        _tmpLifeIndexCollection_1 = _collectionlifeIndex.get(_tmpKey_17);
                    } else {
                        _tmpLifeIndexCollection_1 = null;
                    }
                    final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
                    if (_tmpLifeIndexCollection_1 != null) {
                        _tmpLifeIndexesCollection = _tmpLifeIndexCollection_1;
                    } else {
                        _tmpLifeIndexesCollection = new ArrayList<LifeIndex>();
                    }
                    final ArrayList<AlertSummary> _tmpAlertSummaryCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAlertSummaryCollection_1 = _collectionalertSummary.get(_tmpKey_18);
                    } else {
                        _tmpAlertSummaryCollection_1 = null;
                    }
                    final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
                    if (_tmpAlertSummaryCollection_1 != null) {
                        _tmpAlertSummariesCollection = _tmpAlertSummaryCollection_1;
                    } else {
                        _tmpAlertSummariesCollection = new ArrayList<AlertSummary>();
                    }
                    final ShortRain _tmpShortRain;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
                        _tmpShortRain = _collectionshortRain.get(_tmpKey_19);
                    } else {
                        _tmpShortRain = null;
                    }
                    final ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHotspotCarouselCollection_1 = _collectionhotspotCarousel.get(_tmpKey_20);
                    } else {
                        _tmpHotspotCarouselCollection_1 = null;
                    }
                    final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
                    if (_tmpHotspotCarouselCollection_1 != null) {
                        _tmpHotspotCarouselsCollection = _tmpHotspotCarouselCollection_1;
                    } else {
                        _tmpHotspotCarouselsCollection = new ArrayList<HotspotCarousel>();
                    }
                    final WeatherDataSource _tmpWeatherDataSource;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherDataSource = _collectionweatherDataSource.get(_tmpKey_21);
                    } else {
                        _tmpWeatherDataSource = null;
                    }
                    final InformationWeather _tmpInformationWeather;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
                        _tmpInformationWeather = _collectioninformationWeather.get(_tmpKey_22);
                    } else {
                        _tmpInformationWeather = null;
                    }
                    final ArrayList<OperationsCard> _tmpOperationsCardCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
                        _tmpOperationsCardCollection_1 = _collectionoperationsCard.get(_tmpKey_23);
                    } else {
                        _tmpOperationsCardCollection_1 = null;
                    }
                    final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
                    if (_tmpOperationsCardCollection_1 != null) {
                        _tmpOperationsCardsCollection = _tmpOperationsCardCollection_1;
                    } else {
                        _tmpOperationsCardsCollection = new ArrayList<OperationsCard>();
                    }
                    final MinutelyRain _tmpMinutelyRain;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
                        _tmpMinutelyRain = _collectionminutelyRain.get(_tmpKey_24);
                    } else {
                        _tmpMinutelyRain = null;
                    }
                    final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherTipsCollection = _collectionweatherTips.get(_tmpKey_25);
                    } else {
                        _tmpWeatherTipsCollection = null;
                    }
                    final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection_1;
                    if (_tmpWeatherTipsCollection != null) {
                        _tmpWeatherTipsCollection_1 = _tmpWeatherTipsCollection;
                    } else {
                        _tmpWeatherTipsCollection_1 = new ArrayList<WeatherTipsBean>();
                    }
                    // An AttendFullWeather is built whenever a row was found, even when its embedded city is
                    // null.
                    _result = new AttendFullWeather();
                    _result.setAssociationAttendCity(_tmpAssociationAttendCity);
                    _result.setObserveWeather(_tmpObserveWeather);
                    _result.setAirQuality(_tmpAirQuality);
                    _result.setDailyForecastWeathers(_tmpDailyForecastWeathersCollection);
                    _result.setHourlyForecastWeathers(_tmpHourlyForecastWeathersCollection);
                    _result.setLifeIndexes(_tmpLifeIndexesCollection);
                    _result.setAlertSummaries(_tmpAlertSummariesCollection);
                    _result.setShortRain(_tmpShortRain);
                    _result.setHotspotCarousels(_tmpHotspotCarouselsCollection);
                    _result.setWeatherDataSource(_tmpWeatherDataSource);
                    _result.setInformationWeather(_tmpInformationWeather);
                    _result.setOperationsCards(_tmpOperationsCardsCollection);
                    _result.setMinutelyRain(_tmpMinutelyRain);
                    _result.setWeatherTips(_tmpWeatherTipsCollection_1);
                } else {
                    _result = null;
                }
                // This is reached only when mapping finished without throwing, including the case of a
                // null result. If an exception occurs, endTransaction below closes the transaction without
                // this mark.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            // This always runs after the cursor and statement are freed, so the transaction never stays
            // open past this call.
            __db.endTransaction();
        }
    }

    // Loads every attended, visible city in sort order together with all of its related weather
    // entities, which are fetched in bulk keyed by the city's _id.
    @Override
    public List<AttendFullWeather> queryAllCityFullWeather() {
        // The WHERE clause keeps only rows with is_attend_city = 1 and visibility = 1, so hidden or
        // non-attended cities never reach callers. ORDER BY sort fixes the order of the returned list,
        // and the second cursor pass below keeps that order. SELECT * means every column read further
        // down must exist in attend_city, or the index lookups throw.
        final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and visibility = 1 ORDER BY sort ASC";
        // The statement takes no bind arguments, hence a count of 0. It is taken from a shared pool
        // and must be released exactly once, which the inner finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This call throws if the thread is already inside a suspending Room transaction. A blocking
        // transaction started there could otherwise deadlock against it.
        __db.assertNotSuspendingTransaction();
        // The transaction wraps the parent query and all thirteen relationship fetches. Without it, a
        // write landing between them could pair a city row with child rows from a later or earlier
        // state.
        __db.beginTransaction();
        try {
            // The cursor is read in two full passes. Passing true lets DBUtil hand back an in-memory
            // copy when the result may not fit one cursor window, so rewinding and rereading stays
            // possible. No cancellation signal is supplied.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Column indexes are resolved once, before any row is read. getColumnIndexOrThrow fails
                // immediately if a column was renamed or dropped, instead of returning -1 and reading the
                // wrong data.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
                final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
                final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
                final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
                final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
                final int _cursorIndexOfRegionNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
                final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
                final int _cursorIndexOfTertiaryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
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
                // One map per relation, keyed by the city's _id. Single-valued relations map each id to
                // one object. List-valued relations map each id to a list. The maps are filled with keys
                // first and with child data only after the first pass.
                final LongSparseArray<ObserveWeather> _collectionObserveWeather = new LongSparseArray<ObserveWeather>();
                final LongSparseArray<AirQuality> _collectionAirQuality = new LongSparseArray<AirQuality>();
                final LongSparseArray<ArrayList<DailyForecastWeather>> _collectionDailyForecastWeather = new LongSparseArray<ArrayList<DailyForecastWeather>>();
                final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionHourlyForecastWeather = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
                final LongSparseArray<ArrayList<LifeIndex>> _collectionLifeIndex = new LongSparseArray<ArrayList<LifeIndex>>();
                final LongSparseArray<ArrayList<AlertSummary>> _collectionAlertSummary = new LongSparseArray<ArrayList<AlertSummary>>();
                final LongSparseArray<ShortRain> _collectionShortRain = new LongSparseArray<ShortRain>();
                final LongSparseArray<ArrayList<HotspotCarousel>> _collectionHotspotCarousel = new LongSparseArray<ArrayList<HotspotCarousel>>();
                final LongSparseArray<WeatherDataSource> _collectionWeatherDataSource = new LongSparseArray<WeatherDataSource>();
                final LongSparseArray<InformationWeather> _collectionInformationWeather = new LongSparseArray<InformationWeather>();
                final LongSparseArray<ArrayList<OperationsCard>> _collectionOperationsCard = new LongSparseArray<ArrayList<OperationsCard>>();
                final LongSparseArray<MinutelyRain> _collectionMinutelyRain = new LongSparseArray<MinutelyRain>();
                final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionWeatherTipsBean = new LongSparseArray<ArrayList<WeatherTipsBean>>();
                // First pass: this loop only records which ids need child data and creates no result
                // objects. A row whose _id is NULL gets no key in any map, so all of its relations come
                // out null or empty later.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // A null value is a placeholder that marks the key as wanted. The fetch below replaces
                        // it when a child row exists, and otherwise it stays null.
                        _collectionObserveWeather.put(_tmpKey, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionAirQuality.put(_tmpKey_1, null);
                    }
                    final long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        // The existing list is looked up before a new one is put. If two rows carried the same
                        // _id they would share one list rather than the second replacing the first.
                        ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection = _collectionDailyForecastWeather.get(_tmpKey_2);
                        if (_tmpDailyForecastWeatherCollection == null) {
                            _tmpDailyForecastWeatherCollection = new ArrayList<DailyForecastWeather>();
                            _collectionDailyForecastWeather.put(_tmpKey_2, _tmpDailyForecastWeatherCollection);
                        }
                    }
                    final long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection = _collectionHourlyForecastWeather.get(_tmpKey_3);
                        if (_tmpHourlyForecastWeatherCollection == null) {
                            _tmpHourlyForecastWeatherCollection = new ArrayList<HourlyForecastWeather>();
                            _collectionHourlyForecastWeather.put(_tmpKey_3, _tmpHourlyForecastWeatherCollection);
                        }
                    }
                    final long _tmpKey_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<LifeIndex> _tmpLifeIndexCollection = _collectionLifeIndex.get(_tmpKey_4);
                        if (_tmpLifeIndexCollection == null) {
                            _tmpLifeIndexCollection = new ArrayList<LifeIndex>();
                            _collectionLifeIndex.put(_tmpKey_4, _tmpLifeIndexCollection);
                        }
                    }
                    final long _tmpKey_5;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<AlertSummary> _tmpAlertSummaryCollection = _collectionAlertSummary.get(_tmpKey_5);
                        if (_tmpAlertSummaryCollection == null) {
                            _tmpAlertSummaryCollection = new ArrayList<AlertSummary>();
                            _collectionAlertSummary.put(_tmpKey_5, _tmpAlertSummaryCollection);
                        }
                    }
                    // ShortRain, WeatherDataSource, InformationWeather and MinutelyRain are single-valued
                    // like ObserveWeather and AirQuality, so they get null placeholders. The remaining
                    // relations get lists.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionShortRain.put(_tmpKey_6, null);
                    }
                    final long _tmpKey_7;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection = _collectionHotspotCarousel.get(_tmpKey_7);
                        if (_tmpHotspotCarouselCollection == null) {
                            _tmpHotspotCarouselCollection = new ArrayList<HotspotCarousel>();
                            _collectionHotspotCarousel.put(_tmpKey_7, _tmpHotspotCarouselCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _collectionWeatherDataSource.put(_tmpKey_8, null);
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                        _collectionInformationWeather.put(_tmpKey_9, null);
                    }
                    final long _tmpKey_10;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<OperationsCard> _tmpOperationsCardCollection = _collectionOperationsCard.get(_tmpKey_10);
                        if (_tmpOperationsCardCollection == null) {
                            _tmpOperationsCardCollection = new ArrayList<OperationsCard>();
                            _collectionOperationsCard.put(_tmpKey_10, _tmpOperationsCardCollection);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                        _collectionMinutelyRain.put(_tmpKey_11, null);
                    }
                    final long _tmpKey_12;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection = _collectionWeatherTipsBean.get(_tmpKey_12);
                        if (_tmpWeatherTipsBeanCollection == null) {
                            _tmpWeatherTipsBeanCollection = new ArrayList<WeatherTipsBean>();
                            _collectionWeatherTipsBean.put(_tmpKey_12, _tmpWeatherTipsBeanCollection);
                        }
                    }
                }
                // Rewinds to before the first row. The second pass depends on its moveToNext landing on
                // row 0. Without this reset the cursor stays past the end and the result is empty.
                _cursor.moveToPosition(-1);
                // The relationship fetches must all run after the key pass and before the build pass. Each
                // one fills its map in place with child data for the collected ids. They run inside the
                // same transaction as the parent query.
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
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionWeatherTipsBean);
                // The result is pre-sized to the row count. With no matching cities the loop never runs,
                // and an empty list, not null, is returned.
                final List<AttendFullWeather> _result = new ArrayList<AttendFullWeather>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final AttendFullWeather _item;
                    final AssociationAttendCity _tmpAssociationAttendCity;
                    // A row is mapped to a null city only when every column is NULL. Any single non-null
                    // column is enough to build an AssociationAttendCity.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIsResidentCity) && _cursor.isNull(_cursorIndexOfIsAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionNameEn) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryNameEn) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
                        _tmpAssociationAttendCity = null;
                    } else {
                        _tmpAssociationAttendCity = new AssociationAttendCity();
                        // The id is read as an int here, while the map keys above and below read the same
                        // column as a long.
                        _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpIsResidentCity;
                        // Boolean columns are stored as integers, and any non-zero value counts as true. A
                        // NULL reads as 0 through getInt, so it becomes false rather than null.
                        _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
                        _tmpAssociationAttendCity.setResidentCity(_tmpIsResidentCity);
                        final boolean _tmpIsAttendCity;
                        _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
                        _tmpAssociationAttendCity.setAttendCity(_tmpIsAttendCity);
                        final boolean _tmpVisibility;
                        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                        _tmpAssociationAttendCity.setVisibility(_tmpVisibility);
                        final String _tmpLocationKey;
                        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                            _tmpLocationKey = null;
                        } else {
                            _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                        }
                        _tmpAssociationAttendCity.setLocationKey(_tmpLocationKey);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _tmpAssociationAttendCity.setCountryCode(_tmpCountryCode);
                        final Integer _tmpCityCodeVersion;
                        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                            _tmpCityCodeVersion = null;
                        } else {
                            // The boxed Integer keeps NULL distinct from 0. Primitive fields such as sort or
                            // placeType cannot make that distinction.
                            _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
                        }
                        _tmpAssociationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _tmpAssociationAttendCity.setCountryName(_tmpCountryName);
                        final String _tmpRegionEnName;
                        if (_cursor.isNull(_cursorIndexOfRegionNameEn)) {
                            _tmpRegionEnName = null;
                        } else {
                            _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionNameEn);
                        }
                        _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _tmpAssociationAttendCity.setRegionName(_tmpRegionName);
                        final String _tmpTertiaryName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
                            _tmpTertiaryName = null;
                        } else {
                            _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
                        }
                        _tmpAssociationAttendCity.setTertiaryName(_tmpTertiaryName);
                        final String _tmpTertiaryEnName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryNameEn)) {
                            _tmpTertiaryEnName = null;
                        } else {
                            _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryNameEn);
                        }
                        _tmpAssociationAttendCity.setTertiaryEnName(_tmpTertiaryEnName);
                        final String _tmpDailyAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
                            _tmpDailyAdLink = null;
                        } else {
                            _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyAdLink(_tmpDailyAdLink);
                        final String _tmpDailyDetailAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
                            _tmpDailyDetailAdLink = null;
                        } else {
                            _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyDetailAdLink(_tmpDailyDetailAdLink);
                        final String _tmpHourlyAdLink;
                        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
                            _tmpHourlyAdLink = null;
                        } else {
                            _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
                        }
                        _tmpAssociationAttendCity.setHourlyAdLink(_tmpHourlyAdLink);
                        final String _tmpAdLink;
                        if (_cursor.isNull(_cursorIndexOfAdLink)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                        }
                        _tmpAssociationAttendCity.setAdLink(_tmpAdLink);
                        final String _tmpForecastVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
                            _tmpForecastVideoUrl = null;
                        } else {
                            _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoUrl(_tmpForecastVideoUrl);
                        final String _tmpForecastVideoDeepUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
                            _tmpForecastVideoDeepUrl = null;
                        } else {
                            _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
                        final String _tmpBottomUrl;
                        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
                            _tmpBottomUrl = null;
                        } else {
                            _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
                        }
                        _tmpAssociationAttendCity.setBottomUrl(_tmpBottomUrl);
                        final String _tmpBottomSourceAdLink;
                        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
                            _tmpBottomSourceAdLink = null;
                        } else {
                            _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
                        }
                        _tmpAssociationAttendCity.setBottomSourceAdLink(_tmpBottomSourceAdLink);
                        final long _tmpAlertValidTime;
                        // Read as a primitive long with no NULL check, so a NULL alert_valid_time becomes 0.
                        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                        _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
                        final String _tmpAlertHomeDesc;
                        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                            _tmpAlertHomeDesc = null;
                        } else {
                            _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                        }
                        _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
                        // The boxed Long keeps a missing expiry time as null instead of 0, unlike
                        // alertValidTime above.
                        final Long _tmpLightInfoExpireTime;
                        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                            _tmpLightInfoExpireTime = null;
                        } else {
                            _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                        }
                        _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                        final boolean _tmpHaveLifeAd;
                        _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
                        _tmpAssociationAttendCity.setHaveLifeAd(_tmpHaveLifeAd);
                        final int _tmpDestinationCity;
                        // is_destination_city is kept as a raw int, not turned into a boolean, so values other
                        // than 0 and 1 survive unchanged.
                        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
                        _tmpAssociationAttendCity.setDestinationCity(_tmpDestinationCity);
                        final String _tmpPlaceId;
                        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                            _tmpPlaceId = null;
                        } else {
                            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                        }
                        _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
                        final int _tmpPlaceType;
                        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
                        _tmpAssociationAttendCity.setPlaceType(_tmpPlaceType);
                        final String _tmpPlaceName;
                        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                            _tmpPlaceName = null;
                        } else {
                            _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                        }
                        _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
                        final int _tmpPlaceDetailStatus;
                        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
                        _tmpAssociationAttendCity.setPlaceDetailStatus(_tmpPlaceDetailStatus);
                        final boolean _tmpLocationCity;
                        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
                        _tmpAssociationAttendCity.setLocationCity(_tmpLocationCity);
                        final double _tmpLatitude;
                        // Latitude and longitude are primitive doubles, so NULL coordinates arrive as 0.0 and
                        // cannot be told apart from a real zero.
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _tmpAssociationAttendCity.setLatitude(_tmpLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpAssociationAttendCity.setLongitude(_tmpLongitude);
                        final String _tmpCityName;
                        if (_cursor.isNull(_cursorIndexOfCityName)) {
                            _tmpCityName = null;
                        } else {
                            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        }
                        _tmpAssociationAttendCity.setCityName(_tmpCityName);
                        final String _tmpCityNameEn;
                        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
                            _tmpCityNameEn = null;
                        } else {
                            _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
                        }
                        _tmpAssociationAttendCity.setCityNameEn(_tmpCityNameEn);
                        final String _tmpParentLocationKey;
                        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
                            _tmpParentLocationKey = null;
                        } else {
                            _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
                        }
                        _tmpAssociationAttendCity.setParentLocationKey(_tmpParentLocationKey);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _tmpAssociationAttendCity.setSort(_tmpSort);
                        final String _tmpTimeZone;
                        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                            _tmpTimeZone = null;
                        } else {
                            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        }
                        _tmpAssociationAttendCity.setTimeZone(_tmpTimeZone);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        _tmpAssociationAttendCity.setLocale(_tmpLocale);
                        final String _tmpTimezoneId;
                        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                            _tmpTimezoneId = null;
                        } else {
                            _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                        }
                        _tmpAssociationAttendCity.setTimezoneId(_tmpTimezoneId);
                        final String _tmpGeoHash;
                        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
                            _tmpGeoHash = null;
                        } else {
                            _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
                        }
                        _tmpAssociationAttendCity.setGeoHash(_tmpGeoHash);
                        final String _tmpCountryEnName;
                        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
                            _tmpCountryEnName = null;
                        } else {
                            _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                        }
                        _tmpAssociationAttendCity.setCountryEnName(_tmpCountryEnName);
                        final String _tmpSecondaryEnName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
                            _tmpSecondaryEnName = null;
                        } else {
                            _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
                        }
                        _tmpAssociationAttendCity.setSecondaryEnName(_tmpSecondaryEnName);
                        final String _tmpSecondaryName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
                            _tmpSecondaryName = null;
                        } else {
                            _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
                        }
                        _tmpAssociationAttendCity.setSecondaryName(_tmpSecondaryName);
                        final boolean _tmpManuallyAdd;
                        _tmpManuallyAdd = _cursor.getInt(_cursorIndexOfManuallyAdd) != 0;
                        _tmpAssociationAttendCity.setManuallyAdd(_tmpManuallyAdd);
                        final int _tmpValid;
                        // valid is kept as an int rather than a boolean, so any stored value passes through as
                        // is.
                        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                        _tmpAssociationAttendCity.setValid(_tmpValid);
                    }
                    final ObserveWeather _tmpObserveWeatherCollection;
                    // Second pass: each relation is looked up by the same _id used as its key in the first
                    // pass. A NULL _id gives null for that relation.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
                        _tmpObserveWeatherCollection = _collectionObserveWeather.get(_tmpKey_13);
                    } else {
                        _tmpObserveWeatherCollection = null;
                    }
                    final AirQuality _tmpAirQualityCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAirQualityCollection = _collectionAirQuality.get(_tmpKey_14);
                    } else {
                        _tmpAirQualityCollection = null;
                    }
                    ArrayList<DailyForecastWeather> _tmpDailyForecastWeatherCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDailyForecastWeatherCollection_1 = _collectionDailyForecastWeather.get(_tmpKey_15);
                    } else {
                        _tmpDailyForecastWeatherCollection_1 = null;
                    }
                    // List relations are never null on the returned item. A missing key or a null id falls
                    // back to a fresh empty list, while single-valued relations may stay null.
                    if (_tmpDailyForecastWeatherCollection_1 == null) {
                        _tmpDailyForecastWeatherCollection_1 = new ArrayList<DailyForecastWeather>();
                    }
                    ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeatherCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHourlyForecastWeatherCollection_1 = _collectionHourlyForecastWeather.get(_tmpKey_16);
                    } else {
                        _tmpHourlyForecastWeatherCollection_1 = null;
                    }
                    if (_tmpHourlyForecastWeatherCollection_1 == null) {
                        _tmpHourlyForecastWeatherCollection_1 = new ArrayList<HourlyForecastWeather>();
                    }
                    ArrayList<LifeIndex> _tmpLifeIndexCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
                        _tmpLifeIndexCollection_1 = _collectionLifeIndex.get(_tmpKey_17);
                    } else {
                        _tmpLifeIndexCollection_1 = null;
                    }
                    if (_tmpLifeIndexCollection_1 == null) {
                        _tmpLifeIndexCollection_1 = new ArrayList<LifeIndex>();
                    }
                    ArrayList<AlertSummary> _tmpAlertSummaryCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAlertSummaryCollection_1 = _collectionAlertSummary.get(_tmpKey_18);
                    } else {
                        _tmpAlertSummaryCollection_1 = null;
                    }
                    if (_tmpAlertSummaryCollection_1 == null) {
                        _tmpAlertSummaryCollection_1 = new ArrayList<AlertSummary>();
                    }
                    // ShortRain stays null when no child row was fetched for this id. Callers must handle
                    // null for each single-valued relation.
                    final ShortRain _tmpShortRainCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
                        _tmpShortRainCollection = _collectionShortRain.get(_tmpKey_19);
                    } else {
                        _tmpShortRainCollection = null;
                    }
                    ArrayList<HotspotCarousel> _tmpHotspotCarouselCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHotspotCarouselCollection_1 = _collectionHotspotCarousel.get(_tmpKey_20);
                    } else {
                        _tmpHotspotCarouselCollection_1 = null;
                    }
                    if (_tmpHotspotCarouselCollection_1 == null) {
                        _tmpHotspotCarouselCollection_1 = new ArrayList<HotspotCarousel>();
                    }
                    final WeatherDataSource _tmpWeatherDataSourceCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherDataSourceCollection = _collectionWeatherDataSource.get(_tmpKey_21);
                    } else {
                        _tmpWeatherDataSourceCollection = null;
                    }
                    final InformationWeather _tmpInformationWeatherCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
                        _tmpInformationWeatherCollection = _collectionInformationWeather.get(_tmpKey_22);
                    } else {
                        _tmpInformationWeatherCollection = null;
                    }
                    ArrayList<OperationsCard> _tmpOperationsCardCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
                        _tmpOperationsCardCollection_1 = _collectionOperationsCard.get(_tmpKey_23);
                    } else {
                        _tmpOperationsCardCollection_1 = null;
                    }
                    if (_tmpOperationsCardCollection_1 == null) {
                        _tmpOperationsCardCollection_1 = new ArrayList<OperationsCard>();
                    }
                    final MinutelyRain _tmpMinutelyRainCollection;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
                        _tmpMinutelyRainCollection = _collectionMinutelyRain.get(_tmpKey_24);
                    } else {
                        _tmpMinutelyRainCollection = null;
                    }
                    ArrayList<WeatherTipsBean> _tmpWeatherTipsBeanCollection_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherTipsBeanCollection_1 = _collectionWeatherTipsBean.get(_tmpKey_25);
                    } else {
                        _tmpWeatherTipsBeanCollection_1 = null;
                    }
                    if (_tmpWeatherTipsBeanCollection_1 == null) {
                        _tmpWeatherTipsBeanCollection_1 = new ArrayList<WeatherTipsBean>();
                    }
                    // Each row produces exactly one AttendFullWeather, even when the city itself came out
                    // null. So the result size always equals the cursor row count.
                    _item = new AttendFullWeather();
                    _item.setAssociationAttendCity(_tmpAssociationAttendCity);
                    _item.setObserveWeather(_tmpObserveWeatherCollection);
                    _item.setAirQuality(_tmpAirQualityCollection);
                    // The list assigned here is the same instance held in the map. Rows sharing an _id would
                    // therefore share and co-mutate one list.
                    _item.setDailyForecastWeathers(_tmpDailyForecastWeatherCollection_1);
                    _item.setHourlyForecastWeathers(_tmpHourlyForecastWeatherCollection_1);
                    _item.setLifeIndexes(_tmpLifeIndexCollection_1);
                    _item.setAlertSummaries(_tmpAlertSummaryCollection_1);
                    _item.setShortRain(_tmpShortRainCollection);
                    _item.setHotspotCarousels(_tmpHotspotCarouselCollection_1);
                    _item.setWeatherDataSource(_tmpWeatherDataSourceCollection);
                    _item.setInformationWeather(_tmpInformationWeatherCollection);
                    _item.setOperationsCards(_tmpOperationsCardCollection_1);
                    _item.setMinutelyRain(_tmpMinutelyRainCollection);
                    _item.setWeatherTips(_tmpWeatherTipsBeanCollection_1);
                    _result.add(_item);
                }
                // This is marked successful only after every row has been built. An exception in any fetch
                // or mapping skips it, so endTransaction ends the transaction without commit.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement is returned to the pool even when mapping throws.
                // The statement must not be touched after release.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // This sits in the outer finally, so it runs after the cursor is closed and also when the
            // query itself throws. Every beginTransaction is thus matched by one endTransaction.
            __db.endTransaction();
        }
    }

    /**
     * Loads the visible attended cities with valid = 0, ordered by sort, together with all
     * their related weather records, inside one transaction.
     */
    @Override
    public List<AttendFullWeather> queryAllCityFullWeatherWithValid() {
        // Only attended, visible cities with valid = 0 are selected. Sorting by sort ASC fixes the
        // order of the returned list.
        final String _sql = "SELECT * FROM attend_city WHERE is_attend_city = 1 and valid = 0 and visibility = 1 ORDER BY sort ASC";
        // Zero arguments are acquired because the SQL has no bind parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This check runs before the transaction is opened. It keeps this blocking call from being
        // made inside a coroutine-based Room transaction.
        __db.assertNotSuspendingTransaction();
        // Everything runs in one transaction so the city rows and the related rows, which are read by
        // separate queries, come from the same state of the database. A write landing between those
        // queries cannot leave a city paired with relations from another state.
        __db.beginTransaction();
        try {
            // Passing true lets Room hand back a cursor that can be walked a second time from the start.
            // This method needs that, because it reads every row twice: once to collect keys and once to
            // build results.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Column indices are resolved by name once, before any row is read. A column missing from
                // attend_city makes this throw before either loop starts.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
                final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
                final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
                final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
                final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
                // The index named RegionName reads region_name_en and feeds setRegionEnName. RegionName1
                // reads region_name. Keep these pairs matched if either column changes.
                final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
                final int _cursorIndexOfRegionName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
                final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
                final int _cursorIndexOfTertiaryNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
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
                final int _cursorIndexOfIsHaveLifeAd = CursorUtil.getColumnIndexOrThrow(_cursor, "have_life_ad_data");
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
                final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
                final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
                // Every relation map is keyed by the city's _id. The first pass fills these maps with keys
                // and placeholders, and the second pass reads the loaded values back by the same key.
                final LongSparseArray<ObserveWeather> _collectionObserveWeathers = new LongSparseArray<ObserveWeather>();
                final LongSparseArray<AirQuality> _collectionAirQualities = new LongSparseArray<AirQuality>();
                final LongSparseArray<ArrayList<DailyForecastWeather>> _collectionDailyForecastWeathers = new LongSparseArray<ArrayList<DailyForecastWeather>>();
                final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionHourlyForecastWeathers = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
                final LongSparseArray<ArrayList<LifeIndex>> _collectionLifeIndexes = new LongSparseArray<ArrayList<LifeIndex>>();
                final LongSparseArray<ArrayList<AlertSummary>> _collectionAlertSummaries = new LongSparseArray<ArrayList<AlertSummary>>();
                final LongSparseArray<ShortRain> _collectionShortRains = new LongSparseArray<ShortRain>();
                final LongSparseArray<ArrayList<HotspotCarousel>> _collectionHotspotCarousels = new LongSparseArray<ArrayList<HotspotCarousel>>();
                final LongSparseArray<WeatherDataSource> _collectionWeatherDataSources = new LongSparseArray<WeatherDataSource>();
                final LongSparseArray<InformationWeather> _collectionInformationWeathers = new LongSparseArray<InformationWeather>();
                final LongSparseArray<ArrayList<OperationsCard>> _collectionOperationsCards = new LongSparseArray<ArrayList<OperationsCard>>();
                final LongSparseArray<MinutelyRain> _collectionMinutelyRains = new LongSparseArray<MinutelyRain>();
                final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionWeatherTips = new LongSparseArray<ArrayList<WeatherTipsBean>>();
                // The first pass only collects city ids as keys; no entity is built yet. Each
                // single-valued map gets a null placeholder and each list-valued map gets an empty list. A
                // row whose _id is NULL adds no key to any map.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // Putting null again for a repeated key is harmless. The entry stays a placeholder
                        // until the fetch below replaces it.
                        _collectionObserveWeathers.put(_tmpKey, null);
                    }
                    final long _tmpKey_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionAirQualities.put(_tmpKey_1, null);
                    }
                    final long _tmpKey_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                        // The list is only created when the key is absent. If two rows share an _id they share
                        // one list instead of the second replacing the first.
                        if (_collectionDailyForecastWeathers.get(_tmpKey_2) == null) {
                            _collectionDailyForecastWeathers.put(_tmpKey_2, new ArrayList<DailyForecastWeather>());
                        }
                    }
                    final long _tmpKey_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionHourlyForecastWeathers.get(_tmpKey_3) == null) {
                            _collectionHourlyForecastWeathers.put(_tmpKey_3, new ArrayList<HourlyForecastWeather>());
                        }
                    }
                    final long _tmpKey_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionLifeIndexes.get(_tmpKey_4) == null) {
                            _collectionLifeIndexes.put(_tmpKey_4, new ArrayList<LifeIndex>());
                        }
                    }
                    final long _tmpKey_5;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionAlertSummaries.get(_tmpKey_5) == null) {
                            _collectionAlertSummaries.put(_tmpKey_5, new ArrayList<AlertSummary>());
                        }
                    }
                    final long _tmpKey_6;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionShortRains.put(_tmpKey_6, null);
                    }
                    final long _tmpKey_7;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionHotspotCarousels.get(_tmpKey_7) == null) {
                            _collectionHotspotCarousels.put(_tmpKey_7, new ArrayList<HotspotCarousel>());
                        }
                    }
                    final long _tmpKey_8;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                        _collectionWeatherDataSources.put(_tmpKey_8, null);
                    }
                    final long _tmpKey_9;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                        _collectionInformationWeathers.put(_tmpKey_9, null);
                    }
                    final long _tmpKey_10;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionOperationsCards.get(_tmpKey_10) == null) {
                            _collectionOperationsCards.put(_tmpKey_10, new ArrayList<OperationsCard>());
                        }
                    }
                    final long _tmpKey_11;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
                        _collectionMinutelyRains.put(_tmpKey_11, null);
                    }
                    final long _tmpKey_12;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionWeatherTips.get(_tmpKey_12) == null) {
                            _collectionWeatherTips.put(_tmpKey_12, new ArrayList<WeatherTipsBean>());
                        }
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
                // Without this the cursor is already past the last row and the result would always come
                // back empty.
                _cursor.moveToPosition(-1);
                // These calls run after every key is collected and before the second pass, which only
                // reads the maps. Each relation is loaded once for the whole set of keys rather than once
                // per city row. Moving any of them below the second loop would leave every relation at its
                // placeholder value.
                __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionObserveWeathers);
                __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionAirQualities);
                __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectionDailyForecastWeathers);
                __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionHourlyForecastWeathers);
                __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionLifeIndexes);
                __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionAlertSummaries);
                __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionShortRains);
                __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionHotspotCarousels);
                __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionWeatherDataSources);
                __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectionInformationWeathers);
                __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionOperationsCards);
                __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionMinutelyRains);
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionWeatherTips);
                // The list capacity equals the cursor's row count, and exactly one item is added per row.
                final List<AttendFullWeather> _result = new ArrayList<AttendFullWeather>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final AssociationAttendCity _tmpAssociationAttendCity;
                    // The city entity is left null only when every selected column is NULL. A single
                    // non-null column is enough to build it, and any missing strings then stay null.
                    if (_cursor.isNull(_cursorIndexOfId)
                            && _cursor.isNull(_cursorIndexOfIsResidentCity)
                            && _cursor.isNull(_cursorIndexOfIsAttendCity)
                            && _cursor.isNull(_cursorIndexOfVisibility)
                            && _cursor.isNull(_cursorIndexOfLocationKey)
                            && _cursor.isNull(_cursorIndexOfCountryCode)
                            && _cursor.isNull(_cursorIndexOfCityCodeVersion)
                            && _cursor.isNull(_cursorIndexOfCountryName)
                            && _cursor.isNull(_cursorIndexOfRegionName)
                            && _cursor.isNull(_cursorIndexOfRegionName1)
                            && _cursor.isNull(_cursorIndexOfTertiaryName)
                            && _cursor.isNull(_cursorIndexOfTertiaryNameEn)
                            && _cursor.isNull(_cursorIndexOfDailyAdLink)
                            && _cursor.isNull(_cursorIndexOfDailyDetailAdLink)
                            && _cursor.isNull(_cursorIndexOfHourlyAdLink)
                            && _cursor.isNull(_cursorIndexOfAdLink)
                            && _cursor.isNull(_cursorIndexOfForecastVideoUrl)
                            && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)
                            && _cursor.isNull(_cursorIndexOfBottomUrl)
                            && _cursor.isNull(_cursorIndexOfBottomSourceAdLink)
                            && _cursor.isNull(_cursorIndexOfAlertValidTime)
                            && _cursor.isNull(_cursorIndexOfAlertHomeDesc)
                            && _cursor.isNull(_cursorIndexOfLightInfoExpireTime)
                            && _cursor.isNull(_cursorIndexOfIsHaveLifeAd)
                            && _cursor.isNull(_cursorIndexOfIsDestinationCity)
                            && _cursor.isNull(_cursorIndexOfPlaceId)
                            && _cursor.isNull(_cursorIndexOfPlaceType)
                            && _cursor.isNull(_cursorIndexOfPlaceName)
                            && _cursor.isNull(_cursorIndexOfPlaceDetailStatus)
                            && _cursor.isNull(_cursorIndexOfIsLocationCity)
                            && _cursor.isNull(_cursorIndexOfLatitude)
                            && _cursor.isNull(_cursorIndexOfLongitude)
                            && _cursor.isNull(_cursorIndexOfCityName)
                            && _cursor.isNull(_cursorIndexOfCityNameEn)
                            && _cursor.isNull(_cursorIndexOfParentLocationKey)
                            && _cursor.isNull(_cursorIndexOfSort)
                            && _cursor.isNull(_cursorIndexOfTimeZone)
                            && _cursor.isNull(_cursorIndexOfLocale)
                            && _cursor.isNull(_cursorIndexOfTimezoneId)
                            && _cursor.isNull(_cursorIndexOfGeoHash)
                            && _cursor.isNull(_cursorIndexOfCountryEnName)
                            && _cursor.isNull(_cursorIndexOfSecondaryEnName)
                            && _cursor.isNull(_cursorIndexOfSecondaryName)
                            && _cursor.isNull(_cursorIndexOfIsManuallyAdd)
                            && _cursor.isNull(_cursorIndexOfValid)) {
                        _tmpAssociationAttendCity = null;
                    } else {
                        _tmpAssociationAttendCity = new AssociationAttendCity();
                        _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
                        // Boolean columns are stored as integers, and any non-zero value reads as true. For
                        // example, is_resident_city 2 gives true and 0 gives false.
                        _tmpAssociationAttendCity.setResidentCity(_cursor.getInt(_cursorIndexOfIsResidentCity) != 0);
                        _tmpAssociationAttendCity.setAttendCity(_cursor.getInt(_cursorIndexOfIsAttendCity) != 0);
                        _tmpAssociationAttendCity.setVisibility(_cursor.getInt(_cursorIndexOfVisibility) != 0);
                        final String _tmpLocationKey;
                        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                            _tmpLocationKey = null;
                        } else {
                            _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                        }
                        _tmpAssociationAttendCity.setLocationKey(_tmpLocationKey);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _tmpAssociationAttendCity.setCountryCode(_tmpCountryCode);
                        // Boxed Integer keeps a NULL city_code_version distinct from 0. The Long at
                        // light_info_expire_time works the same way.
                        final Integer _tmpCityCodeVersion;
                        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                            _tmpCityCodeVersion = null;
                        } else {
                            _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
                        }
                        _tmpAssociationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _tmpAssociationAttendCity.setCountryName(_tmpCountryName);
                        final String _tmpRegionEnName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionEnName = null;
                        } else {
                            _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName1)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName1);
                        }
                        _tmpAssociationAttendCity.setRegionName(_tmpRegionName);
                        final String _tmpTertiaryName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
                            _tmpTertiaryName = null;
                        } else {
                            _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
                        }
                        _tmpAssociationAttendCity.setTertiaryName(_tmpTertiaryName);
                        final String _tmpTertiaryEnName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryNameEn)) {
                            _tmpTertiaryEnName = null;
                        } else {
                            _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryNameEn);
                        }
                        _tmpAssociationAttendCity.setTertiaryEnName(_tmpTertiaryEnName);
                        final String _tmpDailyAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
                            _tmpDailyAdLink = null;
                        } else {
                            _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyAdLink(_tmpDailyAdLink);
                        final String _tmpDailyDetailAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
                            _tmpDailyDetailAdLink = null;
                        } else {
                            _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyDetailAdLink(_tmpDailyDetailAdLink);
                        final String _tmpHourlyAdLink;
                        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
                            _tmpHourlyAdLink = null;
                        } else {
                            _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
                        }
                        _tmpAssociationAttendCity.setHourlyAdLink(_tmpHourlyAdLink);
                        final String _tmpAdLink;
                        if (_cursor.isNull(_cursorIndexOfAdLink)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                        }
                        _tmpAssociationAttendCity.setAdLink(_tmpAdLink);
                        final String _tmpForecastVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
                            _tmpForecastVideoUrl = null;
                        } else {
                            _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoUrl(_tmpForecastVideoUrl);
                        final String _tmpForecastVideoDeepUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
                            _tmpForecastVideoDeepUrl = null;
                        } else {
                            _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
                        final String _tmpBottomUrl;
                        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
                            _tmpBottomUrl = null;
                        } else {
                            _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
                        }
                        _tmpAssociationAttendCity.setBottomUrl(_tmpBottomUrl);
                        final String _tmpBottomSourceAdLink;
                        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
                            _tmpBottomSourceAdLink = null;
                        } else {
                            _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
                        }
                        _tmpAssociationAttendCity.setBottomSourceAdLink(_tmpBottomSourceAdLink);
                        // alert_valid_time is read as a primitive long with no NULL check, unlike the nullable
                        // Long used for light_info_expire_time.
                        _tmpAssociationAttendCity.setAlertValidTime(_cursor.getLong(_cursorIndexOfAlertValidTime));
                        final String _tmpAlertHomeDesc;
                        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                            _tmpAlertHomeDesc = null;
                        } else {
                            _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                        }
                        _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
                        final Long _tmpLightInfoExpireTime;
                        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                            _tmpLightInfoExpireTime = null;
                        } else {
                            _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                        }
                        _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                        _tmpAssociationAttendCity.setHaveLifeAd(_cursor.getInt(_cursorIndexOfIsHaveLifeAd) != 0);
                        // is_destination_city is kept as an int rather than converted to a boolean, so values
                        // other than 0 and 1 pass through unchanged.
                        _tmpAssociationAttendCity.setDestinationCity(_cursor.getInt(_cursorIndexOfIsDestinationCity));
                        final String _tmpPlaceId;
                        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                            _tmpPlaceId = null;
                        } else {
                            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                        }
                        _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
                        _tmpAssociationAttendCity.setPlaceType(_cursor.getInt(_cursorIndexOfPlaceType));
                        final String _tmpPlaceName;
                        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                            _tmpPlaceName = null;
                        } else {
                            _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                        }
                        _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
                        _tmpAssociationAttendCity.setPlaceDetailStatus(_cursor.getInt(_cursorIndexOfPlaceDetailStatus));
                        final boolean _tmpIsLocationCity;
                        _tmpIsLocationCity = _cursor.getInt(_cursorIndexOfIsLocationCity) != 0;
                        _tmpAssociationAttendCity.setLocationCity(_tmpIsLocationCity);
                        _tmpAssociationAttendCity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                        _tmpAssociationAttendCity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                        final String _tmpCityName;
                        if (_cursor.isNull(_cursorIndexOfCityName)) {
                            _tmpCityName = null;
                        } else {
                            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        }
                        _tmpAssociationAttendCity.setCityName(_tmpCityName);
                        final String _tmpCityNameEn;
                        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
                            _tmpCityNameEn = null;
                        } else {
                            _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
                        }
                        _tmpAssociationAttendCity.setCityNameEn(_tmpCityNameEn);
                        final String _tmpParentLocationKey;
                        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
                            _tmpParentLocationKey = null;
                        } else {
                            _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
                        }
                        _tmpAssociationAttendCity.setParentLocationKey(_tmpParentLocationKey);
                        // The entity keeps the stored sort value, and rows arrive in ascending sort order. The
                        // first item therefore holds the smallest sort.
                        _tmpAssociationAttendCity.setSort(_cursor.getInt(_cursorIndexOfSort));
                        final String _tmpTimeZone;
                        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                            _tmpTimeZone = null;
                        } else {
                            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        }
                        _tmpAssociationAttendCity.setTimeZone(_tmpTimeZone);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        _tmpAssociationAttendCity.setLocale(_tmpLocale);
                        final String _tmpTimezoneId;
                        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                            _tmpTimezoneId = null;
                        } else {
                            _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                        }
                        _tmpAssociationAttendCity.setTimezoneId(_tmpTimezoneId);
                        final String _tmpGeoHash;
                        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
                            _tmpGeoHash = null;
                        } else {
                            _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
                        }
                        _tmpAssociationAttendCity.setGeoHash(_tmpGeoHash);
                        final String _tmpCountryEnName;
                        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
                            _tmpCountryEnName = null;
                        } else {
                            _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                        }
                        _tmpAssociationAttendCity.setCountryEnName(_tmpCountryEnName);
                        final String _tmpSecondaryEnName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
                            _tmpSecondaryEnName = null;
                        } else {
                            _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
                        }
                        _tmpAssociationAttendCity.setSecondaryEnName(_tmpSecondaryEnName);
                        final String _tmpSecondaryName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
                            _tmpSecondaryName = null;
                        } else {
                            _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
                        }
                        _tmpAssociationAttendCity.setSecondaryName(_tmpSecondaryName);
                        _tmpAssociationAttendCity.setManuallyAdd(_cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0);
                        // The query filters on valid = 0, so every city entity built here carries valid 0.
                        _tmpAssociationAttendCity.setValid(_cursor.getInt(_cursorIndexOfValid));
                    }
                    // A result item is added for every cursor row, even when its city entity is null. The
                    // size and order of the result therefore always match the cursor.
                    final AttendFullWeather _item = new AttendFullWeather();
                    _item.setAssociationAttendCity(_tmpAssociationAttendCity);
                    final ObserveWeather _tmpObserveWeathers;
                    final long _tmpKey_13;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
                        // Single-valued relations may end up null, either because _id is NULL or because the
                        // map still holds the null placeholder put there in the first pass.
                        _tmpObserveWeathers = _collectionObserveWeathers.get(_tmpKey_13);
                    } else {
                        _tmpObserveWeathers = null;
                    }
                    _item.setObserveWeather(_tmpObserveWeathers);
                    final AirQuality _tmpAirQualities;
                    final long _tmpKey_14;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAirQualities = _collectionAirQualities.get(_tmpKey_14);
                    } else {
                        _tmpAirQualities = null;
                    }
                    _item.setAirQuality(_tmpAirQualities);
                    final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
                    final long _tmpKey_15;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDailyForecastWeathersCollection = _collectionDailyForecastWeathers.get(_tmpKey_15);
                    } else {
                        _tmpDailyForecastWeathersCollection = null;
                    }
                    // List relations are never null in the result. A row with a NULL _id, or a key that is
                    // missing from the map, gets a fresh empty list instead.
                    if(_tmpDailyForecastWeathersCollection == null) {
                        _item.setDailyForecastWeathers(new ArrayList<DailyForecastWeather>());
                    } else {
                        _item.setDailyForecastWeathers(_tmpDailyForecastWeathersCollection);
                    }
                    final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
                    final long _tmpKey_16;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_16 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHourlyForecastWeathersCollection = _collectionHourlyForecastWeathers.get(_tmpKey_16);
                    } else {
                        _tmpHourlyForecastWeathersCollection = null;
                    }
                    if(_tmpHourlyForecastWeathersCollection == null) {
                        _item.setHourlyForecastWeathers(new ArrayList<HourlyForecastWeather>());
                    } else {
                        _item.setHourlyForecastWeathers(_tmpHourlyForecastWeathersCollection);
                    }
                    final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
                    final long _tmpKey_17;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_17 = _cursor.getLong(_cursorIndexOfId);
                        _tmpLifeIndexesCollection = _collectionLifeIndexes.get(_tmpKey_17);
                    } else {
                        _tmpLifeIndexesCollection = null;
                    }
                    if(_tmpLifeIndexesCollection == null) {
                        _item.setLifeIndexes(new ArrayList<LifeIndex>());
                    } else {
                        _item.setLifeIndexes(_tmpLifeIndexesCollection);
                    }
                    final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
                    final long _tmpKey_18;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_18 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAlertSummariesCollection = _collectionAlertSummaries.get(_tmpKey_18);
                    } else {
                        _tmpAlertSummariesCollection = null;
                    }
                    if(_tmpAlertSummariesCollection == null) {
                        _item.setAlertSummaries(new ArrayList<AlertSummary>());
                    } else {
                        _item.setAlertSummaries(_tmpAlertSummariesCollection);
                    }
                    final ShortRain _tmpShortRains;
                    final long _tmpKey_19;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_19 = _cursor.getLong(_cursorIndexOfId);
                        _tmpShortRains = _collectionShortRains.get(_tmpKey_19);
                    } else {
                        _tmpShortRains = null;
                    }
                    _item.setShortRain(_tmpShortRains);
                    final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
                    final long _tmpKey_20;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_20 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHotspotCarouselsCollection = _collectionHotspotCarousels.get(_tmpKey_20);
                    } else {
                        _tmpHotspotCarouselsCollection = null;
                    }
                    if(_tmpHotspotCarouselsCollection == null) {
                        _item.setHotspotCarousels(new ArrayList<HotspotCarousel>());
                    } else {
                        _item.setHotspotCarousels(_tmpHotspotCarouselsCollection);
                    }
                    final WeatherDataSource _tmpWeatherDataSources;
                    final long _tmpKey_21;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_21 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherDataSources = _collectionWeatherDataSources.get(_tmpKey_21);
                    } else {
                        _tmpWeatherDataSources = null;
                    }
                    _item.setWeatherDataSource(_tmpWeatherDataSources);
                    final InformationWeather _tmpInformationWeathers;
                    final long _tmpKey_22;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_22 = _cursor.getLong(_cursorIndexOfId);
                        _tmpInformationWeathers = _collectionInformationWeathers.get(_tmpKey_22);
                    } else {
                        _tmpInformationWeathers = null;
                    }
                    _item.setInformationWeather(_tmpInformationWeathers);
                    final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
                    final long _tmpKey_23;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_23 = _cursor.getLong(_cursorIndexOfId);
                        _tmpOperationsCardsCollection = _collectionOperationsCards.get(_tmpKey_23);
                    } else {
                        _tmpOperationsCardsCollection = null;
                    }
                    if(_tmpOperationsCardsCollection == null) {
                        _item.setOperationsCards(new ArrayList<OperationsCard>());
                    } else {
                        _item.setOperationsCards(_tmpOperationsCardsCollection);
                    }
                    final MinutelyRain _tmpMinutelyRains;
                    final long _tmpKey_24;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_24 = _cursor.getLong(_cursorIndexOfId);
                        _tmpMinutelyRains = _collectionMinutelyRains.get(_tmpKey_24);
                    } else {
                        _tmpMinutelyRains = null;
                    }
                    _item.setMinutelyRain(_tmpMinutelyRains);
                    final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
                    final long _tmpKey_25;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_25 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherTipsCollection = _collectionWeatherTips.get(_tmpKey_25);
                    } else {
                        _tmpWeatherTipsCollection = null;
                    }
                    if(_tmpWeatherTipsCollection == null) {
                        _item.setWeatherTips(new ArrayList<WeatherTipsBean>());
                    } else {
                        _item.setWeatherTips(_tmpWeatherTipsCollection);
                    }
                    _result.add(_item);
                }
                // The transaction is marked successful only after the whole list is built. If an exception
                // is thrown before this point, endTransaction ends the transaction without it being marked
                // successful.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement is released before the transaction ends, and this
                // happens on both the normal and the exceptional path.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // This runs on every exit path, including when the query or a relation fetch throws.
            __db.endTransaction();
        }
    }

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

    /**
     * Reads every row of the attend_city table and maps each column onto an
     * AssociationAttendCity entity.
     */
    @Override
    public List<AssociationAttendCity> queryAttendCities() {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. The "sort"
        // column is only copied onto each entity, and callers that need a stable order must sort by it
        // themselves.
        final String _sql = "SELECT * FROM attend_city";
        // The query has zero bind arguments. The pooled statement obtained here is handed back in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws if this blocking read is called on a thread that is inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Passing null means the query cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent, so renaming or dropping any of these
            // columns fails the whole query before a single row is read. All indexes are resolved once
            // here so the row loop does no name lookups.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfIsResidentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_resident_city");
            final int _cursorIndexOfIsAttendCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_attend_city");
            final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            final int _cursorIndexOfCityCodeVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code_version");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            // Column and setter names cross over here: "region_name_en" feeds setRegionEnName and
            // "region_name" feeds setRegionName, while the index variables are named the other way
            // round. Swapping these would silently mix the two languages without any error.
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name_en");
            final int _cursorIndexOfChinaRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
            final int _cursorIndexOfTertiaryName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name");
            final int _cursorIndexOfTertiaryEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiary_name_en");
            final int _cursorIndexOfDailyAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_ad_link");
            // These names mix snake_case and camelCase ("daily_details_adLink", "hourly_adLink",
            // "adLink"). They must match the table's column names exactly, so they cannot be normalised
            // on one side only.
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
            // The list is presized to the row count. An empty table yields an empty list, never null.
            final List<AssociationAttendCity> _result = new ArrayList<AssociationAttendCity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AssociationAttendCity _item;
                _item = new AssociationAttendCity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpIsResidentCity;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResidentCity);
                // Flags are stored as integers, and any non-zero value maps to true. This column is read
                // without a null check, so a NULL reads as 0 and becomes false.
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
                // Each nullable text column is checked with isNull first, so a NULL stays null on the
                // entity rather than turning into some default value.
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
                // The boxed Integer keeps a NULL city_code_version distinct from a stored 0.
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
                final String _tmpRegionName;
                if (_cursor.isNull(_cursorIndexOfRegionName)) {
                    _tmpRegionName = null;
                } else {
                    _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                }
                _item.setRegionEnName(_tmpRegionName);
                final String _tmpChinaRegionName;
                if (_cursor.isNull(_cursorIndexOfChinaRegionName)) {
                    _tmpChinaRegionName = null;
                } else {
                    _tmpChinaRegionName = _cursor.getString(_cursorIndexOfChinaRegionName);
                }
                _item.setRegionName(_tmpChinaRegionName);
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
                // Unlike light_info_expire_time below, this column is read as a primitive long with no
                // null check, so a NULL comes back as 0.
                _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                _item.setAlertValidTime(_tmpAlertValidTime);
                final String _tmpAlertHomeDesc;
                if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                    _tmpAlertHomeDesc = null;
                } else {
                    _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                }
                _item.setAlertHomeDesc(_tmpAlertHomeDesc);
                // The boxed Long keeps a NULL expiry distinct from an expiry of 0.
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
                // "is_destination_city" is passed through as a raw int rather than turned into a boolean,
                // so every stored value, not just 0 or 1, reaches the entity unchanged.
                final int _tmpDestinationCity;
                _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
                _item.setDestinationCity(_tmpDestinationCity);
                final String _tmpPlaceId;
                if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                    _tmpPlaceId = null;
                } else {
                    _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                }
                _item.setPlaceId(_tmpPlaceId);
                // placeType and placeDetailStatus are copied as plain ints with no null check, so a NULL
                // reaches the entity as 0.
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
                final boolean _tmpLocationCity;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLocationCity);
                _tmpLocationCity = _tmp_4 != 0;
                _item.setLocationCity(_tmpLocationCity);
                // Coordinates are read without a null check, so a row with a NULL latitude or longitude
                // yields 0.0 rather than a missing value.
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
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsManuallyAdd);
                _tmpIsManuallyAdd = _tmp_5 != 0;
                _item.setManuallyAdd(_tmpIsManuallyAdd);
                // "valid" is kept as an int rather than a flag, so its full stored value reaches the
                // entity.
                final int _tmpValid;
                _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                _item.setValid(_tmpValid);
                // Each row produces a fresh entity. Entities in the returned list share no state with one
                // another or with the cursor.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AttendFullWeather queryLocationFullWeather() {
        // is_location_city is tested by truthiness, so any non-zero, non-NULL value passes. The other
        // two flags must equal exactly 1, so a value of 2 is excluded.
        final String _sql = "SELECT * FROM attend_city WHERE is_location_city and is_attend_city = 1 and visibility = 1 ";
        // The statement has no bind arguments, hence 0. It comes from a shared pool and must go back
        // through release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if the calling thread is inside a suspending transaction, where this
        // blocking transaction must not be nested.
        __db.assertNotSuspendingTransaction();
        // The relations are read with separate queries after the main one. The transaction keeps the
        // city rows and their relation rows consistent with each other.
        __db.beginTransaction();
        try {
            // The true flag lets Room copy the rows into memory when needed, so the cursor can be walked
            // twice: once for ids and once for mapping.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                // Every column must exist in the result set or this throws. Renaming or dropping a column
                // of attend_city without updating these names fails at runtime, not at build time.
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
                final int _cursorIndexOfIsManuallyAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manually_add");
                final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
                // One map per relation, keyed by city _id. Single-object relations start with a null
                // placeholder, and list relations start with an empty list. The fetch calls below fill the
                // values in place.
                final LongSparseArray<ObserveWeather> _collectionobserveWeather = new LongSparseArray<ObserveWeather>();
                final LongSparseArray<AirQuality> _collectionairQuality = new LongSparseArray<AirQuality>();
                final LongSparseArray<ArrayList<DailyForecastWeather>> _collectiondailyForecastWeather = new LongSparseArray<ArrayList<DailyForecastWeather>>();
                final LongSparseArray<ArrayList<HourlyForecastWeather>> _collectionhourlyForecastWeather = new LongSparseArray<ArrayList<HourlyForecastWeather>>();
                final LongSparseArray<ArrayList<LifeIndex>> _collectionlifeIndex = new LongSparseArray<ArrayList<LifeIndex>>();
                final LongSparseArray<ArrayList<AlertSummary>> _collectionalertSummary = new LongSparseArray<ArrayList<AlertSummary>>();
                final LongSparseArray<ShortRain> _collectionshortRain = new LongSparseArray<ShortRain>();
                final LongSparseArray<ArrayList<HotspotCarousel>> _collectionhotspotCarousel = new LongSparseArray<ArrayList<HotspotCarousel>>();
                final LongSparseArray<WeatherDataSource> _collectionweatherDataSource = new LongSparseArray<WeatherDataSource>();
                final LongSparseArray<InformationWeather> _collectioninformationWeather = new LongSparseArray<InformationWeather>();
                final LongSparseArray<ArrayList<OperationsCard>> _collectionoperationsCard = new LongSparseArray<ArrayList<OperationsCard>>();
                final LongSparseArray<MinutelyRain> _collectionminutelyRain = new LongSparseArray<MinutelyRain>();
                final LongSparseArray<ArrayList<WeatherTipsBean>> _collectionweatherTips = new LongSparseArray<ArrayList<WeatherTipsBean>>();
                // Collect the city ids first so that each relation is loaded in one batch.
                while (_cursor.moveToNext()) {
                    final long _tmpId;
                    // A row with a NULL _id registers no key, so nothing is fetched for it and its relations
                    // end up null or empty.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // The null value is only a placeholder. If no related row exists for this id, the
                        // value stays null and the result gets a null relation.
                        _collectionobserveWeather.put(_tmpId, null);
                    }
                    final long _tmpId_1;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionairQuality.put(_tmpId_1, null);
                    }
                    final long _tmpId_2;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_2 = _cursor.getLong(_cursorIndexOfId);
                        // The existing-list check means a repeated id keeps its first list instead of
                        // replacing it, so rows collected for it are not lost.
                        if (_collectiondailyForecastWeather.get(_tmpId_2) == null) {
                            _collectiondailyForecastWeather.put(_tmpId_2, new ArrayList<DailyForecastWeather>());
                        }
                    }
                    final long _tmpId_3;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_3 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionhourlyForecastWeather.get(_tmpId_3) == null) {
                            _collectionhourlyForecastWeather.put(_tmpId_3, new ArrayList<HourlyForecastWeather>());
                        }
                    }
                    final long _tmpId_4;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_4 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionlifeIndex.get(_tmpId_4) == null) {
                            _collectionlifeIndex.put(_tmpId_4, new ArrayList<LifeIndex>());
                        }
                    }
                    final long _tmpId_5;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_5 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionalertSummary.get(_tmpId_5) == null) {
                            _collectionalertSummary.put(_tmpId_5, new ArrayList<AlertSummary>());
                        }
                    }
                    final long _tmpId_6;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_6 = _cursor.getLong(_cursorIndexOfId);
                        _collectionshortRain.put(_tmpId_6, null);
                    }
                    final long _tmpId_7;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_7 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionhotspotCarousel.get(_tmpId_7) == null) {
                            _collectionhotspotCarousel.put(_tmpId_7, new ArrayList<HotspotCarousel>());
                        }
                    }
                    final long _tmpId_8;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_8 = _cursor.getLong(_cursorIndexOfId);
                        _collectionweatherDataSource.put(_tmpId_8, null);
                    }
                    final long _tmpId_9;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_9 = _cursor.getLong(_cursorIndexOfId);
                        _collectioninformationWeather.put(_tmpId_9, null);
                    }
                    final long _tmpId_10;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_10 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionoperationsCard.get(_tmpId_10) == null) {
                            _collectionoperationsCard.put(_tmpId_10, new ArrayList<OperationsCard>());
                        }
                    }
                    final long _tmpId_11;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_11 = _cursor.getLong(_cursorIndexOfId);
                        _collectionminutelyRain.put(_tmpId_11, null);
                    }
                    final long _tmpId_12;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_12 = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionweatherTips.get(_tmpId_12) == null) {
                            _collectionweatherTips.put(_tmpId_12, new ArrayList<WeatherTipsBean>());
                        }
                    }
                }
                // Rewinds the cursor after the id pass so the mapping pass starts from the beginning.
                _cursor.moveToPosition(-1);
                // Each call receives a map whose keys are the collected ids, and the values are read back
                // from the same maps below. These calls must therefore stay after the id loop and before
                // any mapping, or every relation would read as null or empty.
                __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_collectionobserveWeather);
                __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_collectionairQuality);
                __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_collectiondailyForecastWeather);
                __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_collectionhourlyForecastWeather);
                __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_collectionlifeIndex);
                __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_collectionalertSummary);
                __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_collectionshortRain);
                __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_collectionhotspotCarousel);
                __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_collectionweatherDataSource);
                __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_collectioninformationWeather);
                __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_collectionoperationsCard);
                __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_collectionminutelyRain);
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_collectionweatherTips);
                final AttendFullWeather _result;
                // moveToFirst fails only on an empty cursor. In that case the result is null and the
                // collected maps are simply discarded.
                if (_cursor.moveToFirst()) {
                    final AssociationAttendCity _tmpAssociationAttendCity;
                    // The city object is null only when every one of its columns is NULL. A single non-NULL
                    // column is enough to build it, and then the remaining NULL columns fall back to null or
                    // zero values.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIsResidentCity) && _cursor.isNull(_cursorIndexOfIsAttendCity) && _cursor.isNull(_cursorIndexOfVisibility) && _cursor.isNull(_cursorIndexOfLocationKey) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfCityCodeVersion) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfRegionEnName) && _cursor.isNull(_cursorIndexOfRegionName) && _cursor.isNull(_cursorIndexOfTertiaryName) && _cursor.isNull(_cursorIndexOfTertiaryEnName) && _cursor.isNull(_cursorIndexOfDailyAdLink) && _cursor.isNull(_cursorIndexOfDailyDetailAdLink) && _cursor.isNull(_cursorIndexOfHourlyAdLink) && _cursor.isNull(_cursorIndexOfAdLink) && _cursor.isNull(_cursorIndexOfForecastVideoUrl) && _cursor.isNull(_cursorIndexOfForecastVideoDeepUrl) && _cursor.isNull(_cursorIndexOfBottomUrl) && _cursor.isNull(_cursorIndexOfBottomSourceAdLink) && _cursor.isNull(_cursorIndexOfAlertValidTime) && _cursor.isNull(_cursorIndexOfAlertHomeDesc) && _cursor.isNull(_cursorIndexOfLightInfoExpireTime) && _cursor.isNull(_cursorIndexOfHaveLifeAd) && _cursor.isNull(_cursorIndexOfDestinationCity) && _cursor.isNull(_cursorIndexOfPlaceId) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfPlaceName) && _cursor.isNull(_cursorIndexOfPlaceDetailStatus) && _cursor.isNull(_cursorIndexOfLocationCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCityNameEn) && _cursor.isNull(_cursorIndexOfParentLocationKey) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfTimezoneId) && _cursor.isNull(_cursorIndexOfGeoHash) && _cursor.isNull(_cursorIndexOfCountryEnName) && _cursor.isNull(_cursorIndexOfSecondaryEnName) && _cursor.isNull(_cursorIndexOfSecondaryName) && _cursor.isNull(_cursorIndexOfIsManuallyAdd) && _cursor.isNull(_cursorIndexOfValid)) {
                        _tmpAssociationAttendCity = null;
                    } else {
                        _tmpAssociationAttendCity = new AssociationAttendCity();
                        // The id is passed to setId as an int, while the relation lookups below read the same
                        // column with getLong.
                        _tmpAssociationAttendCity.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpIsResidentCity;
                        // Boolean columns are stored as integers, and any non-zero value means true. On
                        // SQLite-backed cursors a NULL reads as 0, so a NULL flag becomes false.
                        _tmpIsResidentCity = _cursor.getInt(_cursorIndexOfIsResidentCity) != 0;
                        _tmpAssociationAttendCity.setResidentCity(_tmpIsResidentCity);
                        final boolean _tmpIsAttendCity;
                        _tmpIsAttendCity = _cursor.getInt(_cursorIndexOfIsAttendCity) != 0;
                        _tmpAssociationAttendCity.setAttendCity(_tmpIsAttendCity);
                        final boolean _tmpVisibility;
                        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility) != 0;
                        _tmpAssociationAttendCity.setVisibility(_tmpVisibility);
                        final String _tmpLocationKey;
                        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
                            _tmpLocationKey = null;
                        } else {
                            _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
                        }
                        _tmpAssociationAttendCity.setLocationKey(_tmpLocationKey);
                        final String _tmpCountryCode;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _tmpAssociationAttendCity.setCountryCode(_tmpCountryCode);
                        // A boxed Integer is used, so NULL is kept as null here rather than turned into 0.
                        final Integer _tmpCityCodeVersion;
                        if (_cursor.isNull(_cursorIndexOfCityCodeVersion)) {
                            _tmpCityCodeVersion = null;
                        } else {
                            _tmpCityCodeVersion = _cursor.getInt(_cursorIndexOfCityCodeVersion);
                        }
                        _tmpAssociationAttendCity.setCityCodeVersion(_tmpCityCodeVersion);
                        final String _tmpCountryName;
                        if (_cursor.isNull(_cursorIndexOfCountryName)) {
                            _tmpCountryName = null;
                        } else {
                            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                        }
                        _tmpAssociationAttendCity.setCountryName(_tmpCountryName);
                        final String _tmpRegionEnName;
                        if (_cursor.isNull(_cursorIndexOfRegionEnName)) {
                            _tmpRegionEnName = null;
                        } else {
                            _tmpRegionEnName = _cursor.getString(_cursorIndexOfRegionEnName);
                        }
                        _tmpAssociationAttendCity.setRegionEnName(_tmpRegionEnName);
                        final String _tmpRegionName;
                        if (_cursor.isNull(_cursorIndexOfRegionName)) {
                            _tmpRegionName = null;
                        } else {
                            _tmpRegionName = _cursor.getString(_cursorIndexOfRegionName);
                        }
                        _tmpAssociationAttendCity.setRegionName(_tmpRegionName);
                        final String _tmpTertiaryName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryName)) {
                            _tmpTertiaryName = null;
                        } else {
                            _tmpTertiaryName = _cursor.getString(_cursorIndexOfTertiaryName);
                        }
                        _tmpAssociationAttendCity.setTertiaryName(_tmpTertiaryName);
                        final String _tmpTertiaryEnName;
                        if (_cursor.isNull(_cursorIndexOfTertiaryEnName)) {
                            _tmpTertiaryEnName = null;
                        } else {
                            _tmpTertiaryEnName = _cursor.getString(_cursorIndexOfTertiaryEnName);
                        }
                        _tmpAssociationAttendCity.setTertiaryEnName(_tmpTertiaryEnName);
                        final String _tmpDailyAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyAdLink)) {
                            _tmpDailyAdLink = null;
                        } else {
                            _tmpDailyAdLink = _cursor.getString(_cursorIndexOfDailyAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyAdLink(_tmpDailyAdLink);
                        final String _tmpDailyDetailAdLink;
                        if (_cursor.isNull(_cursorIndexOfDailyDetailAdLink)) {
                            _tmpDailyDetailAdLink = null;
                        } else {
                            _tmpDailyDetailAdLink = _cursor.getString(_cursorIndexOfDailyDetailAdLink);
                        }
                        _tmpAssociationAttendCity.setDailyDetailAdLink(_tmpDailyDetailAdLink);
                        final String _tmpHourlyAdLink;
                        if (_cursor.isNull(_cursorIndexOfHourlyAdLink)) {
                            _tmpHourlyAdLink = null;
                        } else {
                            _tmpHourlyAdLink = _cursor.getString(_cursorIndexOfHourlyAdLink);
                        }
                        _tmpAssociationAttendCity.setHourlyAdLink(_tmpHourlyAdLink);
                        final String _tmpAdLink;
                        if (_cursor.isNull(_cursorIndexOfAdLink)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
                        }
                        _tmpAssociationAttendCity.setAdLink(_tmpAdLink);
                        final String _tmpForecastVideoUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoUrl)) {
                            _tmpForecastVideoUrl = null;
                        } else {
                            _tmpForecastVideoUrl = _cursor.getString(_cursorIndexOfForecastVideoUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoUrl(_tmpForecastVideoUrl);
                        final String _tmpForecastVideoDeepUrl;
                        if (_cursor.isNull(_cursorIndexOfForecastVideoDeepUrl)) {
                            _tmpForecastVideoDeepUrl = null;
                        } else {
                            _tmpForecastVideoDeepUrl = _cursor.getString(_cursorIndexOfForecastVideoDeepUrl);
                        }
                        _tmpAssociationAttendCity.setForecastVideoDeepUrl(_tmpForecastVideoDeepUrl);
                        final String _tmpBottomUrl;
                        if (_cursor.isNull(_cursorIndexOfBottomUrl)) {
                            _tmpBottomUrl = null;
                        } else {
                            _tmpBottomUrl = _cursor.getString(_cursorIndexOfBottomUrl);
                        }
                        _tmpAssociationAttendCity.setBottomUrl(_tmpBottomUrl);
                        final String _tmpBottomSourceAdLink;
                        if (_cursor.isNull(_cursorIndexOfBottomSourceAdLink)) {
                            _tmpBottomSourceAdLink = null;
                        } else {
                            _tmpBottomSourceAdLink = _cursor.getString(_cursorIndexOfBottomSourceAdLink);
                        }
                        _tmpAssociationAttendCity.setBottomSourceAdLink(_tmpBottomSourceAdLink);
                        final long _tmpAlertValidTime;
                        // This is a primitive long with no NULL check, so a NULL alert_valid_time becomes 0.
                        _tmpAlertValidTime = _cursor.getLong(_cursorIndexOfAlertValidTime);
                        _tmpAssociationAttendCity.setAlertValidTime(_tmpAlertValidTime);
                        final String _tmpAlertHomeDesc;
                        if (_cursor.isNull(_cursorIndexOfAlertHomeDesc)) {
                            _tmpAlertHomeDesc = null;
                        } else {
                            _tmpAlertHomeDesc = _cursor.getString(_cursorIndexOfAlertHomeDesc);
                        }
                        _tmpAssociationAttendCity.setAlertHomeDesc(_tmpAlertHomeDesc);
                        // A boxed Long keeps a missing expiry time (null) distinct from an expiry of 0.
                        final Long _tmpLightInfoExpireTime;
                        if (_cursor.isNull(_cursorIndexOfLightInfoExpireTime)) {
                            _tmpLightInfoExpireTime = null;
                        } else {
                            _tmpLightInfoExpireTime = _cursor.getLong(_cursorIndexOfLightInfoExpireTime);
                        }
                        _tmpAssociationAttendCity.setLightInfoExpireTime(_tmpLightInfoExpireTime);
                        final boolean _tmpHaveLifeAd;
                        _tmpHaveLifeAd = _cursor.getInt(_cursorIndexOfHaveLifeAd) != 0;
                        _tmpAssociationAttendCity.setHaveLifeAd(_tmpHaveLifeAd);
                        final int _tmpDestinationCity;
                        // is_destination_city is passed on as a raw int, not a boolean, so values other than 0
                        // and 1 are kept as they are.
                        _tmpDestinationCity = _cursor.getInt(_cursorIndexOfDestinationCity);
                        _tmpAssociationAttendCity.setDestinationCity(_tmpDestinationCity);
                        final String _tmpPlaceId;
                        if (_cursor.isNull(_cursorIndexOfPlaceId)) {
                            _tmpPlaceId = null;
                        } else {
                            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                        }
                        _tmpAssociationAttendCity.setPlaceId(_tmpPlaceId);
                        final int _tmpPlaceType;
                        // placeType and placeDetailStatus are primitive ints, so NULL reads as 0 and cannot be
                        // told apart from a stored 0.
                        _tmpPlaceType = _cursor.getInt(_cursorIndexOfPlaceType);
                        _tmpAssociationAttendCity.setPlaceType(_tmpPlaceType);
                        final String _tmpPlaceName;
                        if (_cursor.isNull(_cursorIndexOfPlaceName)) {
                            _tmpPlaceName = null;
                        } else {
                            _tmpPlaceName = _cursor.getString(_cursorIndexOfPlaceName);
                        }
                        _tmpAssociationAttendCity.setPlaceName(_tmpPlaceName);
                        final int _tmpPlaceDetailStatus;
                        _tmpPlaceDetailStatus = _cursor.getInt(_cursorIndexOfPlaceDetailStatus);
                        _tmpAssociationAttendCity.setPlaceDetailStatus(_tmpPlaceDetailStatus);
                        final boolean _tmpLocationCity;
                        _tmpLocationCity = _cursor.getInt(_cursorIndexOfLocationCity) != 0;
                        _tmpAssociationAttendCity.setLocationCity(_tmpLocationCity);
                        final double _tmpLatitude;
                        // Latitude and longitude are primitive doubles, so a NULL coordinate becomes 0.0
                        // rather than "unknown".
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        _tmpAssociationAttendCity.setLatitude(_tmpLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        _tmpAssociationAttendCity.setLongitude(_tmpLongitude);
                        final String _tmpCityName;
                        if (_cursor.isNull(_cursorIndexOfCityName)) {
                            _tmpCityName = null;
                        } else {
                            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                        }
                        _tmpAssociationAttendCity.setCityName(_tmpCityName);
                        final String _tmpCityNameEn;
                        if (_cursor.isNull(_cursorIndexOfCityNameEn)) {
                            _tmpCityNameEn = null;
                        } else {
                            _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
                        }
                        _tmpAssociationAttendCity.setCityNameEn(_tmpCityNameEn);
                        final String _tmpParentLocationKey;
                        if (_cursor.isNull(_cursorIndexOfParentLocationKey)) {
                            _tmpParentLocationKey = null;
                        } else {
                            _tmpParentLocationKey = _cursor.getString(_cursorIndexOfParentLocationKey);
                        }
                        _tmpAssociationAttendCity.setParentLocationKey(_tmpParentLocationKey);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _tmpAssociationAttendCity.setSort(_tmpSort);
                        final String _tmpTimeZone;
                        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                            _tmpTimeZone = null;
                        } else {
                            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        }
                        _tmpAssociationAttendCity.setTimeZone(_tmpTimeZone);
                        final String _tmpLocale;
                        if (_cursor.isNull(_cursorIndexOfLocale)) {
                            _tmpLocale = null;
                        } else {
                            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        }
                        _tmpAssociationAttendCity.setLocale(_tmpLocale);
                        final String _tmpTimezoneId;
                        if (_cursor.isNull(_cursorIndexOfTimezoneId)) {
                            _tmpTimezoneId = null;
                        } else {
                            _tmpTimezoneId = _cursor.getString(_cursorIndexOfTimezoneId);
                        }
                        _tmpAssociationAttendCity.setTimezoneId(_tmpTimezoneId);
                        final String _tmpGeoHash;
                        if (_cursor.isNull(_cursorIndexOfGeoHash)) {
                            _tmpGeoHash = null;
                        } else {
                            _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
                        }
                        _tmpAssociationAttendCity.setGeoHash(_tmpGeoHash);
                        final String _tmpCountryEnName;
                        if (_cursor.isNull(_cursorIndexOfCountryEnName)) {
                            _tmpCountryEnName = null;
                        } else {
                            _tmpCountryEnName = _cursor.getString(_cursorIndexOfCountryEnName);
                        }
                        _tmpAssociationAttendCity.setCountryEnName(_tmpCountryEnName);
                        final String _tmpSecondaryEnName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryEnName)) {
                            _tmpSecondaryEnName = null;
                        } else {
                            _tmpSecondaryEnName = _cursor.getString(_cursorIndexOfSecondaryEnName);
                        }
                        _tmpAssociationAttendCity.setSecondaryEnName(_tmpSecondaryEnName);
                        final String _tmpSecondaryName;
                        if (_cursor.isNull(_cursorIndexOfSecondaryName)) {
                            _tmpSecondaryName = null;
                        } else {
                            _tmpSecondaryName = _cursor.getString(_cursorIndexOfSecondaryName);
                        }
                        _tmpAssociationAttendCity.setSecondaryName(_tmpSecondaryName);
                        final boolean _tmpIsManuallyAdd;
                        _tmpIsManuallyAdd = _cursor.getInt(_cursorIndexOfIsManuallyAdd) != 0;
                        _tmpAssociationAttendCity.setManuallyAdd(_tmpIsManuallyAdd);
                        final int _tmpValid;
                        // valid is kept as an int, and NULL reads as 0.
                        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
                        _tmpAssociationAttendCity.setValid(_tmpValid);
                    }
                    // Relations are looked up again by _id from the filled maps. A NULL _id gives a null
                    // relation, even when the city object itself was built from other columns.
                    final ObserveWeather _tmpObserveWeatherCollection;
                    final long _tmpId_13;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_13 = _cursor.getLong(_cursorIndexOfId);
                        _tmpObserveWeatherCollection = _collectionobserveWeather.get(_tmpId_13);
                    } else {
                        _tmpObserveWeatherCollection = null;
                    }
                    final AirQuality _tmpAirQualityCollection;
                    final long _tmpId_14;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_14 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAirQualityCollection = _collectionairQuality.get(_tmpId_14);
                    } else {
                        _tmpAirQualityCollection = null;
                    }
                    final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathersCollection;
                    final long _tmpId_15;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_15 = _cursor.getLong(_cursorIndexOfId);
                        _tmpDailyForecastWeathersCollection = _collectiondailyForecastWeather.get(_tmpId_15);
                    } else {
                        _tmpDailyForecastWeathersCollection = null;
                    }
                    // A list relation is never handed over as null. A missing entry becomes a fresh empty
                    // list, so callers can iterate without a null check. Single-object relations such as
                    // ObserveWeather can still be null.
                    final ArrayList<DailyForecastWeather> _tmpDailyForecastWeathers;
                    if (_tmpDailyForecastWeathersCollection == null) {
                        _tmpDailyForecastWeathers = new ArrayList<DailyForecastWeather>();
                    } else {
                        _tmpDailyForecastWeathers = _tmpDailyForecastWeathersCollection;
                    }
                    final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathersCollection;
                    final long _tmpId_16;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_16 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHourlyForecastWeathersCollection = _collectionhourlyForecastWeather.get(_tmpId_16);
                    } else {
                        _tmpHourlyForecastWeathersCollection = null;
                    }
                    final ArrayList<HourlyForecastWeather> _tmpHourlyForecastWeathers;
                    if (_tmpHourlyForecastWeathersCollection == null) {
                        _tmpHourlyForecastWeathers = new ArrayList<HourlyForecastWeather>();
                    } else {
                        _tmpHourlyForecastWeathers = _tmpHourlyForecastWeathersCollection;
                    }
                    final ArrayList<LifeIndex> _tmpLifeIndexesCollection;
                    final long _tmpId_17;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_17 = _cursor.getLong(_cursorIndexOfId);
                        _tmpLifeIndexesCollection = _collectionlifeIndex.get(_tmpId_17);
                    } else {
                        _tmpLifeIndexesCollection = null;
                    }
                    final ArrayList<LifeIndex> _tmpLifeIndexes;
                    if (_tmpLifeIndexesCollection == null) {
                        _tmpLifeIndexes = new ArrayList<LifeIndex>();
                    } else {
                        _tmpLifeIndexes = _tmpLifeIndexesCollection;
                    }
                    final ArrayList<AlertSummary> _tmpAlertSummariesCollection;
                    final long _tmpId_18;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_18 = _cursor.getLong(_cursorIndexOfId);
                        _tmpAlertSummariesCollection = _collectionalertSummary.get(_tmpId_18);
                    } else {
                        _tmpAlertSummariesCollection = null;
                    }
                    final ArrayList<AlertSummary> _tmpAlertSummaries;
                    if (_tmpAlertSummariesCollection == null) {
                        _tmpAlertSummaries = new ArrayList<AlertSummary>();
                    } else {
                        _tmpAlertSummaries = _tmpAlertSummariesCollection;
                    }
                    // ShortRain, WeatherDataSource, InformationWeather and MinutelyRain are single-object
                    // relations and get no empty fallback. They are null whenever no related row was found.
                    final ShortRain _tmpShortRainCollection;
                    final long _tmpId_19;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_19 = _cursor.getLong(_cursorIndexOfId);
                        _tmpShortRainCollection = _collectionshortRain.get(_tmpId_19);
                    } else {
                        _tmpShortRainCollection = null;
                    }
                    final ArrayList<HotspotCarousel> _tmpHotspotCarouselsCollection;
                    final long _tmpId_20;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_20 = _cursor.getLong(_cursorIndexOfId);
                        _tmpHotspotCarouselsCollection = _collectionhotspotCarousel.get(_tmpId_20);
                    } else {
                        _tmpHotspotCarouselsCollection = null;
                    }
                    final ArrayList<HotspotCarousel> _tmpHotspotCarousels;
                    if (_tmpHotspotCarouselsCollection == null) {
                        _tmpHotspotCarousels = new ArrayList<HotspotCarousel>();
                    } else {
                        _tmpHotspotCarousels = _tmpHotspotCarouselsCollection;
                    }
                    final WeatherDataSource _tmpWeatherDataSourceCollection;
                    final long _tmpId_21;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_21 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherDataSourceCollection = _collectionweatherDataSource.get(_tmpId_21);
                    } else {
                        _tmpWeatherDataSourceCollection = null;
                    }
                    final InformationWeather _tmpInformationWeatherCollection;
                    final long _tmpId_22;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_22 = _cursor.getLong(_cursorIndexOfId);
                        _tmpInformationWeatherCollection = _collectioninformationWeather.get(_tmpId_22);
                    } else {
                        _tmpInformationWeatherCollection = null;
                    }
                    final ArrayList<OperationsCard> _tmpOperationsCardsCollection;
                    final long _tmpId_23;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_23 = _cursor.getLong(_cursorIndexOfId);
                        _tmpOperationsCardsCollection = _collectionoperationsCard.get(_tmpId_23);
                    } else {
                        _tmpOperationsCardsCollection = null;
                    }
                    final ArrayList<OperationsCard> _tmpOperationsCards;
                    if (_tmpOperationsCardsCollection == null) {
                        _tmpOperationsCards = new ArrayList<OperationsCard>();
                    } else {
                        _tmpOperationsCards = _tmpOperationsCardsCollection;
                    }
                    final MinutelyRain _tmpMinutelyRainCollection;
                    final long _tmpId_24;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_24 = _cursor.getLong(_cursorIndexOfId);
                        _tmpMinutelyRainCollection = _collectionminutelyRain.get(_tmpId_24);
                    } else {
                        _tmpMinutelyRainCollection = null;
                    }
                    final ArrayList<WeatherTipsBean> _tmpWeatherTipsCollection;
                    final long _tmpId_25;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId_25 = _cursor.getLong(_cursorIndexOfId);
                        _tmpWeatherTipsCollection = _collectionweatherTips.get(_tmpId_25);
                    } else {
                        _tmpWeatherTipsCollection = null;
                    }
                    final ArrayList<WeatherTipsBean> _tmpWeatherTips;
                    if (_tmpWeatherTipsCollection == null) {
                        _tmpWeatherTips = new ArrayList<WeatherTipsBean>();
                    } else {
                        _tmpWeatherTips = _tmpWeatherTipsCollection;
                    }
                    // The result is always built once a first row exists, even when the city object is null
                    // because all its columns were NULL.
                    _result = new AttendFullWeather();
                    _result.setAssociationAttendCity(_tmpAssociationAttendCity);
                    _result.setObserveWeather(_tmpObserveWeatherCollection);
                    _result.setAirQuality(_tmpAirQualityCollection);
                    _result.setDailyForecastWeathers(_tmpDailyForecastWeathers);
                    _result.setHourlyForecastWeathers(_tmpHourlyForecastWeathers);
                    _result.setLifeIndexes(_tmpLifeIndexes);
                    _result.setAlertSummaries(_tmpAlertSummaries);
                    _result.setShortRain(_tmpShortRainCollection);
                    _result.setHotspotCarousels(_tmpHotspotCarousels);
                    _result.setWeatherDataSource(_tmpWeatherDataSourceCollection);
                    _result.setInformationWeather(_tmpInformationWeatherCollection);
                    _result.setOperationsCards(_tmpOperationsCards);
                    _result.setMinutelyRain(_tmpMinutelyRainCollection);
                    _result.setWeatherTips(_tmpWeatherTips);
                } else {
                    _result = null;
                }
                // This must run before returning so endTransaction commits rather than rolls back. If
                // anything above throws, it is skipped and the transaction is rolled back. Nothing is
                // written here, so a rollback only ends the read.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement released even when mapping throws. This keeps the
                // pooled statement from leaking.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // The transaction ends only after the cursor is closed. This order matches the nesting of
            // the two try blocks and must stay that way.
            __db.endTransaction();
        }
    }

    @Override
    public int queryAttendCityCount() {
        final String _sql = "SELECT COUNT(*) as count FROM attend_city WHERE is_attend_city = 1 and visibility = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even when nothing matches, and that row holds 0. The else branch
            // only covers a cursor that has no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteByLocationKeys(List<String> lacationKeys) {
        // This is Room's check that this blocking method is not called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM attend_city WHERE location_key IN (");
        final int _inputSize = lacationKeys.size();
        // One "?" is written per key, so the statement text changes with the list size. An empty list
        // yields "IN ()", which SQLite accepts as matching no row, so 0 is returned.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : lacationKeys) {
            // A null key is bound as SQL NULL. "location_key IN (NULL)" is never true, so a null entry
            // deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The delete runs in its own transaction. setTransactionSuccessful marks it for commit in
        // endTransaction. If executeUpdateDelete throws, endTransaction runs without that mark and the
        // change is rolled back.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * None of the columns this class reads needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Loads the observe_weather row for each city_id key in _map and stores it as that key's value.
     * Keys without a row stay null.
     */
    private void __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(
            final LongSparseArray<ObserveWeather> _map) {
        // An empty map would give an empty IN list, so the method returns before building any query.
        if (_map.isEmpty()) {
            return;
        }
        // When there are more keys than the bind-parameter limit, they are split into chunks. Each
        // chunk is fetched by a recursive call, and because no chunk exceeds the limit, that call
        // takes the single-query path below. With a limit of 999, for example, 2100 keys run as chunks
        // of 999, 999 and 102.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // check if the size is too big, if so divide;
            LongSparseArray<ObserveWeather> _tmpInnerMap = new LongSparseArray<ObserveWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk gets the key with a null value. The recursive call stores the found entity in
                // the chunk, not in _map, so it must be copied back afterwards.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_tmpInnerMap);
                    // Copies the chunk's results back into _map. Every key in the chunk already exists in
                    // _map, so putAll only replaces values. The size stays at _limit, and keyAt(_mapIndex)
                    // keeps pointing at the same keys while the loop runs.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ObserveWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last, partly filled chunk. Without this step the trailing keys would keep
            // their null values.
            if (_tmpIndex > 0) {
                __fetchRelationshipobserveWeatherAscomOplusWeatherServiceRoomEntitiesObserveWeather(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`temp`,`body_temp`,`humidity`,`today_date`,`weather_code`,`expire_time`,`pressure`,`forecast_time`,`uvIndex`,`visibility`,`wind_degree`,`wind_power`,`wind_speed`,`weather_icon`,`weather_desc`,`local_weather_code`,`weatherAdLink` FROM `observe_weather` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count given here must equal the number of placeholders appended above.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            // If the result has no city_id column, no row can be matched, so the map is left as it was.
            // The finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the column order of the SELECT above. Adding, removing or
            // reordering a column there means renumbering them.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCityId = 1;
            final int _cursorIndexOfTemp = 2;
            final int _cursorIndexOfBodyTemp = 3;
            final int _cursorIndexOfHumidity = 4;
            final int _cursorIndexOfTodayDate = 5;
            final int _cursorIndexOfWeatherCode = 6;
            final int _cursorIndexOfExpireTime = 7;
            final int _cursorIndexOfPressure = 8;
            final int _cursorIndexOfForecastTime = 9;
            final int _cursorIndexOfUvIndex = 10;
            final int _cursorIndexOfVisibility = 11;
            final int _cursorIndexOfWindDegree = 12;
            final int _cursorIndexOfWindPower = 13;
            final int _cursorIndexOfWindSpeed = 14;
            final int _cursorIndexOfWeatherIcon = 15;
            final int _cursorIndexOfWeatherDesc = 16;
            final int _cursorIndexOfLocalWeatherCode = 17;
            final int _cursorIndexOfWeatherAdLink = 18;
            while(_cursor.moveToNext()) {
                // A row with a NULL city_id cannot be matched to any key and is dropped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose city_id was not requested are skipped. If several rows share a city_id, each
                // put replaces the previous one, so the last row read wins. Keys that match no row keep
                // their null value.
                if (_map.containsKey(_tmpKey)) {
                    final ObserveWeather _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpCityId;
                    _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    final Double _tmpTemp;
                    if (_cursor.isNull(_cursorIndexOfTemp)) {
                        _tmpTemp = null;
                    } else {
                        _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
                    }
                    final Double _tmpBodyTemp;
                    if (_cursor.isNull(_cursorIndexOfBodyTemp)) {
                        _tmpBodyTemp = null;
                    } else {
                        _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
                    }
                    final Integer _tmpHumidity;
                    if (_cursor.isNull(_cursorIndexOfHumidity)) {
                        _tmpHumidity = null;
                    } else {
                        _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
                    }
                    final Long _tmpTodayDate;
                    if (_cursor.isNull(_cursorIndexOfTodayDate)) {
                        _tmpTodayDate = null;
                    } else {
                        _tmpTodayDate = _cursor.getLong(_cursorIndexOfTodayDate);
                    }
                    final Integer _tmpWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
                        _tmpWeatherCode = null;
                    } else {
                        _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
                    }
                    // expire_time is read as a primitive long with no null check, unlike the nullable
                    // columns around it, so the entity always receives a number here, never null.
                    final long _tmpExpireTime;
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    final Float _tmpPressure;
                    if (_cursor.isNull(_cursorIndexOfPressure)) {
                        _tmpPressure = null;
                    } else {
                        _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
                    }
                    final String _tmpForecastTime;
                    if (_cursor.isNull(_cursorIndexOfForecastTime)) {
                        _tmpForecastTime = null;
                    } else {
                        _tmpForecastTime = _cursor.getString(_cursorIndexOfForecastTime);
                    }
                    final Integer _tmpUvIndex;
                    if (_cursor.isNull(_cursorIndexOfUvIndex)) {
                        _tmpUvIndex = null;
                    } else {
                        _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
                    }
                    final Integer _tmpVisibility;
                    if (_cursor.isNull(_cursorIndexOfVisibility)) {
                        _tmpVisibility = null;
                    } else {
                        _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                    }
                    final Integer _tmpWindDegree;
                    if (_cursor.isNull(_cursorIndexOfWindDegree)) {
                        _tmpWindDegree = null;
                    } else {
                        _tmpWindDegree = _cursor.getInt(_cursorIndexOfWindDegree);
                    }
                    final Integer _tmpWindPower;
                    if (_cursor.isNull(_cursorIndexOfWindPower)) {
                        _tmpWindPower = null;
                    } else {
                        _tmpWindPower = _cursor.getInt(_cursorIndexOfWindPower);
                    }
                    final Integer _tmpWindSpeed;
                    if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
                        _tmpWindSpeed = null;
                    } else {
                        _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
                    }
                    final Integer _tmpWeatherIcon;
                    if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
                        _tmpWeatherIcon = null;
                    } else {
                        _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
                    }
                    final String _tmpWeatherDesc;
                    if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
                        _tmpWeatherDesc = null;
                    } else {
                        _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
                    }
                    final String _tmpLocalWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
                        _tmpLocalWeatherCode = null;
                    } else {
                        _tmpLocalWeatherCode = _cursor.getString(_cursorIndexOfLocalWeatherCode);
                    }
                    final String _tmpWeatherAdLink;
                    if (_cursor.isNull(_cursorIndexOfWeatherAdLink)) {
                        _tmpWeatherAdLink = null;
                    } else {
                        _tmpWeatherAdLink = _cursor.getString(_cursorIndexOfWeatherAdLink);
                    }
                    _item_1 = new ObserveWeather();
                    _item_1.setId(_tmpId);
                    _item_1.setCityId(_tmpCityId);
                    _item_1.setTemp(_tmpTemp);
                    _item_1.setBodyTemp(_tmpBodyTemp);
                    _item_1.setHumidity(_tmpHumidity);
                    _item_1.setTodayDate(_tmpTodayDate);
                    _item_1.setWeatherCode(_tmpWeatherCode);
                    _item_1.setExpireTime(_tmpExpireTime);
                    _item_1.setPressure(_tmpPressure);
                    _item_1.setForecastTime(_tmpForecastTime);
                    _item_1.setUvIndex(_tmpUvIndex);
                    _item_1.setVisibility(_tmpVisibility);
                    _item_1.setWindDegree(_tmpWindDegree);
                    _item_1.setWindPower(_tmpWindPower);
                    _item_1.setWindSpeed(_tmpWindSpeed);
                    _item_1.setWeatherIcon(_tmpWeatherIcon);
                    _item_1.setWeatherDesc(_tmpWeatherDesc);
                    _item_1.setLocalWeatherCode(_tmpLocalWeatherCode);
                    _item_1.setWeatherAdLink(_tmpWeatherAdLink);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Loads the air_quality row for each city_id key in _map and stores it as that key's value. The
     * chunking and matching rules are the same as for observe weather.
     */
    private void __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(
            final LongSparseArray<AirQuality> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Same chunking as the observe-weather helper. For example, with a limit of 999, 1000 keys run
        // as one chunk of 999 and one of 1.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // check if the size is too big, if so divide;
            LongSparseArray<AirQuality> _tmpInnerMap = new LongSparseArray<AirQuality>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_tmpInnerMap);
                    // The keys are already in _map, so this only overwrites values and the indexes used by
                    // keyAt stay valid.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AirQuality>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipairQualityAscomOplusWeatherServiceRoomEntitiesAirQuality(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`index`,`index_level`,`pm25`,`pm10`,`o3`,`co`,`no`,`no2`,`so`,`lead`,`expire_time`,`ad_Link` FROM `air_quality` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCityId = 1;
            final int _cursorIndexOfIndex = 2;
            final int _cursorIndexOfIndexLevel = 3;
            final int _cursorIndexOfPm25 = 4;
            final int _cursorIndexOfPm10 = 5;
            final int _cursorIndexOfO3 = 6;
            final int _cursorIndexOfCo = 7;
            final int _cursorIndexOfNo = 8;
            final int _cursorIndexOfNo2 = 9;
            final int _cursorIndexOfSo = 10;
            final int _cursorIndexOfLead = 11;
            final int _cursorIndexOfExpireTime = 12;
            final int _cursorIndexOfAirQualityAdLink = 13;
            while(_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // The last row for a city_id wins. Keys with no row, or whose city_id is not in _map, are
                // left untouched.
                if (_map.containsKey(_tmpKey)) {
                    final AirQuality _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpCityId;
                    _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    final Integer _tmpIndex;
                    if (_cursor.isNull(_cursorIndexOfIndex)) {
                        _tmpIndex = null;
                    } else {
                        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                    }
                    final String _tmpIndexLevel;
                    if (_cursor.isNull(_cursorIndexOfIndexLevel)) {
                        _tmpIndexLevel = null;
                    } else {
                        _tmpIndexLevel = _cursor.getString(_cursorIndexOfIndexLevel);
                    }
                    final Integer _tmpPm25;
                    if (_cursor.isNull(_cursorIndexOfPm25)) {
                        _tmpPm25 = null;
                    } else {
                        _tmpPm25 = _cursor.getInt(_cursorIndexOfPm25);
                    }
                    final Integer _tmpPm10;
                    if (_cursor.isNull(_cursorIndexOfPm10)) {
                        _tmpPm10 = null;
                    } else {
                        _tmpPm10 = _cursor.getInt(_cursorIndexOfPm10);
                    }
                    final Integer _tmpO3;
                    if (_cursor.isNull(_cursorIndexOfO3)) {
                        _tmpO3 = null;
                    } else {
                        _tmpO3 = _cursor.getInt(_cursorIndexOfO3);
                    }
                    final Integer _tmpCo;
                    if (_cursor.isNull(_cursorIndexOfCo)) {
                        _tmpCo = null;
                    } else {
                        _tmpCo = _cursor.getInt(_cursorIndexOfCo);
                    }
                    final Integer _tmpNo;
                    if (_cursor.isNull(_cursorIndexOfNo)) {
                        _tmpNo = null;
                    } else {
                        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
                    }
                    final Integer _tmpNo2;
                    if (_cursor.isNull(_cursorIndexOfNo2)) {
                        _tmpNo2 = null;
                    } else {
                        _tmpNo2 = _cursor.getInt(_cursorIndexOfNo2);
                    }
                    final Integer _tmpSo;
                    if (_cursor.isNull(_cursorIndexOfSo)) {
                        _tmpSo = null;
                    } else {
                        _tmpSo = _cursor.getInt(_cursorIndexOfSo);
                    }
                    final Integer _tmpLead;
                    if (_cursor.isNull(_cursorIndexOfLead)) {
                        _tmpLead = null;
                    } else {
                        _tmpLead = _cursor.getInt(_cursorIndexOfLead);
                    }
                    final long _tmpExpireTime;
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    final String _tmpAirQualityAdLink;
                    if (_cursor.isNull(_cursorIndexOfAirQualityAdLink)) {
                        _tmpAirQualityAdLink = null;
                    } else {
                        _tmpAirQualityAdLink = _cursor.getString(_cursorIndexOfAirQualityAdLink);
                    }
                    _item_1 = new AirQuality();
                    _item_1.setId(_tmpId);
                    _item_1.setCityId(_tmpCityId);
                    _item_1.setIndex(_tmpIndex);
                    _item_1.setIndexLevel(_tmpIndexLevel);
                    _item_1.setPm25(_tmpPm25);
                    _item_1.setPm10(_tmpPm10);
                    _item_1.setO3(_tmpO3);
                    _item_1.setCo(_tmpCo);
                    _item_1.setNo(_tmpNo);
                    _item_1.setNo2(_tmpNo2);
                    _item_1.setSo(_tmpSo);
                    _item_1.setLead(_tmpLead);
                    _item_1.setExpireTime(_tmpExpireTime);
                    _item_1.setAirQualityAdLink(_tmpAirQualityAdLink);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends every daily_forecast_weather row for each city_id key to the list already stored under
     * that key.
     */
    private void __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(
            final LongSparseArray<ArrayList<DailyForecastWeather>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // check if the size is too big, if so divide;
            LongSparseArray<ArrayList<DailyForecastWeather>> _tmpInnerMap = new LongSparseArray<ArrayList<DailyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk holds the caller's own list objects. Rows appended by the recursive call
                // therefore land directly in the lists inside _map, which is why this branch has no putAll
                // back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<DailyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipdailyForecastWeatherAscomOplusWeatherServiceRoomEntitiesDailyForecastWeather(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`day_code`,`day_weather_desc`,`night_weather_desc`,`time`,`night_code`,`temp_max`,`temp_min`,`sunrise_time`,`sunset_time`,`expire_time`,`day_wind_degree`,`night_wind_degree`,`day_wind_speed`,`day_wind_power`,`night_wind_speed`,`night_wind_power`,`day_local_weather_code`,`night_local_weather_code`,`day_icon`,`night_icon`,`precipitationProbability`,`moonrise_time`,`moonset_time`,`moon_phase`,`moon_phase_code` FROM `daily_forecast_weather` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCityId = 1;
            final int _cursorIndexOfDayCode = 2;
            final int _cursorIndexOfDayWeatherDesc = 3;
            final int _cursorIndexOfNightWeatherDesc = 4;
            final int _cursorIndexOfTime = 5;
            final int _cursorIndexOfNightCode = 6;
            final int _cursorIndexOfTempMax = 7;
            final int _cursorIndexOfTempMin = 8;
            final int _cursorIndexOfSunriseTime = 9;
            final int _cursorIndexOfSunSetTime = 10;
            final int _cursorIndexOfExpireTime = 11;
            final int _cursorIndexOfDayWindDegree = 12;
            final int _cursorIndexOfNightWindDegree = 13;
            final int _cursorIndexOfDayWindSpeed = 14;
            final int _cursorIndexOfDayWindPower = 15;
            final int _cursorIndexOfNightWindSpeed = 16;
            final int _cursorIndexOfNightWindPower = 17;
            final int _cursorIndexOfDayLocalWeatherCode = 18;
            final int _cursorIndexOfNightLocalWeatherCode = 19;
            final int _cursorIndexOfDayIcon = 20;
            final int _cursorIndexOfNightIcon = 21;
            final int _cursorIndexOfPrecipitationProbability = 22;
            final int _cursorIndexOfMoonriseTime = 23;
            final int _cursorIndexOfMoonsetTime = 24;
            final int _cursorIndexOfMoonPhase = 25;
            final int _cursorIndexOfMoonPhaseCode = 26;
            while(_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only keys mapped to a non-null list collect rows, and a key the caller mapped to null
                // gets nothing. Rows are appended in cursor order, so a list that already held entries
                // keeps them ahead of the new ones.
                final ArrayList<DailyForecastWeather> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final DailyForecastWeather _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpCityId;
                    _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    final Integer _tmpDayCode;
                    if (_cursor.isNull(_cursorIndexOfDayCode)) {
                        _tmpDayCode = null;
                    } else {
                        _tmpDayCode = _cursor.getInt(_cursorIndexOfDayCode);
                    }
                    final String _tmpDayWeatherDesc;
                    if (_cursor.isNull(_cursorIndexOfDayWeatherDesc)) {
                        _tmpDayWeatherDesc = null;
                    } else {
                        _tmpDayWeatherDesc = _cursor.getString(_cursorIndexOfDayWeatherDesc);
                    }
                    final String _tmpNightWeatherDesc;
                    if (_cursor.isNull(_cursorIndexOfNightWeatherDesc)) {
                        _tmpNightWeatherDesc = null;
                    } else {
                        _tmpNightWeatherDesc = _cursor.getString(_cursorIndexOfNightWeatherDesc);
                    }
                    final Long _tmpTime;
                    if (_cursor.isNull(_cursorIndexOfTime)) {
                        _tmpTime = null;
                    } else {
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    }
                    final Integer _tmpNightCode;
                    if (_cursor.isNull(_cursorIndexOfNightCode)) {
                        _tmpNightCode = null;
                    } else {
                        _tmpNightCode = _cursor.getInt(_cursorIndexOfNightCode);
                    }
                    final Double _tmpTempMax;
                    if (_cursor.isNull(_cursorIndexOfTempMax)) {
                        _tmpTempMax = null;
                    } else {
                        _tmpTempMax = _cursor.getDouble(_cursorIndexOfTempMax);
                    }
                    final Double _tmpTempMin;
                    if (_cursor.isNull(_cursorIndexOfTempMin)) {
                        _tmpTempMin = null;
                    } else {
                        _tmpTempMin = _cursor.getDouble(_cursorIndexOfTempMin);
                    }
                    final Long _tmpSunriseTime;
                    if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
                        _tmpSunriseTime = null;
                    } else {
                        _tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
                    }
                    final Long _tmpSunSetTime;
                    if (_cursor.isNull(_cursorIndexOfSunSetTime)) {
                        _tmpSunSetTime = null;
                    } else {
                        _tmpSunSetTime = _cursor.getLong(_cursorIndexOfSunSetTime);
                    }
                    // expire_time is a primitive long with no null check, so the setter always receives a
                    // number.
                    final long _tmpExpireTime;
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    final Integer _tmpDayWindDegree;
                    if (_cursor.isNull(_cursorIndexOfDayWindDegree)) {
                        _tmpDayWindDegree = null;
                    } else {
                        _tmpDayWindDegree = _cursor.getInt(_cursorIndexOfDayWindDegree);
                    }
                    final Integer _tmpNightWindDegree;
                    if (_cursor.isNull(_cursorIndexOfNightWindDegree)) {
                        _tmpNightWindDegree = null;
                    } else {
                        _tmpNightWindDegree = _cursor.getInt(_cursorIndexOfNightWindDegree);
                    }
                    final Integer _tmpDayWindSpeed;
                    if (_cursor.isNull(_cursorIndexOfDayWindSpeed)) {
                        _tmpDayWindSpeed = null;
                    } else {
                        _tmpDayWindSpeed = _cursor.getInt(_cursorIndexOfDayWindSpeed);
                    }
                    final Integer _tmpDayWindPower;
                    if (_cursor.isNull(_cursorIndexOfDayWindPower)) {
                        _tmpDayWindPower = null;
                    } else {
                        _tmpDayWindPower = _cursor.getInt(_cursorIndexOfDayWindPower);
                    }
                    final Integer _tmpNightWindSpeed;
                    if (_cursor.isNull(_cursorIndexOfNightWindSpeed)) {
                        _tmpNightWindSpeed = null;
                    } else {
                        _tmpNightWindSpeed = _cursor.getInt(_cursorIndexOfNightWindSpeed);
                    }
                    final Integer _tmpNightWindPower;
                    if (_cursor.isNull(_cursorIndexOfNightWindPower)) {
                        _tmpNightWindPower = null;
                    } else {
                        _tmpNightWindPower = _cursor.getInt(_cursorIndexOfNightWindPower);
                    }
                    final Integer _tmpDayLocalWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfDayLocalWeatherCode)) {
                        _tmpDayLocalWeatherCode = null;
                    } else {
                        _tmpDayLocalWeatherCode = _cursor.getInt(_cursorIndexOfDayLocalWeatherCode);
                    }
                    final Integer _tmpNightLocalWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfNightLocalWeatherCode)) {
                        _tmpNightLocalWeatherCode = null;
                    } else {
                        _tmpNightLocalWeatherCode = _cursor.getInt(_cursorIndexOfNightLocalWeatherCode);
                    }
                    final Integer _tmpDayIcon;
                    if (_cursor.isNull(_cursorIndexOfDayIcon)) {
                        _tmpDayIcon = null;
                    } else {
                        _tmpDayIcon = _cursor.getInt(_cursorIndexOfDayIcon);
                    }
                    final Integer _tmpNightIcon;
                    if (_cursor.isNull(_cursorIndexOfNightIcon)) {
                        _tmpNightIcon = null;
                    } else {
                        _tmpNightIcon = _cursor.getInt(_cursorIndexOfNightIcon);
                    }
                    final Integer _tmpPrecipitationProbability;
                    if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
                        _tmpPrecipitationProbability = null;
                    } else {
                        _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
                    }
                    final Long _tmpMoonriseTime;
                    if (_cursor.isNull(_cursorIndexOfMoonriseTime)) {
                        _tmpMoonriseTime = null;
                    } else {
                        _tmpMoonriseTime = _cursor.getLong(_cursorIndexOfMoonriseTime);
                    }
                    final Long _tmpMoonsetTime;
                    if (_cursor.isNull(_cursorIndexOfMoonsetTime)) {
                        _tmpMoonsetTime = null;
                    } else {
                        _tmpMoonsetTime = _cursor.getLong(_cursorIndexOfMoonsetTime);
                    }
                    final String _tmpMoonPhase;
                    if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
                        _tmpMoonPhase = null;
                    } else {
                        _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
                    }
                    final String _tmpMoonPhaseCode;
                    if (_cursor.isNull(_cursorIndexOfMoonPhaseCode)) {
                        _tmpMoonPhaseCode = null;
                    } else {
                        _tmpMoonPhaseCode = _cursor.getString(_cursorIndexOfMoonPhaseCode);
                    }
                    _item_1 = new DailyForecastWeather();
                    _item_1.setId(_tmpId);
                    _item_1.setCityId(_tmpCityId);
                    _item_1.setDayCode(_tmpDayCode);
                    _item_1.setDayWeatherDesc(_tmpDayWeatherDesc);
                    _item_1.setNightWeatherDesc(_tmpNightWeatherDesc);
                    _item_1.setTime(_tmpTime);
                    _item_1.setNightCode(_tmpNightCode);
                    _item_1.setTempMax(_tmpTempMax);
                    _item_1.setTempMin(_tmpTempMin);
                    _item_1.setSunriseTime(_tmpSunriseTime);
                    _item_1.setSunSetTime(_tmpSunSetTime);
                    _item_1.setExpireTime(_tmpExpireTime);
                    _item_1.setDayWindDegree(_tmpDayWindDegree);
                    _item_1.setNightWindDegree(_tmpNightWindDegree);
                    _item_1.setDayWindSpeed(_tmpDayWindSpeed);
                    _item_1.setDayWindPower(_tmpDayWindPower);
                    _item_1.setNightWindSpeed(_tmpNightWindSpeed);
                    _item_1.setNightWindPower(_tmpNightWindPower);
                    _item_1.setDayLocalWeatherCode(_tmpDayLocalWeatherCode);
                    _item_1.setNightLocalWeatherCode(_tmpNightLocalWeatherCode);
                    _item_1.setDayIcon(_tmpDayIcon);
                    _item_1.setNightIcon(_tmpNightIcon);
                    _item_1.setPrecipitationProbability(_tmpPrecipitationProbability);
                    _item_1.setMoonriseTime(_tmpMoonriseTime);
                    _item_1.setMoonsetTime(_tmpMoonsetTime);
                    _item_1.setMoonPhase(_tmpMoonPhase);
                    _item_1.setMoonPhaseCode(_tmpMoonPhaseCode);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends every hourly_forecast_weather row for each city_id key to the list already stored
     * under that key.
     */
    private void __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(
            final LongSparseArray<ArrayList<HourlyForecastWeather>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // check if the size is too big, if so divide;
            LongSparseArray<ArrayList<HourlyForecastWeather>> _tmpInnerMap = new LongSparseArray<ArrayList<HourlyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The lists are shared with _map, so rows added inside the recursive call are visible to
                // the caller without copying back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<HourlyForecastWeather>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshiphourlyForecastWeatherAscomOplusWeatherServiceRoomEntitiesHourlyForecastWeather(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`hourth`,`time`,`weather_code`,`weather_desc`,`temp`,`rainProbability`,`wind_degrees`,`wind_speed`,`weather_icon`,`relative_humidity`,`localWeatherCode`,`expire_time`,`precipitationProbability`,`rainPrecipitation`,`snowPrecipitation` FROM `hourly_forecast_weather` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCityId = 1;
            final int _cursorIndexOfHourth = 2;
            final int _cursorIndexOfTime = 3;
            final int _cursorIndexOfWeatherCode = 4;
            final int _cursorIndexOfWeatherDesc = 5;
            final int _cursorIndexOfTemp = 6;
            final int _cursorIndexOfRainProbability = 7;
            final int _cursorIndexOfWindDegrees = 8;
            final int _cursorIndexOfWindSpeed = 9;
            final int _cursorIndexOfWeatherIcon = 10;
            final int _cursorIndexOfRelativeHumidity = 11;
            final int _cursorIndexOfLocalWeatherCode = 12;
            final int _cursorIndexOfExpireTime = 13;
            final int _cursorIndexOfPrecipitationProbability = 14;
            final int _cursorIndexOfRainPrecipitation = 15;
            final int _cursorIndexOfSnowPrecipitation = 16;
            while(_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Keys mapped to null, and city_ids that were not requested, receive no rows.
                final ArrayList<HourlyForecastWeather> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final HourlyForecastWeather _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpCityId;
                    _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    final Integer _tmpHourth;
                    if (_cursor.isNull(_cursorIndexOfHourth)) {
                        _tmpHourth = null;
                    } else {
                        _tmpHourth = _cursor.getInt(_cursorIndexOfHourth);
                    }
                    final Long _tmpTime;
                    if (_cursor.isNull(_cursorIndexOfTime)) {
                        _tmpTime = null;
                    } else {
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    }
                    final Integer _tmpWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
                        _tmpWeatherCode = null;
                    } else {
                        _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
                    }
                    final String _tmpWeatherDesc;
                    if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
                        _tmpWeatherDesc = null;
                    } else {
                        _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
                    }
                    final Double _tmpTemp;
                    if (_cursor.isNull(_cursorIndexOfTemp)) {
                        _tmpTemp = null;
                    } else {
                        _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
                    }
                    final Integer _tmpRainProbability;
                    if (_cursor.isNull(_cursorIndexOfRainProbability)) {
                        _tmpRainProbability = null;
                    } else {
                        _tmpRainProbability = _cursor.getInt(_cursorIndexOfRainProbability);
                    }
                    final Integer _tmpWindDegrees;
                    if (_cursor.isNull(_cursorIndexOfWindDegrees)) {
                        _tmpWindDegrees = null;
                    } else {
                        _tmpWindDegrees = _cursor.getInt(_cursorIndexOfWindDegrees);
                    }
                    final Integer _tmpWindSpeed;
                    if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
                        _tmpWindSpeed = null;
                    } else {
                        _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
                    }
                    final Integer _tmpWeatherIcon;
                    if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
                        _tmpWeatherIcon = null;
                    } else {
                        _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
                    }
                    final Integer _tmpRelativeHumidity;
                    if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
                        _tmpRelativeHumidity = null;
                    } else {
                        _tmpRelativeHumidity = _cursor.getInt(_cursorIndexOfRelativeHumidity);
                    }
                    final Integer _tmpLocalWeatherCode;
                    if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
                        _tmpLocalWeatherCode = null;
                    } else {
                        _tmpLocalWeatherCode = _cursor.getInt(_cursorIndexOfLocalWeatherCode);
                    }
                    final long _tmpExpireTime;
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    final Integer _tmpPrecipitationProbability;
                    if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
                        _tmpPrecipitationProbability = null;
                    } else {
                        _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
                    }
                    final Float _tmpRainPrecipitation;
                    if (_cursor.isNull(_cursorIndexOfRainPrecipitation)) {
                        _tmpRainPrecipitation = null;
                    } else {
                        _tmpRainPrecipitation = _cursor.getFloat(_cursorIndexOfRainPrecipitation);
                    }
                    final Float _tmpSnowPrecipitation;
                    if (_cursor.isNull(_cursorIndexOfSnowPrecipitation)) {
                        _tmpSnowPrecipitation = null;
                    } else {
                        _tmpSnowPrecipitation = _cursor.getFloat(_cursorIndexOfSnowPrecipitation);
                    }
                    _item_1 = new HourlyForecastWeather();
                    _item_1.setId(_tmpId);
                    _item_1.setCityId(_tmpCityId);
                    _item_1.setHourth(_tmpHourth);
                    _item_1.setTime(_tmpTime);
                    _item_1.setWeatherCode(_tmpWeatherCode);
                    _item_1.setWeatherDesc(_tmpWeatherDesc);
                    _item_1.setTemp(_tmpTemp);
                    _item_1.setRainProbability(_tmpRainProbability);
                    _item_1.setWindDegrees(_tmpWindDegrees);
                    _item_1.setWindSpeed(_tmpWindSpeed);
                    _item_1.setWeatherIcon(_tmpWeatherIcon);
                    _item_1.setRelativeHumidity(_tmpRelativeHumidity);
                    _item_1.setLocalWeatherCode(_tmpLocalWeatherCode);
                    _item_1.setExpireTime(_tmpExpireTime);
                    _item_1.setPrecipitationProbability(_tmpPrecipitationProbability);
                    _item_1.setRainPrecipitation(_tmpRainPrecipitation);
                    _item_1.setSnowPrecipitation(_tmpSnowPrecipitation);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends every life_index row for each city_id key to the list already stored under that key.
     */
    private void __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(
            final LongSparseArray<ArrayList<LifeIndex>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // check if the size is too big, if so divide;
            LongSparseArray<ArrayList<LifeIndex>> _tmpInnerMap = new LongSparseArray<ArrayList<LifeIndex>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The lists are shared with _map, so rows added inside the recursive call are visible to
                // the caller without copying back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<LifeIndex>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshiplifeIndexAscomOplusWeatherServiceRoomEntitiesLifeIndex(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`life_id`,`name`,`desc`,`type`,`level`,`pos`,`icon`,`gray_icon`,`ad_host`,`ad_url`,`have_ad_data`,`ad_data`,`info`,`link`,`expire_time`,`env`,`expireSeconds` FROM `life_index` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCityId = 1;
            final int _cursorIndexOfLifeId = 2;
            final int _cursorIndexOfName = 3;
            final int _cursorIndexOfDesc = 4;
            final int _cursorIndexOfType = 5;
            final int _cursorIndexOfLevel = 6;
            final int _cursorIndexOfPos = 7;
            final int _cursorIndexOfIcon = 8;
            final int _cursorIndexOfGrayIcon = 9;
            final int _cursorIndexOfAdHost = 10;
            final int _cursorIndexOfAdUrl = 11;
            final int _cursorIndexOfHaveAdData = 12;
            final int _cursorIndexOfAdData = 13;
            final int _cursorIndexOfInfo = 14;
            final int _cursorIndexOfLink = 15;
            final int _cursorIndexOfExpireTime = 16;
            final int _cursorIndexOfEnv = 17;
            final int _cursorIndexOfExpireSeconds = 18;
            while(_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Keys mapped to null, and city_ids that were not requested, receive no rows.
                final ArrayList<LifeIndex> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final LifeIndex _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpCityId;
                    _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                    // life_id is read as a primitive int with no null check, unlike most of the columns that
                    // follow.
                    final int _tmpLifeId;
                    _tmpLifeId = _cursor.getInt(_cursorIndexOfLifeId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpDesc;
                    if (_cursor.isNull(_cursorIndexOfDesc)) {
                        _tmpDesc = null;
                    } else {
                        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                    }
                    final Integer _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                    }
                    final String _tmpLevel;
                    if (_cursor.isNull(_cursorIndexOfLevel)) {
                        _tmpLevel = null;
                    } else {
                        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                    }
                    final Integer _tmpPos;
                    if (_cursor.isNull(_cursorIndexOfPos)) {
                        _tmpPos = null;
                    } else {
                        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
                    }
                    final String _tmpIcon;
                    if (_cursor.isNull(_cursorIndexOfIcon)) {
                        _tmpIcon = null;
                    } else {
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                    }
                    final String _tmpGrayIcon;
                    if (_cursor.isNull(_cursorIndexOfGrayIcon)) {
                        _tmpGrayIcon = null;
                    } else {
                        _tmpGrayIcon = _cursor.getString(_cursorIndexOfGrayIcon);
                    }
                    final String _tmpAdHost;
                    if (_cursor.isNull(_cursorIndexOfAdHost)) {
                        _tmpAdHost = null;
                    } else {
                        _tmpAdHost = _cursor.getString(_cursorIndexOfAdHost);
                    }
                    final String _tmpAdUrl;
                    if (_cursor.isNull(_cursorIndexOfAdUrl)) {
                        _tmpAdUrl = null;
                    } else {
                        _tmpAdUrl = _cursor.getString(_cursorIndexOfAdUrl);
                    }
                    // have_ad_data is stored as an integer. Any non-zero value, such as 1, becomes true, and
                    // 0 becomes false.
                    final boolean _tmpHaveAdData;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfHaveAdData);
                    _tmpHaveAdData = _tmp != 0;
                    final String _tmpAdData;
                    if (_cursor.isNull(_cursorIndexOfAdData)) {
                        _tmpAdData = null;
                    } else {
                        _tmpAdData = _cursor.getString(_cursorIndexOfAdData);
                    }
                    final String _tmpInfo;
                    if (_cursor.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null;
                    } else {
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                    }
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    final long _tmpExpireTime;
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    // env, like life_id, is read as a primitive int with no null check.
                    final int _tmpEnv;
                    _tmpEnv = _cursor.getInt(_cursorIndexOfEnv);
                    // expireSeconds is kept as text, not as a number.
                    final String _tmpExpireSeconds;
                    if (_cursor.isNull(_cursorIndexOfExpireSeconds)) {
                        _tmpExpireSeconds = null;
                    } else {
                        _tmpExpireSeconds = _cursor.getString(_cursorIndexOfExpireSeconds);
                    }
                    _item_1 = new LifeIndex();
                    _item_1.setId(_tmpId);
                    _item_1.setCityId(_tmpCityId);
                    _item_1.setLifeId(_tmpLifeId);
                    _item_1.setName(_tmpName);
                    _item_1.setDesc(_tmpDesc);
                    _item_1.setType(_tmpType);
                    _item_1.setLevel(_tmpLevel);
                    _item_1.setPos(_tmpPos);
                    _item_1.setIcon(_tmpIcon);
                    _item_1.setGrayIcon(_tmpGrayIcon);
                    _item_1.setAdHost(_tmpAdHost);
                    _item_1.setAdUrl(_tmpAdUrl);
                    _item_1.setHaveAdData(_tmpHaveAdData);
                    _item_1.setAdData(_tmpAdData);
                    _item_1.setInfo(_tmpInfo);
                    _item_1.setLink(_tmpLink);
                    _item_1.setExpireTime(_tmpExpireTime);
                    _item_1.setEnv(_tmpEnv);
                    _item_1.setExpireSeconds(_tmpExpireSeconds);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Appends alert_summary rows to the list stored under each city id. The caller owns these lists
    // and must put one under every key beforehand. A key mapped to null gets no rows, and rows
    // already in a list are kept, so each call adds to a list rather than replacing it.
    private void __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(
            @NonNull final LongSparseArray<ArrayList<AlertSummary>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // A single IN list with more keys than SQLite accepts as bind parameters would fail, so larger
        // maps are cut into chunks and each chunk recurses. Example with a limit of 999: 2,100 keys
        // run as chunks of 999, 999 and 102.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<AlertSummary>> _tmpInnerMap = new LongSparseArray<ArrayList<AlertSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk holds the same list objects as the caller's map, so rows added by the
                // recursive call land in the caller's lists and nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is sent as soon as it reaches the limit, and a fresh map is started, so no
                // recursive call ever sees more keys than the limit.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<AlertSummary>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the size is an exact multiple of the limit, the counter
            // is 0 here and no empty chunk is sent.
            if (_tmpIndex > 0) {
                __fetchRelationshipalertSummaryAscomOplusWeatherServiceRoomEntitiesAlertSummary(_tmpInnerMap);
            }
            return;
        }
        // Reached only with 1 to the limit keys, so every key fits in one statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`description`,`text`,`source`,`level_value`,`local_language`,`location_key`,`alert_key`,`description_to_db`,`landDefenseId`,`expire_time`,`defense_guide_information`,`ad_link`,`event_weather_type`,`pub_time` FROM `alert_summary` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key. The bind loop below must supply exactly as many values.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The IN list is the only source of arguments in this statement.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The query runs without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            // Without a city_id column no row can be matched to a key, so the map is left as it was. The
            // finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                // A row whose city_id is NULL cannot belong to any key and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // The key is read as a long to match the map's keys, while the entity stores city_id as
                    // an int.
                    final ArrayList<AlertSummary> _tmpRelation = _map.get(_tmpKey);
                    // Keys whose list is null receive nothing. Rows for ids that were not requested cannot
                    // arrive, because the IN list holds only the map's keys.
                    if (_tmpRelation != null) {
                        final AlertSummary _item_1;
                        _item_1 = new AlertSummary();
                        final int _tmpId;
                        // The column positions below follow the order of the SELECT list. Reordering or adding
                        // columns in the query means shifting every index. Columns read without an isNull
                        // check go into primitive fields.
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        final String _tmpDescription;
                        if (_cursor.isNull(2)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(2);
                        }
                        _item_1.setDescription(_tmpDescription);
                        final String _tmpText;
                        if (_cursor.isNull(3)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(3);
                        }
                        _item_1.setText(_tmpText);
                        final String _tmpSource;
                        if (_cursor.isNull(4)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(4);
                        }
                        _item_1.setSource(_tmpSource);
                        final Integer _tmpLevelValue;
                        if (_cursor.isNull(5)) {
                            _tmpLevelValue = null;
                        } else {
                            _tmpLevelValue = _cursor.getInt(5);
                        }
                        _item_1.setLevelValue(_tmpLevelValue);
                        final String _tmpLocalLanguage;
                        if (_cursor.isNull(6)) {
                            _tmpLocalLanguage = null;
                        } else {
                            _tmpLocalLanguage = _cursor.getString(6);
                        }
                        _item_1.setLocalLanguage(_tmpLocalLanguage);
                        final String _tmpLocationKey;
                        if (_cursor.isNull(7)) {
                            _tmpLocationKey = null;
                        } else {
                            _tmpLocationKey = _cursor.getString(7);
                        }
                        _item_1.setLocationKey(_tmpLocationKey);
                        final String _tmpAlertKey;
                        if (_cursor.isNull(8)) {
                            _tmpAlertKey = null;
                        } else {
                            _tmpAlertKey = _cursor.getString(8);
                        }
                        _item_1.setAlertKey(_tmpAlertKey);
                        final String _tmpDescriptionToDB;
                        if (_cursor.isNull(9)) {
                            _tmpDescriptionToDB = null;
                        } else {
                            _tmpDescriptionToDB = _cursor.getString(9);
                        }
                        _item_1.setDescriptionToDB(_tmpDescriptionToDB);
                        final String _tmpLandDefenseId;
                        if (_cursor.isNull(10)) {
                            _tmpLandDefenseId = null;
                        } else {
                            _tmpLandDefenseId = _cursor.getString(10);
                        }
                        _item_1.setLandDefenseId(_tmpLandDefenseId);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(11);
                        _item_1.setExpireTime(_tmpExpireTime);
                        final String _tmpDefenseGuideInformation;
                        if (_cursor.isNull(12)) {
                            _tmpDefenseGuideInformation = null;
                        } else {
                            _tmpDefenseGuideInformation = _cursor.getString(12);
                        }
                        _item_1.setDefenseGuideInformation(_tmpDefenseGuideInformation);
                        final String _tmpAdLink;
                        if (_cursor.isNull(13)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(13);
                        }
                        _item_1.setAdLink(_tmpAdLink);
                        final String _tmpEventWeatherType;
                        if (_cursor.isNull(14)) {
                            _tmpEventWeatherType = null;
                        } else {
                            _tmpEventWeatherType = _cursor.getString(14);
                        }
                        _item_1.setEventWeatherType(_tmpEventWeatherType);
                        // pub_time is boxed, so a NULL column stays null instead of turning into a number.
                        final Long _tmpPubTime;
                        if (_cursor.isNull(15)) {
                            _tmpPubTime = null;
                        } else {
                            _tmpPubTime = _cursor.getLong(15);
                        }
                        _item_1.setPubTime(_tmpPubTime);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor on every exit, including the early return when city_id is missing.
            _cursor.close();
        }
    }

    // Stores the short_rain row for each city id as that key's value. Values are replaced, not
    // merged: when several rows share a city_id, the last one read wins. In the single-query path, a
    // key with no row keeps the value it already had.
    private void __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(
            @NonNull final LongSparseArray<ShortRain> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ShortRain> _tmpInnerMap = new LongSparseArray<ShortRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // _limit is fixed before the loop, and _map is written back to inside it. This works only
            // because the copy-back never adds keys.
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Chunk entries start as null. The recursive call replaces them with the rows it finds.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_tmpInnerMap);
                    // Copies the chunk's results back into the caller's map. All its keys are already
                    // present, so the size and key order of _map stay the same and the index loop stays
                    // valid. A key with no matching row is copied back as null.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ShortRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipshortRainAscomOplusWeatherServiceRoomEntitiesShortRain(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`desc_id`,`notice`,`icon`,`desc`,`expire_time`,`timestamp`,`descLink`,`ad_link` FROM `short_rain` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // containsKey is used instead of a null check because a requested key may still hold
                    // null at this point.
                    if (_map.containsKey(_tmpKey)) {
                        final ShortRain _item_1;
                        _item_1 = new ShortRain();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        // desc_id and icon are boxed, so NULL columns stay null.
                        final Integer _tmpDescId;
                        if (_cursor.isNull(2)) {
                            _tmpDescId = null;
                        } else {
                            _tmpDescId = _cursor.getInt(2);
                        }
                        _item_1.setDescId(_tmpDescId);
                        final String _tmpNotice;
                        if (_cursor.isNull(3)) {
                            _tmpNotice = null;
                        } else {
                            _tmpNotice = _cursor.getString(3);
                        }
                        _item_1.setNotice(_tmpNotice);
                        final Integer _tmpIcon;
                        if (_cursor.isNull(4)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getInt(4);
                        }
                        _item_1.setIcon(_tmpIcon);
                        final String _tmpDesc;
                        if (_cursor.isNull(5)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(5);
                        }
                        _item_1.setDesc(_tmpDesc);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(6);
                        _item_1.setExpireTime(_tmpExpireTime);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(7);
                        _item_1.setTimestamp(_tmpTimestamp);
                        final String _tmpDescLink;
                        if (_cursor.isNull(8)) {
                            _tmpDescLink = null;
                        } else {
                            _tmpDescLink = _cursor.getString(8);
                        }
                        _item_1.setDescLink(_tmpDescLink);
                        final String _tmpAdLink;
                        if (_cursor.isNull(9)) {
                            _tmpAdLink = null;
                        } else {
                            _tmpAdLink = _cursor.getString(9);
                        }
                        _item_1.setAdLink(_tmpAdLink);
                        // Overwrites any earlier row read for the same city_id.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Appends hotspot_carousel rows to the caller's list for each city id. Chunking, matching and
    // null handling follow the alert_summary loader.
    private void __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(
            @NonNull final LongSparseArray<ArrayList<HotspotCarousel>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<HotspotCarousel>> _tmpInnerMap = new LongSparseArray<ArrayList<HotspotCarousel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Shares the caller's lists, so the recursive call fills them directly.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<HotspotCarousel>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshiphotspotCarouselAscomOplusWeatherServiceRoomEntitiesHotspotCarousel(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`expire_time`,`insightHeadline`,`insightText`,`insightLink` FROM `hotspot_carousel` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // A key whose list is null receives no rows.
                    final ArrayList<HotspotCarousel> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final HotspotCarousel _item_1;
                        _item_1 = new HotspotCarousel();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(2);
                        _item_1.setExpireTime(_tmpExpireTime);
                        final String _tmpInsightHeadline;
                        if (_cursor.isNull(3)) {
                            _tmpInsightHeadline = null;
                        } else {
                            _tmpInsightHeadline = _cursor.getString(3);
                        }
                        _item_1.setInsightHeadline(_tmpInsightHeadline);
                        final String _tmpInsightText;
                        if (_cursor.isNull(4)) {
                            _tmpInsightText = null;
                        } else {
                            _tmpInsightText = _cursor.getString(4);
                        }
                        _item_1.setInsightText(_tmpInsightText);
                        final String _tmpInsightLink;
                        if (_cursor.isNull(5)) {
                            _tmpInsightLink = null;
                        } else {
                            _tmpInsightLink = _cursor.getString(5);
                        }
                        _item_1.setInsightLink(_tmpInsightLink);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Stores the weather_data_source row for each city id as that key's value. Chunking, copy-back
    // and last-row-wins follow the short_rain loader.
    private void __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(
            @NonNull final LongSparseArray<WeatherDataSource> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<WeatherDataSource> _tmpInnerMap = new LongSparseArray<WeatherDataSource>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // A null placeholder for each key, filled in by the recursive call.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_tmpInnerMap);
                    // Copy-back replaces values for existing keys only, so the indexes of _map do not move.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<WeatherDataSource>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipweatherDataSourceAscomOplusWeatherServiceRoomEntitiesWeatherDataSource(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`data_source` FROM `weather_data_source` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only requested keys receive a value, even if their current value is null.
                    if (_map.containsKey(_tmpKey)) {
                        final WeatherDataSource _item_1;
                        _item_1 = new WeatherDataSource();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        // data_source is boxed, so a NULL column stays null.
                        final Integer _tmpDataSource;
                        if (_cursor.isNull(2)) {
                            _tmpDataSource = null;
                        } else {
                            _tmpDataSource = _cursor.getInt(2);
                        }
                        _item_1.setDataSource(_tmpDataSource);
                        // A later row with the same city_id replaces this one.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Stores the information_weather row for each city id as that key's value. Chunking, copy-back
    // and last-row-wins follow the short_rain loader.
    private void __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(
            @NonNull final LongSparseArray<InformationWeather> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<InformationWeather> _tmpInnerMap = new LongSparseArray<InformationWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_tmpInnerMap);
                    // Copies loaded values back. A key without a row is written back as null.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<InformationWeather>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipinformationWeatherAscomOplusWeatherServiceRoomEntitiesInformationWeather(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`information_title`,`information_link` FROM `information_weather` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey)) {
                        final InformationWeather _item_1;
                        _item_1 = new InformationWeather();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        final String _tmpInformationTitle;
                        if (_cursor.isNull(2)) {
                            _tmpInformationTitle = null;
                        } else {
                            _tmpInformationTitle = _cursor.getString(2);
                        }
                        _item_1.setInformationTitle(_tmpInformationTitle);
                        final String _tmpInformationLink;
                        if (_cursor.isNull(3)) {
                            _tmpInformationLink = null;
                        } else {
                            _tmpInformationLink = _cursor.getString(3);
                        }
                        _item_1.setInformationLink(_tmpInformationLink);
                        // A later row with the same city_id replaces this one.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Appends operations_card rows to the caller's list for each city id. Chunking, matching and
    // null handling follow the alert_summary loader.
    private void __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(
            @NonNull final LongSparseArray<ArrayList<OperationsCard>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<OperationsCard>> _tmpInnerMap = new LongSparseArray<ArrayList<OperationsCard>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Shares the caller's lists, so nothing has to be copied back after the recursive call.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<OperationsCard>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipoperationsCardAscomOplusWeatherServiceRoomEntitiesOperationsCard(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`card_Id`,`card_name`,`card_type`,`first_level_copy_writer`,`second_level_copy_writer`,`card_link_type`,`operations_url`,`instant_app_link`,`deep_link`,`card_small_icon`,`card_big_icon`,`card_value`,`card_request_id`,`biz_platform_ad_pass_through` FROM `operations_card` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<OperationsCard> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final OperationsCard _item_1;
                        _item_1 = new OperationsCard();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        // card_Id, card_type, card_link_type and card_value are read without NULL checks into
                        // int fields.
                        final int _tmpCardId;
                        _tmpCardId = _cursor.getInt(2);
                        _item_1.setCardId(_tmpCardId);
                        final String _tmpCardName;
                        if (_cursor.isNull(3)) {
                            _tmpCardName = null;
                        } else {
                            _tmpCardName = _cursor.getString(3);
                        }
                        _item_1.setCardName(_tmpCardName);
                        final int _tmpCardType;
                        _tmpCardType = _cursor.getInt(4);
                        _item_1.setCardType(_tmpCardType);
                        // first_level_copy_writer fills the first-level title. Column names and setter names
                        // differ here, so the index, not the name, decides which value goes where.
                        final String _tmpFirstLevelTitle;
                        if (_cursor.isNull(5)) {
                            _tmpFirstLevelTitle = null;
                        } else {
                            _tmpFirstLevelTitle = _cursor.getString(5);
                        }
                        _item_1.setFirstLevelTitle(_tmpFirstLevelTitle);
                        final String _tmpSecondLevelTitle;
                        if (_cursor.isNull(6)) {
                            _tmpSecondLevelTitle = null;
                        } else {
                            _tmpSecondLevelTitle = _cursor.getString(6);
                        }
                        _item_1.setSecondLevelTitle(_tmpSecondLevelTitle);
                        final int _tmpCardLinkType;
                        _tmpCardLinkType = _cursor.getInt(7);
                        _item_1.setCardLinkType(_tmpCardLinkType);
                        final String _tmpOperationsUrl;
                        if (_cursor.isNull(8)) {
                            _tmpOperationsUrl = null;
                        } else {
                            _tmpOperationsUrl = _cursor.getString(8);
                        }
                        _item_1.setOperationsUrl(_tmpOperationsUrl);
                        final String _tmpInstantAppLink;
                        if (_cursor.isNull(9)) {
                            _tmpInstantAppLink = null;
                        } else {
                            _tmpInstantAppLink = _cursor.getString(9);
                        }
                        _item_1.setInstantAppLink(_tmpInstantAppLink);
                        final String _tmpDeepLink;
                        if (_cursor.isNull(10)) {
                            _tmpDeepLink = null;
                        } else {
                            _tmpDeepLink = _cursor.getString(10);
                        }
                        _item_1.setDeepLink(_tmpDeepLink);
                        final String _tmpCardSmallIcon;
                        if (_cursor.isNull(11)) {
                            _tmpCardSmallIcon = null;
                        } else {
                            _tmpCardSmallIcon = _cursor.getString(11);
                        }
                        _item_1.setCardSmallIcon(_tmpCardSmallIcon);
                        final String _tmpCardBigIcon;
                        if (_cursor.isNull(12)) {
                            _tmpCardBigIcon = null;
                        } else {
                            _tmpCardBigIcon = _cursor.getString(12);
                        }
                        _item_1.setCardBigIcon(_tmpCardBigIcon);
                        final int _tmpCardValue;
                        _tmpCardValue = _cursor.getInt(13);
                        _item_1.setCardValue(_tmpCardValue);
                        final String _tmpCardRequestId;
                        if (_cursor.isNull(14)) {
                            _tmpCardRequestId = null;
                        } else {
                            _tmpCardRequestId = _cursor.getString(14);
                        }
                        _item_1.setCardRequestId(_tmpCardRequestId);
                        final String _tmpBizPlatformAdPassthrough;
                        if (_cursor.isNull(15)) {
                            _tmpBizPlatformAdPassthrough = null;
                        } else {
                            _tmpBizPlatformAdPassthrough = _cursor.getString(15);
                        }
                        _item_1.setBizPlatformAdPassthrough(_tmpBizPlatformAdPassthrough);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Stores the minutely_rain row for each city id as that key's value. Chunking, copy-back and
    // last-row-wins follow the short_rain loader.
    private void __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(
            @NonNull final LongSparseArray<MinutelyRain> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<MinutelyRain> _tmpInnerMap = new LongSparseArray<MinutelyRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_tmpInnerMap);
                    // Copy-back replaces values for existing keys only, so the indexes of _map do not move.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<MinutelyRain>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipminutelyRainAscomOplusWeatherServiceRoomEntitiesMinutelyRain(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`forecast_time_seconds`,`expire_time`,`timestamp`,`descId`,`spatial_type`,`weather_code`,`weather_desc`,`percents` FROM `minutely_rain` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    if (_map.containsKey(_tmpKey)) {
                        final MinutelyRain _item_1;
                        _item_1 = new MinutelyRain();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        // Columns 2 to 7 are read without NULL checks into primitive fields. Only weather_desc
                        // and percents keep a NULL as null.
                        final long _tmpForecastTimeSeconds;
                        _tmpForecastTimeSeconds = _cursor.getLong(2);
                        _item_1.setForecastTimeSeconds(_tmpForecastTimeSeconds);
                        final long _tmpExpireTime;
                        _tmpExpireTime = _cursor.getLong(3);
                        _item_1.setExpireTime(_tmpExpireTime);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(4);
                        _item_1.setTimestamp(_tmpTimestamp);
                        final int _tmpDescId;
                        _tmpDescId = _cursor.getInt(5);
                        _item_1.setDescId(_tmpDescId);
                        final int _tmpSpatialType;
                        _tmpSpatialType = _cursor.getInt(6);
                        _item_1.setSpatialType(_tmpSpatialType);
                        final int _tmpWeatherCode;
                        _tmpWeatherCode = _cursor.getInt(7);
                        _item_1.setWeatherCode(_tmpWeatherCode);
                        final String _tmpWeatherDesc;
                        if (_cursor.isNull(8)) {
                            _tmpWeatherDesc = null;
                        } else {
                            _tmpWeatherDesc = _cursor.getString(8);
                        }
                        _item_1.setWeatherDesc(_tmpWeatherDesc);
                        final String _tmpPercents;
                        if (_cursor.isNull(9)) {
                            _tmpPercents = null;
                        } else {
                            _tmpPercents = _cursor.getString(9);
                        }
                        _item_1.setPercents(_tmpPercents);
                        // A later row with the same city_id replaces this one.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Appends weather_tips rows to the caller's list for each city id. Chunking, matching and null
    // handling follow the alert_summary loader.
    private void __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(
            @NonNull final LongSparseArray<ArrayList<WeatherTipsBean>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<WeatherTipsBean>> _tmpInnerMap = new LongSparseArray<ArrayList<WeatherTipsBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Shares the caller's lists, so rows reach them without a copy-back.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<WeatherTipsBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipweatherTipsAscomOplusWeatherServiceRoomEntitiesWeatherTipsBean(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `_id`,`city_id`,`type`,`timestamp`,`title`,`desc`,`detailLink`,`priority` FROM `weather_tips` WHERE `city_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "city_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<WeatherTipsBean> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final WeatherTipsBean _item_1;
                        _item_1 = new WeatherTipsBean();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(0);
                        _item_1.setId(_tmpId);
                        final int _tmpCityId;
                        _tmpCityId = _cursor.getInt(1);
                        _item_1.setCityId(_tmpCityId);
                        final String _tmpType;
                        if (_cursor.isNull(2)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(2);
                        }
                        _item_1.setType(_tmpType);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(3);
                        _item_1.setTimestamp(_tmpTimestamp);
                        final String _tmpTitle;
                        if (_cursor.isNull(4)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(4);
                        }
                        _item_1.setTitle(_tmpTitle);
                        final String _tmpDesc;
                        if (_cursor.isNull(5)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(5);
                        }
                        _item_1.setDesc(_tmpDesc);
                        final String _tmpDetailLink;
                        if (_cursor.isNull(6)) {
                            _tmpDetailLink = null;
                        } else {
                            _tmpDetailLink = _cursor.getString(6);
                        }
                        _item_1.setDetailLink(_tmpDetailLink);
                        // priority is read as a long without a NULL check.
                        final long _tmpPriority;
                        _tmpPriority = _cursor.getLong(7);
                        _item_1.setPriority(_tmpPriority);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Throws any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged. The RuntimeException
        // return type is never produced. It lets a caller write throw rethrow$(e), so that statement
        // ends the path for return and assignment checks.
        throw (T) thrown;
    }
}
