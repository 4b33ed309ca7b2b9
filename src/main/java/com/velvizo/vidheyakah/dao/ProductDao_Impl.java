/*
 * Implements ProductDao over a RoomDatabase for the product table. Writes use three statement
 * objects built once in the constructor: an insert adapter, a delete-by-key adapter and a shared
 * UPDATE statement. Each write runs in its own transaction, which commits only if the statement
 * returns without throwing, so a failed write leaves the table as it was. The two reads compile a
 * pooled query on each call and copy every column of each matching row into a new Product. They
 * close the cursor and release the query on every path, including when mapping throws.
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

import com.velvizo.vidheyakah.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method blocks the calling thread. None of them may be called from inside a suspending Room
 * transaction.
 */
public final class ProductDao_Impl implements ProductDao {
  /**
   * The database that owns every statement below; all transactions begin and end on it.
   */
  public final RoomDatabase __db;

  /**
   * Maps a Product onto the 12 placeholders of the INSERT, in the same order as the column list.
   */
  public final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  /**
   * Deletes by productId alone, so only the id of the Product passed in matters.
   */
  public final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  /**
   * One compiled UPDATE that acquire and release hand out again and again; updateProduct binds its
   * 11 arguments on each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateProduct;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a productId of 0 into NULL, which SQLite takes as a request to assign
        // a fresh rowid for an integer primary key; any other id is stored as given. OR ABORT
        // makes a key conflict throw, so the surrounding transaction rolls back.
        return "INSERT OR ABORT INTO `product`(`productId`,`product_desc`,`product_code`,`product_quantity`,`product_unit`,`product_rate`,`product_tax_percentage`,`product_discount`,`tax_amount`,`product_final_amount`,`product_tax_type`,`product_invoice_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Bound with no null check. Reference-typed columns below bind NULL explicitly, because
        // the binder has no overload that accepts a null value.
        stmt.bindLong(1, value.productId);
        if (value.product_desc == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.product_desc);
        }
        if (value.product_code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.product_code);
        }
        // As with the tax percentage and discount below, the value is bound directly, with no null
        // branch.
        stmt.bindLong(4, value.product_quantity);
        if (value.product_unit == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.product_unit);
        }
        if (value.product_rate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.product_rate);
        }
        stmt.bindLong(7, value.product_tax_percentage);
        stmt.bindLong(8, value.product_discount);
        if (value.tax_amount == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.tax_amount);
        }
        if (value.product_final_amount == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.product_final_amount);
        }
        if (value.product_tax_type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.product_tax_type);
        }
        if (value.product_invoice_number == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.product_invoice_number);
        }
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // A Product whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `product` WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.productId);
      }
    };
    this.__preparedStmtOfUpdateProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 are the SET values in parameter order and 11 is the key.
        // product_invoice_number is not set, so an update keeps the row's invoice link.
        final String _query = "Update product SET product_desc=?, product_code=?,product_quantity=?,product_unit=?,product_rate=?,product_tax_percentage=?,product_discount=?,tax_amount=?,product_final_amount=?,product_tax_type=? WHERE productId=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert_product(Product product) {
    // Guards against a suspending Room transaction, which this blocking call cannot take part in.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if insert returns, so endTransaction in finally
    // commits on success and rolls back after a throw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete_product(Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this Product's id into the DELETE and runs it, inside the transaction opened
      // just above.
      __deletionAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProduct(String product_desc, String product_code, Integer product_quantity,
      String product_unit, Double product_rate, Integer product_tax_percentage,
      Integer product_discount, Double tax_amount, Double product_final_amount,
      String product_tax_type, Integer productId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. release in the finally block hands the
    // statement back on every path, including a throw from binding.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProduct.acquire();
    int _argIndex = 1;
    if (product_desc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, product_desc);
    }
    _argIndex = 2;
    if (product_code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, product_code);
    }
    _argIndex = 3;
    if (product_quantity == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, product_quantity);
    }
    _argIndex = 4;
    if (product_unit == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, product_unit);
    }
    _argIndex = 5;
    if (product_rate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, product_rate);
    }
    _argIndex = 6;
    if (product_tax_percentage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, product_tax_percentage);
    }
    _argIndex = 7;
    if (product_discount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, product_discount);
    }
    _argIndex = 8;
    if (tax_amount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, tax_amount);
    }
    _argIndex = 9;
    if (product_final_amount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, product_final_amount);
    }
    _argIndex = 10;
    if (product_tax_type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, product_tax_type);
    }
    _argIndex = 11;
    // A null id binds NULL, and productId=NULL is never true in SQL, so the update touches no row.
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so updating a missing id succeeds silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so a later call can reuse the same compiled
      // statement.
      __preparedStmtOfUpdateProduct.release(_stmt);
    }
  }

  @Override
  public Product getProductFromID(Integer id) {
    // One placeholder, the id; a null id binds NULL and returns no row, as in updateProduct.
    final String _sql = "SELECT * FROM product WHERE productId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil for the live cursor, with no copy of the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are looked up by name, so the SELECT * column order does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "product_quantity");
      final int _cursorIndexOfProductUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "product_unit");
      final int _cursorIndexOfProductRate = CursorUtil.getColumnIndexOrThrow(_cursor, "product_rate");
      final int _cursorIndexOfProductTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "product_tax_percentage");
      final int _cursorIndexOfProductDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_discount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_amount");
      final int _cursorIndexOfProductFinalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_final_amount");
      final int _cursorIndexOfProductTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_tax_type");
      final int _cursorIndexOfProductInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_invoice_number");
      final Product _result;
      // Only the first row is read, and no row yields null.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        // getInt returns 0 for a SQL NULL, so integer columns never come back null, unlike the
        // double columns below.
        _result.productId = _cursor.getInt(_cursorIndexOfProductId);
        _result.product_desc = _cursor.getString(_cursorIndexOfProductDesc);
        _result.product_code = _cursor.getString(_cursorIndexOfProductCode);
        _result.product_quantity = _cursor.getInt(_cursorIndexOfProductQuantity);
        _result.product_unit = _cursor.getString(_cursorIndexOfProductUnit);
        // The three double columns are checked with isNull first. A NULL stays null rather than
        // becoming 0.0 through getDouble.
        if (_cursor.isNull(_cursorIndexOfProductRate)) {
          _result.product_rate = null;
        } else {
          _result.product_rate = _cursor.getDouble(_cursorIndexOfProductRate);
        }
        _result.product_tax_percentage = _cursor.getInt(_cursorIndexOfProductTaxPercentage);
        _result.product_discount = _cursor.getInt(_cursorIndexOfProductDiscount);
        if (_cursor.isNull(_cursorIndexOfTaxAmount)) {
          _result.tax_amount = null;
        } else {
          _result.tax_amount = _cursor.getDouble(_cursorIndexOfTaxAmount);
        }
        if (_cursor.isNull(_cursorIndexOfProductFinalAmount)) {
          _result.product_final_amount = null;
        } else {
          _result.product_final_amount = _cursor.getDouble(_cursorIndexOfProductFinalAmount);
        }
        _result.product_tax_type = _cursor.getString(_cursorIndexOfProductTaxType);
        _result.product_invoice_number = _cursor.getString(_cursorIndexOfProductInvoiceNumber);
      } else {
        _result = null;
      }
      // A Product with every field copied from the row, or null when no product has this id.
      return _result;
    } finally {
      // The cursor is closed before the query is released back to Room's pool, on both the return
      // and the throw paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getAllProductFromInvoice(String invoice_number) {
    // A null invoice number binds NULL; equality with NULL matches nothing, so the result is an
    // empty list.
    final String _sql = "SELECT * FROM product WHERE product_invoice_number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoice_number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "product_quantity");
      final int _cursorIndexOfProductUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "product_unit");
      final int _cursorIndexOfProductRate = CursorUtil.getColumnIndexOrThrow(_cursor, "product_rate");
      final int _cursorIndexOfProductTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "product_tax_percentage");
      final int _cursorIndexOfProductDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_discount");
      final int _cursorIndexOfTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_amount");
      final int _cursorIndexOfProductFinalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_final_amount");
      final int _cursorIndexOfProductTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_tax_type");
      final int _cursorIndexOfProductInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_invoice_number");
      // Sized to the row count up front, so adding each mapped row does not grow the list.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // Starts before the first row and visits each row once, keeping the cursor's order.
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.productId = _cursor.getInt(_cursorIndexOfProductId);
        _item.product_desc = _cursor.getString(_cursorIndexOfProductDesc);
        _item.product_code = _cursor.getString(_cursorIndexOfProductCode);
        _item.product_quantity = _cursor.getInt(_cursorIndexOfProductQuantity);
        _item.product_unit = _cursor.getString(_cursorIndexOfProductUnit);
        if (_cursor.isNull(_cursorIndexOfProductRate)) {
          _item.product_rate = null;
        } else {
          _item.product_rate = _cursor.getDouble(_cursorIndexOfProductRate);
        }
        _item.product_tax_percentage = _cursor.getInt(_cursorIndexOfProductTaxPercentage);
        _item.product_discount = _cursor.getInt(_cursorIndexOfProductDiscount);
        if (_cursor.isNull(_cursorIndexOfTaxAmount)) {
          _item.tax_amount = null;
        } else {
          _item.tax_amount = _cursor.getDouble(_cursorIndexOfTaxAmount);
        }
        if (_cursor.isNull(_cursorIndexOfProductFinalAmount)) {
          _item.product_final_amount = null;
        } else {
          _item.product_final_amount = _cursor.getDouble(_cursorIndexOfProductFinalAmount);
        }
        _item.product_tax_type = _cursor.getString(_cursorIndexOfProductTaxType);
        _item.product_invoice_number = _cursor.getString(_cursorIndexOfProductInvoiceNumber);
        _result.add(_item);
      }
      // Always a list, possibly empty, never null. Each element is a fresh Product built from one
      // row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
