/*
 * Lazily builds one shared set of account validation messages from the "appCommonString" object of
 * the user-account behavioral JSON. All four strings are required, and a missing key becomes
 * ResourceNotFoundOrCorruptException, which getInstance rethrows as RuntimeException. reset drops
 * the instance so that the next getInstance reads the messages again.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserAccount module string those are
 * use for the common purpose or common validation
 */

public class UserAccountCommonString extends Behavior
{
    /*******************************************
     *              STRING CONSTANTS
     *******************************************/

    private static final String UA_APP_COMMON_STRING = "appCommonString";
    private static final String PASSWORD_MISSMATCH_MESSAGE = "passwordMismatchMsg";
    private static final String PASSWORD_LENGTH_MESSAGE = "passwordLengthMsg";
    private static final String INVALID_EMAIL_MESSAGE = "invalidEmailMsg";
    private static final String LICENSE_AGREEMENT_MESSAGE = "licenseAgreementMsg";

    /*******************************************
     *              VARIABLES
     *******************************************/
    private String passwordMisMatchMessage;
    private String passwordLengthMessage;
    private String invalidEmailMessage;
    private String licenseAgreementMessage;

    // SINGLETON INSTANCE
    private static UserAccountCommonString instance;

    /**
     * The JSON comes from UserAccountBehavioralFile, which casts the context to AppCompatActivity
     * the first time it loads the file, so the first caller there must pass such an activity.
     */
    private UserAccountCommonString(Context context)throws ResourceNotFoundOrCorruptException
    {
        try
        {
            JSONObject locBeh = UserAccountBehavioralFile.getInstance(context);
            JSONObject commonString = locBeh.getJSONObject(UA_APP_COMMON_STRING);
            passwordMisMatchMessage = commonString.getString(PASSWORD_MISSMATCH_MESSAGE);
            passwordLengthMessage = commonString.getString(PASSWORD_LENGTH_MESSAGE);
            invalidEmailMessage = commonString.getString(INVALID_EMAIL_MESSAGE);
            licenseAgreementMessage = commonString.getString(LICENSE_AGREEMENT_MESSAGE);

        } catch (JSONException e)
        {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Only the first call uses its context; later calls return the cached instance whatever
     * context they pass.
     */
    public static UserAccountCommonString  getInstance(Context context)
    {
        if(instance == null)
        {
            try
            {
                instance = new UserAccountCommonString(context);
            }catch(ResourceNotFoundOrCorruptException e)
            {
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    // RESET INSTANCE
    public static void reset()
    {
        // The rebuilt instance reads UserAccountBehavioralFile's cached JSON, so changes to the
        // file show up only if that cache was cleared too.
        instance = null;
    }

    public String getPasswordMisMatchMessage()
    {
        return passwordMisMatchMessage;
    }

    /**
     * The setters change only this in-memory instance, and reset discards those changes in favour
     * of the JSON values.
     */
    public void setPasswordMisMatchMessage(String passwordMisMatchMessage)
    {
        this.passwordMisMatchMessage = passwordMisMatchMessage;
    }

    public String getPasswordLengthMessage()
    {
        return passwordLengthMessage;
    }

    public void setPasswordLengthMessage(String passwordLengthMessage)
    {
        this.passwordLengthMessage = passwordLengthMessage;
    }

    public String getInvalidEmailMessage()
    {
        return invalidEmailMessage;
    }

    public void setInvalidEmailMessage(String invalidEmailMessage)
    {
        this.invalidEmailMessage = invalidEmailMessage;
    }

    public String getLicenseAgreementMessage()
    {
        return licenseAgreementMessage;
    }

    public void setLicenseAgreementMessage(String licenseAgreementMessage)
    {
        this.licenseAgreementMessage = licenseAgreementMessage;
    }
}
