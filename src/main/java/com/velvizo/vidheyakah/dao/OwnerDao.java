/*
 * Owner rows are inserted as whole entities but updated field by field through updateUser, which
 * picks the row by userID. The currency string can also be read on its own.
 */
package com.velvizo.vidheyakah.dao;

import com.velvizo.vidheyakah.entity.Owner;

/**
 * DAO for the single owner profile; OwnerDao_Impl holds the queries.
 */
public interface OwnerDao {

    void insert_user(Owner user);

    Integer load_owner();

    Owner getOwner();

    Owner getOwnerDetail();

    void updateUser(String owner_name, String owner_org_name, String org_logo, String owner_phone,
                    String owner_email, String owner_website, String owner_building, String owner_city,
                    String owner_state, String owner_pin_code, String owner_nationality,
                    String owner_gstin, String currency_type, Integer userID);

    String getCurrency();
}
