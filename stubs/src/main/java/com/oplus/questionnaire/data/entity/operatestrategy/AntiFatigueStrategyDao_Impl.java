// Stand-in for the Room-generated implementation of the questionnaire library's AntiFatigueStrategyDao.
package com.oplus.questionnaire.data.entity.operatestrategy;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AntiFatigueStrategyDao_Impl implements AntiFatigueStrategyDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<AntiFatigueStrategy> __insertionAdapterOfAntiFatigueStrategy;
  private final SharedSQLiteStatement __preparedStmtOfClearAntiFatigueStrategy;

  public AntiFatigueStrategyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAntiFatigueStrategy = new EntityInsertionAdapter<AntiFatigueStrategy>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `antiFatigueStrategy` (`contentTypeId`,`antiFatigueStrategyId`,`closeContinueTimeLimit`,`closeSumTimeLimit`,`invisiblePeriod`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AntiFatigueStrategy value) {
        stmt.bindLong(1, value.getContentTypeId());
        stmt.bindLong(2, value.getAntiFatigueStrategyId());
        stmt.bindLong(3, value.getCloseContinueTimeLimit());
        stmt.bindLong(4, value.getCloseSumTimeLimit());
        stmt.bindLong(5, value.getInvisiblePeriod());
      }
    };
    this.__preparedStmtOfClearAntiFatigueStrategy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM antiFatigueStrategy";
      }
    };
  }

  @Override
  public void insertAntiFatigueStrategy(final List<AntiFatigueStrategy> strategyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAntiFatigueStrategy.insert(strategyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AntiFatigueStrategy> getAllAntiFatigueStrategy() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM antiFatigueStrategy", 0));
  }

  @Override
  public AntiFatigueStrategy getAntiFatigueStrategyByContentType(final int contentTypeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM antiFatigueStrategy WHERE contentTypeId = ?", 1);
    _statement.bindLong(1, contentTypeId);
    final List<AntiFatigueStrategy> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void clearAntiFatigueStrategy() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAntiFatigueStrategy.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAntiFatigueStrategy.release(_stmt);
    }
  }

  private List<AntiFatigueStrategy> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _contentTypeId = _cursor.getColumnIndexOrThrow("contentTypeId");
      final int _strategyId = _cursor.getColumnIndexOrThrow("antiFatigueStrategyId");
      final int _continue = _cursor.getColumnIndexOrThrow("closeContinueTimeLimit");
      final int _sum = _cursor.getColumnIndexOrThrow("closeSumTimeLimit");
      final int _invisible = _cursor.getColumnIndexOrThrow("invisiblePeriod");
      final List<AntiFatigueStrategy> _result = new ArrayList<AntiFatigueStrategy>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AntiFatigueStrategy(_cursor.getInt(_contentTypeId), _cursor.getInt(_strategyId),
            _cursor.getInt(_continue), _cursor.getInt(_sum), _cursor.getInt(_invisible)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
