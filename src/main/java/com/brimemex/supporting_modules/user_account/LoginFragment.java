/*
 * Sets up the screen in the order init, setInitConfig, setDrawConfig, setEvents, so the behavior
 * and mode exist before styling. A login runs through BackgroundTaskRunner in three callbacks. The
 * first shows the progress dialog, and the second calls the account service and records the
 * reply's QueryStatus in the status field. The third dismisses the dialog and routes on that
 * field.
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

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Login screen (4006): e-mail address (argument "userName") and password. A login stores the
 * account and its profile on the device and opens the profile viewer (4005); an account not yet
 * activated goes to activation (4001). With the argument "mode" 1 (inside the account settings) it
 * shows only the stored address and the button that opens the change password dialog.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {

	/**
	 * Set in onAttach; the host activity must implement OnLoadFragment, or the cast there throws
	 * ClassCastException.
	 */
	private OnLoadFragment loadFragment;
	private LoginBehavior behavior;
	private UserAccountManager manager;
	private UserAccountInfoManager uaInfo;
	private View backgroundView;
	private ViewGroup navigationContainer;
	private EditText editEmail, editPassword;
	private Button btnLogin, btnChangePassword;
	private int mode;
	/**
	 * Written by the service callback and read by the finishing callback; 0 stands for no usable
	 * reply.
	 */
	private int status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_user_login, container, false);
		init(v);
		// setInitConfig comes before setDrawConfig because the styling reads the behavior and mode
		// set there.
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
		btnLogin = (Button) v.findViewById(R.id.btnLogin);
		btnChangePassword = (Button) v.findViewById(R.id.btnChangePassword);
	}

	@Override
	public void setInitConfig() {
		manager = new UserAccountManager();
		uaInfo = new UserAccountInfoManager(getActivity());
		behavior = LoginBehavior.getInstance(getActivity());
		// Without arguments, the e-mail field stays empty and mode keeps 0, the login form.
		if (getArguments() != null) {
			editEmail.setText(getArguments().getString("userName"));
			// Bundle.getInt gives 0 for a missing key, so arguments without "mode" also give the
			// login form.
			mode = getArguments().getInt("mode");
		}
	}

	/**
	 * The fields and the login button take the styles of the registration and welcome screens;
	 * the change password button the common button style with the dialog's title.
	 */
	@Override
	public void setDrawConfig() {
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		RegistrationBehavior fields = RegistrationBehavior.getInstance(getActivity());
		fields.getEmailAddressEditText().apply(getActivity(), editEmail);
		fields.getPasswordEditText().apply(getActivity(), editPassword);
		WelcomePageBehavior.getInstance(getActivity()).getLoginButton().apply(getActivity(), btnLogin);
		UserAccountCommonUI.getInstance(getActivity()).getButton().apply(getActivity(), btnChangePassword);
		// The button is labelled with the change password dialog's title text.
		btnChangePassword.setText(behavior.getChangePasswordDialog().getTitle().getText());
		// Any mode other than 1 gets the full login form with the header bar.
		if (mode == 1) {
			navigationContainer.setVisibility(View.GONE);
			editPassword.setVisibility(View.GONE);
			btnLogin.setVisibility(View.GONE);
			editEmail.setEnabled(false);
		} else {
			btnChangePassword.setVisibility(View.GONE);
			new HeaderBarHandler(getActivity(), behavior).generateViews(navigationContainer, behavior.getTitle());
		}
	}

	@Override
	public void setEvents() {
		btnLogin.setOnClickListener(this);
		btnChangePassword.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons get this listener, so any id other than the change password button
		// means login; the address is trimmed, the password is not.
		if (v.getId() == R.id.btnChangePassword)
			new ChangePasswordFragment().show(getFragmentManager(), "changePassword");
		else
			login(editEmail.getText().toString().trim(), editPassword.getText().toString());
	}

	private void login(final String email, final String password) {
		final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null,
				CommonStringBehavior.getInstance().getPleaseWaitMsg());
		// Cleared so that a 200 from an earlier attempt cannot route this one.
		status = 0;
		new BackgroundTaskRunner(new Callback() {
			@Override
			public Object callback(Object... params) {
				dialog.show();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				manager.doLogin(email, password, new OnSoapResponse<Object>() {
					@Override
					public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
						try {
							// The reply's first property is JSON text holding QueryStatus and, on
							// success, a Details object.
							JSONObject obj = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0));
							status = obj.getInt(UserAccountManager.RESULT_QUERY_STATUS);
							if (status == 200) {
								// If Details is missing, getJSONObject throws after status was
								// already set to 200; the catch resets it to 0, so the failed
								// message is shown and the device is not marked logged in.
								uaInfo.saveProfileDataOnDevice(manager.decodeProfileInfo(obj.getJSONObject("Details")));
								uaInfo.setEmailAddress(email);
								uaInfo.setLoggedIn(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							status = 0;
						}
						return null;
					}
				});
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				dialog.dismiss();
				// 200 opens the profile viewer, 403 opens activation with the address as extra,
				// and anything else, 0 included, shows the login failed message.
				if (status == 200)
					loadFragment.onLoadFragment(Constants.VIEWID_UA_PROFILE_VIEWER);
				else if (status == 403)
					loadFragment.onLoadFragment(Constants.VIEWID_UA_ACCOUNT_ACTIVATION, email);
				else
					Constants.showOkButtonText(CommonStringBehavior.getInstance().getLoginFailed(), getActivity());
				return null;
			}
		}).execute();
	}
}
