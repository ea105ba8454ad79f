/*
 * Encrypts and decrypts strings with a key derived from a seed string, through the one private key
 * method that both calls share. encrypt draws a fresh IV on every call, so the same text and seed
 * give different output each time. decrypt reads that IV back from the first sixteen decoded
 * bytes, so it only succeeds with the seed that encrypt used.
 */
package com.galmerel.addressbook.utill;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS#5 padding) with a 128-bit key taken from the SHA-256 of the seed. The cipher
 * text is Base64 of a random 16-byte IV followed by the encrypted UTF-8 bytes.
 */
public class AES {

    private static final int IV_LENGTH = 16;

    public static String encrypt(String clearText, String seed) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // The IV is not secret but must travel with the cipher text, which is why it is
            // written in front of the encrypted bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(clearText.getBytes("UTF-8"));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            // These checked exceptions come from the platform lacking the algorithm or UTF-8, not
            // from the input, so they are rethrown unchecked.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** Reverses {@link #encrypt}; throws IllegalArgumentException for text not made with this seed. */
    public static String decrypt(String encrypted, String seed) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input that decodes to fewer than sixteen bytes makes reading the IV throw, and the
            // RuntimeException catch below turns that into IllegalArgumentException.
            cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(in, 0, IV_LENGTH));
            // Only the bytes after the IV are deciphered; a wrong seed usually shows up here as a
            // padding failure.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException | RuntimeException e) {
            throw new IllegalArgumentException("AES decryption failed", e);
        }
    }

    private static SecretKeySpec key(String seed) throws GeneralSecurityException, java.io.UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
        // Keeps the first 16 of the 32 digest bytes, so a seed of any length gives a 128-bit AES
        // key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
