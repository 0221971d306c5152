package com.brimemex.supporting_modules.user_account;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handle the behavioral file of user Account
 */

class UserAccountBehavioralFile
{
    /**
     * Cached for the process after the first successful read. A failed read caches nothing, so the
     * next call reads the file again.
     */
    private static JSONObject instance;

    /**
     * The context must be an AppCompatActivity because of the cast below. IO and JSON errors are
     * rethrown unchecked.
     */
    public static JSONObject getInstance(Context context)
    {
        try
        {
            if (instance == null)
                instance = JSONReader.readJsonFileToObject(Constants.getUABehavioralFilePath((AppCompatActivity) context));

        } catch (IOException | JSONException e)
        {
            throw new RuntimeException(e.getMessage());
        }

        return instance;

    }

    /**
     * The "webServiceUrl" setting of the loaded file; defaultUrl when the file is not loaded yet or
     * has no such key.
     */
    static String getWebServiceUrl(String defaultUrl)
    {
        return instance == null ? defaultUrl : instance.optString("webServiceUrl", defaultUrl);
    }

    public void reset()
    {
        instance = null;
    }

}
