/*
 * Converts a single ShippingAddress to a JSON string with Gson and back again. Each call builds a
 * new Gson instance, and the two methods are inverses for the public fields.
 */
package com.velvizo.vidheyakah.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.vidheyakah.entity.ShippingAddress;

import java.lang.reflect.Type;

public abstract class ConverterShipping {

    public static ShippingAddress fromString(String arrayListString) {
        Type type = new TypeToken<ShippingAddress>() {}.getType();
        return new Gson().fromJson(arrayListString, type);
    }

    public static String fromArrayList(ShippingAddress list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
