/*
 * A checked exception thrown by LedManager when the device reports no camera feature.
 */
package com.calralix.easysoftkey.utils;

public final class NoCameraException extends Exception {
    public NoCameraException() {
    }

    public NoCameraException(String message) {
        super(message);
    }
}
