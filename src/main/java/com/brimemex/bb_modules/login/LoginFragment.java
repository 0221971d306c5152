/*
 * Shows a login screen whose look and optional links come from the LoginBehaviour configuration,
 * then checks the entered credentials off the main thread. onAttach casts the host activity to
 * OnLoadFragment and OnSelectedGLDownload, and onCreateView styles the views through initialise
 * and wires the login and show-password buttons. A login click runs doLogin, which checks the
 * input and connectivity before starting AuthenticateUser. Its doInBackground picks the REST,
 * plain SOAP or secret-key SOAP path from the configuration. onPostExecute records the login state
 * through LoginPrefrencesHandler and then either downloads the guidelines passed under the
 * "GLItem" argument or asks the host to load fragment 1.
 */
package com.brimemex.bb_modules.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.LoginResponseXMLHandler;
import com.brimemex.copd_pocket_novartis.NetworkManager;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Login module: lets the user log into the application.
 */
@SuppressLint("CutPasteId")
public class LoginFragment extends BaseFragment {
	
	/**
	 * Holds the application context after onAttach, but onCreateView replaces it with the
	 * activity, so the progress dialog and keyboard lookups later use an activity context.
	 */
	private Context context;
	
	/**
	 * Created in initialise; doLogin uses it only for its isConnected check.
	 */
	private NetworkManager webManager;
	
	private EditText edittextUsernameSettings;
	private EditText edittextPasswordSettings;
	
	private CheckBox chkboxRemembeLoginSettings;
    /**
     * Written only by the SOAP branches of doInBackground on the worker thread and read back on
     * the main thread in onPostExecute.
     */
    private AppUser associationAppUser;
    
    /**
     * Copied from the text fields in doLogin before the task starts, so doInBackground reads plain
     * strings instead of views; cleared on failure and overwritten from the returned AppUser after
     * a secret-key SOAP success.
     */
    private String login_email;
    private String login_password;
    
    private BitmapsHolder bitmapsHolder;
    
    private LoginBehaviour loginBehaviour;
    
    /**
     * Guidelines passed under the "GLItem" argument; when non-null, a successful login hands them
     * to downloadSelectedGl instead of loading fragment 1.
     */
    private ArrayList<GuidelineItem> avalaibleGLDataSet;
    private OnLoadFragment loadFragment;
    private OnSelectedGLDownload downloadSelectedGl;
    
    private AdobeLogDataItem adobeLogDataItem;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    
	String uniqueUserDeviceID;
	String appVersion;
	private View viewBottom;
	/**
	 * The shared LoginPrefrencesHandler instance; verifyUserWithRestService fetches the same
	 * singleton separately.
	 */
	private LoginPrefrencesHandler loginManager;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		loadFragment = (OnLoadFragment) activity;
		downloadSelectedGl=(OnSelectedGLDownload)activity;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Get layout from the layout file
		View v = inflater.inflate(R.layout.app_login, container, false);
		
		context = getActivity();
		loginManager = LoginPrefrencesHandler.getInstance(getActivity());

		context =getActivity();
		
		bitmapsHolder = BitmapsHolder
				.findOrCreateBitmapHolder(getActivity());
		
		// getArguments must return a Bundle here, so the fragment has to be created with
		// arguments; a Bundle without a "GLItem" entry just yields null.
		avalaibleGLDataSet = (ArrayList<GuidelineItem>) getArguments()
				.getSerializable("GLItem");
		
