/*
 * Static helpers for small recurring jobs. Three of them return int arrays from EnumValues.values
 * with fixed arguments. Others concatenate strings or fill StringBuilders, compare a string with a
 * configured key, and map a stage number to its name.
 */
package androidx.activity;

import android.net.Uri;

import com.umeng.commonsdk.debug.UMLogUtils;

import config.ConfigKey;

import enums.EnumValues;

public final class d_2 {
    public static int[] a() {
        return EnumValues.values(3);
    }

    public static int[] b() {
        return EnumValues.values(6);
    }

    public static int[] c() {
        return EnumValues.values(5);
    }

    /**
     * Calls equals on type, so a null type throws NullPointerException. The primitive result is
     * boxed to Boolean.
     */
    public static Boolean d(String type) {
        return type.equals(ConfigKey.value());
    }

    public static String e(String prefix, long value) {
        return prefix + value;
    }

    public static String f(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String g(String a, String b) {
        return a + b;
    }

    /**
     * Appends to the caller's builder, so the returned text starts with whatever the builder
     * already held, followed by the makeUrl result.
     */
    public static String h(String request, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(request));
        return builder.toString();
    }

    /**
     * Mutates the builder that is passed in rather than a copy, so the caller sees both appends
     * too.
     */
    public static String i(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder j(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * Returns nothing; the caller reads the builder afterwards to get first, separator and second
     * joined in that order.
     */
    public static void k(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    // Maps a 1-based stage index to its name
    public static String l(int index) {
        if (index == 1) {
            return "INITIALIZE";
        } else if (index == 2) {
            return "RESOURCE_CACHE";
        } else if (index == 3) {
            return "DATA_CACHE";
        } else if (index == 4) {
            return "SOURCE";
        } else if (index == 5) {
            return "ENCODE";
        } else if (index == 6) {
            return "FINISHED";
        }
        // Any index outside 1 to 6, such as 0 or 7, returns the four-letter text null rather than
        // a null reference.
        return "null";
    }
}
