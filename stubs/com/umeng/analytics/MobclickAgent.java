// Stand-in for the Umeng analytics SDK (MobclickAgent), which is not served: there is no Umeng
// server here, so nothing is sent. Events are kept in memory in the order they came; sessions and
// page times would only go to the server, so those calls do nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    public enum PageMode { AUTO, MANUAL }

    /** Each event id with its attributes (null for a plain event). */
    public static final List<Map.Entry<String, Map<String, String>>> events =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

    public static void onEvent(Context context, String eventId) {
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(eventId,
                map == null ? null : new HashMap<String, String>(map)));
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
