/*
 * Shows the DocCheck stark-login screen. The message text and the verify button's look come from
 * DocCheckBehavior. A tap on the button asks the host activity to load the view whose id the
 * button's target holds, passing the target's extras along.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

/**
 * Full screen shown while the "starkLogin" check of the DocCheck configuration is on and not yet
 * passed: the configured message and a verify button that opens the button's target.
 */
public class StarkLogin extends BaseFragment {

	private OnLoadFragment loadFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnLoadFragment; any other activity makes this cast
		// throw ClassCastException when the fragment is attached.
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.stark_login, container, false);
		DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(getActivity());
		((TextView) v.findViewById(R.id.txtStarkMessage)).setText(docCheckBehavior.getStarkViewMessage());
		Button verifyButton = (Button) v.findViewById(R.id.btnStarkVerify);
		final ButtonBehavior verifyBehaviour = docCheckBehavior.getBtnVarifyBehaviour();
		verifyBehaviour.apply(getActivity(), verifyButton);
		verifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Target target = verifyBehaviour.getTarget();
				// A verify button configured without a target does nothing when tapped.
				if (target != null) {
					loadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
				}
			}
		});
		return v;
	}

	@Override
	public void saveInHistory() {
	}
}
