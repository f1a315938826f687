/*
 * Encrypts a JSON payload with a javax.crypto Cipher, using a key and IV supplied by the caller,
 * and encodes the ciphertext as Base64 text. encryptToBase64 serializes the JSON and delegates to
 * encrypt, which builds the cipher and the key and IV specs. Any failure propagates to the caller
 * as an exception.
 */
package com.obraren.tool.network.request;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 加密工具类
 *
 */

public class EncryptUtils {

    /**
     * 加密并转为Base64
     *
     * @param jsonObject json对象
     * @param key        秘钥
     * @param iv         偏移量
     * @return 加密后的字符串
     * @throws Exception 异常
     */
    public static String encryptToBase64(JSONObject jsonObject, String key, String iv) throws
            Exception {
        // The JSON is serialized with toString and encoded as UTF-8 before encryption.
        byte[] bytes = encrypt(jsonObject.toString(), StandardCharsets.UTF_8.name(), key, iv);
        // NO_WRAP keeps the Base64 output free of line breaks, so it stays a single line.
        String result = new String(Base64.encode(bytes, Base64.NO_WRAP)).trim();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    /**
     * 加密算法
     *
     * @param content     要加密的内容
     * @param charsetName 编码 如utf-8
     * @param key         秘钥
     * @param iv          偏移量
     * @return 加密后的byte[]
     */
    public static byte[] encrypt(String content, String charsetName, String key, String iv)
            throws Exception {
        Cipher cipher;
        // The transformation, the charset used for the key and IV bytes, and the key algorithm
        // name all come from StringHelper.decode at runtime.
        cipher = Cipher.getInstance(com.obraren.step_obraren.StringHelper.decode(""));
        // The key string's bytes are used directly as the raw key. Their length must be one the
        // chosen algorithm accepts, or cipher.init throws.
        byte[] raw = key.getBytes(com.obraren.step_obraren.StringHelper.decode(""));
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, com.obraren.step_obraren.StringHelper.decode(""));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(com.obraren.step_obraren.StringHelper.decode("")));
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] result = cipher.doFinal(content.getBytes(charsetName));
        for (int i = 0; i < 10; i++) {}
        return result;
    }
}
