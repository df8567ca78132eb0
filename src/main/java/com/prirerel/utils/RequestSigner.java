/*
 * Produces a per-request salt and signature that Gson serializes as "salt" and "sign". It also
 * provides static Base64 and MD5-hex helpers. Each new instance draws a random salt and computes
 * the MD5 hex of a fixed prefix followed by that salt.
 */
package com.prirerel.utils;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {

    @Expose
    @SerializedName("salt")
    private String salt;
    @Expose
    @SerializedName("sign")
    private String signature;

    /**
     * Each instance gets its own values. For example, a salt of 417 becomes "417" and the
     * signature is the MD5 hex of the prefix followed by "417".
     */
    public RequestSigner() {
        salt    = randomSalt() + "";
        signature = md5Hex("YOUR_API_SECRET" + salt);
    }

    private int randomSalt() {
        SecureRandom rand = new SecureRandom();
        // nextInt(900) returns 0 through 899, so the salt has one to three digits and no sign.
        return rand.nextInt(900);
    }

    public static String base64Encode(String string) {
        // Uses the platform default charset for the input bytes.
        byte[] encodedBytes = Base64.encode(string.getBytes(), Base64.DEFAULT);
        return new String(encodedBytes);
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder builder = new StringBuilder();
            for (byte b : messageDigest)
                builder.append(String.format("%02x", b));
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers then get null instead of a hash.
        return null;
    }
}
