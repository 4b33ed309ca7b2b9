/*
 * Deletes invoice rows by entity: the base adapter compiles the query below and calls bind for
 * each Invoice, which copies only its invoiceID into the single placeholder.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvizo.vidheyakah.entity.Invoice;

public class InvoiceDeletionAdapter extends EntityDeletionOrUpdateAdapter<Invoice> {
  public InvoiceDeletionAdapter(InvoiceDao_Impl impl, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `invoice` WHERE `invoiceID` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Invoice value) {
    stmt.bindLong(1, value.invoiceID);
  }
}
