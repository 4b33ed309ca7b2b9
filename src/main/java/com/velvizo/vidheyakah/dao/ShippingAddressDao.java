package com.velvizo.vidheyakah.dao;

import com.velvizo.vidheyakah.entity.ShippingAddress;

/**
 * DAO for the shipping address tied to an invoice. Lookups and updates key on the invoice number,
 * not a row id.
 */
public interface ShippingAddressDao {

    void insert_shipping_addr(ShippingAddress shippingAddress);

    void delete_shipping_addr(ShippingAddress shippingAddress);

    ShippingAddress getShippingFromInvoice(String invoice_number);

    void updateShippingAddInvoice(String ship_to, String ship_address1, String ship_address2, String ship_address3, String ship_city, String invoice_number);
}
