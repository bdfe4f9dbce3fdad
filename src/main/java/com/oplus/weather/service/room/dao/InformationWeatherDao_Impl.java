/*
 * Reads and writes rows of the `information_weather` table for the abstract InformationWeatherDao,
 * using a Room database passed in at construction. Whole-entity insert, update and delete go
 * through adapters built once in the constructor. Bulk deletes reuse shared prepared statements
 * that are acquired before and released after each call. Every write runs inside a transaction
 * that commits only if setTransactionSuccessful is reached before endTransaction. Each query maps
 * cursor rows into new InformationWeather objects, and every public method except
 * getRequiredConverters first asserts that no suspending transaction is active.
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

import com.oplus.weather.service.room.entities.InformationWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class InformationWeatherDao_Impl extends InformationWeatherDao {
  /**
   * Database that owns every adapter and shared statement below and supplies the begin, commit and
   * end transaction calls used by each write method.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert-or-replace statement; only `_id` and `city_id` are primitives, so
   * only the title and link need null handling.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInformationWeather;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInformationWeather;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInformationWeather;

  /**
   * Shared statements hold one compiled statement that callers must acquire and then release, so
   * concurrent callers do not bind into the same instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public InformationWeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInformationWeather = new EntityInsertionAdapter<InformationWeather>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid: an entity
        // with id 0 becomes a new row, while id 5 replaces any existing row 5 because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `information_weather` (`_id`,`city_id`,`information_title`,`information_link`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationWeather value) {
        // Bind indexes 1 to 4 follow the column order in the INSERT text, so reordering either one
        // silently swaps column values.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // A null title is bound as SQL NULL explicitly instead of being passed to bindString; the
        // link below gets the same treatment.
        if (value.getInformationTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInformationTitle());
        }
        if (value.getInformationLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInformationLink());
        }
      }
    };
    this.__deletionAdapterOfInformationWeather = new EntityDeletionOrUpdateAdapter<InformationWeather>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is matched, so the other fields of the entity passed in have no
        // effect on which row is deleted.
        return "DELETE FROM `information_weather` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationWeather value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInformationWeather = new EntityDeletionOrUpdateAdapter<InformationWeather>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, which then aborts the
        // surrounding transaction in the update methods.
        return "UPDATE OR ABORT `information_weather` SET `_id` = ?,`city_id` = ?,`information_title` = ?,`information_link` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationWeather value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getInformationTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInformationTitle());
        }
        if (value.getInformationLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInformationLink());
        }
        // Placeholder 5 is the WHERE key and receives the same id as placeholder 1, so an update
        // rewrites a row in place and can never move it to another key.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information_weather";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information_weather WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(InformationWeather... entities) {
    // The transaction makes a multi-entity insert all-or-nothing: if the third of five inserts
    // throws, endTransaction runs without the success flag and the first two are rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInformationWeather.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<InformationWeather> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInformationWeather.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(InformationWeather... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity. An entity whose id matches no row deletes
      // nothing and raises no error, and the per-row counts are discarded here.
      __deletionAdapterOfInformationWeather.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<InformationWeather> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInformationWeather.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(InformationWeather... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose id is not in the table are skipped without error, because the UPDATE simply
      // matches zero rows.
      __updateAdapterOfInformationWeather.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<InformationWeather> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInformationWeather.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block,
    // so it goes back to the shared slot even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public int deleteByCityId(final int cityId) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // cityId is bound fresh on every call, so a value left from a previous caller never leaks into
    // this delete.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; for example, three rows with city_id 7 give 3, and an
      // unknown city gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, which commits, because the success
      // flag was already set, and then releases the statement.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<InformationWeather> queryAll() {
    final String _sql = "select * from information_weather";
    // Acquires a pooled query with zero bind arguments; the finally block releases it back to the
    // pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments request a plain query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name and reused for every row; a missing column
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfInformationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "information_title");
      final int _cursorIndexOfInformationLink = CursorUtil.getColumnIndexOrThrow(_cursor, "information_link");
      // The list is sized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<InformationWeather> _result = new ArrayList<InformationWeather>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InformationWeather _item;
        _item = new InformationWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpInformationTitle;
        // An SQL NULL maps to a null field, so callers of the query methods must expect null
        // titles and links.
        if (_cursor.isNull(_cursorIndexOfInformationTitle)) {
          _tmpInformationTitle = null;
        } else {
          _tmpInformationTitle = _cursor.getString(_cursorIndexOfInformationTitle);
        }
        _item.setInformationTitle(_tmpInformationTitle);
        final String _tmpInformationLink;
        if (_cursor.isNull(_cursorIndexOfInformationLink)) {
          _tmpInformationLink = null;
        } else {
          _tmpInformationLink = _cursor.getString(_cursorIndexOfInformationLink);
        }
        _item.setInformationLink(_tmpInformationLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InformationWeather> queryByCityId(final int cityId) {
    final String _sql = "select * from information_weather where city_id =?";
    // The single bind argument is the city id; binding happens before the query runs, so the
    // pooled statement is never executed unbound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // Rows are mapped the same way as in queryAll; only the WHERE filter differs, and a city with
    // no rows returns an empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfInformationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "information_title");
      final int _cursorIndexOfInformationLink = CursorUtil.getColumnIndexOrThrow(_cursor, "information_link");
      final List<InformationWeather> _result = new ArrayList<InformationWeather>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InformationWeather _item;
        _item = new InformationWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpInformationTitle;
        if (_cursor.isNull(_cursorIndexOfInformationTitle)) {
          _tmpInformationTitle = null;
        } else {
          _tmpInformationTitle = _cursor.getString(_cursorIndexOfInformationTitle);
        }
        _item.setInformationTitle(_tmpInformationTitle);
        final String _tmpInformationLink;
        if (_cursor.isNull(_cursorIndexOfInformationLink)) {
          _tmpInformationLink = null;
        } else {
          _tmpInformationLink = _cursor.getString(_cursorIndexOfInformationLink);
        }
        _item.setInformationLink(_tmpInformationLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The DAO stores only ints and strings, so it declares no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
