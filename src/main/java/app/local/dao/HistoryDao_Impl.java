/*
 * Stores and reads viewing-history rows in the HistoryDataBean table through Room. Inserts,
 * deletes and updates each run in their own transaction on the shared RoomDatabase, so a failure
 * part way through a varargs call rolls back that whole call. The write statements are built once
 * in the constructor and reused. Reads take a query from Room's pool on each call and return it in
 * a finally block. Reads return history newest first by lookDate, either once through loadPage or
 * as LiveData through observePage, which re-runs whenever the table changes.
 */
package app.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.local.entity.HistoryDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryDao_Impl implements HistoryDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<HistoryDataBean> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<HistoryDataBean> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<HistoryDataBean> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.database = __db;
    // Because of OR ABORT, an insert that breaks a table constraint, such as a repeated key,
    // throws, and insertHistory's transaction then rolls back every row of that call.
    this.insertAdapter = new EntityInsertionAdapter<HistoryDataBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `HistoryDataBean` (`tid`,`content`,`lookDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDataBean value) {
        stmt.bindLong(1, value.getTid());
        // bindString does not take null, so a missing content is bound as SQL NULL instead.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getLookDate());
      }
    };
    // Deletes match on tid alone, so the other fields of the passed object play no part, and a tid
    // with no row deletes nothing without error.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<HistoryDataBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HistoryDataBean` WHERE `tid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDataBean value) {
        stmt.bindLong(1, value.getTid());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HistoryDataBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HistoryDataBean` SET `tid` = ?,`content` = ?,`lookDate` = ? WHERE `tid`"
            + " = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryDataBean value) {
        stmt.bindLong(1, value.getTid());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getLookDate());
        // tid is bound both as the new value (index 1) and as the match key (index 4), so an
        // update never changes tid; it rewrites content and lookDate of the row with that tid and
        // does nothing if there is none.
        stmt.bindLong(4, value.getTid());
      }
    };
    // Argument-free statement that is compiled once and shared; clearAll hands it out with acquire
    // and back with release.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HistoryDataBean";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(final HistoryDataBean... histories) {
    // Room's guard against running this blocking call inside a suspending transaction; it is
    // checked before the transaction opens.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the rows already written in this call. An empty array
      // commits an empty transaction.
      insertAdapter.insert(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final HistoryDataBean... histories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple returns the number of rows deleted, which is dropped here.
      deleteAdapter.handleMultiple(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateHistory(final HistoryDataBean... histories) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(histories);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int countByTid(final long tid) {
    final String _sql = "SELECT COUNT(TID) FROM HistoryDataBean WHERE TID = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so a tid with no match gives 0 from the first branch; the
      // else branch only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<HistoryDataBean>> observePage(final int page, final int pageSize) {
    // SQLite reads LIMIT a,b as offset a and count b, so page is a row offset, not a page number:
    // page 20 with pageSize 10 returns the 21st to 30th most recently viewed entries.
    final String _sql = "SELECT * FROM HistoryDataBean ORDER BY lookDate DESC LIMIT (?),(?)";
    // The statement is bound once here and reused on every re-run, so page and pageSize stay fixed
    // for the life of this LiveData; another page needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    // Room re-runs the Callable on its query executor after any write to HistoryDataBean while the
    // LiveData is observed, clearAll included; false means the query is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"HistoryDataBean"}, false, new Callable<List<HistoryDataBean>>() {
      @Override
      public List<HistoryDataBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the result lacks an expected column, instead of
          // reading a wrong index.
          final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLookDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lookDate");
          final List<HistoryDataBean> _result = new ArrayList<HistoryDataBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDataBean _item;
            final long _tmpTid;
            _tmpTid = _cursor.getLong(_cursorIndexOfTid);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final long _tmpLookDate;
            _tmpLookDate = _cursor.getLong(_cursorIndexOfLookDate);
            _item = new HistoryDataBean(_tmpTid,_tmpContent,_tmpLookDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot form of observePage with the same query, offset reading and ordering; its
   * statement is released as soon as the rows are read.
   */
  @Override
  public List<HistoryDataBean> loadPage(final int page, final int pageSize) {
    final String _sql = "SELECT * FROM HistoryDataBean ORDER BY lookDate DESC LIMIT (?),(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLookDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lookDate");
      // getCount presizes the list to the number of rows, so adding them never grows it.
      final List<HistoryDataBean> _result = new ArrayList<HistoryDataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryDataBean _item;
        final long _tmpTid;
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpLookDate;
        _tmpLookDate = _cursor.getLong(_cursorIndexOfLookDate);
        _item = new HistoryDataBean(_tmpTid,_tmpContent,_tmpLookDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
