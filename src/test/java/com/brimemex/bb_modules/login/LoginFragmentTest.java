/*
 * Logs in through the login screen against the sample server and checks both outcomes. The right
 * password records a load of view 1 with an empty extra and stores the account's member id. A
 * wrong password shows the login-failed message in the "dialog" fragment and records no load.
 * setUp points LoginBehaviour's webservice URL at the server before the fragment is shown, so the
 * button click reaches the sample account.
 */
package com.brimemex.bb_modules.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	@Rule
	public final SampleServer server = new SampleServer();
	private InfoTestHost host;
	private LoginFragment login;

	@Before
	public void setUp() throws Exception {
		// the app's login service, with the sample account of src/main/server-data/login/accounts.json
		host = InfoTestHost.start();
		// The username is appended after this URL's trailing "username=" parameter.
		LoginBehaviour.getInstance(host).setLoginWebserviceUrl(
				server.base() + "/login?username=");
		login = new LoginFragment();
		// The fragment gets an empty arguments bundle before it is shown.
		login.setArguments(new Bundle());
		host.show(login);
	}

	private void logIn(String password) {
		((EditText) login.getView().findViewById(R.id.userNameET)).setText("demo.user@example.org");
		((EditText) login.getView().findViewById(R.id.passwordET)).setText(password);
		login.getView().findViewById(R.id.btnLogin).performClick();
		// Settling after the click lets the login request and its result handling finish before
		// the test asserts.
		host.settle();
	}

	@Test
	public void theRightPasswordLogsInAndGoesHome() {
		logIn("demo-pass-1");
		// The host's newest load request must be view 1 with an empty extra.
		assertArrayEquals(new Object[]{1, ""}, host.loaded.get(host.loaded.size() - 1));
		// The member id returned for the sample account is kept in the login preferences.
		assertEquals("100000", LoginPrefrencesHandler.getInstance(host).getUserMemberID());
	}

	@Test
	public void aWrongPasswordShowsTheFailureMessage() {
		logIn("wrong");
		MessageAlertDialog dialog = (MessageAlertDialog) host.getFragmentManager().findFragmentByTag("dialog");
		assertTrue(dialog.isAdded());
		assertEquals(CommonStringBehavior.getInstance().getLoginFailed(), dialog.getMessage().getText());
		// A failed login must leave the host's load list empty.
		assertTrue(host.loaded.isEmpty());
	}
}
