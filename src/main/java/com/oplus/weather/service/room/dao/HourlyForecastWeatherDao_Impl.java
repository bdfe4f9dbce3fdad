/*
 * Stores and reads hourly forecast rows in the hourly_forecast_weather table of a Room database,
 * implementing the abstract HourlyForecastWeatherDao. The constructor builds five reusable SQL
 * helpers over one shared database: an insert-or-replace adapter, a delete-by-id adapter, an
 * update-by-id adapter and two shared delete statements. Each write method checks it is not inside
 * a suspending transaction, opens a transaction, runs one helper, marks success and ends the
 * transaction, so a batch either commits whole or rolls back. The two queries copy each cursor row
 * into a new HourlyForecastWeather, turning SQL NULL into null for the nullable fields.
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

import com.oplus.weather.service.room.entities.HourlyForecastWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Final class; every helper below binds against the same 17-column layout, so a column added to
 * the entity must be added to the insert, the update, both binders and both cursor readers,
 * keeping the positions in step.
 */
public final class HourlyForecastWeatherDao_Impl extends HourlyForecastWeatherDao {
  /**
   * The one database all adapters and statements were created against; every transaction in this
   * class is begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE; built once in the constructor and reused by both
   * insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHourlyForecastWeather;

  /**
   * Deletes entities by their _id alone; all other fields of the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHourlyForecastWeather;

  /**
   * Rewrites every column of the row whose _id matches the entity's id; a row with no match is
   * left alone and nothing is inserted.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHourlyForecastWeather;

  /**
   * Reusable statement that empties the whole table; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with one placeholder, bound to the city id on each call to deleteByCityId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  /**
   * Only builds the helper objects; no SQL runs here, so constructing the DAO touches no rows.
   */
  public HourlyForecastWeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHourlyForecastWeather = new EntityInsertionAdapter<HourlyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        // The 17 placeholders map one-to-one, in order, to the column list; nullif(?, 0) turns an
        // id of 0 into SQL NULL, so an entity with id 0 is written with a NULL _id, while an
        // entity with id 5 is written with _id 5 and, under OR REPLACE, takes the place of any row
        // it conflicts with on a unique or primary key constraint.
        return "INSERT OR REPLACE INTO `hourly_forecast_weather` (`_id`,`city_id`,`hourth`,`time`,`weather_code`,`weather_desc`,`temp`,`rainProbability`,`wind_degrees`,`wind_speed`,`weather_icon`,`relative_humidity`,`localWeatherCode`,`expire_time`,`precipitationProbability`,`rainPrecipitation`,`snowPrecipitation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlyForecastWeather value) {
        // _id, city_id and expire_time come from primitive getters and are always bound as
        // numbers; every other column is checked for null first and bound as SQL NULL when unset.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // Unboxing a null Integer would throw, so each nullable value is tested before bindLong,
        // bindDouble or bindString.
        if (value.getHourth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHourth());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTime());
        }
        if (value.getWeatherCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getWeatherCode());
        }
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeatherDesc());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(7);
        } else {
          // Temperature is stored with bindDouble; the cursor readers read it back as a Double.
          stmt.bindDouble(7, value.getTemp());
        }
        if (value.getRainProbability() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRainProbability());
        }
        if (value.getWindDegrees() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWindDegrees());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWindSpeed());
        }
        if (value.getWeatherIcon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getWeatherIcon());
        }
        if (value.getRelativeHumidity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRelativeHumidity());
        }
        if (value.getLocalWeatherCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLocalWeatherCode());
        }
        // Position 14 has no null branch because the expire time comes from a primitive getter.
        stmt.bindLong(14, value.getExpireTime());
        if (value.getPrecipitationProbability() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPrecipitationProbability());
        }
        if (value.getRainPrecipitation() == null) {
          stmt.bindNull(16);
        } else {
          // The rain and snow amounts are bound through bindDouble but read back with getFloat, so
          // a value round-trips at float precision.
          stmt.bindDouble(16, value.getRainPrecipitation());
        }
        if (value.getSnowPrecipitation() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getSnowPrecipitation());
        }
      }
    };
    // One placeholder for the key; handleMultiple runs this statement once per entity passed in.
    this.__deletionAdapterOfHourlyForecastWeather = new EntityDeletionOrUpdateAdapter<HourlyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hourly_forecast_weather` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlyForecastWeather value) {
        // Only the id is bound, so an entity whose other fields differ from the stored row still
        // deletes that row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHourlyForecastWeather = new EntityDeletionOrUpdateAdapter<HourlyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: the first seventeen set the columns in the same order as the
        // insert, and the eighteenth selects the row; OR ABORT makes a constraint violation fail
        // the statement with an exception instead of replacing another row.
        return "UPDATE OR ABORT `hourly_forecast_weather` SET `_id` = ?,`city_id` = ?,`hourth` = ?,`time` = ?,`weather_code` = ?,`weather_desc` = ?,`temp` = ?,`rainProbability` = ?,`wind_degrees` = ?,`wind_speed` = ?,`weather_icon` = ?,`relative_humidity` = ?,`localWeatherCode` = ?,`expire_time` = ?,`precipitationProbability` = ?,`rainPrecipitation` = ?,`snowPrecipitation` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HourlyForecastWeather value) {
        // Position 1 rewrites _id with the same id that position 18 matches on, so the key of the
        // updated row stays unchanged.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getHourth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getHourth());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTime());
        }
        if (value.getWeatherCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getWeatherCode());
        }
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeatherDesc());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getTemp());
        }
        if (value.getRainProbability() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRainProbability());
        }
        if (value.getWindDegrees() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWindDegrees());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getWindSpeed());
        }
        if (value.getWeatherIcon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getWeatherIcon());
        }
        if (value.getRelativeHumidity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRelativeHumidity());
        }
        if (value.getLocalWeatherCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLocalWeatherCode());
        }
        // As in the insert binder, expire_time is bound without a null check because its getter
        // returns a primitive.
        stmt.bindLong(14, value.getExpireTime());
        if (value.getPrecipitationProbability() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPrecipitationProbability());
        }
        if (value.getRainPrecipitation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getRainPrecipitation());
        }
        if (value.getSnowPrecipitation() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getSnowPrecipitation());
        }
        // The id bound again as the WHERE argument; an id with no stored row matches nothing and
        // changes no data.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row for every city is removed.
        final String _query = "DELETE FROM hourly_forecast_weather";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all hourly rows of one city; a city id with no rows deletes nothing and is not
        // an error.
        final String _query = "DELETE  FROM hourly_forecast_weather WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(HourlyForecastWeather... weather) {
    // Room throws here when called from inside a suspending transaction, which stops a blocking
    // write from running on that path.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes a varargs call atomic: if the third of five rows
    // fails, none of the five are kept.
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn with the shared compiled insert statement; an
      // empty array inserts nothing but still opens and commits an empty transaction.
      __insertionAdapterOfHourlyForecastWeather.insert(weather);
      // Reached only if every row was written; an exception skips it, and endTransaction then
      // rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, committing only when marked successful and
      // rolling back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<HourlyForecastWeather> weatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same flow as the varargs overload; the list is walked in its own iteration order.
      __insertionAdapterOfHourlyForecastWeather.insert(weatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HourlyForecastWeather... weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the count of deleted rows, but this method discards it, so callers
      // cannot tell whether any row matched.
      __deletionAdapterOfHourlyForecastWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<HourlyForecastWeather> weatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-id delete as above, one statement execution per list element inside the single
      // transaction.
      __deletionAdapterOfHourlyForecastWeather.handleMultiple(weatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(HourlyForecastWeather... weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity; the changed-row total is returned by handleMultiple and
      // dropped here.
      __updateAdapterOfHourlyForecastWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<HourlyForecastWeather> weatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of the update, atomic across the whole list in the same way.
      __updateAdapterOfHourlyForecastWeather.handleMultiple(weatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and must be handed back with release
    // once finished, or the shared instance cannot be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Executes the table-wide delete; the removed-row count it returns is not kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so the shared statement is returned even when
      // the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByCityId(int cityId) {
    __db.assertNotSuspendingTransaction();
    // Acquire, bind, then begin: the city id must be bound before execution, and the finally block
    // releases the statement in every case.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // SQLite placeholders are numbered from 1, so the single city id goes to index 1.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      // The number of rows removed; for example a city with 24 stored hours returns 24, and a city
      // with none returns 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<HourlyForecastWeather> queryAll() {
    final String _sql = "select * from hourly_forecast_weather";
    // Takes a query object from Room's pool with zero arguments; it is given back to the pool by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the select on the calling thread with no cancellation signal, and false asks Room not
    // to copy the cursor into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the result does not
      // depend on the column order of select *; a missing column throws instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfHourth = CursorUtil.getColumnIndexOrThrow(_cursor, "hourth");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfRainProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "rainProbability");
      final int _cursorIndexOfWindDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_degrees");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfRelativeHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_humidity");
      final int _cursorIndexOfLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "localWeatherCode");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfPrecipitationProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitationProbability");
      final int _cursorIndexOfRainPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "rainPrecipitation");
      final int _cursorIndexOfSnowPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "snowPrecipitation");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<HourlyForecastWeather> _result = new ArrayList<HourlyForecastWeather>(_cursor.getCount());
      // moveToNext starts before the first row, so each iteration reads exactly one row and the
      // loop ends after the last.
      while(_cursor.moveToNext()) {
        final HourlyForecastWeather _item;
        _item = new HourlyForecastWeather();
        final int _tmpId;
        // _id, city_id and expire_time are read as primitives with no null check, so a NULL there
        // would come back as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final Integer _tmpHourth;
        // Nullable columns are tested with isNull first, because getInt on NULL returns 0 and a
        // missing value would otherwise look like a real 0.
        if (_cursor.isNull(_cursorIndexOfHourth)) {
          _tmpHourth = null;
        } else {
          _tmpHourth = _cursor.getInt(_cursorIndexOfHourth);
        }
        _item.setHourth(_tmpHourth);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmpWeatherCode;
        if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
          _tmpWeatherCode = null;
        } else {
          _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        }
        _item.setWeatherCode(_tmpWeatherCode);
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _item.setWeatherDesc(_tmpWeatherDesc);
        final Double _tmpTemp;
        if (_cursor.isNull(_cursorIndexOfTemp)) {
          _tmpTemp = null;
        } else {
          _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
        }
        _item.setTemp(_tmpTemp);
        final Integer _tmpRainProbability;
        if (_cursor.isNull(_cursorIndexOfRainProbability)) {
          _tmpRainProbability = null;
        } else {
          _tmpRainProbability = _cursor.getInt(_cursorIndexOfRainProbability);
        }
        _item.setRainProbability(_tmpRainProbability);
        final Integer _tmpWindDegrees;
        if (_cursor.isNull(_cursorIndexOfWindDegrees)) {
          _tmpWindDegrees = null;
        } else {
          _tmpWindDegrees = _cursor.getInt(_cursorIndexOfWindDegrees);
        }
        _item.setWindDegrees(_tmpWindDegrees);
        final Integer _tmpWindSpeed;
        if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
          _tmpWindSpeed = null;
        } else {
          _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
        }
        _item.setWindSpeed(_tmpWindSpeed);
        final Integer _tmpWeatherIcon;
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _tmpWeatherIcon = null;
        } else {
          _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
        }
        _item.setWeatherIcon(_tmpWeatherIcon);
        final Integer _tmpRelativeHumidity;
        if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
          _tmpRelativeHumidity = null;
        } else {
          _tmpRelativeHumidity = _cursor.getInt(_cursorIndexOfRelativeHumidity);
        }
        _item.setRelativeHumidity(_tmpRelativeHumidity);
        final Integer _tmpLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
          _tmpLocalWeatherCode = null;
        } else {
          _tmpLocalWeatherCode = _cursor.getInt(_cursorIndexOfLocalWeatherCode);
        }
        _item.setLocalWeatherCode(_tmpLocalWeatherCode);
        // A primitive long, matching the primitive getter the insert binder reads.
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final Integer _tmpPrecipitationProbability;
        if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
          _tmpPrecipitationProbability = null;
        } else {
          _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
        }
        _item.setPrecipitationProbability(_tmpPrecipitationProbability);
        final Float _tmpRainPrecipitation;
        if (_cursor.isNull(_cursorIndexOfRainPrecipitation)) {
          _tmpRainPrecipitation = null;
        } else {
          // Read with getFloat, narrowing the value the binders stored through bindDouble.
          _tmpRainPrecipitation = _cursor.getFloat(_cursorIndexOfRainPrecipitation);
        }
        _item.setRainPrecipitation(_tmpRainPrecipitation);
        final Float _tmpSnowPrecipitation;
        if (_cursor.isNull(_cursorIndexOfSnowPrecipitation)) {
          _tmpSnowPrecipitation = null;
        } else {
          _tmpSnowPrecipitation = _cursor.getFloat(_cursorIndexOfSnowPrecipitation);
        }
        _item.setSnowPrecipitation(_tmpSnowPrecipitation);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even if a column lookup or
      // a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HourlyForecastWeather> queryByCityId(int cityId) {
    final String _sql = "select * from hourly_forecast_weather where city_id =?";
    // Pooled query with room for one argument, matching the single placeholder in the select.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the city id to placeholder 1 before the query runs; a city with no rows produces an
    // empty list.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as queryAll; only the filtering by city differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfHourth = CursorUtil.getColumnIndexOrThrow(_cursor, "hourth");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfRainProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "rainProbability");
      final int _cursorIndexOfWindDegrees = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_degrees");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfRelativeHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_humidity");
      final int _cursorIndexOfLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "localWeatherCode");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfPrecipitationProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitationProbability");
      final int _cursorIndexOfRainPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "rainPrecipitation");
      final int _cursorIndexOfSnowPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "snowPrecipitation");
      // Each row is copied field by field exactly as in queryAll, so the two readers must be
      // changed together.
      final List<HourlyForecastWeather> _result = new ArrayList<HourlyForecastWeather>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HourlyForecastWeather _item;
        _item = new HourlyForecastWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final Integer _tmpHourth;
        if (_cursor.isNull(_cursorIndexOfHourth)) {
          _tmpHourth = null;
        } else {
          _tmpHourth = _cursor.getInt(_cursorIndexOfHourth);
        }
        _item.setHourth(_tmpHourth);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmpWeatherCode;
        if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
          _tmpWeatherCode = null;
        } else {
          _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        }
        _item.setWeatherCode(_tmpWeatherCode);
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _item.setWeatherDesc(_tmpWeatherDesc);
        final Double _tmpTemp;
        if (_cursor.isNull(_cursorIndexOfTemp)) {
          _tmpTemp = null;
        } else {
          _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
        }
        _item.setTemp(_tmpTemp);
        final Integer _tmpRainProbability;
        if (_cursor.isNull(_cursorIndexOfRainProbability)) {
          _tmpRainProbability = null;
        } else {
          _tmpRainProbability = _cursor.getInt(_cursorIndexOfRainProbability);
        }
        _item.setRainProbability(_tmpRainProbability);
        final Integer _tmpWindDegrees;
        if (_cursor.isNull(_cursorIndexOfWindDegrees)) {
          _tmpWindDegrees = null;
        } else {
          _tmpWindDegrees = _cursor.getInt(_cursorIndexOfWindDegrees);
        }
        _item.setWindDegrees(_tmpWindDegrees);
        final Integer _tmpWindSpeed;
        if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
          _tmpWindSpeed = null;
        } else {
          _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
        }
        _item.setWindSpeed(_tmpWindSpeed);
        final Integer _tmpWeatherIcon;
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _tmpWeatherIcon = null;
        } else {
          _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
        }
        _item.setWeatherIcon(_tmpWeatherIcon);
        final Integer _tmpRelativeHumidity;
        if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
          _tmpRelativeHumidity = null;
        } else {
          _tmpRelativeHumidity = _cursor.getInt(_cursorIndexOfRelativeHumidity);
        }
        _item.setRelativeHumidity(_tmpRelativeHumidity);
        final Integer _tmpLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
          _tmpLocalWeatherCode = null;
        } else {
          _tmpLocalWeatherCode = _cursor.getInt(_cursorIndexOfLocalWeatherCode);
        }
        _item.setLocalWeatherCode(_tmpLocalWeatherCode);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final Integer _tmpPrecipitationProbability;
        if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
          _tmpPrecipitationProbability = null;
        } else {
          _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
        }
        _item.setPrecipitationProbability(_tmpPrecipitationProbability);
        final Float _tmpRainPrecipitation;
        if (_cursor.isNull(_cursorIndexOfRainPrecipitation)) {
          _tmpRainPrecipitation = null;
        } else {
          _tmpRainPrecipitation = _cursor.getFloat(_cursorIndexOfRainPrecipitation);
        }
        _item.setRainPrecipitation(_tmpRainPrecipitation);
        final Float _tmpSnowPrecipitation;
        if (_cursor.isNull(_cursorIndexOfSnowPrecipitation)) {
          _tmpSnowPrecipitation = null;
        } else {
          _tmpSnowPrecipitation = _cursor.getFloat(_cursorIndexOfSnowPrecipitation);
        }
        _item.setSnowPrecipitation(_tmpSnowPrecipitation);
        _result.add(_item);
      }
      // Unordered like queryAll; callers needing hourly order must sort by time or hourth
      // themselves.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, stating that no type converters are needed: every column maps directly
   * to a number or string type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
