/*
 * Stand-in for xUtils 2 (not served): keeps plain Java objects in SQLite, one table per class
 * (its name with '.' as '_'), one column per field that is neither static nor transient. The
 * field "id" (int or long) is the row id and is filled in when a new object is saved. String,
 * int, long and boolean fields are stored as they are; other types need a converter in
 * ColumnConverterFactory, else they are not stored. Values always go to SQLite as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> found = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(selector.toSql(table(type)), selector.getArgs())) {
            while (cursor.moveToNext()) {
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                found.add((T) entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return found;
    }

    /** Inserts a new object (id 0) and sets its id, else replaces the row with its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            String table = table(entity.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(entity.getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                    long id = ((Number) field.get(entity)).longValue();
                    if (id != 0) {
                        values.put("id", id);
                    }
                } else {
                    put(values, field.getName(), field.getType(), field.get(entity));
                }
            }
            if (values.containsKey("id")) {
                database.replaceOrThrow(table, null, values);
            } else {
                long id = database.insertOrThrow(table, null, values);
                if (idField != null) {
                    idField.set(entity, idField.getType() == int.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the row with the object's id (a field of its class or of a superclass). */
    public void delete(Object entity) throws DbException {
        try {
            Object id = null;
            for (Field field : columns(entity.getClass())) {
                if (field.getName().equals("id")) {
                    id = field.get(entity);
                }
            }
            database.delete(table(entity.getClass()), "id = ?", new String[] {String.valueOf(id)});
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The table of the class, created on first use. */
    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_');
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            String separator = "";
            for (Field field : columns(type)) {
                sql.append(separator).append('"').append(field.getName()).append("\" ");
                sql.append(field.getName().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT" : dbType(field.getType()).name());
                separator = ", ";
            }
            database.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && (isPlain(field.getType()) || converter(field.getType()) != null)) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    private static ColumnConverter converter(Class<?> type) {
        return ColumnConverterFactory.converters.get(type.getName());
    }

    private static boolean isPlain(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == boolean.class || type == Boolean.class;
    }

    private static ColumnDbType dbType(Class<?> type) {
        ColumnConverter converter = converter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        }
        return type == String.class ? ColumnDbType.TEXT : ColumnDbType.INTEGER;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        ColumnConverter converter = converter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        return cursor.getInt(index) != 0;
    }

    private static void put(ContentValues values, String column, Class<?> type, Object value) {
        ColumnConverter converter = converter(type);
        if (converter != null && value != null) {
            value = converter.fieldValue2ColumnValue(value);
        }
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }
}
