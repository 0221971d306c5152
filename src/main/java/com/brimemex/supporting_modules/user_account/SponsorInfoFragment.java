/*
 * Shows the user's sponsor-content and DocCheck switches, styled from UserAccountSponsorBehavior
 * and backed by the flags stored in UserAccountInfoManager. onCreateView runs init, setInitConfig,
 * setDrawConfig and setEvents in that order: init finds the views and reads "userName" and "mode"
 * from the arguments, setInitConfig loads the stored switch states, setDrawConfig styles the
 * screen and lays out either mode 1 (switches only) or any other mode (header bar, texts, Next
 * button), and setEvents attaches the listeners. Turning DocCheck on while it is unverified opens
 * a dialog whose callback starts the DocCheckLogin activity with request code 11001, and
 * onActivityResult then records the verification or unchecks the switch. Next asks the host,
 * through OnLoadFragment, to load the user profile screen.
 */
package com.brimemex.supporting_modules.user_account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.login.docheck.DocCheckLogin;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;

/**
 * this Fragment display user profile basic user profile details like
 * email address, docCheck option and sponsor content option
 * 1. first mode (1) shows only the switches, without navigation bar and texts
 * 2. second mode (2) shows the full screen with navigation bar and next button
 * by default mode is the second mode; another fragment can pass the mode in the arguments
 * */

