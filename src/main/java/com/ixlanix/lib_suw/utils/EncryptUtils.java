/*
 * AES helpers in ECB mode with PKCS5 padding. They derive a key from seed bytes via a seeded
 * SecureRandom, convert keys to and from Base64 strings, and encrypt or decrypt UTF-8 text as
 * NO_WRAP Base64. The key-generation, encrypt and decrypt methods return null on failure rather
 * than throwing.
 */
package com.ixlanix.lib_suw.utils;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final String KEY_ALGORITHM = "AES";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";//默认的加密算法

    public static SecretKeySpec generateAESKey(int size, byte[] keyByte) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance(KEY_ALGORITHM);
            SecureRandom random = new SecureRandom(keyByte);
            // size is the key length in bits, such as 128, 192 or 256 for AES.
            kgen.init(size, random);
            SecretKey secretKey = kgen.generateKey();
            // 转换为AES专用密钥
            return new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public static String covertAESKey2String(SecretKeySpec keySpec) {
        byte[] byte_key = keySpec.getEncoded();

        // DEFAULT flags wrap long output and end with a newline, unlike the NO_WRAP used by the
        // other methods.
        return Base64.encodeToString(byte_key, Base64.DEFAULT);
    }


    public static String encryptAES(SecretKeySpec keySpec, String data) {

        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // Plain text is taken as UTF-8 bytes. PKCS5 pads to 16-byte blocks, so 5 bytes become
            // 16 bytes of cipher text (24 Base64 characters), and 16 bytes become 32.
            byte[] dataByte = data.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encryptedData = cipher.doFinal(dataByte);
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SecretKeySpec covertString2AESKey(String keyString) {
        byte[] key = Base64.decode(keyString, Base64.NO_WRAP);
        return new SecretKeySpec(key, 0, key.length, KEY_ALGORITHM);
    }

    public static String decryptAES(SecretKeySpec keySpec, String data) {
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Expects NO_WRAP Base64 as produced by encryptAES. Malformed input, a wrong key or
            // bad padding all end in the catch and return null.
            byte[] base64Data = Base64.decode(data, Base64.NO_WRAP);
            byte[] decryptData = cipher.doFinal(base64Data);
            return new String(decryptData, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
