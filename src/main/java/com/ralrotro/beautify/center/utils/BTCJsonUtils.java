/*
 * Wraps Gson to turn JSON text into objects or lists and objects back into JSON, and looks up a
 * string in a two-level JSON translation table. Each method builds its own Gson instance, so no
 * state is shared between calls.
 */
package com.ralrotro.beautify.center.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class BTCJsonUtils {

    public static <T> Object toObject(String strJSON, Class<T> clazz) {
        // A null string gives null instead of being handed to Gson.
        if (strJSON != null) {
            return new Gson().fromJson(strJSON, clazz);
        }
        return null;
    }
    public static <T> List<T> fromJsonArray(String strJSON, Class<T> clazz) {
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(strJSON);
        List<T> lst = new ArrayList<>();
        // getAsJsonArray throws if the top-level JSON is not an array, and each element is then
        // converted separately to clazz.
        for (JsonElement elt :
                element.getAsJsonArray()) {
            lst.add(new Gson().<T>fromJson(elt, clazz));
        }
        return lst;
    }
    public static <T> String toJson(T object) {
        if (object != null) {
            return new Gson().toJson(object);
        }
        return null;
    }

    public static String getTranslate(String strTranslate, String group, String item) {
        String result;
        Gson gson = new Gson();
        JsonObject _Json = gson.fromJson(strTranslate, JsonObject.class);
        try {
            // toString returns JSON text, so quotes are stripped, and {"home":{"title":"Hi"}} with
            // group "home" and item "title" gives Hi. A missing group or item, or null input,
            // throws inside the try and leaves "".
            result = _Json.get(group).getAsJsonObject().get(item).toString().replaceAll("\"", "");
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        // An empty result falls back to the group name itself.
        if (result.equals("")) {
            result = group;
        }
        return result;
    }}
