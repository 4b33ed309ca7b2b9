/*
 * Converts a single Customer to a JSON string with Gson and back again. Each call builds a new
 * Gson instance, and the nested product list comes back as Products because of its declared type.
 */
package com.velvizo.vidheyakah.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.vidheyakah.entity.Customer;

import java.lang.reflect.Type;

public abstract class ConverterCustomer {

    public static Customer fromString(String arrayListString) {
        Type type = new TypeToken<Customer>() {}.getType();
        return new Gson().fromJson(arrayListString, type);
    }

    public static String fromArrayList(Customer list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
