/*
 * Validates the form locally, then talks to the account service in a background chain of three
 * callbacks: show the progress dialog, run the service calls, then dismiss and route. The middle
 * step first asks whether the address exists; if it does, it checks activation, otherwise it
 * registers. Each reply's QueryStatus goes into its own field. The finishing callback chooses the
 * outcome from the three fields together.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;

/**
 * Registration screen: e-mail address, password twice and the licence agreement. An unknown
 * address is registered and the activation screen (4001) follows; a known one gets the
 * "already exists" dialog, or the "not activated" dialog that leads to activation.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener, InitMathodsInterface {

	/**
	 * Set in onAttach from the host activity, which must implement OnLoadFragment.
	 */
	private OnLoadFragment loadFragment;
	private RegistrationBehavior behavior;
	private UserAccountManager manager;
	private View backgroundView;
	private ViewGroup navigationContainer;
	private EditText editEmail, editPassword, editRePassword;
	private CheckBox checkAgreement;
	private Button btnRegister;
	private TextView textError;
	// QueryStatus of the last reply of each step, read after the background step
	private int existStatus, activationStatus, registerStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_user_registration, container, false);
		init(v);
		// Must precede setDrawConfig, which styles the widgets from the behavior set here.
		setInitConfig();
		setDrawConfig();
		setEvents();
		return v;
	}

	@Override
	public void init(View v) {
		backgroundView = v;
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		editEmail = (EditText) v.findViewById(R.id.editEmailAddress);
		editPassword = (EditText) v.findViewById(R.id.editPassword);
		editRePassword = (EditText) v.findViewById(R.id.editRePassword);
		checkAgreement = (CheckBox) v.findViewById(R.id.checkLicenseAgreement);
		btnRegister = (Button) v.findViewById(R.id.btnRegister);
		textError = (TextView) v.findViewById(R.id.textErrorMessage);
	}

	@Override
	public void setInitConfig() {
		manager = new UserAccountManager();
		behavior = RegistrationBehavior.getInstance(getActivity());
	}

	@Override
	public void setDrawConfig() {
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		behavior.getEmailAddressEditText().apply(getActivity(), editEmail);
		behavior.getPasswordEditText().apply(getActivity(), editPassword);
		behavior.getRePasswordEditText().apply(getActivity(), editRePassword);
		behavior.getAgreementCheckbox().apply(getActivity(), checkAgreement);
		behavior.getRegisterButton().apply(getActivity(), btnRegister);
		behavior.getErrorMessageTextView().apply(getActivity(), textError);
		new HeaderBarHandler(getActivity(), behavior).generateViews(navigationContainer, behavior.getTitle());
	}

	@Override
	public void setEvents() {
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * The first rule broken is shown in the error label; null when the entries are complete. The
	 * password needs 8 characters, as for a password change.
	 */
	private String validate(String email, String password) {
		UserAccountCommonString strings = UserAccountCommonString.getInstance(getActivity());
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
			return strings.getInvalidEmailMessage();
		// Length counts every character, spaces included, since the password is not trimmed.
		if (password.length() < 8)
			return strings.getPasswordLengthMessage();
		// The retyped password is read straight from its field, also untrimmed.
		if (!password.equals(editRePassword.getText().toString()))
			return strings.getPasswordMisMatchMessage();
		if (!checkAgreement.isChecked())
			return strings.getLicenseAgreementMessage();
		return null;
	}

	@Override
	public void onClick(View view) {
		final String email = editEmail.getText().toString().trim();
		final String password = editPassword.getText().toString();
		String error = validate(email, password);
		// A null error clears the label, so an earlier message disappears on a valid tap.
		textError.setText(error);
		if (error != null)
			return;
		final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null,
				CommonStringBehavior.getInstance().getPleaseWaitMsg());
		// All three are cleared so statuses from an earlier tap cannot decide this one's outcome.
		existStatus = activationStatus = registerStatus = 0;
		new BackgroundTaskRunner(new Callback() {
			@Override
			public Object callback(Object... params) {
				dialog.show();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				manager.isUsernameAlreasyExist(email, new StatusResponse() {
					@Override
					void onStatus(int status) {
						existStatus = status;
					}
				});
				// existStatus is read as soon as the exists call returns; if the handler has not
				// set it by then, it is still 0 and registration is attempted.
				if (existStatus == 200)
					manager.checkAccountActivation(email, new StatusResponse() {
						@Override
						void onStatus(int status) {
							activationStatus = status;
						}
					});
				else
					manager.registerAccount(email, password, new StatusResponse() {
						@Override
						void onStatus(int status) {
							registerStatus = status;
						}
					});
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				dialog.dismiss();
				// registerStatus is only set on the register branch, so it stays 0 whenever
				// existStatus is 200. With existStatus 200, an activationStatus of 200 means an
				// activated account and gets the already exists dialog; any other value means an
				// inactive one.
				if (registerStatus == 200) {
					// The address is stored on the device before the activation screen opens with
					// it as extra.
					new UserAccountInfoManager(getActivity()).setEmailAddress(email);
					loadFragment.onLoadFragment(Constants.VIEWID_UA_ACCOUNT_ACTIVATION, email);
				} else if (existStatus == 200 && activationStatus == 200) {
					showDialog(behavior.getEmailAlreadyExistDialog(), null);
				} else if (existStatus == 200) {
					// The positive button leads to the same activation step as a fresh
					// registration.
					showDialog(behavior.getInactiveAccountDialog(), new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... params) {
							new UserAccountInfoManager(getActivity()).setEmailAddress(email);
							loadFragment.onLoadFragment(Constants.VIEWID_UA_ACCOUNT_ACTIVATION, email);
							return true;
						}
					});
				} else {
					// Reached when the address was not reported as existing and registration did
					// not return 200; the message goes to the error label, not a dialog.
					textError.setText(CommonStringBehavior.getInstance().getSorryMsg());
				}
				return null;
			}
		}).execute();
	}

	/**
	 * A dialog with one button, or with a negative button (index 0) and a positive one (index 1)
	 * that runs onPositive.
	 */
	private void showDialog(MessageDialog beh, Callback<Boolean, Object> onPositive) {
		// onPositive goes to the dialog for its positive button; null means a single-button
		// dialog.
		MessageAlertDialog dialog = new MessageAlertDialog(beh.getMessage(), onPositive);
		dialog.setTitle(beh.getTitle().getText());
		if (onPositive != null) {
			dialog.setNegativeButton(true);
			// The two-button form needs at least two entries in getButtons, or indexing throws
			// ArrayIndexOutOfBoundsException.
			dialog.setNegativeButtonText(beh.getButtons()[0].getText());
			dialog.setPositiveButtonText(beh.getButtons()[1].getText());
		} else
			dialog.setPositiveButtonText(beh.getButtons()[0].getText());
		// Shown through the activity's fragment manager, not this fragment's child one.
		dialog.show(getActivity().getFragmentManager().beginTransaction(), "registrationDialog", true);
	}
}
