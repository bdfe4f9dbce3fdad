/*
 * Maps ShortRainPercent objects to rows of the short_rain_percent table and back through a
 * RoomDatabase. The constructor builds insert, delete and update adapters and one reusable
 * statement that empties the table. Every write runs inside a transaction that commits only if no
 * exception escapes, so a batch is stored whole or not at all. queryAll reads every row, copying
 * each column into a new ShortRainPercent, and closes its cursor and releases its query in a
 * finally block.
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

import com.oplus.weather.service.room.entities.ShortRainPercent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortRainPercentDao_Impl extends ShortRainPercentDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfShortRainPercent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfShortRainPercent;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfShortRainPercent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ShortRainPercentDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfShortRainPercent = new EntityInsertionAdapter<ShortRainPercent>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an unsaved entity with id 0 does not write key 0,
        // while id 5 is written as 5. OR REPLACE swaps out a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `short_rain_percent` (`_id`,`short_rain_id`,`dbz`,`icon`,`desc`,`percent`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRainPercent value) {
        // Positions follow the column list: 1 is _id, then short_rain_id, dbz, icon, desc and
        // percent. Every field except the id is nullable and is bound as SQL NULL when missing,
        // since unboxing null would throw.
        stmt.bindLong(1, value.getId());
        if (value.getShortRainId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShortRainId());
        }
        if (value.getDbz() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDbz());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIcon());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getPercent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPercent());
        }
      }
    };
    this.__deletionAdapterOfShortRainPercent = new EntityDeletionOrUpdateAdapter<ShortRainPercent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id alone; the other fields of the entity play no part in the
        // delete.
        return "DELETE FROM `short_rain_percent` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRainPercent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfShortRainPercent = new EntityDeletionOrUpdateAdapter<ShortRainPercent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint conflict. Inside the caller's transaction, that rolls
        // back the whole batch of updates.
        return "UPDATE OR ABORT `short_rain_percent` SET `_id` = ?,`short_rain_id` = ?,`dbz` = ?,`icon` = ?,`desc` = ?,`percent` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortRainPercent value) {
        stmt.bindLong(1, value.getId());
        if (value.getShortRainId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShortRainId());
        }
        if (value.getDbz() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDbz());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIcon());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getPercent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPercent());
        }
        // The WHERE parameter reuses getId(), so an update can change every column except the
        // row's key.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM short_rain_percent";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ShortRainPercent... records) {
    db.assertNotSuspendingTransaction();
    // Inserting several records in one transaction means either all of them are committed or, if
    // any insert throws, none are.
    db.beginTransaction();
    try {
      __insertionAdapterOfShortRainPercent.insert(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ShortRainPercent> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfShortRainPercent.insert(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ShortRainPercent... records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per record, all within this one transaction.
      __deletionAdapterOfShortRainPercent.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ShortRainPercent> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfShortRainPercent.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ShortRainPercent... records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfShortRainPercent.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<ShortRainPercent> records) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfShortRainPercent.handleMultiple(records);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The pooled statement is released only after endTransaction, so it is not handed back while
    // its transaction is still open.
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
  public List<ShortRainPercent> queryAll() {
    final String _sql = "select * from short_rain_percent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The query has no placeholders and runs without a cancellation signal. The cursor is closed
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once, and each lookup throws if the column is missing from
      // the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfShortRainId = CursorUtil.getColumnIndexOrThrow(_cursor, "short_rain_id");
      final int _cursorIndexOfDbz = CursorUtil.getColumnIndexOrThrow(_cursor, "dbz");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      // Pre-sized to the row count; an empty table yields an empty list rather than null.
      final List<ShortRainPercent> _result = new ArrayList<ShortRainPercent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShortRainPercent _item;
        _item = new ShortRainPercent();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Each nullable column is tested with isNull before getInt or getString, so NULL values
        // reach the entity as null rather than being read as a number.
        final Integer _tmpShortRainId;
        if (_cursor.isNull(_cursorIndexOfShortRainId)) {
          _tmpShortRainId = null;
        } else {
          _tmpShortRainId = _cursor.getInt(_cursorIndexOfShortRainId);
        }
        _item.setShortRainId(_tmpShortRainId);
        final Integer _tmpDbz;
        if (_cursor.isNull(_cursorIndexOfDbz)) {
          _tmpDbz = null;
        } else {
          _tmpDbz = _cursor.getInt(_cursorIndexOfDbz);
        }
        _item.setDbz(_tmpDbz);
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
        final Integer _tmpPercent;
        if (_cursor.isNull(_cursorIndexOfPercent)) {
          _tmpPercent = null;
        } else {
          _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        }
        _item.setPercent(_tmpPercent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: every column maps to an int, an Integer or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
