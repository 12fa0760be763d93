// Stand-in for the com.cmic.sso sign-in SDK (not served), which is not rebuilt: finds the app's
// resources by name (the SDK's layouts, views, strings and images are in the app's res/).
package com.cmic.sso.sdk.utils;

import android.content.Context;

public final class ResourceUtil {
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }
}
