package com.b.g;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts a downloaded lock-screen theme among the theme zips.
 */
public class LockscreenThemes {

    /** Copies the file to THEME_ZIP_PATH under name + suffix. */
    public static void themeCenterDownLoadCopy(File downloaded, String name, String suffix) throws IOException {
        File target = new File(LockscreenPaths.THEME_ZIP_PATH, name + suffix);
        target.getParentFile().mkdirs();
        Files.copy(downloaded.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
