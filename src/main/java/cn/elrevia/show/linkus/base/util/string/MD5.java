/*
 * Each call builds a fresh MessageDigest, so calls share no state; getMD5, encode and hash only
 * delegate to md5.
 */
package cn.elrevia.show.linkus.base.util.string;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters.
 */
public class MD5 {

    public static String md5(String text) {
        MessageDigest digest = newDigest();
        // The text is hashed as UTF-8 bytes, so the result does not depend on the platform
        // charset; a null text throws NullPointerException.
        digest.update(text.getBytes(StandardCharsets.UTF_8));
        return toHex(digest.digest());
    }

    public static String getMD5(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    /** The digest of a file's content, or null when the file can't be read. */
    public static String getStreamMD5(String path) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            // Reads 8 KB chunks and hashes only the n bytes actually read, so a short last chunk
            // adds no stale bytes.
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask gives 0 to 255 and %02x pads to two digits, so 16 bytes always make 32
            // characters; for example, byte 10 becomes 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
