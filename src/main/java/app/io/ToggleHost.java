package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset LineReader reads: it splits lines byte by byte on '\n', which holds for US-ASCII.
 */
public final class ToggleHost {
    public static final Charset CHARSET = StandardCharsets.US_ASCII;
}
