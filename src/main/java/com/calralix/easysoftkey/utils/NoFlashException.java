/*
 * A checked exception thrown by LedManager when the device reports no camera flash feature.
 */
package com.calralix.easysoftkey.utils;

public final class NoFlashException extends Exception {
    public NoFlashException() {
    }

    public NoFlashException(String message) {
        super(message);
    }
}
