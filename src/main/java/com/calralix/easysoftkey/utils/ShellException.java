package com.calralix.easysoftkey.utils;

/**
 * Thrown by LedManager when the camera, or the Moto models' flash, cannot be opened.
 */
public final class ShellException extends Exception {
    public ShellException(String message) {
        super(message);
    }
}
