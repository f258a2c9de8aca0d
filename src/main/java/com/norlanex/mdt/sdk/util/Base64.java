/*
 * Encodes bytes to standard Base64 text and decodes it back, using the "A–Z a–z 0–9 + /" alphabet
 * with "=" padding. encode packs each 3 bytes into a 24-bit value and emits four 6-bit characters.
 * It inserts a space after every 15 groups (60 characters). decodeInto skips any character at or
 * below ' ' between groups, so this spacing is accepted when decoding.
 */
package com.norlanex.mdt.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Base64编码
     * @param data 数据
     * @return 编码后的字符串
     */
    public static String encode(byte[] data) {
        int end = data.length;
        // Only a capacity hint: the output is about 4/3 of the input length plus the inserted
        // spaces.
        StringBuffer sb = new StringBuffer(data.length * 3 / 2);
        int limit = end - 3;
        int i = 0;
        int n = 0;
        while (i <= limit) {
            int d = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | (data[i + 2] & 0xff);
            sb.append(alphabet[(d >> 18) & 0x3f]);
            sb.append(alphabet[(d >> 12) & 0x3f]);
            sb.append(alphabet[(d >> 6) & 0x3f]);
            sb.append(alphabet[d & 0x3f]);
            i += 3;
            // n counts groups since the last space. A space is added after the 15th group, when n
            // is 14 before the increment, and then the count restarts.
            if (n++ >= 14) {
                n = 0;
                sb.append(" ");
            }
        }
        // Two leftover bytes give three characters and one "=". For example, "Ma" (0x4D, 0x61)
        // packs to 0x4D6100, whose 6-bit values 19, 22, 4 give "TWE=".
        if (i == end - 2) {
            int d = ((data[i] & 0xff) << 16) |
                    (((data[i + 1]) & 0xff) << 8);
            sb.append(alphabet[(d >> 18) & 0x3f]);
            sb.append(alphabet[(d >> 12) & 0x3f]);
            sb.append(alphabet[(d >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == end - 1) {
            int d = (((data[i]) & 0xff) << 16);
            sb.append(alphabet[(d >> 18) & 0x3f]);
            sb.append(alphabet[(d >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }

    /**
     * Maps a Base64 character to its 6-bit value. '=' maps to 0 so a padded group can still be
     * packed, and any other character outside the alphabet throws RuntimeException.
     */
    private static int charToValue(char c) {
        int value;
        if (c >= 'A' && c <= 'Z') {
            value = (c - 'A');
        } else if (c >= 'a' && c <= 'z') {
            value = (c - 'a') + 26;
        } else if (c >= '0' && c <= '9') {
            value = (c - '0') + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    value = 62;
                    break;
                case '/':
                    value = 63;
                    break;
                case '=':
                    value = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }

        return value;
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(s, bos);
        } catch (IOException e) {
            // The IOException's cause and message are not carried into the RuntimeException.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeInto(String base64Data, OutputStream os) throws IOException {
        int i = 0;
        int len = base64Data.length();
        while (true) {
            while (i < len && base64Data.charAt(i) <= ' ') i++;
            if (i == len) break;
            // Needs four characters after the skipped whitespace. Text that ends mid-group throws
            // StringIndexOutOfBoundsException, and whitespace inside a group reaches charToValue
            // and throws.
            int tri = (charToValue(base64Data.charAt(i)) << 18) +
                    (charToValue(base64Data.charAt(i + 1)) << 12) +
                    (charToValue(base64Data.charAt(i + 2)) << 6) +
                    (charToValue(base64Data.charAt(i + 3)));
            os.write((tri >> 16) & 255);
            // Padding ends decoding. "=" in the third place means the group held one byte, and "="
            // only in the fourth means two bytes. Any text after a padded group is ignored.
            if (base64Data.charAt(i + 2) == '=') break;
            os.write((tri >> 8) & 255);
            if (base64Data.charAt(i + 3) == '=') break;
            os.write(tri & 255);
            i += 4;
        }
    }
}
