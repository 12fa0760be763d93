/*
 * Turns JSON text into objects with Gson: toObject maps a whole string onto one class, and
 * fromJsonArray maps each element of a top-level array onto the same class.
 */
package com.dt.idobox.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	@SuppressWarnings("unchecked")
	public static <T> Object toObject(String json, Class<T> clz) {
		// A null string returns null without reaching Gson.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json, clz);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> fromJsonArray(String jsonArray, Class<T> clazz) {
		List<T> lst = new ArrayList<T>();
		// The text must hold an array at the top level; its elements are converted one by one, in
		// array order.
		JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
		for (JsonElement obj : array) {
			T cse = (T) new Gson().fromJson(obj, clazz);
			lst.add(cse);
		}
		return lst;
	}
}
