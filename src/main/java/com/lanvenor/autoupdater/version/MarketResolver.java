package com.lanvenor.autoupdater.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds the activity of an app market that shows this app's details page.
 */
public class MarketResolver {

    /**
     * null when the market has no such activity.
     */
    public static ResolveInfo resolveMarket(Context context, String marketPackage) {
        String uri = "com.oppo.market".equals(marketPackage)
                ? "oppomarket://details?packagename=" : "market://details?id=";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri + context.getPackageName()));
        intent.setPackage(marketPackage);
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        return found.isEmpty() ? null : found.get(0);
    }
}
