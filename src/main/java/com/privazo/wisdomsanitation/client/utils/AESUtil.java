package com.privazo.wisdomsanitation.client.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the content of a scanned traceability QR code.
 * Format: the QR text is the Base64 of AES/ECB/PKCS5Padding ciphertext of the UTF-8 plain text.
 * The key is the UTF-8 bytes of the key string; a key that is not 16, 24 or 32 bytes long is
 * padded with zero bytes (or cut) to 16 bytes, AES-128. The key itself comes from whoever issues
 * the codes and is passed in by the caller.
 */
public class AESUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Returns the plain text, or "error" when the text cannot be decrypted with the key.
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), ALGORITHM));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(plain, UTF_8);
        } catch (Exception e) {
            return "error";
        }
    }

    private static byte[] keyBytes(String key) {
        byte[] bytes = key.getBytes(UTF_8);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        return Arrays.copyOf(bytes, 16);
    }
}
