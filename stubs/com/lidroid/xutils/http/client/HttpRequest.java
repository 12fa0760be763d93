/*
 * Stand-in for xUtils 2 (not served): the methods a request may use.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
