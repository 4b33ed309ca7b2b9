/*
 * Converts a list of Products to a JSON string with Gson and back again. The TypeToken names
 * ArrayList<Product>, so the elements are read as Products rather than generic maps.
 */
package com.velvizo.vidheyakah.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.vidheyakah.entity.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ConverterProduct {

    public static List fromString(String arrayListString) {
        Type type = new TypeToken<ArrayList<Product>>() {}.getType();
        return new Gson().fromJson(arrayListString, type);
    }

    public static String fromArrayList(List list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
