/*
 * Saves objects as JSON text files in the DATADIR folder and reads them back, either as a raw
 * string or parsed by Gson into a class or a generic type. Every method maps a name to DATADIR +
 * name + ".data", so the writer and the readers must be given the same name. writeData creates the
 * folder first through initDataDir; the readers just return null or an empty string when the file
 * is not there.
 */
package com.cytalin.ggs;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonMgr {

    private static Gson mGson = new Gson();

    /**
     * 文件转化并存储
     */
    public static boolean writeData(Object pObject, String fileName) {
        long time = System.currentTimeMillis() / 1000;
        // A null object or an empty name returns false before any folder or file is touched.
        if (pObject == null) {
            return false;
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        boolean flag = false;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            initDataDir();
            // For example fileName "list" gives DATADIR + "list.data"; an existing file is
            // overwritten, since FileWriter opens it without append.
            String path = Constants.DATADIR + fileName + ".data";
            String jsonStr = mGson.toJson(pObject); // 最后toJson方法，由实例化对象再转化成Json字符串
            /* 以下是IO，向磁盘进行写操作 */
            reader = new BufferedReader(new StringReader(jsonStr));
            writer = new BufferedWriter(new FileWriter(path)); // 进行文件写入的读写操作
            // Copies the JSON text through a 1024-char buffer; a 3000-char string is written in
            // chunks of 1024, 1024 and 952.
            char[] b = new char[1024 * 1];
            int c;
            while ((c = reader.read(b)) != -1) {
                writer.write(b, 0, c);
            }
            // Set only after the whole text was written; any IOException leaves it false.
            flag = true;
        } catch (IOException e1) {
            // a failed write is reported by returning false
        } finally {
            // Flushing and closing here writes out buffered chars even when the copy loop threw.
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Creates DATADIR together with any missing parent folders; an existing folder is left as is
     * and failures are only printed.
     */
    public static void initDataDir() {
        try {
            File file = new File(Constants.DATADIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取列表
     */
    public static Object readJsonDataList(String fileName, Type pClass) {
        String result = "";
        try {
            String path = Constants.DATADIR + fileName + ".data";
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(path);
                InputStreamReader reader = new InputStreamReader(fin);
                BufferedReader buffReader = new BufferedReader(reader);
                String strTmp = "";
                while ((strTmp = buffReader.readLine()) != null) {
                    result += strTmp + "\n";
                }
                fin.close();
                if (!TextUtils.isEmpty(result)) {
                    return mGson.fromJson(result, pClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the raw file text with a newline after every line, or an empty string when the file
     * is missing or reading fails before any line was read.
     */
    public static String readJsonString(String fileName) {
        String result = "";
        try {
            String path = Constants.DATADIR + fileName + ".data";
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(path);
                InputStreamReader reader = new InputStreamReader(fin);
                BufferedReader buffReader = new BufferedReader(reader);
                String strTmp = "";
                while ((strTmp = buffReader.readLine()) != null) {
                    result += strTmp + "\n";
                }
                fin.close();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取对象
     */
    public static <T> Object readJsonData(String fileName, Class<T> pClass) {
        Object object = null;
        String jsonStr = "";
        try {
            String path = Constants.DATADIR + fileName + ".data";
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(path);
                InputStreamReader reader = new InputStreamReader(fin);
                BufferedReader buffReader = new BufferedReader(reader);
                String strTmp = "";
                while ((strTmp = buffReader.readLine()) != null) {
                    jsonStr += strTmp + "\n";
                }
                fin.close();
                if (!TextUtils.isEmpty(jsonStr)) {
                    object = mGson.fromJson(jsonStr, pClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
