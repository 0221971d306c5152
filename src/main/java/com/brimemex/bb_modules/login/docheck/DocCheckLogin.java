package com.brimemex.bb_modules.login.docheck;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.XMLHandler;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Deals with doccheck login.
 */
public class DocCheckLogin extends Activity {
    private OnLoadFragment loadFragment;
    // Menu constants
    private static final int BACK = Menu.FIRST;
    private static final int FORWARD = Menu.FIRST + 1;

    // values from the intent
    private String loginId;
    private String templateName;
    private String countryCode;

    private WebView mWebView;
    private static CookieManager cookieManager;
    private static final String COOKIES_HEADER = "Set-Cookie";
    private android.webkit.CookieManager webCookieManger;
    private Context context;

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dcview);

        // Each of the three values stays null when there are no extras, and is then inserted as
        // the text "null" into the login URL.
        Bundle extras = getIntent().getExtras();
        // Get the login arguments passed in the intent
        if (extras != null) {
            loginId = extras.getString("loginId");
            templateName = extras.getString("templateName");
            countryCode = extras.getString("countryCode");

        }

        // Only open the login page when a network connection is available
        boolean isConnected = false;
        // A null active network counts as offline. A network that is still connecting counts as
        // online.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork.isConnectedOrConnecting();
        }
        if(isConnected)
        {
        	doDocCheckLogin();
        }
        else
        {
        	dismissDocCheckLogin();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Back walks the page history first, and ends the activity as cancelled (code "2")
            // only when there is no earlier page.
            case BACK:
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    try {
                        finishDocCheckActivity("2", "");
                    } catch (UnsupportedEncodingException e) {
                        LogCatManager.printLog(e);
                    }
                }
                break;

            case FORWARD:
                if (mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Add menu items
        MenuItem itemBack = menu.add(0, BACK, 0, "Back");
        MenuItem itemForward = menu.add(0, FORWARD, 0, "Forward");

        // onPrepareOptionsMenu turns Forward on each time the menu opens while the WebView has
        // forward history.
        itemForward.setEnabled(false);

        itemBack.setIcon(R.drawable.arrowleft);
        itemForward.setIcon(R.drawable.arrowright);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemForward = menu.findItem(FORWARD);
        if (mWebView != null && mWebView.canGoForward()) {
            itemForward.setEnabled(true);
        } else {
            itemForward.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // mWebView is set only by doDocCheckLogin, so it is null when the activity started
        // offline.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
    
    private void dismissDocCheckLogin() {
    	CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
    	DocCheckBehavior doccheck = DocCheckBehavior.getInstance(getApplicationContext());

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Title and message come from the confirmation dialog in DocCheckBehavior's settings; OK
        // finishes with code "2", the same result as a user cancel.
        alertDialog.setTitle(doccheck.getConfirmationDialog().getTitle().getText());
        alertDialog.setMessage(doccheck.getConfirmationDialog().getMessage().getText());
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
        	  try {
      			finishDocCheckActivity("2", "");
      		} catch (UnsupportedEncodingException e) {
      			LogCatManager.printLog(e);
      		}  
          }
        });
        alertDialog.show();
        
    }
    
    private void doDocCheckLogin()
    {
    	String loginUrl = docCheckServer() + "/code/" + countryCode + "/" + loginId + "/" + templateName;
        
        mWebView = (WebView)findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // The client is set before loadUrl so that redirects from the login page reach
        // overrideClicks.
        mWebView.setWebViewClient(new DocCheckLoginWebViewClient());
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);

        mWebView.loadUrl(loginUrl);

    }

    // The sign-in service's address: the "serverUrl" setting of Login.DocCheckLogin, else DocCheck's host.
    private static String docCheckServer() {
        // Each level may be absent, and any missing level, including a configuration that was
        // never loaded, falls back to the default host.
        JSONObject login = Constants.BehaviouralAppModuleObject == null ? null : Constants.BehaviouralAppModuleObject.optJSONObject("Login");
        JSONObject docCheck = login == null ? null : login.optJSONObject("DocCheckLogin");
        return docCheck == null ? "https://login.doccheck.com" : docCheck.optString("serverUrl", "https://login.doccheck.com");
    }

    private class DocCheckLoginWebViewClient extends WebViewClient {

    	/**
    	 * The WebView calls this before onPageFinished for a page, so webCookieManger is set by
    	 * the time onPageFinished uses it.
    	 */
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // setup cookiemanager
            CookieSyncManager.createInstance(DocCheckLogin.this);
            webCookieManger = android.webkit.CookieManager.getInstance();
    	}

    	/**
    	 * Older WebView versions call this String form; from Lollipop on, the WebResourceRequest
    	 * overload below is used, and both go through overrideClicks.
    	 */
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            return overrideClicks(webResourceRequest.getUrl().toString());
        }

        /**
         * Always returns false, so the WebView still loads every URL itself, even after a login
         * redirect was handled. An IOException ends the activity with code "3". The token check
         * runs in the background and reports its result when done.
         */
        boolean overrideClicks (String url) {
            if (isDocCheckLoginRequest(url)) {
                try {
                    handleLoginForUrl(url);
                } catch (IOException e) {
                    try {
                        finishDocCheckActivity("3", "");
                    } catch (UnsupportedEncodingException e1) {
                        LogCatManager.printLog(e1);
                    }
                }
            }
            return false;
        }


        private void handleLoginForUrl(String loginUrl) throws IOException {
            int questionmarkPosition = loginUrl.indexOf("?");
            String[] parameters = loginUrl.substring(questionmarkPosition + 1).split("&");
            Map<String, String> parameterDictionary = new HashMap<String, String>();

            for (String param : parameters) {
                String[] pair = param.split("=");
                if (pair.length == 2) {
                    String key  = pair[0];
                    String value = pair[1];
                    parameterDictionary.put(key, value);
                }
            }

            if (parameterDictionary.get("appid") == null) {
                Log.d("", "DocCheckLogin - No app id found - please put it in the return url, e.g. doccheck://login?appid=your.app.id");
                finishDocCheckActivity("3", "");
            } else {
                String loginAppId = parameterDictionary.get("appid");
                String appId = getApplication().getPackageName();
                // The appid must match this app's package name, ignoring case; a mismatch, like an
                // empty token, falls through to the error result below.
                if (appId.equalsIgnoreCase(loginAppId)) {
                    String token = parameterDictionary.get("dc_token");
                    if (token != null && !token.equals("")) {
                        CheckIfValidToken task = new CheckIfValidToken();
                        task.loginUrl = loginUrl;
                        // The token check runs in the background and onPostExecute reports the result.
                        task.execute(token);
                        
                        // Returning here keeps the code "3" finish below from ending the activity
                        // before the background check reports.
                        return;
                            
                    } else {
                        Log.e("", "DocCheckLogin - Empty token received.");
                    }

                } else {
                    Log.e("dzr_pocketcards", "DocCheckLogin - Login is not valid for app id " + appId);
                }
                finishDocCheckActivity("3", "");
            }
        }

        private boolean isDocCheckLoginRequest(String tokenUrl) {
            int colonPosition = tokenUrl.indexOf("://");
            if (colonPosition != 0) {
                int questionmarkPosition = tokenUrl.indexOf("?");
                if (questionmarkPosition != 0) {
                    if (tokenUrl.contains("dc_token")) {
                        // is it a doccheck login?
                        String protocol = tokenUrl.substring(0, colonPosition);
                        String action = tokenUrl.substring(colonPosition + 3, questionmarkPosition);
                        return protocol.equals("doccheck") && action.equalsIgnoreCase("login");
                    }
                }
            }
            return false;
        }

        public void onPageFinished(WebView view, String url) {
            // Lets the WebView store cookies from each loaded page, using the manager fetched in
            // onPageStarted.
            webCookieManger.setAcceptCookie(true);
        }

        /**
         * Runs the token check off the main thread; an AsyncTask instance can be executed only
         * once, so each login redirect creates a new one.
         */
        public class CheckIfValidToken extends AsyncTask<String, Void, Boolean> {

            //Basis URL to open
        	String strDocCheckPool = docCheckServer() + "/soap/token/checkToken.php?REST=1&strToken=";

        	@Override
            protected Boolean doInBackground(String... params) {
	            //url request to the server
	            URL url = null;
	            boolean isValid = false;
	            // params[0] is the dc_token value taken from the redirect.
	            String uri = strDocCheckPool + params[0];
	            try{
	                url = new URL(uri);
	            } catch (MalformedURLException e) {
	                e.printStackTrace();
	            }
	            try {
	                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
	                try {
	                urlConnection.setRequestMethod("GET");
	                SAXParserFactory spf = SAXParserFactory.newInstance();

	                SAXParser sp;
	                XMLReader xr;
	                try {
	                    sp = spf.newSAXParser();
	                    xr = sp.getXMLReader();
	                    try {
	                        // External entities are turned off where the parser supports it, so
	                        // the response cannot make the parser fetch other resources.
	                        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	                    } catch (SAXException ignored) {
	                        // parser does not support these features
	                    }
	                    XMLHandler myExampleHandler = new XMLHandler();
	                    xr.setContentHandler(myExampleHandler);
	                    xr.parse(new InputSource(urlConnection.getInputStream()));
	                    // The token counts as valid only when the handler reports "boolvalid" as
	                    // exactly "1"; any other value, a parse error or an I/O error leaves
	                    // isValid false.
	                    String boolvalid = myExampleHandler.getXMLInformation().get("boolvalid");
	                    if ("1".equals(boolvalid)){
	                        isValid = true;
	                    }

	                } catch (ParserConfigurationException | SAXException e) {

	                }
	                } finally {
	                    // Runs whether or not parsing succeeds, releasing the connection.
	                    urlConnection.disconnect();
	                }
	            } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
	            return isValid;
	        }

            // Login URL whose parameters are reported when the token is valid.
            String loginUrl;

            @Override
            protected void onPostExecute(Boolean valid) {
                try {
                    if (valid) {
                        finishDocCheckActivity("1", loginUrl);
                    } else {
                        Log.e("", "DocCheckLogin - Invalid token received.");
                        finishDocCheckActivity("3", "");
                    }
                } catch (UnsupportedEncodingException e) {
                    LogCatManager.printLog(e);
                }
            }
        }

    }
    
    /**
	 * Sets the result of the docCheck Login activity and finishes it.
	 * @param resultCode -type of result
	 * @throws UnsupportedEncodingException 
	 */
    private void finishDocCheckActivity(String resultCode,String loginUrl) throws UnsupportedEncodingException {
    	Intent result = new Intent();
		// "1" returns RESULT_OK with LOGIN_RESULT true, RESPONSE "OK" and the redirect's query
		// parameters in URLPARAMS. "2" and "3" both return RESULT_CANCELED, with RESPONSE "CANCEL"
		// or "ERROR". Any other code sets no result before finish().
		switch (resultCode) {
		case "1":
			result.putExtra("LOGIN_RESULT", true);
			result.putExtra("RESPONSE", "OK");
			// putExtra takes a Serializable here, so the map is cast; it is a HashMap of
			// ArrayLists, and both types are serializable.
			result.putExtra("URLPARAMS", (Serializable) getUrlParameters(loginUrl));
			setResult(RESULT_OK, result);
			break;
		case "2":
			result.putExtra("LOGIN_RESULT", false);
			result.putExtra("RESPONSE", "CANCEL");
			setResult(RESULT_CANCELED, result);
			break;
		case "3":
			result.putExtra("LOGIN_RESULT", false);
			result.putExtra("RESPONSE", "ERROR");
			setResult(RESULT_CANCELED, result);
			break;
		}
		finish();
	}
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView == null || !mWebView.canGoBack())) {
			try {
				finishDocCheckActivity("2", "");
			} catch (UnsupportedEncodingException e) {
				LogCatManager.printLog(e);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Split query parameter and return a map with parameters and corresponding values
     * @param url URL for login purpose
     * @return map containing all query parameters and the corresponding values
     */
    private Map<String, List<String>>  getUrlParameters(String url)
            throws UnsupportedEncodingException {
        Map<String, List<String>> params = new HashMap<String, List<String>>();
        // Only the text between the first and second "?" is read.
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1) {
            String query = urlParts[1];
            for (String param : query.split("&")) {
                String pair[] = param.split("=");
                String key = URLDecoder.decode(pair[0], "UTF-8");
                // the token and timestamp parameters are not added
                if(key.equals("dc_token") || key.equals("dc_timestamp")); //pass these keys
                else {
                    String value = "";
                    if (pair.length > 1) {
                        Log.e("AUSGABE", pair[1]);
                        // Only the text between the first and second "=" is used, so "a=b=c" gives
                        // the value "b".
                        value = URLDecoder.decode(pair[1], "ISO-8859-1");

                    }

                    List<String> values = params.get(key);
                    if (values == null) {
                        values = new ArrayList<String>();
                        params.put(key, values);
                    }
                    values.add(value);
                }
            }
        }
        return params;
    }
}
