/*
 * Fragment for the account-settings screen, showing three child fragments for sponsor info, user
 * profile and login credentials. It builds a header bar from UserAccountSettingBehavior whose
 * clicks either save the profile or ask the hosting activity to load another screen. onAttach must
 * run first so the activity's OnLoadFragment is stored; onCreateView then wires the views, reads
 * the stored e-mail address and adds the children, in that order.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.view.HeaderBarEventListener;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;

import java.util.Arrays;

/**
 * This class contains the all fragments which has to inflate to have View for
 * setting of user account
 */

public class UserAccountSetting extends Fragment {
	private UserProfileFragment userProfileFragment;
	private View linearSeparate1, linearSeparate2;
	private UserAccountSettingBehavior behavior;
	private UserAccountInfoManager uaInfo;
	/**
	 * The stored e-mail address, passed to every child fragment as userName.
	 */
	private String usrename;
	private ViewGroup navigationContainer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_user_acc_setting, container, false);
		// init must come before setInitConfig, which reads uaInfo, and setInitConfig must come
		// before setDrawConfig, whose addFragments puts usrename into the child arguments.
		init(v);
		setInitConfig();
		setDrawConfig(savedInstanceState);
		return v;
	}
	private void init(View v) {
		linearSeparate1 = v.findViewById(R.id.linearSaperater1);
		linearSeparate2 = v.findViewById(R.id.linearSaperater2);
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		behavior = UserAccountSettingBehavior.getInstance(getActivity());
		uaInfo = new UserAccountInfoManager(getActivity());
	}
	private void setInitConfig() {
		linearSeparate1.setBackgroundColor(Color.GRAY);
		linearSeparate2.setBackgroundColor(Color.GRAY);
		usrename = uaInfo.getEmailAddress();
	}
	private void setDrawConfig(Bundle savedInstanceState) {
		addFragments(savedInstanceState);
		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
		headerBarHandler.setEventListener(new HeaderBarEventListener() {
			@Override
			public void onItemClickListener(Target target) {
				// A target whose extras contain the string save triggers the profile save with a
				// callback that does nothing; any other non-null target is forwarded to the
				// activity with its id and extras, and a null target is ignored.
				if(target != null && target.getExtras() != null && Arrays.asList(target.getExtras()).contains("save")) {
					userProfileFragment.saveDetails(new Callback() {
						@Override
						public Object callback(Object... params) {
							return null;
						}
					});
				} else if(target != null)
					loadFragment.onLoadFragment(target.getId(), (Object[])target.getExtras());
			}
		});
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Constants.hideKeyboard(getActivity());
	}
	/**
	 * All three child fragments share one Bundle instance carrying the user name and mode 1, so a
	 * change to it reaches each of them. A restored screen keeps the three restored fragments.
	 */
	private void addFragments(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// After recreation the fragment manager already holds the children, so only the
			// profile fragment reference, which the save click needs, is looked up again.
			userProfileFragment = (UserProfileFragment) getFragmentManager().findFragmentById(R.id.linearUserProfileContainer);
			return;
		}
		SponsorInfoFragment sponsorInfoFragment = new SponsorInfoFragment();
		Bundle bundle  = new Bundle();
		bundle.putString("userName", usrename);
		bundle.putInt("mode", 1);
		sponsorInfoFragment.setArguments(bundle);
		userProfileFragment = new UserProfileFragment();
		userProfileFragment.setArguments(bundle);
		LoginFragment loginFragment = new LoginFragment();
		loginFragment.setArguments(bundle);
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearSponsorContainer, sponsorInfoFragment);
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearUserProfileContainer, userProfileFragment);
		Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearLoginCredentials, loginFragment);
	}
	private OnLoadFragment loadFragment;
	@Override
	public void onAttach(Context activity) {
		// Throws ClassCastException unless the hosting activity implements OnLoadFragment, so this
		// fragment can only be attached to such an activity.
		loadFragment = (OnLoadFragment) activity;
		super.onAttach(activity);
	}
}
