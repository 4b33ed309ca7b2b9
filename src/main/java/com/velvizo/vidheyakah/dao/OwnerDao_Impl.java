/*
 * Implements OwnerDao against a Room database for the owner table. It inserts an Owner row, counts
 * the rows, reads the first row back into an Owner, rewrites every column of the row with a given
 * userID, and reads the stored currency. Writes go through a compiled INSERT held in an insertion
 * adapter and a reusable UPDATE statement. Both are built once in the constructor over the same
 * database and each runs inside its own transaction. Reads acquire a fresh query, walk a cursor
 * and close it before returning, and they return null rather than throwing when no row is found.
 */
package com.velvizo.vidheyakah.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvizo.vidheyakah.entity.Owner;

public final class OwnerDao_Impl implements OwnerDao {
  /**
   * Database that every statement and query in this class runs against; all transactions begin and
   * end on it.
   */
  public final RoomDatabase __db;

  /**
   * Binds the fields of an Owner into the 14 placeholders of the INSERT and executes it.
   */
  public final EntityInsertionAdapter<Owner> __insertionAdapterOfOwner;

  /**
   * One compiled UPDATE shared across calls. Each updateUser call acquires it and must release it
   * afterwards so that it can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  public OwnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOwner = new EntityInsertionAdapter<Owner>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a userID of 0 into NULL, so an Owner whose id was left at 0 is not
        // written with a literal 0 key. OR ABORT makes a constraint conflict fail the statement
        // with an exception instead of replacing or ignoring the row.
        return "INSERT OR ABORT INTO `owner`(`userID`,`owner_name`,`org_logo`,`owner_org_name`,`owner_building`,`owner_city`,`owner_state`,`owner_pin_code`,`owner_nationality`,`owner_phone`,`owner_email`,`owner_website`,`owner_gstin`,`currency_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Owner value) {
        // Placeholder indices follow the column list of the INSERT: 1 is userID, 2 is owner_name,
        // and so on through 14 for currency_type. Each String field is bound with bindNull when it
        // is null, because bindString does not accept null.
        stmt.bindLong(1, value.userID);
        if (value.owner_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.owner_name);
        }
        if (value.org_logo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.org_logo);
        }
        if (value.owner_org_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.owner_org_name);
        }
        if (value.owner_building == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.owner_building);
        }
        if (value.owner_city == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.owner_city);
        }
        if (value.owner_state == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.owner_state);
        }
        if (value.owner_pin_code == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.owner_pin_code);
        }
        if (value.owner_nationality == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.owner_nationality);
        }
        if (value.owner_phone == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.owner_phone);
        }
        if (value.owner_email == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.owner_email);
        }
        if (value.owner_website == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.owner_website);
        }
        if (value.owner_gstin == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.owner_gstin);
        }
        if (value.currency_type == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.currency_type);
        }
      }
    };
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update owner SET owner_name=?, owner_org_name=?,org_logo =?,owner_phone=?,owner_email=?,owner_website=?,owner_building=?,owner_city=?,owner_state=?,owner_pin_code=?,owner_nationality=?,owner_gstin=?,currency_type=? WHERE userID=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert_user(final Owner user) {
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOwner.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer load_owner() {
    // count(*) returns exactly one row even for an empty table, so an empty table gives 0 rather
    // than null. The null branches below apply only if no row or a NULL value comes back.
    final String _sql = "SELECT count(*) FROM owner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Owner getOwner() {
    // Reads only the first row. Column indices are looked up by name once, and
    // getColumnIndexOrThrow fails if any of the 14 columns is missing from the result.
    final String _sql = "SELECT * FROM owner LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfOrgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "org_logo");
      final int _cursorIndexOfOwnerOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_org_name");
      final int _cursorIndexOfOwnerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_building");
      final int _cursorIndexOfOwnerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_city");
      final int _cursorIndexOfOwnerState = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_state");
      final int _cursorIndexOfOwnerPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_pin_code");
      final int _cursorIndexOfOwnerNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_nationality");
      final int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_phone");
      final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
      final int _cursorIndexOfOwnerWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_website");
      final int _cursorIndexOfOwnerGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_gstin");
      final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_type");
      final Owner _result;
      // An empty table yields null. String columns that hold NULL come back as null, while userID
      // is read with getInt.
      if(_cursor.moveToFirst()) {
        _result = new Owner();
        _result.userID = _cursor.getInt(_cursorIndexOfUserID);
        _result.owner_name = _cursor.getString(_cursorIndexOfOwnerName);
        _result.org_logo = _cursor.getString(_cursorIndexOfOrgLogo);
        _result.owner_org_name = _cursor.getString(_cursorIndexOfOwnerOrgName);
        _result.owner_building = _cursor.getString(_cursorIndexOfOwnerBuilding);
        _result.owner_city = _cursor.getString(_cursorIndexOfOwnerCity);
        _result.owner_state = _cursor.getString(_cursorIndexOfOwnerState);
        _result.owner_pin_code = _cursor.getString(_cursorIndexOfOwnerPinCode);
        _result.owner_nationality = _cursor.getString(_cursorIndexOfOwnerNationality);
        _result.owner_phone = _cursor.getString(_cursorIndexOfOwnerPhone);
        _result.owner_email = _cursor.getString(_cursorIndexOfOwnerEmail);
        _result.owner_website = _cursor.getString(_cursorIndexOfOwnerWebsite);
        _result.owner_gstin = _cursor.getString(_cursorIndexOfOwnerGstin);
        _result.currency_type = _cursor.getString(_cursorIndexOfCurrencyType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Owner getOwnerDetail() {
    // Uses the same mapping as getOwner but without LIMIT 1. The query may return several rows,
    // yet only the first is turned into an Owner.
    final String _sql = "SELECT * FROM owner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfOrgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "org_logo");
      final int _cursorIndexOfOwnerOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_org_name");
      final int _cursorIndexOfOwnerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_building");
      final int _cursorIndexOfOwnerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_city");
      final int _cursorIndexOfOwnerState = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_state");
      final int _cursorIndexOfOwnerPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_pin_code");
      final int _cursorIndexOfOwnerNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_nationality");
      final int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_phone");
      final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
      final int _cursorIndexOfOwnerWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_website");
      final int _cursorIndexOfOwnerGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_gstin");
      final int _cursorIndexOfCurrencyType = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_type");
      final Owner _result;
      if(_cursor.moveToFirst()) {
        _result = new Owner();
        _result.userID = _cursor.getInt(_cursorIndexOfUserID);
        _result.owner_name = _cursor.getString(_cursorIndexOfOwnerName);
        _result.org_logo = _cursor.getString(_cursorIndexOfOrgLogo);
        _result.owner_org_name = _cursor.getString(_cursorIndexOfOwnerOrgName);
        _result.owner_building = _cursor.getString(_cursorIndexOfOwnerBuilding);
        _result.owner_city = _cursor.getString(_cursorIndexOfOwnerCity);
        _result.owner_state = _cursor.getString(_cursorIndexOfOwnerState);
        _result.owner_pin_code = _cursor.getString(_cursorIndexOfOwnerPinCode);
        _result.owner_nationality = _cursor.getString(_cursorIndexOfOwnerNationality);
        _result.owner_phone = _cursor.getString(_cursorIndexOfOwnerPhone);
        _result.owner_email = _cursor.getString(_cursorIndexOfOwnerEmail);
        _result.owner_website = _cursor.getString(_cursorIndexOfOwnerWebsite);
        _result.owner_gstin = _cursor.getString(_cursorIndexOfOwnerGstin);
        _result.currency_type = _cursor.getString(_cursorIndexOfCurrencyType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateUser(final String owner_name, final String owner_org_name,
      final String org_logo, final String owner_phone, final String owner_email,
      final String owner_website, final String owner_building, final String owner_city,
      final String owner_state, final String owner_pin_code, final String owner_nationality,
      final String owner_gstin, final String currency_type, final Integer userID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    // Indices follow the placeholder order of the SET clause, not the INSERT's column order. For
    // example, owner_phone is 4 here but 10 in the insert, so swapping two arguments silently
    // writes values into the wrong columns.
    int _argIndex = 1;
    if (owner_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_name);
    }
    _argIndex = 2;
    if (owner_org_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_org_name);
    }
    _argIndex = 3;
    if (org_logo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, org_logo);
    }
    _argIndex = 4;
    if (owner_phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_phone);
    }
    _argIndex = 5;
    if (owner_email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_email);
    }
    _argIndex = 6;
    if (owner_website == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_website);
    }
    _argIndex = 7;
    if (owner_building == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_building);
    }
    _argIndex = 8;
    if (owner_city == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_city);
    }
    _argIndex = 9;
    if (owner_state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_state);
    }
    _argIndex = 10;
    if (owner_pin_code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_pin_code);
    }
    _argIndex = 11;
    if (owner_nationality == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_nationality);
    }
    _argIndex = 12;
    if (owner_gstin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner_gstin);
    }
    _argIndex = 13;
    if (currency_type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currency_type);
    }
    _argIndex = 14;
    // A null userID binds NULL, and WHERE userID = NULL matches no row in SQL, so the call then
    // updates nothing and raises no error.
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userID);
    }
    __db.beginTransaction();
    try {
      // The changed-row count returned here is discarded, so a userID with no matching row goes
      // unreported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so it is handed back even when the
      // update throws.
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  @Override
  public String getCurrency() {
    // There is no ORDER BY or LIMIT, so this returns the currency of whichever row the cursor
    // yields first. It returns null when the table is empty or that column is NULL.
    final String _sql = "SELECT currency_type FROM owner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
