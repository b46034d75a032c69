package cn.callerio.news.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptUtils {
    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    public static String encryptToSHA(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) text = "";
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " unavailable", e);
        }
    }
}
