package c.a.r;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * The device's browser.
 */
public class DeviceBrowser {

    /** The activity that opens web pages by default (the chooser when there is no default). */
    public static ResolveInfo defaultActivity(Context context) {
        return context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY);
    }
}
