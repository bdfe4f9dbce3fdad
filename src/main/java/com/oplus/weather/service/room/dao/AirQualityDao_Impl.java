/*
 * Stores and reads AirQuality records in the air_quality table through Room. The constructor
 * builds the insert, delete and update adapters and two shared delete statements once, all bound
 * to the same RoomDatabase. Each write method wraps a single adapter or statement call in a
 * transaction. Each read method binds its arguments, runs a query and copies every cursor row into
 * a new AirQuality. The _id, city_id and expire_time columns map to primitives, and the remaining
 * columns map to nullable Integer or String values in both directions.
 */
package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.AirQuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements AirQualityDao over one RoomDatabase. It reuses the adapters and shared statements
 * created in the constructor instead of compiling SQL on every call.
 */
public final class AirQualityDao_Impl extends AirQualityDao {
    /**
     * Every read and write in this class goes through this database, and each write opens and ends
     * its transaction on it.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole AirQuality rows with INSERT OR REPLACE, binding the fourteen columns in the
     * order listed in its SQL.
     */
    private final EntityInsertionAdapter<AirQuality> __insertionAdapterOfAirQuality;
    /**
     * Deletes rows matched on _id alone, so every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<AirQuality> __deletionAdapterOfAirQuality;
    /**
     * Rewrites all fourteen columns of the row whose _id matches the entity's current id.
     */
    private final EntityDeletionOrUpdateAdapter<AirQuality> __updateAdapterOfAirQuality;
    /**
     * Shared statements hand out one cached compiled statement, so every acquire() below is paired
     * with a release() in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Reused for every deleteByCityId call, so the city id must be bound again on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

    /**
     * Builds every adapter and statement once, against the given database. The SQL itself is
     * compiled lazily by Room when a statement is first used.
     */
    public AirQualityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAirQuality = new EntityInsertionAdapter<AirQuality>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in _id when the bound id is 0, and any other id is
                // stored as given. For example, id 0 goes in as NULL while id 7 goes in as 7. With
                // OR REPLACE, a conflicting insert replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `air_quality` (`_id`,`city_id`,`index`,`index_level`,`pm25`,`pm10`,`o3`,`co`,`no`,`no2`,`so`,`lead`,`expire_time`,`ad_Link`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AirQuality value) {
                // Positions 1 to 14 follow the column list in createQuery exactly, so a change to
                // that list must reorder these binds the same way.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCityId());
                // Each nullable field is checked before binding, because passing a null Integer to
                // bindLong would throw a NullPointerException on unboxing. A null field is stored
                // as SQL NULL instead.
                if (value.getIndex() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getIndex());
                }
                if (value.getIndexLevel() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIndexLevel());
                }
                if (value.getPm25() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getPm25());
                }
                if (value.getPm10() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getPm10());
                }
                if (value.getO3() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getO3());
                }
                if (value.getCo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCo());
                }
                if (value.getNo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getNo());
                }
                if (value.getNo2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getNo2());
                }
                if (value.getSo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getSo());
                }
                if (value.getLead() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getLead());
                }
                // expire_time is bound from a primitive long, so it is never stored as NULL by
                // this adapter.
                stmt.bindLong(13, value.getExpireTime());
                // The ad link is the second text column, after index_level. It is bound with
                // bindString or left NULL.
                if (value.getAirQualityAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAirQualityAdLink());
                }
            }
        };
        this.__deletionAdapterOfAirQuality = new EntityDeletionOrUpdateAdapter<AirQuality>(__db) {
            @Override
            public String createQuery() {
                // Only the _id is used to match, so an entity whose id has no row deletes nothing
                // and raises no error.
                return "DELETE FROM `air_quality` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AirQuality value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfAirQuality = new EntityDeletionOrUpdateAdapter<AirQuality>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation fails the statement and throws. Inside
                // update(), that exception skips setTransactionSuccessful, so the whole batch is
                // rolled back.
                return "UPDATE OR ABORT `air_quality` SET `_id` = ?,`city_id` = ?,`index` = ?,`index_level` = ?,`pm25` = ?,`pm10` = ?,`o3` = ?,`co` = ?,`no` = ?,`no2` = ?,`so` = ?,`lead` = ?,`expire_time` = ?,`ad_Link` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AirQuality value) {
                // Binds the same fourteen values in the same order as the insert adapter. The
                // fifteenth placeholder carries the id again for the WHERE clause.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCityId());
                if (value.getIndex() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getIndex());
                }
                if (value.getIndexLevel() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIndexLevel());
                }
                if (value.getPm25() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getPm25());
                }
                if (value.getPm10() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getPm10());
                }
                if (value.getO3() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getO3());
                }
                if (value.getCo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCo());
                }
                if (value.getNo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getNo());
                }
                if (value.getNo2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getNo2());
                }
                if (value.getSo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getSo());
                }
                if (value.getLead() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getLead());
                }
                stmt.bindLong(13, value.getExpireTime());
                if (value.getAirQualityAdLink() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAirQualityAdLink());
                }
                // The row is found by the entity's own id, so SET `_id` rewrites the key with the
                // value it already has. An entity with an unknown id updates no row.
                stmt.bindLong(15, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the whole table with no arguments, so nothing is bound before this
                // statement runs.
                final String _query = "DELETE FROM air_quality";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder takes the city id, and every row with that city_id is
                // removed, not just the first.
                final String _query = "DELETE  FROM air_quality WHERE city_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AirQuality... entity) {
        // Throws if called inside a suspending Room transaction, which would otherwise block that
        // transaction's thread.
        __db.assertNotSuspendingTransaction();
        // All the given entities are written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call.
        __db.beginTransaction();
        try {
            // An empty varargs array inserts nothing and still commits an empty transaction.
            __insertionAdapterOfAirQuality.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<AirQuality> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same behaviour as the varargs form, but it iterates over the list in order.
            __insertionAdapterOfAirQuality.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AirQuality... entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the DELETE once per entity. handleMultiple returns the affected-row count,
            // which is discarded here.
            __deletionAdapterOfAirQuality.handleMultiple(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<AirQuality> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as the varargs delete. A row that is missing contributes zero and is not an
            // error.
            __deletionAdapterOfAirQuality.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AirQuality... entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once per entity inside the transaction. The affected-row count is
            // discarded, so callers cannot tell if an id matched.
            __updateAdapterOfAirQuality.handleMultiple(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<AirQuality> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure partway through the list rolls back the updates that already ran in this
            // call.
            __updateAdapterOfAirQuality.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it is never returned to the pool while still running.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows is ignored, and an already empty table gives no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteByCityId(final int cityId) {
        __db.assertNotSuspendingTransaction();
        // The acquired statement may be the cached instance used by an earlier call, which is why
        // the bind below runs on every invocation.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        __db.beginTransaction();
        try {
            // Returns the number of rows removed. For example, two stored rows for city 5 give 2,
            // and a city with no rows gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws.
            __preparedStmtOfDeleteByCityId.release(_stmt);
        }
    }

    @Override
    public List<AirQuality> queryAll() {
        final String _sql = "select * from air_quality";
        // RoomSQLiteQuery.acquire takes the query from Room's pool, sized for zero arguments, and
        // release() below returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here instead of reading
            // wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCityID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfAIRQUALITYINDEX = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfAIRQUALITYINDEXLEVEL = CursorUtil.getColumnIndexOrThrow(_cursor, "index_level");
            final int _cursorIndexOfPM25 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm25");
            final int _cursorIndexOfPM10 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm10");
            final int _cursorIndexOfO3 = CursorUtil.getColumnIndexOrThrow(_cursor, "o3");
            final int _cursorIndexOfCO = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
            final int _cursorIndexOfNO = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
            final int _cursorIndexOfNO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "no2");
            final int _cursorIndexOfSO = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
            final int _cursorIndexOfLEAD = CursorUtil.getColumnIndexOrThrow(_cursor, "lead");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfAirQualityAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_Link");
            // The list is presized from the cursor's row count, and an empty table returns an
            // empty list, never null.
            final List<AirQuality> _result = new ArrayList<AirQuality>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AirQuality _item;
                _item = new AirQuality();
                final int _tmpId;
                // _id and city_id are read without a null check because the entity holds them as
                // primitive ints.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityID);
                _item.setCityId(_tmpCityId);
                final Integer _tmpIndex;
                // isNull is checked first because getInt on a NULL column returns 0. That would
                // make a missing value look like a real zero.
                if (_cursor.isNull(_cursorIndexOfAIRQUALITYINDEX)) {
                    _tmpIndex = null;
                } else {
                    _tmpIndex = _cursor.getInt(_cursorIndexOfAIRQUALITYINDEX);
                }
                _item.setIndex(_tmpIndex);
                final String _tmpIndexLevel;
                if (_cursor.isNull(_cursorIndexOfAIRQUALITYINDEXLEVEL)) {
                    _tmpIndexLevel = null;
                } else {
                    _tmpIndexLevel = _cursor.getString(_cursorIndexOfAIRQUALITYINDEXLEVEL);
                }
                _item.setIndexLevel(_tmpIndexLevel);
                final Integer _tmpPm25;
                if (_cursor.isNull(_cursorIndexOfPM25)) {
                    _tmpPm25 = null;
                } else {
                    _tmpPm25 = _cursor.getInt(_cursorIndexOfPM25);
                }
                _item.setPm25(_tmpPm25);
                final Integer _tmpPm10;
                if (_cursor.isNull(_cursorIndexOfPM10)) {
                    _tmpPm10 = null;
                } else {
                    _tmpPm10 = _cursor.getInt(_cursorIndexOfPM10);
                }
                _item.setPm10(_tmpPm10);
                final Integer _tmpO3;
                if (_cursor.isNull(_cursorIndexOfO3)) {
                    _tmpO3 = null;
                } else {
                    _tmpO3 = _cursor.getInt(_cursorIndexOfO3);
                }
                _item.setO3(_tmpO3);
                final Integer _tmpCo;
                if (_cursor.isNull(_cursorIndexOfCO)) {
                    _tmpCo = null;
                } else {
                    _tmpCo = _cursor.getInt(_cursorIndexOfCO);
                }
                _item.setCo(_tmpCo);
                final Integer _tmpNo;
                if (_cursor.isNull(_cursorIndexOfNO)) {
                    _tmpNo = null;
                } else {
                    _tmpNo = _cursor.getInt(_cursorIndexOfNO);
                }
                _item.setNo(_tmpNo);
                final Integer _tmpNo2;
                if (_cursor.isNull(_cursorIndexOfNO2)) {
                    _tmpNo2 = null;
                } else {
                    _tmpNo2 = _cursor.getInt(_cursorIndexOfNO2);
                }
                _item.setNo2(_tmpNo2);
                final Integer _tmpSo;
                if (_cursor.isNull(_cursorIndexOfSO)) {
                    _tmpSo = null;
                } else {
                    _tmpSo = _cursor.getInt(_cursorIndexOfSO);
                }
                _item.setSo(_tmpSo);
                final Integer _tmpLead;
                if (_cursor.isNull(_cursorIndexOfLEAD)) {
                    _tmpLead = null;
                } else {
                    _tmpLead = _cursor.getInt(_cursorIndexOfLEAD);
                }
                _item.setLead(_tmpLead);
                final long _tmpExpireTime;
                // expire_time is read as a primitive long with no null check, matching how the
                // insert and update adapters bind it.
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.setExpireTime(_tmpExpireTime);
                final String _tmpAirQualityAdLink;
                if (_cursor.isNull(_cursorIndexOfAirQualityAdLink)) {
                    _tmpAirQualityAdLink = null;
                } else {
                    // index_level and ad_Link are the only text columns, read with getString and
                    // kept null when the column is NULL.
                    _tmpAirQualityAdLink = _cursor.getString(_cursorIndexOfAirQualityAdLink);
                }
                _item.setAirQualityAdLink(_tmpAirQualityAdLink);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AirQuality queryByCityId(final int cityId) {
        final String _sql = "SELECT * FROM air_quality WHERE city_id = ?";
        // The pooled query is acquired with room for one argument, and that argument is bound just
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cityId);
        // The assertion comes after binding but before any query runs, so a call inside a
        // suspending transaction fails without touching the database.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCityID = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfAIRQUALITYINDEX = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfAIRQUALITYINDEXLEVEL = CursorUtil.getColumnIndexOrThrow(_cursor, "index_level");
            final int _cursorIndexOfPM25 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm25");
            final int _cursorIndexOfPM10 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm10");
            final int _cursorIndexOfO3 = CursorUtil.getColumnIndexOrThrow(_cursor, "o3");
            final int _cursorIndexOfCO = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
            final int _cursorIndexOfNO = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
            final int _cursorIndexOfNO2 = CursorUtil.getColumnIndexOrThrow(_cursor, "no2");
            final int _cursorIndexOfSO = CursorUtil.getColumnIndexOrThrow(_cursor, "so");
            final int _cursorIndexOfLEAD = CursorUtil.getColumnIndexOrThrow(_cursor, "lead");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfAirQualityAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_Link");
            final AirQuality _result;
            // Only the first matching row is mapped. If several rows share the city id, the others
            // are ignored, and with no ORDER BY the SQL does not fix which row comes first.
            if (_cursor.moveToFirst()) {
                _result = new AirQuality();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpCityId;
                _tmpCityId = _cursor.getInt(_cursorIndexOfCityID);
                // Each column is copied into the new entity with the same null handling as
                // queryAll, so both readers return identical objects for the same row.
                _result.setCityId(_tmpCityId);
                final Integer _tmpIndex;
                if (_cursor.isNull(_cursorIndexOfAIRQUALITYINDEX)) {
                    _tmpIndex = null;
                } else {
                    _tmpIndex = _cursor.getInt(_cursorIndexOfAIRQUALITYINDEX);
                }
                _result.setIndex(_tmpIndex);
                final String _tmpIndexLevel;
                if (_cursor.isNull(_cursorIndexOfAIRQUALITYINDEXLEVEL)) {
                    _tmpIndexLevel = null;
                } else {
                    _tmpIndexLevel = _cursor.getString(_cursorIndexOfAIRQUALITYINDEXLEVEL);
                }
                _result.setIndexLevel(_tmpIndexLevel);
                final Integer _tmpPm25;
                if (_cursor.isNull(_cursorIndexOfPM25)) {
                    _tmpPm25 = null;
                } else {
                    _tmpPm25 = _cursor.getInt(_cursorIndexOfPM25);
                }
                _result.setPm25(_tmpPm25);
                final Integer _tmpPm10;
                if (_cursor.isNull(_cursorIndexOfPM10)) {
                    _tmpPm10 = null;
                } else {
                    _tmpPm10 = _cursor.getInt(_cursorIndexOfPM10);
                }
                _result.setPm10(_tmpPm10);
                final Integer _tmpO3;
                if (_cursor.isNull(_cursorIndexOfO3)) {
                    _tmpO3 = null;
                } else {
                    _tmpO3 = _cursor.getInt(_cursorIndexOfO3);
                }
                _result.setO3(_tmpO3);
                final Integer _tmpCo;
                if (_cursor.isNull(_cursorIndexOfCO)) {
                    _tmpCo = null;
                } else {
                    _tmpCo = _cursor.getInt(_cursorIndexOfCO);
                }
                _result.setCo(_tmpCo);
                final Integer _tmpNo;
                if (_cursor.isNull(_cursorIndexOfNO)) {
                    _tmpNo = null;
                } else {
                    _tmpNo = _cursor.getInt(_cursorIndexOfNO);
                }
                _result.setNo(_tmpNo);
                final Integer _tmpNo2;
                if (_cursor.isNull(_cursorIndexOfNO2)) {
                    _tmpNo2 = null;
                } else {
                    _tmpNo2 = _cursor.getInt(_cursorIndexOfNO2);
                }
                _result.setNo2(_tmpNo2);
                final Integer _tmpSo;
                if (_cursor.isNull(_cursorIndexOfSO)) {
                    _tmpSo = null;
                } else {
                    _tmpSo = _cursor.getInt(_cursorIndexOfSO);
                }
                _result.setSo(_tmpSo);
                final Integer _tmpLead;
                if (_cursor.isNull(_cursorIndexOfLEAD)) {
                    _tmpLead = null;
                } else {
                    _tmpLead = _cursor.getInt(_cursorIndexOfLEAD);
                }
                _result.setLead(_tmpLead);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _result.setExpireTime(_tmpExpireTime);
                final String _tmpAirQualityAdLink;
                if (_cursor.isNull(_cursorIndexOfAirQualityAdLink)) {
                    _tmpAirQualityAdLink = null;
                } else {
                    _tmpAirQualityAdLink = _cursor.getString(_cursorIndexOfAirQualityAdLink);
                }
                _result.setAirQualityAdLink(_tmpAirQualityAdLink);
            } else {
                // Returns null when no row has the given city id. Callers must check for null
                // before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to an int, long, Integer or String,
     * so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
