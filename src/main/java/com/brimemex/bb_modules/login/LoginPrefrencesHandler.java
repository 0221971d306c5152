/*
 * Wraps a TemporaryDataManager store named "login_preferences" that persists the login flag,
 * remember-me flag, credentials, secret key and profile fields under fixed keys. getInstance
 * creates one shared handler from the first context it is given and reuses it until reset clears
 * it, while the public constructor builds a separate handler over the same store name. Every
 * setter and save method commits straight after writing.
 */
package com.brimemex.bb_modules.login;

import android.content.Context;

import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;

public class LoginPrefrencesHandler {
	private static final String LOGIN_PREFS_NAME = "login_preferences";
	private final TemporaryDataManager db;
	private static final String LOGIN_DONE = "association_login_done";
	private static final String REMEMBER_ME_ENABLED = "association_login_is_remembered";
	private static final String USER_NAME = "association_username";
	private static final String PASSWORD = "association_password";
	
	private static final String ID = "association_user_id";
	
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String RELATIONID = "relationID";
	private static final String SECRET_KEY = "secret_key";

	private static LoginPrefrencesHandler instance = null;
	
	/**
	 * Once an instance exists, later calls return it and ignore their context argument.
	 */
	public static LoginPrefrencesHandler getInstance(Context context) {
	   if (instance == null) {
	      instance = new LoginPrefrencesHandler(context);
	   }
	   return instance;
	}
	/**
	 * The next getInstance then builds a new handler; callers still holding the old one keep using
	 * their own TemporaryDataManager.
	 */
	public static void reset() {
		instance = null;
	}

	public LoginPrefrencesHandler(Context context) {
		db = new TemporaryDataManager(context, LOGIN_PREFS_NAME);
	}

	
	public boolean isLoggedIn() {
		return db.getBoolean(LOGIN_DONE);
	}

	public void setLogInStatus(boolean status) {
		db.setBoolean(LOGIN_DONE, status);
		db.commit();
	}
	
	public boolean isRememberMeEnabled() {
		return db.getBoolean(REMEMBER_ME_ENABLED);
	}

	public void setRememberMeStatus(boolean status) {
		db.setBoolean(REMEMBER_ME_ENABLED, status);
		db.commit();
	}

	public void saveUserName(String Username) {
		db.setString(USER_NAME, Username);
		db.commit();
	}

	public void savePassword(String Password) {
		db.setString(PASSWORD, Password);
		db.commit();
	}

	public void saveSecretKey(String id) {
		db.setString(SECRET_KEY, id);
		db.commit();
	}
	public void saveUserRelationID(String id) {
		db.setString(RELATIONID, id);
		db.commit();
	}
	public void saveUserFirstName(String firstName) {
		db.setString(FIRST_NAME, firstName);
		db.commit();
	}
	public void saveUserLastName(String lastName) {
		db.setString(LAST_NAME, lastName);
		db.commit();
	}

	public void saveUserMemberID(String id) {
		db.setString(ID, id);
		db.commit();
	}

	public String getSecretKey() {
		return db.getString(SECRET_KEY);
	}
	public String getUserMemberID() {
		return db.getString(ID);
	}

	public String getUserName() {
		return db.getString(USER_NAME);
	}

	public String getPassword() {
		return db.getString(PASSWORD);
	}

	public String getFirstName() {
		return db.getString(FIRST_NAME);
	}
	public String getLastName() {
		return db.getString(LAST_NAME);
	}
	public String getrelationID() {
		return db.getString(RELATIONID);
	}
	
	/**
	 * Login is needed unless both remember-me and logged-in are true; for example remember-me true
	 * with logged-in false, as left by a failed attempt, returns true.
	 */
	public boolean goForLogin() {
		return !(isRememberMeEnabled() && isLoggedIn());
	}

}
