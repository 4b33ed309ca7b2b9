/*
 * Writes, removes, rewrites and reads rows of the shippingaddress table through Room for one
 * RoomDatabase. The constructor builds an insert adapter, a delete-by-id adapter and a shared
 * update statement keyed by invoice number, and the DAO methods below reuse them. Each write
 * method first checks it is not inside a suspending transaction, then begins a transaction, marks
 * it successful and ends it in a finally block, so a thrown error rolls the write back. The lookup
 * binds an invoice number, reads at most one row into a new ShippingAddress and returns null when
 * nothing matches.
 */
package com.velvizo.vidheyakah.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvizo.vidheyakah.entity.ShippingAddress;

public final class ShippingAddressDao_Impl implements ShippingAddressDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfShippingAddress;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfShippingAddress;

  public final SharedSQLiteStatement __preparedStmtOfUpdateShippingAddInvoice;

  public ShippingAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShippingAddress = new EntityInsertionAdapter<ShippingAddress>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a shippingID of 0 into NULL, so 0 means that no id is given; any other
        // value, for example 7, is written as 7. OR ABORT makes a constraint conflict fail the
        // statement with an exception, which the transaction in insert_shipping_addr then rolls
        // back.
        return "INSERT OR ABORT INTO `shippingaddress`(`shippingID`,`shipping_building`,`shipping_city`,`shipping_state`,`shipping_pin_code`,`shipping_nation`,`shipping_invoiceNum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShippingAddress value) {
        // The placeholders are bound in the order of the column list. A null string field is bound
        // with bindNull rather than passed to bindString.
        stmt.bindLong(1, value.shippingID);
        if (value.shipping_building == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.shipping_building);
        }
        if (value.shipping_city == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.shipping_city);
        }
        if (value.shipping_state == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.shipping_state);
        }
        if (value.shipping_pin_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.shipping_pin_code);
        }
        if (value.shipping_nation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.shipping_nation);
        }
        if (value.shipping_invoiceNum == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.shipping_invoiceNum);
        }
      }
    };
    this.__deletionAdapterOfShippingAddress = new EntityDeletionOrUpdateAdapter<ShippingAddress>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed entity have no effect. An id
        // with no row deletes nothing and raises no error.
        return "DELETE FROM `shippingaddress` WHERE `shippingID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShippingAddress value) {
        stmt.bindLong(1, value.shippingID);
      }
    };
    // Update by shippingID: created but not kept or used by any method here
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update shippingaddress SET shipping_building=?, shipping_city=?,shipping_state=?,shipping_pin_code=?,shipping_nation=? WHERE shippingID=? ";
        return _query;
      }
    };
    // Matches by invoice number rather than by id, so every row carrying that invoice number gets
    // the five new address fields. shippingID and shipping_invoiceNum stay unchanged.
    this.__preparedStmtOfUpdateShippingAddInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update shippingaddress SET shipping_building=?, shipping_city=?,shipping_state=?,shipping_pin_code=?,shipping_nation=? WHERE shipping_invoiceNum=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert_shipping_addr(ShippingAddress shippingAddress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShippingAddress.insert(shippingAddress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete_shipping_addr(ShippingAddress shippingAddress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfShippingAddress.handle(shippingAddress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShippingAddInvoice(String shipping_building, String shipping_city,
      String shipping_state, String shipping_pincode, String shipping_nation,
      String shipping_invoiceNum) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it has to be handed back with release in the finally block
    // below; skipping that would leave it held after this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShippingAddInvoice.acquire();
    // Indexes 1 to 5 follow the SET list and index 6 is the WHERE value. A null invoice number
    // binds NULL, and shipping_invoiceNum=NULL matches no row, so nothing is updated.
    int _argIndex = 1;
    if (shipping_building == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_building);
    }
    _argIndex = 2;
    if (shipping_city == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_city);
    }
    _argIndex = 3;
    if (shipping_state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_state);
    }
    _argIndex = 4;
    if (shipping_pincode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_pincode);
    }
    _argIndex = 5;
    if (shipping_nation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_nation);
    }
    _argIndex = 6;
    if (shipping_invoiceNum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipping_invoiceNum);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so an invoice number with no row updates zero rows
      // without any signal to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShippingAddInvoice.release(_stmt);
    }
  }

  @Override
  public ShippingAddress getShippingFromInvoice(String invoiceNum) {
    final String _sql = "SELECT * FROM shippingaddress WHERE shipping_invoiceNum=?";
    // The query is sized for one argument and taken from a pool, so it is released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoice number binds NULL, which matches no row under =, so the method returns null.
    if (invoiceNum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceNum);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, and a missing column throws instead of reading a wrong
      // index.
      final int _cursorIndexOfShippingID = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingID");
      final int _cursorIndexOfShippingBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_building");
      final int _cursorIndexOfShippingCity = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_city");
      final int _cursorIndexOfShippingState = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_state");
      final int _cursorIndexOfShippingPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_pin_code");
      final int _cursorIndexOfShippingNation = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_nation");
      final int _cursorIndexOfShippingInvoiceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_invoiceNum");
      final ShippingAddress _result;
      // Only the first row is read. If several rows share the invoice number, the rest are
      // ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new ShippingAddress();
        _result.shippingID = _cursor.getInt(_cursorIndexOfShippingID);
        _result.shipping_building = _cursor.getString(_cursorIndexOfShippingBuilding);
        _result.shipping_city = _cursor.getString(_cursorIndexOfShippingCity);
        _result.shipping_state = _cursor.getString(_cursorIndexOfShippingState);
        _result.shipping_pin_code = _cursor.getString(_cursorIndexOfShippingPinCode);
        _result.shipping_nation = _cursor.getString(_cursorIndexOfShippingNation);
        _result.shipping_invoiceNum = _cursor.getString(_cursorIndexOfShippingInvoiceNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here runs on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
