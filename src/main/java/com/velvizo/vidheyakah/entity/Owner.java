/*
 * Holds the issuing business's profile: name, organisation, logo value, address, contact details,
 * tax number and the currency it bills in. toString prints every field.
 */
package com.velvizo.vidheyakah.entity;

import java.io.Serializable;

public class Owner implements Serializable{

    /**
     * Passed as the last argument to DatabaseGenerator.updatedOwner to pick the row to update.
     */
    public int userID;

    /**
     * currency_type is also read on its own through DatabaseGenerator.getCurrencyType, without
     * loading the whole owner.
     */
    public String owner_name,org_logo,owner_org_name,owner_building,owner_city,owner_state,
            owner_pin_code,owner_nationality,owner_phone,owner_email,owner_website,
            owner_gstin, currency_type;

    @Override
    public String toString() {
        return "Owner{" +
                "userID=" + userID +
                ", owner_name='" + owner_name + '\'' +
                ", org_logo='" + org_logo + '\'' +
                ", owner_org_name='" + owner_org_name + '\'' +
                ", owner_building='" + owner_building + '\'' +
                ", owner_city='" + owner_city + '\'' +
                ", owner_state='" + owner_state + '\'' +
                ", owner_pin_code='" + owner_pin_code + '\'' +
                ", owner_nationality='" + owner_nationality + '\'' +
                ", owner_phone='" + owner_phone + '\'' +
                ", owner_email='" + owner_email + '\'' +
                ", owner_website='" + owner_website + '\'' +
                ", owner_gstin='" + owner_gstin + '\'' +
                ", currency_type='" + currency_type + '\'' +
                '}';
    }
}
