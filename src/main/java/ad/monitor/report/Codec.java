package ad.monitor.report;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ad.sdk.model.CryptoConfig;

/**
 * Encryption of the SDK's stored preferences and of the data it exchanges with its server:
 * AES (ECB, PKCS5 padding) with a 128-bit key, the MD5 digest of the app key text.
 * {@link #encrypt}/{@link #decrypt} give standard Base64 (callers URL-encode it for forms);
 * {@link #encode} gives URL-safe Base64 without padding, to go into a query as it is.
 */
public class Codec {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Encrypts with the app key ({@link CryptoConfig#appKey}). */
    public static String encrypt(String content) {
        return encrypt(CryptoConfig.appKey, content);
    }

    public static String encrypt(String key, String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Returns "" when the text is not something {@link #encrypt} made with this key. */
    public static String decrypt(String key, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Query parameters wrapped into one "m" value: encrypted with the app key, URL-safe. */
    public static String encode(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, CryptoConfig.appKey).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Reverses {@link #encode}. */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new String(cipher(Cipher.DECRYPT_MODE, CryptoConfig.appKey).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
