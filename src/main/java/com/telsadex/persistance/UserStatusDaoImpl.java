package com.telsadex.persistance;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsadex.model.dto.UserStatus;

/**
 * Maps UserStatus objects to the `user_status` table.
 */
public final class UserStatusDaoImpl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserStatus> __insertionAdapterOfUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserStatus = new EntityInsertionAdapter<UserStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so the row gets a new id; any other id is stored as given.
        // For example, 0 is stored as NULL and 5 as 5.
        return "INSERT OR ABORT INTO `user_status` (`id`,`userStatus`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserStatus value) {
        // The id fills the first placeholder, so it passes through the nullif above.
        stmt.bindLong(1, value.getId());
        if (value.getUserStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_status";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserStatus status) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the try and released in finally, after endTransaction(), even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
