/*
 * Maps ShortRain objects to rows of the short_rain table and back through a RoomDatabase. The
 * constructor builds one insert adapter, one delete adapter and one update adapter, plus two
 * reusable delete statements, all kept in final fields for the object's life. Each write method
 * runs its adapter or statement inside a transaction that commits only when no exception escapes.
 * Each read binds its arguments into a pooled query, walks the cursor, copies every column into a
 * new ShortRain, and closes the cursor and releases the query in a finally block. The per-city
 * reads return only the first matching row, or null when none exists.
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

import com.oplus.weather.service.room.entities.ShortRain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortRainDao_Impl extends ShortRainDao {
  private final RoomDatabase db;

  /**
   * Adapters and shared statements keep their SQL in createQuery and are reused by every call on
   * this object, so their SQL text and parameter order must stay in step with the bind methods
   * below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfShortRain;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfShortRain;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfShortRain;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public ShortRainDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfShortRain = new EntityInsertionAdapter<ShortRain>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that has never been saved does not write
        // key 0. For example, getId() of 0 binds NULL and getId() of 7 binds 7. OR REPLACE means a
        // row that conflicts on a key or unique constraint is removed and the new row takes its
        // place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `short_rain` (`_id`,`city_id`,`desc_id`,`notice`,`icon`,`desc`,`expire_time`,`timestamp`,`descLink`,`ad_link`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRain value) {
        // Positions follow the column list in the query: 1 is _id, 2 is city_id, and so on through
        // 10 for ad_link. Wrapper and String fields get bindNull when they are null, because
        // unboxing a null Integer would throw; so a missing value is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getDescId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDescId());
        }
        if (value.getNotice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotice());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIcon());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        // expire_time and timestamp come from primitive getters, so they are always bound as
        // numbers and never as NULL.
        stmt.bindLong(7, value.getExpireTime());
        stmt.bindLong(8, value.getTimestamp());
        if (value.getDescLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescLink());
        }
        if (value.getAdLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAdLink());
        }
      }
    };
    this.__deletionAdapterOfShortRain = new EntityDeletionOrUpdateAdapter<ShortRain>(__db) {
      @Override
      public String createQuery() {
        // Only _id decides which row is deleted; the entity's other fields are ignored. An entity
        // whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `short_rain` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRain value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfShortRain = new EntityDeletionOrUpdateAdapter<ShortRain>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement. Because the caller
        // holds a transaction, that exception also rolls back every earlier record in the same
        // batch.
        return "UPDATE OR ABORT `short_rain` SET `_id` = ?,`city_id` = ?,`desc_id` = ?,`notice` = ?,`icon` = ?,`desc` = ?,`expire_time` = ?,`timestamp` = ?,`descLink` = ?,`ad_link` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRain value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        if (value.getDescId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDescId());
        }
        if (value.getNotice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotice());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIcon());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        stmt.bindLong(7, value.getExpireTime());
        stmt.bindLong(8, value.getTimestamp());
        if (value.getDescLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescLink());
        }
        if (value.getAdLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAdLink());
        }
        // Parameter 11 fills the WHERE clause. It takes the same getId() as parameter 1, so an
        // update rewrites a row in place and can never move it to a different key.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM short_rain";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM short_rain WHERE city_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ShortRain... records) {
    // Throws if called while a suspending transaction is open on this database, so blocking calls
    // are not mixed into one.
    db.assertNotSuspendingTransaction();
    // All records go in one transaction. setTransactionSuccessful is reached only if every insert
    // succeeds; otherwise endTransaction in finally rolls the batch back, so a partial batch is
    // never committed.
    db.beginTransaction();
    try {
      __insertionAdapterOfShortRain.insert(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ShortRain> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfShortRain.insert(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ShortRain... records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the delete statement once for each record, binding that record's id
      // each time.
      __deletionAdapterOfShortRain.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ShortRain> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfShortRain.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ShortRain... records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each record is updated by its own id. One conflict aborts the loop, and the whole batch is
      // rolled back.
      __updateAdapterOfShortRain.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<ShortRain> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfShortRain.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction starts. It is given back
    // only after endTransaction, so it is never returned while still in use.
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
  public void deleteByCityId(final int cityId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // The city id is bound before the transaction opens; parameter index 1 is the only placeholder
    // in the query.
    _stmt.bindLong(_argIndex, cityId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<ShortRain> queryAll() {
    final String _sql = "select * from short_rain";
    // The second argument is the number of placeholders; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal. The cursor must be closed in the finally
    // block, even when the mapping below throws.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, rather than per row. Each lookup
      // throws if the result set lacks that column, so a renamed column fails here instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_id");
      final int _cursorIndexOfNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notice");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescLink = CursorUtil.getColumnIndexOrThrow(_cursor, "descLink");
      final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_link");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<ShortRain> _result = new ArrayList<ShortRain>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortRain _item;
        _item = new ShortRain();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCityId(_tmpCityId);
        // Nullable columns are checked with isNull first, so a NULL stays null on the entity
        // instead of being read as a number.
        final Integer _tmpDescId;
        if (_cursor.isNull(_cursorIndexOfDescId)) {
          _tmpDescId = null;
        } else {
          _tmpDescId = _cursor.getInt(_cursorIndexOfDescId);
        }
        _item.setDescId(_tmpDescId);
        final String _tmpNotice;
        if (_cursor.isNull(_cursorIndexOfNotice)) {
          _tmpNotice = null;
        } else {
          _tmpNotice = _cursor.getString(_cursorIndexOfNotice);
        }
        _item.setNotice(_tmpNotice);
        final Integer _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpDescLink;
        if (_cursor.isNull(_cursorIndexOfDescLink)) {
          _tmpDescLink = null;
        } else {
          _tmpDescLink = _cursor.getString(_cursorIndexOfDescLink);
        }
        _item.setDescLink(_tmpDescLink);
        final String _tmpAdLink;
        if (_cursor.isNull(_cursorIndexOfAdLink)) {
          _tmpAdLink = null;
        } else {
          _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
        }
        _item.setAdLink(_tmpAdLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public ShortRain queryByCityId(final int cityId) {
    final String _sql = "SELECT * FROM short_rain WHERE city_id = ?";
    // One placeholder, which is filled with cityId below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_id");
      final int _cursorIndexOfNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notice");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDescLink = CursorUtil.getColumnIndexOrThrow(_cursor, "descLink");
      final int _cursorIndexOfAdLink = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_link");
      final ShortRain _result;
      // Only the first row the cursor returns is mapped; any further rows for the same city are
      // ignored. With no match, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ShortRain();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final Integer _tmpDescId;
        if (_cursor.isNull(_cursorIndexOfDescId)) {
          _tmpDescId = null;
        } else {
          _tmpDescId = _cursor.getInt(_cursorIndexOfDescId);
        }
        _result.setDescId(_tmpDescId);
        final String _tmpNotice;
        if (_cursor.isNull(_cursorIndexOfNotice)) {
          _tmpNotice = null;
        } else {
          _tmpNotice = _cursor.getString(_cursorIndexOfNotice);
        }
        _result.setNotice(_tmpNotice);
        final Integer _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _result.setDesc(_tmpDesc);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpDescLink;
        if (_cursor.isNull(_cursorIndexOfDescLink)) {
          _tmpDescLink = null;
        } else {
          _tmpDescLink = _cursor.getString(_cursorIndexOfDescLink);
        }
        _result.setDescLink(_tmpDescLink);
        final String _tmpAdLink;
        if (_cursor.isNull(_cursorIndexOfAdLink)) {
          _tmpAdLink = null;
        } else {
          _tmpAdLink = _cursor.getString(_cursorIndexOfAdLink);
        }
        _result.setAdLink(_tmpAdLink);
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
  public Integer queryRainfallDataId(final int cityId) {
    // Selects a single column, so the value is read at cursor index 0 with no name lookup.
    final String _sql = "SELECT desc_id FROM short_rain where city_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        // null is returned both when no row matches the city and when the matching row has a NULL
        // desc_id; callers cannot tell these two cases apart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped field is a primitive, an Integer or a String, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
