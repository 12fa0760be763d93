/*
 * Stand-in for xUtils 2 (not served): the converters DbUtils uses for field types other than
 * String, int, long and boolean, keyed by the field type's class name.
 */
package com.lidroid.xutils.db.converter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    public static final Map<String, ColumnConverter> converters = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }
}
