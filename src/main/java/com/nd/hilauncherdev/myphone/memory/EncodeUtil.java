package com.nd.hilauncherdev.myphone.memory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text such as an icon address into a token fit for a file name: its MD5 digest in hex.
 */
class EncodeUtil {

    static String encode(String str) {
        try {
            // Bytes in the platform charset, so the same text gives the same token only under one
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            // Sign 1 keeps the number positive, and %032x pads the leading zeros, so the token is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
