/*
 * Stand-in for xUtils 2 (not served): what a finished request hands to onSuccess, with the
 * response's headers.
 */
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseInfo<T> {
    /** The downloaded file. */
    public final T result;
    private final Map<String, List<String>> headers;

    public ResponseInfo(T result) {
        this(result, Collections.<String, List<String>>emptyMap());
    }

    public ResponseInfo(T result, Map<String, List<String>> headers) {
        this.result = result;
        this.headers = headers;
    }

    /** The response's headers of that name, in any case; empty when it sent none. */
    public Header[] getHeaders(String name) {
        List<Header> found = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    found.add(new BasicHeader(name, value));
                }
            }
        }
        return found.toArray(new Header[0]);
    }
}