		// Exceptions from initialise are only logged, and the view is still returned with whatever
		// was set up before the failure.
		try {
			initialise(v);

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		/*
		 * Listener for login
		 */
		v.findViewById(R.id.btnLogin).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {

						// getCurrentFocus returns null when no view has focus, which makes this
						// call throw; the empty catch lets the login go ahead anyway.
						try {
							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
						} catch (Exception exp) {

						}
						doLogin();

					}
				});
		final ImageView showPassword = (ImageView) v.findViewById(R.id.imgShowPassword);

		// Index 0 of the right-side image array is the icon for the hidden password and index 1
		// the icon for the visible one, matching the two branches of the toggle below.
		if(loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null){
			bitmapsHolder.setBitmap(showPassword,  Constants.getCommonImagesPath((AppCompatActivity)getActivity())
					+"/"+loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
		}
		else{
			showPassword.setClickable(false);
			showPassword.setEnabled(false);
		}
		
		showPassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The two flags share no bits, so their sum equals their bitwise OR; any input
				// type other than exactly this visible-password type takes the else branch and is
				// switched to visible.
				if (edittextPasswordSettings.getInputType() == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
					edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
					
					if(loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null 
							&& loginBehaviour.getPasswordTextBox().getImageOnRightSide().length>0){
					
						bitmapsHolder.setBitmap(showPassword,  Constants.getCommonImagesPath((AppCompatActivity)getActivity())
									+"/"+loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
					}
					
					// The typed text is copied into the behaviour before apply re-styles the
					// field, and the cursor is moved to the end once more after it.
					loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
					loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
					edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
				}
				else {
					// Index 1 is read only when the array has at least two entries; otherwise the
					// icon keeps its current image.
					edittextPasswordSettings.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());
					
					if(loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null 
							&& loginBehaviour.getPasswordTextBox().getImageOnRightSide().length>1){
						bitmapsHolder.setBitmap(showPassword,  Constants.getCommonImagesPath((AppCompatActivity)getActivity())
									+"/"+loginBehaviour.getPasswordTextBox().getImageOnRightSide()[1]);
					}
					
					loginBehaviour.getPasswordTextBox().setText(edittextPasswordSettings.getText());
					loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
					edittextPasswordSettings.setSelection(edittextPasswordSettings.getText().length());

				}
			}
		});
		
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		// The analytics entry is looked up by the login view ID turned into a string and may be
		// null; every send in this class checks it, directly or through its caller.
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_LOGIN));
		
		if (adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsForOnStartLogin();
		}
		return v;
	}
	
	/**
	 * Reports the login page with the entry's category name as both page type and section; nothing
	 * is sent when no entry exists or tracking is off.
	 */
	private void sendAdobeAnalyticsForOnStartLogin(){
		 if (adobeLogDataItem != null) {
				HashMap<String, Object> hashMapProperties = new HashMap<String, Object>();

				hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
				hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());

				if (adobeAnalyticsTracker.isOn()) {
					adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), hashMapProperties);
				}
			}
	}
	
	/**
	 * Callers must check that adobeLogDataItem is non-null, since the section is read from it
	 * without a check.
	 */
	private void sendAdobeAnalytics(String viewName, String category, String action, String label){
		 HashMap<String, Object> mapping = new HashMap<String, Object>();

		 mapping.put("@pageType", category);
		 mapping.put("@section", adobeLogDataItem.getCategoryName());

		 if (adobeAnalyticsTracker.isOn()) {
			 adobeAnalyticsTracker.sendAnalyticsState(viewName, mapping);
		 }
	}
	
	/**
	 * Builds the screen from the LoginBehaviour singleton: background, navigation bar, styled
	 * fields and button, and the forgot-password, remember-me, sign-up and no-account views, each
	 * hidden when its flag is off.
	 */
	@SuppressLint("CutPasteId")
	private void initialise(View v) {

			try {
				loginBehaviour = LoginBehaviour.getInstance(getActivity());

			} catch (Exception exp) {
				LogCatManager.printLog(exp);
			}

			if (loginBehaviour.getBgColor() != null) {
				setBackgroudColor(loginBehaviour.getBgColor());
			}
			// The background image is picked for the current orientation and skipped when null or
			// empty.
			if (loginBehaviour.getBgImage(getResources().getConfiguration().orientation) != null
					&& !loginBehaviour.getBgImage(getResources().getConfiguration().orientation).equalsIgnoreCase("")) {
				setBackgroundImage(loginBehaviour.getBgImage(getResources().getConfiguration().orientation));
			}
	
			NavigationBarFragment navigationBar = new NavigationBarFragment(loginBehaviour);
			
			// The title is set on the behaviour before the navigation bar is laid out into
			// rlLoginBar, and the bar was built from this same behaviour object.
			loginBehaviour.setTitle(loginBehaviour.getLoginTitle());
			navigationBar.onCreateView(getActivity(), v, R.id.rlLoginBar);

			
			
			webManager = new NetworkManager(context);
			edittextUsernameSettings = (EditText) v.findViewById(R.id.userNameET);
			edittextPasswordSettings = (EditText) v.findViewById(R.id.passwordET);
			loginBehaviour.getEmailAddressTextBox().apply(getActivity(), edittextUsernameSettings);		
			loginBehaviour.getPasswordTextBox().apply(getActivity(), edittextPasswordSettings);
			
			
			final TextView forgotPassword = (TextView) v.findViewById(R.id.forgot_password);
			
			if(loginBehaviour.isEnableForgotPassword()){
				forgotPassword.setVisibility(View.VISIBLE);
				loginBehaviour.getForgotPasswordTextViewBehaviour().apply(getActivity(), forgotPassword);
			}
			else{
				forgotPassword.setVisibility(View.GONE);
			}
			
			// Passes 1006 with the configured forgot-password URL to the host's onLoadFragment;
			// the sign-up text below does the same with the sign-up URL.
			forgotPassword.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loadFragment.onLoadFragment(1006, loginBehaviour.getForgotPasswordUrl());
				}
			});
			
			
			Button btnLoginSettings = (Button) v
					.findViewById(R.id.btnLogin);

			loginBehaviour.getLoginButtonBehaviour().apply(getActivity(), btnLoginSettings);
			
			chkboxRemembeLoginSettings = (CheckBox) v
					.findViewById(R.id.rememberMeCheckbox);
			
			// Both lookups return the same rememberMeCheckbox view, so rememberMeText and
			// chkboxRemembeLoginSettings are one CheckBox; this is why the CutPasteId lint warning
			// is suppressed.
			final CheckBox rememberMeText = (CheckBox) v
					.findViewById(R.id.rememberMeCheckbox);
			
			if(loginBehaviour.isEnableRememberMe()){
				rememberMeText.setVisibility(View.VISIBLE);
				chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
				loginBehaviour.getRememberMeTextViewBehaviour().apply(getActivity(), rememberMeText);
				// Remember-me starts checked whenever it is enabled; when hidden it keeps the
				// layout's checked state, which the REST path and onPostExecute still read.
				chkboxRemembeLoginSettings.setChecked(true);
			}
			else{
				rememberMeText.setVisibility(View.GONE);
				chkboxRemembeLoginSettings.setVisibility(View.GONE);
			}
			
			final TextView doNotHaveAccountText = (TextView) v
					.findViewById(R.id.noAccountText);
			
			final TextView signUptext = (TextView) v
					.findViewById(R.id.signupText);
			
			
			if(loginBehaviour.isEnableSignup()){
				signUptext.setVisibility(View.VISIBLE);
				loginBehaviour.getSignupTextViewBehaviour().apply(getActivity(), signUptext);
			}
			else{
				signUptext.setVisibility(View.GONE);
			}
			
			if(loginBehaviour.isEnableNoAccount()){
				doNotHaveAccountText.setVisibility(View.VISIBLE);
				loginBehaviour.getNoAccountTextViewBehaviour().apply(getActivity(), doNotHaveAccountText);
			}
			else{
				doNotHaveAccountText.setVisibility(View.GONE);
			}
			
			signUptext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loadFragment.onLoadFragment(1006, loginBehaviour.getSignUpUrl());
				}
			});
		}
	 /**
	  * Empty override: this screen records nothing when asked to save history.
	  */
	 @Override
		public void saveInHistory(){
			
		}
	/**
	 * The button callback just returns true; the dialog is shown through a new transaction on the
	 * activity's fragment manager under the tag "dialog".
	 */
	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(final Context context, String title,
			String message, String positivebuttonText) {

		MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
			
			@Override
			public Object callback(Object... params) {
				return true;
			}
		});

		dialog.setTitle(title);
		dialog.setPositiveButtonText(positivebuttonText);
		dialog.show(getActivity().getFragmentManager().beginTransaction(), "dialog", true);
	}
	
	/**
	 * Runs on the AsyncTask worker thread. Appends the URL-encoded username, then "&password=" and
	 * the encoded password, to the configured login URL, so that URL has to end where the username
	 * value begins. The XML reply is pull-parsed by LoginResponseXMLHandler; true is returned only
	 * when it reports authentication, and any network or parse exception yields false.
	 */
	@SuppressWarnings("deprecation")
	private boolean verifyUserWithRestService(String username, String password) {

		boolean isSuccess = true;
		LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(getActivity());
		String urlString = null;
		try {
			// If encoding throws, urlString stays null, new URL below throws, and the outer catch
			// turns that into false.
			urlString = LoginBehaviour.getInstance(getActivity()).getLoginWebserviceUrl()+ URLEncoder.encode(username,"UTF-8") + "&password="+ URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			URL url = new URL(urlString);

			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			InputStream stream = conn.getInputStream();

	    LoginResponseXMLHandler loginResponseXMLHandler = new LoginResponseXMLHandler();
	    try {
	    XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
	    XmlPullParser myparser = xmlFactoryObject.newPullParser();
	    myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	    // A null encoding lets the parser work out the charset itself.
	    myparser.setInput(stream, null);

	    loginResponseXMLHandler.parseXMLAndStoreIt(myparser);
	    } finally {
	    // The stream is closed even when parsing throws; the exception then reaches the outer
	    // catch.
	    stream.close();
	    }
	    
				if (loginResponseXMLHandler != null && loginResponseXMLHandler.isAuthentication()) {
					// Profile and credentials are stored only when remember-me is checked; a
					// success without it returns true and leaves stored values unchanged here.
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
					isSuccess = false;
				}

		} catch (Exception exp) {
			exp.printStackTrace();
			isSuccess = false;
		}
		
			return isSuccess;
	}
	/**
	 * AsyncTask class for login
	 *
	 */
	public class AuthenticateUser extends AsyncTask<Integer, String, String> {
		
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(context, "", CommonStringBehavior.getInstance().getPleaseWaitMsg());
			progressDialog.setCancelable(false);
			
		}

		@Override
		protected String doInBackground(Integer... params) {

			// Stays "login_failed" when none of the three service flags is set.
			String loginStatus = "login_failed";
			new GuidelineLogManager(getActivity());

			if(loginBehaviour.isRestWebService()){
				if (verifyUserWithRestService(login_email, login_password))
					loginStatus = "login_success";
				else
					loginStatus = "login_failed";

			}else if(loginBehaviour.isSoapWebService()){
				// Each SOAP call returns an AppUser whose loginStatus decides the result; the
				// object is kept in associationAppUser for onPostExecute.
				associationAppUser = GuidelineLogManager
						.userAuthenticationSimpleSoap(login_email, login_password);

				if (associationAppUser.loginStatus)
					loginStatus = "login_success";
				else
					loginStatus = "login_failed";
			}
			else if(loginBehaviour.isSecretKeysoapWebService()){
				associationAppUser = GuidelineLogManager
						.userAuthenticationSoapWithSecret(login_email, login_password);

				if (associationAppUser.loginStatus)
					loginStatus = "login_success";
				else
					loginStatus = "login_failed";
			}

			return loginStatus;
		}

		@Override
		protected void onPostExecute(String result) {
			
			// Dismissed before branching so the dialog closes on both outcomes.
			progressDialog.dismiss();
			super.onPostExecute(result);
			if (result.equals("login_success")) {

				if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
					sendAdobeAnalytics("Login Successful", adobeLogDataItem.getCategoryName(), "", "");
				}

				edittextPasswordSettings.setText("");
				// Remember-me status is written on every success, true or false, while the REST
				// path stores credentials itself only when the box is checked.
				if (chkboxRemembeLoginSettings.isChecked()) {
					loginManager.setRememberMeStatus(true);
				} else {
					loginManager.setRememberMeStatus(false);
				}

				// For the secret-key SOAP service the stored email, password and membership number
				// come from the returned AppUser rather than the typed text, and the logged-in
				// flag is set whether or not remember-me is checked.
				if(loginBehaviour.isSecretKeysoapWebService()){
					
					login_email = associationAppUser.email;
					login_password = associationAppUser.password;
					String login_membershipId = associationAppUser.membershipNo;	

					loginManager.setLogInStatus(true);

					loginManager.saveUserName(associationAppUser.email);
					loginManager.savePassword(login_password);
					loginManager.saveUserMemberID(login_membershipId);
				}
				// The REST login path does not create an AppUser
				if (chkboxRemembeLoginSettings.isChecked() && associationAppUser != null) {
					associationAppUser.loginRemembered = true;
				}
				if (avalaibleGLDataSet != null) {
					downloadSelectedGl
							.downloadSelectedGuideline(avalaibleGLDataSet);
				} else {
					loadFragment.onLoadFragment(1, "");

				}
			} else if (result.equals("login_failed")) {

				if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
					sendAdobeAnalytics("Login Failed", adobeLogDataItem.getCategoryName(), "", "");
				}

				// On failure the held credentials are cleared and the logged-in flag is reset
				// before the failure alert is shown.
				login_email = "";
				login_password = "";
				loginManager.setLogInStatus(false);
				showOneButtonAlert(getActivity(), "",	CommonStringBehavior.getInstance().getLoginFailed(), CommonStringBehavior.getInstance().getOkButtonTitle());

			}
		}
	}
	
	/**
	 * Blank fields show the empty-input alert: a username of "  " trims to length 0 and is
	 * rejected, while a non-blank value is sent untrimmed. Without a connection the internet-error
	 * alert is shown; only otherwise does a new AuthenticateUser start.
	 */
	private void doLogin() {

		login_email = edittextUsernameSettings.getText().toString();
		login_password = edittextPasswordSettings.getText().toString();

		if (!(login_email.trim().length() > 0)
				|| !(login_password.trim().length() > 0)
				) {
			showOneButtonAlert(getActivity(), "", CommonStringBehavior.getInstance().getEmptyInputMessage(), CommonStringBehavior.getInstance().getOkButtonTitle());
		} else {
			if (webManager.isConnected()) {

				new AuthenticateUser().execute(0);
			} else {
				CommonStringBehavior appCommonString =CommonStringBehavior.getInstance();
				showOneButtonAlert(getActivity(), "", appCommonString.getInternetConnErrorMsg(), appCommonString.getOkButtonTitle() );
			}
		}
	}

}
