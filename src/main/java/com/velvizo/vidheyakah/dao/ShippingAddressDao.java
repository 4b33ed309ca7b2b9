/*
 * Declares the data-access calls for ShippingAddress: insert, delete, fetch one by invoice number,
 * and rewrite the address fields stored for an invoice.
 */
package com.velvizo.vidheyakah.dao;

import com.velvizo.vidheyakah.entity.ShippingAddress;

public interface ShippingAddressDao {

    void insert_shipping_addr(ShippingAddress shippingAddress);

    void delete_shipping_addr(ShippingAddress shippingAddress);

    ShippingAddress getShippingFromInvoice(String invoice_number);

    void updateShippingAddInvoice(String shipping_building, String shipping_city, String shipping_state, String shipping_pincode, String shipping_nation, String shipping_invoiceNum);
}
