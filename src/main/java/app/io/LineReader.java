/*
 * Reads lines of bytes from a stream through one reusable 8 KB buffer and decodes each line with
 * the given charset. fill loads the next chunk and resets position and limit. readLine returns the
 * line in place when its '\n' is already buffered, and otherwise collects chunks until one
 * arrives. readLine and close both lock on the stream, and a null buffer marks the reader as
 * closed.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;

    public byte[] buffer;
    public int position;
    public int limit;

    public LineReader(final InputStream in, final Charset charset) {
        this.stream = in;

        // A null charset throws NullPointerException, and any charset other than
        // ToggleHost.CHARSET is rejected.
        if (charset == null) {
            throw null;
        } else if (!charset.equals(ToggleHost.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    /**
     * Overwrites whatever was left in the buffer. A read of -1 throws EOFException and leaves
     * position and limit unchanged.
     */
    public final void fill() throws IOException {
        final int read = this.stream.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.position = 0;
        this.limit = read;
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Nothing is unread here: this covers the first call and the call after a refill
            // failed.
            if (this.position >= this.limit) {
                this.fill();
            }

            for (int i = this.position; i != this.limit; ++i) {
                if (this.buffer[i] == '\n') {
                    // A '\r' just before the '\n' is dropped. For the bytes "ab\r\n" at position
                    // 0, i is 3 and length is 2, so the result is "ab".
                    int length = (i != this.position && this.buffer[i - 1] == '\r') ? i - 1 : i;
                    final String res = new String(this.buffer, this.position, length -= this.position, this.charset.name());
                    this.position = i + 1;
                    return res;
                }
            }

            // The line runs past the buffer end. Its toString strips one trailing '\r', which
            // handles a '\r' at the end of one chunk whose '\n' starts the next chunk.
            final ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (this.limit - this.position)) {
                public String toString() {
                    int length;
                    if (this.count > 0 && this.buf[this.count - 1] == '\r') {
                        length = this.count - 1;
                    } else {
                        length = this.count;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.position, this.limit - this.position);
                // Marks the buffer as used before refilling. If fill then throws EOFException, the
                // next call refills instead of returning bytes already copied, and the partial
                // line is lost.
                this.limit = -1;
                this.fill();

                for (int i = this.position; i != this.limit; ++i) {
                    if (this.buffer[i] == '\n') {
                        if (i != this.position) {
                            out.write(this.buffer, this.position, i - this.position);
                        }
                        this.position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Can be called more than once: the stream is closed only once, and later readLine calls throw
     * IOException.
     */
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
