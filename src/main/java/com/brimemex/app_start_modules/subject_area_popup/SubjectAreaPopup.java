/*
 * A non-cancelable dialog asks the user to pick a subject area, saves the pick in a preference
 * store and reports it to a web service. The pick comes either from a native list or from a local
 * HTML page. setInstance must run before the dialog is shown. It creates the behaviour, analytics,
 * network and preference helpers, resets the stored pick to -1 and copies the endpoint settings
 * into static fields that the static SOAP senders read. List taps, the remember-me box and page
 * alerts write the stored pick, and Submit sends it. Sends run on a worker thread; on success they
 * set the shown flag, then dismiss the dialog or show the thank-you text.
 */
package com.brimemex.app_start_modules.subject_area_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements View.OnClickListener, but the overridden onClick has an empty body; every button and
 * list tap is handled by the anonymous listeners set up in initializedView.
 */
public class SubjectAreaPopup extends DialogFragment implements View.OnClickListener {
    private WebView subjectAreaWeb;
    private TemporaryDataManager tempdataManager;
    private OnLoadFragment loadFragment;

    /**
     * These keys and the values below live in the preference store named by
     * SUBJECT_AREA_PREFERENCE. The public ones are visible outside this class.
     */
    public static final String IS_SUBJECT_AREA_POPUP_OPENED_KEY = "is_subject_area_popup_opend";
    public static final String IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY = "is_subject_area_popup_show_first_time";
    public static final String SUBJECT_AREA_ALERT_POPUP_KEY = "is_subject_area_popup_show";
    /**
     * Holds the pick: -1 means nothing chosen, 0 means the remember-me box was checked, and any
     * value above 0 is sent to the server by pushtoWeb.
     */
    private static final String SUBJECT_AREA_VALUE_KEY = "subject_area_value";
    private static final String SUBJECT_AREA_NAME_KEY = "subject_area_name";
    public static final  String SUBJECT_AREA_SELECTED_JSON= "subject_area_selected_json";

    public static final String SUBJECT_AREA_PREFERENCE = "SubjectAreaPreference";

    private CheckBox rememberMe;
    private ArrayList<SubjectAreaItem> subjectAreaItemList;
    private SubjectAreaPopupAdapter subjectAreaItemAdapter;
    private Context ctx;
    private TextView noSelectionTextView;
    private LinearLayout llSubjectAreaPopup;
    private LinearLayout llSubjectAreaWebPopup;

    private GoogleAnalyticsTracker objGoogleAnalytics;
    private SubjectAreaPopupViewBehavior subjectAreaPopupViewBehaviour;
    private NotesBookmarksDatabaseHandler notesBookmarkDatabaseHandler;

    /**
     * Static, so every instance shares them. setInstance fills them from the behaviour object, and
     * the static send methods, which cannot reach instance fields, read them.
     */
    private static String NAMESPACE;
    private static String WEBSERVICE_URL;
    private static String SOAP_ACTION_NAME;
    private static String SOAP_METHOD_NAME;

    /**
     * Written by checkConnection: true only when the active network is a connected mobile network.
     */
    private boolean isliveconnection;
    private NetworkManager networkManager;
    private LinearLayout llFeedbakButtons;
    /**
     * Static version name read from the package manager in initializedView and added as
     * "appVersion" to the JSON payloads.
     */
    static String appVersion;
    private WebView webviewThanku;

