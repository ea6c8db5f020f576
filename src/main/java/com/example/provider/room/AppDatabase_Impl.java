/*
 * Implements the Room database for three tables, each keyed by an integer primary key with
 * non-null text content; the history table also holds a lookDate integer. createOpenHelper builds
 * a RoomOpenHelper whose delegate creates, drops, validates and opens the schema at version 2,
 * then hands it to the configured SQLite helper factory. The invalidation tracker watches the same
 * three tables. clearAllTables empties them in one transaction. Each DAO getter builds its
 * implementation lazily, at most once, and shares it across threads.
 */
package com.example.provider.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.local.dao.HistoryDao;
import app.local.dao.HistoryDao_Impl;
import app.local.dao.HomeSugDao;
import app.local.dao.HomeSugDao_Impl;
import app.local.dao.SearchHotTagDao;
import app.local.dao.SearchHotTagDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized fast-path read in the getter sees a fully published
   * instance; the two fields below work the same way.
   */
  public volatile HistoryDao historyDao;

  public volatile HomeSugDao homeSugDao;

  public volatile SearchHotTagDao searchHotTagDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 is the schema version Room compares with the file. Of the two trailing
    // strings, the first is the identity hash that createAllTables writes into room_master_table,
    // and the second is the legacy hash; RoomOpenHelper checks both when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Called when the file is created and after a destructive migration; IF NOT EXISTS keeps a
        // repeated call harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryDataBean` (`tid` INTEGER NOT NULL, `content` TEXT NOT NULL, `lookDate` INTEGER NOT NULL, PRIMARY KEY(`tid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeSugBean` (`sid` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`sid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHotTagBean` (`sid` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`sid`))");
        // room_master_table holds the identity hash in a single row with id 42; INSERT OR REPLACE
        // overwrites that row instead of failing when it already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4686fa5783d0460aa185af4622a40c6e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table is kept, and its row is rewritten
        // by the createAllTables call that follows a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `HistoryDataBean`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeSugBean`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHotTagBean`");
        // mCallbacks holds the callbacks registered on the builder and can be null when none were
        // added, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialized before user callbacks
        // run, so queries issued from an onOpen callback find both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any of Room's FTS content sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo of each entity and compares it with what TableInfo.read
        // finds in the file. The first mismatch returns an invalid result carrying both
        // descriptions, and Room reports it as an error instead of opening the database.
        final HashMap<String, TableInfo.Column> _columnsHistoryDataBean = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's position in the primary key: 1 marks tid as the sole
        // key column and 0 marks columns outside the key; true marks NOT NULL.
        _columnsHistoryDataBean.put("tid", new TableInfo.Column("tid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDataBean.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDataBean.put("lookDate", new TableInfo.Column("lookDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the file must have no foreign keys or indices on this table for equals
        // to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryDataBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryDataBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryDataBean = new TableInfo("HistoryDataBean", _columnsHistoryDataBean, _foreignKeysHistoryDataBean, _indicesHistoryDataBean);
        final TableInfo _existingHistoryDataBean = TableInfo.read(_db, "HistoryDataBean");
        if (! _infoHistoryDataBean.equals(_existingHistoryDataBean)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryDataBean(com.example.provider.room.HistoryDataBean).\n"
                  + " Expected:\n" + _infoHistoryDataBean + "\n"
                  + " Found:\n" + _existingHistoryDataBean);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeSugBean = new HashMap<String, TableInfo.Column>(2);
        _columnsHomeSugBean.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeSugBean.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeSugBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeSugBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeSugBean = new TableInfo("HomeSugBean", _columnsHomeSugBean, _foreignKeysHomeSugBean, _indicesHomeSugBean);
        final TableInfo _existingHomeSugBean = TableInfo.read(_db, "HomeSugBean");
        if (! _infoHomeSugBean.equals(_existingHomeSugBean)) {
          return new RoomOpenHelper.ValidationResult(false, "HomeSugBean(com.example.provider.room.dao.HomeSugBean).\n"
                  + " Expected:\n" + _infoHomeSugBean + "\n"
                  + " Found:\n" + _existingHomeSugBean);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHotTagBean = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHotTagBean.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHotTagBean.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHotTagBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHotTagBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHotTagBean = new TableInfo("SearchHotTagBean", _columnsSearchHotTagBean, _foreignKeysSearchHotTagBean, _indicesSearchHotTagBean);
        final TableInfo _existingSearchHotTagBean = TableInfo.read(_db, "SearchHotTagBean");
        if (! _infoSearchHotTagBean.equals(_existingSearchHotTagBean)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHotTagBean(com.example.provider.room.dao.SearchHotTagBean).\n"
                  + " Expected:\n" + _infoSearchHotTagBean + "\n"
                  + " Found:\n" + _existingSearchHotTagBean);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4686fa5783d0460aa185af4622a40c6e", "1d5238f632d7dcfe41867e2a7781a010");
    // The helper is built with the configured name and this callback, so create, upgrade and open
    // events all go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the three
    // listed tables are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryDataBean","HomeSugBean","SearchHotTagBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs commit together, or roll back together if one of them throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HistoryDataBean`");
      _db.execSQL("DELETE FROM `HomeSugBean`");
      _db.execSQL("DELETE FROM `SearchHotTagBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction so they act on committed data; the
      // checkpoint copies the write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDao_Impl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public HomeSugDao getSearchDao() {
    if (homeSugDao != null) {
      return homeSugDao;
    } else {
      synchronized(this) {
        if(homeSugDao == null) {
          homeSugDao = new HomeSugDao_Impl(this);
        }
        return homeSugDao;
      }
    }
  }

  @Override
  public SearchHotTagDao getGoodsDao() {
    if (searchHotTagDao != null) {
      return searchHotTagDao;
    } else {
      synchronized(this) {
        if(searchHotTagDao == null) {
          searchHotTagDao = new SearchHotTagDao_Impl(this);
        }
        return searchHotTagDao;
      }
    }
  }
}
