/*
 * Stores and reads ProviderInfo records in the saved_employees table through Room. The constructor
 * prepares an insertion adapter and a shared delete statement on the given RoomDatabase. insertAll
 * writes a batch of entities inside one transaction, clearTable deletes every row inside another,
 * and getAll maps every row back into a new ProviderInfo. The INSERT column list, the bind indexes
 * 1 to 44 and the column names looked up in getAll all describe the same 44 columns and must be
 * changed together. Each of the three DAO methods first asserts that it is not running inside a
 * suspending transaction.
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

import com.telsadex.model.dto.ProviderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PageDao; every adapter, statement and query in the class runs against the single
 * RoomDatabase handed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedEmployeeDaoImpl implements PageDao {
    // Used for the transactions in insertAll and clearTable and for the query in getAll, and
    // passed to the adapters built in the constructor.
    private final RoomDatabase __db;

    // Pairs the INSERT OR REPLACE text with the bind method that fills its placeholders; insertAll
    // reuses this one instance on every call.
    private final EntityInsertionAdapter<ProviderInfo> __insertionAdapterOfProviderInfo;

    // Holds the delete-all statement. Callers must acquire it before use and release it
    // afterwards, which clearTable does in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfClearTable;

    // Builds the insertion adapter and the delete statement holder around the given database; no
    // rows are inserted, read or deleted during construction.
    public SavedEmployeeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProviderInfo = new EntityInsertionAdapter<ProviderInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness or primary-key constraint
                // replace the existing row instead of aborting the insert. The 44 backticked
                // columns appear in the same order as the 1-based indexes used in bind, so adding,
                // removing or reordering a column means editing both places as well as the lookups
                // in getAll.
                return "INSERT OR REPLACE INTO `saved_employees` (`checkData`,`userId`,`image`,`userName`,`providerName`,`providerName_ar`,`providerName_en`,`departmentId`,`departmentName`,`color`,`phoneNo`,`email`,`cityId`,`cityName`,`latitude`,`longitude`,`address`,`description`,`description_ar`,`description_en`,`distance`,`linkProvider`,`commercialNo`,`deliveryPrice`,`haveDelivery`,`rating`,`userType`,`enterEmployee`,`status`,`checkStatus`,`deviceID`,`amount`,`amountStatus`,`activitionStatus`,`activitionCode`,`language`,`isNotify`,`deviceType`,`linkAndroid`,`linkApple`,`googleKey`,`employeeId`,`employeeName`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProviderInfo value) {
                if (value.getCheckData() == null) {
                    // Index 1 is checkData, the first column in the INSERT list; each following
                    // index advances by one in list order.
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
                // Identifiers such as departmentId and cityId are bound as text, and getAll reads
                // them back with getString, so no numeric parsing happens on either side.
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
                // Latitude is bound with bindDouble rather than as text, so it is stored as a
                // number and getAll reads it back with getDouble.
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
                // Distance is stored as a string, unlike latitude and longitude, so it passes
                // through without numeric conversion in either direction.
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
                if (value.getCommercialNo() == null) {
                    stmt.bindNull(23);
                } else {
                    // commercialNo is the only nullable value bound with bindLong; getAll reads it
                    // back as a Long and keeps NULL as null.
                    stmt.bindLong(23, value.getCommercialNo());
                }
                if (value.getDeliveryPrice() == null) {
                    stmt.bindNull(24);
                } else {
                    // deliveryPrice is bound as text, so the string is stored exactly as the
                    // entity holds it.
                    stmt.bindString(24, value.getDeliveryPrice());
                }
                final int _tmp;
                // haveDelivery is stored as an integer and has no null branch: true binds 1 and
                // false binds 0, which getAll turns back into a boolean by testing for non-zero.
                _tmp = value.getHaveDelivery() ? 1 : 0;
                stmt.bindLong(25, _tmp);
                if (value.getRating() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getRating());
                }
                if (value.getUserType() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getUserType());
                }
                if (value.getEnterEmployee() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getEnterEmployee());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getStatus());
                }
                if (value.getCheckStatus() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getCheckStatus());
                }
                // The column is spelled deviceID while the accessor is getDeviceId; the lookup in
                // getAll must use the column spelling, not the accessor's.
                if (value.getDeviceId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getDeviceId());
                }
                if (value.getAmount() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getAmount());
                }
                if (value.getAmountStatus() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getAmountStatus());
                }
                if (value.getActivitionStatus() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getActivitionStatus());
                }
                if (value.getActivitionCode() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getActivitionCode());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getLanguage());
                }
                if (value.getIsNotify() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getIsNotify());
                }
                if (value.getDeviceType() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getDeviceType());
                }
                if (value.getLinkAndroid() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, value.getLinkAndroid());
                }
                if (value.getLinkApple() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.getLinkApple());
                }
                if (value.getGoogleKey() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getGoogleKey());
                }
                if (value.getEmployeeId() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getEmployeeId());
                }
                if (value.getEmployeeName() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getEmployeeName());
                }
                // Index 44, the last placeholder, takes time, the last column in the INSERT list.
                if (value.getTime() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.getTime());
                }
            }
        };
        // The deletion adapter is constructed but never stored or used.
        new EntityDeletionOrUpdateAdapter<ProviderInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `saved_employees` WHERE `employeeId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProviderInfo value) {
                if (value.getEmployeeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEmployeeId());
                }
            }
        };
        // A DELETE with no WHERE clause removes every row of saved_employees. Wrapping it in a
        // SharedSQLiteStatement lets repeated clearTable calls reuse one compiled statement
        // instead of preparing a new one each time.
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM saved_employees";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final ProviderInfo... users) {
        // Throws if the caller is inside a suspending Room transaction, where this blocking call
        // is not allowed; the check runs before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole vararg, so a batch is all-or-nothing. If the third of
        // five entities fails to insert, the exception skips setTransactionSuccessful and
        // endTransaction rolls back the first two as well.
        __db.beginTransaction();
        try {
            // Binds and executes the prepared statement once per array element, in array order. An
            // empty array inserts nothing, and the empty transaction still commits.
            __insertionAdapterOfProviderInfo.insert(users);
            // Reached only when every insert returned normally; marking success here is what lets
            // endTransaction commit instead of rolling back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both paths, so the transaction is always closed; after an exception it ends
            // without the success mark and the inserts are undone.
            __db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        // The same suspending-transaction guard as insertAll, checked before the statement is
        // acquired.
        __db.assertNotSuspendingTransaction();
        // Acquired before the try block so the finally block can release it even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row. The returned count is not used; on an already empty table zero
            // rows are deleted and the call still succeeds.
            _stmt.executeUpdateDelete();
            // Only reached if the delete completed, so a failed delete leaves the table as it was.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release comes after endTransaction and runs on both paths, returning the
            // statement to the shared holder so the next clearTable can reuse it.
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public List<ProviderInfo> getAll() {
        // No WHERE or ORDER BY: every saved row is returned, in whatever order SQLite yields them.
        final String _sql = "SELECT * FROM saved_employees";
        // Takes a pooled query object with zero bind arguments, since the SQL has no placeholders;
        // the finally block releases it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Guards against running this blocking read inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Runs the query on __db. The returned cursor is owned by this method and closed in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop, instead of once per
            // row. getColumnIndexOrThrow throws if a name is absent, so a table missing any of the
            // 44 columns fails before any object is built.
            final int _cursorIndexOfCheckData = CursorUtil.getColumnIndexOrThrow(_cursor, "checkData");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
            // The _ar and _en suffixed columns feed the NameAr and NameEn setters; the spelling
            // here must match the INSERT list exactly.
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
            // Looked up with the deviceID spelling used by the INSERT list.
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
            // Sized from the row count; an empty table produces an empty list, never null.
            final List<ProviderInfo> _result = new ArrayList<ProviderInfo>(_cursor.getCount());
            // Each row becomes one new ProviderInfo, filled through its setters one column at a
            // time in the same order as the bind indexes.
            while (_cursor.moveToNext()) {
                final ProviderInfo _item;
                // A fresh object per row, so the list never holds the same instance twice.
                _item = new ProviderInfo();
                final String _tmpCheckData;
                // getString yields null for a NULL column, so a text field that was bound as NULL
                // comes back as null.
                _tmpCheckData = _cursor.getString(_cursorIndexOfCheckData);
                _item.setCheckData(_tmpCheckData);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final String _tmpProviderName;
                _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
                _item.setProviderName(_tmpProviderName);
                final String _tmpProviderNameAr;
                _tmpProviderNameAr = _cursor.getString(_cursorIndexOfProviderNameAr);
                _item.setProviderNameAr(_tmpProviderNameAr);
                final String _tmpProviderNameEn;
                _tmpProviderNameEn = _cursor.getString(_cursorIndexOfProviderNameEn);
                _item.setProviderNameEn(_tmpProviderNameEn);
                final String _tmpDepartmentId;
                _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                _item.setDepartmentId(_tmpDepartmentId);
                final String _tmpDepartmentName;
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                _item.setDepartmentName(_tmpDepartmentName);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpPhoneNo;
                _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
                _item.setPhoneNo(_tmpPhoneNo);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpCityId;
                _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
                _item.setCityId(_tmpCityId);
                final String _tmpCityName;
                _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
                _item.setCityName(_tmpCityName);
                final Double _tmpLatitude;
                // Latitude is tested with isNull first because getDouble would return 0.0 for
                // NULL. The check keeps a missing coordinate as null instead of turning it into a
                // real point at 0.0.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                _item.setLatitude(_tmpLatitude);
                final Double _tmpLongitude;
                // The same null check as latitude, for the same reason.
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                _item.setLongitude(_tmpLongitude);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpDescriptionAr;
                _tmpDescriptionAr = _cursor.getString(_cursorIndexOfDescriptionAr);
                _item.setDescriptionAr(_tmpDescriptionAr);
                final String _tmpDescriptionEn;
                _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
                _item.setDescriptionEn(_tmpDescriptionEn);
                final String _tmpDistance;
                _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                _item.setDistance(_tmpDistance);
                final String _tmpLinkProvider;
                _tmpLinkProvider = _cursor.getString(_cursorIndexOfLinkProvider);
                _item.setLinkProvider(_tmpLinkProvider);
                final Long _tmpCommercialNo;
                // Without the isNull check, getLong would turn a NULL commercialNo into 0,
                // indistinguishable from a stored zero.
                if (_cursor.isNull(_cursorIndexOfCommercialNo)) {
                    _tmpCommercialNo = null;
                } else {
                    _tmpCommercialNo = _cursor.getLong(_cursorIndexOfCommercialNo);
                }
                _item.setCommercialNo(_tmpCommercialNo);
                final String _tmpDeliveryPrice;
                _tmpDeliveryPrice = _cursor.getString(_cursorIndexOfDeliveryPrice);
                _item.setDeliveryPrice(_tmpDeliveryPrice);
                // The boolean has no null case; unlike the boxed fields, haveDelivery is always
                // set to true or false on the new object.
                final boolean _tmpHaveDelivery;
                final int _tmp;
                // Read as an int and compared with zero: a stored 1 becomes true and a 0 becomes
                // false, matching how bind encoded the boolean.
                _tmp = _cursor.getInt(_cursorIndexOfHaveDelivery);
                _tmpHaveDelivery = _tmp != 0;
                _item.setHaveDelivery(_tmpHaveDelivery);
                final String _tmpRating;
                _tmpRating = _cursor.getString(_cursorIndexOfRating);
                _item.setRating(_tmpRating);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final String _tmpEnterEmployee;
                _tmpEnterEmployee = _cursor.getString(_cursorIndexOfEnterEmployee);
                _item.setEnterEmployee(_tmpEnterEmployee);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpCheckStatus;
                _tmpCheckStatus = _cursor.getString(_cursorIndexOfCheckStatus);
                _item.setCheckStatus(_tmpCheckStatus);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpAmount;
                _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
                _item.setAmount(_tmpAmount);
                final String _tmpAmountStatus;
                _tmpAmountStatus = _cursor.getString(_cursorIndexOfAmountStatus);
                _item.setAmountStatus(_tmpAmountStatus);
                final String _tmpActivitionStatus;
                _tmpActivitionStatus = _cursor.getString(_cursorIndexOfActivitionStatus);
                _item.setActivitionStatus(_tmpActivitionStatus);
                final String _tmpActivitionCode;
                _tmpActivitionCode = _cursor.getString(_cursorIndexOfActivitionCode);
                _item.setActivitionCode(_tmpActivitionCode);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _item.setLanguage(_tmpLanguage);
                final String _tmpIsNotify;
                _tmpIsNotify = _cursor.getString(_cursorIndexOfIsNotify);
                _item.setIsNotify(_tmpIsNotify);
                final String _tmpDeviceType;
                _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
                _item.setDeviceType(_tmpDeviceType);
                final String _tmpLinkAndroid;
                _tmpLinkAndroid = _cursor.getString(_cursorIndexOfLinkAndroid);
                _item.setLinkAndroid(_tmpLinkAndroid);
                final String _tmpLinkApple;
                _tmpLinkApple = _cursor.getString(_cursorIndexOfLinkApple);
                _item.setLinkApple(_tmpLinkApple);
                final String _tmpGoogleKey;
                _tmpGoogleKey = _cursor.getString(_cursorIndexOfGoogleKey);
                _item.setGoogleKey(_tmpGoogleKey);
                final String _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
                _item.setEmployeeId(_tmpEmployeeId);
                final String _tmpEmployeeName;
                _tmpEmployeeName = _cursor.getString(_cursorIndexOfEmployeeName);
                _item.setEmployeeName(_tmpEmployeeName);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                // Rows are appended in cursor order, so the list keeps the order the query
                // produced.
                _result.add(_item);
            }
            // Returned from inside try; the finally block still runs first and closes the cursor.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen on every path,
            // including when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
