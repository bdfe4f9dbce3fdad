// Stand-in for the Room-generated implementation of the questionnaire library's AppDatabase (schema version 2,
// the tables of its four entities, as its MIGRATION_1_2 leaves them).
package com.oplus.questionnaire.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao;
import com.oplus.questionnaire.data.entity.operatestrategy.AntiFatigueStrategyDao_Impl;
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao;
import com.oplus.questionnaire.data.entity.useroperation.UserOperationDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private static final String[] TABLES = {"questionnaires", "ignoredRecord", "antiFatigueStrategy", "userOperation"};
  /**
   * The identity hash is a fixed text in this stub, unlike Room, which writes a hash of the schema
   * into room_master_table. RoomOpenHelper throws when it opens a database whose stored hash
   * matches neither hash given to it, so a file created by a Room-generated AppDatabase can't be
   * opened through this stub.
   */
  private static final String IDENTITY_HASH = "questionnaire_v2";

  private volatile QuestionnaireDao _questionnaireDao;
  private volatile IgnoredServiceDao _ignoredServiceDao;
  private volatile AntiFatigueStrategyDao _antiFatigueStrategyDao;
  private volatile UserOperationDao _userOperationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaires` (`serviceId` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `timestamp` TEXT, `version` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignoredRecord` (`serviceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `antiFatigueStrategy` (`contentTypeId` INTEGER NOT NULL, `antiFatigueStrategyId` INTEGER NOT NULL, `closeContinueTimeLimit` INTEGER NOT NULL, `closeSumTimeLimit` INTEGER NOT NULL, `invisiblePeriod` INTEGER NOT NULL, PRIMARY KEY(`contentTypeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userOperation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serviceId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `operationType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `timestampReadable` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) mCallbacks.get(_i).onDestructiveMigration(_db);
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) mCallbacks.get(_i).onCreate(_db);
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) mCallbacks.get(_i).onOpen(_db);
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) _db.execSQL("DELETE FROM `" + table + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) _db.execSQL("VACUUM");
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QuestionnaireDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(IgnoredServiceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AntiFatigueStrategyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserOperationDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Collections.emptyList();
  }

  @Override
  public QuestionnaireDao questionnaireDao() {
    if (_questionnaireDao == null) {
      synchronized (this) {
        if (_questionnaireDao == null) _questionnaireDao = new QuestionnaireDao_Impl(this);
      }
    }
    return _questionnaireDao;
  }

  @Override
  public IgnoredServiceDao ignoredServiceDao() {
    if (_ignoredServiceDao == null) {
      synchronized (this) {
        if (_ignoredServiceDao == null) _ignoredServiceDao = new IgnoredServiceDao_Impl(this);
      }
    }
    return _ignoredServiceDao;
  }

  @Override
  public AntiFatigueStrategyDao antiFatigueStrategyDao() {
    if (_antiFatigueStrategyDao == null) {
      synchronized (this) {
        if (_antiFatigueStrategyDao == null) _antiFatigueStrategyDao = new AntiFatigueStrategyDao_Impl(this);
      }
    }
    return _antiFatigueStrategyDao;
  }

  @Override
  public UserOperationDao userOperationDao() {
    if (_userOperationDao == null) {
      synchronized (this) {
        if (_userOperationDao == null) _userOperationDao = new UserOperationDao_Impl(this);
      }
    }
    return _userOperationDao;
  }
}
