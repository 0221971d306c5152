package com.brimemex.bb_modules.login.acc_login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.brimemex.bb_modules.login.appLogin.AppLogin;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

/**
 * Login screen asked for before a content update is downloaded. It shows the app login; a
 * successful login ends it with RESULT_OK, back ends it with RESULT_CANCELED.
 */
public class ACCLoginActivity extends AppCompatActivity implements OnLoadFragment, ContinueButtonListener {

	/** The view AppLogin asks for after a successful login. */
	private static final int LOGIN_DONE = 33333;
	/** An external link: forgot password or sign up. */
	private static final int EXTERNAL_LINK = 1006;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.accLoginContainer);
		setContentView(container);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.accLoginContainer, new AppLogin()).commit();
		}
	}

	@Override
	public void onLoadFragment(int view, Object... value) {
		if (view == LOGIN_DONE) {
			setResult(RESULT_OK);
			finish();
		} else if (view == EXTERNAL_LINK && value != null && value.length > 0 && value[0] != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value[0].toString())));
		}
	}

	@Override
	public void onContinueButtonListener(Object... extra) {
	}
}
