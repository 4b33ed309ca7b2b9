/*
 * Declares Room reads, writes and deletes on the `invoices` table; two of the queries filter on
 * the is_active flag.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velvizo.vidheyakah.entity.Invoice;

import java.util.List;

@Dao
public interface InvoiceDao {
    /**
     * With REPLACE, an insert that conflicts on a key or unique column removes the old row and
     * stores this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert_invoice(Invoice invoice);

    @Query("SELECT invoice_json_string FROM invoices")
    String load_invoice();

    @Query("SELECT * FROM invoices WHERE id = :invoice_id AND is_active=1")
    Invoice getInvoice(Integer invoice_id);

    /**
     * Yields true when at least one row has this invoice number.
     */
    @Query("SELECT EXISTS(SELECT id FROM invoices WHERE invoice_number= :invoice_number)")
    boolean isInvoicePresent(String invoice_number);

    @Query("SELECT * FROM invoices")
    List<Invoice> getAllInvoices();

    /**
     * Removes the row only if it is inactive; returns the count deleted, which is 0 when the id is
     * missing or still active.
     */
    @Query("DELETE FROM invoices WHERE id = :invoice_id AND is_active=0;")
    int delete_list(int invoice_id);
}
