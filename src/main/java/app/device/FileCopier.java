/*
 * Copies one file's bytes into another through buffered streams in 5120-byte chunks, overwriting
 * dst. Both streams are closed in finally, and an IOException still reaches the caller.
 */
package app.device;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {
    public static void copyFile(File src, File dst) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        int bufferSize = 5120;
        byte[] buffer;
        int len;
        try {
            input = new BufferedInputStream(new FileInputStream(src));
            output = new BufferedOutputStream(new FileOutputStream(dst));
            buffer = new byte[bufferSize];
            // read returns -1 only at end of file; len may be short of the buffer, so only that
            // many bytes are written.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return;
        } finally {
            if (input != null)
                input.close();
            if (output != null)
                output.close();
        }
    }
}
