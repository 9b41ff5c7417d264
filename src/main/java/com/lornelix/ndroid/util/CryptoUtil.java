/*
 * Encrypts and decrypts strings with AES-CBC plus an HMAC-SHA256 tag, packing everything into one
 * Base64 string. encryptString lays out the bytes as a 16-byte IV, a 32-byte HMAC, then the
 * ciphertext, and decryptString splits at those same offsets, checks the tag, then decrypts. Both
 * derive the AES and HMAC keys from the same key string, so a value only round-trips with an
 * identical key.
 */
package com.lornelix.ndroid.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String encryptString(String plaintext, String key) throws Exception {
        // The key's UTF-8 bytes are cut or zero-padded to 16, giving a 128-bit AES key; the same
        // 16 bytes are reused as the HMAC key below.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        // Generate random IV
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

        // Generate HMAC
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        // The tag covers the ciphertext bytes; a 5-byte plaintext pads to one 16-byte block, so
        // the combined array is 16+32+16 = 64 bytes and the Base64 output is 88 characters.
        byte[] hmac = mac.doFinal(cipherText);

        // Combine IV + HMAC + CipherText
        byte[] combined = new byte[iv.length + hmac.length + cipherText.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(hmac, 0, combined, iv.length, hmac.length);
        System.arraycopy(cipherText, 0, combined, iv.length + hmac.length, cipherText.length);

        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    public static String decryptString(String encryptedBase64, String key) throws Exception {
        byte[] combined = Base64.decode(encryptedBase64, Base64.NO_WRAP);

        // Rebuild key
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        // Extract IV
        byte[] iv = Arrays.copyOfRange(combined, 0, 16);
        // Decoded input shorter than 48 bytes makes the HMAC or ciphertext range copy below throw,
        // so it never reaches the tag check.
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        // Extract HMAC (SHA256 = 32 bytes)
        byte[] receivedHmac = Arrays.copyOfRange(combined, 16, 16 + 32);

        // Extract CipherText
        byte[] cipherText = Arrays.copyOfRange(combined, 16 + 32, combined.length);

        // Recompute HMAC
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        byte[] expectedHmac = mac.doFinal(cipherText);

        // Compare MACs in constant time
        if (!MessageDigest.isEqual(receivedHmac, expectedHmac)) {
            // A mismatched tag stops here with SecurityException, before any decryption or padding
            // check runs.
            throw new SecurityException("HMAC verification failed");
        }

        // Decrypt
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] plaintext = cipher.doFinal(cipherText);

        return new String(plaintext, StandardCharsets.UTF_8);
    }
}
