// Stand-in for the Room-generated implementation of the questionnaire library's IgnoredServiceDao.
package com.oplus.questionnaire.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.IgnoredRecord;

import java.util.ArrayList;
import java.util.List;

public final class IgnoredServiceDao_Impl implements IgnoredServiceDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<IgnoredRecord> __insertionAdapterOfIgnoredRecord;

  public IgnoredServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoredRecord = new EntityInsertionAdapter<IgnoredRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ignoredRecord` (`serviceId`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredRecord value) {
        stmt.bindLong(1, value.getServiceId());
        stmt.bindLong(2, value.getTimestamp());
      }
    };
  }

  @Override
  public void insertIgnoredService(final IgnoredRecord ignoredRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIgnoredRecord.insert(ignoredRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoredRecord> getIgnoredServiceByServiceId(final int serviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ignoredRecord WHERE serviceId = ?", 1);
    _statement.bindLong(1, serviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _serviceId = _cursor.getColumnIndexOrThrow("serviceId");
      final int _timestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<IgnoredRecord> _result = new ArrayList<IgnoredRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new IgnoredRecord(_cursor.getInt(_serviceId), _cursor.getLong(_timestamp)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
