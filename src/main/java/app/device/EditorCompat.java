/*
 * Saves SharedPreferences edits with apply() where the platform has it, otherwise with commit().
 * The static block looks up apply once at class load; commitEditor invokes it reflectively and
 * falls back to a synchronous commit if it is absent or the call throws.
 */
package app.device;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class EditorCompat {
    public static Method applyMethod;

    static {
        try {
            applyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }

        // Probes for the string-set methods; the result is discarded and a missing method is
        // ignored.
        try {
            Class[] arg = new Class[2];
            arg[0] = String.class;
            arg[1] = Set.class;
            SharedPreferences.class.getMethod("getStringSet", arg);
            SharedPreferences.Editor.class.getMethod("putStringSet", arg);
        } catch (NoSuchMethodException e) {
        }
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        editor.commit();
    }
}
