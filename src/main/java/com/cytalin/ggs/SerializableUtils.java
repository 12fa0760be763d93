package com.cytalin.ggs;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class SerializableUtils {

    /**
     * Reads the object serialized in dir/name; null when the file is missing or holds another
     * type. Read errors are thrown.
     */
    public static Object readSerializableFile(String dir, String name, Class<?> type) throws Exception {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            Object object = in.readObject();
            return type.isInstance(object) ? object : null;
        } finally {
            in.close();
        }
    }
}
