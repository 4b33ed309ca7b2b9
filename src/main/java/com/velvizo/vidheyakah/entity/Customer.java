/*
 * Holds one customer's contact, address and tax details, with the invoice number the customer
 * belongs to, the products on that invoice and a shipping address. All fields are public and are
 * read and written directly. ConverterCustomer turns the whole object, nested list and address
 * included, into JSON and back. toString prints every field, nesting the address and products
 * through their own toString.
 */
package com.velvizo.vidheyakah.entity;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable {
    public int customerID;

    public String customer_name, customer_org_name, customer_building, customer_city, customer_state,
            customer_pin_code, customer_nationality, customer_phone, customer_email, customer_website,
            customer_gstin;
    /**
     * Key that links this customer to an invoice; DatabaseGenerator finds and updates customers by
     * this number.
     */
    public String invoice_number;
    /**
     * Typed so that Gson reads the list back as Products wherever a Customer is converted whole.
     */
    public List<Product> productList;
    /**
     * Stored against the customer by invoice number through
     * DatabaseGenerator.updateShippingCustomer.
     */
    public ShippingAddress shippingAddress;

    @Override
    public String toString() {
        return "Customer{" +
                "customerID=" + customerID +
                ", customer_name='" + customer_name + '\'' +
                ", customer_org_name='" + customer_org_name + '\'' +
                ", customer_building='" + customer_building + '\'' +
                ", customer_city='" + customer_city + '\'' +
                ", customer_state='" + customer_state + '\'' +
                ", customer_pin_code='" + customer_pin_code + '\'' +
                ", customer_nationality='" + customer_nationality + '\'' +
                ", customer_phone='" + customer_phone + '\'' +
                ", customer_email='" + customer_email + '\'' +
                ", customer_website='" + customer_website + '\'' +
                ", customer_gstin='" + customer_gstin + '\'' +
                ", invoice_number='" + invoice_number + '\'' +
                ", shippingAddress=" + shippingAddress +
                ", productList=" + productList +
                '}';
    }
}
