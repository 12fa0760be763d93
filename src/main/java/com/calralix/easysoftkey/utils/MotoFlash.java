package com.calralix.easysoftkey.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The flash of the Moto models in LedManager.MOTO_MODELS, driven through the kernel's LED file
 * rather than the camera parameters.
 */
public final class MotoFlash {
    private static final File LED = new File("/sys/class/leds/spotlight/brightness");

    /**
     * Throws when the LED file is missing or not writable, so LedManager reports the flash as not
     * openable.
     */
    public MotoFlash() throws IOException {
        if (!LED.canWrite()) {
            throw new IOException("no writable " + LED);
        }
    }

    public void setTorch(boolean on) throws IOException {
        FileWriter writer = new FileWriter(LED);
        try {
            writer.write(on ? "255" : "0");
        } finally {
            writer.close();
        }
    }
}
