/*
 * Hashes text as MD5 over its UTF-8 bytes and returns 32 lowercase hex digits, or null if hashing
 * fails, which includes null text.
 */
package com.ixnofen.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class EncryptUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x restores the leading zeros that BigInteger drops; a digest starting with byte
            // 0x0a prints as 0a.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
