/*
 * Supplies SQL that overwrites every non-key column of the invoice row with a given invoiceID;
 * placeholders one to six take the new values and placeholder seven takes the key.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateInvoiceStatement extends SharedSQLiteStatement {
  public UpdateInvoiceStatement(InvoiceDao_Impl impl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "Update invoice SET invoice_number=?, invoice_date=?,owner=?,customer=?,shippingAddress=?,invoice_total_amount=? WHERE invoiceID=? ";
    return _query;
  }
}
