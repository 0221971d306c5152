/*
 * Persists user-account flags and profile details in a store opened by TemporaryDataManager under
 * one fixed name, each value stored under a constant key. Each flag or email setter writes one
 * value and commits at once. saveProfileDataOnDevice writes every profile field and commits once
 * at the end. getProfileDataFromDevice reads the same keys back into a new UserDetails, so the two
 * methods must stay in step key by key.
 */
package com.brimemex.supporting_modules.user_account.util;

import android.content.Context;

import com.brimemex.supporting_modules.user_account.UserDetails;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;

public class UserAccountInfoManager {

	/**
	 * Every instance opens the store under this name, so separate instances read and write the
	 * same saved values.
	 */
	private static final String PREFERENCE_NAME = "userAccountInfo";

	/**
	 * The key strings are what sits in the store; changing one leaves values saved under the old
	 * string unreadable.
	 */
	private static final String SPONSOR_CONTENT = "sponsorContentEnable";
	private static final String DOC_CHECK_LOGIN = "docCheckLogin";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String EMAIL_ADDRESS = "emailAddress";
	private static final String USER_ACC_LOGIN = "login";

	/**
	 * Profile keys, kept exactly as written, including their spelling, since saved data is looked
	 * up by these strings.
	 */
	private static final String TITLE = "title";
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String SUBJECT_AREA = "subjectArea";
	private static final String WORK_PLACE_CLINIC = "workPlaceClinic";
	private static final String WORK_PLACE_DEPARTMENT = "workPlaceDepartment";
	private static final String WORK_PLACE_STREET_HOUSE_NO = "workPlaceSteetHouse";
	private static final String WORK_PLACE_CITY = "workPlaceCity";
	private static final String WORK_PLACE_POSTAL_CODE = "workPlacePostalCode";
	private static final String HOME_PLACE_CITY = "homePlaceCity";
	private static final String HOME_PLACE_STREET_HOUSE_NO = "homePlaceStreetHouseNo";
	private static final String HOME_PLACE_POSTAL_CODE = "homePlacePostalcode";
	private static final String TELEPHONE1 = "telephone1";
	private static final String TELEPHONE2 = "telephone2";

	private final TemporaryDataManager db;

	public UserAccountInfoManager(final Context context) {
		db = new TemporaryDataManager(context, PREFERENCE_NAME);
	}

	public boolean isSponsorContentEnable() {
		return db.getBoolean(SPONSOR_CONTENT);
	}

	public void setSponsorContentEnable(final boolean value) {
		db.setBoolean(SPONSOR_CONTENT, value);
		db.commit();
	}

	public boolean isDocCheckEnable() {
		return db.getBoolean(DOC_CHECK_LOGIN);
	}

	public void setDocCheckEnable(final boolean value) {
		db.setBoolean(DOC_CHECK_LOGIN, value);
		db.commit();
	}

	public boolean isLoggedIn() {
		return db.getBoolean(USER_ACC_LOGIN);
	}

	public void setLoggedIn(final Boolean value) {
		db.setBoolean(USER_ACC_LOGIN, value);
		db.commit();
	}

	public boolean getRemenberMeStatus() {
		return db.getBoolean(REMEMBER_ME);
	}

	public void setRemenberMeStatus(final boolean value) {
		db.setBoolean(REMEMBER_ME, value);
		db.commit();
	}

	public String getEmailAddress() {
		return db.getString(EMAIL_ADDRESS);
	}

	public void setEmailAddress(final String value) {
		db.setString(EMAIL_ADDRESS, value);
		db.commit();
	}

	/**
	 * Subject area and both postal codes are stored as ints and the rest as strings; the single
	 * commit follows all fourteen writes.
	 */
	public void saveProfileDataOnDevice(final UserDetails data) {
		db.setString(TITLE, data.getTitel());
		db.setString(FIRST_NAME, data.getVorName());
		db.setString(LAST_NAME, data.getName());
		db.setInt(SUBJECT_AREA, data.getFachrichtung());
		db.setString(WORK_PLACE_CLINIC, data.getArbeitKlinic());
		db.setString(WORK_PLACE_DEPARTMENT, data.getArbeitAbteilung());
		db.setString(WORK_PLACE_STREET_HOUSE_NO, data.getArbeitStrabeHausnummer());
		db.setString(WORK_PLACE_CITY, data.getArbeitOrt());
		db.setInt(WORK_PLACE_POSTAL_CODE, data.getArbeitPostleitzahl());
		db.setString(HOME_PLACE_CITY, data.getZuhauseOrt());
		db.setString(HOME_PLACE_STREET_HOUSE_NO, data.getZuhauseStrabeHausnummer());
		db.setInt(HOME_PLACE_POSTAL_CODE, data.getZuhausePostleitzahl());
		db.setString(TELEPHONE1, data.getTelefon1());
		db.setString(TELEPHONE2, data.getTelefon2());
		db.commit();
	}

	/**
	 * Reads happen in a different order from the save, which is harmless because each key is read
	 * into the same field it was saved from.
	 */
	public UserDetails getProfileDataFromDevice() {
		final UserDetails data = new UserDetails();
		data.setTitel(db.getString(TITLE));
		data.setVorName(db.getString(FIRST_NAME));
		data.setName(db.getString(LAST_NAME));
		data.setFachrichtung(db.getInt(SUBJECT_AREA));
		data.setArbeitKlinic(db.getString(WORK_PLACE_CLINIC));
		data.setArbeitStrabeHausnummer(db.getString(WORK_PLACE_STREET_HOUSE_NO));
		data.setArbeitOrt(db.getString(WORK_PLACE_CITY));
		data.setArbeitPostleitzahl(db.getInt(WORK_PLACE_POSTAL_CODE));
		data.setArbeitAbteilung(db.getString(WORK_PLACE_DEPARTMENT));
		data.setZuhauseStrabeHausnummer(db.getString(HOME_PLACE_STREET_HOUSE_NO));
		data.setZuhauseOrt(db.getString(HOME_PLACE_CITY));
		data.setZuhausePostleitzahl(db.getInt(HOME_PLACE_POSTAL_CODE));
		data.setTelefon1(db.getString(TELEPHONE1));
		data.setTelefon2(db.getString(TELEPHONE2));
		return data;
	}
}
