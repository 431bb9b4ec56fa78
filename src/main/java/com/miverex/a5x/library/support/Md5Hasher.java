/*
 * Computes the MD5 digest of a byte array, giving the 16-byte hash, or an empty array when no MD5
 * provider is available.
 */
package com.miverex.a5x.library.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static byte[] computeMd5(byte[] source) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            return md5.digest(source);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
