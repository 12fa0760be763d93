/*
 * Resolves SharedPreferences.Editor.apply and the string-set accessors by reflection once, when
 * the class loads. commitEditor then saves an editor through apply when that method exists and
 * falls back to commit otherwise.
 */
package com.calralix.easysoftkey.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public final class SharedPreferencesCompat {
    /**
     * Static field initializers and static blocks run in textual order, so applyMethod is resolved
     * before the string-set lookup below.
     */
    private static Method applyMethod = findApplyMethod();
    private static Method getStringSetMethod;
    private static Method putStringSetMethod;

    static {
        try {
            // Both lookups share one signature, a String key plus a Set. If either method is
            // missing, both fields are set to null.
            Class<?>[] parameterTypes = {String.class, Set.class};
            getStringSetMethod = SharedPreferences.class.getMethod("getStringSet", parameterTypes);
            putStringSetMethod = SharedPreferences.Editor.class.getMethod("putStringSet", parameterTypes);
        } catch (NoSuchMethodException e) {
            getStringSetMethod = null;
            putStringSetMethod = null;
        }
    }

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * apply writes asynchronously and returns nothing, while commit writes synchronously. Commit's
     * boolean result is discarded in both fallback paths, so callers cannot learn whether the
     * write succeeded.
     */
    public static void commitEditor(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
            } catch (IllegalAccessException | InvocationTargetException e) {
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }
}
