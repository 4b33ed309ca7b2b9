/*
 * Supplies the parameterized SQL that deletes the invoice rows matching one invoiceID, as a shared
 * statement that callers acquire and release.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteInvoiceStatement extends SharedSQLiteStatement {
  public DeleteInvoiceStatement(InvoiceDao_Impl impl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "Delete FROM invoice where invoiceID=?";
    return _query;
  }
}
