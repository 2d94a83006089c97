/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding under a fixed built-in
 * key, and carries the ciphertext as single-line Base64. Each call builds a fresh Cipher and gets
 * its key from secretKey, so calls share no state. Decryption succeeds only on text made with the
 * same key and transformation.
 */
package cn.evnemex.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密: 密码和接口签名用应用内的密钥加密后以Base64传给服务器
 */
public class DESCryptUtil {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    // 8 bytes, the DES key length.
    private static final String KEY = "EvneMex8";

    /**
     * UTF-8文字加密, 返回Base64(无换行)
     */
    public static String encryptContentWithKey(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey());
        // Padding rounds the output up to the next multiple of 8 bytes, so 5 bytes of text become
        // 8, and 8 become 16.
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * encryptContentWithKey的逆运算
     */
    public static String decryptContentWithKey(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey());
        // Malformed Base64 or ciphertext with bad padding throws instead of returning text.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static SecretKey secretKey() throws Exception {
        // DESKeySpec uses the first 8 bytes and throws if fewer are given.
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }
}
