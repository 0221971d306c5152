/*
 * Routes the app launch: on phones it locks the screen to portrait, then starts TabletViewActivity
 * when tablet mode is active or MainActivity otherwise, and finishes itself. Only MainActivity
 * receives the data URI of the intent that launched this activity.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.tablet_view.AppViewType;
import com.brimemex.tablet_view.TabletViewActivity;

/**
 * Activity for launching app
 */
public class AppLauncherActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppBaseTheme);
		setContentView(R.layout.layout_main);
		Intent mainIntent;
		//if its phone, disable landscape orientation
		if (!(AppViewType.getInstance(this).isTablet(getApplicationContext()))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		//disable landscape orientation
		if (!(AppViewType.getInstance(getApplicationContext()).isTablet(getApplicationContext()))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (AppViewType.getInstance(getApplicationContext()).isTabletModeActivated()) {
			mainIntent = new Intent(getApplicationContext(), TabletViewActivity.class);
		} else {
			mainIntent = new Intent(getApplicationContext(), MainActivity.class);
			mainIntent.setData(getIntent().getData());
		}

		// CLEAR_TASK together with NEW_TASK empties the task before the target starts, so Back
		// cannot return to this launcher; finish() removes it as well.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mainIntent);
		finish();
	}

}
