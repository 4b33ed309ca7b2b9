/*
 * Converts a single Owner to a JSON string with Gson and back again. Each call builds a new Gson
 * instance, and the two methods are exact inverses for the public fields.
 */
package com.velvizo.vidheyakah.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.vidheyakah.entity.Owner;

import java.lang.reflect.Type;

public abstract class ConverterOwner {

    public static Owner fromString(String arrayListString) {
        Type type = new TypeToken<Owner>() {}.getType();
        return new Gson().fromJson(arrayListString, type);
    }

    public static String fromArrayList(Owner list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
