package appkit.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the package names of the APKs the download manager has fetched.
 */
public class PackageRecorder {
    public static PackageRecorder instance;

    private final SharedPreferences preferences;

    public PackageRecorder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("package_recorder", Context.MODE_PRIVATE);
    }

    public void record(String pkg) {
        Set<String> packages = new HashSet<>(preferences.getStringSet("packages", new HashSet<String>()));
        packages.add(pkg);
        preferences.edit().putStringSet("packages", packages).apply();
    }
}
