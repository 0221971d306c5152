package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.security.AESEncryption;
import com.brimemex.supporting_modules.utils.security.AESEncryptionException;

/**
 * A SharedPreferences file whose values (and, when asked for, keys) are stored AES-encrypted with
 * a key made from the secret.
 */
public class SecuredSharedPreferences {
    private final SharedPreferences preferences;
    private final AESEncryption encryption = new AESEncryption();
    private final boolean encryptKeys;

    public SecuredSharedPreferences(Context context, String preferenceName, String secret, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            encryption.setKey(secret);
        } catch (AESEncryptionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the stored value, or null when there is none or it cannot be decrypted
     */
    public String getString(String key) {
        try {
            String value = preferences.getString(storedKey(key), null);
            return value == null ? null : encryption.decrypt(value);
        } catch (AESEncryptionException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            preferences.edit().putString(storedKey(key), encryption.encrypt(value)).commit();
        } catch (AESEncryptionException e) {
            LogCatManager.printLog(e);
        }
    }

    private String storedKey(String key) throws AESEncryptionException {
        return encryptKeys ? encryption.encrypt(key).trim() : key;
    }
}
