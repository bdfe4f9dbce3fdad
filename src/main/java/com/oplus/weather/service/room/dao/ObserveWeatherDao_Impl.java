/*
 * Stores and reads ObserveWeather rows in the SQLite table observe_weather through Room. The
 * constructor builds reusable statements tied to one RoomDatabase. Insert, update and delete run
 * each batch inside a transaction, so a failure part way through rolls the whole batch back. The
 * query methods map cursor columns by name onto new ObserveWeather objects, turning SQL NULL into
 * Java null for the nullable wrapper fields. Every public data method asserts it is not inside a
 * suspending transaction before running SQL, and each pooled statement it takes is released in a
 * finally block so later calls can reuse it.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.ObserveWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of ObserveWeatherDao. It holds one adapter or shared statement per
 * write shape, built once in the constructor, plus inline SQL for the three read methods.
 */
public final class ObserveWeatherDao_Impl extends ObserveWeatherDao {
  /**
   * Database that owns every statement below. All transactions begin and end on it, so write
   * methods from this DAO join an outer transaction if the caller already opened one.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole ObserveWeather rows with INSERT OR REPLACE. A row whose _id already exists is
   * overwritten instead of causing a failure.
   */
  private final EntityInsertionAdapter __insertionAdapterOfObserveWeather;

