/*
 * Static helpers for a linear formula, string concatenation and error logging.
 */
package androidx.activity.result;

import android.util.Log;

import androidx.fragment.app.Fragment;

public final class c_2 {
    /**
     * Computes (target - left) * fraction + right. For example, target 10, left 4, fraction 0.5
     * and right 1 give 6 * 0.5 + 1 = 4.
     */
    public static float a(float target, float left, float fraction, float right) {
        return (target - left) * fraction + right;
    }

    public static String b(String value, int amount) {
        return value + amount;
    }

    public static String c(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String d(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * Appends to the given builder, so any earlier contents stay at the front of the returned
     * text.
     */
    public static String e(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder f(String startsWith, String firstString, String secondString) {
        return new StringBuilder().append(startsWith).append(firstString).append(secondString);
    }

    public static void g(String message, Throwable exception, String tag) {
        // The throwable's toString follows the message with no separator, and a null exception
        // adds the text null.
        Log.e(tag, message + exception);
    }
}