public class SponsorInfoFragment extends BaseFragment implements View.OnClickListener, UserAccountSettingMode,
        InitMathodsInterface
{

    /*************************************
     *  LOCAL VARIABLES
     * ***********************************/
    private View backgroundView;
    /**
     * Host activity captured in onCreateView before init runs; init, setDrawConfig and
     * docCheckLogin all read it.
     */
    private Activity activity;
    private TextView textUserEmail, textSubTitle;
    private TextView textSponsorDetails;
    private Switch switchSponsorContent, switchDocCheckLogin;
    private ViewGroup navigationContainer;

    //APPLICATION MANAGERS
    private AppInfoManager appInfoManager; //AppInfoManager
    /**
     * Source and sink of the persisted sponsor-content and DocCheck flags: the switches read them
     * at start and write them on change.
     */
    private UserAccountInfoManager userAccountInfoManager; // UserAccountAppInfoManager

    private UserAccountSponsorBehavior behavior;

    private OnLoadFragment loadFragment;// Main class implements this interface to load fragment

    // VARIABLES
    private String username;

    // BEHAVIORAL VIEWS
    private Button btnNext;
    /**
     * 1 selects the compact switch-only layout and any other value the full screen; 2 survives
     * only when the fragment has no arguments, because init overwrites it.
     */
    private int mode = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // init must run first because the other three steps use the views it finds and the mode it
        // reads.
        activity = getActivity();
        View v = inflater.inflate(R.layout.layout_sponsor_profile, container, false);
        // INIT VIEWS
        init(v);
        //INITIALIZATION OF BEHAVIOR AND DATA TO THE APPLICATION COMPONENT LIKE MANAGERS
        setInitConfig();
        //APPLY ALL THE BEHAVIOR(THINGS) TO THE MENUS
        setDrawConfig();
        // SET UP EVENT LISTENERS
        setEvents();

        return v;
    }

    /**
     * (non-Javadoc)
     *
     * @see InitMathodsInterface #init()
     */
    @Override
    public void init(View v)
    {
        // The root view is kept so setDrawConfig can paint the screen background on it.
        backgroundView = v;

        //GET THE APPLICATION INFO MANAGER
        appInfoManager = AppInfoManager.getInstance(activity);
        userAccountInfoManager = new UserAccountInfoManager(getActivity());

        navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
        textUserEmail = (TextView) v.findViewById(R.id.textUserEmail);
        textSubTitle = (TextView) v.findViewById(R.id.textPageSubTitle);
        textSponsorDetails = (TextView) v.findViewById(R.id.textSponsorDetails);
        switchDocCheckLogin = (Switch) v.findViewById(R.id.switchDocCheckLogin);
        switchSponsorContent = (Switch) v.findViewById(R.id.switchSponsorContent);

        btnNext = (Button) v.findViewById(R.id.btnNextNavigationBar);
        if (getArguments() != null)
        {
            username = getArguments().getString("userName");
            // getInt returns 0 when "mode" is absent, as with UserAccountActivity's sponsor
            // screen, which puts only "userName"; 0 then takes the full-screen branch.
            mode = getArguments().getInt("mode");

        }

    }

    /**
     * (non-Javadoc)
     *
     * @see InitMathodsInterface #setDrawConfig()
     */
    @Override
    public void setDrawConfig()
    {
        behavior = UserAccountSponsorBehavior.getInstance(getActivity());

        // One layered border drawable is loaded, its background layer is recoloured, and that same
        // object is then handed to both switch styles below.
        LayerDrawable layerBorderSwitchDrawable = (LayerDrawable) ContextCompat.getDrawable(activity, R.drawable.layer_list_switch_border);
        assert layerBorderSwitchDrawable != null;
        GradientDrawable shapeDrawable = (GradientDrawable) layerBorderSwitchDrawable.findDrawableByLayerId(R.id.item_switch_background);
        // Two or more colours become a gradient through setColors, which needs API 16
        // (JELLY_BEAN), so older devices keep the drawable's own colour; a single colour is a
        // solid fill; an empty array leaves the layer unchanged.
        if (behavior.getBackgroundColor().length > 1)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                shapeDrawable.setColors(behavior.getBackgroundColor());
        }
        else if (behavior.getBackgroundColor().length == 1)
            shapeDrawable.setColor(behavior.getBackgroundColor()[0]);
        // The same colour array also paints the whole screen background through ResourceManager.
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
        behavior.getUsernameLabel().apply(getActivity(), textUserEmail);
        behavior.getSponsorContentSubHeading().apply(getActivity(), textSubTitle);
        behavior.getSponsorTextLabel().apply(getActivity(), textSponsorDetails);
        behavior.getSponsroContentSwitch().setBackgroundDrawable(layerBorderSwitchDrawable).apply(getActivity(), switchSponsorContent);
        behavior.getDocCheckLoginSwitch().setBackgroundDrawable(layerBorderSwitchDrawable).apply(getActivity(), switchDocCheckLogin);
        behavior.getNextButton().apply(getActivity(), btnNext);

        // IF FIRST MODE INITIALIZE
        if (mode == 1)
        {
            // Compact mode hides the navigation bar, all three texts and the Next button, leaving
            // just the two switches.
            navigationContainer.setVisibility(View.GONE);
            textUserEmail.setVisibility(View.GONE);
            textSubTitle.setVisibility(View.GONE);
            textSponsorDetails.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            // With sponsor content off, the DocCheck switch is shown but disabled here, while the
            // full layout below hides it; the sponsor listener in setEvents keeps the same split.
            if (!userAccountInfoManager.isSponsorContentEnable())
                switchDocCheckLogin.setEnabled(false);
        } else
        {
            // Full mode builds the header bar into navigationContainer from the behavior and its
            // title.
            HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
            headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
            if (!userAccountInfoManager.isSponsorContentEnable())
                switchDocCheckLogin.setVisibility(View.GONE);
        }


    }

    /**
     * (non-Javadoc)
     *
     * @see InitMathodsInterface #setInitConfig()
     */
    @Override
    public void setInitConfig()
    {
        // username is null when no arguments were passed, and the TextView then shows empty text.
        textUserEmail.setText(username);
        // These setChecked calls run before any listener is attached, so they neither store values
        // again nor open the DocCheck dialog.
        switchSponsorContent.setChecked(userAccountInfoManager.isSponsorContentEnable());
        switchDocCheckLogin.setChecked(userAccountInfoManager.isDocCheckEnable());
    }

    /**
     * (non-Javadoc)
     *
     * @see InitMathodsInterface #setEvents()
     */
    @Override
    public void setEvents()
    {
        btnNext.setOnClickListener(this);
        switchSponsorContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The new sponsor state is stored first, and DocCheck availability then follows
                // it: enabled or disabled in mode 1, shown or hidden otherwise, matching
                // setDrawConfig. The stored DocCheck flag itself is not touched.
                userAccountInfoManager.setSponsorContentEnable(isChecked);
                if (mode == 1)
                    if (!isChecked)
                        switchDocCheckLogin.setEnabled(false);
                    else
                        switchDocCheckLogin.setEnabled(true);
                else if (!isChecked)
                    switchDocCheckLogin.setVisibility(View.GONE);
                else
                    switchDocCheckLogin.setVisibility(View.VISIBLE);

            }
        });

        switchDocCheckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Turning DocCheck on before AppInfoManager reports verification only opens the
                // dialog; the switch stays checked, but nothing is stored until onActivityResult.
                // Every other change, including turning it off, is stored directly.
                if (isChecked && !AppInfoManager.getInstance(getActivity()).isDocCheckVerified())
                    showDocCheckDialog();
                else
                    userAccountInfoManager.setDocCheckEnable(isChecked);
            }
        });



    }

    @SuppressLint("CommitTransaction")
    private void showDocCheckDialog()
    {
        // The configured dialog supplies the message, title and button texts; buttons[0] labels
        // the negative button and buttons[1] the positive one, so the array needs at least two
        // entries.
        MessageDialog dialogBeh = behavior.getDocCheckDialog();
        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback()
        {
            @Override
            public Object callback(Object... params)
            {
                // The callback always asks for the "DE" flow, which is the only code docCheckLogin
                // acts on.
                docCheckLogin("DE");
                return null;
            }
        });
        dialog.setTitle(dialogBeh.getTitle().getText());
        dialog.setNegativeButton(true);
        dialog.setNegativeButtonText(dialogBeh.getButtons()[0].getText());
        dialog.setPositiveButtonText(dialogBeh.getButtons()[1].getText());

        dialog.show(getActivity().getFragmentManager().beginTransaction(), "docCheckDialog");

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must implement OnLoadFragment or this cast throws ClassCastException; onClick
        // uses it to switch screens.
        loadFragment = (OnLoadFragment) activity;

    }

    @Override
    public void saveInHistory()
    {

    }

    /**
     * Doc Check Login for Verification
     *
     * @param docCheckLanguage Language or country code
     * @return true or false based on is enable or not
     */
    private boolean docCheckLogin(String docCheckLanguage)
    {
        // Gives true only when DocCheck is not yet verified, the code is "DE" and DocCheckBehavior
        // is enabled, and only then is the login activity started. For example, an already
        // verified user gets false and no activity.
        boolean ret = false;
        DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance(getActivity());
        // appLanguage holds whether AppInfoManager already records a DocCheck verification.
        boolean appLanguage = appInfoManager.isDocCheckVerified() ? true : false;
        if (!appLanguage && docCheckLanguage.equals("DE"))
        {
            ret = docCheckBeh.isEnable();
            if (ret)
            {
                // The extras carry the DocCheckBehavior login id, the "s_mobile" template and the
                // country "de"; 11001 must match the check in onActivityResult.
                Intent i = new Intent(activity, DocCheckLogin.class);
                i.putExtra("loginId", docCheckBeh.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
                startActivityForResult(i, 11001);
            }

        }
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11001)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // A successful result must also report LOGIN_RESULT true; a false or missing flag
                // leaves the switch and the stored values as they are.
                boolean un = data.getBooleanExtra("LOGIN_RESULT", false);
                if (un)
                {
                    // UPDATE THE LANGUAGE AND SET THE VERIFIED
                    // TRUE IN AppInfoManager
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    // The switch is normally already checked, so this fires no listener, which is
                    // why the enable flag is stored explicitly on the next line.
                    switchDocCheckLogin.setChecked(true);
                    userAccountInfoManager.setDocCheckEnable(true);
                }
            } else if (resultCode == Activity.RESULT_CANCELED)
            {
                // Unchecking here does fire the DocCheck listener with false, and that listener
                // stores the disabled state.
                switchDocCheckLogin.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnNextNavigationBar:
                // load the user profile screen
                loadFragment.onLoadFragment(Constants.VIEWID_UA_USER_PROFILE, username);
                break;
            default:
                break;
        }

    }
}
