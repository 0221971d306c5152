package com.brimemex.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.SampleApp;

import java.io.File;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account screens from the welcome screen: a registration is checked, sent, and activation follows. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

	private LocalServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void invalidEntriesAreRefusedAndValidOnesLeadToActivation() throws Exception {
		SampleApp.start();
		server = new LocalServer(new File("src/main/server-data"));
		server.start(0);
		UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		UserAccountBehavioralFile.getInstance(activity).put("webServiceUrl",
				"http://127.0.0.1:" + server.getPort() + "/useraccount/UserAccountRequestHandler.php");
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
}
