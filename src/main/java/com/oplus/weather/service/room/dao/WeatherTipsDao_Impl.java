/*
 * Persists weather tips for each city in the weather_tips table through a Room database. Batches
 * of beans are inserted with replace-on-conflict, all tips of a city can be deleted by city id,
 * and that city's tips can be read back as a list. Each write runs in a transaction that commits
 * only if its statement finished. The read maps cursor columns by name into new WeatherTipsBean
 * objects and copies nullable text columns as null.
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

import com.oplus.weather.service.room.entities.WeatherTipsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WeatherTipsDao_Impl extends WeatherTipsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWeatherTipsBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public WeatherTipsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeatherTipsBean = new EntityInsertionAdapter<WeatherTipsBean>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow the column list in order. nullif maps an id of 0 to NULL,
        // so no explicit key 0 is written.
        return "INSERT OR REPLACE INTO `weather_tips` (`_id`,`city_id`,`type`,`timestamp`,`title`,`desc`,`detailLink`,`priority`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherTipsBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // type, title, desc and detailLink may be null and go through bindNull; id, city id,
        // timestamp and priority are primitives and are bound directly.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getTimestamp());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getDetailLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetailLink());
        }
        stmt.bindLong(8, value.getPriority());
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weather_tips WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(WeatherTipsBean... weatherTipsBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT once for each bean in array order. If one throws, the transaction is never
      // marked successful, so earlier beans are rolled back too.
      __insertionAdapterOfWeatherTipsBean.insert(weatherTipsBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<WeatherTipsBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the array form: the whole list is one transaction, and it is all or nothing.
      __insertionAdapterOfWeatherTipsBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCityId(int cityId) {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is taken from its holder and always released in finally, after
    // the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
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
  public List<WeatherTipsBean> queryByCityId(int cityId) {
    final String _sql = "SELECT * FROM weather_tips WHERE city_id = ?";
    // Takes a pooled query object sized for one argument; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The read runs without an explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfDetailLink = CursorUtil.getColumnIndexOrThrow(_cursor, "detailLink");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      // Capacity comes from the row count. With no matching rows the method returns an empty list,
      // never null.
      final List<WeatherTipsBean> _result = new ArrayList<WeatherTipsBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeatherTipsBean _item;
        _item = new WeatherTipsBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        final String _tmpType;
        // Text columns are checked with isNull, so a NULL in the table becomes a null field rather
        // than going through getString.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final long _tmpTimestamp;
        // timestamp and priority are read as long, id and city id as int, matching the bean's
        // setters.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final String _tmpDetailLink;
        if (_cursor.isNull(_cursorIndexOfDetailLink)) {
          _tmpDetailLink = null;
        } else {
          _tmpDetailLink = _cursor.getString(_cursorIndexOfDetailLink);
        }
        _item.setDetailLink(_tmpDetailLink);
        final long _tmpPriority;
        _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No field needs a type converter, because each maps to a SQLite integer or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
