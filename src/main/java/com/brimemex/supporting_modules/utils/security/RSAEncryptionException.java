package com.brimemex.supporting_modules.utils.security;

/**
 * This class is a custom exception uses to wrap the exceptions thrown by RSAEncryption Class
 */

class RSAEncryptionException extends Exception {

    public RSAEncryptionException(String msg) {
        super(msg);
    }
}
