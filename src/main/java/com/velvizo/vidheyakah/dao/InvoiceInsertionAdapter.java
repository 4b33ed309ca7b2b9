/*
 * Maps an Invoice onto one row of the insert statement. The base adapter compiles createQuery once
 * and calls bind for each entity. bind fills placeholders one to seven in column order, turns the
 * three list fields into strings through their converters, and stores SQL NULL for any null field.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.util.ConverterCustomer;
import com.velvizo.vidheyakah.util.ConverterOwner;
import com.velvizo.vidheyakah.util.ConverterShipping;

public class InvoiceInsertionAdapter extends EntityInsertionAdapter<Invoice> {
  public InvoiceInsertionAdapter(InvoiceDao_Impl impl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns a new rowid; OR ABORT aborts
    // the statement on a constraint clash.
    return "INSERT OR ABORT INTO `invoice`(`invoiceID`,`invoice_number`,`invoice_date`,`owner`,`customer`,`shippingAddress`,`invoice_total_amount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Invoice value) {
    stmt.bindLong(1, value.invoiceID);
    if (value.invoice_number == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.invoice_number);
    }
    if (value.invoice_date == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.invoice_date);
    }
    // A converter may return null, and that result is bound as SQL NULL rather than passed to
    // bindString.
    String _tmp;
    _tmp = ConverterOwner.fromArrayList(value.owner);
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    String _tmp_1;
    _tmp_1 = ConverterCustomer.fromArrayList(value.customer);
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp_1);
    }
    String _tmp_2;
    _tmp_2 = ConverterShipping.fromArrayList(value.shippingAddress);
    if (_tmp_2 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_2);
    }
    if (value.invoice_total_amount == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindDouble(7, value.invoice_total_amount);
    }
  }
}
