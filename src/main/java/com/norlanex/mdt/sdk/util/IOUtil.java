/*
 * Stream helpers. writeToFile copies an InputStream into a file, replacing whatever the file held
 * before. close disconnects a connection, ignoring null and swallowing any exception.
 */
package com.norlanex.mdt.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class IOUtil {

    public static void writeToFile(InputStream in, File file) throws IOException {
        // Only the output stream is closed here; the caller still owns the input stream and must
        // close it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream and may fill less than the 8192-byte
            // buffer, so each write uses only the first len bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }
}
