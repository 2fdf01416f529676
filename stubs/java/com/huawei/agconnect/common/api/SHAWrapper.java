/*
 * Stand-in for com.huawei.agconnect.common.api.SHAWrapper of Huawei AppGallery Connect core
 * (com.huawei.agconnect:agconnect-core 1.4.x, served only from Huawei's repository).
 */
package com.huawei.agconnect.common.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHAWrapper {
    private SHAWrapper() {
    }

    /** The SHA-256 digest of the UTF-8 text, as lower-case hex; "" for null. */
    public static String sha256Encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
