package com.brimemex.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.AppHost;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account screens from the welcome screen: a registration is checked, sent, and activation follows. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	@Test
	public void invalidEntriesAreRefusedAndValidOnesLeadToActivation() throws Exception {
		SampleApp.start();
		UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		UserAccountBehavioralFile.getInstance(activity).put("webServiceUrl",
				server.base() + "/useraccount/UserAccountRequestHandler.php");
		SampleApp.settle();
		activity.findViewById(R.id.btnRegister).performClick();
		SampleApp.settle();

		((EditText) activity.findViewById(R.id.editEmailAddress)).setText("someone@mail.example");
		((EditText) activity.findViewById(R.id.editPassword)).setText("short");
		((EditText) activity.findViewById(R.id.editRePassword)).setText("short");
		activity.findViewById(R.id.btnRegister).performClick();
		TextView error = (TextView) activity.findViewById(R.id.textErrorMessage);
		assertEquals(UserAccountCommonString.getInstance(activity).getPasswordLengthMessage(), error.getText().toString());

		((EditText) activity.findViewById(R.id.editPassword)).setText("long-enough1");
		((EditText) activity.findViewById(R.id.editRePassword)).setText("long-enough1");
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals(UserAccountCommonString.getInstance(activity).getLicenseAgreementMessage(), error.getText().toString());

		((CheckBox) activity.findViewById(R.id.checkLicenseAgreement)).setChecked(true);
		activity.findViewById(R.id.btnRegister).performClick();
		SampleApp.settle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.UserAccountContainer) instanceof AccountActivationFragment);
	}

	/**
	 * The account screens as the app starts them: a new account is registered, activated with the
	 * key sent by e-mail, its sponsor settings and profile filled in and shown; it logs out and in.
	 */
	@Test
	public void aNewAccountIsActivatedShownInTheProfileAndLogsOutAndIn() throws Exception {
		UserAccountActivity activity = registeredAndActivated("new.user@mail.example");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Content settings", "Show sponsored content")));
		AppHost.perform("Next");
		((EditText) activity.findViewById(R.id.editFirstName)).setText("Nora");
		((EditText) activity.findViewById(R.id.editLastName)).setText("Newman");
		activity.findViewById(R.id.btnNextNavigationBar).performClick();
		AppHost.settle();
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Profile", "new.user@mail.example", "Nora Newman",
				"Sponsored content: not active")));

		activity.findViewById(R.id.btnProfileLogout).performClick();
		AppHost.settle();
		assertFalse(new UserAccountInfoManager(activity).isLoggedIn());
		AppHost.perform("Log in");
		((EditText) activity.findViewById(R.id.editEmailAddress)).setText("new.user@mail.example");
		((EditText) activity.findViewById(R.id.editPassword)).setText("long-enough1");
		activity.findViewById(R.id.btnLogin).performClick();
		AppHost.settle();
		assertTrue(new UserAccountInfoManager(activity).isLoggedIn());
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Profile", "Nora Newman")));
	}

	/** A postal code beginning with zero keeps its five digits in the profile and in its editor. */
	@Test
	public void aPostalCodeBeginningWithZeroKeepsItsFiveDigits() throws Exception {
		UserAccountActivity activity = registeredAndActivated("zip.user@mail.example");
		AppHost.perform("Next");
		((EditText) activity.findViewById(R.id.editHospitalPostalCode)).setText("01067");
		((EditText) activity.findViewById(R.id.editHospitalCity)).setText("Dresden");
		activity.findViewById(R.id.btnNextNavigationBar).performClick();
		AppHost.settle();
		// the work place's lines lie below the profile's fold
		assertEquals("01067 - Dresden", ((TextView) activity.findViewById(R.id.textPostalCodePlace)).getText().toString());
		// the account settings edit the stored profile (no tap leads there: loaded as a header item's target would)
		activity.onLoadFragment(4007);
		AppHost.settle();
		assertEquals("01067", ((EditText) activity.findViewById(R.id.editHospitalPostalCode)).getText().toString());
	}

	/** The account settings' change password dialog: a password sent from it is confirmed. */
	@Test
	public void aPasswordChangedInTheAccountSettingsIsConfirmed() throws Exception {
		UserAccountActivity activity = theDemoUsersAccountSettings();
		activity.findViewById(R.id.btnChangePassword).performClick();
		AppHost.settle();
		AppHost.perform("editOldPassword=demo-pass-1");
		AppHost.perform("editNewPassword=demo-pass-2");
		// the third field lies below the dialog's fold
		((EditText) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("changePassword")).getDialog()
				.findViewById(R.id.editNewRePassword)).setText("demo-pass-2");
		// the request starts after the UI thread has gone on (the dialog closed), as on a device
		List<Runnable> backgroundWork = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
		AppHost.perform("Change");
		ShadowPausedAsyncTask.overrideExecutor(null);
		backgroundWork.forEach(Runnable::run);
		AppHost.settle();
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Password Changed"));
	}

	/** A screen made again (as on a turn of the device) shows what it showed, once. */
	@Test
	public void theAccountSettingsStayAsTheyWereWhenMadeAgain() throws Exception {
		UserAccountActivity activity = theDemoUsersAccountSettings();
		List<String> shown = AppHost.screen();
		activity.recreate();
		AppHost.settle();
		assertEquals(shown, AppHost.screen());
	}

	/** A new account registered with the given e-mail and activated with the key sent to it, on its content settings. */
	private UserAccountActivity registeredAndActivated(String email) throws Exception {
		UserAccountActivity activity = startTheAccountScreens();
		AppHost.perform("Register");
		((EditText) activity.findViewById(R.id.editEmailAddress)).setText(email);
		((EditText) activity.findViewById(R.id.editPassword)).setText("long-enough1");
		((EditText) activity.findViewById(R.id.editRePassword)).setText("long-enough1");
		((CheckBox) activity.findViewById(R.id.checkLicenseAgreement)).setChecked(true);
		AppHost.perform("Register");
		try (InputStream key = new URL(server.base() + "/useraccount/activation-key?email=" + email).openStream()) {
			((EditText) activity.findViewById(R.id.editActivationCode)).setText(new String(key.readAllBytes(), StandardCharsets.UTF_8).trim());
		}
		AppHost.perform("Next");
		return activity;
	}

	/** Logged in as the server's demo user, on the account settings (no tap leads there: loaded as a header item's target would). */
	private UserAccountActivity theDemoUsersAccountSettings() throws Exception {
		UserAccountActivity activity = startTheAccountScreens();
		AppHost.perform("Log in");
		AppHost.perform("editEmailAddress=demo.user@example.org");
		AppHost.perform("editPassword=demo-pass-1");
		AppHost.perform("Log in");
		activity.onLoadFragment(4007);
		AppHost.settle();
		return activity;
	}

	/**
	 * Behind the licence check at home, the account screens started by their manifest entry; the
	 * account service is this test's server (another test in this process may have set its own).
	 */
	private UserAccountActivity startTheAccountScreens() throws Exception {
		AppStartTest.startAtHome().startActivity(new Intent(AppHost.current(), UserAccountActivity.class));
		AppHost.settle();
		UserAccountBehavioralFile.getInstance(AppHost.current()).put("webServiceUrl", server.base() + "/useraccount");
		return (UserAccountActivity) AppHost.current();
	}
}
