/*
 * Ties an invoice number and date to the owner who issues it, the customer, the shipping address
 * and a total amount. toString prints all of these, with the nested objects in full.
 */
package com.velvizo.vidheyakah.entity;

import java.io.Serializable;

public class Invoice implements Serializable {

    public int invoiceID;

    /**
     * The date is kept as plain text; nothing here parses or checks it.
     */
    public String invoice_number,invoice_date;

    public Owner owner;
    public Customer customer;
    public ShippingAddress shippingAddress;
    /**
     * Boxed, so it stays null until set, and toString then prints "null".
     */
    public Double invoice_total_amount;

    @Override
    public String toString() {
        return "Invoice{" +
                "invoiceID=" + invoiceID +
                ", invoice_number='" + invoice_number + '\'' +
                ", invoice_date='" + invoice_date + '\'' +
                ", owner=" + owner +
                ", customer=" + customer +
                ", shippingAddress=" + shippingAddress +
                ", invoice_total_amount=" + invoice_total_amount +
                '}';
    }
}
