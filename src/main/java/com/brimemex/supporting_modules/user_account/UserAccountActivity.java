/*
 * Hosts the user-account screens in R.id.UserAccountContainer and starts on the welcome screen
 * when no state is restored. Fragments ask for a screen through onLoadFragment with a Constants
 * view id and optional parameters. loadView maps the id to a loader, which builds the fragment,
 * puts any username into a "userName" argument and hands the fragment to loadNextFragment. Each
 * screen change replaces the current fragment with a slide animation.
 */
package com.brimemex.supporting_modules.user_account;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

/**
 * Hosts the account screens. The sponsor screen is a BaseFragment, which tells its host of its
 * animations, view set-up, resume and stop; nothing here needs them.
 */
public class UserAccountActivity extends AppCompatActivity implements OnLoadFragment, Animator.AnimatorListener,
        FragmentChange, AppResumeListener, BaseFragment.FragmentStopListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_account);
        // Starts on the welcome screen unless a screen is restored. Case 4003 ignores its
        // parameters, so this string is never read.
        if (savedInstanceState == null)
            loadView(Constants.VIEWID_UA_WELCOME_PAGE, "jane.doe@mail.example");
    }

    /**
     * The screens that take a username read params[0] as a String, so callers must pass at least
     * one String or this throws. Only the login case tolerates missing parameters, and it then
     * uses an empty name. Ids that match no case are ignored.
     */
    private void loadView(int view, Object... params)
    {
        switch (view)
        {
            case Constants.VIEWID_UA_SPONSOR_PROFILE: // sponsor profile
                loadSponsorProfile((String) params[0]);
                break;
            case Constants.VIEWID_UA_USER_PROFILE: // user profile
                loadUserProfile((String) params[0]);
                break;
            case Constants.VIEWID_UA_PROFILE_VIEWER: // profile viewer
                loadProfileViewer();
                break;
            case Constants.VIEWID_UA_ACCOUNT_ACTIVATION: // account activation
                loadAccountActivation((String) params[0]);
                break;
            case Constants.VIEWID_UA_SETTING: // account settings
                loadUserAccountSetting();
                break;
            case Constants.VIEWID_UA_REGISTRATION: // registration
                loadRegistration();
                break;
            case Constants.VIEWID_UA_WELCOME_PAGE: // welcome screen
                loadWelcomeScreen();
                break;
            case Constants.VIEWID_UA_LOGIN: // login screen
                if (params == null || params.length <= 0)
                    loadLoginScreen("");
                else
                    loadLoginScreen((String) params[0]);
                break;
        }
    }

    private void loadWelcomeScreen()
    {
        WelcomeScreenFragment fragment = new WelcomeScreenFragment();
        loadNextFragment(fragment);
    }

    private void loadLoginScreen(String username)
    {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("userName", username);
        fragment.setArguments(args);
        loadNextFragment(fragment);
    }

    private void loadSponsorProfile(String username)
    {
        SponsorInfoFragment fragment = new SponsorInfoFragment();
        Bundle args = new Bundle();
        // SponsorInfoFragment gets no "mode" argument, so its getInt yields 0 and it shows the
        // full layout with the navigation bar and the Next button.
        args.putString("userName", username);
        fragment.setArguments(args);
        loadNextFragment(fragment);
    }

    private void loadUserProfile(String username)
    {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("userName", username);
        fragment.setArguments(args);
        loadNextFragment(fragment);
    }

    private void loadProfileViewer()
    {
        ProfileViewerFragment fragment = new ProfileViewerFragment();
        loadNextFragment(fragment);
    }

    private void loadAccountActivation(String username)
    {
        AccountActivationFragment fragment = new AccountActivationFragment();
        Bundle args = new Bundle();
        args.putString("userName", username);
        fragment.setArguments(args);
        loadNextFragment(fragment);
    }

    private void loadUserAccountSetting()
    {
        UserAccountSetting fragment = new UserAccountSetting();
        loadNextFragment(fragment);
    }

    private void loadRegistration()
    {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        loadNextFragment(registrationFragment);
    }

    private void loadNextFragment(Fragment fragment)
    {
        // replace removes whatever fragment the container holds. The transaction is not added to
        // the back stack, so Back does not return to the previous screen. commitAllowingStateLoss
        // lets a switch run even after the state is saved, at the cost that such a change may be
        // lost if the activity is recreated.
        getFragmentManager().beginTransaction()
                .setCustomAnimations
                        (R.animator.slide_in_left,
                                R.animator.slide_out_left)
                .replace(R.id.UserAccountContainer, fragment)
                .commitAllowingStateLoss();

    }

    /**
     * Entry point for the fragments, for example SponsorInfoFragment's Next button with
     * VIEWID_UA_USER_PROFILE and the username; the params array reaches loadView as the same
     * array, not wrapped again.
     */
    @Override
    public void onLoadFragment(int id, Object... params)
    {
        // LOAD THE FRAGMENTS
        loadView(id, params);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public void onFragmentChange()
    {
    }

    @Override
    public void onAppResume()
    {
    }

    @Override
    public void onFragmentStop()
    {
    }
}
