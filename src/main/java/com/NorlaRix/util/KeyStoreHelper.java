/*
 * Keeps an AES key for encrypt and decrypt, protected by an RSA key pair held in the platform
 * keystore under a natively supplied alias. init must run first. On the first run, when the alias
 * is absent, it clears the stored IV, generates the RSA pair, then makes a random AES key and IV.
 * The IV is stored in Base64 and the AES key is stored RSA-wrapped in SharedPreferenceHelper. Each
 * encrypt or decrypt call unwraps the AES key with the RSA private key and reuses the stored IV.
 * Failures are logged and turned into an empty string.
 */
package com.NorlaRix.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreHelper {
    private static final String TAG = "KEYSTORE";
    private static final String ANDROID_KEYSTORE;
    private static final String A_MODE;
    /**
     * Assigned only by init; until then it is null, so encrypt and decrypt fail inside their try
     * blocks and return "".
     */
    private static KeyStore keyStore;
    private static final String R_MODE;

    private static final String KEYSTORE_ALIAS;

    static {
        System.loadLibrary("key_jni");
        ANDROID_KEYSTORE = getKeyStoreType();
        A_MODE = getModeA();
        R_MODE = getModeR();
        KEYSTORE_ALIAS = getKeyStoreAlias();
    }

    private static native String getKeyStoreType();
    private static native String getModeA();
    private static native String getModeR();
    private static native String getKeyStoreAlias();

    public static void init() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            // The keystore must be loaded before any alias lookup; a null parameter is the plain
            // load.
            keyStore.load(null);
            // Key material is created only when the alias is missing. If a later step throws after
            // the RSA pair exists, the error is only logged, and future init calls will not redo
            // the AES key or IV.
            if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
                SharedPreferenceHelper.setIV("");
                generateRSAKey();
                genAESKey();
            }
        }
        catch (Exception e) {
            Print.e(TAG, e.toString());
        }
    }

    /**
     * R_MODE must use a padding this key permits, which is PKCS1 here, or cipher init fails later
     * in encryptRSA and decryptRSA.
     */
    private static void generateRSAKey() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build();
        keyPairGenerator.initialize(keyGenParameterSpec);
        keyPairGenerator.generateKeyPair();
    }

    /**
     * Any exception, including a keystore that was never initialized or a missing stored key, is
     * logged and yields "".
     */
    public static String encrypt(final String data) {
        try {
            return encryptAES(data);
        }
        catch (Exception e) {
            Print.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    public static String decrypt(final String encryptedData) {
        try {
            return decryptAES(encryptedData);
        }
        catch (Exception e) {
            Print.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Only the public key from the alias certificate is needed to wrap, and the result is stored
     * as Base64 text.
     */
    private static String encryptRSA(byte[] keyBytes) throws Exception {
        Certificate certificate = keyStore.getCertificate(KEYSTORE_ALIAS);
        PublicKey publicKey = certificate.getPublicKey();
        final Cipher rsaCipherEncrypt = Cipher.getInstance(R_MODE);
        rsaCipherEncrypt.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encodedBytes = rsaCipherEncrypt.doFinal(keyBytes);
        return Base64.encodeToString(encodedBytes, Base64.DEFAULT);
    }

    private static byte[] decryptRSA(String key) throws Exception {
        // The private key is fetched with no password, as keystore entries are.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        final Cipher rsaCipherDecrypt = Cipher.getInstance(R_MODE);
        rsaCipherDecrypt.init(Cipher.DECRYPT_MODE, privateKey);
        return rsaCipherDecrypt.doFinal(Base64.decode(key, Base64.DEFAULT));
    }

    // The AES key is stored wrapped with the keystore RSA key
    private static void genAESKey() throws Exception {
        // A 16-byte random key, produced once here and persisted only in wrapped form.
        byte[] aesKey = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(aesKey);

        // A 12-byte IV taken from generateSeed, stored as Base64 so getIV can restore the same
        // bytes.
        byte[] iv = secureRandom.generateSeed(12);
        String ivStr = Base64.encodeToString(iv, Base64.DEFAULT);
        SharedPreferenceHelper.setIV(ivStr);

        SharedPreferenceHelper.setAESKey(encryptRSA(aesKey));
    }

    private static String encryptAES(String data) throws Exception {
        final Cipher aesCipherEncrypt = Cipher.getInstance(A_MODE);
        aesCipherEncrypt.init(Cipher.ENCRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        // getBytes uses the platform default charset, matching new String in decryptAES, so both
        // sides must run with the same default.
        byte[] b = aesCipherEncrypt.doFinal(data.getBytes());
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    private static String decryptAES(String encryptedData) throws Exception {
        byte[] b = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);

        final Cipher aesCipherDecrypt = Cipher.getInstance(A_MODE);
        aesCipherDecrypt.init(Cipher.DECRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        // Returns the plaintext decoded with the default charset, mirroring encryptAES.
        return new String(aesCipherDecrypt.doFinal(b));
    }

    private static byte[] getIV() {
        String ivData = SharedPreferenceHelper.getIV();
        byte[] iv = Base64.decode(ivData, Base64.DEFAULT);
        return iv;
    }

    private static SecretKeySpec getAESKey() throws Exception {
        String key = SharedPreferenceHelper.getAESKey();
        // Unwrapped on every call, so each encrypt or decrypt pays for one RSA private-key
        // operation.
        byte[] keyBytes = decryptRSA(key);
        return new SecretKeySpec(keyBytes, A_MODE);
    }
}
