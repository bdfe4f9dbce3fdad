// Stand-in for the Room-generated implementation of the questionnaire library's QuestionnaireDao.
package com.oplus.questionnaire.data.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.questionnaire.data.entity.Questionnaire;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class QuestionnaireDao_Impl implements QuestionnaireDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<Questionnaire> __insertionAdapterOfQuestionnaire;
  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionnaireByServiceId;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuestionnaire;

  public QuestionnaireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionnaire = new EntityInsertionAdapter<Questionnaire>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `questionnaires` (`serviceId`,`moduleId`,`timestamp`,`version`,`sort`,`content`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Questionnaire value) {
        stmt.bindLong(1, value.getServiceId());
        stmt.bindString(2, value.getModuleId());
        if (value.getTimestamp() == null) stmt.bindNull(3); else stmt.bindString(3, value.getTimestamp());
        stmt.bindLong(4, value.getVersion());
        stmt.bindLong(5, value.getSort());
        stmt.bindString(6, value.getContent());
        stmt.bindLong(7, value.getType());
      }
    };
    this.__preparedStmtOfDeleteQuestionnaireByServiceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM questionnaires WHERE serviceId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllQuestionnaire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM questionnaires";
      }
    };
  }

  @Override
  public long[] insertQuestionnaireList(final List<Questionnaire> questionnaireList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfQuestionnaire.insertAndReturnIdsArray(questionnaireList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Questionnaire> getQuestionnaireNeedToShow() {
    return query("SELECT * FROM questionnaires ORDER BY sort, timestamp DESC");
  }

  @Override
  public Flow<ArrayList<Questionnaire>> getQuestionnaireNeedToShowFlow() {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"questionnaires"},
        () -> query("SELECT * FROM questionnaires WHERE sort = (SELECT MIN(sort) FROM questionnaires) ORDER BY timestamp DESC"));
  }

  @Override
  public Flow<Integer> getQuestionnaireCountFlow() {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"questionnaires"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) as count FROM questionnaires", 0);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  @Override
  public void deleteQuestionnaireByServiceId(final int serviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionnaireByServiceId.acquire();
    _stmt.bindLong(1, serviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionnaireByServiceId.release(_stmt);
    }
  }

  @Override
  public void deleteAllQuestionnaire() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuestionnaire.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuestionnaire.release(_stmt);
    }
  }

  @Override
  public void deleteQuestionnaireNotInServiceIdList(final List<Integer> servicesIdList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("DELETE FROM questionnaires WHERE serviceId NOT IN (");
    StringUtil.appendPlaceholders(_sql, servicesIdList.size());
    _sql.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
    int _argIndex = 1;
    for (Integer _item : servicesIdList) {
      if (_item == null) _stmt.bindNull(_argIndex); else _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private ArrayList<Questionnaire> query(String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<Questionnaire> _result = new ArrayList<Questionnaire>(_cursor.getCount());
      final int _serviceId = _cursor.getColumnIndexOrThrow("serviceId");
      final int _moduleId = _cursor.getColumnIndexOrThrow("moduleId");
      final int _timestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _version = _cursor.getColumnIndexOrThrow("version");
      final int _sort = _cursor.getColumnIndexOrThrow("sort");
      final int _content = _cursor.getColumnIndexOrThrow("content");
      final int _type = _cursor.getColumnIndexOrThrow("type");
      while (_cursor.moveToNext()) {
        _result.add(new Questionnaire(_cursor.getInt(_serviceId), _cursor.getString(_moduleId),
            _cursor.isNull(_timestamp) ? null : _cursor.getString(_timestamp), _cursor.getInt(_version),
            _cursor.getInt(_sort), _cursor.getString(_content), _cursor.getInt(_type)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
