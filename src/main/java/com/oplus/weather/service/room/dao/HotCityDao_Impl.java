/*
 * Stores and reads HotCity rows in the SQLite table hot_city through Room, mapping each of its
 * eight columns to and from the entity's getters and setters. The constructor builds the insert,
 * delete-by-id and update adapters and two reusable delete statements once; the public methods
 * then only wrap them in a begin/setSuccessful/end transaction, so one failing row rolls back the
 * whole batch. Reads run a pooled RoomSQLiteQuery, turn each cursor row into a new HotCity and
 * always close the cursor and release the query. Two compound operations hand their body to
 * HotCityDao.DefaultImpls inside a single transaction.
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

import com.oplus.weather.service.room.entities.HotCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HotCityDao_Impl implements HotCityDao {
  /**
   * Database handle shared by every adapter and statement below; all transactions and queries go
   * through it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by both insert overloads.
   */
  private final EntityInsertionAdapter<HotCity> __insertionAdapterOfHotCity;

  /**
   * Deletes by primary key only, so just the _id of each passed entity matters.
   */
  private final EntityDeletionOrUpdateAdapter<HotCity> __deletionAdapterOfHotCity;

  /**
   * Rewrites every column of the row whose _id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<HotCity> __updateAdapterOfHotCity;

  /**
   * Compiled once and handed out through acquire/release, so each use must release it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Same acquire/release contract as the delete-all statement; its two parameters are rebound on
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCountryCodeAndLocal;

  public HotCityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHotCity = new EntityInsertionAdapter<HotCity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id is still 0 does not write 0
        // into _id; OR REPLACE makes a row that clashes on a unique key replace the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `hot_city` (`_id`,`city_name`,`location_key`,`time_zone`,`remark`,`locale`,`timezone_id`,`country_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotCity value) {
        // Placeholders are numbered 1 to 8 in the column order of the SQL above; changing one
        // without the other shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        if (value.getCityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityName());
        }
        if (value.getLocationKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocationKey());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimeZone());
        }
        // remark is an Integer, so a null value must become SQL NULL rather than being unboxed,
        // which would throw; a non-null value is widened to long for binding.
        if (value.getRemark() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemark());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocale());
        }
        if (value.getTimezoneId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimezoneId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
      }
    };
    this.__deletionAdapterOfHotCity = new EntityDeletionOrUpdateAdapter<HotCity>(__db) {
      @Override
      public String createQuery() {
        // Binds only the id, so the other fields of a passed entity are ignored when deleting.
        return "DELETE FROM `hot_city` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotCity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHotCity = new EntityDeletionOrUpdateAdapter<HotCity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; inside the surrounding transaction that
        // exception skips setTransactionSuccessful, so earlier updates in the same batch are
        // rolled back too.
        return "UPDATE OR ABORT `hot_city` SET `_id` = ?,`city_name` = ?,`location_key` = ?,`time_zone` = ?,`remark` = ?,`locale` = ?,`timezone_id` = ?,`country_code` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotCity value) {
        // Position 1 sets _id and position 9 in the WHERE clause selects the row; both take the
        // same id, so an entity with id 7 rewrites row 7 and keeps its key.
        stmt.bindLong(1, value.getId());
        if (value.getCityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityName());
        }
        if (value.getLocationKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocationKey());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimeZone());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRemark());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocale());
        }
        if (value.getTimezoneId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimezoneId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountryCode());
        }
        // The WHERE id is bound last because it is the ninth placeholder in the query string.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every hot city row is removed.
        final String _query = "DELETE FROM hot_city";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCountryCodeAndLocal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL a comparison with NULL is never true, so binding null for either value makes this
        // statement match no rows.
        final String _query = "DELETE FROM hot_city WHERE country_code = ? AND locale = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given cities in one transaction; if any insert throws, endTransaction runs without
   * the success mark and none of them are kept.
   */
  @Override
  public void insert(final HotCity... cities) {
    // Room check that rejects a blocking call made while a coroutine-based (suspending)
    // transaction is open.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfHotCity.insert(cities);
      // Must stay the last step in the try: anything that throws after it would still let the
      // transaction commit.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * List form of the varargs insert, with the same all-or-nothing transaction.
   */
  @Override
  public void insert(final List<HotCity> cities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfHotCity.insert(cities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes each city by its _id in one transaction; an id with no matching row simply deletes
   * nothing.
   */
  @Override
  public void delete(final HotCity... cities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfHotCity.handleMultiple(cities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * List form of the varargs delete; same per-id matching and single transaction.
   */
  @Override
  public void delete(final List<HotCity> cities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfHotCity.handleMultiple(cities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates each city by its _id in one transaction; a city whose id has no row changes nothing
   * and raises no error.
   */
  @Override
  public void update(final HotCity... cities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfHotCity.handleMultiple(cities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * List form of the varargs update with the same rollback on a constraint failure.
   */
  @Override
  public void update(final List<HotCity> cities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfHotCity.handleMultiple(cities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsertDataInTransaction(final List<HotCity> hotCityList) {
    db.beginTransaction();
    try {
      // Passing this instance lets the default body call the other DAO methods, which then run
      // inside the transaction opened here.
      HotCityDao.DefaultImpls.deleteAndInsertDataInTransaction(HotCityDao_Impl.this, hotCityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsert(final String countryCode, final String Local,
      final List<HotCity> hotCityList) {
    db.beginTransaction();
    try {
      HotCityDao.DefaultImpls.deleteAndInsert(HotCityDao_Impl.this, countryCode, Local, hotCityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empties hot_city in its own transaction using the shared statement.
   */
  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByCountryCodeAndLocal(final String countryCode, final String locale) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCountryCodeAndLocal.acquire();
    // Parameters are bound before the transaction starts; the indexes follow the order of the two
    // placeholders in the statement's SQL.
    int _argIndex = 1;
    if (countryCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, countryCode);
    }
    _argIndex = 2;
    if (locale == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locale);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteByCountryCodeAndLocal.release(_stmt);
    }
  }

  @Override
  public List<HotCity> queryAll() {
    final String _sql = "select * from hot_city";
    // The 0 is the number of bind arguments; the query object comes from a pool and is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are located by name, so the result does not depend on column order in the table; a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      // Sizing the list to the cursor count avoids regrowth while rows are appended.
      final List<HotCity> _result = new ArrayList<HotCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HotCity _item;
        _item = new HotCity();
        final int _tmpId;
        // _id is read without a null check and set as a primitive int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _item.setCityName(_tmpCityName);
        final String _tmpLocationKey;
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _item.setLocationKey(_tmpLocationKey);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        // remark is kept as an Integer so a stored NULL stays null instead of becoming 0.
        final Integer _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getInt(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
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
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps the pool intact even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HotCity queryByCityCode(final String cityCode) {
    final String _sql = "select * from hot_city WHERE location_key = ?";
    // The 1 reserves one bind argument for the placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final HotCity _result;
      // Only the first row is mapped; if several rows share the same location_key, which one comes
      // first is up to SQLite and the others are ignored.
      if (_cursor.moveToFirst()) {
        _result = new HotCity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _result.setCityName(_tmpCityName);
        final String _tmpLocationKey;
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _result.setLocationKey(_tmpLocationKey);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final Integer _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getInt(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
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
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
      } else {
        // An empty result gives null, so callers must check for null before using the city.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HotCity> queryCountryAllHotCity(final String countryCode, final String locale) {
    final String _sql = "SELECT * FROM hot_city WHERE country_code = ? AND locale = ? ";
    // Two bind arguments, filled in the order country code then locale to match the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    _argIndex = 2;
    if (locale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locale);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      // Each row is mapped exactly as in queryAll, including the nullable remark handling.
      final List<HotCity> _result = new ArrayList<HotCity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HotCity _item;
        _item = new HotCity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCityName;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCityName = null;
        } else {
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        }
        _item.setCityName(_tmpCityName);
        final String _tmpLocationKey;
        if (_cursor.isNull(_cursorIndexOfLocationKey)) {
          _tmpLocationKey = null;
        } else {
          _tmpLocationKey = _cursor.getString(_cursorIndexOfLocationKey);
        }
        _item.setLocationKey(_tmpLocationKey);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final Integer _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getInt(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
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
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as the other queries: close the cursor, then return the query to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list tells Room that none of this DAO's columns need a custom type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
