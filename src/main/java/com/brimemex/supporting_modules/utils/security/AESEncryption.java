package com.brimemex.supporting_modules.utils.security;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * This class used to encrypt and decrypt string using AES algorithm
 */

public class AESEncryption {

    private SecretKeySpec secretKey;

    /**
     * @param myKey the key to set it while encrypt or decrypt data
     * @throws AESEncryptionException wraps Exception thrown when failed to set key
     */
    public void setKey(String myKey) throws AESEncryptionException {

        byte[] key;
        MessageDigest sha;
        try {

            key = myKey.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");

        } catch (Exception e) {
            throw new AESEncryptionException(e.toString());
        }

    }

    /**
     * @param strToEncrypt the string needs to encrypt
     * @return the encrypted String
     * @throws AESEncryptionException wraps Exception thrown when failed to encrypt string
     */
    public String encrypt(String strToEncrypt) throws AESEncryptionException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {

            throw new AESEncryptionException(e.toString());

        }

    }

    /**
     * @param strToDecrypt the string needs to decrypt
     * @return the decrypted string
     * @throws AESEncryptionException wraps exception thrown when failed to decrypt string
     */
    public String decrypt(String strToDecrypt) throws AESEncryptionException {
        try {

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");

            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)), "UTF-8");

        } catch (Exception e) {
            throw new AESEncryptionException(e.toString());

        }
    }
}
