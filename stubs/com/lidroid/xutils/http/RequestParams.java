/*
 * Stand-in for xUtils 2 (not served): the form parameters of a request.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        try {
            bodyParams.add(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameters as an application/x-www-form-urlencoded body. */
    public String getFormBody() {
        return String.join("&", bodyParams);
    }
}
