/*
 * Implements the invoice DAO on a Room database: inserts go through an insertion adapter, deletes
 * by id go through a shared prepared statement, and reads map cursor rows into Invoice objects.
 * The constructor builds each helper against the same database. Every method first asserts that no
 * suspending transaction is active. Writes run between beginTransaction and endTransaction, and
 * setTransactionSuccessful is called only after the statement succeeds. Reads acquire a pooled
 * query, run it, and close the cursor and release the query in a finally block.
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

import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.util.ConverterCustomer;
import com.velvizo.vidheyakah.util.ConverterOwner;
import com.velvizo.vidheyakah.util.ConverterShipping;

import java.util.ArrayList;
import java.util.List;

public final class InvoiceDao_Impl implements InvoiceDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Invoice> __insertionAdapterOfInvoice;
    /**
     * Reused DELETE-by-id statement; each acquire must be paired with a release so the compiled
     * statement can be shared across calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete_list;
    
    public InvoiceDao_Impl(RoomDatabase database) {
        this.__db = database;
        // The adapter compiles its INSERT on first use and is reused by every insert_invoice call.
        this.__insertionAdapterOfInvoice = new InvoiceInsertionAdapter(this, database);
        // Created but not kept
        new InvoiceDeletionAdapter(this, database);
        new UpdateInvoiceStatement(this, database);
        this.__preparedStmtOfDelete_list = new DeleteInvoiceStatement(this, database);
    }
    
    @Override
    public void insert_invoice(Invoice invoice) {
        // Throws IllegalStateException when called from a thread that holds a suspending Room
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfInvoice.insert(invoice);
            // If insert throws, this line is skipped, so endTransaction rolls the insert back
            // instead of committing it.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public int delete_list(int invoiceID) {
        this.__db.assertNotSuspendingTransaction();
        // acquire returns the cached compiled statement when no other call holds it; the release
        // in finally hands it back for later calls.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete_list.acquire();
        int _argIndex = 1;
        // SQLite parameters are one-based, so the id fills the single placeholder at index 1.
        _stmt.bindLong(_argIndex, invoiceID);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete_list.release(_stmt);
        }
    }
    
    @Override
    public List<Invoice> getAllInvoices() {
        final String _sql = "SELECT * FROM invoice";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong column.
            final int _cursorIndexOfInvoiceID = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceID");
            final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
            final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
            final int _cursorIndexOfInvoiceTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_total_amount");
            // The list is presized to the row count; an empty table gives an empty list, not null.
            final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Invoice _item;
                _item = new Invoice();
                _item.invoiceID = _cursor.getInt(_cursorIndexOfInvoiceID);
                _item.invoice_number = _cursor.getString(_cursorIndexOfInvoiceNumber);
                _item.invoice_date = _cursor.getString(_cursorIndexOfInvoiceDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOwner);
                // owner, customer and shippingAddress are stored as strings and rebuilt by their
                // converters; a NULL column passes null to fromString.
                _item.owner = ConverterOwner.fromString(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomer);
                _item.customer = ConverterCustomer.fromString(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfShippingAddress);
                _item.shippingAddress = ConverterShipping.fromString(_tmp_2);
                // getDouble would read a NULL as 0.0, so isNull is checked first to keep a missing
                // total distinct from a total of zero.
                if (_cursor.isNull(_cursorIndexOfInvoiceTotalAmount)) {
                    _item.invoice_total_amount = null;
                } else {
                    _item.invoice_total_amount = _cursor.getDouble(_cursorIndexOfInvoiceTotalAmount);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, so
            // neither leaks.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public String load_invoice() {
        final String _sql = "SELECT count(*) FROM invoice";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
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
    
    @Override
    public Invoice getInvoice(final Integer id) {
        final String _sql = "SELECT * FROM invoice WHERE invoiceID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            final int _cursorIndexOfInvoiceID = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceID");
            final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_number");
            final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
            final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
            final int _cursorIndexOfInvoiceTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_total_amount");
            final Invoice _result;
            // Only the first matching row is mapped; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                final Invoice _item;
                _item = new Invoice();
                _item.invoiceID = _cursor.getInt(_cursorIndexOfInvoiceID);
                _item.invoice_number = _cursor.getString(_cursorIndexOfInvoiceNumber);
                _item.invoice_date = _cursor.getString(_cursorIndexOfInvoiceDate);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfOwner);
                _item.owner = ConverterOwner.fromString(_tmp);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCustomer);
                _item.customer = ConverterCustomer.fromString(_tmp_1);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfShippingAddress);
                _item.shippingAddress = ConverterShipping.fromString(_tmp_2);
                if (_cursor.isNull(_cursorIndexOfInvoiceTotalAmount)) {
                    _item.invoice_total_amount = null;
                } else {
                    _item.invoice_total_amount = _cursor.getDouble(_cursorIndexOfInvoiceTotalAmount);
                }
                _result = _item;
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
    public boolean isInvoicePresent(final String invoice_number) {
        final String _sql = "SELECT * FROM invoice WHERE invoice_number=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (invoice_number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoice_number);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                // The isNull check keeps a NULL in column 0 from being read as the integer 0.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                final Integer _tmpResult = _tmp;
                // For example, a first match with invoiceID 5 gives true, while invoiceID 0, a
                // NULL value or no matching row gives false.
                _result = _tmpResult == null ? false : _tmpResult != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