    /**
     * Must be called before the dialog is shown, because onCreateView and the listeners use
     * tempdataManager, the behaviour object and the network manager created here.
     */
    public void setInstance(Activity activity) {
        this.ctx = activity;
        Activity ctx = (Activity) this.ctx;
        subjectAreaPopupViewBehaviour = SubjectAreaPopupViewBehavior.getInstance(getActivity());
        objGoogleAnalytics = new GoogleAnalyticsTracker(activity);
        networkManager = new NetworkManager(activity);
        tempdataManager = new TemporaryDataManager(this.ctx, SUBJECT_AREA_PREFERENCE);
        // Resets the pick to -1 with an empty name on every call, so a pick left from an earlier
        // session is never submitted without a fresh choice.
        tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
        tempdataManager.setString(SUBJECT_AREA_NAME_KEY,"");
        tempdataManager.commit();

        // The SOAP action, namespace, method name and URL are copied into the statics here; sends
        // made before setInstance would see null endpoints.
        SOAP_ACTION_NAME = subjectAreaPopupViewBehaviour.getsoapActionName();
        NAMESPACE = subjectAreaPopupViewBehaviour.getNamespace();
        SOAP_METHOD_NAME = subjectAreaPopupViewBehaviour.getAuthenticateMethodName();
        WEBSERVICE_URL = subjectAreaPopupViewBehaviour.getWebserviceUrl();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.subject_area_popup, container, false);
        // The dialog cannot be closed by touching outside it or by cancelling. The user leaves
        // through Submit, Remind me later, or back, which finishes the activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        initializedView(v);
        // Stores the opening time under "currentTime"; isTimeToShowSubjectAreaPopup measures the
        // interval from this value.
        saveCurrentUpdateTime(getCurrentTime());
        notesBookmarkDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(ctx);

