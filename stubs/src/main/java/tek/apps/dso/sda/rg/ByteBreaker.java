// Stand-in for the host application's report byte writer: writes the records a module sends to
// the report generator: a short as two bytes (high byte first), a string as its length (a short)
// and its characters, one byte each (ISO-8859-1).
package tek.apps.dso.sda.rg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ByteBreaker {
    private static final ByteBreaker BYTE_BREAKER = new ByteBreaker();

    public static ByteBreaker getByteBreaker() {
        return BYTE_BREAKER;
    }

    public void writeShortToByteStream(short value, ByteArrayOutputStream stream) throws IOException {
        stream.write((value >> 8) & 0xFF);
        stream.write(value & 0xFF);
    }

    /**
     * A null string is written as an empty one.
     */
    public void writeStringToByteStream(String text, ByteArrayOutputStream stream) throws IOException {
        byte[] bytes = (null == text ? "" : text).getBytes(StandardCharsets.ISO_8859_1);
        writeShortToByteStream((short) bytes.length, stream);
        stream.write(bytes);
    }
}
