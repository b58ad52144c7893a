package com.ixralor.cleanwater.utlis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: secret = MD5(parameter text + ykey), sent with the stamp; the server recomputes it.
 */
public class SecretKey {
    /** The signing key shared with the server. */
    public static String ykey = "cw-ykey-7f3a9c";
    /** Unix time in seconds, taken when the class loads. */
    public static String time = String.valueOf(System.currentTimeMillis() / 1000);

    /** Lowercase hex MD5 of the UTF-8 bytes of text. */
    public static String encryption(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a negative byte into 0..255, so -1 prints as "ff". Two digits for
                // each of MD5's 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
