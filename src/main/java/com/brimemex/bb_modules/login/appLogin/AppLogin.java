/*
 * Shows a login screen whose widgets are styled, shown or hidden from a LoginBehaviour
 * configuration, checks the typed credentials against one of several remote services, and reports
 * the outcome to analytics and to the host activity. onCreateView builds the screen through
 * initializeView. A login button click goes from onClick to doLogin, which runs authenticateLogin
 * through a BackgroundTaskRunner and handles the result in its last callback. authenticateLogin
 * chooses the check by package name first, then by the REST, SOAP and secret-key SOAP flags. The
 * host must implement OnLoadFragment and ContinueButtonListener, because onAttach casts it to
 * both.
 */
package com.brimemex.bb_modules.login.appLogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.login.AppUser;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.LoginResponseXMLHandler;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.UserAccountManager;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppLogin extends Fragment implements View.OnClickListener {
    /**
     * Set in doLogin and read by the background callbacks and authenticateLogin, so they use the
     * activity captured when the login started.
     */
    private Activity activity;
    /**
     * Null until initializeView finds it; doLogin and verifyUserWithRestService null-check it
     * before saving credentials.
     */
    private CheckBox chkboxRemembeLoginSettings;
    private OnLoadFragment loadFragment;
    private ContinueButtonListener continueClickListener;
    private View viewBottom;
    private LoginBehaviour loginBehaviour;
    private LoginPrefrencesHandler loginManager;
    /**
     * Created lazily on first use in doLogin or verifyUserWithRestService.
     */
    private LoginPrefrencesHandler loginPrefrencesHandler;
    private BitmapsHolder bitmapsHolder;
    private UserAccountManager manager;
    private NavigationBarFragment navigationBar;
    private EditText edittextUsernameSettings;
    private EditText edittextPasswordSettings;
    private EditText edittextUsername;
    private EditText edittextPassword;
    Button btnLogin;
    ImageView imgShowPassword;
    private ImageView showPassword;
    private AdobeLogDataItem adobeLogDataItem;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private OnSelectedGLDownload downloadSelectedGl;
    private String login_email;
    private String login_password;

    /**
     * Written by doLogin's second callback and read by its third, so the two share the login
     * result only through this field.
     */
    private boolean success;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the checkbox null until initializeView assigns it for the new view.
        chkboxRemembeLoginSettings = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.app_login, container, false);
        initializeView(v);

        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // Looks up the analytics configuration by the login view id. A null result makes both
        // sendAdobeAnalyticsForOnStartLogin and sendLoginStatus send nothing.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_LOGIN));
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsForOnStartLogin();
        }

        return v;
    }

    //-------------------------------------------send only view event for on start login----------------------------------------------
    private void sendAdobeAnalyticsForOnStartLogin() {
        // Sends a state event named after the configured view, with @pageType and @section both
        // set to the category name.
        if (adobeLogDataItem != null) {
            String viewNameToSent = adobeLogDataItem.getViewName();
            HashMap<String, Object> hashMapProperties = new HashMap<String, Object>();
            // prepare the properties according to json configuration
            hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
            hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
            if (adobeAnalyticsTracker.isOn()) {
                adobeAnalyticsTracker.sendAnalyticsState(viewNameToSent, hashMapProperties);
            }
        }
    }

    //----------------------------------------------------------------------------------send login event for event name for login succesful or failure------------------------
    private void sendLoginStatus(int status) {
        // Status 1 gives the name " Login Successful" and any other value gives " Login Failed".
        // Type 1 is passed in both cases, so sendAdobeAnalytics sends either one as a state.
        if (adobeLogDataItem != null) {
            adobeLogDataItem.getEventName();
            HashMap<String, Object> hashMapProperties = new HashMap<String, Object>();
            int sendAnalyticsType;
            String viewNameToSent;// checking the status of sending event (1 = successful)
            if (status == 1) {
                sendAnalyticsType = 1;
                viewNameToSent = " Login Successful";
            } else {
                sendAnalyticsType = 1;
                viewNameToSent = " Login Failed";
            }
            // prepare the properties according to json configuration
            hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
            hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
            sendAdobeAnalytics(sendAnalyticsType, viewNameToSent, hashMapProperties);
        }
    }

    //--------------------------------------------------check the type of adobe analytics and send according to that----------------------------------------
    private void sendAdobeAnalytics(int analyticsType, String viewName, HashMap<String, Object> propertiesToSend) {
        // Nothing is sent while the tracker is off. Type 1 goes out as a state and any other type
        // as an event.
        if (adobeAnalyticsTracker.isOn()) {
            // checking the status for sending event i.e either by view (1) or by event
            if (analyticsType == 1) {
                adobeAnalyticsTracker.sendAnalyticsState(viewName, propertiesToSend);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(viewName, propertiesToSend);
            }
        }
    }

    /**
     * Hides the activity's bottom container while the login screen is up; doLogin shows it again
     * after a successful login.
     */
    private void initializeView(View v) {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        viewBottom = getActivity().findViewById(R.id.frameBottomContainer);// view for hide and show listing bottom bar
        if (viewBottom != null) {
            viewBottom.setVisibility(View.GONE);
        }
        // A failure here is only logged and not rethrown.
        try {
            loginBehaviour = LoginBehaviour.getInstance(getActivity());
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        // Only the first colour of the configured array is used.
        if (loginBehaviour.getBgColor() != null) {
            v.setBackgroundColor(loginBehaviour.getBgColor()[0]);
        }

        NavigationBarFragment navigationBar = new NavigationBarFragment(loginBehaviour);
        navigationBar.onCreateView(getActivity(), v, R.id.rlLoginBar);// create login bar

        edittextUsernameSettings = (EditText) v.findViewById(R.id.userNameET);
        edittextPasswordSettings = (EditText) v.findViewById(R.id.passwordET);
        loginBehaviour.getEmailAddressTextBox().apply(getActivity(), edittextUsernameSettings);
        loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);

        TextView forgotPassword = (TextView) v.findViewById(R.id.forgot_password);
        // The link is shown and styled only when enabled, but its click listener is attached
        // either way. A click passes 1006 and the configured forgot-password URL to the host's
        // onLoadFragment.
        if (loginBehaviour.isEnableForgotPassword()) {// check forgot password behaviour, visible or not
            forgotPassword.setVisibility(View.VISIBLE);
            loginBehaviour.getForgotPasswordTextViewBehaviour().apply(getActivity(), forgotPassword);
        } else {
            forgotPassword.setVisibility(View.GONE);
        }

        forgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(1006, loginBehaviour.getForgotPasswordUrl());

            }
        });

        Button btnLoginSettings = (Button) v.findViewById(R.id.btnLogin);
        btnLoginSettings.setOnClickListener(this);
        loginBehaviour.getLoginButtonBehaviour().apply(getActivity(), btnLoginSettings);
        chkboxRemembeLoginSettings = (CheckBox) v.findViewById(R.id.rememberMeCheckbox);
        // When enabled, remember-me starts checked, so credentials are saved unless the user
        // unticks it. When disabled, the box is hidden but not unchecked here.
        if (loginBehaviour.isEnableRememberMe()) {
            chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
            loginBehaviour.getRememberMeTextViewBehaviour().apply(getActivity(), chkboxRemembeLoginSettings);
            chkboxRemembeLoginSettings.setChecked(true);
        } else {
            chkboxRemembeLoginSettings.setVisibility(View.GONE);
        }


        TextView doNotHaveAccountText = (TextView) v.findViewById(R.id.noAccountText);
        TextView signUptext = (TextView) v.findViewById(R.id.signupText);
        if (loginBehaviour.isEnableSignup()) {
            signUptext.setVisibility(View.VISIBLE);
            loginBehaviour.getSignupTextViewBehaviour().apply(getActivity(), signUptext);
        } else {
            signUptext.setVisibility(View.GONE);
        }

        if (loginBehaviour.isEnableNoAccount()) {
            doNotHaveAccountText.setVisibility(View.VISIBLE);
            loginBehaviour.getNoAccountTextViewBehaviour().apply(getActivity(), doNotHaveAccountText);
        } else {
            doNotHaveAccountText.setVisibility(View.GONE);
        }

        // Like the forgot-password link, this passes 1006 with the configured sign-up URL to the
        // host.
        signUptext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(1006, loginBehaviour.getSignUpUrl());

            }
        });

        showPassword = (ImageView) v.findViewById(R.id.imgShowPassword);
        showPassword.setOnClickListener(this);
        // Index 0 of the configured image pair is the icon for a hidden password and index 1 for a
        // visible one. setOnClickListener makes the view clickable, so setClickable(false) must
        // come after it to disable the toggle when no images are configured.
        if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
            bitmapsHolder.setBitmap(showPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
        } else {
            showPassword.setClickable(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the root view focusable and focused so its key listener receives the back key.
        // Releasing back finishes the whole activity rather than leaving only this fragment, and
        // returning true consumes the key.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    //    Capture event in the activities
    @Override
    public void onAttach(Activity activity) {
        // Both onAttach overloads cast the host to the two callback interfaces. A host lacking
        // either interface throws ClassCastException here. If both overloads run, they assign the
        // same values.
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        continueClickListener = (ContinueButtonListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadFragment = (OnLoadFragment) context;
        continueClickListener = (ContinueButtonListener) context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:

                // Connectivity is checked before any request. Without a connection only the popup
                // is shown and doLogin is not called.
                NetworkManager networkManager = new NetworkManager(getActivity());
                if (networkManager.isConnectedToInternet()) {
                    doLogin(edittextUsernameSettings.getText().toString(), edittextPasswordSettings.getText().toString());
                } else {
                    showNoInternetConnectionPopUp();
                }

                break;
            case R.id.imgShowPassword:
                // Only the exact text plus visible-password type counts as revealed, and anything
                // else is treated as hidden. For example, the text plus password type fails the
                // comparison, so the first tap takes the else branch, reveals the text and shows
                // icon index 1.
                if (edittextPasswordSettings.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
                    if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
                        bitmapsHolder.setBitmap(showPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
                    }
                    // Copies the current text into the password box behaviour and reapplies its
                    // styling, so the box keeps its configured look after the type change. The
                    // cursor is then moved to the end again.
                    loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
                    loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
                    edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());

                } else {
                    edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
                    if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
                        bitmapsHolder.setBitmap(showPassword, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + loginBehaviour.getPasswordTextBox().getImageOnRightSide()[1]);
                    }
                    loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
                    loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
                    edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());

                }
                break;


            default:
                break;

        }

    }


    /**
     * Runs the login. Empty input shows the empty-input message and starts no request. A
     * BackgroundTaskRunner gets three callbacks: the first shows the progress dialog, the second
     * authenticates, and the third dismisses the dialog and acts on the result.
     */
    private void doLogin(String userName, String password) {

        if (loginPrefrencesHandler == null) {
            loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(getActivity());
        }

        activity = getActivity();

        // Lengths are checked before trimming, so a name made only of spaces passes here and is
        // sent as an empty string after trim in the second callback.
        if (userName.length() < 1) {
            showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getEmptyInputMessage());
        } else if (password.length() < 1) {
            showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getEmptyInputMessage());
        } else {
            final ProgressDialog dialog = new ProgressDialog(activity, 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {

                @Override
                public Object callback(Object... objects) {
                    dialog.show();
                    return null;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... objects) {
                    // The trimmed values are sent for authentication, while the success callback
                    // saves the untrimmed ones.
                    success = authenticateLogin(activity, userName.trim(), password.trim());
                    return null;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... objects) {
                    dialog.dismiss();
                    // On success, analytics gets status 1 and the credentials are saved when
                    // remember-me is ticked. Then, only if the host listener is set, the bottom
                    // bar is shown again, this fragment is removed in tablet view, the first-open
                    // flag is cleared and the host is asked to load 33333 with -1.
                    if (success) {

                        if (adobeAnalyticsTracker.isOn()) {
                            sendLoginStatus(1);
                        }
                        if (chkboxRemembeLoginSettings != null && chkboxRemembeLoginSettings.isChecked()) {
                            loginPrefrencesHandler.setRememberMeStatus(true);
                            loginPrefrencesHandler.setLogInStatus(true);
                            loginPrefrencesHandler.savePassword(password);
                            loginPrefrencesHandler.saveUserName(userName);
                        }
                        if (continueClickListener != null) {
                            if (viewBottom != null) {
                                viewBottom.setVisibility(View.VISIBLE);
                            }
                            if (AppViewType.getInstance(getActivity()).isEnableTabletView()) {
                                getFragmentManager().beginTransaction().remove(AppLogin.this).commit();
                            }

                            AppInfoManager.getInstance(activity).setFirstOpenStatus(false);

                            loadFragment.onLoadFragment(33333, -1);
                        }
                        return true;
                    } else {
                        // On failure, analytics status 2 and the login-failed popup both happen
                        // only when the host listener is set.
                        if (continueClickListener != null) {
                            if (adobeAnalyticsTracker.isOn()) {
                                sendLoginStatus(2);
                            }
                            showWrongCrendentialPopUp(CommonStringBehavior.getInstance().getLoginFailed());
                        }
                        return null;
                    }

                }
            });
            thread.execute();
        }
        // Runs right after execute returns, whether or not a request was started, including after
        // the empty-input popup.
        Constants.hideKeyboard(getActivity());
    }


    /**
     * Shows a one-button alert with the given message. Its callback does nothing, so OK only
     * closes it.
     */
    @SuppressLint("CommitTransaction")
    private void showWrongCrendentialPopUp(String message) {

        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {

            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(getFragmentManager().beginTransaction(), "", true);

    }


    /**
     * Same one-button alert as showWrongCrendentialPopUp, with the connection-error text.
     */
    @SuppressLint("CommitTransaction")
    private void showNoInternetConnectionPopUp() {

        MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), new Callback() {

            @Override
            public Object callback(Object... objects) {
                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(getFragmentManager().beginTransaction(), "", true);

    }


    /**
     * Only the first matching branch runs. A host package equal to the listed name always uses the
     * OkHttp check, whatever the flags say. Otherwise REST is tried before simple SOAP, then
     * secret-key SOAP. When no flag is set, the result stays false.
     */
    public boolean authenticateLogin(Activity activity, String username, String password) {
        boolean loginStatus = false;
        // Reloads the behaviour from the given activity so the flag checks below use its
        // configuration.
        loginBehaviour = LoginBehaviour.getInstance(activity);

        if (activity.getPackageName().equals("com.brimemex.main_app_package")) {
            loginStatus = verifyUserUsingOkHTTP(username,password);
        } else if (loginBehaviour.isRestWebService()) {
            loginStatus = verifyUserWithRestService(username, password);
        } else if (loginBehaviour.isSoapWebService()) {
            AppUser appUser = GuidelineLogManager.userAuthenticationSimpleSoap(username, password);
            loginStatus = appUser.loginStatus;
        } else if (loginBehaviour.isSecretKeysoapWebService()) {
            AppUser appUser = GuidelineLogManager.userAuthenticationSoapWithSecret(username, password);
            loginStatus = appUser.loginStatus;
        }

        return loginStatus;
    }

    /**
     * Posts username and password as multipart form fields to the configured login URL. The result
     * is true only if the JSON "status" equals "logged in" and membership.status equals "active",
     * both ignoring case. A missing membership object gives false. Any exception, such as a
     * network error, non-JSON body or missing "status" key, is printed and gives false.
     */
    private boolean verifyUserUsingOkHTTP(String username, String password) {
        boolean loginStatus = false;
        try {
            AppUser appUser = new AppUser(username,password,"");
            OkHttpClient client = new OkHttpClient();
            RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("username", username)
                    .addFormDataPart("password", password).build();
            // post(body) replaces the method and empty body set just before it, so the request
            // carries the multipart form.
            Request request = new Request.Builder()
                    .url(loginBehaviour.getLoginWebserviceUrl())
                    .method("POST", RequestBody.create(null, new byte[0]))
                    .post(body).build();
            Response response = client.newCall(request).execute();
            String jsonData = null;

            if (response != null) {
                jsonData = response.body().string();
            }

            if (jsonData != null && !jsonData.isEmpty()) {
                JSONObject responseJson = new JSONObject(jsonData);
                boolean loggedIn = responseJson.getString("status").equalsIgnoreCase("logged in");
                JSONObject memberJson = responseJson.optJSONObject("membership");
                boolean activeStatus = false;
                if (memberJson != null) {
                    activeStatus = memberJson.getString("status").equalsIgnoreCase("active");
                    // The membership id is stored on appUser, but only the login status is
                    // returned to the caller.
                    appUser.membershipNo = memberJson.getString("id");
                }

                if (loggedIn && activeStatus) {
                    appUser.loginStatus = true;
                }
            }
            loginStatus = appUser.loginStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginStatus;
    }

    /**
     * Authenticates with a GET-style URL and an XML reply. Starts at true and becomes false only
     * when the parsed reply does not authenticate or any exception occurs. When remember-me is
     * ticked, it also saves the member id, names and relation id; doLogin's success callback then
     * saves the username and password again.
     */
    private boolean verifyUserWithRestService(String username, String password) {
        boolean loginStatus = true;
        if (loginPrefrencesHandler == null) {
            loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(getActivity());
        }
        String loginUrl = null;
        InputStream stream = null;
        try {
            // The encoded username is appended directly to the configured URL, followed by
            // "&password=" and the encoded password, so the base URL must end with the username
            // parameter and "=". For example, a base ending in "?user=" and the name "a b" give
            // "?user=a+b&password=" followed by the encoded password.
            loginUrl = LoginBehaviour.getInstance(getActivity()).getLoginWebserviceUrl() + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(loginUrl);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            stream = conn.getInputStream();
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            // Namespace processing is turned off, and a null encoding lets the parser detect it
            // from the stream.
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(stream, null);

            LoginResponseXMLHandler loginResponseXMLHandler = new LoginResponseXMLHandler();// Parse the response from the API
            loginResponseXMLHandler.parseXMLAndStoreIt(myparser);
            // The stream is closed here and again in finally. The second close is wrapped so any
            // exception from it is ignored.
            stream.close();
            if (loginResponseXMLHandler.isAuthentication()) {// Valid login
                if (chkboxRemembeLoginSettings != null && chkboxRemembeLoginSettings.isChecked()) {
                    loginPrefrencesHandler.setRememberMeStatus(true);
                    loginPrefrencesHandler.setLogInStatus(true);
                    loginPrefrencesHandler.savePassword(password);
                    loginPrefrencesHandler.saveUserName(username);
                    loginPrefrencesHandler.saveUserMemberID(loginResponseXMLHandler.getMemberID());
                    loginPrefrencesHandler.saveUserFirstName(loginResponseXMLHandler.getFirstName());
                    loginPrefrencesHandler.saveUserLastName(loginResponseXMLHandler.getLastName());
                    loginPrefrencesHandler.saveUserRelationID(loginResponseXMLHandler.getRelationID());
                }
            } else {
                loginStatus = false;
            }
        } catch (Exception e) {
            loginStatus = false;
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return loginStatus;
    }
}
