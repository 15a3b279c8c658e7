/*
 * Reversible string encryption for the key file: AES in CBC mode with PKCS5 padding under one
 * fixed key and IV, with UTF-8 plaintext and single-line Base64 ciphertext, so AES_Decode undoes
 * AES_Encode.
 */
package cc.soltavio.player;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// 인증키 파일 암호화 (AES-256)
public class AES256Chiper {

    /**
     * AES-256 needs these 32 key bytes and CBC needs a 16-byte IV; changing either string stops
     * earlier output from decoding.
     */
    private static final byte[] KEY = "soltavio.player.promotion.key.32".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "soltavio.iv.16by".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String AES_Encode(String str) throws GeneralSecurityException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String AES_Decode(String str) throws GeneralSecurityException {
        // trim() lets text read with surrounding whitespace or a trailing newline still decode.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str.trim(), Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
