package com.brimemex.copd_pocket_novartis;

/**
 * Mutable statics. CommonUtilities copies the URL and sender ID when its class initialises, so
 * assignments made later here are not seen there.
 */
public class GCMConstants {
    /**
     * The required format for server parse:    http://#IP_ADDRESS#/gcm_server_php/register.php
     */
    public static String NOTIFICATION_REGISTRATION_WEBSERVICE = "";

    public static String SOAP_ACTION;

    public static String NAME_SPACE;

    public static String METHOD_NAME;
    public static boolean isRestWebService = false;
    /**
     * You will get this KEY when you create a Google APIs account.
     */
    public static String NOTIFICATION_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static String NOTIFICATION_USER_EMAIL;
    public static final String NOTIFICATION_REGISTER_MESSAGE = "Registered";

    public static String NOTIFICATION_REGISTER_ERROR_MESSAGE;
    public static String DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = "com.brimemex.main_app_package.DISPLAY_MESSAGE";

}
