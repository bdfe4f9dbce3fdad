/*
 * Writes and reads advertisement notice rows in the notices_ad table of a Room database. The
 * constructor prepares one insert-or-replace adapter and one reusable delete-all statement on the
 * shared database, and both write methods run inside a transaction on it. The two readers build a
 * fresh query, map columns by name into new NoticesAd objects, and close the cursor and release
 * the query in finally. Each row holds a city code, an ad uid string and a refresh time, with the
 * two strings stored as NULL when absent.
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

import com.oplus.weather.service.room.entities.NoticesAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NoticesAdDao_Impl implements NoticesAdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoticesAd> __insertionAdapterOfNoticesAd;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NoticesAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoticesAd = new EntityInsertionAdapter<NoticesAd>(__db) {
      @Override
      public String createQuery() {
        // Every value is bound as given, with no nullif on any column. OR REPLACE overwrites any
        // existing row that clashes on a unique constraint instead of failing the insert.
        return "INSERT OR REPLACE INTO `notices_ad` (`city_code`,`ad_uids`,`refresh_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoticesAd value) {
        // Null strings go through bindNull because bindString does not take a null value.
        if (value.getCityCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCityCode());
        }
        if (value.getAdUids() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdUids());
        }
        stmt.bindLong(3, value.getRefreshTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notices_ad";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NoticesAd ad) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the write. An exception skips
      // setTransactionSuccessful, so endTransaction rolls the insert back.
      long _result = __insertionAdapterOfNoticesAd.insertAndReturnId(ad);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so the shared
    // statement is handed back even when the delete throws.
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
  public NoticesAd queryByCityCode(final String cityCode) {
    final String _sql = "SELECT * FROM notices_ad WHERE city_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cityCode is bound as NULL. Because city_code = NULL is never true in SQL, that call
    // finds no row and returns null.
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfAdUids = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_uids");
      final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
      final NoticesAd _result;
      // Only the first matching row is mapped, and no match yields null. refresh_time is read
      // straight into a long, while the two string columns are checked for NULL first.
      if(_cursor.moveToFirst()) {
        _result = new NoticesAd();
        final String _tmpCityCode;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCityCode = null;
        } else {
          _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        }
        _result.setCityCode(_tmpCityCode);
        final String _tmpAdUids;
        if (_cursor.isNull(_cursorIndexOfAdUids)) {
          _tmpAdUids = null;
        } else {
          _tmpAdUids = _cursor.getString(_cursorIndexOfAdUids);
        }
        _result.setAdUids(_tmpAdUids);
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
  public List<NoticesAd> queryAll() {
    // The read runs without its own transaction. An empty table yields an empty list, and each row
    // becomes a new NoticesAd.
    final String _sql = "select * from notices_ad";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfAdUids = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_uids");
      final int _cursorIndexOfRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time");
      final List<NoticesAd> _result = new ArrayList<NoticesAd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoticesAd _item;
        _item = new NoticesAd();
        final String _tmpCityCode;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCityCode = null;
        } else {
          _tmpCityCode = _cursor.getString(_cursorIndexOfCityCode);
        }
        _item.setCityCode(_tmpCityCode);
        final String _tmpAdUids;
        if (_cursor.isNull(_cursorIndexOfAdUids)) {
          _tmpAdUids = null;
        } else {
          _tmpAdUids = _cursor.getString(_cursorIndexOfAdUids);
        }
        _item.setAdUids(_tmpAdUids);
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
   * The list is empty because every field binds directly as a string or a long, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
