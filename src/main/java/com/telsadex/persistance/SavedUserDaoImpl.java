/*
 * Stores and reads ProviderDetails records in the saved_users table through Room, mapping 44
 * columns to and from the record's getters and setters. The constructor builds the reusable
 * statements once: an insertion adapter whose column list and bind indices must stay in step, and
 * a shared delete-all statement. insert() and clear() each wrap their write in a transaction that
 * commits only when the write finishes without throwing, so a failure leaves the table as it was.
 * getAll() runs a plain SELECT *, resolves each column by name, and builds one new ProviderDetails
 * per row, keeping nullable numbers null instead of turning them into zero.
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

import com.telsadex.model.dto.ProviderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TrackDao over the RoomDatabase passed in; each method blocks until its database work
 * is done and returns only then.
 */
public final class SavedUserDaoImpl implements TrackDao {
    /**
     * Used by every method for transactions, for the compiled statements and for the query in
     * getAll, so all of them act on the same database.
     */
    private final RoomDatabase database;

    /**
     * Holds the single INSERT OR REPLACE statement; insert() passes all its entities through it,
     * and bind() fills the 44 placeholders for each entity in turn.
     */
    private final EntityInsertionAdapter<ProviderDetails> insertionAdapter;

    /**
     * Reused by clear(); it has no placeholders, so nothing is bound before it runs.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * The constructor only builds the statement objects and runs no SQL itself; rows are touched
     * only when insert(), clear() or getAll() is called.
     */
    public SavedUserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ProviderDetails>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes every bind index in bind(). The n-th column takes the
                // n-th ? and bind index n, from checkData at 1 to time at 44. Adding, removing or
                // moving a column means changing this list, the placeholder count, every later
                // index in bind and the matching read in getAll together.
                return "INSERT OR REPLACE INTO `saved_users` (`checkData`,`userId`,`image`,`userName`,`providerName`,`providerName_ar`,`providerName_en`,`departmentId`,`departmentName`,`color`,`phoneNo`,`email`,`cityId`,`cityName`,`latitude`,`longitude`,`address`,`description`,`description_ar`,`description_en`,`distance`,`linkProvider`,`commercialNo`,`deliveryPrice`,`haveDelivery`,`rating`,`userType`,`enterEmployee`,`status`,`checkStatus`,`deviceID`,`amount`,`amountStatus`,`activitionStatus`,`activitionCode`,`language`,`isNotify`,`deviceType`,`linkAndroid`,`linkApple`,`googleKey`,`employeeId`,`employeeName`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity; each index matches the column position in createQuery, and a
            // null getter value becomes SQL NULL so getAll can hand null back rather than a
            // default. Example: a record with no email binds NULL at index 12, and after getAll
            // its getEmail() is null again.
            @Override
            public void bind(SupportSQLiteStatement statement, ProviderDetails entity) {
                if (entity.getCheckData() == null) { statement.bindNull(1);
                }else{ statement.bindString(1, entity.getCheckData());
                }

                // userId is also the column the delete query below matches on, so a row stored
                // with a null userId can never be matched by it.
                if (entity.getUserId() == null) { statement.bindNull(2);
                }else{ statement.bindString(2, entity.getUserId());
                }

                if (entity.getImage() == null) { statement.bindNull(3);
                }else{ statement.bindString(3, entity.getImage());
                }

                if (entity.getUserName() == null) { statement.bindNull(4);
                }else{ statement.bindString(4, entity.getUserName());
                }

                if (entity.getProviderName() == null) { statement.bindNull(5);
                }else{ statement.bindString(5, entity.getProviderName());
                }

                if (entity.getProviderNameAr() == null) { statement.bindNull(6);
                }else{ statement.bindString(6, entity.getProviderNameAr());
                }

                if (entity.getProviderNameEn() == null) { statement.bindNull(7);
                }else{ statement.bindString(7, entity.getProviderNameEn());
                }

                if (entity.getDepartmentId() == null) { statement.bindNull(8);
                }else{ statement.bindString(8, entity.getDepartmentId());
                }

                if (entity.getDepartmentName() == null) { statement.bindNull(9);
                }else{ statement.bindString(9, entity.getDepartmentName());
                }

                if (entity.getColor() == null) { statement.bindNull(10);
                }else{ statement.bindString(10, entity.getColor());
                }

                if (entity.getPhoneNo() == null) { statement.bindNull(11);
                }else{ statement.bindString(11, entity.getPhoneNo());
                }

                if (entity.getEmail() == null) { statement.bindNull(12);
                }else{ statement.bindString(12, entity.getEmail());
                }

                if (entity.getCityId() == null) { statement.bindNull(13);
                }else{ statement.bindString(13, entity.getCityId());
                }

                if (entity.getCityName() == null) { statement.bindNull(14);
                }else{ statement.bindString(14, entity.getCityName());
                }
                // Latitude and longitude are bound as REAL values; the Double is unboxed only
                // after the null check, so a missing coordinate is stored as NULL rather than 0.0,
                // and getAll reads it back through isNull.
                if (entity.getLatitude() == null) { statement.bindNull(15);
                }else{ statement.bindDouble(15, entity.getLatitude());
                }
                if (entity.getLongitude() == null) { statement.bindNull(16);
                }else{ statement.bindDouble(16, entity.getLongitude());
                }
                if (entity.getAddress() == null) { statement.bindNull(17);
                }else{ statement.bindString(17, entity.getAddress());
                }
                if (entity.getDescription() == null) { statement.bindNull(18);
                }else{ statement.bindString(18, entity.getDescription());
                }
                if (entity.getDescriptionAr() == null) { statement.bindNull(19);
                }else{ statement.bindString(19, entity.getDescriptionAr());
                }
                if (entity.getDescriptionEn() == null) { statement.bindNull(20);
                }else{ statement.bindString(20, entity.getDescriptionEn());
                }
                if (entity.getDistance() == null) { statement.bindNull(21);
                }else{ statement.bindString(21, entity.getDistance());
                }
                if (entity.getLinkProvider() == null) { statement.bindNull(22);
                }else{ statement.bindString(22, entity.getLinkProvider());
                }
                // commercialNo is bound as an integer, not text; getAll reads it back with getLong
                // under an isNull check, so a null Long stays null.
                if (entity.getCommercialNo() == null) { statement.bindNull(23);
                }else{ statement.bindLong(23, entity.getCommercialNo());
                }

                if (entity.getDeliveryPrice() == null) { statement.bindNull(24);
                }else{ statement.bindString(24, entity.getDeliveryPrice());
                }

                // haveDelivery has no null branch: a value is always bound, 1 for true and 0 for
                // false, which getAll turns back with a non-zero test.
                statement.bindLong(25, entity.getHaveDelivery() ? 1 : 0);
                if (entity.getRating() == null) { statement.bindNull(26);
                }else{ statement.bindString(26, entity.getRating());
                }

                if (entity.getUserType() == null) { statement.bindNull(27);
                }else{ statement.bindString(27, entity.getUserType());
                }

                if (entity.getEnterEmployee() == null) { statement.bindNull(28);
                }else{ statement.bindString(28, entity.getEnterEmployee());
                }

                if (entity.getStatus() == null) { statement.bindNull(29);
                }else{ statement.bindString(29, entity.getStatus());
                }

                if (entity.getCheckStatus() == null) { statement.bindNull(30);
                }else{ statement.bindString(30, entity.getCheckStatus());
                }

                if (entity.getDeviceId() == null) { statement.bindNull(31);
                }else{ statement.bindString(31, entity.getDeviceId());
                }

                if (entity.getAmount() == null) { statement.bindNull(32);
                }else{ statement.bindString(32, entity.getAmount());
                }

                if (entity.getAmountStatus() == null) { statement.bindNull(33);
                }else{ statement.bindString(33, entity.getAmountStatus());
                }

                if (entity.getActivitionStatus() == null) { statement.bindNull(34);
                }else{ statement.bindString(34, entity.getActivitionStatus());
                }

                if (entity.getActivitionCode() == null) { statement.bindNull(35);
                }else{ statement.bindString(35, entity.getActivitionCode());
                }

                if (entity.getLanguage() == null) { statement.bindNull(36);
                }else{ statement.bindString(36, entity.getLanguage());
                }

                if (entity.getIsNotify() == null) { statement.bindNull(37);
                }else{ statement.bindString(37, entity.getIsNotify());
                }

                if (entity.getDeviceType() == null) { statement.bindNull(38);
                }else{ statement.bindString(38, entity.getDeviceType());
                }

                if (entity.getLinkAndroid() == null) { statement.bindNull(39);
                }else{ statement.bindString(39, entity.getLinkAndroid());
                }

                if (entity.getLinkApple() == null) { statement.bindNull(40);
                }else{ statement.bindString(40, entity.getLinkApple());
                }

                if (entity.getGoogleKey() == null) { statement.bindNull(41);
                }else{ statement.bindString(41, entity.getGoogleKey());
                }

                if (entity.getEmployeeId() == null) { statement.bindNull(42);
                }else{ statement.bindString(42, entity.getEmployeeId());
                }

                if (entity.getEmployeeName() == null) { statement.bindNull(43);
                }else{ statement.bindString(43, entity.getEmployeeName());
                }

                // Every index from 1 to 44 gets either a value or NULL on each call, so nothing is
                // left over from an earlier entity bound to the same statement.
                if (entity.getTime() == null) { statement.bindNull(44);
                }else{ statement.bindString(44, entity.getTime());
                }
            }
        };

        // The deletion adapter is constructed but never kept.
        new EntityDeletionOrUpdateAdapter<ProviderDetails>(database) {
            @Override
            public String createQuery() {
                // Matches rows by userId alone. If userId is null, NULL is bound, and `userId` =
                // NULL is never true in SQL, so no row is deleted.
                return "DELETE FROM `saved_users` WHERE `userId` = ?";
            }

            // Only index 1 is filled because the WHERE clause has a single placeholder.
            @Override
            public void bind(SupportSQLiteStatement statement, ProviderDetails entity) {
                if (entity.getUserId() == null) { statement.bindNull(1);
                }else{ statement.bindString(1, entity.getUserId());
                }
            }
        };

        // clear() reuses the statement built here: each call takes it with acquire() and gives it back
        // with release().
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause this removes every row in one statement, and having no
                // placeholders it needs no bind step, unlike the two adapters.
                final String _query = "DELETE FROM saved_users";
                return _query;
            }
        };
    }

    /**
     * All entities are written inside one transaction, so they land together or not at all.
     * Example: given three entities where the second is null, bind fails on it with a
     * NullPointerException, setTransactionSuccessful is skipped and the first row is rolled back.
     * With no entities the transaction commits with no change. An entity that clashes with an
     * existing row on a unique or primary key replaces that row instead of failing, as INSERT OR
     * REPLACE specifies.
     */
    @Override
    public void insert(ProviderDetails... entities) {
        // setTransactionSuccessful() is reached only if insert() returns without throwing, while endTransaction() runs in finally either
        // way.
        this.database.assertNotSuspendingTransaction();
        // Begun after the assertion, outside the try, so a failed assertion leaves no open
        // transaction that would need ending.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            // Reaching endTransaction without setTransactionSuccessful rolls back every row
            // written by this call.
            this.database.endTransaction();
        }
    }

    /**
     * Removes every row of saved_users inside one transaction; on an empty table it still commits,
     * having deleted zero rows.
     */
    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from deleteAllStatement before beginTransaction() and handed back through release() in
        // finally, after endTransaction(). It is therefore returned even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The returned count of deleted rows is dropped, so callers cannot tell an empty table
            // from a full one.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * No ORDER BY is given, so list order is whatever SQLite returns and should not be relied on.
     * An empty table gives an empty list, never null. Example: two saved rows give a list of two
     * new objects, and changing those objects leaves the table untouched until they are inserted
     * again.
     */
    @Override
    public List<ProviderDetails> getAll() {
        final String _sql = "SELECT * FROM saved_users";
        // The SQL has no placeholders, so the query is acquired with 0 arguments; it comes from
        // Room's shared pool, which is why the release() in finally has to run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The query runs here, before the try; the try and its finally cover everything from the
        // column lookups onward.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All indices are resolved by column name once, before the loop, so the column order
            // of SELECT * does not matter here.
            final int _cursorIndexOfCheckData = CursorUtil.getColumnIndexOrThrow(_cursor, "checkData");
            // If the table lacks any of these 44 columns, a lookup throws before any row is read,
            // and the finally block still closes the cursor.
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
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfEnterEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "enterEmployee");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCheckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "checkStatus");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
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
            // The capacity is preset to the row count, so five rows reserve room for five items;
            // this only sizes the list and adds nothing to it.
            final List<ProviderDetails> _result = new ArrayList<ProviderDetails>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends when it returns false; zero rows skip the body entirely.
            while (_cursor.moveToNext()) {
                final ProviderDetails _item;
                // Each row gets a fresh object; string columns go straight through getString,
                // which yields null for a NULL cell.
                _item = new ProviderDetails();

                _item.setCheckData(_cursor.getString(_cursorIndexOfCheckData));

                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));

                _item.setImage(_cursor.getString(_cursorIndexOfImage));

                _item.setUserName(_cursor.getString(_cursorIndexOfUserName));

                _item.setProviderName(_cursor.getString(_cursorIndexOfProviderName));

                _item.setProviderNameAr(_cursor.getString(_cursorIndexOfProviderNameAr));

                _item.setProviderNameEn(_cursor.getString(_cursorIndexOfProviderNameEn));

                _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));

                _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));

                _item.setColor(_cursor.getString(_cursorIndexOfColor));

                _item.setPhoneNo(_cursor.getString(_cursorIndexOfPhoneNo));

                _item.setEmail(_cursor.getString(_cursorIndexOfEmail));

                _item.setCityId(_cursor.getString(_cursorIndexOfCityId));

                _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
                // Read through isNull first because getDouble cannot return null; the check keeps
                // a stored NULL as null instead of a number.
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) { _tmpLatitude = null;
                } else {_tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude); }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) { _tmpLongitude = null;
                } else {_tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude); }
                _item.setLongitude(_tmpLongitude);
                _item.setAddress(_cursor.getString(_cursorIndexOfAddress));

                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));

                _item.setDescriptionAr(_cursor.getString(_cursorIndexOfDescriptionAr));
                _item.setDescriptionEn(_cursor.getString(_cursorIndexOfDescriptionEn));
                _item.setDistance(_cursor.getString(_cursorIndexOfDistance));
                _item.setLinkProvider(_cursor.getString(_cursorIndexOfLinkProvider));
                // Same pattern for commercialNo: a NULL cell gives a null Long, and a stored 123
                // gives 123L.
                final Long _tmpCommercialNo;
                if (_cursor.isNull(_cursorIndexOfCommercialNo)) { _tmpCommercialNo = null;
                } else {_tmpCommercialNo = _cursor.getLong(_cursorIndexOfCommercialNo); }
                _item.setCommercialNo(_tmpCommercialNo);
                _item.setDeliveryPrice(_cursor.getString(_cursorIndexOfDeliveryPrice));
                final boolean _tmpHaveDelivery;
                // Any non-zero integer counts as true: 1 gives true, 0 gives false, matching the 1
                // or 0 that bind writes.
                _tmpHaveDelivery = _cursor.getInt(_cursorIndexOfHaveDelivery) != 0 ? true : false;
                _item.setHaveDelivery(_tmpHaveDelivery);
                _item.setRating(_cursor.getString(_cursorIndexOfRating));
                _item.setUserType(_cursor.getString(_cursorIndexOfUserType));
                _item.setEnterEmployee(_cursor.getString(_cursorIndexOfEnterEmployee));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setCheckStatus(_cursor.getString(_cursorIndexOfCheckStatus));
                _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));

                _item.setAmount(_cursor.getString(_cursorIndexOfAmount));

                _item.setAmountStatus(_cursor.getString(_cursorIndexOfAmountStatus));

                _item.setActivitionStatus(_cursor.getString(_cursorIndexOfActivitionStatus));

                _item.setActivitionCode(_cursor.getString(_cursorIndexOfActivitionCode));

                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));

                _item.setIsNotify(_cursor.getString(_cursorIndexOfIsNotify));

                _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));

                _item.setLinkAndroid(_cursor.getString(_cursorIndexOfLinkAndroid));

                _item.setLinkApple(_cursor.getString(_cursorIndexOfLinkApple));

                _item.setGoogleKey(_cursor.getString(_cursorIndexOfGoogleKey));

                _item.setEmployeeId(_cursor.getString(_cursorIndexOfEmployeeId));

                _item.setEmployeeName(_cursor.getString(_cursorIndexOfEmployeeName));

                _item.setTime(_cursor.getString(_cursorIndexOfTime));

                // Items are appended in cursor order, one per row.
                _result.add(_item);
            }
            // The list is fully built before the cursor closes, so it stays usable after the
            // method returns.
            return _result;
        } finally {
            // Runs on every exit, including an exception thrown by a getter or setter inside the
            // loop, so the cursor is closed before _statement.release() in all cases.
            _cursor.close();
            _statement.release();
        }
    }
}
