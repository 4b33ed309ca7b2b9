/*
 * Describes one line item on an invoice: text and code, quantity and unit, rate, tax and discount,
 * and the resulting amounts. product_invoice_number links it to its invoice, and DatabaseGenerator
 * loads all products of an invoice by that number. toString prints every field.
 */
package com.velvizo.vidheyakah.entity;

import java.io.Serializable;

public class Product implements Serializable {

    public int productId;

    public String product_desc, product_code, product_unit, product_tax_type, product_invoice_number;

    /**
     * Whole numbers only, so a tax rate or discount with a fraction cannot be held here.
     */
    public int product_quantity, product_tax_percentage, product_discount;

    /**
     * Boxed Doubles, so each can be null until assigned.
     */
    public Double product_rate, tax_amount, product_final_amount;

    @Override
    public String toString() {
        return "Product{" +
                "productId=" + productId +
                ", product_desc='" + product_desc + '\'' +
                ", product_code='" + product_code + '\'' +
                ", product_quantity=" + product_quantity +
                ", product_unit='" + product_unit + '\'' +
                ", product_rate=" + product_rate +
                ", product_tax_percentage=" + product_tax_percentage +
                ", product_discount=" + product_discount +
                ", tax_amount=" + tax_amount +
                ", product_final_amount=" + product_final_amount +
                ", product_tax_type='" + product_tax_type + '\'' +
                ", product_invoice_number='" + product_invoice_number + '\'' +
                '}';
    }
}