  /**
   * Deletes rows matching only the entity's _id. Every other field of the passed object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfObserveWeather;

  /**
   * Rewrites all columns of the row whose _id matches. UPDATE OR ABORT makes a constraint
   * violation abort the statement instead of replacing the conflicting row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfObserveWeather;

  /**
   * Reusable statement with no parameters that empties the table. It is acquired and released
   * around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with one city_id parameter. It is acquired and released around each
   * deleteByCityId call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public ObserveWeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObserveWeather = new EntityInsertionAdapter<ObserveWeather>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes 1 to 19 used below, so adding or moving a
        // column means renumbering every bind call. nullif(?, 0) turns an id of 0 into NULL, which
        // lets SQLite assign a fresh rowid. For example, an entity with id 0 gets a new key, while
        // one with id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `observe_weather` (`_id`,`city_id`,`temp`,`body_temp`,`humidity`,`today_date`,`weather_code`,`expire_time`,`pressure`,`forecast_time`,`uvIndex`,`visibility`,`wind_degree`,`wind_power`,`wind_speed`,`weather_icon`,`weather_desc`,`local_weather_code`,`weatherAdLink`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObserveWeather value) {
        // The id is always bound as a number. An id of 0 is what nullif in the SQL turns into an
        // auto-assigned key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // Each nullable wrapper field is bound as SQL NULL when absent rather than 0, so the read
        // methods can restore null instead of a default value.
        if (value.getTemp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getTemp());
        }
        if (value.getBodyTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getBodyTemp());
        }
        if (value.getHumidity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHumidity());
        }
        if (value.getTodayDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTodayDate());
        }
        if (value.getWeatherCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWeatherCode());
        }
        // expireTime is a primitive, so it is bound directly with no null branch and never stored
        // as NULL by this adapter.
        stmt.bindLong(8, value.getExpireTime());
        if (value.getPressure() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getPressure());
        }
        if (value.getForecastTime() == null) {
          stmt.bindNull(10);
        } else {
          // String fields use bindString, and a null string becomes SQL NULL, the same as the
          // numeric wrappers.
          stmt.bindString(10, value.getForecastTime());
        }
        if (value.getUvIndex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUvIndex());
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVisibility());
        }
        if (value.getWindDegree() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWindDegree());
        }
        if (value.getWindPower() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWindPower());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getWindSpeed());
        }
        if (value.getWeatherIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getWeatherIcon());
        }
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWeatherDesc());
        }
        if (value.getLocalWeatherCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalWeatherCode());
        }
        if (value.getWeatherAdLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWeatherAdLink());
        }
      }
    };
    this.__deletionAdapterOfObserveWeather = new EntityDeletionOrUpdateAdapter<ObserveWeather>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `observe_weather` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObserveWeather value) {
        // Only the primary key is bound, matching the single placeholder in the DELETE. An entity
        // whose id matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfObserveWeather = new EntityDeletionOrUpdateAdapter<ObserveWeather>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders: 1 to 19 set the columns in the same order as the insert, and the
        // 20th is the WHERE key. Because the id is bound both as the new _id and as the key, the
        // primary key value stays unchanged.
        return "UPDATE OR ABORT `observe_weather` SET `_id` = ?,`city_id` = ?,`temp` = ?,`body_temp` = ?,`humidity` = ?,`today_date` = ?,`weather_code` = ?,`expire_time` = ?,`pressure` = ?,`forecast_time` = ?,`uvIndex` = ?,`visibility` = ?,`wind_degree` = ?,`wind_power` = ?,`wind_speed` = ?,`weather_icon` = ?,`weather_desc` = ?,`local_weather_code` = ?,`weatherAdLink` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObserveWeather value) {
        stmt.bindLong(1, value.getId());
        // Indexes 2 to 19 repeat the insert adapter's null handling exactly, so a value written by
        // update reads back the same as one written by insert.
        stmt.bindLong(2, value.getCityId());
        if (value.getTemp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getTemp());
        }
        if (value.getBodyTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getBodyTemp());
        }
        if (value.getHumidity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHumidity());
        }
        if (value.getTodayDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTodayDate());
        }
        if (value.getWeatherCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWeatherCode());
        }
        stmt.bindLong(8, value.getExpireTime());
        if (value.getPressure() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getPressure());
        }
        if (value.getForecastTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getForecastTime());
        }
        if (value.getUvIndex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUvIndex());
        }
        if (value.getVisibility() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVisibility());
        }
        if (value.getWindDegree() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWindDegree());
        }
        if (value.getWindPower() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWindPower());
        }
        if (value.getWindSpeed() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getWindSpeed());
        }
        if (value.getWeatherIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getWeatherIcon());
        }
        if (value.getWeatherDesc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWeatherDesc());
        }
        if (value.getLocalWeatherCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalWeatherCode());
        }
        if (value.getWeatherAdLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWeatherAdLink());
        }
        // Index 20 is the WHERE placeholder. It gets the same id as index 1, so the update targets
        // the row the entity already occupies.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM observe_weather";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on city_id rather than _id, so one call can remove several rows that share a
        // city.
        final String _query = "DELETE  FROM observe_weather WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ObserveWeather... weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObserveWeather.insert(weathers);
      // Marking success before endTransaction is what commits. Skipping this line would roll back
      // even a batch that completed normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ObserveWeather> weathers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfObserveWeather.insert(weathers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ObserveWeather... weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfObserveWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ObserveWeather> weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfObserveWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ObserveWeather... weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfObserveWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<ObserveWeather> weather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfObserveWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByCityId(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // Binds before beginTransaction. The statement is already held exclusively from acquire, so
    // binding outside the transaction is fine.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released even when the delete throws, so a failing call does not leave the shared
      // statement held.
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<ObserveWeather> queryAll() {
    final String _sql = "select * from observe_weather";
    // Takes a pooled query object with zero bind arguments. It must be returned with release,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before any row is read. A column missing from
      // the result throws here instead of mapping values into the wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temp");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfTodayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "today_date");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfForecastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_time");
      final int _cursorIndexOfUvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uvIndex");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_degree");
      final int _cursorIndexOfWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_power");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "local_weather_code");
      final int _cursorIndexOfWeatherAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherAdLink");
      // The list is pre-sized from the cursor's row count so adding items does not force it to
      // grow.
      final List<ObserveWeather> _result = new ArrayList<ObserveWeather>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObserveWeather _item;
        _item = new ObserveWeather();
        final int _tmpId;
        // _id and city_id map to primitive ints and are read with no null check, unlike the
        // wrapper fields below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final Double _tmpTemp;
        // isNull is checked before getDouble so a stored NULL becomes null in the entity instead
        // of 0.0.
        if (_cursor.isNull(_cursorIndexOfTemp)) {
          _tmpTemp = null;
        } else {
          _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
        }
        _item.setTemp(_tmpTemp);
        final Double _tmpBodyTemp;
        if (_cursor.isNull(_cursorIndexOfBodyTemp)) {
          _tmpBodyTemp = null;
        } else {
          _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        }
        _item.setBodyTemp(_tmpBodyTemp);
        final Integer _tmpHumidity;
        if (_cursor.isNull(_cursorIndexOfHumidity)) {
          _tmpHumidity = null;
        } else {
          _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
        }
        _item.setHumidity(_tmpHumidity);
        final Long _tmpTodayDate;
        if (_cursor.isNull(_cursorIndexOfTodayDate)) {
          _tmpTodayDate = null;
        } else {
          _tmpTodayDate = _cursor.getLong(_cursorIndexOfTodayDate);
        }
        _item.setTodayDate(_tmpTodayDate);
        final Integer _tmpWeatherCode;
        if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
          _tmpWeatherCode = null;
        } else {
          _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        }
        _item.setWeatherCode(_tmpWeatherCode);
        final long _tmpExpireTime;
        // expire_time is read as a primitive long, matching the insert side that always binds it.
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final Float _tmpPressure;
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null;
        } else {
          // Pressure is written with bindDouble but read back with getFloat, because the entity's
          // setter takes a Float.
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
        }
        _item.setPressure(_tmpPressure);
        final String _tmpForecastTime;
        if (_cursor.isNull(_cursorIndexOfForecastTime)) {
          _tmpForecastTime = null;
        } else {
          _tmpForecastTime = _cursor.getString(_cursorIndexOfForecastTime);
        }
        _item.setForecastTime(_tmpForecastTime);
        final Integer _tmpUvIndex;
        if (_cursor.isNull(_cursorIndexOfUvIndex)) {
          _tmpUvIndex = null;
        } else {
          _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
        }
        _item.setUvIndex(_tmpUvIndex);
        final Integer _tmpVisibility;
        if (_cursor.isNull(_cursorIndexOfVisibility)) {
          _tmpVisibility = null;
        } else {
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
        }
        _item.setVisibility(_tmpVisibility);
        final Integer _tmpWindDegree;
        if (_cursor.isNull(_cursorIndexOfWindDegree)) {
          _tmpWindDegree = null;
        } else {
          _tmpWindDegree = _cursor.getInt(_cursorIndexOfWindDegree);
        }
        _item.setWindDegree(_tmpWindDegree);
        final Integer _tmpWindPower;
        if (_cursor.isNull(_cursorIndexOfWindPower)) {
          _tmpWindPower = null;
        } else {
          _tmpWindPower = _cursor.getInt(_cursorIndexOfWindPower);
        }
        _item.setWindPower(_tmpWindPower);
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
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _item.setWeatherDesc(_tmpWeatherDesc);
        final String _tmpLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
          _tmpLocalWeatherCode = null;
        } else {
          _tmpLocalWeatherCode = _cursor.getString(_cursorIndexOfLocalWeatherCode);
        }
        _item.setLocalWeatherCode(_tmpLocalWeatherCode);
        final String _tmpWeatherAdLink;
        if (_cursor.isNull(_cursorIndexOfWeatherAdLink)) {
          _tmpWeatherAdLink = null;
        } else {
          _tmpWeatherAdLink = _cursor.getString(_cursorIndexOfWeatherAdLink);
        }
        _item.setWeatherAdLink(_tmpWeatherAdLink);
        // Each cursor row yields one new object, so entities in the result share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen even when mapping throws
      // part way through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ObserveWeather queryByCityId(final int id) {
    final String _sql = "SELECT * FROM observe_weather WHERE city_id = ?";
    // One bind argument, for the single city_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temp");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfTodayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "today_date");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfForecastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_time");
      final int _cursorIndexOfUvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uvIndex");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_degree");
      final int _cursorIndexOfWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_power");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "local_weather_code");
      final int _cursorIndexOfWeatherAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherAdLink");
      final ObserveWeather _result;
      // moveToFirst both checks for a match and positions the cursor. Any further matching rows
      // are never read.
      if(_cursor.moveToFirst()) {
        _result = new ObserveWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final Double _tmpTemp;
        if (_cursor.isNull(_cursorIndexOfTemp)) {
          _tmpTemp = null;
        } else {
          _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
        }
        _result.setTemp(_tmpTemp);
        final Double _tmpBodyTemp;
        if (_cursor.isNull(_cursorIndexOfBodyTemp)) {
          _tmpBodyTemp = null;
        } else {
          _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        }
        _result.setBodyTemp(_tmpBodyTemp);
        final Integer _tmpHumidity;
        if (_cursor.isNull(_cursorIndexOfHumidity)) {
          _tmpHumidity = null;
        } else {
          _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
        }
        _result.setHumidity(_tmpHumidity);
        final Long _tmpTodayDate;
        if (_cursor.isNull(_cursorIndexOfTodayDate)) {
          _tmpTodayDate = null;
        } else {
          _tmpTodayDate = _cursor.getLong(_cursorIndexOfTodayDate);
        }
        _result.setTodayDate(_tmpTodayDate);
        final Integer _tmpWeatherCode;
        if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
          _tmpWeatherCode = null;
        } else {
          _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        }
        _result.setWeatherCode(_tmpWeatherCode);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final Float _tmpPressure;
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null;
        } else {
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
        }
        _result.setPressure(_tmpPressure);
        final String _tmpForecastTime;
        if (_cursor.isNull(_cursorIndexOfForecastTime)) {
          _tmpForecastTime = null;
        } else {
          _tmpForecastTime = _cursor.getString(_cursorIndexOfForecastTime);
        }
        _result.setForecastTime(_tmpForecastTime);
        final Integer _tmpUvIndex;
        if (_cursor.isNull(_cursorIndexOfUvIndex)) {
          _tmpUvIndex = null;
        } else {
          _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
        }
        _result.setUvIndex(_tmpUvIndex);
        final Integer _tmpVisibility;
        if (_cursor.isNull(_cursorIndexOfVisibility)) {
          _tmpVisibility = null;
        } else {
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
        }
        _result.setVisibility(_tmpVisibility);
        final Integer _tmpWindDegree;
        if (_cursor.isNull(_cursorIndexOfWindDegree)) {
          _tmpWindDegree = null;
        } else {
          _tmpWindDegree = _cursor.getInt(_cursorIndexOfWindDegree);
        }
        _result.setWindDegree(_tmpWindDegree);
        final Integer _tmpWindPower;
        if (_cursor.isNull(_cursorIndexOfWindPower)) {
          _tmpWindPower = null;
        } else {
          _tmpWindPower = _cursor.getInt(_cursorIndexOfWindPower);
        }
        _result.setWindPower(_tmpWindPower);
        final Integer _tmpWindSpeed;
        if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
          _tmpWindSpeed = null;
        } else {
          _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
        }
        _result.setWindSpeed(_tmpWindSpeed);
        final Integer _tmpWeatherIcon;
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _tmpWeatherIcon = null;
        } else {
          _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
        }
        _result.setWeatherIcon(_tmpWeatherIcon);
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _result.setWeatherDesc(_tmpWeatherDesc);
        final String _tmpLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
          _tmpLocalWeatherCode = null;
        } else {
          _tmpLocalWeatherCode = _cursor.getString(_cursorIndexOfLocalWeatherCode);
        }
        _result.setLocalWeatherCode(_tmpLocalWeatherCode);
        final String _tmpWeatherAdLink;
        if (_cursor.isNull(_cursorIndexOfWeatherAdLink)) {
          _tmpWeatherAdLink = null;
        } else {
          _tmpWeatherAdLink = _cursor.getString(_cursorIndexOfWeatherAdLink);
        }
        _result.setWeatherAdLink(_tmpWeatherAdLink);
      } else {
        // A null result is how callers learn that no row exists for this city.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ObserveWeather> queryByCityId(final int... ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM observe_weather WHERE city_id in (");
    final int _inputSize = ids.length;
    // Placeholder count must equal ids.length, since the loop below binds exactly one value per
    // id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The total argument count is just the id count, because the SQL has no other parameters. It
    // sizes the pooled query object.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indexes start at 1 and follow the order of ids, matching the placeholders left to
    // right.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after every placeholder is bound, because an unbound placeholder would
    // be treated as NULL and match nothing.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "body_temp");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfTodayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "today_date");
      final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfForecastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_time");
      final int _cursorIndexOfUvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uvIndex");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfWindDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_degree");
      final int _cursorIndexOfWindPower = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_power");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfWeatherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_desc");
      final int _cursorIndexOfLocalWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "local_weather_code");
      final int _cursorIndexOfWeatherAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherAdLink");
      // Returns an empty list when no city matches. Rows come back in SQLite's order, not in the
      // order of ids.
      final List<ObserveWeather> _result = new ArrayList<ObserveWeather>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ObserveWeather _item_1;
        // The loop variable is named _item_1 because _item is already taken by the int loop over
        // ids above.
        _item_1 = new ObserveWeather();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item_1.setCityId(_tmpCityId);
        final Double _tmpTemp;
        if (_cursor.isNull(_cursorIndexOfTemp)) {
          _tmpTemp = null;
        } else {
          _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
        }
        _item_1.setTemp(_tmpTemp);
        final Double _tmpBodyTemp;
        if (_cursor.isNull(_cursorIndexOfBodyTemp)) {
          _tmpBodyTemp = null;
        } else {
          _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        }
        _item_1.setBodyTemp(_tmpBodyTemp);
        final Integer _tmpHumidity;
        if (_cursor.isNull(_cursorIndexOfHumidity)) {
          _tmpHumidity = null;
        } else {
          _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
        }
        _item_1.setHumidity(_tmpHumidity);
        final Long _tmpTodayDate;
        if (_cursor.isNull(_cursorIndexOfTodayDate)) {
          _tmpTodayDate = null;
        } else {
          _tmpTodayDate = _cursor.getLong(_cursorIndexOfTodayDate);
        }
        _item_1.setTodayDate(_tmpTodayDate);
        final Integer _tmpWeatherCode;
        if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
          _tmpWeatherCode = null;
        } else {
          _tmpWeatherCode = _cursor.getInt(_cursorIndexOfWeatherCode);
        }
        _item_1.setWeatherCode(_tmpWeatherCode);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item_1.setExpireTime(_tmpExpireTime);
        final Float _tmpPressure;
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null;
        } else {
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
        }
        _item_1.setPressure(_tmpPressure);
        final String _tmpForecastTime;
        if (_cursor.isNull(_cursorIndexOfForecastTime)) {
          _tmpForecastTime = null;
        } else {
          _tmpForecastTime = _cursor.getString(_cursorIndexOfForecastTime);
        }
        _item_1.setForecastTime(_tmpForecastTime);
        final Integer _tmpUvIndex;
        if (_cursor.isNull(_cursorIndexOfUvIndex)) {
          _tmpUvIndex = null;
        } else {
          _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
        }
        _item_1.setUvIndex(_tmpUvIndex);
        final Integer _tmpVisibility;
        if (_cursor.isNull(_cursorIndexOfVisibility)) {
          _tmpVisibility = null;
        } else {
          _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
        }
        _item_1.setVisibility(_tmpVisibility);
        final Integer _tmpWindDegree;
        if (_cursor.isNull(_cursorIndexOfWindDegree)) {
          _tmpWindDegree = null;
        } else {
          _tmpWindDegree = _cursor.getInt(_cursorIndexOfWindDegree);
        }
        _item_1.setWindDegree(_tmpWindDegree);
        final Integer _tmpWindPower;
        if (_cursor.isNull(_cursorIndexOfWindPower)) {
          _tmpWindPower = null;
        } else {
          _tmpWindPower = _cursor.getInt(_cursorIndexOfWindPower);
        }
        _item_1.setWindPower(_tmpWindPower);
        final Integer _tmpWindSpeed;
        if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
          _tmpWindSpeed = null;
        } else {
          _tmpWindSpeed = _cursor.getInt(_cursorIndexOfWindSpeed);
        }
        _item_1.setWindSpeed(_tmpWindSpeed);
        final Integer _tmpWeatherIcon;
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _tmpWeatherIcon = null;
        } else {
          _tmpWeatherIcon = _cursor.getInt(_cursorIndexOfWeatherIcon);
        }
        _item_1.setWeatherIcon(_tmpWeatherIcon);
        final String _tmpWeatherDesc;
        if (_cursor.isNull(_cursorIndexOfWeatherDesc)) {
          _tmpWeatherDesc = null;
        } else {
          _tmpWeatherDesc = _cursor.getString(_cursorIndexOfWeatherDesc);
        }
        _item_1.setWeatherDesc(_tmpWeatherDesc);
        final String _tmpLocalWeatherCode;
        if (_cursor.isNull(_cursorIndexOfLocalWeatherCode)) {
          _tmpLocalWeatherCode = null;
        } else {
          _tmpLocalWeatherCode = _cursor.getString(_cursorIndexOfLocalWeatherCode);
        }
        _item_1.setLocalWeatherCode(_tmpLocalWeatherCode);
        final String _tmpWeatherAdLink;
        if (_cursor.isNull(_cursorIndexOfWeatherAdLink)) {
          _tmpWeatherAdLink = null;
        } else {
          _tmpWeatherAdLink = _cursor.getString(_cursorIndexOfWeatherAdLink);
        }
        _item_1.setWeatherAdLink(_tmpWeatherAdLink);
        // Each mapped row is added to the result regardless of which requested id it matched.
        // Callers that need grouping by city must read getCityId.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released here on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a number or a string without a
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
