package com.lanvenor.autoupdater.analytics;

import android.content.Context;

import com.zenvivel.umlibrary.UMPostUtils;

import java.util.Map;

/**
 * The update prompt's events, handed to the app's Umeng wrapper.
 */
public class Analytics {

    /**
     * properties may be null for a plain event.
     */
    public static void trackEvent(Context context, String event, Map<String, String> properties) {
        if (properties == null) {
            UMPostUtils.INSTANCE.onEvent(context, event);
        } else {
            UMPostUtils.INSTANCE.onEventMap(context, event, properties);
        }
    }
}
