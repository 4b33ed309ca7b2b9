/*
 * Feeds a RecyclerView of invoice rows and supports search, four sorts and highlighting of
 * selected invoices. invoiceList is what is shown, and filter and the sorts change it in place,
 * while filerList keeps the full set that filter searches and restores. userSelectedList holds the
 * selected invoices, which bind paints red; addAll and clearAll replace its contents and redraw.
 * Each bind also reads the owner from the database to put its currency before the total, and row
 * taps go to the ClickListener with the tapped Invoice.
 */
package com.velvizo.vidheyakah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.util.DatabaseGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    public Context context;
    public List invoiceList;
    /**
     * The constructor replaces this initial list with its argument, so the caller and the adapter
     * share one selection list.
     */
    public List userSelectedList = new ArrayList();
    public ClickListener mEventListener;
    public List<Invoice> filerList;
    public VidheyakahDb vidheyakahDb;
    /**
     * Uses the same grouped two-decimal pattern as the invoice screen, so 1234.5 becomes
     * "1,234.50".
     */
    public DecimalFormat formatter;


    /**
     * filerList copies the list's contents at construction time; dataChanged refreshes it when a
     * newly loaded list is passed.
     */
    public InvoiceAdapter(Context context, List invoiceList,List userSelectedList,ClickListener clickListener) {
        formatter = new DecimalFormat("#,###.00");

        this.context = context;
        this.invoiceList = invoiceList;
        this.userSelectedList = userSelectedList;
        this.mEventListener = clickListener;
        this.filerList = new ArrayList<>();
        this.filerList.addAll(invoiceList);
    }

    /**
     * Selects every invoice currently shown.
     */
    public void addAll() {
        // The copy is built first and then swapped in, so selections that are outside the current,
        // possibly filtered, list are dropped.
        List list = new ArrayList();

        for (Iterator<Invoice> iterator = invoiceList.iterator(); iterator.hasNext(); ) {
            list.add(iterator.next());
        }

        this.userSelectedList.clear();
        this.userSelectedList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the shared selection, which turns every row back to the unselected shades.
     */
    public void clearAll() {
        this.userSelectedList.clear();
        this.notifyDataSetChanged();
    }


    /**
     * Swaps the shown list. A newly loaded list also becomes filerList, so an empty search brings
     * back its invoices; passing the shown list again, as after a sort, keeps filerList.
     */
    public void dataChanged(List list) {
        // This is an identity check, not equals, so a new list object holding the same invoices
        // still resets filerList.
        if (list != this.invoiceList) {
            this.filerList = new ArrayList<>(list);
        }
        this.invoiceList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds invoiceList in place from filerList, so a caller holding that same list object sees
     * the filtered contents. Matching is a case-insensitive substring test in the default locale
     * on the date, the number, the customer name and the unformatted string form of the total; for
     * example, "inv1" matches both "INV1" and "INV12".
     */
    public void filter(String text) {
        String searchText = text.toLowerCase(Locale.getDefault());
        // Clearing happens first, which is why filerList has to be a separate copy; otherwise the
        // source would be empty before the loop runs.
        this.invoiceList.clear();

        if (searchText.length() == 0) {
            this.invoiceList.addAll(this.filerList);
        } else {

            List list = this.invoiceList;
            for (Invoice invoice : filerList) {
                if (invoice.invoice_date.toLowerCase(Locale.getDefault()).contains(searchText)
                        || invoice.invoice_number.toLowerCase(Locale.getDefault()).contains(searchText)
                        || (invoice.customer.customer_name).toLowerCase(Locale.getDefault()).contains(searchText)
                        || String.valueOf(invoice.invoice_total_amount).toLowerCase(Locale.getDefault()).contains(searchText)) {
                    list.add(invoice);
                }
            }
        }

        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.invoiceList.size();
    }


    public void onBindViewHolder(InvoiceAdapter.ViewHolder holder, int position) {
        holder.bind(invoiceList,mEventListener,position);
    }

    public InvoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_item_layer, parent, false);
        return new InvoiceAdapter.ViewHolder(view);
    }



    /**
     * Sorts ascending by the total's own compareTo; like the other sorts, it reorders invoiceList
     * in place and leaves filerList in load order.
     */
    public void sortAmount(){
        Collections.sort(this.invoiceList, new Comparator<Invoice>() {
            public int compare(Invoice r1, Invoice r2) {
                return (r1.invoice_total_amount).compareTo(r2.invoice_total_amount);
            }
        });
        this.notifyDataSetChanged();
    }

    public void sortInvoice(){
        Collections.sort(this.invoiceList, new Comparator<Invoice>() {
            public int compare(Invoice r1, Invoice r2) {
                // Uses plain String comparison, which is case-sensitive and goes character by
                // character, so "INV10" comes before "INV9".
                return (r1.invoice_number).compareTo(r2.invoice_number);
            }
        });
        this.notifyDataSetChanged();
    }

    public void sortName() {
        Collections.sort(this.invoiceList, new Comparator<Invoice>() {
            public int compare(Invoice r1, Invoice r2) {
                return (r1.customer.customer_name).compareTo(r2.customer.customer_name);
            }
        });
        this.notifyDataSetChanged();

    }


    public void sortDate(){
        Collections.sort(this.invoiceList, new Comparator<Invoice>() {
            public int compare(Invoice r1, Invoice r2) {
                // Dates are compared as their stored strings, character by character.
                return (r1.invoice_date).compareTo(r2.invoice_date);
            }
        });
        this.notifyDataSetChanged();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView invoiceDate,customerName,invoicePhone,invoiceEmail,invoiceNumber,invoiceAmount;
        public LinearLayout linearLayout;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {

            super(itemView);

            relativeLayout = itemView.findViewById(R.id.relative_invoice);
            linearLayout = itemView.findViewById(R.id.linear_invoice);
            invoiceDate = itemView.findViewById(R.id.text_date);
            customerName = itemView.findViewById(R.id.customer_name);
            invoicePhone = itemView.findViewById(R.id.invoice_phone);
            invoiceEmail = itemView.findViewById(R.id.invoice_email);
            invoiceNumber = itemView.findViewById(R.id.invoice_number);
            invoiceAmount = itemView.findViewById(R.id.invoice_amount);
        }

        /**
         * Reads the owner on every bind to get the currency label; selection is tested with
         * List.contains, which relies on Invoice.equals.
         */
        public void bind(final List list, final ClickListener listener, final int i) {

            Invoice invoice = (Invoice) list.get(i);

            vidheyakahDb = VidheyakahDb.getDatabase(context);
            Owner owner = DatabaseGenerator.with(vidheyakahDb).getOwner();

            invoiceDate.setText(invoice.invoice_date);
            customerName.setText(invoice.customer.customer_name);
            invoicePhone.setText(invoice.customer.customer_phone);
            invoiceEmail.setText(invoice.customer.customer_email);
            invoiceNumber.setText(invoice.invoice_number);

            String get_amount = formatter.format(invoice.invoice_total_amount);
            invoiceAmount.setText(owner.currency_type+" "+get_amount);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Looks up position i in the list at tap time; i was captured when this row
                    // was bound.
                    listener.onItemClickListener((Invoice) list.get(i));
                }
            });

            // Selected rows use color_red_3 on both layouts, and other rows get shade_3 and
            // shade_4, which also resets recycled views that were last bound as selected.
            if (InvoiceAdapter.this.userSelectedList.contains(invoice)) {
                this.linearLayout.setBackgroundColor(ContextCompat.getColor(InvoiceAdapter.this.context, R.color.color_red_3));
                this.relativeLayout.setBackgroundColor(ContextCompat.getColor(InvoiceAdapter.this.context, R.color.color_red_3));
            } else {
                this.linearLayout.setBackgroundColor(ContextCompat.getColor(InvoiceAdapter.this.context, R.color.shade_3));
                this.relativeLayout.setBackgroundColor(ContextCompat.getColor(InvoiceAdapter.this.context, R.color.shade_4));
            }

        }
    }

    /**
     * Implemented by the host screen, which receives the Invoice of the tapped row.
     */
    public interface ClickListener {
        void onItemClickListener(Invoice invoice);
    }

}
