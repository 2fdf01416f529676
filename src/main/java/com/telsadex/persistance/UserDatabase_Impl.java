/*
 * Opens the SQLite file behind UserDatabase and hands out one object per DAO kind.
 * createOpenHelper wraps a RoomOpenHelper delegate that builds or drops the four tables and, on
 * each open, stores the connection and starts the invalidation tracker, which watches the same
 * four table names. Each DAO getter builds its object on the first call under a lock on this
 * database and returns that same object afterwards. clearAllTables empties all four tables in one
 * transaction.
 */
package com.telsadex.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written by hand in the form of Room's generated code (no annotation processor runs in this build):
 * Room.databaseBuilder loads it by name. The schema is the one the committed DAO implementations'
 * SQL uses; each getter hands out one of those implementations.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * These fields are volatile, so a DAO built inside the lock is seen fully constructed by threads
   * that read it without the lock.
   */
  private volatile PlaylistDao _playlistDao;

  private volatile TrackDao _trackDao;

  private volatile PageDao _pageDao;

  private volatile SettingsDao _settingsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must equal the @Database version. A stored file at another version needs a
    // migration, or, with destructive fallback, Room calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by userId; PlaylistDao.insert uses no conflict strategy, so a second profile with
        // the same userId fails until deleteAll runs. Only this table has the delegateLive column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`checkData` TEXT, `userId` TEXT, `image` TEXT, `userName` TEXT, `providerName` TEXT, `providerName_ar` TEXT, `providerName_en` TEXT, `departmentId` TEXT, `departmentName` TEXT, `color` TEXT, `phoneNo` TEXT, `email` TEXT, `cityId` TEXT, `cityName` TEXT, `latitude` REAL, `longitude` REAL, `address` TEXT, `description` TEXT, `description_ar` TEXT, `description_en` TEXT, `distance` TEXT, `linkProvider` TEXT, `commercialNo` INTEGER, `deliveryPrice` TEXT, `haveDelivery` INTEGER NOT NULL, `delegateLive` INTEGER NOT NULL, `rating` TEXT, `userType` TEXT, `enterEmployee` TEXT, `status` TEXT, `checkStatus` TEXT, `deviceID` TEXT, `amount` TEXT, `amountStatus` TEXT, `activitionStatus` TEXT, `activitionCode` TEXT, `language` TEXT, `isNotify` TEXT, `deviceType` TEXT, `linkAndroid` TEXT, `linkApple` TEXT, `googleKey` TEXT, `employeeId` TEXT, `employeeName` TEXT, `time` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_users` (`checkData` TEXT, `userId` TEXT, `image` TEXT, `userName` TEXT, `providerName` TEXT, `providerName_ar` TEXT, `providerName_en` TEXT, `departmentId` TEXT, `departmentName` TEXT, `color` TEXT, `phoneNo` TEXT, `email` TEXT, `cityId` TEXT, `cityName` TEXT, `latitude` REAL, `longitude` REAL, `address` TEXT, `description` TEXT, `description_ar` TEXT, `description_en` TEXT, `distance` TEXT, `linkProvider` TEXT, `commercialNo` INTEGER, `deliveryPrice` TEXT, `haveDelivery` INTEGER NOT NULL, `rating` TEXT, `userType` TEXT, `enterEmployee` TEXT, `status` TEXT, `checkStatus` TEXT, `deviceID` TEXT, `amount` TEXT, `amountStatus` TEXT, `activitionStatus` TEXT, `activitionCode` TEXT, `language` TEXT, `isNotify` TEXT, `deviceType` TEXT, `linkAndroid` TEXT, `linkApple` TEXT, `googleKey` TEXT, `employeeId` TEXT, `employeeName` TEXT, `time` TEXT, PRIMARY KEY(`userId`))");
        // Keyed by employeeId rather than userId, so PageDao's REPLACE overwrites a row with the
        // same employeeId even when its userId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_employees` (`checkData` TEXT, `userId` TEXT, `image` TEXT, `userName` TEXT, `providerName` TEXT, `providerName_ar` TEXT, `providerName_en` TEXT, `departmentId` TEXT, `departmentName` TEXT, `color` TEXT, `phoneNo` TEXT, `email` TEXT, `cityId` TEXT, `cityName` TEXT, `latitude` REAL, `longitude` REAL, `address` TEXT, `description` TEXT, `description_ar` TEXT, `description_en` TEXT, `distance` TEXT, `linkProvider` TEXT, `commercialNo` INTEGER, `deliveryPrice` TEXT, `haveDelivery` INTEGER NOT NULL, `rating` TEXT, `userType` TEXT, `enterEmployee` TEXT, `status` TEXT, `checkStatus` TEXT, `deviceID` TEXT, `amount` TEXT, `amountStatus` TEXT, `activitionStatus` TEXT, `activitionCode` TEXT, `language` TEXT, `isNotify` TEXT, `deviceType` TEXT, `linkAndroid` TEXT, `linkApple` TEXT, `googleKey` TEXT, `employeeId` TEXT, `employeeName` TEXT, `time` TEXT, PRIMARY KEY(`employeeId`))");
        // AUTOINCREMENT never reuses an id, so each SettingsDao.insert adds a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_status` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userStatus` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration runs this before createAllTables, so these names must match the
        // tables created above.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_users`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_employees`");
        _db.execSQL("DROP TABLE IF EXISTS `user_status`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set on every open, so this RoomDatabase field always refers to the current connection.
        mDatabase = _db;
        // Without this, the tracker never sees writes to the four tables, and observers of those
        // tables are not notified.
        internalInitInvalidationTracker(_db);
      }
    }, "user_database_v1");
    // Takes the database name from the builder; a null name there opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables; observing a table that is missing here throws
    // IllegalArgumentException.
    return new InvalidationTracker(this, "user", "saved_users", "saved_employees", "user_status");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure part-way through rolls back and no
      // table is left emptied on its own.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `saved_users`");
      _db.execSQL("DELETE FROM `saved_employees`");
      _db.execSQL("DELETE FROM `user_status`");
      // Without this mark, endTransaction in the finally block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PlaylistDao getPlaylistDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO is built, and the
    // second read inside the lock stops two threads that both saw null from making two objects.
    // The other getters work the same way.
    if (_playlistDao == null) {
      synchronized (this) {
        if (_playlistDao == null) {
          _playlistDao = new UserDaoImpl(this);
        }
      }
    }
    return _playlistDao;
  }

  @Override
  public TrackDao getTrackDao() {
    if (_trackDao == null) {
      synchronized (this) {
        if (_trackDao == null) {
          _trackDao = new SavedUserDaoImpl(this);
        }
      }
    }
    return _trackDao;
  }

  @Override
  public PageDao getPageDao() {
    if (_pageDao == null) {
      synchronized (this) {
        if (_pageDao == null) {
          _pageDao = new SavedEmployeeDaoImpl(this);
        }
      }
    }
    return _pageDao;
  }

  @Override
  public SettingsDao getSettingsDao() {
    if (_settingsDao == null) {
      synchronized (this) {
        if (_settingsDao == null) {
          _settingsDao = new UserStatusDaoImpl(this);
        }
      }
    }
    return _settingsDao;
  }
}
