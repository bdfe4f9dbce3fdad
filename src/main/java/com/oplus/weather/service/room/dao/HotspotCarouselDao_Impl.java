/*
 * Stores, changes and reads HotspotCarousel rows in the hotspot_carousel table through one
 * RoomDatabase. Entity writes go through three adapters built in the constructor, and the two bulk
 * deletes use reusable shared statements. Every write method follows the same order: it checks
 * Room's suspending-transaction guard, begins a transaction, runs the statement or adapter, marks
 * the transaction successful, and ends it in finally. Because of that order, a throw before the
 * success mark rolls the whole call back. The two queries read by column name and turn each cursor
 * row into a new HotspotCarousel.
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

import com.oplus.weather.service.room.entities.HotspotCarousel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HotspotCarouselDao_Impl extends HotspotCarouselDao {
  // Shared by every adapter, statement and query below, so all of them run on the same connection
  // and transaction state.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HotspotCarousel> __insertionAdapterOfHotspotCarousel;

  private final EntityDeletionOrUpdateAdapter<HotspotCarousel> __deletionAdapterOfHotspotCarousel;

  private final EntityDeletionOrUpdateAdapter<HotspotCarousel> __updateAdapterOfHotspotCarousel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityId;

  public HotspotCarouselDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Uses INSERT OR REPLACE, so a row that hits a conflict on a unique column replaces the
    // existing row rather than failing. nullif(?, 0) stores an id of 0 as NULL instead of the
    // literal 0.
    this.__insertionAdapterOfHotspotCarousel = new EntityInsertionAdapter<HotspotCarousel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hotspot_carousel` (`_id`,`city_id`,`expire_time`,`insightHeadline`,`insightText`,`insightLink`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotspotCarousel value) {
        // Binding positions 1 to 6 must follow the column order in the INSERT text above. Swapping
        // two of them would silently write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getExpireTime());
        // Null strings are bound with bindNull because Android's bindString rejects a null value.
        if (value.getInsightHeadline() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInsightHeadline());
        }
        if (value.getInsightText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInsightText());
        }
        if (value.getInsightLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInsightLink());
        }
      }
    };
    // Matches rows by _id alone, so the other fields of the passed entity have no effect on which
    // row is deleted.
    this.__deletionAdapterOfHotspotCarousel = new EntityDeletionOrUpdateAdapter<HotspotCarousel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hotspot_carousel` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotspotCarousel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw. The surrounding transaction is then
    // never marked successful, so the batch rolls back.
    this.__updateAdapterOfHotspotCarousel = new EntityDeletionOrUpdateAdapter<HotspotCarousel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `hotspot_carousel` SET `_id` = ?,`city_id` = ?,`expire_time` = ?,`insightHeadline` = ?,`insightText` = ?,`insightLink` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotspotCarousel value) {
        // Positions 1 to 6 set the columns, and position 7 is the WHERE key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindLong(3, value.getExpireTime());
        if (value.getInsightHeadline() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInsightHeadline());
        }
        if (value.getInsightText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInsightText());
        }
        if (value.getInsightLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInsightLink());
        }
        // Binds the same getId() as position 1, so the row is found by its current id and keeps
        // it.
        stmt.bindLong(7, value.getId());
      }
    };
    // Shared statements are compiled once and reused. Callers must pair each acquire() with
    // release().
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hotspot_carousel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE   FROM hotspot_carousel WHERE city_id = ?";
        return _query;
      }
    };
  }

  // The whole array is inserted in one transaction. For example, if the second of three items
  // throws, none of the three stay stored.
  @Override
  public void insert(final HotspotCarousel... hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotspotCarousel.insert(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<HotspotCarousel> hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotspotCarousel.insert(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple deletes each item in turn. An item whose _id has no row deletes nothing and
  // raises no error.
  @Override
  public void delete(final HotspotCarousel... hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHotspotCarousel.handleMultiple(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<HotspotCarousel> hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHotspotCarousel.handleMultiple(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An entity whose _id matches no row changes nothing. The other entities in the batch are still
  // updated.
  @Override
  public void update(final HotspotCarousel... hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHotspotCarousel.handleMultiple(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<HotspotCarousel> hotspotCarousels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHotspotCarousel.handleMultiple(hotspotCarousels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is ignored here, unlike in deleteByCityId.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByCityId(final int cid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityId.acquire();
    int _argIndex = 1;
    // The city id is bound before the transaction starts, and it is the single placeholder in the
    // shared DELETE text.
    _stmt.bindLong(_argIndex, cid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityId.release(_stmt);
    }
  }

  @Override
  public List<HotspotCarousel> queryAll() {
    // There is no ORDER BY, so SQL does not fix the order of the returned list.
    final String _sql = "select * from hotspot_carousel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. If a column is missing,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfInsightHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "insightHeadline");
      final int _cursorIndexOfInsightText = CursorUtil.getColumnIndexOrThrow(_cursor, "insightText");
      final int _cursorIndexOfInsightLink = CursorUtil.getColumnIndexOrThrow(_cursor, "insightLink");
      // Capacity is preset from the row count. An empty table yields an empty list, never null.
      final List<HotspotCarousel> _result = new ArrayList<HotspotCarousel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HotspotCarousel _item;
        _item = new HotspotCarousel();
        // _id and city_id are read as int, and expire_time as long, which matches the long binding
        // used on insert.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCityId(_cursor.getInt(_cursorIndexOfCityId));
        _item.setExpireTime(_cursor.getLong(_cursorIndexOfExpireTime));
        final String _tmpInsightHeadline;
        // A SQL NULL stays null on the entity rather than being replaced by a default string.
        if (_cursor.isNull(_cursorIndexOfInsightHeadline)) {
          _tmpInsightHeadline = null;
        } else {
          _tmpInsightHeadline = _cursor.getString(_cursorIndexOfInsightHeadline);
        }
        _item.setInsightHeadline(_tmpInsightHeadline);
        final String _tmpInsightText;
        if (_cursor.isNull(_cursorIndexOfInsightText)) {
          _tmpInsightText = null;
        } else {
          _tmpInsightText = _cursor.getString(_cursorIndexOfInsightText);
        }
        _item.setInsightText(_tmpInsightText);
        final String _tmpInsightLink;
        if (_cursor.isNull(_cursorIndexOfInsightLink)) {
          _tmpInsightLink = null;
        } else {
          _tmpInsightLink = _cursor.getString(_cursorIndexOfInsightLink);
        }
        _item.setInsightLink(_tmpInsightLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in finally, so both are freed even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HotspotCarousel queryByCityId(final int cityId) {
    // Only the first matching row is used. If several rows share a city_id, SQL does not fix which
    // one comes back.
    final String _sql = "SELECT * FROM hotspot_carousel WHERE city_id = ?";
    // The 1 is the argument count, matching the single placeholder bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfInsightHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "insightHeadline");
      final int _cursorIndexOfInsightText = CursorUtil.getColumnIndexOrThrow(_cursor, "insightText");
      final int _cursorIndexOfInsightLink = CursorUtil.getColumnIndexOrThrow(_cursor, "insightLink");
      final HotspotCarousel _result;
      // moveToFirst returns false when no row matches, and the method then returns null, so
      // callers must handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new HotspotCarousel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCityId(_cursor.getInt(_cursorIndexOfCityId));
        _result.setExpireTime(_cursor.getLong(_cursorIndexOfExpireTime));
        final String _tmpInsightHeadline;
        if (_cursor.isNull(_cursorIndexOfInsightHeadline)) {
          _tmpInsightHeadline = null;
        } else {
          _tmpInsightHeadline = _cursor.getString(_cursorIndexOfInsightHeadline);
        }
        _result.setInsightHeadline(_tmpInsightHeadline);
        final String _tmpInsightText;
        if (_cursor.isNull(_cursorIndexOfInsightText)) {
          _tmpInsightText = null;
        } else {
          _tmpInsightText = _cursor.getString(_cursorIndexOfInsightText);
        }
        _result.setInsightText(_tmpInsightText);
        final String _tmpInsightLink;
        if (_cursor.isNull(_cursorIndexOfInsightLink)) {
          _tmpInsightLink = null;
        } else {
          _tmpInsightLink = _cursor.getString(_cursorIndexOfInsightLink);
        }
        _result.setInsightLink(_tmpInsightLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The empty list means this DAO depends on no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
