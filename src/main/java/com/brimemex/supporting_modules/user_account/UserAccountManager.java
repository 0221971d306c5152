/*
 * Wraps the user-account SOAP service. Each request method packs its arguments into a JSON string,
 * puts it under the single parameter Data, and calls its operation through a fresh
 * SoapWebserviceManager with SOAP action urn:UserAccountRequestHandler#operation. Replies reach
 * the caller through the OnSoapResponse callback; getSubjectAreaList also returns what
 * executeWebservice returns. decodeProfileInfo turns a profile reply into UserDetails using the
 * keys saveProfileInfo sends. IOException and XmlPullParserException from a call are printed and
 * not rethrown, so callers see no exception.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.ContentValues;

import com.brimemex.supporting_modules.utils.network.OnSoapResponse;
import com.brimemex.supporting_modules.utils.network.SoapWebserviceManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class UserAccountManager {
	public static final String RESULT_QUERY_STATUS = "QueryStatus";
	private static final String SERVICE_URL = "https://203.0.113.10/ap2015/ws/userAccount/UserAccountRequestHandler.php";
	// The "webServiceUrl" setting of UserAccountBehavioralFile.json, else the service's own address.
	private static String serviceUrl() {
		return UserAccountBehavioralFile.getWebServiceUrl(SERVICE_URL);
	}
	// Escapes a value as a quoted JSON string literal
	private static String quote(Object value) {
		// String.valueOf turns a null argument into the text null, so it is sent as a quoted
		// string rather than JSON null.
		return JSONObject.quote(String.valueOf(value));
	}
	public void isUsernameAlreasyExist(String username, final OnSoapResponse callback) {
		String operation = "CheckUserExistance";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// For username Ann this builds {"emailAddress":"Ann"}; quoting keeps a quote or backslash
		// in the name from breaking the JSON.
		String data = "{\"emailAddress\":"+quote(username)+"}";
		ContentValues contentValues = new ContentValues();
		contentValues.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, contentValues, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void registerAccount(String username, String password, final OnSoapResponse callback) {
		String operation = "RegisterUserAccount";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// The password goes under the key Password, the same pair of keys that doLogin sends.
		String data = "{\"emailAddress\":"+quote(username)+",\"Password\":"+quote(password)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	} 
	public void resendActivationMail(String username, final OnSoapResponse callback) {
		String operation = "SendActivationKeyEmail";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		String data = "{\"emailAddress\":"+quote(username)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void checkAccountActivation(String username, final OnSoapResponse callback) {
		String operation = "AccountActivationStatus";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		String data = "{\"emailAddress\":"+quote(username)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void activateAccount(String username, String code, final OnSoapResponse callback) {
		String operation = "ActivateMyaccount";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Sends the e-mail address together with the activation code passed in by the caller.
		String data = "{\"emailAddress\":"+quote(username)+",\"ActivaionKey\":"+quote(code)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void saveProfileInfo(String username, String password,UserDetails details, OnSoapResponse callback) {
		String operation = "UpdateUserInformation";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Every value, including the subject area and the zip codes, is sent as a JSON string
		// because quote wraps its String.valueOf text. email_id comes from details.getUsername(),
		// while user_name is the username argument; decodeProfileInfo reads these keys back into
		// setEmailId and setUsername.
		String data = "{\"title\":"+quote(details.getTitel())+",\"first_name\":"+quote(details.getVorName())+",\"last_name\":"+quote(details.getName())+",\"email_id\": "+quote(details.getUsername())+",\"user_name\":"
				+quote(username)+",\"subject_area\":"+quote(details.getFachrichtung())+",\"hospital\":"+quote(details.getArbeitKlinic())+",\"department\":"+
				quote(details.getArbeitAbteilung())+",\"hospital_address\":"+quote(details.getArbeitStrabeHausnummer())+",\"hospital_city\" : "+quote(details.getArbeitOrt())+",\"hospital_zip_code\": "
				+quote(details.getArbeitPostleitzahl())+",\"home_address\": "+quote(details.getZuhauseStrabeHausnummer())+",\"home_city\":"+quote(details.getZuhauseOrt())+",\"home_zip_code\": "+quote(details.getZuhausePostleitzahl())+",\"telephone_1\":"+quote(details.getTelefon1())+",\"telephone_2\":"+quote(details.getTelefon2())+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void fetchProfileInfo(String username, final OnSoapResponse callback) {
		String operation = "GetUserDetails";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		String data = "{\"emailAddress\":"+quote(username)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(), operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public void changePassword(String username, String oldPass,
			String password, OnSoapResponse callback) {
		String operation = "UpdateMyPassword";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		String data = "{\"emailAddress\":"+quote(username)+",\"oldPassword\":"+quote(oldPass)+",\"newPassword\":"+quote(password)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	public UserDetails decodeProfileInfo(JSONObject jsonObject) throws JSONException {
		// Each getString and getInt throws JSONException when its key is missing, so a reply
		// lacking any of the sixteen fields yields no UserDetails at all. subject_area and both
		// zip codes use getInt, which also accepts a numeric string such as "80331" but throws on
		// non-numeric text.
		UserDetails data = new UserDetails();
		data.setTitel(jsonObject.getString("title"));
		data.setVorName(jsonObject.getString("first_name"));
		data.setName(jsonObject.getString("last_name"));
		data.setUsername(jsonObject.getString("user_name"));
		data.setEmailId(jsonObject.getString("email_id"));
		data.setFachrichtung(jsonObject.getInt("subject_area"));
		data.setArbeitKlinic(jsonObject.getString("hospital"));
		data.setArbeitAbteilung(jsonObject.getString("department"));
		data.setArbeitStrabeHausnummer(jsonObject.getString("hospital_address"));
		data.setArbeitOrt(jsonObject.getString("hospital_city"));
		data.setArbeitPostleitzahl(jsonObject.getInt("hospital_zip_code"));
		data.setZuhauseStrabeHausnummer(jsonObject.getString("home_address"));
		data.setZuhauseOrt(jsonObject.getString("home_city"));
		data.setZuhausePostleitzahl(jsonObject.getInt("home_zip_code"));
		data.setTelefon1(jsonObject.getString("telephone_1"));
		data.setTelefon2(jsonObject.getString("telephone_2"));
		return data;
	}
	public Object getSubjectAreaList(OnSoapResponse callback) {
		String operation = "ListOFsubjectAreaForUser";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// No Data parameter is put, so this operation is called with no arguments.
		ContentValues values = new ContentValues();
		// A null return covers both a thrown exception and a null result from executeWebservice.
		Object obj = null;
		try {
			obj = webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
		return obj;
	}
	public void doLogin(String userName, String password, OnSoapResponse callback) {
		String operation = "VerifyLoginDetails";
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		// Sends the same emailAddress and Password pair as registerAccount, under the
		// VerifyLoginDetails operation.
		String data = "{\"emailAddress\":"+quote(userName)+",\"Password\":"+quote(password)+"}";
		ContentValues values = new ContentValues();
		values.put("Data", data);
		try {
			webservice.executeWebservice(serviceUrl(),
					operation, "urn:UserAccountRequestHandler#"+operation, values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}
}
