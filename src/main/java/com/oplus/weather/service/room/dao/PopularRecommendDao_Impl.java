/*
 * Keeps one `popular_recommend` row per saved recommendation (city code, ad uid, refresh time) and
 * reads those rows back as `PopularRecommend` objects. The constructor prepares an insert adapter
 * and a shared delete-all statement on the given database. `insert` and `deleteAll` each run
 * inside their own transaction and commit only when the statement finishes. The two queries run
 * outside an explicit transaction and copy each cursor row into a new entity field by field. Every
 * method first checks that it is not being called from inside a suspending transaction.
 */
package com.oplus.weather.service.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.PopularRecommend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PopularRecommendDao_Impl implements PopularRecommendDao {
    /**
     * Database that every statement runs against; it also opens and closes the transactions in the
     * write methods.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter built once and reused; with OR REPLACE, a row that clashes on a unique or
     * primary key replaces the stored row instead of failing.
     */
    private final EntityInsertionAdapter<PopularRecommend> __insertionAdapterOfPopularRecommend;

    /**
     * One compiled delete statement shared across calls; each use must pair `acquire` with
     * `release`.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PopularRecommendDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopularRecommend = new EntityInsertionAdapter<PopularRecommend>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indexes: 1 is city code, 2 is ad uid, 3 is
                // refresh time.
                return "INSERT OR REPLACE INTO `popular_recommend` (`city_code`,`ad_uid`,`refresh_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PopularRecommend value) {
                // A null city code is bound as SQL NULL rather than passed to `bindString`.
                if (value.getCityCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCityCode());
                }
                if (value.getAduid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAduid());
                }
                // Refresh time is a primitive long, so it is always bound and needs no null check.
                stmt.bindLong(3, value.getRefreshTime());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM popular_recommend";
                return _query;
            }
        };
    }

    @Override
    public long insert(final PopularRecommend recommend) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Yields the row id of the written row, and the caller receives it only after the
            // commit below.
            final long _result = __insertionAdapterOfPopularRecommend.insertAndReturnId(recommend);
            // If this is skipped because the insert threw, `endTransaction` rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the finally block after it ends, so
        // later calls can reuse the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public PopularRecommend queryByCityCode(final String cityCode) {
        final String _sql = "SELECT * FROM popular_recommend WHERE city_code = ?";
        // Takes a pooled query with one argument slot; `release` in the finally block returns it
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and `city_code = NULL` is never true in SQL, so a null city
        // code always returns null.
        if (cityCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityCode);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is used directly (not copied) and takes no cancellation signal, so it must be
        // closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws here.
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
            final int _cursorIndexOfAduid = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_uid");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            final PopularRecommend _result;
            // Only the first matching row is read and any others are ignored; no match gives null.
            if (_cursor.moveToFirst()) {
                _result = new PopularRecommend();
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _result.setCityCode(_tmpCityCode);
                final String _tmpAduid;
                if (_cursor.isNull(_cursorIndexOfAduid)) {
                    _tmpAduid = null;
                } else {
                    _tmpAduid = _cursor.getString(_cursorIndexOfAduid);
                }
                _result.setAduid(_tmpAduid);
                final long _tmpRefreshTime;
                _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
                _result.setRefreshTime(_tmpRefreshTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PopularRecommend> queryAll() {
        final String _sql = "select * from popular_recommend";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
            final int _cursorIndexOfAduid = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_uid");
            final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
            // The list is sized to the row count up front; an empty table returns an empty list,
            // never null.
            final List<PopularRecommend> _result = new ArrayList<PopularRecommend>(_cursor.getCount());
            // The cursor starts before the first row, so the first `moveToNext` lands on row one.
            while(_cursor.moveToNext()) {
                final PopularRecommend _item;
                _item = new PopularRecommend();
                final String _tmpCityCode;
                if (_cursor.isNull(_cursorIndexOfCityCode)) {
                    _tmpCityCode = null;
                } else {
                    _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
                }
                _item.setCityCode(_tmpCityCode);
                final String _tmpAduid;
                if (_cursor.isNull(_cursorIndexOfAduid)) {
                    _tmpAduid = null;
                } else {
                    _tmpAduid = _cursor.getString(_cursorIndexOfAduid);
                }
                _item.setAduid(_tmpAduid);
                final long _tmpRefreshTime;
                _tmpRefreshTime = _cursor.getLong(_cursorIndexOfRefreshTime);
                _item.setRefreshTime(_tmpRefreshTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps to a String or a long, so no type converters
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
