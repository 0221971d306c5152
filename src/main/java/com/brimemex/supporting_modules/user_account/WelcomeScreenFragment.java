/*
 * Shows the welcome screen with a message and login and registration buttons styled by
 * WelcomePageBehavior. onCreateView inflates the layout, init finds the views and registers this
 * fragment as their click listener, setInitConfig fetches the behavior, and setDrawConfig paints
 * the background, styles the views and builds the header bar. The order matters, because
 * setDrawConfig reads both behavior and backgroundView. A button click is passed as a view ID to
 * the host activity through the OnLoadFragment reference taken in onAttach.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;

public class WelcomeScreenFragment extends Fragment implements View.OnClickListener, InitMathodsInterface {
	private OnLoadFragment loadFragment;

	private View navigationContainer, backgroundView;
	private TextView welcomeText;
	private Button btnLogin, btnRegistration;

	private WelcomePageBehavior behavior;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.layout_welcom_screen, container, false);
		init(v);
		// Must be assigned before setDrawConfig, which paints it.
		backgroundView = v;

		// Runs before setDrawConfig, which would otherwise dereference a null behavior.
		setInitConfig();
		setDrawConfig();
		setEvents();

		return v;
	}

	@Override
	public void init(final View v) {

		navigationContainer = v.findViewById(R.id.layoutNavigationBar);

		welcomeText = (TextView) v.findViewById(R.id.textWelcomeText);

		btnLogin = (Button) v.findViewById(R.id.btnLogin);
		btnRegistration = (Button) v.findViewById(R.id.btnRegister);
		btnLogin.setOnClickListener(this);
		btnRegistration.setOnClickListener(this);

	}

	@Override
	public void setDrawConfig() {
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());

		behavior.getMessageTextView().apply(getActivity(), welcomeText);
		behavior.getLoginButton().apply(getActivity(), btnLogin);
		behavior.getRegistrationButton().apply(getActivity(), btnRegistration);

		// The welcome behavior is passed as the header bar description; an empty or null title
		// from getTitle makes generateViews use the header's own title.
		final HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews((ViewGroup) navigationContainer, behavior.getTitle());
	}

	@Override
	public void setInitConfig() {
		behavior = WelcomePageBehavior.getInstance(getActivity());
	}

	@Override
	public void setEvents() {
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.btnLogin:
			// login screen
			loadFragment.onLoadFragment(Constants.VIEWID_UA_LOGIN);
			break;
		case R.id.btnRegister:
			// registration screen
			loadFragment.onLoadFragment(Constants.VIEWID_UA_REGISTRATION);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(final Context activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}
}
