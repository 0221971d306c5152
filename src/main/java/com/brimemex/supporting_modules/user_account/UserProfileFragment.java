/*
 * Builds the profile edit form, prefills it from the profile stored on the device, and fills the
 * subject area spinner from the service in a background task. onCreateView runs init,
 * setInitConfig, setDrawConfig and setEvents in that order, since each later step uses views or
 * arguments set by an earlier one. saveDetails reads the form into a UserDetails, sends it in the
 * background, stores it locally on a 200 status and then reports the outcome on the UI thread;
 * onClick uses that outcome to open the profile viewer. The subject area arrays are shared between
 * the background load and readDetails.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.util.ValidationHandler;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.util.Locale;

/**
 * Profile edit screen (4004) of the account named by the argument "userName": the fields start
 * from the profile stored on the device, the subject area is chosen from the service's list.
 * Next saves the profile and opens the profile viewer (4005). With the argument "mode" 1 (inside
 * the account settings) there is no header bar and no next button; the settings save it through
 * saveDetails.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {

	/**
	 * The hosting activity, cast in onAttach; an activity that does not implement OnLoadFragment
	 * makes that cast throw ClassCastException.
	 */
	private OnLoadFragment loadFragment;
	private UserProfileViewBehavior behavior;
	private UserAccountManager manager;
	private UserAccountInfoManager uaInfo;
	private View backgroundView;
	private ViewGroup navigationContainer;
	private EditText editTitle, editFirstName, editLastName, editHospital, editDepartment, editHospitalStreet,
			editHospitalPostalCode, editHospitalCity, editHomeStreet, editHomePostalCode, editHomeCity, editTelephone1,
			editTelephone2;
	private Spinner spinnerSubjectArea;
	private Button btnNext;
	private String username;
	/**
	 * Read from the arguments; stays 0 when there are none, which keeps the header bar and next
	 * button visible.
	 */
	private int mode;
	/**
	 * Parallel to subjectAreaNames: spinner position i maps to subjectAreaIds[i]. Empty until the
	 * list arrives, so readDetails uses the stored id meanwhile.
	 */
	private int[] subjectAreaIds = new int[0];
	private String[] subjectAreaNames = new String[0];
	/**
	 * Last status reported by saveProfileInfo; reset to 0 at the start of each save, and only 200
	 * counts as success.
	 */
	private int status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_user_profile, container, false);
		init(v);
		setInitConfig();
		setDrawConfig();
		setEvents();
		// The stored subject area id is passed so it can be selected once the list has loaded.
		loadSubjectAreas(uaInfo.getProfileDataFromDevice().getFachrichtung());
		return v;
	}

	@Override
	public void init(View v) {
		backgroundView = v;
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		editTitle = (EditText) v.findViewById(R.id.editTitle);
		editFirstName = (EditText) v.findViewById(R.id.editFirstName);
		editLastName = (EditText) v.findViewById(R.id.editLastName);
		spinnerSubjectArea = (Spinner) v.findViewById(R.id.spinnerSubjectArea);
		editHospital = (EditText) v.findViewById(R.id.editHospital);
		editDepartment = (EditText) v.findViewById(R.id.editDepartment);
		editHospitalStreet = (EditText) v.findViewById(R.id.editHospitalStreet);
		editHospitalPostalCode = (EditText) v.findViewById(R.id.editHospitalPostalCode);
		editHospitalCity = (EditText) v.findViewById(R.id.editHospitalCity);
		editHomeStreet = (EditText) v.findViewById(R.id.editHomeStreet);
		editHomePostalCode = (EditText) v.findViewById(R.id.editHomePostalCode);
		editHomeCity = (EditText) v.findViewById(R.id.editHomeCity);
		editTelephone1 = (EditText) v.findViewById(R.id.editTelephone1);
		editTelephone2 = (EditText) v.findViewById(R.id.editTelephone2);
		btnNext = (Button) v.findViewById(R.id.btnNextNavigationBar);
	}

	@Override
	public void setInitConfig() {
		manager = new UserAccountManager();
		uaInfo = new UserAccountInfoManager(getActivity());
		behavior = UserProfileViewBehavior.getInstance(getActivity());
		// Without arguments username stays null and mode stays 0.
		if (getArguments() != null) {
			username = getArguments().getString("userName");
			mode = getArguments().getInt("mode");
		}
		UserDetails data = uaInfo.getProfileDataFromDevice();
		editTitle.setText(data.getTitel());
		editFirstName.setText(data.getVorName());
		editLastName.setText(data.getName());
		editHospital.setText(data.getArbeitKlinic());
		editDepartment.setText(data.getArbeitAbteilung());
		editHospitalStreet.setText(data.getArbeitStrabeHausnummer());
		editHospitalPostalCode.setText(postalCode(data.getArbeitPostleitzahl()));
		editHospitalCity.setText(data.getArbeitOrt());
		editHomeStreet.setText(data.getZuhauseStrabeHausnummer());
		editHomePostalCode.setText(postalCode(data.getZuhausePostleitzahl()));
		editHomeCity.setText(data.getZuhauseOrt());
		editTelephone1.setText(data.getTelefon1());
		editTelephone2.setText(data.getTelefon2());
	}

	// 0 stands for no postal code; a stored code keeps the leading zeros of its five digits
	private static String postalCode(int code) {
		return code == 0 ? "" : String.format(Locale.ROOT, "%05d", code);
	}

	/**
	 * Reverse of postalCode(int): trimmed text that ValidationHandler.isNumber accepts is parsed,
	 * e.g. " 01067 " gives 1067; anything else, including empty text, gives 0.
	 */
	private static int postalCode(EditText edit) {
		String text = edit.getText().toString().trim();
		return ValidationHandler.isNumber(text) ? Integer.parseInt(text) : 0;
	}

	@Override
	public void setDrawConfig() {
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		// The next button is styled from the common settings even in mode 1, where it is then
		// hidden.
		UserAccountCommonUI.getInstance(getActivity()).getButton().apply(getActivity(), btnNext);
		if (mode == 1) {
			navigationContainer.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
		} else
			new HeaderBarHandler(getActivity(), behavior).generateViews(navigationContainer, behavior.getTitle());
	}

	@Override
	public void setEvents() {
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onClick(View v) {
		saveDetails(new Callback() {
			@Override
			public Object callback(Object... params) {
				// params[0] is the Boolean from saveDetails; when it is false the screen stays as
				// it is and nothing is shown here.
				if ((Boolean) params[0])
					loadFragment.onLoadFragment(Constants.VIEWID_UA_PROFILE_VIEWER);
				return null;
			}
		});
	}

	/**
	 * Fills the spinner with the service's subject areas ({"id", "name"} items of
	 * "SubjectAreaList") and selects the one with the given id.
	 */
	private void loadSubjectAreas(final int selectedId) {
		// No pre-execute step; the first callback runs in the background, the second on the UI
		// thread after it.
		new BackgroundTaskRunner(null, new Callback() {
			@Override
			public Object callback(Object... params) {
				// The post step reads the arrays once this callback returns, so it sees the new
				// list only if OnResponseComplete has run by then.
				manager.getSubjectAreaList(new OnSoapResponse<Object>() {
					@Override
					public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
						try {
							// The first body property is a JSON string whose "SubjectAreaList"
							// array holds the items.
							JSONArray list = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0)).getJSONArray("SubjectAreaList");
							int[] ids = new int[list.length()];
							String[] names = new String[list.length()];
							for (int i = 0; i < list.length(); i++) {
								ids[i] = list.getJSONObject(i).getInt("id");
								names[i] = list.getJSONObject(i).getString("name");
							}
							// Assigned only after every item parsed, so on a JSONException both
							// arrays keep their previous values and lengths still match.
							subjectAreaIds = ids;
							subjectAreaNames = names;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return null;
					}
				});
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				// The fragment may have been detached while the request ran; without an activity
				// there is nothing to build the adapter with.
				if (getActivity() == null)
					return null;
				spinnerSubjectArea.setAdapter(new DropDownSpinnerAdapter(getActivity(), subjectAreaNames,
						UserAccountCommonUI.getInstance(getActivity()).getBackgroundColor()));
				// With several matching ids the last one wins; with no match the spinner keeps the
				// adapter's default selection.
				for (int i = 0; i < subjectAreaIds.length; i++)
					if (subjectAreaIds[i] == selectedId)
						spinnerSubjectArea.setSelection(i);
				return null;
			}
		}).execute();
	}

	private UserDetails readDetails() {
		UserDetails details = new UserDetails();
		details.setUsername(username);
		details.setEmailId(username);
		details.setTitel(editTitle.getText().toString());
		details.setVorName(editFirstName.getText().toString());
		details.setName(editLastName.getText().toString());
		int area = spinnerSubjectArea.getSelectedItemPosition();
		// Example: with subjectAreaIds [3, 7, 9] and position 1 selected, 7 is stored; position -1
		// or any position past the array keeps the id saved on the device.
		details.setFachrichtung(area >= 0 && area < subjectAreaIds.length ? subjectAreaIds[area] : uaInfo.getProfileDataFromDevice().getFachrichtung());
		details.setArbeitKlinic(editHospital.getText().toString());
		details.setArbeitAbteilung(editDepartment.getText().toString());
		details.setArbeitStrabeHausnummer(editHospitalStreet.getText().toString());
		details.setArbeitPostleitzahl(postalCode(editHospitalPostalCode));
		details.setArbeitOrt(editHospitalCity.getText().toString());
		details.setZuhauseStrabeHausnummer(editHomeStreet.getText().toString());
		details.setZuhausePostleitzahl(postalCode(editHomePostalCode));
		details.setZuhauseOrt(editHomeCity.getText().toString());
		details.setTelefon1(editTelephone1.getText().toString());
		details.setTelefon2(editTelephone2.getText().toString());
		return details;
	}

	/**
	 * Sends the entered profile to the service; once it is accepted the profile is also stored on
	 * the device. done is called on the UI thread with true when it was accepted.
	 */
	public void saveDetails(final Callback done) {
		final UserDetails details = readDetails();
		// Reset before the request so a status from an earlier save cannot count as this one.
		status = 0;
		new BackgroundTaskRunner(null, new Callback() {
			@Override
			public Object callback(Object... params) {
				// status is checked right after this call, so only a status delivered to onStatus
				// before saveProfileInfo returns counts.
				manager.saveProfileInfo(username, null, details, new StatusResponse() {
					@Override
					void onStatus(int status) {
						UserProfileFragment.this.status = status;
					}
				});
				// The device copy is written only after the service accepted the profile, still
				// off the UI thread.
				if (status == 200)
					uaInfo.saveProfileDataOnDevice(details);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				// Runs on the UI thread, so done may touch views and load fragments.
				done.callback(status == 200);
				return null;
			}
		}).execute();
	}
}
