/*
 * Stores and reads minutely rain forecast rows in the minutely_rain table of a Room database. The
 * constructor builds three entity adapters on the shared database: insert-or-replace, delete by
 * _id and update by _id. It also builds two reusable delete statements on the same database. Each
 * write method wraps its adapter or statement in a transaction on that database. Each read method
 * builds a fresh query, maps cursor columns by name onto new MinutelyRain objects, and closes the
 * cursor and releases the query in finally. Entity fields map to the ten columns in one fixed
 * order, shared by the insert and update binders and by both row readers.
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

import com.oplus.weather.service.room.entities.MinutelyRain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MinutelyRainDao_Impl extends MinutelyRainDao {
  /**
   * Every adapter and shared statement below is created against this database, and every
   * transaction in this class begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MinutelyRain> __insertionAdapterOfMinutelyRain;

  private final EntityDeletionOrUpdateAdapter<MinutelyRain> __deletionAdapterOfMinutelyRain;

  private final EntityDeletionOrUpdateAdapter<MinutelyRain> __updateAdapterOfMinutelyRain;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public MinutelyRainDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions must match the column list in the query, one to ten. weather_desc and
    // percents are bound as NULL when absent because bindString does not take a null value.
    this.__insertionAdapterOfMinutelyRain = new EntityInsertionAdapter<MinutelyRain>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. For example,
        // id 0 inserts a new row, while id 7 replaces the existing row 7 through OR REPLACE
        // instead of failing on the key clash.
        return "INSERT OR REPLACE INTO `minutely_rain` (`_id`,`city_id`,`forecast_time_seconds`,`expire_time`,`timestamp`,`descId`,`spatial_type`,`weather_code`,`weather_desc`,`percents`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinutelyRain value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getForecastTimeSeconds());
        stmt.bindLong(4, value.getExpireTime());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getDescId());
        stmt.bindLong(7, value.getSpatialType());
        stmt.bindLong(8, value.getWeatherCode());
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWeatherDesc());
        }
        if (value.getPercents() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPercents());
        }
      }
    };
    // Deletion keys on _id alone, so only getId() of each entity matters. An entity whose id
    // matches no row deletes nothing.
    this.__deletionAdapterOfMinutelyRain = new EntityDeletionOrUpdateAdapter<MinutelyRain>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `minutely_rain` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinutelyRain value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMinutelyRain = new EntityDeletionOrUpdateAdapter<MinutelyRain>(__db) {
      @Override
      public String createQuery() {
        // Under OR ABORT, a constraint violation throws, which leaves the surrounding transaction
        // unmarked so it rolls back. The WHERE placeholder is the eleventh and repeats the id, so
        // _id is rewritten to its own value.
        return "UPDATE OR ABORT `minutely_rain` SET `_id` = ?,`city_id` = ?,`forecast_time_seconds` = ?,`expire_time` = ?,`timestamp` = ?,`descId` = ?,`spatial_type` = ?,`weather_code` = ?,`weather_desc` = ?,`percents` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinutelyRain value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getForecastTimeSeconds());
        stmt.bindLong(4, value.getExpireTime());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getDescId());
        stmt.bindLong(7, value.getSpatialType());
        stmt.bindLong(8, value.getWeatherCode());
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWeatherDesc());
        }
        if (value.getPercents() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPercents());
        }
        stmt.bindLong(11, value.getId());
      }
    };
    // A shared statement compiles its SQL once and hands it out through acquire, so every caller
    // must release it afterwards for the next caller to reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM minutely_rain";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM minutely_rain WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MinutelyRain minutelyRain) {
    // Room's guard runs before any database work, so a misuse fails here instead of midway through
    // the write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row. If this throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfMinutelyRain.insertAndReturnId(minutelyRain);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows are written in one transaction, so a failure on any row discards the whole list. An
   * empty list commits an empty transaction.
   */
  @Override
  public void insert(final List<MinutelyRain> minutelyRainList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMinutelyRain.insert(minutelyRainList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MinutelyRain... condition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id within one transaction. The affected-row count returned
      // by handleMultiple is not passed on.
      __deletionAdapterOfMinutelyRain.handleMultiple(condition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<MinutelyRain> condition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction, all-or-nothing delete as the varargs form, fed from a list.
      __deletionAdapterOfMinutelyRain.handleMultiple(condition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MinutelyRain... condition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated by its own id; an id with no row changes nothing. A constraint
      // failure on any one rolls back all of them.
      __updateAdapterOfMinutelyRain.handleMultiple(condition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<MinutelyRain> condition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction, all-or-nothing update as the varargs form, fed from a list.
      __updateAdapterOfMinutelyRain.handleMultiple(condition);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the shared slot even when the delete throws.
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
  public void deleteByCityId(final int cityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // cityId is bound before the transaction starts. Every row with that city_id is removed, and a
    // city with no rows leaves the table unchanged.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<MinutelyRain> queryAll() {
    // The read runs without a transaction of its own. An empty table gives an empty list, never
    // null.
    final String _sql = "select * from minutely_rain";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name keeps the mapping independent of the column order of SELECT *.
      // A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfForecastTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_time_seconds");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "descId");
      final int _cursorIndexOfSpatialType = CursorUtil.getColumnIndexOrThrow(_cursor, "spatial_type");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfPercents = CursorUtil.getColumnIndexOrThrow(_cursor, "percents");
      // Capacity comes from the row count, so the list does not need to grow while rows are added.
      final List<MinutelyRain> _result = new ArrayList<MinutelyRain>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MinutelyRain _item;
        _item = new MinutelyRain();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final long _tmpForecastTimeSeconds;
        _tmpForecastTimeSeconds = _cursor.getLong(_cursorIndexOfForecastTimeSeconds);
        _item.setForecastTimeSeconds(_tmpForecastTimeSeconds);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpDescId;
        _tmpDescId = _cursor.getInt(_cursorIndexOfDescId);
        _item.setDescId(_tmpDescId);
        final int _tmpSpatialType;
        _tmpSpatialType = _cursor.getInt(_cursorIndexOfSpatialType);
        _item.setSpatialType(_tmpSpatialType);
        final int _tmpWeatherCode;
        _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        _item.setWeatherCode(_tmpWeatherCode);
        final String _tmpWeatherDesc;
        // Only the two string columns are checked for NULL. The id, city, time and code columns
        // are read straight into primitives.
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _item.setWeatherDesc(_tmpWeatherDesc);
        final String _tmpPercents;
        if (_cursor.isNull(_cursorIndexOfPercents)) {
          _tmpPercents = null;
        } else {
          _tmpPercents = _cursor.getString(_cursorIndexOfPercents);
        }
        _item.setPercents(_tmpPercents);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MinutelyRain queryByCityId(final int cityId) {
    // Only the first row is mapped. If several rows share the city_id, the others are ignored, and
    // with no match the method returns null.
    final String _sql = "SELECT * FROM minutely_rain WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfForecastTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_time_seconds");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "descId");
      final int _cursorIndexOfSpatialType = CursorUtil.getColumnIndexOrThrow(_cursor, "spatial_type");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfPercents = CursorUtil.getColumnIndexOrThrow(_cursor, "percents");
      final MinutelyRain _result;
      if(_cursor.moveToFirst()) {
        _result = new MinutelyRain();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final long _tmpForecastTimeSeconds;
        _tmpForecastTimeSeconds = _cursor.getLong(_cursorIndexOfForecastTimeSeconds);
        _result.setForecastTimeSeconds(_tmpForecastTimeSeconds);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final int _tmpDescId;
        _tmpDescId = _cursor.getInt(_cursorIndexOfDescId);
        _result.setDescId(_tmpDescId);
        final int _tmpSpatialType;
        _tmpSpatialType = _cursor.getInt(_cursorIndexOfSpatialType);
        _result.setSpatialType(_tmpSpatialType);
        final int _tmpWeatherCode;
        _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        _result.setWeatherCode(_tmpWeatherCode);
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _result.setWeatherDesc(_tmpWeatherDesc);
        final String _tmpPercents;
        if (_cursor.isNull(_cursorIndexOfPercents)) {
          _tmpPercents = null;
        } else {
          _tmpPercents = _cursor.getString(_cursorIndexOfPercents);
        }
        _result.setPercents(_tmpPercents);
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
  public Integer queryMinutelyRainDataId(final int cityId) {
    // Returns descId from the first row for cityId, or null when no row matches or its descId is
    // NULL. Index 0 is used because the query selects only that one column.
    final String _sql = "SELECT descId FROM minutely_rain where city_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
   * The list is empty because every field binds directly as a long or a string, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
