/*
 * Whole Customer entities are inserted and deleted, while lookups and field updates are addressed
 * by an invoice number string. That is the key AddInvoice uses for its draft rows.
 */
package com.velvizo.vidheyakah.dao;

import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.ShippingAddress;

import java.util.List;

/**
 * DAO for the customer of an invoice, keyed by the invoice number; CustomerDao_Impl holds the
 * queries.
 */
public interface CustomerDao {

    void insert_customer(Customer customer);

    void delete_customer(Customer customer);

    /**
     * Takes a raw list, the same kind of list AddInvoice passes from its productList.
     */
    void updateProdCustomer(List productList, String invoice);

    void updateShippingCustomer(ShippingAddress shippingAddress, String invoice);

    void updateOnlyCustomer(String customer_name, String customer_org_name, String customer_phone,
                            String customer_email, String customer_website, String customer_building,
                            String customer_city, String customer_state, String customer_pin_code,
                            String customer_nationality, String customer_gstin, String invoice);

    /**
     * AddInvoice reads a null result as meaning no customer exists yet for that number.
     */
    Customer getCustomerFromInvoice(String invoice);
}
