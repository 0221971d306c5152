/*
 * Builds and caches the styling and status texts of the profile viewer page from the user account
 * behavioral file. After UserAccountBaseBehavior has loaded the section, the constructor builds
 * seventeen text view behaviors and two button behaviors from the entries of secondryView and
 * reads the two status messages from the section object. When isSecondryViewEnable is false, the
 * background and all nineteen styles are replaced from UserAccountCommonUI: labels from its text
 * view style, buttons from its button style. getInstance builds the object once and keeps it in a
 * static field until reset clears it.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Styles and texts of the profile viewer page, read from the "ProfileViewerView" section of the
 * user account behavioral file. The labels and buttons come from its secondaryView; when that view
 * is disabled the shared account styles replace them.
 */
public class UserProfileViewerBehavior extends UserAccountBaseBehavior {

	/**
	 * Name of the section, passed to the base constructor and looked up again in the constructor
	 * body.
	 */
	private static final String PROFILE_VIEWER_VIEW = "ProfileViewerView";
	/**
	 * Keys of the JSON entries; a key the file lacks makes construction fail with
	 * ResourceNotFoundOrCorruptException.
	 */
	private static final String ACTIVE_MSG = "activeMsg";
	private static final String NOT_ACTIVE_MSG = "notActiveMsg";
	private static final String USERNAME_LABEL = "usernameLabel";
	private static final String NAME_LABEL = "nameLabel";
	private static final String SUBJECT_AREA_LABEL = "subjectAreaLabel";
	private static final String SPONSOR_CONTENT_LABEL = "sponsorContentLabel";
	private static final String SPONSOR_CONTENT_STATUS_LABEL = "sponsorContentStatusLabel";
	private static final String DOC_CHECK_LOGIN_STATUS_LABEL = "docCheckLoginStatusLabel";
	private static final String WORK_PLACE_LABEL = "workPlaceLabel";
	private static final String WORK_PLACE_CLINIC_LABEL = "workPlaceClinicLabel";
	private static final String WORK_PLACE_DEPARTMENT_LABEL = "workPlaceDepartmentLabel";
	private static final String WORK_PLACE_STREET_LABEL = "workPlaceStreetLabel";
	private static final String WORK_PLACE_CITY_POSTAL_CODE_LABEL = "workPlaceCityPostalCodeLabel";
	private static final String HOME_PLACE_LABEL = "homePlaceLabel";
	private static final String HOME_PLACE_STREET_LABEL = "homePlaceStreetLabel";
	private static final String HOME_PLACE_CITY_POSTAL_CODE_LABEL = "homePlaceCityPostalCodeLabel";
	private static final String TELEPHONE_LABEL = "telephoneLabel";
	private static final String TELEPHONE_LABEL1 = "telephoneLabel1";
	private static final String TELEPHONE_LABEL2 = "telephoneLabel2";
	private static final String DONE_BUTTON = "doneButton";
	private static final String LOGOUT_BUTTON = "logoutButton";

	/**
	 * Null until the first successful getInstance and again after reset.
	 */
	private static UserProfileViewerBehavior instance;

	private TextViewBehavior usernameLabel, nameLabel, subjectAreaLabel, sponsorContentLabel, sponsorContentStatusLabel, docCheckLoginStatusLabel, workPlaceLabel, workPlaceClinicLabel, workPlaceDepartmentLabel, workPlaceStreetLabel, workPlaceCityPostalCodeLabel, homePlaceLabel, homePlaceStreetLabel, homePlaceCityPostalCodeLabel, telephoneLabel, telephoneLabel1, telephoneLabel2;
	private ButtonBehavior doneButton, logoutButton;
	/**
	 * Plain strings read from the section object, not from secondryView.
	 */
	private String activeMsg, notActiveMsg;

