package com.ixlanix.lib_suw.utils;

import android.text.TextUtils;

import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible string encryption for what the app stores: AES through EncryptUtils, Base64 text.
 */
public class AesEncryptUtil {
    private static final SecretKeySpec KEY = EncryptUtils.covertString2AESKey("aXhsYW5peHp1a2VwYWkxMg==");

    public static String encrypt(String data) {
        return EncryptUtils.encryptAES(KEY, data == null ? "" : data);
    }

    /**
     * Null, empty or text that was never encrypted gives "".
     */
    public static String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String plain = EncryptUtils.decryptAES(KEY, data);
        return plain == null ? "" : plain;
    }
}
