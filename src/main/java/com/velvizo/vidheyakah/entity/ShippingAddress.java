/*
 * Holds a delivery address for one invoice. shipping_invoiceNum is the link, and DatabaseGenerator
 * reads and updates the address by that number. toString prints every field.
 */
package com.velvizo.vidheyakah.entity;

import java.io.Serializable;

public class ShippingAddress implements Serializable {

    public int shippingID;

    /**
     * shipping_invoiceNum is the key used by getShippingFromInvoice and updateShippingAddrInvoice.
     */
    public String shipping_building, shipping_city, shipping_state, shipping_pin_code, shipping_nation, shipping_invoiceNum;

    @Override
    public String toString() {
        return "ShippingAddress{" +
                "shippingID=" + shippingID +
                ", shipping_building='" + shipping_building + '\'' +
                ", shipping_city='" + shipping_city + '\'' +
                ", shipping_state='" + shipping_state + '\'' +
                ", shipping_pin_code='" + shipping_pin_code + '\'' +
                ", shipping_nation='" + shipping_nation + '\'' +
                ", shipping_invoiceNum='" + shipping_invoiceNum + '\'' +
                '}';
    }
}
