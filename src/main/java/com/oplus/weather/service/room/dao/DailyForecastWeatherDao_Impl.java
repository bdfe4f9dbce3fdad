/*
 * Stores and reads DailyForecastWeather objects as rows of the daily_forecast_weather table
 * through Room. The constructor builds an insert adapter, two adapters keyed by _id for delete and
 * update, and two reusable DELETE statements. The public write methods each wrap their adapter or
 * statement in a transaction, so the rows touched by one call are committed together or not at
 * all. The three read methods run a SELECT *, look up each column index by name and copy every
 * column into a new entity, turning SQL NULL into a Java null for the wrapper-typed fields. The
 * column list, the placeholder order in the insert and update binders, and the three read loops
 * must all stay in step, so adding or renaming a column means editing all of them together.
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

import com.oplus.weather.service.room.entities.DailyForecastWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter fields below are declared with raw types and then used with DailyForecastWeather
 * values; this annotation silences the resulting unchecked-conversion warnings.
 */
@SuppressWarnings("unchecked")
public final class DailyForecastWeatherDao_Impl extends DailyForecastWeatherDao {
  /**
   * The one database every adapter, shared statement and query in this class is bound to; all
   * transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; it compiles the INSERT OR REPLACE text once and rebinds it
   * for each entity it writes.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDailyForecastWeather;

  /**
   * Deletes match on the _id column only, so every other field of the entities passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDailyForecastWeather;

  /**
   * Rewrites every column of the row whose _id equals the entity's id; both update overloads go
   * through it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDailyForecastWeather;

  /**
   * A reusable compiled statement; each acquire must be paired with a release, or later calls have
   * to compile a fresh copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused across calls like the statement above; its single parameter is rebound on every call,
   * so a value left from an earlier call is always overwritten before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  /**
   * Only builds the adapter and statement objects and stores the database; no SQL runs here, and
   * each SQL text is compiled only when its statement is first used.
   */
  public DailyForecastWeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyForecastWeather = new EntityInsertionAdapter<DailyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        // Lists 27 columns and 27 placeholders, and the bind method below must fill them in
        // exactly this order. nullif(?, 0) turns an id of 0 into NULL, so an entity that never got
        // an id is written with a NULL key, which lets SQLite choose the key if _id is an integer
        // primary key. OR REPLACE makes a row that clashes on a unique key, such as an existing
        // _id, be deleted and replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `daily_forecast_weather` (`_id`,`city_id`,`day_code`,`day_weather_desc`,`night_weather_desc`,`time`,`night_code`,`temp_max`,`temp_min`,`sunrise_time`,`sunset_time`,`expire_time`,`day_wind_degree`,`night_wind_degree`,`day_wind_speed`,`day_wind_power`,`night_wind_speed`,`night_wind_power`,`day_local_weather_code`,`night_local_weather_code`,`day_icon`,`night_icon`,`precipitationProbability`,`moonrise_time`,`moonset_time`,`moon_phase`,`moon_phase_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyForecastWeather value) {
        // Placeholder 1 is the argument of nullif, so id 0 is stored as NULL while id 15 is stored
        // as 15.
        stmt.bindLong(1, value.getId());
        // The id, city id and expire time are bound without a null check; the read methods treat
        // these three columns as plain int and long values as well.
        stmt.bindLong(2, value.getCityId());
        // Each nullable field follows this pattern: a null wrapper is bound as SQL NULL, because
        // unboxing it for bindLong would throw a NullPointerException. The read methods reverse
        // this with an isNull check.
        if (value.getDayCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDayCode());
        }
        if (value.getDayWeatherDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayWeatherDesc());
        }
        if (value.getNightWeatherDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNightWeatherDesc());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTime());
        }
        if (value.getNightCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNightCode());
        }
        if (value.getTempMax() == null) {
          stmt.bindNull(8);
        } else {
          // Both temperatures are bound as doubles, so fractional values such as 21.5 keep their
          // decimal part.
          stmt.bindDouble(8, value.getTempMax());
        }
        if (value.getTempMin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTempMin());
        }
        if (value.getSunriseTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSunriseTime());
        }
        if (value.getSunSetTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSunSetTime());
        }
        // No null check here: the expire time is always written as a number, and the read side
        // takes it as a primitive long.
        stmt.bindLong(12, value.getExpireTime());
        if (value.getDayWindDegree() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDayWindDegree());
        }
        if (value.getNightWindDegree() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNightWindDegree());
        }
        if (value.getDayWindSpeed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDayWindSpeed());
        }
        if (value.getDayWindPower() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDayWindPower());
        }
        if (value.getNightWindSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNightWindSpeed());
        }
        if (value.getNightWindPower() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNightWindPower());
        }
        if (value.getDayLocalWeatherCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDayLocalWeatherCode());
        }
        if (value.getNightLocalWeatherCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getNightLocalWeatherCode());
        }
        if (value.getDayIcon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDayIcon());
        }
        if (value.getNightIcon() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNightIcon());
        }
        if (value.getPrecipitationProbability() == null) {
          stmt.bindNull(23);
        } else {
          // The precipitation probability is stored as an integer column, like the wind, code and
          // icon fields around it.
          stmt.bindLong(23, value.getPrecipitationProbability());
        }
        if (value.getMoonriseTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getMoonriseTime());
        }
        if (value.getMoonsetTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMoonsetTime());
        }
        if (value.getMoonPhase() == null) {
          stmt.bindNull(26);
        } else {
          // The two moon phase fields are the only values after the descriptions that are stored
          // as text rather than numbers.
          stmt.bindString(26, value.getMoonPhase());
        }
        if (value.getMoonPhaseCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMoonPhaseCode());
        }
      }
    };
    // Builds the DELETE used by both delete overloads; it needs nothing but the id of each entity.
    this.__deletionAdapterOfDailyForecastWeather = new EntityDeletionOrUpdateAdapter<DailyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `daily_forecast_weather` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyForecastWeather value) {
        // The only value bound; fields other than the id have no effect on which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Builds the UPDATE used by both update overloads; its binder repeats the insert binder for
    // placeholders 1 to 27 and adds a 28th for the WHERE clause.
    this.__updateAdapterOfDailyForecastWeather = new EntityDeletionOrUpdateAdapter<DailyForecastWeather>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement, undo its own change and
        // throw, which in turn skips setTransactionSuccessful in the caller, so the whole batch is
        // rolled back. An entity whose id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `daily_forecast_weather` SET `_id` = ?,`city_id` = ?,`day_code` = ?,`day_weather_desc` = ?,`night_weather_desc` = ?,`time` = ?,`night_code` = ?,`temp_max` = ?,`temp_min` = ?,`sunrise_time` = ?,`sunset_time` = ?,`expire_time` = ?,`day_wind_degree` = ?,`night_wind_degree` = ?,`day_wind_speed` = ?,`day_wind_power` = ?,`night_wind_speed` = ?,`night_wind_power` = ?,`day_local_weather_code` = ?,`night_local_weather_code` = ?,`day_icon` = ?,`night_icon` = ?,`precipitationProbability` = ?,`moonrise_time` = ?,`moonset_time` = ?,`moon_phase` = ?,`moon_phase_code` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyForecastWeather value) {
        // Unlike the insert binder there is no nullif around this placeholder, so _id is set to
        // the entity's id exactly as given, usually the value it already has.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getDayCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDayCode());
        }
        if (value.getDayWeatherDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayWeatherDesc());
        }
        if (value.getNightWeatherDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNightWeatherDesc());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTime());
        }
        if (value.getNightCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNightCode());
        }
        if (value.getTempMax() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getTempMax());
        }
        if (value.getTempMin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTempMin());
        }
        if (value.getSunriseTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSunriseTime());
        }
        if (value.getSunSetTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSunSetTime());
        }
        stmt.bindLong(12, value.getExpireTime());
        if (value.getDayWindDegree() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDayWindDegree());
        }
        if (value.getNightWindDegree() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getNightWindDegree());
        }
        if (value.getDayWindSpeed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDayWindSpeed());
        }
        if (value.getDayWindPower() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDayWindPower());
        }
        if (value.getNightWindSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getNightWindSpeed());
        }
        if (value.getNightWindPower() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNightWindPower());
        }
        if (value.getDayLocalWeatherCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDayLocalWeatherCode());
        }
        if (value.getNightLocalWeatherCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getNightLocalWeatherCode());
        }
        if (value.getDayIcon() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDayIcon());
        }
        if (value.getNightIcon() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getNightIcon());
        }
        if (value.getPrecipitationProbability() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getPrecipitationProbability());
        }
        if (value.getMoonriseTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getMoonriseTime());
        }
        if (value.getMoonsetTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMoonsetTime());
        }
        if (value.getMoonPhase() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMoonPhase());
        }
        if (value.getMoonPhaseCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMoonPhaseCode());
        }
        // Placeholder 28 feeds the WHERE clause, so an entity with id 7 runs SET _id = 7, ...
        // WHERE _id = 7 and rewrites only that row.
        stmt.bindLong(28, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row for every city is removed.
        final String _query = "DELETE FROM daily_forecast_weather";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the city id, which deleteByCityId binds before each run.
        final String _query = "DELETE  FROM daily_forecast_weather WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DailyForecastWeather... weathers) {
    // This Room check makes the blocking call fail early when it is made from inside a
    // coroutine-based transaction, rather than running outside it.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes it all-or-nothing. If the third of five inserts
    // throws, setTransactionSuccessful is never reached and endTransaction rolls back the first
    // two as well. If the caller already holds a transaction, this one nests inside it and the
    // outer one decides the final commit.
    __db.beginTransaction();
    try {
      // Binds and runs the insert once per array element in order; an empty array writes nothing
      // and the empty transaction still commits.
      __insertionAdapterOfDailyForecastWeather.insert(weathers);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, and a failure is never left holding
      // the database lock.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DailyForecastWeather> weatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyForecastWeather.insert(weatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DailyForecastWeather... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and returns how many rows were removed;
      // that count is not passed on to the caller.
      __deletionAdapterOfDailyForecastWeather.handleMultiple(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<DailyForecastWeather> weatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the array overload: an entity with an unknown id removes nothing, and an empty
      // list commits an empty transaction.
      __deletionAdapterOfDailyForecastWeather.handleMultiple(weatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DailyForecastWeather... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in array order. If one hits a constraint, the exception skips
      // setTransactionSuccessful and the updates already made in this call are rolled back.
      __updateAdapterOfDailyForecastWeather.handleMultiple(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DailyForecastWeather> mWeatherList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The List overload follows the same path and rollback rule as the array version just above.
      __updateAdapterOfDailyForecastWeather.handleMultiple(mWeatherList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // no other call can reuse it while it is running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed is returned by executeUpdateDelete but is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the statement returns for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByCityId(final int cityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // Binding happens before beginTransaction, so it overwrites whatever value an earlier call
    // left in the reused statement.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      // The count is captured before committing; if the commit or endTransaction throws, the
      // exception replaces this return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally hands the statement back for reuse on both the success and the
      // failure path.
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<DailyForecastWeather> queryAll() {
    // There is no ORDER BY, so callers must not rely on any particular row order.
    final String _sql = "select * from daily_forecast_weather";
    // Takes a pooled query object sized for zero arguments; it goes back to the pool in the
    // finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory first, and the null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws at
      // this point instead of silently reading the wrong data, so renaming a column in the table
      // breaks this lookup.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfDayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_code");
      final int _cursorIndexOfDayWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_weather_desc");
      final int _cursorIndexOfNightWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "night_weather_desc");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfNightCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_code");
      final int _cursorIndexOfTempMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_max");
      final int _cursorIndexOfTempMin = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_min");
      final int _cursorIndexOfSunriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise_time");
      final int _cursorIndexOfSunSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfDayWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_degree");
      final int _cursorIndexOfNightWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_degree");
      final int _cursorIndexOfDayWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_speed");
      final int _cursorIndexOfDayWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_power");
      final int _cursorIndexOfNightWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_speed");
      final int _cursorIndexOfNightWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_power");
      final int _cursorIndexOfDayLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_local_weather_code");
      final int _cursorIndexOfNightLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_local_weather_code");
      final int _cursorIndexOfDayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "day_icon");
      final int _cursorIndexOfNightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "night_icon");
      final int _cursorIndexOfPrecipitationProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitationProbability");
      final int _cursorIndexOfMoonriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonrise_time");
      final int _cursorIndexOfMoonsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonset_time");
      final int _cursorIndexOfMoonPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase");
      final int _cursorIndexOfMoonPhaseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase_code");
      // The list is sized to the cursor's row count up front, so adding rows does not trigger any
      // resizing.
      final List<DailyForecastWeather> _result = new ArrayList<DailyForecastWeather>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass reads one row, and a cursor with no
      // rows leaves the list empty.
      while(_cursor.moveToNext()) {
        final DailyForecastWeather _item;
        _item = new DailyForecastWeather();
        final int _tmpId;
        // The id and city id are read straight into int values with no isNull check, matching the
        // way they are bound on insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final Integer _tmpDayCode;
        // isNull is checked first because reading NULL with getInt returns 0, which would make a
        // missing day code look the same as a stored code of 0.
        if (_cursor.isNull(_cursorIndexOfDayCode)) {
          _tmpDayCode = null;
        } else {
          _tmpDayCode = _cursor.getInt(_cursorIndexOfDayCode);
        }
        _item.setDayCode(_tmpDayCode);
        final String _tmpDayWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfDayWeatherDesc)) {
          _tmpDayWeatherDesc = null;
        } else {
          _tmpDayWeatherDesc = _cursor.getString(_cursorIndexOfDayWeatherDesc);
        }
        _item.setDayWeatherDesc(_tmpDayWeatherDesc);
        final String _tmpNightWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfNightWeatherDesc)) {
          _tmpNightWeatherDesc = null;
        } else {
          _tmpNightWeatherDesc = _cursor.getString(_cursorIndexOfNightWeatherDesc);
        }
        _item.setNightWeatherDesc(_tmpNightWeatherDesc);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmpNightCode;
        if (_cursor.isNull(_cursorIndexOfNightCode)) {
          _tmpNightCode = null;
        } else {
          _tmpNightCode = _cursor.getInt(_cursorIndexOfNightCode);
        }
        _item.setNightCode(_tmpNightCode);
        final Double _tmpTempMax;
        if (_cursor.isNull(_cursorIndexOfTempMax)) {
          _tmpTempMax = null;
        } else {
          // Temperatures come back as doubles, matching bindDouble on the write side, so 21.5 is
          // read back as 21.5.
          _tmpTempMax = _cursor.getDouble(_cursorIndexOfTempMax);
        }
        _item.setTempMax(_tmpTempMax);
        final Double _tmpTempMin;
        if (_cursor.isNull(_cursorIndexOfTempMin)) {
          _tmpTempMin = null;
        } else {
          _tmpTempMin = _cursor.getDouble(_cursorIndexOfTempMin);
        }
        _item.setTempMin(_tmpTempMin);
        final Long _tmpSunriseTime;
        if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
          _tmpSunriseTime = null;
        } else {
          _tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
        }
        _item.setSunriseTime(_tmpSunriseTime);
        final Long _tmpSunSetTime;
        if (_cursor.isNull(_cursorIndexOfSunSetTime)) {
          _tmpSunSetTime = null;
        } else {
          _tmpSunSetTime = _cursor.getLong(_cursorIndexOfSunSetTime);
        }
        _item.setSunSetTime(_tmpSunSetTime);
        final long _tmpExpireTime;
        // The expire time is read as a primitive long without an isNull check, in line with it
        // always being bound as a number.
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final Integer _tmpDayWindDegree;
        if (_cursor.isNull(_cursorIndexOfDayWindDegree)) {
          _tmpDayWindDegree = null;
        } else {
          _tmpDayWindDegree = _cursor.getInt(_cursorIndexOfDayWindDegree);
        }
        _item.setDayWindDegree(_tmpDayWindDegree);
        final Integer _tmpNightWindDegree;
        if (_cursor.isNull(_cursorIndexOfNightWindDegree)) {
          _tmpNightWindDegree = null;
        } else {
          _tmpNightWindDegree = _cursor.getInt(_cursorIndexOfNightWindDegree);
        }
        _item.setNightWindDegree(_tmpNightWindDegree);
        final Integer _tmpDayWindSpeed;
        if (_cursor.isNull(_cursorIndexOfDayWindSpeed)) {
          _tmpDayWindSpeed = null;
        } else {
          _tmpDayWindSpeed = _cursor.getInt(_cursorIndexOfDayWindSpeed);
        }
        _item.setDayWindSpeed(_tmpDayWindSpeed);
        final Integer _tmpDayWindPower;
        if (_cursor.isNull(_cursorIndexOfDayWindPower)) {
          _tmpDayWindPower = null;
        } else {
          _tmpDayWindPower = _cursor.getInt(_cursorIndexOfDayWindPower);
        }
        _item.setDayWindPower(_tmpDayWindPower);
        final Integer _tmpNightWindSpeed;
        if (_cursor.isNull(_cursorIndexOfNightWindSpeed)) {
          _tmpNightWindSpeed = null;
        } else {
          _tmpNightWindSpeed = _cursor.getInt(_cursorIndexOfNightWindSpeed);
        }
        _item.setNightWindSpeed(_tmpNightWindSpeed);
        final Integer _tmpNightWindPower;
        if (_cursor.isNull(_cursorIndexOfNightWindPower)) {
          _tmpNightWindPower = null;
        } else {
          _tmpNightWindPower = _cursor.getInt(_cursorIndexOfNightWindPower);
        }
        _item.setNightWindPower(_tmpNightWindPower);
        final Integer _tmpDayLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfDayLocalWeatherCode)) {
          _tmpDayLocalWeatherCode = null;
        } else {
          _tmpDayLocalWeatherCode = _cursor.getInt(_cursorIndexOfDayLocalWeatherCode);
        }
        _item.setDayLocalWeatherCode(_tmpDayLocalWeatherCode);
        final Integer _tmpNightLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfNightLocalWeatherCode)) {
          _tmpNightLocalWeatherCode = null;
        } else {
          _tmpNightLocalWeatherCode = _cursor.getInt(_cursorIndexOfNightLocalWeatherCode);
        }
        _item.setNightLocalWeatherCode(_tmpNightLocalWeatherCode);
        final Integer _tmpDayIcon;
        if (_cursor.isNull(_cursorIndexOfDayIcon)) {
          _tmpDayIcon = null;
        } else {
          _tmpDayIcon = _cursor.getInt(_cursorIndexOfDayIcon);
        }
        _item.setDayIcon(_tmpDayIcon);
        final Integer _tmpNightIcon;
        if (_cursor.isNull(_cursorIndexOfNightIcon)) {
          _tmpNightIcon = null;
        } else {
          _tmpNightIcon = _cursor.getInt(_cursorIndexOfNightIcon);
        }
        _item.setNightIcon(_tmpNightIcon);
        final Integer _tmpPrecipitationProbability;
        if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
          _tmpPrecipitationProbability = null;
        } else {
          // Like the other integer-backed fields, a NULL here stays a Java null instead of turning
          // into 0.
          _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
        }
        _item.setPrecipitationProbability(_tmpPrecipitationProbability);
        final Long _tmpMoonriseTime;
        if (_cursor.isNull(_cursorIndexOfMoonriseTime)) {
          _tmpMoonriseTime = null;
        } else {
          _tmpMoonriseTime = _cursor.getLong(_cursorIndexOfMoonriseTime);
        }
        _item.setMoonriseTime(_tmpMoonriseTime);
        final Long _tmpMoonsetTime;
        if (_cursor.isNull(_cursorIndexOfMoonsetTime)) {
          _tmpMoonsetTime = null;
        } else {
          _tmpMoonsetTime = _cursor.getLong(_cursorIndexOfMoonsetTime);
        }
        _item.setMoonsetTime(_tmpMoonsetTime);
        final String _tmpMoonPhase;
        if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
          _tmpMoonPhase = null;
        } else {
          // Strings use the same isNull guard; the text is passed through unchanged.
          _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
        }
        _item.setMoonPhase(_tmpMoonPhase);
        final String _tmpMoonPhaseCode;
        if (_cursor.isNull(_cursorIndexOfMoonPhaseCode)) {
          _tmpMoonPhaseCode = null;
        } else {
          _tmpMoonPhaseCode = _cursor.getString(_cursorIndexOfMoonPhaseCode);
        }
        _item.setMoonPhaseCode(_tmpMoonPhaseCode);
        // Each entity is added only after all of its columns are copied, so the list never holds a
        // partly filled entity.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, on both the normal return
      // path and when a column lookup throws.
      _cursor.close();
      // After release the pooled query may be handed to another caller, which is why it comes
      // after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<DailyForecastWeather> queryByCityId(final int cityId) {
    // The WHERE clause is the only difference from queryAll; again there is no ORDER BY.
    final String _sql = "select * from daily_forecast_weather where city_id =?";
    // The pooled query is taken with room for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 receives the city id; an id with no rows simply gives an empty list.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfDayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_code");
      final int _cursorIndexOfDayWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_weather_desc");
      final int _cursorIndexOfNightWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "night_weather_desc");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfNightCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_code");
      final int _cursorIndexOfTempMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_max");
      final int _cursorIndexOfTempMin = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_min");
      final int _cursorIndexOfSunriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise_time");
      final int _cursorIndexOfSunSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfDayWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_degree");
      final int _cursorIndexOfNightWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_degree");
      final int _cursorIndexOfDayWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_speed");
      final int _cursorIndexOfDayWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_power");
      final int _cursorIndexOfNightWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_speed");
      final int _cursorIndexOfNightWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_power");
      final int _cursorIndexOfDayLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_local_weather_code");
      final int _cursorIndexOfNightLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_local_weather_code");
      final int _cursorIndexOfDayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "day_icon");
      final int _cursorIndexOfNightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "night_icon");
      final int _cursorIndexOfPrecipitationProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitationProbability");
      final int _cursorIndexOfMoonriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonrise_time");
      final int _cursorIndexOfMoonsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonset_time");
      final int _cursorIndexOfMoonPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase");
      final int _cursorIndexOfMoonPhaseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase_code");
      // The cursor here holds only the matching city's rows, so the list is sized to that count.
      final List<DailyForecastWeather> _result = new ArrayList<DailyForecastWeather>(_cursor.getCount());
      // The loop copies each row exactly as queryAll does, column by column.
      while(_cursor.moveToNext()) {
        final DailyForecastWeather _item;
        _item = new DailyForecastWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final Integer _tmpDayCode;
        if (_cursor.isNull(_cursorIndexOfDayCode)) {
          _tmpDayCode = null;
        } else {
          _tmpDayCode = _cursor.getInt(_cursorIndexOfDayCode);
        }
        _item.setDayCode(_tmpDayCode);
        final String _tmpDayWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfDayWeatherDesc)) {
          _tmpDayWeatherDesc = null;
        } else {
          _tmpDayWeatherDesc = _cursor.getString(_cursorIndexOfDayWeatherDesc);
        }
        _item.setDayWeatherDesc(_tmpDayWeatherDesc);
        final String _tmpNightWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfNightWeatherDesc)) {
          _tmpNightWeatherDesc = null;
        } else {
          _tmpNightWeatherDesc = _cursor.getString(_cursorIndexOfNightWeatherDesc);
        }
        _item.setNightWeatherDesc(_tmpNightWeatherDesc);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final Integer _tmpNightCode;
        if (_cursor.isNull(_cursorIndexOfNightCode)) {
          _tmpNightCode = null;
        } else {
          _tmpNightCode = _cursor.getInt(_cursorIndexOfNightCode);
        }
        _item.setNightCode(_tmpNightCode);
        final Double _tmpTempMax;
        if (_cursor.isNull(_cursorIndexOfTempMax)) {
          _tmpTempMax = null;
        } else {
          _tmpTempMax = _cursor.getDouble(_cursorIndexOfTempMax);
        }
        _item.setTempMax(_tmpTempMax);
        final Double _tmpTempMin;
        if (_cursor.isNull(_cursorIndexOfTempMin)) {
          _tmpTempMin = null;
        } else {
          _tmpTempMin = _cursor.getDouble(_cursorIndexOfTempMin);
        }
        _item.setTempMin(_tmpTempMin);
        final Long _tmpSunriseTime;
        if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
          _tmpSunriseTime = null;
        } else {
          _tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
        }
        _item.setSunriseTime(_tmpSunriseTime);
        final Long _tmpSunSetTime;
        if (_cursor.isNull(_cursorIndexOfSunSetTime)) {
          _tmpSunSetTime = null;
        } else {
          _tmpSunSetTime = _cursor.getLong(_cursorIndexOfSunSetTime);
        }
        _item.setSunSetTime(_tmpSunSetTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final Integer _tmpDayWindDegree;
        if (_cursor.isNull(_cursorIndexOfDayWindDegree)) {
          _tmpDayWindDegree = null;
        } else {
          _tmpDayWindDegree = _cursor.getInt(_cursorIndexOfDayWindDegree);
        }
        _item.setDayWindDegree(_tmpDayWindDegree);
        final Integer _tmpNightWindDegree;
        if (_cursor.isNull(_cursorIndexOfNightWindDegree)) {
          _tmpNightWindDegree = null;
        } else {
          _tmpNightWindDegree = _cursor.getInt(_cursorIndexOfNightWindDegree);
        }
        _item.setNightWindDegree(_tmpNightWindDegree);
        final Integer _tmpDayWindSpeed;
        if (_cursor.isNull(_cursorIndexOfDayWindSpeed)) {
          _tmpDayWindSpeed = null;
        } else {
          _tmpDayWindSpeed = _cursor.getInt(_cursorIndexOfDayWindSpeed);
        }
        _item.setDayWindSpeed(_tmpDayWindSpeed);
        final Integer _tmpDayWindPower;
        if (_cursor.isNull(_cursorIndexOfDayWindPower)) {
          _tmpDayWindPower = null;
        } else {
          _tmpDayWindPower = _cursor.getInt(_cursorIndexOfDayWindPower);
        }
        _item.setDayWindPower(_tmpDayWindPower);
        final Integer _tmpNightWindSpeed;
        if (_cursor.isNull(_cursorIndexOfNightWindSpeed)) {
          _tmpNightWindSpeed = null;
        } else {
          _tmpNightWindSpeed = _cursor.getInt(_cursorIndexOfNightWindSpeed);
        }
        _item.setNightWindSpeed(_tmpNightWindSpeed);
        final Integer _tmpNightWindPower;
        if (_cursor.isNull(_cursorIndexOfNightWindPower)) {
          _tmpNightWindPower = null;
        } else {
          _tmpNightWindPower = _cursor.getInt(_cursorIndexOfNightWindPower);
        }
        _item.setNightWindPower(_tmpNightWindPower);
        final Integer _tmpDayLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfDayLocalWeatherCode)) {
          _tmpDayLocalWeatherCode = null;
        } else {
          _tmpDayLocalWeatherCode = _cursor.getInt(_cursorIndexOfDayLocalWeatherCode);
        }
        _item.setDayLocalWeatherCode(_tmpDayLocalWeatherCode);
        final Integer _tmpNightLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfNightLocalWeatherCode)) {
          _tmpNightLocalWeatherCode = null;
        } else {
          _tmpNightLocalWeatherCode = _cursor.getInt(_cursorIndexOfNightLocalWeatherCode);
        }
        _item.setNightLocalWeatherCode(_tmpNightLocalWeatherCode);
        final Integer _tmpDayIcon;
        if (_cursor.isNull(_cursorIndexOfDayIcon)) {
          _tmpDayIcon = null;
        } else {
          _tmpDayIcon = _cursor.getInt(_cursorIndexOfDayIcon);
        }
        _item.setDayIcon(_tmpDayIcon);
        final Integer _tmpNightIcon;
        if (_cursor.isNull(_cursorIndexOfNightIcon)) {
          _tmpNightIcon = null;
        } else {
          _tmpNightIcon = _cursor.getInt(_cursorIndexOfNightIcon);
        }
        _item.setNightIcon(_tmpNightIcon);
        final Integer _tmpPrecipitationProbability;
        if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
          _tmpPrecipitationProbability = null;
        } else {
          _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
        }
        _item.setPrecipitationProbability(_tmpPrecipitationProbability);
        final Long _tmpMoonriseTime;
        if (_cursor.isNull(_cursorIndexOfMoonriseTime)) {
          _tmpMoonriseTime = null;
        } else {
          _tmpMoonriseTime = _cursor.getLong(_cursorIndexOfMoonriseTime);
        }
        _item.setMoonriseTime(_tmpMoonriseTime);
        final Long _tmpMoonsetTime;
        if (_cursor.isNull(_cursorIndexOfMoonsetTime)) {
          _tmpMoonsetTime = null;
        } else {
          _tmpMoonsetTime = _cursor.getLong(_cursorIndexOfMoonsetTime);
        }
        _item.setMoonsetTime(_tmpMoonsetTime);
        final String _tmpMoonPhase;
        if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
          _tmpMoonPhase = null;
        } else {
          _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
        }
        _item.setMoonPhase(_tmpMoonPhase);
        final String _tmpMoonPhaseCode;
        if (_cursor.isNull(_cursorIndexOfMoonPhaseCode)) {
          _tmpMoonPhaseCode = null;
        } else {
          _tmpMoonPhaseCode = _cursor.getString(_cursorIndexOfMoonPhaseCode);
        }
        _item.setMoonPhaseCode(_tmpMoonPhaseCode);
        _result.add(_item);
      }
      // The list is returned after the loop ends; the finally block still closes the cursor and
      // releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DailyForecastWeather queryTimeByCityId(final long lastTime, final long nextTime,
      final int cityId) {
    // BETWEEN includes both ends, so with lastTime 100 and nextTime 200 rows whose time is 100 or
    // 200 both qualify. If lastTime is greater than nextTime, nothing matches, and a NULL time
    // never matches. LIMIT 1 with no ORDER BY means that, when several rows qualify, which one
    // comes back is not fixed.
    final String _sql = "SELECT * FROM daily_forecast_weather WHERE time BETWEEN ? AND ? AND city_id = ? LIMIT 1";
    // Three arguments for the three placeholders, bound in the order they appear in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The lower bound goes to placeholder 1 and the upper bound to placeholder 2; swapping the two
    // arguments yields null rather than an error.
    _statement.bindLong(_argIndex, lastTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nextTime);
    _argIndex = 3;
    // The city id is bound last because its placeholder comes last in the WHERE clause.
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfDayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_code");
      final int _cursorIndexOfDayWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_weather_desc");
      final int _cursorIndexOfNightWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "night_weather_desc");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfNightCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_code");
      final int _cursorIndexOfTempMax = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_max");
      final int _cursorIndexOfTempMin = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_min");
      final int _cursorIndexOfSunriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise_time");
      final int _cursorIndexOfSunSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfDayWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_degree");
      final int _cursorIndexOfNightWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_degree");
      final int _cursorIndexOfDayWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_speed");
      final int _cursorIndexOfDayWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "day_wind_power");
      final int _cursorIndexOfNightWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_speed");
      final int _cursorIndexOfNightWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "night_wind_power");
      final int _cursorIndexOfDayLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_local_weather_code");
      final int _cursorIndexOfNightLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_local_weather_code");
      final int _cursorIndexOfDayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "day_icon");
      final int _cursorIndexOfNightIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "night_icon");
      final int _cursorIndexOfPrecipitationProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitationProbability");
      final int _cursorIndexOfMoonriseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonrise_time");
      final int _cursorIndexOfMoonsetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "moonset_time");
      final int _cursorIndexOfMoonPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase");
      final int _cursorIndexOfMoonPhaseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase_code");
      final DailyForecastWeather _result;
      // moveToFirst is false only when no row matched, and that is the one case that returns null.
      if(_cursor.moveToFirst()) {
        _result = new DailyForecastWeather();
        final int _tmpId;
        // Copies the single row with the same column rules as the list queries: the id, city id
        // and expire time are read directly, and every other field keeps a NULL as Java null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final Integer _tmpDayCode;
        if (_cursor.isNull(_cursorIndexOfDayCode)) {
          _tmpDayCode = null;
        } else {
          _tmpDayCode = _cursor.getInt(_cursorIndexOfDayCode);
        }
        _result.setDayCode(_tmpDayCode);
        final String _tmpDayWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfDayWeatherDesc)) {
          _tmpDayWeatherDesc = null;
        } else {
          _tmpDayWeatherDesc = _cursor.getString(_cursorIndexOfDayWeatherDesc);
        }
        _result.setDayWeatherDesc(_tmpDayWeatherDesc);
        final String _tmpNightWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfNightWeatherDesc)) {
          _tmpNightWeatherDesc = null;
        } else {
          _tmpNightWeatherDesc = _cursor.getString(_cursorIndexOfNightWeatherDesc);
        }
        _result.setNightWeatherDesc(_tmpNightWeatherDesc);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.setTime(_tmpTime);
        final Integer _tmpNightCode;
        if (_cursor.isNull(_cursorIndexOfNightCode)) {
          _tmpNightCode = null;
        } else {
          _tmpNightCode = _cursor.getInt(_cursorIndexOfNightCode);
        }
        _result.setNightCode(_tmpNightCode);
        final Double _tmpTempMax;
        if (_cursor.isNull(_cursorIndexOfTempMax)) {
          _tmpTempMax = null;
        } else {
          _tmpTempMax = _cursor.getDouble(_cursorIndexOfTempMax);
        }
        _result.setTempMax(_tmpTempMax);
        final Double _tmpTempMin;
        if (_cursor.isNull(_cursorIndexOfTempMin)) {
          _tmpTempMin = null;
        } else {
          _tmpTempMin = _cursor.getDouble(_cursorIndexOfTempMin);
        }
        _result.setTempMin(_tmpTempMin);
        final Long _tmpSunriseTime;
        if (_cursor.isNull(_cursorIndexOfSunriseTime)) {
          _tmpSunriseTime = null;
        } else {
          _tmpSunriseTime = _cursor.getLong(_cursorIndexOfSunriseTime);
        }
        _result.setSunriseTime(_tmpSunriseTime);
        final Long _tmpSunSetTime;
        if (_cursor.isNull(_cursorIndexOfSunSetTime)) {
          _tmpSunSetTime = null;
        } else {
          _tmpSunSetTime = _cursor.getLong(_cursorIndexOfSunSetTime);
        }
        _result.setSunSetTime(_tmpSunSetTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final Integer _tmpDayWindDegree;
        if (_cursor.isNull(_cursorIndexOfDayWindDegree)) {
          _tmpDayWindDegree = null;
        } else {
          _tmpDayWindDegree = _cursor.getInt(_cursorIndexOfDayWindDegree);
        }
        _result.setDayWindDegree(_tmpDayWindDegree);
        final Integer _tmpNightWindDegree;
        if (_cursor.isNull(_cursorIndexOfNightWindDegree)) {
          _tmpNightWindDegree = null;
        } else {
          _tmpNightWindDegree = _cursor.getInt(_cursorIndexOfNightWindDegree);
        }
        _result.setNightWindDegree(_tmpNightWindDegree);
        final Integer _tmpDayWindSpeed;
        if (_cursor.isNull(_cursorIndexOfDayWindSpeed)) {
          _tmpDayWindSpeed = null;
        } else {
          _tmpDayWindSpeed = _cursor.getInt(_cursorIndexOfDayWindSpeed);
        }
        _result.setDayWindSpeed(_tmpDayWindSpeed);
        final Integer _tmpDayWindPower;
        if (_cursor.isNull(_cursorIndexOfDayWindPower)) {
          _tmpDayWindPower = null;
        } else {
          _tmpDayWindPower = _cursor.getInt(_cursorIndexOfDayWindPower);
        }
        _result.setDayWindPower(_tmpDayWindPower);
        final Integer _tmpNightWindSpeed;
        if (_cursor.isNull(_cursorIndexOfNightWindSpeed)) {
          _tmpNightWindSpeed = null;
        } else {
          _tmpNightWindSpeed = _cursor.getInt(_cursorIndexOfNightWindSpeed);
        }
        _result.setNightWindSpeed(_tmpNightWindSpeed);
        final Integer _tmpNightWindPower;
        if (_cursor.isNull(_cursorIndexOfNightWindPower)) {
          _tmpNightWindPower = null;
        } else {
          _tmpNightWindPower = _cursor.getInt(_cursorIndexOfNightWindPower);
        }
        _result.setNightWindPower(_tmpNightWindPower);
        final Integer _tmpDayLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfDayLocalWeatherCode)) {
          _tmpDayLocalWeatherCode = null;
        } else {
          _tmpDayLocalWeatherCode = _cursor.getInt(_cursorIndexOfDayLocalWeatherCode);
        }
        _result.setDayLocalWeatherCode(_tmpDayLocalWeatherCode);
        final Integer _tmpNightLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfNightLocalWeatherCode)) {
          _tmpNightLocalWeatherCode = null;
        } else {
          _tmpNightLocalWeatherCode = _cursor.getInt(_cursorIndexOfNightLocalWeatherCode);
        }
        _result.setNightLocalWeatherCode(_tmpNightLocalWeatherCode);
        final Integer _tmpDayIcon;
        if (_cursor.isNull(_cursorIndexOfDayIcon)) {
          _tmpDayIcon = null;
        } else {
          _tmpDayIcon = _cursor.getInt(_cursorIndexOfDayIcon);
        }
        _result.setDayIcon(_tmpDayIcon);
        final Integer _tmpNightIcon;
        if (_cursor.isNull(_cursorIndexOfNightIcon)) {
          _tmpNightIcon = null;
        } else {
          _tmpNightIcon = _cursor.getInt(_cursorIndexOfNightIcon);
        }
        _result.setNightIcon(_tmpNightIcon);
        final Integer _tmpPrecipitationProbability;
        if (_cursor.isNull(_cursorIndexOfPrecipitationProbability)) {
          _tmpPrecipitationProbability = null;
        } else {
          _tmpPrecipitationProbability = _cursor.getInt(_cursorIndexOfPrecipitationProbability);
        }
        _result.setPrecipitationProbability(_tmpPrecipitationProbability);
        final Long _tmpMoonriseTime;
        if (_cursor.isNull(_cursorIndexOfMoonriseTime)) {
          _tmpMoonriseTime = null;
        } else {
          _tmpMoonriseTime = _cursor.getLong(_cursorIndexOfMoonriseTime);
        }
        _result.setMoonriseTime(_tmpMoonriseTime);
        final Long _tmpMoonsetTime;
        if (_cursor.isNull(_cursorIndexOfMoonsetTime)) {
          _tmpMoonsetTime = null;
        } else {
          _tmpMoonsetTime = _cursor.getLong(_cursorIndexOfMoonsetTime);
        }
        _result.setMoonsetTime(_tmpMoonsetTime);
        final String _tmpMoonPhase;
        if (_cursor.isNull(_cursorIndexOfMoonPhase)) {
          _tmpMoonPhase = null;
        } else {
          _tmpMoonPhase = _cursor.getString(_cursorIndexOfMoonPhase);
        }
        _result.setMoonPhase(_tmpMoonPhase);
        final String _tmpMoonPhaseCode;
        if (_cursor.isNull(_cursorIndexOfMoonPhaseCode)) {
          _tmpMoonPhaseCode = null;
        } else {
          _tmpMoonPhaseCode = _cursor.getString(_cursorIndexOfMoonPhaseCode);
        }
        _result.setMoonPhaseCode(_tmpMoonPhaseCode);
      } else {
        // Callers must handle this null; it means no forecast for that city falls inside the time
        // range.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally whether a row was found, none matched, or a column lookup
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning this DAO uses no type converters; every field maps directly to
   * an integer, real or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