         // Marks the popup as opened and as past its first launch. Remind me later sets the opened
         // flag back to false.
         tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY, true);
         tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY,true);
         tempdataManager.commit();

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pass the current theme to the Dialog constructor
        return new Dialog(getActivity(), getTheme()) {
            // The back button closes the whole activity
            @Override
            public void onBackPressed() {
                // Back finishes the host activity instead of only dismissing the dialog, so the
                // popup cannot be skipped this way.
                getActivity().finish();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the dialog's title bar; the optional header TextView is used instead.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private void initializedView(View v) {
        llSubjectAreaPopup = (LinearLayout)v.findViewById(R.id.llListfeedback);
        llFeedbakButtons = (LinearLayout)v.findViewById(R.id.llFeedbakButtons);
        webviewThanku = (WebView)v.findViewById(R.id.webviewthanku);
        //TO load thank you html page
        webviewThanku.loadUrl("file:///android_asset/extras/Impressum.html");

        llSubjectAreaWebPopup = (LinearLayout)v.findViewById(R.id.llWebfeedback);

        subjectAreaWeb = (WebView) v.findViewById(R.id.subjectAreaWeb);
        TextView headerText = (TextView) v.findViewById(R.id.textHeader);

        if(subjectAreaPopupViewBehaviour.isEnableHeader()){
            headerText.setVisibility(View.VISIBLE);
            subjectAreaPopupViewBehaviour.getHeaderBarTextBehaviour().apply(getActivity(), headerText);
        }else{
            headerText.setVisibility(View.GONE);
        }

        rememberMe = (CheckBox) v.findViewById(R.id.chkboxRemember);

        // A content type of "list", in any letter case, shows the native list and hides the web
        // layout. Any other value hides the list and loads the HTML page.
        if (subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")) {
            llSubjectAreaWebPopup.setVisibility(View.GONE);
            showList(v);
        }else{
            llSubjectAreaPopup.setVisibility(View.GONE);
            showHtml(v);
        }

        if(subjectAreaPopupViewBehaviour.isRememberMeEnable()){
            rememberMe.setVisibility(View.VISIBLE);
            subjectAreaPopupViewBehaviour.getRememberMeTextBehaviour().apply(getActivity(), rememberMe);
        }else{
            rememberMe.setVisibility(View.GONE);
        }


        rememberMe.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box clears every list selection and stores 0 with the name
                // "Unselected", which pushtoWeb handles locally without a network call. Unchecking
                // only sets the value back to -1 and leaves the stored name as it was.
                if(rememberMe.isChecked()){
                    if(subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")){
                        for(int i=0;i<subjectAreaItemList.size();i++){
                            subjectAreaItemList.get(i).setSelected(false);
                        }
                        subjectAreaItemAdapter.notifyDataSetChanged();
                    }
                    tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, 0);
                    tempdataManager.setString(SUBJECT_AREA_NAME_KEY,"Unselected");
                    tempdataManager.commit();

                }else{
                    tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
                    tempdataManager.commit();
                }
            }
        });


        // The web client blocks all navigation away from the page. The chrome client turns page
        // alerts into picks, and the bridge named "Android" lets page script call sendData.
        subjectAreaWeb.setWebViewClient(new MyWebViewClient());
        subjectAreaWeb.setWebChromeClient(new MyWebChromClient());
        subjectAreaWeb.addJavascriptInterface(new SubjectAreaPopupJSInterface(getActivity()),"Android");

        noSelectionTextView = (TextView) v.findViewById(R.id.textNoSelection);

        Button btnSubmite = (Button) v.findViewById(R.id.btnSubmit);
        subjectAreaPopupViewBehaviour.getBtnSubmiteBehaviour().apply(getActivity(), btnSubmite);

        btnSubmite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In list mode the stored pick is submitted directly. In HTML mode the page
                // function getAndroidJSON is run, and a result comes back only if the page calls
                // alert (onJsAlert) or Android.sendData.
                if (subjectAreaPopupViewBehaviour.getContentType().equalsIgnoreCase("list")) {
                        pushtoWeb();
                }else{
                    subjectAreaWeb.loadUrl("javascript:getAndroidJSON()");
                }
            }
        });

        Button btnRemindMeLater = (Button)v.findViewById(R.id.btnRemindmelater);
        if(subjectAreaPopupViewBehaviour.isEnableRemindMeLater()){
            btnRemindMeLater.setVisibility(View.VISIBLE);
            subjectAreaPopupViewBehaviour.getBtnRemindMeLaterBehaviour().apply(getActivity(), btnRemindMeLater);
        }else{
            btnRemindMeLater.setVisibility(View.GONE);
        }
        btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remind me later sets the shown flag to false (the literal equals
                // SUBJECT_AREA_ALERT_POPUP_KEY) and the opened flag to false. It records the time,
                // dismisses the dialog and asks the host, through OnLoadFragment, to load the view
                // with the popup's ID.
                tempdataManager = new TemporaryDataManager(ctx, SUBJECT_AREA_PREFERENCE);
                tempdataManager.setBoolean("is_subject_area_popup_show", false);
                tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY,true);
                tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY, false);
                tempdataManager.commit();
                saveCurrentUpdateTime(getCurrentTime());
                getDialog().dismiss();
                loadFragment.onLoadFragment(Constants.VIEWID_SUBJECT_AREA_POPUP, "");
            }
        });

        try {
            // If the package lookup fails, appVersion keeps its previous value, which may still be
            // null, and the payloads carry that value.
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



    }

    /**
     * Acts on the stored pick. For example, 0 marks the popup as shown and dismisses it without a
     * network call. A value such as 3 is sent on a worker thread. A value of -1 shows the
     * no-selection text and keeps the dialog open.
     */
    private void pushtoWeb() {
        final int subjectArea = tempdataManager.getInt("subject_area_value");
        final String subjectAreaName = tempdataManager.getString("subject_area_name");
        tempdataManager.commit();
        if (subjectArea >= 0) {
            if (subjectArea == 0) {
                // The remember-me outcome counts as answered, so the shown flag is set even though
                // nothing is sent to the server.
                tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
                tempdataManager.commit();
                if(subjectAreaPopupViewBehaviour.isEnableThankYouPopup()){
                    showThankuScreen();
                }
                if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
                objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, " Unselected", subjectAreaName, null);
                getDialog().dismiss();

            } else {
                // The network check is made before the worker thread starts. The send methods do
                // blocking network I/O, so they run on this thread, not on the UI thread.
                if (networkManager.isConnectedToInternet()) {
                    new Thread() {
                        public void run() {
                            // The SOAP path also registers the subject area with the notes and
                            // bookmarks database. The HTTP path only sets the flag and logs the
                            // event.
                            if(subjectAreaPopupViewBehaviour.isSOAPBasedWebService()){
                                if (sendResponseWithSOAPService(subjectArea)) {
                                    tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
                                    tempdataManager.commit();
                                    notesBookmarkDatabaseHandler.registerSubjectArea(1);
                                    if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
                                        objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, subjectAreaName + "  selected", subjectAreaName, null);
                                    if(!subjectAreaPopupViewBehaviour.isEnableThankYouPopup()){
                                        getDialog().dismiss();
                                    }else{
                                        showThankuScreenOnUiThread();
                                    }

                                }
                            }else{
                                if (sendResponseWithHttp(subjectArea)) {
                                    tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
                                    tempdataManager.commit();

                                    if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
                                        objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, subjectAreaName + "  selected", subjectAreaName, null);
                                    if(!subjectAreaPopupViewBehaviour.isEnableThankYouPopup()){
                                        getDialog().dismiss();
                                    }else{
                                        showThankuScreenOnUiThread();
                                    }
                                }
                            }
                        }
                    }.start();
                } else {
                    // With no connection an alert is shown and the dialog stays open, so the user
                    // can retry Submit.
                    showOneButtonAlert(getString(R.string.app_name), CommonStringBehavior.getInstance().getInternetConnErrorMsg(), CommonStringBehavior.getInstance().getOkButtonTitle());
                }
            }
        } else {
            if(subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()){
                noSelectionTextView.setVisibility(View.VISIBLE);
                subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour().apply(getActivity(), noSelectionTextView);
            }
        }
    }

    /**
     * Instance flag reset at the start of each pushTowebServiceAHA call and set when any answer in
     * the page's JSON is an empty string.
     */
    boolean isEmptySelected=false;
    /**
     * Called through the JavaScript bridge, whose methods run on a WebView background thread
     * rather than the UI thread. For that reason the no-selection branch posts its view changes
     * with runOnUiThread.
     */
    private void pushTowebServiceAHA(final String requestObject){
        isEmptySelected = false;
        final int subjectArea = tempdataManager.getInt("subject_area_value");
        final String subjectAreaName = tempdataManager.getString("subject_area_name");
        tempdataManager.commit();
        try {
            // This parsed copy, with os and appVersion added, is used only for the empty-answer
            // check. sendResponseInJSONObjectWithSOAPService parses requestObject again for the
            // actual send.
            jsonObject = new JSONObject(requestObject);
            jsonObject.put("os", "Android");
            jsonObject.put("appVersion", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any empty value means the user has not answered every question
        Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext() ) {
            String key = keys.next();
            try {
                // Only values equal to the empty string count as unanswered. For example,
                // {"q1":"a","q2":""} stops at q2 and nothing is sent, while a null or 0 value
                // passes.
                if (jsonObject.get(key).equals("")){
                    isEmptySelected = true;
                    break;
                }else{
                    continue;
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        if(!isEmptySelected) {
            if (networkManager.isConnectedToInternet()) {
                new Thread() {
                    public void run() {
                        if (subjectAreaPopupViewBehaviour.isSOAPBasedWebService()) {
                            if (sendResponseInJSONObjectWithSOAPService(requestObject)) {
                                tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
                                tempdataManager.commit();
                                notesBookmarkDatabaseHandler.registerSubjectArea(1);
                                if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
                                    objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, subjectAreaName + "  selected", subjectAreaName, null);
                                if (!subjectAreaPopupViewBehaviour.isEnableThankYouPopup()) {
                                    getDialog().dismiss();
                                }else{
                                    showThankuScreenOnUiThread();
                                }
                            }
                        } else {
                            // The HTTP path sends the stored integer pick, not the JSON the page
                            // supplied.
                            if (sendResponseWithHttp(subjectArea)) {
                                tempdataManager.setBoolean(SUBJECT_AREA_ALERT_POPUP_KEY, true);
                                tempdataManager.commit();

                                if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
                                    objGoogleAnalytics.catchOnClickEvent(Constants.SUBJECT_AREA_VIEW, subjectAreaName + "  selected", subjectAreaName, null);
                                if (!subjectAreaPopupViewBehaviour.isEnableThankYouPopup()) {
                                    getDialog().dismiss();
                                }else{
                                    showThankuScreenOnUiThread();
                                }
                            }
                        }
                    }
                }.start();
            }else {
                // Offline, the page JSON is kept under SUBJECT_AREA_SELECTED_JSON and the dialog
                // is dismissed without setting the shown flag. pushtoWeb, by contrast, shows an
                // alert and stays open.
                tempdataManager.setString(SUBJECT_AREA_SELECTED_JSON, requestObject);
                tempdataManager.commit();
                getDialog().dismiss();
            }

        } else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()) {
                        noSelectionTextView.setVisibility(View.VISIBLE);
                        subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour().apply(getActivity(), noSelectionTextView);
                    }
                }
            });

        }
    }



    private void showHtml(View v) {

        subjectAreaWeb.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for getAndroidJSON and the bridge to work. The URL is the
        // subject-area folder, a separator, the page name and ".html".
        subjectAreaWeb.loadUrl(Constants.getSubjectAreaHtmlFilePath((AppCompatActivity) getActivity()) + File.separator + subjectAreaPopupViewBehaviour.getHtmlPageName()+".html");

    }

    /**
     * The list objects come from the behaviour object, and selection is tracked by each item's
     * selected flag. notifyDataSetChanged is called after each change to redraw the rows.
     */
    private void showList(View v) {
        ListView subjectAreaPopupItemList = (ListView) v.findViewById(R.id.subjectAreaList);
        subjectAreaItemList = subjectAreaPopupViewBehaviour.getSubjectAreaItemlist();
        subjectAreaItemAdapter = new SubjectAreaPopupAdapter(getActivity(), R.layout.subject_area_popup_list_item, subjectAreaPopupViewBehaviour);
        subjectAreaPopupItemList.setAdapter(subjectAreaItemAdapter);
        // Only the first colour of the configured array is used as the list background.
        subjectAreaPopupItemList.setBackgroundColor(subjectAreaPopupViewBehaviour.getListViewBgColor()[0]);

        subjectAreaPopupItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Unchecking remember-me fires its listener, which stores -1. The loop below then
                // stores the tapped item's value, so this order leaves the tapped value as the
                // pick.
                if(rememberMe.isChecked()){
                    rememberMe.setChecked(false);
                }

                for (int i = 0; i < subjectAreaItemList.size(); i++) {
                    if (i == position) {
                        // Tapping the item that is already selected keeps it selected and does not
                        // rewrite the stored value or name.
                        if (!subjectAreaItemList.get(i).isSelected()) {
                            subjectAreaItemList.get(i).setSelected(true);
                            tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, subjectAreaItemList.get(i).getValue());
                            tempdataManager.setString(SUBJECT_AREA_NAME_KEY,subjectAreaItemList.get(i).getName());
                            tempdataManager.commit();
                        }
                    } else {
                        subjectAreaItemList.get(i).setSelected(false);
                    }
                }

                subjectAreaItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The host activity must implement OnLoadFragment, or the cast throws ClassCastException. Both
     * overloads are provided so the listener is set on older and newer API levels.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadFragment = (OnLoadFragment) context;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning true from both overloads cancels every link or redirect, so the WebView stays on
     * the subject-area page.
     */
    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            return true ;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true ;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }


    private class MyWebChromClient extends WebChromeClient{
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("logTag", message + " ");
            // Confirming the result and returning true closes the script's alert without showing a
            // native alert dialog.
            result.confirm();

            if(!message.equalsIgnoreCase("undefined")) {
                tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, Integer.parseInt("" + message));
                tempdataManager.setString(SUBJECT_AREA_NAME_KEY, " ");
                tempdataManager.commit();
                pushtoWeb();
            }else{
                if(subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()){
                    noSelectionTextView.setVisibility(View.VISIBLE);
                    subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour().apply(getActivity(), noSelectionTextView);
                }
            }

            return true;
        }

    }

    public class SubjectAreaPopupJSInterface {
        final Context mContext;

        /** Instantiate the interface and set the context */
        public SubjectAreaPopupJSInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showAlert(String tostMessage) {
        }

        @JavascriptInterface
        public void sendData(String json){
            System.out.println("Algorithm history 2 : "+json);
            pushTowebServiceAHA(json);
        }
    }

    /**
     * Sends the property user_data with the JSON {"preferance":"<pick>","os":"2"}; for example,
     * pick 3 gives {"preferance":"3","os":"2"}. It returns true only when the body has exactly one
     * property whose JSON QueryStatus equals "200". Any exception or other response returns false.
     */
    private static boolean sendResponseWithSOAPService(int subjectArea){
        SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD_NAME);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("preferance", "" + subjectArea);
            jsonObject.put("os", "2");
        } catch (JSONException e) {
            return false;
        }
        request.addProperty("user_data", jsonObject.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_NAME, envelope);
            Object response = envelope.getResponse();
            if(response != null){
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if(soapObject != null && soapObject.getPropertyCount() == 1) {
                    String responseJson = soapObject.getProperty(0).toString();
                    JSONObject jsonInfo = new JSONObject(responseJson);
                    String queryStatus = jsonInfo.getString("QueryStatus");
                    System.out.println(responseJson + " " + queryStatus);
                    if (queryStatus.equalsIgnoreCase("200")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Written by pushTowebServiceAHA for its empty-answer scan; the static sender uses its own
     * local copy.
     */
    JSONObject jsonObject = null;

    /**
     * Same SOAP exchange and success test as sendResponseWithSOAPService, but the payload is the
     * caller's JSON with "os":"Android" and "appVersion" added. For example, {"q1":"a"} becomes
     * {"q1":"a","os":"Android","appVersion":<version name>}.
     */
    public static boolean sendResponseInJSONObjectWithSOAPService(final String subjectAreaObj) {
        SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD_NAME);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(subjectAreaObj);
            jsonObject.put("os", "Android");
            jsonObject.put("appVersion", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addProperty("user_data", jsonObject.toString());

        System.out.println(jsonObject.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBSERVICE_URL);
            androidHttpTransport.call(SOAP_ACTION_NAME, envelope);
            Object response = envelope.getResponse();
            if(response != null){
                SoapObject soapObject = (SoapObject) envelope.bodyIn;
                if(soapObject != null && soapObject.getPropertyCount() == 1) {
                    String responseJson = soapObject.getProperty(0).toString();
                    JSONObject jsonInfo = new JSONObject(responseJson);
                    String queryStatus = jsonInfo.getString("QueryStatus");
                    System.out.println(responseJson + " " + queryStatus);
                    if (queryStatus.equalsIgnoreCase("200")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends a GET to WEBSERVICE_URL with the number appended as text, so pick 3 adds "3" to the
     * end of the base URL. The result is true on HTTP 200 or when a response message was read. The
     * connection is always closed in finally.
     */
    private boolean sendResponseWithHttp(int sponsor_position) {

        boolean isSuccess = false;
        HttpURLConnection urlConnection = null;
        // Needs an attached activity to reach the connectivity service.
        checkConnection();
        try {
            URL url = new URL(WEBSERVICE_URL + sponsor_position);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            // connect is called explicitly only on a mobile connection. On other networks
            // getResponseCode opens the connection itself.
            if (isliveconnection)
                urlConnection.connect();
            String contentLength = null, responseMessage = null;
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isSuccess = true;
                if (isliveconnection) {
                    contentLength = urlConnection.getHeaderField("Content-Length");
                    responseMessage = urlConnection.getResponseMessage();
                }
                System.out.println("Response: " + contentLength + "=" + responseMessage);
            }
            // Success requires HTTP 200. The response message is read only on a mobile
            // connection.
            if (responseMessage != null) {
                // responseMessage is set only inside the 200 branch on a mobile connection, so
                // this check never changes a false result into true.
                isSuccess = true;
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return isSuccess;
    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(String title, String message, String positivebuttonText) {
        MessageAlertDialog alert = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        alert.setTitle(title);
        alert.setPositiveButtonText(positivebuttonText);
        alert.show(getActivity().getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Rebuilds the current time with seconds and milliseconds set to zero, so times in the same
     * minute are equal.
     */
    private GregorianCalendar getTodaysDateAndTime() {
        GregorianCalendar gCal = new GregorianCalendar();
        return new GregorianCalendar(gCal.get(GregorianCalendar.YEAR), gCal.get(GregorianCalendar.MONTH), gCal.get(GregorianCalendar.DAY_OF_MONTH), gCal.get(GregorianCalendar.HOUR_OF_DAY), gCal.get(GregorianCalendar.MINUTE));
    }


    /**
     * The minute-rounded time in milliseconds, cast to int before it is stored and compared.
     */
    private int getCurrentTime() {
        GregorianCalendar gCalThis = getTodaysDateAndTime();
        return (int) gCalThis.getTimeInMillis();
    }

    private void saveCurrentUpdateTime(int timeInMilliSeconds) {
        tempdataManager.setInt("currentTime",timeInMilliSeconds);
        tempdataManager.commit();
    }

    private int getLastUpdateTime() {
        int time = tempdataManager.getInt("currentTime");
        tempdataManager.commit();
        return time;
    }

    /**
     * Public check for whether to show the popup again. It compares the minutes-rounded current
     * time with the saved "currentTime" against the configured interval. Example: last 1000, now
     * 5000, interval 3000 gives 4000 > 3000, so the result is true and 5000 is saved.
     */
    public boolean isTimeToShowSubjectAreaPopup() {
        boolean result = false;
        int currentTime = getCurrentTime();
        int lastTime = getLastUpdateTime();

                // The assignment inside the condition sets result. Saving the new time only when
                // it is true makes the next interval start from the moment the popup is allowed to
                // show.
                if (result = ((currentTime - lastTime) > subjectAreaPopupViewBehaviour.getSubjectAreaViewLaunchIntervalTime())) {
                    saveCurrentUpdateTime(getCurrentTime());
                }

        return result;
    }

    /**
     * Called before each HTTP send to decide whether to connect explicitly and read the response
     * headers. Any network type other than a connected mobile one leaves the flag false.
     */
    private void checkConnection() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {
            // The active network is read without a null check, so this expects some network to be
            // active; pushtoWeb checks connectivity before starting the send.
            NetworkInfo objNwinfo = mConnectivityManager.getActiveNetworkInfo();
            if (objNwinfo.getType() == ConnectivityManager.TYPE_MOBILE && objNwinfo.isConnected()) {
                isliveconnection = true;
            }
        }
    }

    /**
     * Hides the list, buttons and web sections, shows the configured thank-you text through
     * Constants.showOkButtonText and dismisses the dialog. Because it touches views it must run on
     * the UI thread.
     */
    private void showThankuScreen(){
        llSubjectAreaPopup.setVisibility(View.GONE);
        llFeedbakButtons.setVisibility(View.GONE);
        llSubjectAreaWebPopup.setVisibility(View.GONE);
        Constants.showOkButtonText(getActivity(),subjectAreaPopupViewBehaviour.getThankYouText());
        getDialog().dismiss();

    }

    /**
     * Used by the worker-thread senders so that the thank-you text and the dismissal run on the UI
     * thread.
     */
    private void showThankuScreenOnUiThread(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showThankuScreen();
            }
        });
    }

}
