/*
 * Stores and reads SearchHotTagBean rows through Room, matched by sid and carrying one content
 * column. Inserts and updates each run in one transaction per call through adapters built once in
 * the constructor. countBySid reports how many rows hold a given sid, and loadTags returns one row
 * or null. Each blocking method first asserts it is not inside a suspending transaction, and each
 * query is released in a finally block.
 */
package app.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchHotTagDao_Impl implements SearchHotTagDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SearchHotTagBean> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<SearchHotTagBean> updateAdapter;

  public SearchHotTagDao_Impl(RoomDatabase __db) {
    this.database = __db;
    // Because of OR ABORT, an insert that breaks a constraint, such as a sid already present,
    // throws, and insertTags then rolls back every tag of that call.
    this.insertAdapter = new EntityInsertionAdapter<SearchHotTagBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SearchHotTagBean` (`sid`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHotTagBean value) {
        stmt.bindLong(1, value.getSid());
        // A null content is bound as SQL NULL because bindString does not take null.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SearchHotTagBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SearchHotTagBean` SET `sid` = ?,`content` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHotTagBean value) {
        stmt.bindLong(1, value.getSid());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // sid fills both the SET and the WHERE placeholder, so sid never changes; only content is
        // rewritten, and a sid with no row is skipped without error.
        stmt.bindLong(3, value.getSid());
      }
    };
  }

  @Override
  public void insertTags(final SearchHotTagBean... tags) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All tags go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and the whole call rolls back.
      insertAdapter.insert(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateTags(final SearchHotTagBean... tags) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple returns the count of updated rows, which is not used here.
      updateAdapter.handleMultiple(tags);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countBySid(final long sid) {
    final String _sql = "SELECT COUNT(SID) FROM SearchHotTagBean WHERE SID = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so an unmatched sid yields 0 from the first branch.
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
  public SearchHotTagBean loadTags() {
    final String _sql = "SELECT * FROM  SearchHotTagBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final SearchHotTagBean _result;
      // Only the first row is read, and an empty table returns null; with no ORDER BY, which row
      // comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        final long _tmpSid;
        _tmpSid = _cursor.getLong(_cursorIndexOfSid);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result = new SearchHotTagBean(_tmpSid,_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
