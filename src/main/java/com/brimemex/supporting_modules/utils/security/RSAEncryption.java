package com.brimemex.supporting_modules.utils.security;

import android.annotation.SuppressLint;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 *
 * The class used to Encrypt and decrypt data using RSA algorithm
 */
class RSAEncryption {

    private SecureRandom secureRandom;
    private Cipher cipher;

    public RSAEncryption() throws RSAEncryptionException {
        try {
            cipher = Cipher.getInstance("RSA/None/OAEPWithSHA-256AndMGF1Padding", "BC");
        } catch (Exception e) {
            throw new RSAEncryptionException(e.toString());
        }
    }

    /**
     * create pairs of keys for encryption and decryption using a secure random source
     *
     * @return a pair of keys (private and public), or null when generation fails
     */
    @SuppressLint("TrulyRandom")
    public KeyPair generateKeys() {
        KeyPair keyPair = null;
        try {
            secureRandom = new SecureRandom();
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "BC");
            keyPairGenerator.initialize(2048, secureRandom);
            keyPair = keyPairGenerator.generateKeyPair();
        } catch (Exception e) {

        }

        return keyPair;
    }

    /**
     * encrypt data using public key
     *
     * @param data
     * @param key  the public key
     * @return encrypted data
     * @throws RSAEncryptionException wraps Exception thrown when failed to encrypt data
     */
    public byte[] encrypt(byte[] data, Key key) throws RSAEncryptionException {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, secureRandom);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RSAEncryptionException(e.toString());
        }
    }

    /**
     * Decrypt data using Private key
     *
     * @param data
     * @param key  to used it to decrypt data is the Private key
     * @return Decrypted data
     * @throws RSAEncryptionException wraps exception thrown when failed to decrypt data
     */
    public byte[] decrypt(byte[] data, Key key) throws RSAEncryptionException {
        try {
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RSAEncryptionException(e.toString());
        }
    }
}
