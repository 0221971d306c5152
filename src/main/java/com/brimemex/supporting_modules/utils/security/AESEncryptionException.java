package com.brimemex.supporting_modules.utils.security;

/**
 * This class is a custom exception uses to wrap the exceptions thrown by AESEncryption Class
 */

public class AESEncryptionException extends Exception {

    public AESEncryptionException(String msg) {
        super(msg);
    }
}
