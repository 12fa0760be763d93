package com.vallelia.news.splashlibrary.bean;

import java.util.List;
import java.util.Map;

/**
 * The splash ad config as the server sends it (JSON, read with Gson).
 */
public class BeanResponse {
    public int statusCode;
    public String errorMsg;
    /** The ad entries; one is shown per start, in turn. */
    public List<Item> data;

    public static class Item {
        public boolean isAdIsOpen;
        /** An SDK name, "THREE_PARTY_SEQUENCE", or anything else for the old self ad. */
        public String adSupportType;
        /** "sequence": the SDK names to try in order; "self": the self ad (mtImage, mtUrl, mtType, ...). */
        public Map<String, Object> extendDataMap;
        public String adVid;
        /** The old self ad: mtImage, mtUrl, mtType ("OPEN" opens mtUrl, else downloads it), mtName, mtPackageName, mtIcon. */
        public Map<String, String> oldSelfDataMap;
    }
}
