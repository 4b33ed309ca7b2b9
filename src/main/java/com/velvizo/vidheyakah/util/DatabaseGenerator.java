/*
 * Wraps the app's Room-style database in a static singleton, and each method forwards to one DAO
 * call. with() stores the first database it receives and ignores any later one, while every other
 * method checks that a database is set. Without a database, reads return null (or false) and
 * writes do nothing. Customers, products and shipping addresses are looked up and updated by
 * invoice number, and products also by id.
 */
package com.velvizo.vidheyakah.util;

import com.velvizo.vidheyakah.database.VidheyakahDb;
import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.entity.Product;
import com.velvizo.vidheyakah.entity.ShippingAddress;

import java.util.List;

public class DatabaseGenerator {

    /**
     * Lazily created by with() and shared by all callers.
     */
    public static DatabaseGenerator instance;
    /**
     * Static, so it is shared by every caller and set once through with().
     */
    public static VidheyakahDb dataBase;

    /**
     * Only the first non-null database passed in is kept, so calling with() again with another
     * database still uses the first one.
     */
    public static DatabaseGenerator with(VidheyakahDb dataBase) {
        if (DatabaseGenerator.dataBase == null) {
            DatabaseGenerator.dataBase = dataBase;
        }
        if (instance == null) {
            instance = new DatabaseGenerator();
        }
        return instance;
    }

    public void addOwner(Owner owner) {
        // Without this guard the DAO call would throw NullPointerException; here the insert is
        // skipped silently.
        if (dataBase == null) return;
            dataBase.ownerDao().insert_user(owner);
    }

    public void addCustomer(Customer customer) {
        if (dataBase == null) return;
            dataBase.customerDao().insert_customer(customer);
    }

    public void addShippingAddr(ShippingAddress shippingAddress) {
        if (dataBase == null) return;
            dataBase.shippingAddressDao().insert_shipping_addr(shippingAddress);

    }

    public void addProduct(Product product) {
        if (dataBase == null) return;
            dataBase.productDao().insert_product(product);
    }

    public void addInvoice(Invoice invoice) {
        if (dataBase == null) return;
            dataBase.invoiceDao().insert_invoice(invoice);
    }

    /**
     * Converts the DAO's numeric result with intValue, then autoboxes it into the Integer
     * returned.
     */
    public Integer loadOwner() {
        if (dataBase == null) return null;
        return dataBase.ownerDao().load_owner().intValue();

    }

    /**
     * Reads only the owner's currency column, not the whole Owner.
     */
    public String getCurrencyType() {
        if (dataBase == null) return null;
        return dataBase.ownerDao().getCurrency();

    }

    public Owner getOwner() {
        if (dataBase == null) return null;
        return dataBase.ownerDao().getOwner();

    }

    public List getAllInvoices(){
        if (dataBase == null) return null;
        return dataBase.invoiceDao().getAllInvoices();
    }

    public Invoice getInvoice(Integer invoice_id){
        if (dataBase == null) return null;
        return dataBase.invoiceDao().getInvoice(invoice_id);
    }

    /**
     * Returns false both when no database is set and when the number is not found, so a caller
     * cannot tell the two apart.
     */
    public boolean isInvoicePresent(String invoice_number){
        if (dataBase == null) return false;
        return dataBase.invoiceDao().isInvoicePresent(invoice_number);
    }

    public Customer getCustomerFromInvoice(String invoice_number){
        if (dataBase == null) return null;
        return dataBase.customerDao().getCustomerFromInvoice(invoice_number);
    }

    public ShippingAddress getShippingFromInvoice(String invoice_number){
        if (dataBase == null) return null;
        return dataBase.shippingAddressDao().getShippingFromInvoice(invoice_number);
    }

    /**
     * Uses a different owner query (getOwnerDetail) from getOwner above.
     */
    public Owner getSpecificOwner() {
        if (dataBase == null) return null;
        return dataBase.ownerDao().getOwnerDetail();
    }

