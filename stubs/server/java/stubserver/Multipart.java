/*
 * Replacement server (stand-in for the app's backend): reads the file part out of a multipart/form-data upload.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the first part of a multipart body whose headers carry a filename, by byte-searching for
 * the boundary taken from the Content-Type, and returns that name with a copy of the part's bytes,
 * or null otherwise.
 */
final class Multipart {

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** The first part that carries a file name, or null when the body is not multipart or has none. */
    static Part firstFile(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/"))
            return null;
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find())
            return null;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0)
                return null;
            int next = indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (next < 0)
                return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = FILE_NAME.matcher(headers);
            if (name.find())
                return new Part(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next));
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }
}
