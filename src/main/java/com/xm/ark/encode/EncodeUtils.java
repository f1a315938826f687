/*
 * Turns a Base64 string of RSA-encrypted blocks back into UTF-8 text with the embedded public key:
 * it decodes the key and the data, decrypts one modulus-sized block at a time and joins the plain
 * bytes. Any exception yields an empty string, so callers cannot tell a failure from empty plain
 * text.
 */
package com.xm.ark.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 接口数据的解密: 服务端用私钥分段加密 (RSA, PKCS1) 后转 Base64, 这里用配对的公钥分段解密
 */
public class EncodeUtils {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0/o0leKgnd+2fWVwAVuksGYqf4fu76EwOfd301BtUe2xum8QnaX3Kc9iSDdwIBtDjQ4dM9fV27SM/qH1YiaNP5dtqEesB3nXyMO6emqTVd/0tWyehdAVtnMbA85r2r7KPvpP76qIgtFRrFALWxOYIkYK0gTQFzaPBIhmf46BNYmBJisryJx+jcXyVpzOl8AGpwY9xbwEpOHAI8f2C8KcHVF/rO1Cff4ZtmON6bmS/HDGHqEysN3/t8FPnsa6M+JWAkeFU7TAzDkx9+tA5v7aqwSL05QdB34lPDGjUdSvFdwLd5s3MKUI1K+oVD7mmz6hdS6SgvLK2EKLwUX/crXZNwIDAQAB";

    /**
     * 公钥解密, 失败时返回空串
     */
    public static String decryptByPublic(String data) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Each PKCS1 ciphertext block is the modulus length in bytes; a 1024-bit modulus gives
            // 128, so 384 input bytes decrypt in three doFinal calls.
            int block = key.getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += block) {
                out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
