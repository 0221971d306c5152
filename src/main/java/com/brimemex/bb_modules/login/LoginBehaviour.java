/*
 * Builds the login screen's configuration from the appAndGuidelineLogin section of
 * Constants.BehaviouralAppModuleLoginObject, once per process until reset. The constructor hands
 * the module object to HeaderBehavior, then turns the loginView block into view behaviours, each
 * optional block gated by its enable flag. It also reads the Webservice block into endpoint
 * strings, request and reply templates, and service-type flags. getInstance caches the first
 * instance, and reset discards it so the next call re-reads the configuration. The remaining
 * methods are accessors; setters change the one shared instance, and AppUser formats the request
 * template.
 */
package com.brimemex.bb_modules.login;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBehaviour extends HeaderBehavior{
	public static final String OBJ_LOGIN_CONTROLLER="Login";
	/**
	 * JSON keys for the login section, its loginView block and its Webservice block.
	 */
	private static final String GUIDELINE_LOGIN = "appAndGuidelineLogin",LOGIN_WEBSERVICE_URL="loginWebServiceURL",LOGIN_WEBSERVICE_SOAP_ACTON="loginWebServiceSoapAction",NAMESPACE="namespace",
			AUTHENTICATE_METHOD_NAME="authenticateMethodName",WEBSERVICE_TYPE="webServiceType",SECRET_KEYSOAP_WEB_SERVICE="secretKeysoapWebService",SOAP_WEB_SERVICE="soapWebService",
			REST_WEB_SERVICE="restWebService",XMLSTRINGINPUT="xmlStringInput",XMLSTRINGOUTPUT="xmlStringOutput",
			OBJ_LOGIN_VIEW = "loginView",TITLE_BAR="titleBar",OBJ_SUB_HEADER_BAR = "loginSubHeaderBar",OBJ_LOGIN_BUTTON = "loginButton",OBJ_PASSWORD_RULE = "passwordRule",
			OBJ_REMEMBERME = "rememberMe",SHOW_GUIDELINE_LOGIN="showGuidelineLogin",SHOW_AT_APP_LAUNCH = "showAppLogin"
			,OBJ_FORGAOT_PASSWORD="forgotPassword",	OBJ_USER_LABEL = "username",OBJ_SIGN_UP = "signUp",OBJ_PASSWORD_LABEL = "password",NO_ACCOUNT_LABEL = "noAccount",EMAIL_ADDRESS_TEXT_BOX="emailAddressTextBox",
			PASSWORD_TEXT_BOX="passwordTextBox",SECURITY_KEY="webServiceSecretKey";
	private static final String ENABLE="enable",WEBSERVICE="Webservice", URL = "url";
	private String webserviceType,loginWebserviceUrl,soapActionAuthenticateUser,namespace,authenticateMethodName,xmlStringInput,xmlStringOutput,loginTitle;
	/**
	 * Set by getInstance and cleared by reset.
	 */
	private static LoginBehaviour instance;
	private int[] loginSubHeaderBarColor,emailAddressBorderRadius,emailAddressStrokeColor,emailAddressStrokeWidth,emailAddressBoxBgColor;
	private boolean enableSubHeader, enableTitleBar,enableLogin,enableForgotPassword,enablePasswordRule,enableRememberMe, enablePasswordLabel, enableSignup, enableNoAccount,enableUserLabel,isEnableSubHeader;
	private ButtonBehavior loginButtonBehaviour;
	private TextViewBehavior titleBarTextViewBehavior,rememberMeTextViewBehaviour,noAccountTextViewBehaviour,signupTextViewBehaviour,userNameLabelTextViewBehaviour,
	forgotPasswordTextViewBehaviour,subHeaderBarTextViewBehavior,passwordRuleTextBehaviour,passwordLabelTextViewBehaviour;
	private EditTextBehavior passwordTextBox,emailAddressTextBox;
	private JSONObject objUserNameLabel;
	private String loginView,forgotPasswordUrl,signUpUrl;
	private boolean secretKeysoapWebService,soapWebService,restWebService,showAtAppLaunch;
	private JSONObject objWebServiceType;
	private final String STROKE="borderWidth",STROKE_COLOR="borderColor",RADIUS="corners";
	private String loginWebServiceSecurityKey;

	public static final String DEMO_LOGIN_LOG_WEBSERVICE_URL="demoLoginLogWebserviceUrl",FREE_GUIDELINE_LOG_WEBSERVICE_URL="freeGuidelineLogWebserviceUrl";
	public static final String FONT_FAMILY="fontFamily",TEXT="text",TEXT_COLOR="textColor",BG_COLOR="bgColor",GUIDELINE_LOG_WEBSERVICE_URL="guidelineLogWebserviceUrl",LOGIN_LOG_WEBSERVICE_URL="loginLogWebserviceUrl";

	public static final String USERNAME_LABEL_TEXT="username",USERNAME_HINT_TEXT="userNameHint",PASSWORD_LABEL_TEXT="password",PASSWORD_HINT_TEXT="passwordHint";

	public static final String OBJ_USER_PASSWORD_HINT = "userNameAndPasswordHint",OBJ_USER_PASSWORD_LABEL = "userNameAndPasswordLabel";

	private static String VIEW_BACKGROUND_IMG="viewBackgroundImg";
	private String viewBackgroungImg;
	/**
	 * Throws ResourceNotFoundOrCorruptException when a required key is missing or has the wrong
	 * type. Required keys are showAppLogin, loginView, loginButton, rememberMe and Webservice with
	 * its five required strings. The enable flag is required in any optional block that is
	 * present, and url in an enabled forgotPassword or signUp block. If the whole section is
	 * absent, every field keeps its default of false or null and no error is raised.
	 */
	private LoginBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleLoginObject,GUIDELINE_LOGIN);
		try{
			JSONObject obj=Constants.BehaviouralAppModuleLoginObject;
			// optJSONObject returns null both when the key is missing and when its value is not an
			// object.
			obj= obj.optJSONObject(GUIDELINE_LOGIN);
			if(obj!=null){
				// getBoolean accepts a boolean or the strings "true" and "false" in any case, and
				// throws for a missing key.
				showAtAppLaunch=obj.getBoolean(SHOW_AT_APP_LAUNCH);
				JSONObject objLoginView=obj.getJSONObject(OBJ_LOGIN_VIEW);
				// optBoolean falls back to false, and optString below to an empty string, when the
				// key is absent.
				enableLogin=obj.optBoolean(SHOW_GUIDELINE_LOGIN);
				loginTitle=obj.optString("title");
				JSONObject jsonObject=objLoginView.optJSONObject(TITLE_BAR);
				//set background color
				if(objLoginView.optJSONArray(BG_COLOR)!=null){
					super.setBgColor(getColors(objLoginView.optJSONArray(BG_COLOR)));		
				}
				// Each optional block follows one pattern: when the block is present its enable
				// flag is required, and the view behaviour is built only when that flag is true.
				// Its getter therefore returns null when the block is missing or disabled.
				if(jsonObject!=null){
					enableTitleBar=jsonObject.getBoolean(ENABLE);
					if(enableTitleBar){
						titleBarTextViewBehavior=new TextViewBehavior(context,jsonObject);
					}
				}
				jsonObject=objLoginView.optJSONObject(OBJ_SUB_HEADER_BAR);
				if(jsonObject!=null){
					enableSubHeader=jsonObject.getBoolean(ENABLE);
					if(enableSubHeader){
					    subHeaderBarTextViewBehavior=new TextViewBehavior(context,jsonObject);
					}
				}
				// getJSONObject throws instead of returning null, so a missing loginButton aborts
				// construction through the catch below.
				JSONObject ObjloginButton=objLoginView.getJSONObject(OBJ_LOGIN_BUTTON);
				if(ObjloginButton!=null){
					loginButtonBehaviour = new ButtonBehavior(context, ObjloginButton);
				}
				// rememberMe is required like loginButton, but its enable flag still decides
				// whether a behaviour is made.
				JSONObject objRememberMe=objLoginView.getJSONObject(OBJ_REMEMBERME);
				if(objRememberMe!=null){
					enableRememberMe=objRememberMe.getBoolean(ENABLE);
					if(enableRememberMe){
						rememberMeTextViewBehaviour = new TextViewBehavior(context, objRememberMe);
					}
				}
				JSONObject emailAddressObject = objLoginView.optJSONObject(EMAIL_ADDRESS_TEXT_BOX);
				// Both text boxes get a behaviour unconditionally, and null is passed when their
				// block is absent.
				emailAddressTextBox=new EditTextBehavior(context, emailAddressObject);
			    passwordTextBox=new EditTextBehavior(context, objLoginView.optJSONObject(PASSWORD_TEXT_BOX));
				jsonObject=objLoginView.optJSONObject(OBJ_PASSWORD_RULE);
				if(jsonObject!=null){
					enablePasswordRule=jsonObject.getBoolean(ENABLE);
					if(enablePasswordRule){
						passwordRuleTextBehaviour=new TextViewBehavior(context,jsonObject);
					}
				}
				jsonObject=objLoginView.optJSONObject(OBJ_FORGAOT_PASSWORD);
				if(jsonObject!=null){
					enableForgotPassword=jsonObject.getBoolean(ENABLE);
					if(enableForgotPassword){
						forgotPasswordTextViewBehaviour=new TextViewBehavior(context,jsonObject);
						// A url is demanded only once the link is enabled; a disabled link leaves
						// forgotPasswordUrl null.
						forgotPasswordUrl=jsonObject.getString(URL);
					}
				}

				// The raw label object is kept too, so getObjUserNameLabel returns it even when
				// the label is disabled.
				objUserNameLabel = objLoginView.optJSONObject(OBJ_USER_LABEL);
				if(objUserNameLabel!=null){
					enableUserLabel=objUserNameLabel.getBoolean(ENABLE);
					if(enableUserLabel){
						userNameLabelTextViewBehaviour = new TextViewBehavior(context, objUserNameLabel);
					}
				}
				JSONObject objPasswordLabel=objLoginView.optJSONObject(OBJ_PASSWORD_LABEL);
				if(objPasswordLabel!=null){
					enablePasswordLabel=objPasswordLabel.getBoolean(ENABLE);
					if(enablePasswordLabel){
						passwordLabelTextViewBehaviour=new TextViewBehavior(context,objPasswordLabel);
					}
				}

				JSONObject objSignUp=objLoginView.optJSONObject(OBJ_SIGN_UP);
				if(objSignUp!=null){
					enableSignup=objSignUp.getBoolean(ENABLE);
					if(enableSignup){
						signupTextViewBehaviour=new TextViewBehavior(context,objSignUp);
						// As with forgot password, the url is required only for an enabled sign-up
						// link.
						signUpUrl=objSignUp.getString(URL);
					}
				}
				JSONObject objNoAccount=objLoginView.optJSONObject(NO_ACCOUNT_LABEL);
			    if(objNoAccount!=null){
				  enableNoAccount=objNoAccount.getBoolean(ENABLE);
			       if(enableNoAccount){
				     noAccountTextViewBehaviour=new TextViewBehavior(context,objNoAccount);
			       }
			    }

//CHECKING WEBSERVICE
				JSONObject objWebService=obj.getJSONObject(WEBSERVICE);
				objWebServiceType=objWebService.optJSONObject(WEBSERVICE_TYPE);
				// A missing webServiceType block leaves all three flags false; nothing here stops
				// more than one from being true.
				if(objWebServiceType!=null){
					secretKeysoapWebService= objWebServiceType.optBoolean(SECRET_KEYSOAP_WEB_SERVICE);
					soapWebService=objWebServiceType.optBoolean(SOAP_WEB_SERVICE);
					restWebService=objWebServiceType.optBoolean(REST_WEB_SERVICE);
				}

				// These five strings are required, so any missing one fails the whole build.
				loginWebserviceUrl = objWebService.getString(LOGIN_WEBSERVICE_URL);
				soapActionAuthenticateUser = objWebService.getString(LOGIN_WEBSERVICE_SOAP_ACTON);
				loginWebServiceSecurityKey = objWebService.getString(SECURITY_KEY);
				namespace = objWebService.getString(NAMESPACE);
				authenticateMethodName = objWebService.getString(AUTHENTICATE_METHOD_NAME);
				// The request template is optional and defaults to an empty string;
				// AppUser.getXmlStringInput formats it with membership number, then password.
				xmlStringInput = objWebService.optString(XMLSTRINGINPUT);
				xmlStringOutput = objWebService.optString(XMLSTRINGOUTPUT);
			}

		} catch (JSONException e) {
		    LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(); 
		}
	}
	/**
	 * The context is used only when no instance exists yet; later calls return the cached one
	 * whatever context they pass. A failed build is rethrown unchecked and leaves instance null,
	 * so the next call tries again.
	 */
	public static LoginBehaviour getInstance(Context context){
		if(instance == null){
			try {
				instance = new LoginBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	/**
	 * Callers still holding the old instance keep using it; only later getInstance calls see a
	 * rebuilt one.
	 */
	public static void reset(){
		instance=null;
	}
	public String getForgotPasswordUrl() {
		
		return forgotPasswordUrl;
	}
	/**
	 * Setters write to the shared instance, so a change is visible to every later getInstance
	 * caller until reset.
	 */
	public void setForgotPasswordUrl(String forgotPasswordUrl) {
		this.forgotPasswordUrl = forgotPasswordUrl;
	}
	public String getSignUpUrl() {
		return signUpUrl;
	}
	public void setSignUpUrl(String signUpUrl) {
		this.signUpUrl = signUpUrl;
	}
	/**
	 * Taken from showGuidelineLogin, not from a block's enable flag, and false when that key is
	 * absent.
	 */
	public boolean isEnableLogin() {
		return enableLogin;
	}
	public void setEnableLogin(boolean enableLogin) {
		this.enableLogin = enableLogin;
	}
	public TextViewBehavior getSignupTextViewBehaviour() {
		return signupTextViewBehaviour;
	}
	public void setSignupTextViewBehaviour(TextViewBehavior signupTextViewBehaviour) {
		this.signupTextViewBehaviour = signupTextViewBehaviour;
	}

	public TextViewBehavior getPasswordLabelTextViewBehaviour() {
		return passwordLabelTextViewBehaviour;
	}
	public void setPasswordLabelTextViewBehaviour(TextViewBehavior passwordLabelTextViewBehaviour) {
		this.passwordLabelTextViewBehaviour = passwordLabelTextViewBehaviour;
	}
	public boolean isEnablePasswordLabel() {
		return enablePasswordLabel;
	}
	public void setEnablePasswordLabel(boolean enablePasswordLabel) {
		this.enablePasswordLabel = enablePasswordLabel;
	}
	public boolean isEnableSignup() {
		return enableSignup;
	}
	public void setEnableSignup(boolean enableSignup) {
		this.enableSignup = enableSignup;
	}
	public TextViewBehavior getNoAccountTextViewBehaviour() {
		return noAccountTextViewBehaviour;
	}
	public void setNoAccountTextViewBehaviour(TextViewBehavior noAccountTextViewBehaviour) {
		this.noAccountTextViewBehaviour = noAccountTextViewBehaviour;
	}
	public boolean isEnableNoAccount() {
		return enableNoAccount;
	}
	public void setEnableNoAccount(boolean enableNoAccount) {
		this.enableNoAccount = enableNoAccount;
	}
	public TextViewBehavior getUserNameLabelTextViewBehaviour() {
		return userNameLabelTextViewBehaviour;
	}
	public void setUserNameLabelTextViewBehaviour(
			TextViewBehavior userNameLabelTextViewBehaviour) {
		this.userNameLabelTextViewBehaviour = userNameLabelTextViewBehaviour;
	}
	public boolean isEnableUserLabel() {
		return enableUserLabel;
	}
	public void setEnableUserLabel(boolean enableUserLabel) {
		this.enableUserLabel = enableUserLabel;
	}
	public JSONObject getObjUserNameLabel() {
		return objUserNameLabel;
	}
	public void setObjUserNameLabel(JSONObject objUserNameLabel) {
		this.objUserNameLabel = objUserNameLabel;
	}
	public TextViewBehavior getForgotPasswordTextViewBehaviour() {
		return forgotPasswordTextViewBehaviour;
	}
	public void setForgotPasswordTextViewBehaviour(TextViewBehavior forgotPasswordTextViewBehaviour) {
		this.forgotPasswordTextViewBehaviour = forgotPasswordTextViewBehaviour;
	}
	public boolean isEnableForgotPassword() {
		return enableForgotPassword;
	}
	public void setEnableForgotPassword(boolean enableForgotPassword) {
		this.enableForgotPassword = enableForgotPassword;
	}
	public TextViewBehavior getPasswordRuleTextBehaviour() {
		return passwordRuleTextBehaviour;
	}
	public void setPasswordRuleTextBehaviour(TextViewBehavior passwordRuleTextBehaviour) {
		this.passwordRuleTextBehaviour = passwordRuleTextBehaviour;
	}
	public boolean isEnablePasswordRule() {
		return enablePasswordRule;
	}
	public void setEnablePasswordRule(boolean enablePasswordRule) {
		this.enablePasswordRule = enablePasswordRule;
	}
	public TextViewBehavior getRememberMeTextViewBehaviour() {
		return rememberMeTextViewBehaviour;
	}
	public void setRememberMeTextViewBehaviour(TextViewBehavior rememberMeTextViewBehaviour) {
		this.rememberMeTextViewBehaviour = rememberMeTextViewBehaviour;
	}
	public boolean isEnableRememberMe() {
		return enableRememberMe;
	}
	public void setEnableRememberMe(boolean enableRememberMe) {
		this.enableRememberMe = enableRememberMe;
	}
	public ButtonBehavior getLoginButtonBehaviour() {
		return loginButtonBehaviour;
	}
	public void setLoginButtonBehaviour(ButtonBehavior loginButtonBehaviour) {
		this.loginButtonBehaviour = loginButtonBehaviour;
	}
	public boolean isEnableSubHeader() {
		return enableSubHeader;
	}
	public void setEnableSubHeader(boolean enableSubHeader) {
		this.enableSubHeader = enableSubHeader;
	}
	public TextViewBehavior getTitleBarTextViewBehavior() {
		return titleBarTextViewBehavior;
	}
	public void setTitleBarTextViewBehavior(
			TextViewBehavior titleBarTextViewBehavior) {
		this.titleBarTextViewBehavior = titleBarTextViewBehavior;
	}
	public TextViewBehavior getSubHeaderBarTextViewBehavior() {
		return subHeaderBarTextViewBehavior;
	}
	public void setSubHeaderBarTextViewBehavior(
			TextViewBehavior subHeaderBarTextViewBehavior) {
		this.subHeaderBarTextViewBehavior = subHeaderBarTextViewBehavior;
	}
	/**
	 * The constructor never assigns loginView, so this returns null unless setLoginView was
	 * called.
	 */
	public String getLoginView() {
		return loginView;
	}
	public void setLoginView(String loginView) {
		this.loginView = loginView;
	}
	/**
	 * Likewise only setWebserviceType assigns this; the service kind read from JSON is in the
	 * three boolean flags.
	 */
	public String getWebserviceType() {
		return webserviceType;
	}
	public void setWebserviceType(String webserviceType) {
		this.webserviceType = webserviceType;
	}
	public String getLoginWebserviceUrl() {
		return loginWebserviceUrl;
	}
	public void setLoginWebserviceUrl(String loginWebserviceUrl) {
		this.loginWebserviceUrl = loginWebserviceUrl;
	}
	public String getSoapActionAuthenticateUser() {
		return soapActionAuthenticateUser;
	}
	public void setSoapActionAuthenticateUser(String soapActionAuthenticateUser) {
		this.soapActionAuthenticateUser = soapActionAuthenticateUser;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	public String getAuthenticateMethodName() {
		return authenticateMethodName;
	}
	public void setAuthenticateMethodName(String authenticateMethodName) {
		this.authenticateMethodName = authenticateMethodName;
	}
	public String getXmlStringInput() {
		return xmlStringInput;
	}
	public void setXmlStringInput(String xmlStringInput) {
		this.xmlStringInput = xmlStringInput;
	}
	/**
	 * This template comes from the configuration and is separate from the reply string that
	 * AppUser stores and parses.
	 */
	public String getXmlStringOutput() {
		return xmlStringOutput;
	}
	public void setXmlStringOutput(String xmlStringOutput) {
		this.xmlStringOutput = xmlStringOutput;
	}
	public int[] getLoginSubHeaderBarColor() {
		return loginSubHeaderBarColor;
	}
	public void setLoginSubHeaderBarColor(int[] loginSubHeaderBarColor) {
		this.loginSubHeaderBarColor = loginSubHeaderBarColor;
	}
	/**
	 * Read from webServiceSecretKey, which the constructor requires.
	 */
	public String getLoginWebServiceSecurityKey() {
		return loginWebServiceSecurityKey;
	}
	public void setLoginWebServiceSecurityKey(String loginWebServiceSecurityKey) {
		this.loginWebServiceSecurityKey = loginWebServiceSecurityKey;
	}
	public boolean isEnableTitleBar() {
		return enableTitleBar;
	}
	public void setEnableTitleBar(boolean enableTitleBar) {
		this.enableTitleBar = enableTitleBar;
	}
	/**
	 * Comes from the required showAppLogin key and has no setter.
	 */
	public boolean isShowAtAppLaunch() {
		return showAtAppLaunch;
	}
	public EditTextBehavior getPasswordTextBox() {
		return passwordTextBox;
	}
	public EditTextBehavior getEmailAddressTextBox() {
		return emailAddressTextBox;
	}
	public int[] getEmailAddressBorderRadius() {
		return emailAddressBorderRadius;
	}
	
	public int[] getEmailAddressStrokeColor() {
		return emailAddressStrokeColor;
	}
	public int[] getEmailAddressStrokeWidth() {
		return emailAddressStrokeWidth;
	}
	public int[] getEmailAddressBoxBgColor() {
		return emailAddressBoxBgColor;
	}

	/**
	 * False whenever the webServiceType block is missing, like the two flags below.
	 */
	public boolean isSecretKeysoapWebService() {
		return secretKeysoapWebService;
	}
	public boolean isRestWebService() {
		return restWebService;
	}
	
	public boolean isSoapWebService() {
		return soapWebService;
	}

	/**
	 * An empty string when the section has no title, and null when the whole section is missing.
	 */
	public String getLoginTitle() {
		return loginTitle;
	}
}
