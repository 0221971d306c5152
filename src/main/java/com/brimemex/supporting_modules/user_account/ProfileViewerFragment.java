/*
 * Shows the profile of the account whose email address is stored by UserAccountInfoManager.
 * onCreateView inflates the layout, binds the widgets, styles them from the
 * UserProfileViewerBehavior singleton, then starts the profile fetch. The fetch is handed to a
 * BackgroundTaskRunner as three callbacks: one shows a progress dialog, one sends the SOAP request
 * through UserAccountManager, and one dismisses the dialog and either fills the views or shows a
 * toast. The request's response handler passes its result to that last callback only through the
 * userData and res fields. The logout button clears the login and remember-me flags and asks the
 * host activity, which must implement OnLoadFragment, to switch to the welcome page.
 */
package com.brimemex.supporting_modules.user_account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.util.UserAccountInfoManager;
import com.brimemex.supporting_modules.user_account.view.HeaderBarHandler;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.util.Locale;

/**
 * Acts as the click listener for both buttons registered in setEvents; onClick dispatches on the
 * id of the clicked view.
 */
public class ProfileViewerFragment extends Fragment implements View.OnClickListener{

    private ViewGroup navigationContainer;
    private View backgroundView;

    private TextView textUsernameLabel, textUsername, textFullName, textSubjectArea, textSponsor, textDocCheckStatus;
    private TextView textSubGroupSponsor, textSubGroupWorkPlace, textWorkPlaceHospital, textWorkPlaceDepartment;
    private TextView textWorkPlaceHouseNo, textWorkPlacePostalCodePlace, textSubGroupHomePlace, textHomePlaceHouseNo, textHomePlacePostalCodePlace;
    private TextView textSubGroupTelephone, textTelephone1, textTelephone2;
    private Button btnDone, btnLogOut;

    private UserProfileViewerBehavior behavior;
    private UserAccountInfoManager uaInfo;

    /**
     * username is the stored email address the profile query is sent for; res holds the status
     * text set by the SOAP response handler, shown as a toast when no profile data arrived.
     */
    private String username, res;
    /**
     * Written by the response handler inside fetchUserData and read by its final callback; stays
     * null when the query fails.
     */
    private UserDetails userData;
    private UserAccountManager manager;

