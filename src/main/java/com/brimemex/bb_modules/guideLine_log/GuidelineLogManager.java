/*
 * Sends guideline-download log records and user credential checks to remote web services over
 * ksoap2 SOAP calls and plain HTTP GET requests. Endpoints, SOAP actions, namespaces and method
 * names live in static fields filled from two places. The constructor copies the login endpoint
 * settings from LoginBehaviour, and initializeGuidelineLogWebServiceConstants reads the
 * guideline-log settings from the shared behavioural JSON config. Every instance and static method
 * reads these shared fields, so the matching setup must run before the calls that depend on it.
 * AuthenticateLogDownloadMaker is the entry point for logging a download: it picks the REST or
 * SOAP logging path and may also notify a second SOAP service.
 */
package com.brimemex.bb_modules.guideLine_log;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.bb_modules.login.AppUser;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import com.brimemex.supporting_modules.utils.network.WebServiceInfoHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GuidelineLogManager {

    //=============================Constants Start============================================================

    public static String GL_LOG_SECRET_KEY;

    //Keys
    private static final String SEND_LOGS_CLIENT = "sendLogsToClientServer";
    /**
     * String keys for lookups. The ones read by initializeGuidelineLogWebServiceConstants name
     * entries in the GuidelineLogs object or in its android sub-object.
     */
    private static final String WEB_SERVICE_URL_CLIENT = "webServiceUrlClient";
    private static final String WEB_SERVICE_URL_BB = "webServiceUrlBB";
    private static final String OS_PLATFORM = "osPlatform";
    private static final String OS_PLATFORM_NAME = "OSPlatform";
    private static final String OS_PLATFORM_NAME_BB = "OSPlatformBB";
    private static final String ANDROID = "android";
    private static final String URL = "restWebServiceURL";
    private static final String SOAP_ACTION = "soapAction";
    private static final String SOAP_ACTION_BB = "soapActionBB";
    private static final String NAME_SPACE = "nameSpace";
    private static final String NAME_SPACE_BB = "nameSpaceBB";
    private static final String METHOD_NAME = "methodName";
    private static final String METHOD_NAME_BB = "methodNameBB";
    private static final String ENABLE = "enable";
    private static final String KEY = "secretKey";
    private static final String USER_NAME_KEY = "username";
    private static final String PASSWORD = "password";
    private static final String GUIDELINE_NAME = "guidelineName";
    private static final String LANGUAGE = "language";
    private static final String LOG_DATE = "logDate";
    private static final String ESC_ID = "escID";
    private static final String APP_VERSION = "appVersion";

    //=============================Constants End==============================================================

    private static String WEBSERVICE_URL;
    /**
     * Login endpoint settings. The constructor copies them from LoginBehaviour, and the static
     * authentication methods read them. Until an instance has been built they stay null.
     */
    private static String SECRET_KEY;
    private static String AUTHENTICATE_METHOD_NAME;
    private static String NAMESPACE;
    private static String SOAP_ACTION_AUTHENTICATE_USER;
    /**
     * Guideline-log settings written by initializeGuidelineLogWebServiceConstants. Each one keeps
     * its previous value if that method stops early on a JSON error.
     */
    public static String LOG_WEB_SERVICES_URL;
    public static String LOG_WEB_SERVICES_URL_BB_SOAP;
    public static String LOG_WEB_SERVICES_URL_BB_REST;
    private static String SOAP_ACTION_LOG_DOWNLOAD;
    private static String SOAP_ACTION_LOG_DOWNLOAD_BB;
    private static String OSPLatformName;
    private static String OSPLatformNameBB;
    private static boolean isRestWebService;
    private static String NAMESPACE_GL_LOG_BB;
    private static String LOG_GL_DOWNLOAD_METHOD_NAME_BB;
    private static String NAMESPACE_GL_LOG;
    private static String LOG_GL_DOWNLOAD_METHOD_NAME;
    private static boolean isSendGuidelineLogsToClient;
    private static boolean isEnableGuidelineDownloadLog;

    /**
     * Name of the object inside Constants.BehaviouralAppModuleObject that holds the guideline-log
     * settings.
     */
    private static final String OBJ_GUIDELINE_DOWNLOAD_LOG = "GuidelineLogs";
    private final Context context;
    private final LoginBehaviour loginBehaviour;

    /**
     * Every construction overwrites the static login fields, so the most recently built instance
     * decides the endpoint that all static callers use.
     */
    public GuidelineLogManager(Context context) {
        this.context = context;
        loginBehaviour = LoginBehaviour.getInstance(context);
        SOAP_ACTION_AUTHENTICATE_USER=loginBehaviour.getSoapActionAuthenticateUser();
        NAMESPACE=loginBehaviour.getNamespace();
        NAMESPACE=loginBehaviour.getNamespace();
        AUTHENTICATE_METHOD_NAME=loginBehaviour.getAuthenticateMethodName();
        WEBSERVICE_URL=loginBehaviour.getLoginWebserviceUrl();
        SECRET_KEY=loginBehaviour.getLoginWebServiceSecurityKey();
    }

    /**
     * Any missing required key throws JSONException, which is caught and printed here. Fields
     * assigned before the failing lookup keep their new values and the rest keep their old ones.
     * "enable" and "isRestWebService" are read with optBoolean, so an absent flag counts as false.
     * That turns logging off, or selects the SOAP path.
     */
    public static void initializeGuidelineLogWebServiceConstants() {
        try {
            JSONObject logGuideLinesOnServerObject=Constants.BehaviouralAppModuleObject.getJSONObject(OBJ_GUIDELINE_DOWNLOAD_LOG);
            if(logGuideLinesOnServerObject!=null){
                isEnableGuidelineDownloadLog= logGuideLinesOnServerObject.optBoolean(ENABLE);
                if(isEnableGuidelineDownloadLog){
                    GL_LOG_SECRET_KEY=logGuideLinesOnServerObject.getString(KEY);

                    JSONObject androidObj=logGuideLinesOnServerObject.getJSONObject(ANDROID);
                    SOAP_ACTION_LOG_DOWNLOAD=androidObj.getString(SOAP_ACTION);
                    NAMESPACE_GL_LOG=androidObj.getString(NAME_SPACE);
                    LOG_GL_DOWNLOAD_METHOD_NAME=androidObj.getString(METHOD_NAME);
                    LOG_WEB_SERVICES_URL=logGuideLinesOnServerObject.getString(WEB_SERVICE_URL_CLIENT);
                    OSPLatformName=androidObj.getString(OS_PLATFORM_NAME);

                    isRestWebService=logGuideLinesOnServerObject.optBoolean("isRestWebService");
                    // Only one of the two logging paths gets its settings. With REST only the base
                    // URL is read, and with SOAP the action, namespace, method name, URL and
                    // platform name are read.
                    if(isRestWebService) {
                        LOG_WEB_SERVICES_URL_BB_REST=logGuideLinesOnServerObject.getString(URL);
                    } else {
                        SOAP_ACTION_LOG_DOWNLOAD_BB=androidObj.getString(SOAP_ACTION_BB);
                        NAMESPACE_GL_LOG_BB=androidObj.getString(NAME_SPACE_BB);
                        LOG_GL_DOWNLOAD_METHOD_NAME_BB=androidObj.getString(METHOD_NAME_BB);
                        LOG_WEB_SERVICES_URL_BB_SOAP=logGuideLinesOnServerObject.getString(WEB_SERVICE_URL_BB);
                        OSPLatformNameBB=androidObj.getString(OS_PLATFORM_NAME_BB);
                    }
                    // This key is read with getBoolean, so it must be present once logging is
                    // enabled, or the catch below fires.
                    isSendGuidelineLogsToClient= logGuideLinesOnServerObject.getBoolean(SEND_LOGS_CLIENT);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the email and password as a JSON string in a single SOAP property named "Data" through
     * GeneralisedWebServiceSoap. The callback sets loginStatus only when the result is RESPONSE_OK
     * and the "QueryStatus" field equals "200", ignoring case. A parse failure sets it to false.
     */
    public static AppUser userAuthenticationSimpleSoap(String email, String password) {
        final String secretKey = SECRET_KEY;
        final AppUser associationUser = new AppUser(email, password, secretKey);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put(PASSWORD, password);
        } catch (JSONException e) {
        }
        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("Data");
        propertyInfo.setValue(jsonObject.toString());
        propertyInfo.setType(String.class);
        ArrayList<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
        propertyInfos.add(propertyInfo);
        WebServiceInfoHolder webServiceInfoHolder=new WebServiceInfoHolder(WEBSERVICE_URL, AUTHENTICATE_METHOD_NAME, NAMESPACE, SOAP_ACTION_AUTHENTICATE_USER, propertyInfos);
        GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder, new ResultReceiver(null) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK && resultData != null) {
                    String responseString = resultData.getString("Response");
                    try {
                        associationUser.setXmlStringOutput(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        associationUser.loginStatus = jsonObject.optString("QueryStatus").equalsIgnoreCase("200");
                    } catch (Exception e) {
                        associationUser.loginStatus = false;
                    }
                }
            }
        });
        // The AppUser object that the callback updates is the same one returned here.
        return associationUser;
    }

    /**
     * Builds a SOAP 1.2 envelope carrying the key, username and password. The call counts as
     * successful only when the response body has exactly one property. Every exception is printed,
     * and the AppUser is returned unchanged.
     */
    public static AppUser userAuthenticationSoapWithSecret(String email, String password) {

        final String secretKey = SECRET_KEY;

        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);

        final AppUser associationUser = new AppUser(email, password, secretKey);

        request.addProperty("secretKey", secretKey);
        request.addProperty(USER_NAME_KEY, email);
        request.addProperty(PASSWORD, password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            Object response = envelope.getResponse();
            if (response != null) {
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if (soapObject != null) {
                    int pcount = soapObject.getPropertyCount();
                    if(pcount==1) {
                        String responseString = soapObject.getProperty(0).toString();
                        associationUser.setXmlStringOutput(responseString);
                        // The property text is stripped of "anyType{" and "}", and the text
                        // between the first "=" and the first ";" is taken. For example,
                        // "anyType{X=123; }" becomes "X=123; " and gives "123". A reply with no
                        // "=" or ";" makes substring throw, which the catch below handles.
                        String property = responseString.replace("anyType{", "");
                        property = property.replace("}", "");
                        associationUser.membershipNo = property.substring(property.indexOf("=") + 1, property.indexOf(";"));
                        // This line only runs if the parsing above succeeded, so loginStatus stays
                        // as it was when the reply has an unexpected shape.
                        associationUser.loginStatus = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return associationUser;
    }

    /**
     * Same request as userAuthenticationSoapWithSecret but uses SOAP 1.1 and only checks the reply
     * shape. It returns true when the body has exactly one property, and false on any exception or
     * other shape.
     */
    public static boolean verifyUserCredential(String email, String password)
    {
        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
        request.addProperty("secretKey", SECRET_KEY);
        request.addProperty(USER_NAME_KEY, email);
        request.addProperty(PASSWORD, password);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        boolean isValid=false;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            Object response = envelope.getResponse();
            if (response != null) {
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if (soapObject != null) {
                    int pcount = soapObject.getPropertyCount();
                    if (pcount == 1) {
                        isValid = true;
                    }
                }
            }
        } catch (Exception e) {
            isValid=false;
        }
        return isValid;
    }

    /**
     * Sends one log record as a GET request to the REST URL. It returns the trimmed response body
     * with "<set>" and "</set>" removed when the status is 200. It returns null for any other
     * status and for any exception, which is swallowed. Because of String.valueOf, a null argument
     * is sent as the text "null". The guideline name goes through giveEncodedValueForUrl instead,
     * so null becomes empty and commas become spaces.
     */
    public static String LogGuideline(String escID, String guidelineName, String logDate, String language, String emailID, String appVersion,String secretkey) {
        System.out.println("Guideline Logged to local server:-"+guidelineName);
        HttpURLConnection urlConnection = null;
        try {
            // No "?" is added before "guideline_down=1", so the configured REST URL must already
            // end with "?" or "&". Every value except OSPLatformName is encoded; that one is
            // appended as given and must already be valid in a query string.
            String webserviceCall = LOG_WEB_SERVICES_URL_BB_REST +
                    "guideline_down=1"+
                    "&guidelinename=" + giveEncodedValueForUrl(guidelineName) +
                    "&escid=" + URLEncoder.encode(String.valueOf(escID), "UTF-8") +
                    "&logDate=" + URLEncoder.encode(String.valueOf(logDate), "UTF-8") +
                    "&language=" + URLEncoder.encode(String.valueOf(language), "UTF-8") +
                    "&emailId=" + URLEncoder.encode(String.valueOf(emailID), "UTF-8") +
                    "&appVersion=" + URLEncoder.encode(String.valueOf(appVersion), "UTF-8") +
                    "&osPlatform=" + OSPLatformName +
                    "&secretkey=" + URLEncoder.encode(String.valueOf(secretkey), "UTF-8");

            // The connection is released in the finally block on every path, including the early
            // return with a result.
            URL url = new URL(webserviceCall);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            int response = urlConnection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                String strResult = convertStreamToString(inputStream).trim();
                strResult=strResult.replace("<set>","").replace("</set>","");
                System.out.println("Response"+response);
                System.out.println("ESC_LOG->"+strResult);
                System.out.println("Guideline Logged to BBI:-"+guidelineName);
                if (inputStream != null)
                    inputStream.close();
                return strResult;
            }
        } catch (Exception e) {

        }
        finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return null;
    }

    /**
     * Packs the log fields into a JSON string sent as the single SOAP property "user_data",
     * without .NET envelope handling. org.json's put removes the key for a null value, so null
     * arguments are left out of the payload. The method returns the first body property as text
     * when the body has exactly one property, and null otherwise or on an exception.
     */
    public static String AuthenticateKMDownloadLogONBBMaker(String glName,String escid , String logDate,String language, String emailId, String appVersion, String secretkey) {
        String responseClientAndBBi=null;
        SoapObject request = new SoapObject(NAMESPACE_GL_LOG_BB, LOG_GL_DOWNLOAD_METHOD_NAME_BB);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guideline_name", glName);
            jsonObject.put("log_date", logDate);
            jsonObject.put("esc_id", escid);
            jsonObject.put("os_platform", OSPLatformNameBB);
            jsonObject.put("app_version", appVersion);
            jsonObject.put("email_id", emailId);
            jsonObject.put("language", language);
            jsonObject.put("secret_key", secretkey);
        } catch (JSONException e) {
        }

        request.addProperty("user_data", jsonObject.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(LOG_WEB_SERVICES_URL_BB_SOAP);
            androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD_BB, envelope);
            Object response = envelope.getResponse();
            if (response != null) {
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if (soapObject != null) {
                    int pcount = soapObject.getPropertyCount();
                    if(pcount==1) {
                        String responseString = soapObject.getProperty(0).toString();
                        responseClientAndBBi=responseString;
                        System.out.println(responseString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseClientAndBBi;
    }

    // Main method for logging a guideline download.
    public static String AuthenticateLogDownloadMaker(String escUserID,String userEmail, String guidelineName,String logDate, String language, String appVersion){

        // The REST result is discarded, so on that path the BB part contributes nothing. Only the
        // SOAP reply is kept.
        System.out.println("Guideline Logged to Client:-"+guidelineName);
        String responseClientAndBBi=null;//Call Guideline log to BBI; REST or SOAP is chosen by the config.
        // On the REST path responseClientAndBBi stays null, so only the client reply below can
        // make the result non-null.
        if(isRestWebService)
            LogGuideline(escUserID , guidelineName,logDate, language, userEmail, appVersion, GL_LOG_SECRET_KEY);
        else {
            responseClientAndBBi=AuthenticateKMDownloadLogONBBMaker(guidelineName,escUserID, logDate, language, userEmail, appVersion, GL_LOG_SECRET_KEY);
        }
        //Call Guideline log to client.
        if(isSendGuidelineLogsToClient && escUserID!=null && !escUserID.equalsIgnoreCase("")) {
            SoapObject request = new SoapObject(NAMESPACE_GL_LOG, LOG_GL_DOWNLOAD_METHOD_NAME);
            request.addProperty("secretKey", GL_LOG_SECRET_KEY);
            // This parse runs outside the try, so a non-numeric escUserID such as "12a" throws
            // NumberFormatException to the caller.
            request.addProperty("escID", Integer.parseInt(escUserID));
            request.addProperty("guidelineName", guidelineName);
            request.addProperty("osPlatform", OSPLatformName);
            request.addProperty("logDate", logDate);
            request.addProperty("language", language);
            request.addProperty("appVersion", appVersion);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(LOG_WEB_SERVICES_URL);
                androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD, envelope);
                Object response = envelope.getResponse();
                if (response != null) {
                    SoapObject soapObject = (SoapObject) envelope.bodyIn;
                    if (soapObject != null) {
                        int pcount = soapObject.getPropertyCount();
                        // Prints the property count minus one. For example, a body with three
                        // properties prints 2.
                        if(pcount!=0) {
                            System.out.println("ESC km log:" + (pcount - 1));
                        }
                    }
                    // Appends the client reply to any SOAP reply from the first call. For example,
                    // "A" and "B" give "AB", and if the first result was null only "B" is
                    // returned.
                    responseClientAndBBi = responseClientAndBBi == null ? String.valueOf(response) : responseClientAndBBi + response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return responseClientAndBBi;
    }

    /**
     * Null becomes an empty string, commas become spaces, and then the text is UTF-8 URL-encoded,
     * so "a,b" becomes "a+b". If encoding throws, the input is returned with its commas left in,
     * because the assignment never happened.
     */
    public static String giveEncodedValueForUrl(String inputBeforeEncoding) {
        if (inputBeforeEncoding == null)
            inputBeforeEncoding = "";
        try {
            inputBeforeEncoding = URLEncoder.encode(inputBeforeEncoding.replace(",", " "), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogCatManager.printLog(e);
        }
        return inputBeforeEncoding;
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks and always closes it, even when reading
     * throws. A null stream gives an empty string, and an IOException from reading reaches the
     * caller.
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        String finalResponse = "";
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            finalResponse = writer.toString();
        }
        return finalResponse;
    }

    /**
     * Reflects only the last successful read of the "enable" flag, and is false until
     * initialization has read it.
     */
    public static boolean isEnableGuidelineDownloadLog() {
        return isEnableGuidelineDownloadLog;
    }

    /**
     * Sends the AppUser's input and output XML strings as SOAP 1.1 properties to the login
     * endpoint. Only a body with exactly two properties is used: property index 1 becomes the
     * output XML, which parseOutputXML then processes. Exceptions are logged, and the AppUser is
     * returned either way.
     */
    public AppUser AuthenticateUser(final String username, final String password) {
        SoapObject request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);

        AppUser associationUser = new AppUser(username, password, context);

        request.addProperty("xmlDocStringIn", associationUser.getXmlStringInput());
        request.addProperty("xmlDocStringOut", associationUser.getXmlStringOutput());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER, envelope);
            Object response = envelope.getResponse();
            if (response != null) {
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if (soapObject != null && soapObject.getPropertyCount() == 2) {
                    String finalResponse = soapObject.getProperty(1).toString();
                    associationUser.setXmlStringOutput(finalResponse);
                    associationUser.parseOutputXML();
                }
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return associationUser;
    }

    /**
     * Reports one login event by GET and discards the reply, returning nothing. Every exception is
     * swallowed.
     */
    public void DemoLogUserAuthentication(String appID, String userID, String userEmail, String osType, String osVersion, String deviceName, String appVersion, String country, String BBID) {
        HttpURLConnection urlConnection = null;
        try {
            Random random = new Random();
            // nextInt(10) gives 0 to 9, so after adding one the value is 1 to 10. It is
            // substituted into the login URL by String.format, and a URL with no format specifier
            // ignores the argument.
            int webServerFileNumber = random.nextInt(10);
            webServerFileNumber = webServerFileNumber + 1;

            // Each value passes through giveEncodedValueForUrl, so nulls are sent empty and commas
            // arrive as spaces.
            String webserviceCall = String.format(loginBehaviour.getLoginWebserviceUrl(), webServerFileNumber)
                    + "?app_id=" + giveEncodedValueForUrl(appID)
                    + "&user_id=" + giveEncodedValueForUrl(userID)
                    + "&user_email=" + giveEncodedValueForUrl(userEmail)
                    + "&os=" + giveEncodedValueForUrl(osType)
                    + "&os_version=" + giveEncodedValueForUrl(osVersion)
                    + "&device_name=" + giveEncodedValueForUrl(deviceName)
                    + "&app_version=" + giveEncodedValueForUrl(appVersion)
                    + "&country=" + giveEncodedValueForUrl(country)
                    + "&BB_ID=" + giveEncodedValueForUrl(BBID);

            URL url = new URL(webserviceCall);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            int response = urlConnection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                String strResult = convertStreamToString(inputStream).trim();
                // The cleaned result is not used after this point; reading it only drains the body
                // before the connection is closed.
                strResult=strResult.replace("<set>","").replace("</set>","");
                if (inputStream != null)
                    inputStream.close();
            }
        } catch (Exception e) {

        }
        finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return ;
    }

}
