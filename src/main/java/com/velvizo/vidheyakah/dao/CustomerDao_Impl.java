/*
 * Stores and reads Customer rows in the SQLite table `customer` through Room's RoomDatabase. The
 * constructor builds one insert adapter, one delete adapter and prepared update statements over
 * the shared database handle, and each public method borrows one of them. Writes run between
 * beginTransaction and endTransaction, so a thrown exception leaves the table unchanged. Reads
 * open a cursor and map one row back to a Customer. Shipping address and product list are saved as
 * strings made by ConverterShipping and ConverterProduct, and their fromString methods turn them
 * back on read. Each update and the lookup match rows by invoice_number.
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

import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.ShippingAddress;
import com.velvizo.vidheyakah.util.ConverterProduct;
import com.velvizo.vidheyakah.util.ConverterShipping;

import java.util.List;

public final class CustomerDao_Impl implements CustomerDao {
  /**
   * Database handle shared by all adapters and statements; it also owns the transaction used by
   * each write method.
   */
  public final RoomDatabase __db;

  /**
   * Binds all fifteen columns of a Customer onto one reusable INSERT statement.
   */
  public final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  /**
   * Deletes by the pair customerID and invoice_number, so a stored row whose invoice_number
   * differs from the passed object's is left alone.
   */
  public final EntityDeletionOrUpdateAdapter<Customer> __deletionAdapterOfCustomer;

  /**
   * Prepared statements below are kept for reuse; each method takes one with acquire and returns
   * it with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateProdCustomer;

  public final SharedSQLiteStatement __preparedStmtOfUpdateShippingCustomer;

  public final SharedSQLiteStatement __preparedStmtOfUpdateOnlyCustomer;

  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict OR ABORT makes the insert fail and throw rather than replace
        // the row; the fifteen placeholders match bind indexes 1 to 15 below, in this column
        // order.
        return "INSERT OR ABORT INTO `customer`(`customerID`,`customer_name`,`customer_org_name`,`customer_building`,`customer_city`,`customer_state`,`customer_pin_code`,`customer_nationality`,`customer_phone`,`customer_email`,`customer_website`,`customer_gstin`,`invoice_number`,`shippingAddress`,`productList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // customerID is bound as a long and is never null; bindString needs a non-null value, so
        // each nullable field below binds either SQL NULL or its string.
        stmt.bindLong(1, value.customerID);
        if (value.customer_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.customer_name);
        }
        if (value.customer_org_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.customer_org_name);
        }
        if (value.customer_building == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.customer_building);
        }
        if (value.customer_city == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.customer_city);
        }
        if (value.customer_state == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.customer_state);
        }
        if (value.customer_pin_code == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customer_pin_code);
        }
        if (value.customer_nationality == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.customer_nationality);
        }
        if (value.customer_phone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.customer_phone);
        }
        if (value.customer_email == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.customer_email);
        }
        if (value.customer_website == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.customer_website);
        }
        if (value.customer_gstin == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.customer_gstin);
        }
        if (value.invoice_number == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.invoice_number);
        }
        // The shipping address is flattened to one string by the converter, and a null result is
        // stored as SQL NULL.
        final String _tmp = ConverterShipping.fromArrayList(value.shippingAddress);
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        // The product list is stored the same way in column 15 and read back by
        // ConverterProduct.fromString.
        final String _tmp_1 = ConverterProduct.fromArrayList(value.productList);
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `customer` WHERE `customerID` = ? AND `invoice_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // Index 1 is the key and index 2 the invoice; a null invoice_number binds NULL, and since
        // `= NULL` never matches in SQL, such a customer is not deleted.
        stmt.bindLong(1, value.customerID);
        if (value.invoice_number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.invoice_number);
        }
      }
    };
    // Full-row update statement; created but never kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update customer SET customer_name=?, customer_org_name=?,customer_building=?,customer_city=?,customer_state=?,customer_pin_code=?,customer_nationality=?,customer_state=?,customer_email=?,customer_website=?,customer_gstin=?,shippingAddress=?,productList=? WHERE invoice_number=? ";
        return _query;
      }
    };
    // Replaces only the stored product list of the rows with the given invoice.
    this.__preparedStmtOfUpdateProdCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update customer SET productList=? WHERE invoice_number=?";
        return _query;
      }
    };
    // Replaces only the stored shipping address of the rows with the given invoice.
    this.__preparedStmtOfUpdateShippingCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update customer SET shippingAddress=? WHERE invoice_number=?";
        return _query;
      }
    };
    // Rewrites the eleven contact and address columns and leaves customerID, invoice_number,
    // shippingAddress and productList untouched. Its placeholder order (name, org, phone, email,
    // website, building and so on) differs from the table's column order, and updateOnlyCustomer
    // binds in this same order.
    this.__preparedStmtOfUpdateOnlyCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update customer SET customer_name=?, customer_org_name=?,customer_phone=?,customer_email=?,customer_website=?,customer_building=?,customer_city=?,customer_state=?,customer_pin_code=?,customer_nationality=?,customer_gstin=? WHERE invoice_number=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert_customer(final Customer customer) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in a transaction, so a failed insert, such as an aborted conflict, commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(customer);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path; it commits only if setTransactionSuccessful was reached and otherwise
      // rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete_customer(final Customer customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this one object; the returned row count is ignored, so a missing row
      // is not an error.
      __deletionAdapterOfCustomer.handle(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProdCustomer(final List productList, final String invoice) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be released in the finally block below, or the
    // shared one stays taken and later calls build fresh ones.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProdCustomer.acquire();
    int _argIndex = 1;
    // The list is serialized before binding, and a null string from the converter becomes SQL
    // NULL.
    final String _tmp = ConverterProduct.fromArrayList(productList);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null invoice binds NULL, and `invoice_number=NULL` matches no row, so the update then
    // changes nothing.
    if (invoice == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoice);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is dropped: zero matches raise no error, and all rows that share
      // the invoice are updated.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProdCustomer.release(_stmt);
    }
  }

  @Override
  public void updateShippingCustomer(final ShippingAddress shippingAddress, final String invoice) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShippingCustomer.acquire();
    int _argIndex = 1;
    // Uses the same converter as insert column 14, so getCustomerFromInvoice can read the value
    // back with ConverterShipping.fromString.
    final String _tmp = ConverterShipping.fromArrayList(shippingAddress);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (invoice == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoice);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShippingCustomer.release(_stmt);
    }
  }

  @Override
  public void updateOnlyCustomer(final String customer_name, final String customer_org_name,
      final String customer_phone, final String customer_email, final String customer_website,
      final String customer_building, final String customer_city, final String customer_state,
      final String customer_pin_code, final String customer_nationality,
      final String customer_gstin, final String invoice) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnlyCustomer.acquire();
    // Binding is by position 1 to 12 in the order of the SET list, not by the parameters' order or
    // names. Reordering either side shifts values into the wrong columns without any error.
    int _argIndex = 1;
    if (customer_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_name);
    }
    _argIndex = 2;
    if (customer_org_name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_org_name);
    }
    _argIndex = 3;
    if (customer_phone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_phone);
    }
    _argIndex = 4;
    if (customer_email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_email);
    }
    _argIndex = 5;
    if (customer_website == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_website);
    }
    _argIndex = 6;
    if (customer_building == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_building);
    }
    _argIndex = 7;
    if (customer_city == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_city);
    }
    _argIndex = 8;
    if (customer_state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_state);
    }
    _argIndex = 9;
    if (customer_pin_code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_pin_code);
    }
    _argIndex = 10;
    if (customer_nationality == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_nationality);
    }
    _argIndex = 11;
    if (customer_gstin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customer_gstin);
    }
    _argIndex = 12;
    // Index 12 is the WHERE value; a null invoice matches no row.
    if (invoice == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoice);
    }
    __db.beginTransaction();
    try {
      // As in the other updates, zero or many matching rows are both accepted silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOnlyCustomer.release(_stmt);
    }
  }

  @Override
  public Customer getCustomerFromInvoice(final String invoice) {
    // Reads one customer by invoice number; if several rows share it, only the first one SQLite
    // returns is mapped.
    final String _sql = "SELECT * FROM customer WHERE invoice_number=?";
    // The query object comes from a shared pool, sized here for one argument, and goes back to it
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoice == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so the table must have all fifteen.
      final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfCustomerOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_org_name");
      final int _cursorIndexOfCustomerBuilding = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_building");
      final int _cursorIndexOfCustomerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_city");
      final int _cursorIndexOfCustomerState = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_state");
      final int _cursorIndexOfCustomerPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_pin_code");
      final int _cursorIndexOfCustomerNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_nationality");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfCustomerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_email");
      final int _cursorIndexOfCustomerWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_website");
      final int _cursorIndexOfCustomerGstin = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gstin");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
      final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
      final int _cursorIndexOfProductList = CursorUtil.getColumnIndexOrThrow(_cursor, "productList");
      final Customer _result;
      // moveToFirst is false on an empty result, and the method then returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new Customer();
        // The key is read back with getInt, though insert binds it with bindLong.
        _result.customerID = _cursor.getInt(_cursorIndexOfCustomerID);
        _result.customer_name = _cursor.getString(_cursorIndexOfCustomerName);
        _result.customer_org_name = _cursor.getString(_cursorIndexOfCustomerOrgName);
        _result.customer_building = _cursor.getString(_cursorIndexOfCustomerBuilding);
        _result.customer_city = _cursor.getString(_cursorIndexOfCustomerCity);
        _result.customer_state = _cursor.getString(_cursorIndexOfCustomerState);
        _result.customer_pin_code = _cursor.getString(_cursorIndexOfCustomerPinCode);
        _result.customer_nationality = _cursor.getString(_cursorIndexOfCustomerNationality);
        _result.customer_phone = _cursor.getString(_cursorIndexOfCustomerPhone);
        _result.customer_email = _cursor.getString(_cursorIndexOfCustomerEmail);
        _result.customer_website = _cursor.getString(_cursorIndexOfCustomerWebsite);
        _result.customer_gstin = _cursor.getString(_cursorIndexOfCustomerGstin);
        _result.invoice_number = _cursor.getString(_cursorIndexOfInvoiceNumber);
        // Both list columns go through fromString, which turns the stored string back into the
        // field.
        _result.shippingAddress = ConverterShipping.fromString(_cursor.getString(_cursorIndexOfShippingAddress));
        _result.productList = ConverterProduct.fromString(_cursor.getString(_cursorIndexOfProductList));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool, on both the found and
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
