/*
 * Encrypts and decrypts strings with a symmetric cipher whose algorithm, transformation and fixed
 * key part come from native methods when the class loads. encode picks an 8-character random
 * prefix and puts it in front of the fixed key part to form the key. It returns that prefix
 * followed by the Base64 ciphertext. decode splits the same prefix off the front to rebuild the
 * key. Both return an empty string when a caught crypto exception occurs, so a failure looks the
 * same as an empty plaintext.
 */
package com.NorlaRix.util;

import android.text.TextUtils;
import android.util.Base64;

import com.NorlaRix.evolution.model.Print;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final String TAG = "AES";
    private static final String PRIVATE_KEY;
    private static final String ALGORITHM;
    private static final String MODE;
    /**
     * Serves as both the prefix length in encode and the split point in decode, so changing it
     * breaks decoding of strings already produced.
     */
    private static final int MAX_LENGTH = 8;
    private static final int FIRST_INDEX = 0;

    static {
        // The library must be loaded before the native getters below run; if loading fails, an
        // UnsatisfiedLinkError stops the class from initializing.
        System.loadLibrary("key_jni");
        PRIVATE_KEY = getPrivateKey();
        ALGORITHM = getAlgo();
        MODE = getMode();
    }

    private static native String getPrivateKey();
    private static native String getAlgo();
    private static native String getMode();

    public static String decode(String str) {
        Print.i(TAG, "要解密的加密字串:" + str);

        // Null and empty input return early, before any substring call.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // The first MAX_LENGTH characters are the random prefix that completes the key
        String priKey = str.substring(FIRST_INDEX, MAX_LENGTH) + PRIVATE_KEY;
        // A non-empty input shorter than MAX_LENGTH makes the substring calls throw
        // StringIndexOutOfBoundsException, which is not among the caught exceptions.
        String originStr = str.substring(MAX_LENGTH);
        try {
            Cipher cipher = Cipher.getInstance(MODE);
            // The UTF-8 byte length of prefix plus fixed part must be a key size the cipher
            // accepts; otherwise init throws InvalidKeyException and "" is returned.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(priKey.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            // Base64.DEFAULT decoding tolerates the line breaks that encode's Base64.DEFAULT
            // output contains.
            byte[] decryptData = cipher.doFinal(Base64.decode(originStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            String decodeStr = new String(decryptData, StandardCharsets.UTF_8);
            Print.i(TAG, originStr + " ,最後解密字串:" + decodeStr);
            return decodeStr;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            Print.e(TAG, e.toString());
            return "";
        }
    }

    public static String encode(String str) {
        Print.i(TAG, "要加密的內文:" + str);
        String interferenceKey = getRandomString();
        Print.i(TAG, "亂數公鑰:" + interferenceKey);
        String priKey = interferenceKey + PRIVATE_KEY;
        try {
            Cipher cipher = Cipher.getInstance(MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(priKey.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] encryptData = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT wraps lines and ends with a newline, so the returned string carries
            // that trailing newline.
            String encodeStr = Base64.encodeToString(encryptData, Base64.DEFAULT);
            Print.i(TAG, "加密後:" + new String(encryptData, StandardCharsets.UTF_8));
            Print.i(TAG, "加密後轉成Base64:" + encodeStr);
            // The prefix goes first, so decode can recover it as the first MAX_LENGTH characters.
            String finalStr = interferenceKey + encodeStr;
            Print.i(TAG, "加密字串:" + str + " /最後組合成的加密字串:" + finalStr);
            return finalStr;
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
               IllegalBlockSizeException | BadPaddingException e) {
            Print.e(TAG, e.toString());
            return "";
        }
    }

    public static String getRandomString() {
        StringBuilder sb = new StringBuilder();
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        while (sb.length() < MAX_LENGTH) {
            // nextFloat is in [0,1) and base has 62 characters, so the index is 0..61; for
            // example, 0.5 gives 31, which is '6'.
            int number = (int) (random.nextFloat() * base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

}
