package com.fenletia.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

/**
 * Request signatures.
 */
public class SignUtil {

    /**
     * The lower-case MD5 hex of the secret followed by the parameter values in key order. With
     * only a timestamp that is MD5(secret + timestamp).
     */
    public static String sign(String secret, TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder(secret);
        for (String value : params.values()) {
            sb.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
