package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {
    @Test
    public void splitsLinesDropsCarriageReturnsAndNeedsTheLastNewline() throws IOException {
        String longLine = "x".repeat(10000);
        byte[] text = ("a\nb\r\n\n" + longLine + "\r\ntail").getBytes(StandardCharsets.US_ASCII);
        LineReader reader = new LineReader(new ByteArrayInputStream(text), ToggleHost.CHARSET);

        assertEquals("a", reader.readLine());
        assertEquals("b", reader.readLine());
        assertEquals("", reader.readLine());
        // longer than the 8192-byte buffer: read over two fills, its '\r' still dropped
        assertEquals(longLine, reader.readLine());
        // text after the last '\n' is no line
        assertThrows(EOFException.class, reader::readLine);

        reader.close();
        assertThrows(IOException.class, reader::readLine);
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(text), StandardCharsets.UTF_8));
    }
}
