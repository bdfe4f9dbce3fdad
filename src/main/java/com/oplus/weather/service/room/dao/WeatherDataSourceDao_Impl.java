/*
 * Stores and removes rows of the weather_data_source table through a Room database; each row pairs
 * a city id with a nullable data-source number. Every write method opens its own transaction and
 * marks it successful only after the statement has run. It ends the transaction in finally, so a
 * failure rolls the whole batch back. Adapters build the insert and update statements once for
 * each DAO, and the two delete statements are reused through acquire and release.
 */
package com.oplus.weather.service.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.weather.service.room.entities.WeatherDataSource;

import java.util.Collections;
import java.util.List;

public final class WeatherDataSourceDao_Impl extends WeatherDataSourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWeatherDataSource;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWeatherDataSource;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public WeatherDataSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds columns in SQL order: 1 is the id, 2 the city id and 3 the data source. The adapter
    // runs the compiled statement once for each entity.
    this.__insertionAdapterOfWeatherDataSource = new EntityInsertionAdapter<WeatherDataSource>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so no explicit key 0 is written. OR REPLACE lets
        // a row that clashes on a key or unique constraint replace the old one.
        return "INSERT OR REPLACE INTO `weather_data_source` (`_id`,`city_id`,`data_source`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherDataSource value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // A null data source must go through bindNull, because bindLong takes a primitive and
        // unboxing null would throw.
        if (value.getDataSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDataSource());
        }
      }
    };
    this.__updateAdapterOfWeatherDataSource = new EntityDeletionOrUpdateAdapter<WeatherDataSource>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw; setTransactionSuccessful in update is then
        // skipped and the batch rolls back.
        return "UPDATE OR ABORT `weather_data_source` SET `_id` = ?,`city_id` = ?,`data_source` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherDataSource value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getDataSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDataSource());
        }
        // The fourth placeholder is the WHERE key and repeats the id from column 1. An entity
        // whose id matches no row changes nothing.
        stmt.bindLong(4, value.getId());
      }
    };
    // Compiles its query once and hands the same statement out through acquire, so each use must
    // release it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather_data_source";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather_data_source WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(WeatherDataSource... weatherDataSources) {
    // Room's check that rejects this blocking call while a coroutine-based suspending transaction
    // is open on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeatherDataSource.insert(weatherDataSources);
      // Reached only if every insert succeeded; endTransaction without this mark rolls back, so
      // one failing entity undoes them all.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<WeatherDataSource> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeatherDataSource.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WeatherDataSource... weatherDataSources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE for each entity in turn and sums the affected rows; that
      // count is dropped here.
      __updateAdapterOfWeatherDataSource.handleMultiple(weatherDataSources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<WeatherDataSource> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWeatherDataSource.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the delete throws.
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
  public void deleteByCityId(int cityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // SQL parameters are 1-based. The city id is bound before the transaction begins.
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

  /**
   * No type converters are needed, because every bound value is a long or null.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
