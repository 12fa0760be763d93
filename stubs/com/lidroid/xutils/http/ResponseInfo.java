/*
 * Stand-in for xUtils 2 (not served): what a finished request hands to onSuccess.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** The downloaded file. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
