package com.brimemex.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account screens from the welcome screen: a registration is checked, sent, and activation follows. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

	@Rule
	public final SampleServer server = new SampleServer();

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
}
