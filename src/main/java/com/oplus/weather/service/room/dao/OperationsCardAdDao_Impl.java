/*
 * Implements OperationsCardAdDao on Room for the operations_card_ad table, which holds a city
 * code, an ad uid string and a refresh time per row. Writes run inside a transaction opened and
 * closed around each call. Reads build a RoomSQLiteQuery, run it through DBUtil and turn rows into
 * entities with readRow. The insert adapter and the delete statement are built once in the
 * constructor and reused, and the delete statement is acquired and released on each call. Every
 * method first asserts that no suspending transaction is in progress.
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

import com.oplus.weather.service.room.entities.OperationsCardAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OperationsCardAdDao_Impl implements OperationsCardAdDao {
    private final RoomDatabase __db;

    /**
     * Binds the three columns in the order of the INSERT placeholders; OR REPLACE makes a row that
     * clashes on a unique key be overwritten instead of failing.
     */
    private final EntityInsertionAdapter<OperationsCardAd> __insertionAdapterOfOperationsCardAd;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public OperationsCardAdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOperationsCardAd = new EntityInsertionAdapter<OperationsCardAd>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `operations_card_ad` (`city_code`,`ad_uids`,`refresh_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OperationsCardAd value) {
                if (value.getCityCode() == null) {
                    // A null city code or uid string is bound as SQL NULL, because bindString does
                    // not accept null.
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCityCode());
                }
                if (value.getAdUids() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdUids());
                }
                // The refresh time is a primitive long, so it is bound directly with no null
                // branch.
                stmt.bindLong(3, value.getRefreshTime());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM operations_card_ad";
                return _query;
            }
        };
    }

    @Override
    public long insert(final OperationsCardAd operationsCardAd) {
        // Room throws here if a suspending transaction is active, since this blocking call would
        // not take part in it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id. Under REPLACE a clashing row is deleted and inserted
            // again, so its id can change.
            final long _result = __insertionAdapterOfOperationsCardAd.insertAndReturnId(operationsCardAd);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // in the insert rolls it back.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is released only after the transaction ends, so the next
            // deleteAll can reuse it.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public OperationsCardAd queryByCityCode(final String cityCode) {
        final String _sql = "SELECT * FROM operations_card_ad WHERE city_code = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null city code is bound as NULL. Because "= NULL" never matches in SQL, the query then
        // finds no row and the method returns null.
        if (cityCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cityCode);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final OperationsCardAd _result;
            // Only the first matching row is read; any further rows with the same code are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = readRow(_cursor);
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
    public List<OperationsCardAd> queryAll() {
        final String _sql = "select * from operations_card_ad";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final List<OperationsCardAd> _result = new ArrayList<OperationsCardAd>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static OperationsCardAd readRow(Cursor _cursor) {
        // Column indexes are looked up by name on every row read, and a missing column throws.
        final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
        final int _cursorIndexOfAdUids = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_uids");
        final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
        final OperationsCardAd _item = new OperationsCardAd();
        _item.setCityCode(_cursor.isNull(_cursorIndexOfCityCode) ? null : _cursor.getString(_cursorIndexOfCityCode));
        _item.setAdUids(_cursor.isNull(_cursorIndexOfAdUids) ? null : _cursor.getString(_cursorIndexOfAdUids));
        _item.setRefreshTime(_cursor.getLong(_cursorIndexOfRefreshTime));
        return _item;
    }

    /**
     * No type converters are needed: the columns map to two strings and a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
