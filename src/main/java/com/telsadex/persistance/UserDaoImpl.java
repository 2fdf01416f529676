/*
 * Saves profile rows into the `user` table and reads one back, using Room's statement helpers over
 * a shared RoomDatabase. The constructor builds two pieces that the methods reuse: an insertion
 * adapter that binds a Profile's 45 fields to an INSERT, and one shared DELETE statement. insert
 * runs the adapter for every given profile inside one transaction. deleteAll clears the table
 * through the shared statement. getProfile maps the first row it finds back onto a new Profile, or
 * returns null when the table is empty.
 */
package com.telsadex.persistance;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telsadex.model.profile.Profile;

/**
 * Data access for the `user` table, where each public method works as a blocking call on the
 * calling thread and wraps its write in its own transaction.
 */
public final class UserDaoImpl implements PlaylistDao {
  /**
   * Database that every method here runs against; the adapters and the shared statement built in
   * the constructor are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it turns each Profile into one
   * run of the INSERT below.
   */
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  /**
   * Holds the DELETE that removes every row, reused across deleteAll calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapter and statement objects; no SQL runs until one of the methods is called.
   */
  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a table constraint stop the statement with an
        // exception instead of replacing or skipping the row. The column order here fixes the bind
        // positions below: checkData is 1, userId is 2, and so on up to time at 45, so adding or
        // moving a column means changing both lists together.
        return "INSERT OR ABORT INTO `user` (`checkData`,`userId`,`image`,`userName`,`providerName`,`providerName_ar`,`providerName_en`,`departmentId`,`departmentName`,`color`,`phoneNo`,`email`,`cityId`,`cityName`,`latitude`,`longitude`,`address`,`description`,`description_ar`,`description_en`,`distance`,`linkProvider`,`commercialNo`,`deliveryPrice`,`haveDelivery`,`delegateLive`,`rating`,`userType`,`enterEmployee`,`status`,`checkStatus`,`deviceID`,`amount`,`amountStatus`,`activitionStatus`,`activitionCode`,`language`,`isNotify`,`deviceType`,`linkAndroid`,`linkApple`,`googleKey`,`employeeId`,`employeeName`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 45 placeholders in column order; each nullable getter is checked first so a
      // missing value is stored as SQL NULL rather than causing a bind failure.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Profile value) {
        if (value.getCheckData() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCheckData());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        if (value.getProviderNameAr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProviderNameAr());
        }
        if (value.getProviderNameEn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProviderNameEn());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartmentName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getPhoneNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoneNo());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCityName());
        }
        // Latitude and longitude are the only fields bound as doubles, so they are stored as REAL
        // values, while most other fields go in as text.
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLongitude());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAddress());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDescription());
        }
        if (value.getDescriptionAr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDescriptionAr());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDescriptionEn());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDistance());
        }
        if (value.getLinkProvider() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLinkProvider());
        }
        // The commercial number is bound as an integer, not a string; a null Long still becomes
        // NULL.
        if (value.getCommercialNo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCommercialNo());
        }
        if (value.getDeliveryPrice() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDeliveryPrice());
        }
        // haveDelivery is a primitive boolean and can't be null, so it is always stored as a
        // number: true becomes 1 and false becomes 0.
        final int _tmp = value.getHaveDelivery() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        // delegateLive is a nullable Boolean with three states: null is stored as NULL, true as 1
        // and false as 0, so "unknown" stays distinct from "false".
        final Integer _tmp_1;
        if (value.getDelegateLive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDelegateLive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_1);
        }
        if (value.getRating() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getRating());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUserType());
        }
        if (value.getEnterEmployee() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getEnterEmployee());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStatus());
        }
        if (value.getCheckStatus() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCheckStatus());
        }
        if (value.getDeviceID() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeviceID());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAmount());
        }
        if (value.getAmountStatus() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAmountStatus());
        }
        if (value.getActivitionStatus() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getActivitionStatus());
        }
        if (value.getActivitionCode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getActivitionCode());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLanguage());
        }
        if (value.getIsNotify() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getIsNotify());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDeviceType());
        }
        if (value.getLinkAndroid() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getLinkAndroid());
        }
        if (value.getLinkApple() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getLinkApple());
        }
        if (value.getGoogleKey() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getGoogleKey());
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEmployeeId());
        }
        if (value.getEmployeeName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getEmployeeName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTime());
        }
      }
    };
    // Deletion adapter is created but never kept.
    new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by userId alone, one row per bound profile.
        return "DELETE FROM `user` WHERE `userId` = ?";
      }

      // A null userId binds NULL, and since `userId = NULL` is never true in SQL, such a bind
      // matches no row.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Profile value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    // A single statement object shared by every deleteAll call. Each call takes it with acquire() and
    // hands it back with release() once it is done.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of `user` is removed.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * All given profiles are written in one transaction: if the third of three inserts throws,
   * setTransactionSuccessful is skipped and the first two are rolled back as well. Called with no
   * arguments, nothing is written.
   */
  @Override
  public void insert(final Profile... user) {
    // Stops this blocking call from being made while a suspending Room transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfile.insert(user);
      // Reached only if every insert returned, which marks the transaction to be committed when it
      // ends.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths; it commits only when the transaction was marked successful above and
      // otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * The count of deleted rows returned by executeUpdateDelete is dropped, so callers can't tell an
   * empty table from a cleared one.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the try, so release() in the finally runs only for a
    // statement that was actually obtained. endTransaction() runs before release() on both the success path and
    // the failure path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only reached if the delete ran without throwing; a failed delete leaves the table as it
      // was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns at most one Profile. With no ORDER BY, the row chosen when several exist is whichever
   * SQLite returns first, so callers should not rely on which one that is.
   */
  @Override
  public Profile getProfile() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // The query has no placeholders, so it is taken from Room's pool with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for the cursor without copying it and pass no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name before any row is read, so a table missing a
      // column, for example `time`, throws here even when the table is empty.
      final int _cursorIndexOfCheckData = CursorUtil.getColumnIndexOrThrow(_cursor, "checkData");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfProviderNameAr = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName_ar");
      final int _cursorIndexOfProviderNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName_en");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
      final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionAr = CursorUtil.getColumnIndexOrThrow(_cursor, "description_ar");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "description_en");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfLinkProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "linkProvider");
      final int _cursorIndexOfCommercialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "commercialNo");
      final int _cursorIndexOfDeliveryPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPrice");
      final int _cursorIndexOfHaveDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDelivery");
      final int _cursorIndexOfDelegateLive = CursorUtil.getColumnIndexOrThrow(_cursor, "delegateLive");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEnterEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "enterEmployee");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCheckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "checkStatus");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfAmountStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "amountStatus");
      final int _cursorIndexOfActivitionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "activitionStatus");
      final int _cursorIndexOfActivitionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "activitionCode");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfLinkAndroid = CursorUtil.getColumnIndexOrThrow(_cursor, "linkAndroid");
      final int _cursorIndexOfLinkApple = CursorUtil.getColumnIndexOrThrow(_cursor, "linkApple");
      final int _cursorIndexOfGoogleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "googleKey");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
      final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final Profile _result;
      // moveToFirst is false for an empty result, which sends control to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new Profile();
        // getString gives null for a NULL column, so plain string fields need no separate isNull
        // check.
        _result.setCheckData(_cursor.getString(_cursorIndexOfCheckData));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _result.setProviderName(_cursor.getString(_cursorIndexOfProviderName));
        _result.setProviderNameAr(_cursor.getString(_cursorIndexOfProviderNameAr));
        _result.setProviderNameEn(_cursor.getString(_cursorIndexOfProviderNameEn));
        _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
        _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
        _result.setColor(_cursor.getString(_cursorIndexOfColor));
        _result.setPhoneNo(_cursor.getString(_cursorIndexOfPhoneNo));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setCityId(_cursor.getString(_cursorIndexOfCityId));
        _result.setCityName(_cursor.getString(_cursorIndexOfCityName));
        // A NULL latitude would read as 0.0 through getDouble, so isNull is checked first to keep
        // a missing value as null rather than a real coordinate.
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
        _result.setDescriptionEn(_cursor.getString(_cursorIndexOfDescriptionEn));
        _result.setDistance(_cursor.getString(_cursorIndexOfDistance));
        _result.setLinkProvider(_cursor.getString(_cursorIndexOfLinkProvider));
        // Same guard as for the coordinates: getLong on NULL would give 0, which would be stored
        // back into the profile as a real number.
        final Long _tmpCommercialNo;
        if (_cursor.isNull(_cursorIndexOfCommercialNo)) {
          _tmpCommercialNo = null;
        } else {
          _tmpCommercialNo = _cursor.getLong(_cursorIndexOfCommercialNo);
        }
        _result.setCommercialNo(_tmpCommercialNo);
        _result.setDeliveryPrice(_cursor.getString(_cursorIndexOfDeliveryPrice));
        // Any nonzero value reads as true: 1 and 7 both give true, and 0 gives false. A NULL
        // column also reads as 0 here, so it comes back as false.
        final boolean _tmpHaveDelivery;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHaveDelivery);
        _tmpHaveDelivery = _tmp != 0;
        _result.setHaveDelivery(_tmpHaveDelivery);
        // Mirrors the three-state write: NULL gives null, 0 gives false and any other value gives
        // true.
        final Boolean _tmpDelegateLive;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDelegateLive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDelegateLive);
        }
        if (_tmp_1 == null) {
          _tmpDelegateLive = null;
        } else {
          _tmpDelegateLive = _tmp_1 != 0;
        }
        _result.setDelegateLive(_tmpDelegateLive);
        _result.setRating(_cursor.getString(_cursorIndexOfRating));
        _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _result.setEnterEmployee(_cursor.getString(_cursorIndexOfEnterEmployee));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setCheckStatus(_cursor.getString(_cursorIndexOfCheckStatus));
        _result.setDeviceID(_cursor.getString(_cursorIndexOfDeviceID));
        _result.setAmount(_cursor.getString(_cursorIndexOfAmount));
        _result.setAmountStatus(_cursor.getString(_cursorIndexOfAmountStatus));
        _result.setActivitionStatus(_cursor.getString(_cursorIndexOfActivitionStatus));
        _result.setActivitionCode(_cursor.getString(_cursorIndexOfActivitionCode));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setIsNotify(_cursor.getString(_cursorIndexOfIsNotify));
        _result.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        _result.setLinkAndroid(_cursor.getString(_cursorIndexOfLinkAndroid));
        _result.setLinkApple(_cursor.getString(_cursorIndexOfLinkApple));
        _result.setGoogleKey(_cursor.getString(_cursorIndexOfGoogleKey));
        _result.setEmployeeId(_cursor.getString(_cursorIndexOfEmployeeId));
        _result.setEmployeeName(_cursor.getString(_cursorIndexOfEmployeeName));
        _result.setTime(_cursor.getString(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws. The cursor is closed first and then the query is
      // handed back to Room's pool, so _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }
}