    /**
     * Raw List of the products whose invoice number matches.
     */
    public List getAllProductFromInvoice(String invoice_number){
        if (dataBase == null) return null;
        return dataBase.productDao().getAllProductFromInvoice(invoice_number);
    }

    /**
     * Arguments go to the DAO in this exact order, with userId last choosing the row; swapping two
     * String parameters would store values in the wrong columns without error.
     */
    public void updatedOwner(String name,String org_name,String org_logo,String phone,String email,
                             String website,String building,String city,String state,
                             String pin_code,String nation,String gstin,String currency,Integer userId) {
        if (dataBase == null) return;
        dataBase.ownerDao().updateUser(name,org_name,org_logo,phone,email,website,building,city,state,pin_code,
                nation,gstin,currency, userId);
    }

    /**
     * Updates the customer row whose invoice number matches the last argument, leaving its product
     * list and shipping address alone.
     */
    public void updateOnlyCustomer(String customer_name, String customer_org_name, String customer_phone
            , String customer_email, String customer_website, String customer_building, String customer_city
            , String customer_state, String customer_pin_code, String customer_nation, String customer_gstin, String invoice_number) {
        if (dataBase == null) return;
            dataBase.customerDao().updateOnlyCustomer(customer_name, customer_org_name, customer_phone
                    , customer_email, customer_website, customer_building, customer_city
                    , customer_state, customer_pin_code, customer_nation, customer_gstin, invoice_number);

    }

    public void deleteProduct(Product product) {
        if (dataBase == null) return;
            dataBase.productDao().delete_product(product);
    }

    /**
     * The row is chosen by id; the other values replace its columns in the order given.
     */
    public void updateProduct(String desc, String code, Integer number, String unit, Double rate,
                              Integer tax_percentage, Integer discount, Double tax_cost, Double final_amount, String tax_type,
                              Integer id) {
        if (dataBase == null) return;
            dataBase.productDao().updateProduct(desc, code, number, unit, rate, tax_percentage, discount, tax_cost, final_amount, tax_type, id);
    }

    /**
     * Stores the whole product list on the customer of that invoice.
     */
    public void updateProdCustomer(List productList,String invoice_num){
        if (dataBase == null) return;
            dataBase.customerDao().updateProdCustomer(productList,invoice_num);

    }

    /**
     * Stores the given address on the customer of that invoice.
     */
    public void updateShippingCustomer(ShippingAddress shippingAddress,String invoice_num){
        if (dataBase == null) return;
            dataBase.customerDao().updateShippingCustomer(shippingAddress,invoice_num);

    }

    /**
     * Updates the separate shipping address row for that invoice, not the copy held on the
     * customer.
     */
    public void updateShippingAddrInvoice(String building,String city,String state,String pin_code,String nation,String invoice_num){
        if (dataBase == null) return;
            dataBase.shippingAddressDao().updateShippingAddInvoice(building,city,state,pin_code,nation,invoice_num);

    }

    public Product getProductFromID(Integer productId){
        if (dataBase == null) return null;
            return dataBase.productDao().getProductFromID(productId);

    }

    public void deleteCustomer(Customer customer){
        if (dataBase == null) return;
            dataBase.customerDao().delete_customer(customer);

    }

    public void deleteShippingAddr(ShippingAddress shippingAddress){
        if (dataBase == null) return;
            dataBase.shippingAddressDao().delete_shipping_addr(shippingAddress);

    }

    /**
     * Returns whatever String load_invoice yields, or null when no database is set.
     */
    public String checkInvoice(){
        if (dataBase == null) return null;
        return dataBase.invoiceDao().load_invoice();
    }

    /**
     * Deletes by invoice id and passes back the DAO's Integer result, or null when no database is
     * set.
     */
    public Integer delete(Integer invoice_id){
        if (dataBase == null) return null;
        return dataBase.invoiceDao().delete_list(invoice_id);
    }

}
