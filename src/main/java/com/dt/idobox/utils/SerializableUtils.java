package com.dt.idobox.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The box's file cache: one Java-serialized object (a bean or a plain JSON string) per file,
 * either in the app's files folder or in a given folder.
 */
public class SerializableUtils {

    /** The object stored under name in the app's files folder, or null. */
    public static Object readSerializableFile(String name, Context context) {
        return read(new File(context.getFilesDir(), name));
    }

    /** The object stored under name in dir, or null when there is none of that type. */
    public static Object readSerializableFile(String dir, String name, Class<?> type) {
        Object object = read(new File(dir, name));
        return type.isInstance(object) ? object : null;
    }

    public static void inputSerializableFile(Object object, String name, Context context) {
        write(object, new File(context.getFilesDir(), name));
    }

    public static void inputSerializableFile(String dir, Object object, String name) {
        write(object, new File(dir, name));
    }

    private static Object read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(Object object, File file) {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
