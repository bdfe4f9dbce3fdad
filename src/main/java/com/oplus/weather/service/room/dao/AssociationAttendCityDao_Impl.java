package com.oplus.weather.service.room.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.oplus.weather.service.room.entities.AssociationAttendCity;
import java.util.List;

/**
 * Room DAO for the attend_city table. Every write runs in its own transaction, and the bind index
 * order must match the column order in each SQL string exactly.
 */
public final class AssociationAttendCityDao_Impl implements AssociationAttendCityDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfAssociationAttendCity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAssociationAttendCity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAssociationAttendCity;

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
    public void insert(List<AssociationAttendCity> items) {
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

    public int delete(List<AssociationAttendCity> items) {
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

    public int update(List<AssociationAttendCity> items) {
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

}