    public ProfileViewerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.layout_profile_viewer, container, false);
        init(v);
        // init must run first because every later step uses the widgets and helpers it creates,
        // and backgroundView must be set before setDrawConfig paints it.
        backgroundView = v;
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    private void init(View v){

        navigationContainer = (ViewGroup)v.findViewById(R.id.layoutNavigationBar);

        textUsernameLabel = (TextView)v.findViewById(R.id.textUsernameLabel);

        textFullName = (TextView)v.findViewById(R.id.textFulltName);

        textUsername = (TextView)v.findViewById(R.id.textUsername);

        textSubjectArea = (TextView)v.findViewById(R.id.textSubjectArea);

        textSubGroupSponsor = (TextView)v.findViewById(R.id.textSubGroupSponsor);

        textSponsor = (TextView)v.findViewById(R.id.textSponsor);

        textDocCheckStatus = (TextView)v.findViewById(R.id.textDocCheckStatus);

        textSubGroupWorkPlace = (TextView)v.findViewById(R.id.textSubGroupWorkPlace);

        textWorkPlaceHospital = (TextView)v.findViewById(R.id.textHospital);

        textWorkPlaceDepartment = (TextView)v.findViewById(R.id.textDepartment);

        textWorkPlaceHouseNo = (TextView)v.findViewById(R.id.textHouseNo);

        textWorkPlacePostalCodePlace = (TextView)v.findViewById(R.id.textPostalCodePlace);

        textSubGroupHomePlace = (TextView)v.findViewById(R.id.textSubGroupHomePlace);

        textHomePlaceHouseNo = (TextView)v.findViewById(R.id.textHomeHouseNo);

        textHomePlacePostalCodePlace = (TextView)v.findViewById(R.id.textHomePostalCodePlace);

        textSubGroupTelephone = (TextView)v.findViewById(R.id.textSubGroupTelephone);

        textTelephone1 = (TextView)v.findViewById(R.id.textTelephone1);

        textTelephone2 = (TextView)v.findViewById(R.id.textTelephone2);

        btnDone = (Button)v.findViewById(R.id.btnProfileViewerNext);

        btnLogOut = (Button)v.findViewById(R.id.btnProfileLogout);

        // Kept in fields: uaInfo supplies the username in setInitConfig, and manager both sends
        // the profile request and decodes its reply.
        uaInfo = new UserAccountInfoManager(getActivity());
        manager = new UserAccountManager();
    }

    private void setInitConfig(){
        // Must be read before fetchUserData, whose request is sent for this address.
        username = uaInfo.getEmailAddress();
        fetchUserData();

        // The logout button is only shown while a user is logged in.
        if(new UserAccountInfoManager(getActivity()).isLoggedIn()){
            btnLogOut.setVisibility(View.VISIBLE);
        }else{
            btnLogOut.setVisibility(View.GONE);
        }
    }

    private void setEvents(){
        btnDone.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);
    }

    private void setDrawConfig() {

        // The style singleton is also kept for setUserData, which takes label prefixes and the
        // active and not-active messages from it.
        behavior = UserProfileViewerBehavior.getInstance(getActivity());

        // Each of the four sub-group headers below gets its own copy of this layer drawable, so
        // tinting it once here applies the same colour to each of them.
        LayerDrawable subGroupDrawable = (LayerDrawable) ContextCompat.getDrawable(getActivity(),
                R.drawable.layer_subgroup_head).mutate();
        // mutate() above gives this drawable its own state, so setting the colour does not change
        // other drawables loaded from the same resource; the first entry of the background colour
        // array becomes the header colour.
        GradientDrawable colorDrawable = (GradientDrawable)subGroupDrawable.findDrawableByLayerId(R.id.itemBackground);
        colorDrawable.setColor(behavior.getBackgroundColor()[0]);

        // The root view receives the whole background colour array, while the headers use only its
        // first entry.
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());

        // The username style is applied to both the label and the value view.
        behavior.getUsernameLabel().apply(getActivity(), textUsernameLabel, textUsername);

        behavior.getNameLabel().apply(getActivity(), textFullName);

        behavior.getSubjectAreaLabel().apply(getActivity(), textSubjectArea);

        behavior.getSponsorContentLabel().setBackgroundDrawable(subGroupDrawable.getConstantState().newDrawable())
                .apply(getActivity(), textSubGroupSponsor);

        behavior.getSponsorContentStatusLabel().apply(getActivity(), textSponsor);

        behavior.getDocCheckLoginStatusLabel().apply(getActivity(), textDocCheckStatus);

        behavior.getWorkPlaceLabel().setBackgroundDrawable(subGroupDrawable.getConstantState().newDrawable())
                .apply(getActivity(), textSubGroupWorkPlace);

        behavior.getWorkPlaceClinicLabel().apply(getActivity(), textWorkPlaceHospital);

        behavior.getWorkPlaceDepartmentLabel().apply(getActivity(), textWorkPlaceDepartment);

        behavior.getWorkPlaceStreetLabel().apply(getActivity(), textWorkPlaceHouseNo);

        behavior.getWorkPlaceCityPostalCodeLabel().apply(getActivity(), textWorkPlacePostalCodePlace);

        behavior.getHomePlaceLabel().setBackgroundDrawable(subGroupDrawable.getConstantState().newDrawable())
                .apply(getActivity(), textSubGroupHomePlace);

        behavior.getHomePlaceStreetLabel().apply(getActivity(), textHomePlaceHouseNo);

        behavior.getHomePlaceCityPostalCodeLabel().apply(getActivity(), textHomePlacePostalCodePlace);

        behavior.getTelephoneLabel().setBackgroundDrawable(subGroupDrawable.getConstantState().newDrawable())
                .apply(getActivity(), textSubGroupTelephone);

        behavior.getTelephoneLabel1().apply(getActivity(), textTelephone1);

        behavior.getTelephoneLabel2().apply(getActivity(), textTelephone2);

        behavior.getDoneButton().apply(getActivity(), btnDone);
        behavior.getLogoutButton().apply(getActivity(), btnLogOut);

        // Builds the navigation bar inside layoutNavigationBar, titled from the behaviour.
        HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
        headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
    }

    private void fetchUserData(){

        // Final so the anonymous callbacks below can show and dismiss the same dialog.
        final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null,
                CommonStringBehavior.getInstance().getPleaseWaitMsg());

        BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {
            @Override
            public Object callback(Object... params) {
                if(dialog != null) dialog.show();
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The response handler parses the reply and sets userData and res; those fields
                // carry the result to the third callback.
                manager.fetchProfileInfo(username, new OnSoapResponse() {
                    @Override
                    public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                        // The first property of the SOAP body is read as a JSON string holding
                        // QueryStatus and Details.
                        String response = ((SoapObject)envelope.bodyIn).getPropertyAsString(0);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a QueryStatus of 200 counts as success; any other value, for
                            // example 500, leaves userData null and sets the error text.
                            if(obj.getInt("QueryStatus") == 200) {
                                userData = manager.decodeProfileInfo(obj.getJSONObject("Details"));
                                res = "Done";
                            }else{
                                res = "Something went wrong!";
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing QueryStatus or Details key ends here
                            // and is handled like a failed query.
                            e.printStackTrace();
                            res = "Something went wrong!";
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                if(dialog != null) dialog.dismiss();

                // Profile data is missing when the request failed
                if(userData != null) {
                    setUserData(userData);
                } else if(res != null) {
                    Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });

        thread.execute();
    }

    private void setUserData(UserDetails data){

        // This local instance reads the sponsor and DocCheck flags and saves the profile at the
        // end.
        UserAccountInfoManager uaInfo = new UserAccountInfoManager(getActivity());

        textUsername.setText(data.getEmailId());
        // Title, first name and last name are joined by single spaces.
        textFullName.setText(data.getTitel() + " " + data.getVorName() + " " + data.getName());
        textSubjectArea.setText(data.getArbeitAbteilung());

        String userData = "";

        // Each status line is the label's own text followed by the active or not-active message,
        // chosen by the flag stored on the device, not by the fetched profile.
        userData = behavior.getSponsorContentStatusLabel().getText() + ((uaInfo.isSponsorContentEnable()) ?
                behavior.getActiveMsg() : behavior.getNotActiveMsg());
        textSponsor.setText(userData);

        userData = behavior.getDocCheckLoginStatusLabel().getText() + ((uaInfo.isDocCheckEnable()) ?
                behavior.getActiveMsg() : behavior.getNotActiveMsg());
        textDocCheckStatus.setText(userData);

        textWorkPlaceHospital.setText(data.getArbeitKlinic());
        textWorkPlaceHouseNo.setText(data.getArbeitStrabeHausnummer());
        textWorkPlaceDepartment.setText(data.getArbeitAbteilung());
        // The postal code is padded to five digits, so code 1234 is shown as 01234, a dash and the
        // city.
        textWorkPlacePostalCodePlace.setText(postalCode(data.getArbeitPostleitzahl()) + " - " +data.getArbeitOrt());

        textHomePlaceHouseNo.setText(data.getZuhauseStrabeHausnummer());
        textHomePlacePostalCodePlace.setText(postalCode(data.getZuhausePostleitzahl()) + " - " + data.getZuhauseOrt());

        // Each phone line is the label text with the number appended directly.
        userData = behavior.getTelephoneLabel1().getText() + data.getTelefon1();
        textTelephone1.setText(userData);

        userData = behavior.getTelephoneLabel2().getText() + data.getTelefon2();
        textTelephone2.setText(userData);

        // Saving happens only after the views are filled, and only for data that reached
        // setUserData.
        uaInfo.saveProfileDataOnDevice(data);

    }

    // A postal code keeps the leading zeros of its five digits; 0 (none) is shown as it is.
    private static String postalCode(int code) {
        // Example: 1234 gives 01234, and 12345 stays 12345. Locale.ROOT keeps the digits ASCII
        // whatever the device locale is, and values longer than five digits are printed in full.
        return code == 0 ? "0" : String.format(Locale.ROOT, "%05d", code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnProfileLogout:

                UserAccountInfoManager info = new UserAccountInfoManager(getActivity());
                // Both flags are cleared before the switch, so the welcome page is loaded with the
                // account already marked logged out and remember-me off.
                info.setLoggedIn(false);
                info.setRemenberMeStatus(false);
                loadFragment.onLoadFragment(Constants.VIEWID_UA_WELCOME_PAGE);

                break;

        }
    }

    /**
     * The host activity's callback for switching screens, set in onAttach.
     */
    private OnLoadFragment loadFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnLoadFragment, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        loadFragment = (OnLoadFragment)context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platform versions call only this overload. On newer ones both overloads may run
        // and assign the same host.
        loadFragment = (OnLoadFragment)activity;
    }

}