	private UserProfileViewerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), PROFILE_VIEWER_VIEW);
		try {
			// The two messages are read from this section object rather than from secondryView.
			JSONObject obj = UserAccountBehavioralFile.getInstance(context).getJSONObject(PROFILE_VIEWER_VIEW);
			// Each getJSONObject throws JSONException when its key is missing or is not an object,
			// so every one of these entries must exist even when the secondary view is disabled.
			usernameLabel = new TextViewBehavior(context, secondryView.getJSONObject(USERNAME_LABEL));
			nameLabel = new TextViewBehavior(context, secondryView.getJSONObject(NAME_LABEL));
			subjectAreaLabel = new TextViewBehavior(context, secondryView.getJSONObject(SUBJECT_AREA_LABEL));
			sponsorContentLabel = new TextViewBehavior(context, secondryView.getJSONObject(SPONSOR_CONTENT_LABEL));
			sponsorContentStatusLabel = new TextViewBehavior(context, secondryView.getJSONObject(SPONSOR_CONTENT_STATUS_LABEL));
			docCheckLoginStatusLabel = new TextViewBehavior(context, secondryView.getJSONObject(DOC_CHECK_LOGIN_STATUS_LABEL));
			workPlaceLabel = new TextViewBehavior(context, secondryView.getJSONObject(WORK_PLACE_LABEL));
			workPlaceClinicLabel = new TextViewBehavior(context, secondryView.getJSONObject(WORK_PLACE_CLINIC_LABEL));
			workPlaceDepartmentLabel = new TextViewBehavior(context, secondryView.getJSONObject(WORK_PLACE_DEPARTMENT_LABEL));
			workPlaceStreetLabel = new TextViewBehavior(context, secondryView.getJSONObject(WORK_PLACE_STREET_LABEL));
			workPlaceCityPostalCodeLabel = new TextViewBehavior(context, secondryView.getJSONObject(WORK_PLACE_CITY_POSTAL_CODE_LABEL));
			homePlaceLabel = new TextViewBehavior(context, secondryView.getJSONObject(HOME_PLACE_LABEL));
			homePlaceStreetLabel = new TextViewBehavior(context, secondryView.getJSONObject(HOME_PLACE_STREET_LABEL));
			homePlaceCityPostalCodeLabel = new TextViewBehavior(context, secondryView.getJSONObject(HOME_PLACE_CITY_POSTAL_CODE_LABEL));
			telephoneLabel = new TextViewBehavior(context, secondryView.getJSONObject(TELEPHONE_LABEL));
			telephoneLabel1 = new TextViewBehavior(context, secondryView.getJSONObject(TELEPHONE_LABEL1));
			telephoneLabel2 = new TextViewBehavior(context, secondryView.getJSONObject(TELEPHONE_LABEL2));
			doneButton = new ButtonBehavior(context, secondryView.getJSONObject(DONE_BUTTON));
			logoutButton = new ButtonBehavior(context, secondryView.getJSONObject(LOGOUT_BUTTON));
			// Both messages must be present in the section for construction to succeed.
			activeMsg = obj.getString(ACTIVE_MSG);
			notActiveMsg = obj.getString(NOT_ACTIVE_MSG);

			// The behaviors built above are kept and restyled in place, so the getters return the
			// same objects in both cases.
			if (!isSecondryViewEnable()) {
				UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
				// Replaces whatever backgroundColor holds after the base constructor.
				this.backgroundColor = common.getBackgroundColor();
				// Every label takes the same common text view style.
				usernameLabel.copyStyle(common.getTextView());
				nameLabel.copyStyle(common.getTextView());
				subjectAreaLabel.copyStyle(common.getTextView());
				sponsorContentLabel.copyStyle(common.getTextView());
				sponsorContentStatusLabel.copyStyle(common.getTextView());
				docCheckLoginStatusLabel.copyStyle(common.getTextView());
				workPlaceLabel.copyStyle(common.getTextView());
				workPlaceClinicLabel.copyStyle(common.getTextView());
				workPlaceDepartmentLabel.copyStyle(common.getTextView());
				workPlaceStreetLabel.copyStyle(common.getTextView());
				workPlaceCityPostalCodeLabel.copyStyle(common.getTextView());
				homePlaceLabel.copyStyle(common.getTextView());
				homePlaceStreetLabel.copyStyle(common.getTextView());
				homePlaceCityPostalCodeLabel.copyStyle(common.getTextView());
				telephoneLabel.copyStyle(common.getTextView());
				telephoneLabel1.copyStyle(common.getTextView());
				telephoneLabel2.copyStyle(common.getTextView());
				// Both buttons take the common button style.
				doneButton.copyStyle(common.getButton());
				logoutButton.copyStyle(common.getButton());
			}
		} catch (JSONException e) {
			// The JSON error's message becomes the message of the checked exception.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Cached until reset; a missing or corrupt section is rethrown unchecked.
	 */
	public static UserProfileViewerBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserProfileViewerBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Wrapped unchecked so getInstance needs no throws clause; instance stays null and
				// the next call tries again.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Makes the next getInstance build a new object from the behavioral file.
	 */
	public static void reset() {
		instance = null;
	}

	public TextViewBehavior getUsernameLabel() {
		return usernameLabel;
	}

	public TextViewBehavior getNameLabel() {
		return nameLabel;
	}

	public TextViewBehavior getSubjectAreaLabel() {
		return subjectAreaLabel;
	}

	public TextViewBehavior getSponsorContentLabel() {
		return sponsorContentLabel;
	}

	public TextViewBehavior getSponsorContentStatusLabel() {
		return sponsorContentStatusLabel;
	}

	public TextViewBehavior getDocCheckLoginStatusLabel() {
		return docCheckLoginStatusLabel;
	}

	public TextViewBehavior getWorkPlaceLabel() {
		return workPlaceLabel;
	}

	public TextViewBehavior getWorkPlaceClinicLabel() {
		return workPlaceClinicLabel;
	}

	public TextViewBehavior getWorkPlaceDepartmentLabel() {
		return workPlaceDepartmentLabel;
	}

	public TextViewBehavior getWorkPlaceStreetLabel() {
		return workPlaceStreetLabel;
	}

	public TextViewBehavior getWorkPlaceCityPostalCodeLabel() {
		return workPlaceCityPostalCodeLabel;
	}

	public TextViewBehavior getHomePlaceLabel() {
		return homePlaceLabel;
	}

	public TextViewBehavior getHomePlaceStreetLabel() {
		return homePlaceStreetLabel;
	}

	public TextViewBehavior getHomePlaceCityPostalCodeLabel() {
		return homePlaceCityPostalCodeLabel;
	}

	public TextViewBehavior getTelephoneLabel() {
		return telephoneLabel;
	}

	public TextViewBehavior getTelephoneLabel1() {
		return telephoneLabel1;
	}

	public TextViewBehavior getTelephoneLabel2() {
		return telephoneLabel2;
	}

	public ButtonBehavior getDoneButton() {
		return doneButton;
	}

	public ButtonBehavior getLogoutButton() {
		return logoutButton;
	}

	/**
	 * Returned as read from the file; disabling secondryView does not replace either message.
	 */
	public String getActiveMsg() {
		return activeMsg;
	}

	public String getNotActiveMsg() {
		return notActiveMsg;
	}
}
