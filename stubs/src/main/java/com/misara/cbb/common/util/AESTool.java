/*
 * Stand-in for the platform's AES tool: decrypts Base64(IV + AES/CBC/PKCS5Padding cipher text)
 * with the 128-bit key of setting aes.key.
 */
package com.misara.cbb.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESTool {
    private static final Logger LOGGER = LoggerFactory.getLogger(AESTool.class);

    private static final int IV_LENGTH = 16;

    private AESTool() {
    }

    /**
     * The plain text, or null when the text cannot be decrypted with the key.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(encrypted);
            byte[] key = System.getProperty("aes.key", "standin-aes-key!").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, IV_LENGTH), "AES"),
                new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LOGGER.error("cannot decrypt: {}", e.getMessage());
            return null;
        }
    }
}
