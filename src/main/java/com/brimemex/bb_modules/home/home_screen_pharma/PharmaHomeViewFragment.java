/*
 * Builds the home screen from the "PocketHome" section of the shared home configuration JSON, then
 * wires each generated button to analytics and navigation. extractPocketButtons parses the
 * configuration into rows of CustomButtonProfile objects and sets the title, search-bar flag,
 * background colors and row height. generateHomeScreen turns those rows into horizontal
 * LinearLayouts of CustomButton views. It must run before setHeaderBar and before the search-bar
 * check, because both read fields that the parse sets. Buttons with notifications fetch a news
 * count in the background and update their badge later. Clicks go back to the host activity
 * through the HomeViewClick and OnLoadFragment callbacks.
 */
package com.brimemex.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.infoview.extra.NetworkManager;
import com.brimemex.bb_modules.newstool.NewsDataBaseHandler;
import com.brimemex.bb_modules.search.SearchBehavior;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ImageViewBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.stiko_webservices.StikoWebserviceManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.WebserviceConsumerService;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class creates home screen view of the new PharmaModule
 */
public class PharmaHomeViewFragment extends BaseFragment {

    /**
     * Implemented by the host activity. onAttach casts the activity to this type, so an activity
     * that does not implement it fails with a ClassCastException when it attaches. A click on a
     * normal button sends an empty module name, the target id as a string, an empty value and the
     * target's extras as itemName.
     */
    public interface HomeViewClick {
        /**
         * Call back when any button is clicked
         *
         * @param moduleName
         * @param id
         * @param value
         */
        void homeItemClicked(String moduleName, String id, String value,
                             String... itemName);
    }

    /**
     * Parsed settings for one home button, filled in by extractPocketButtons and read by
     * generateHomeScreen while it builds the view and its click listener.
     */
    public static class CustomButtonProfile {

        public TextViewBehavior textViewBehavior;
        public ImageViewBehavior imageViewBehavior;
        public ViewBehavior backgroundBehavior;
        public Target target;
        /**
         * Used as the button's LinearLayout weight. optInt yields 0 when the key is missing, and a
         * weight of 0 on a zero-width button gives it no share of the row.
         */
        public int colspan;
        /**
         * Tag passed to CustomButton.make and later used with findViewWithTag to locate the
         * notification badge inside the button.
         */
        public String viewIdTag;
        public boolean notificationEnabled;
        /**
         * Null when the button has no "notification" entry. When present, it supplies "enable",
         * "bgColor", "textColor" and "webserviceLink".
         */
        public JSONObject newsNotificationObject;
        /**
         * Popup configuration handed to DynamicDropDown. It must contain "widthPercentage" for the
         * popup to open.
         */
        public JSONObject dropDownListObject;

    }

    private HomeViewClick homeInterface;
    private String title;
    /**
     * Static, so it is shared by every instance. generateHomeScreen writes it for each button it
     * places, so it ends up holding the value set for the last button built.
     */
    public static boolean LAST_ROW;
    private OnLoadFragment loadFragment;
    private Context context;
    private boolean showSearchOnPharmaScreen;
    /**
     * Created lazily in onCreateView, so a recreated view reuses the same instance.
     */
    private TemporaryDataManager temparoryManager;
    private BitmapsHolder bitmapsHolder;
    /**
     * Row and page background colors, taken from the optional "bgColor" array of the pocket
     * object.
     */
    private int[] bgColor;
    private OnSaveHistoryListener historyListener;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    /**
     * Outer list holds rows in configuration order; each inner list holds that row's buttons from
     * left to right. It is replaced on every parse.
     */
    private ArrayList<ArrayList<CustomButtonProfile>> buttonsList;
    /**
     * Treated as dp: generateHomeScreen converts it with Constants.dpToPx to get the height of
     * every row except the last.
     */
    private int androidRowHeightPixel;
    private NetworkManager networkManager;

    /**
     * Key of the home section inside Constants.BehaviourAppModuleHomeObject. The same key is also
     * given to HeaderBehavior when the header is built.
     */
    private final static String POCKET = "PocketHome";

    private final static String WEBSERVICE_LINK = "webserviceLink";
    private final static String SHOW_SEARCH_ON_PHARMA_SCREEN = "showSearchOnPharmaScreen";
    private final static String BG_COLOR = "bgColor";
    private final static String TEXT_COLOR = "textColor";
    private final static String ANDROID_BG_IMAGE = "Android_bgImage";
    private final static String TITLE = "title";

    private final static String ANDROID_ROW_HEIGHT_PIXEL = "androidRowHeightPixel";
    private final static String ENABLED = "enable";

    private final static String BUTTONS_ON_ROWS = "buttonsOnRows";



    private final static String BUTTON_BACKGROUND = "background";
    private final static String BUTTON_COL_SPAN = "numberOfColumns";
    private final static String NOTIFICATION = "notification";
    private final static String DROP_DOWN_VIEW = "dropDownView";

    @Override
    public void onAttach(Activity activity) {
        // Keeps the application context rather than the activity, so the long-lived managers built
        // from it do not hold the activity. The activity must also implement OnSaveHistoryListener
        // and OnLoadFragment, because it is cast to both.
        super.onAttach(activity);
        context = activity.getApplicationContext();
        historyListener = (OnSaveHistoryListener) activity;
        int fileStorage = 0;
        new DrawableManager(getActivity(), fileStorage);
        loadFragment = (OnLoadFragment) activity;
        homeInterface = (HomeViewClick) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Locks the orientation while the home screen is visible: landscape in tablet mode,
        // portrait otherwise. onPause releases the lock.
        if(AppViewType.getInstance(context).isTabletModeActivated()){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        View v = inflater.inflate(R.layout.rl_home_pocket, container, false);
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        if (temparoryManager == null) {
            temparoryManager = new TemporaryDataManager(context);
        }
        if (networkManager == null) {
            networkManager = new NetworkManager(context);
        }

        setWidthproperty();
        View glBar = v
                .findViewById(R.id.search_view_search_bar);
        final EditText searchEditText = (EditText) v
                .findViewById(R.id.edittextSearch);

        // Must run before setHeaderBar and the showSearchOnPharmaScreen check. The parse inside it
        // is what sets title and showSearchOnPharmaScreen. Until then they keep their defaults,
        // null and false, which would hide the search bar and fall back to the app-name header.
        generateHomeScreen(v);
        setHeaderBar(v);

        if (!showSearchOnPharmaScreen) {
            glBar.setVisibility(View.GONE);
        } else {
            // The search bar is tinted with the sub-header color from the app design settings, and
            // the edit text takes its style, hint and hint color from SearchBehavior.
            ResourceManager.setDrawable(
                    glBar,
                    ResourceManager.createGradientDrawable(AppCommonUI
                            .getInstance(getActivity()).getDesignInformation()
                            .getSubHeaderBarColor()));

            SearchBehavior.getInstance(getActivity())
                    .getSearchEditTextBehavior()
                    .apply(getActivity(), searchEditText);
            searchEditText.setHint(SearchBehavior.getInstance(getActivity())
                    .getSearchBarHintText());
            searchEditText.setHintTextColor(SearchBehavior
                    .getInstance(getActivity()).getSearchBarHintTextColor()[0]);

            // Tapping the field does not start typing here. It hands the click to the host's
            // onLoadFragment with the fixed index 3.
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadFragment.onLoadFragment(3);

                }
            });
        }

        return v;
    }

    @Override
    public void onPause() {
        // Gives orientation control back to the user when the screen is left, undoing the lock set
        // in onCreateView.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        super.onPause();
    }

    /**
     * Create header using title
     *
     * @param v
     */
    private void setHeaderBar(View v) {
        // A non-empty configured title builds the header from the pocket section itself. If that
        // header resource is missing or corrupt, the exception is only printed and no header is
        // created. A null or empty title uses the guideline header behavior with the app name
        // instead.
        if (title != null && !title.equals("")) {
            try {
                NavigationBarFragment navigationBar = new NavigationBarFragment(
                        new HeaderBehavior(getActivity(),
                                Constants.BehaviourAppModuleHomeObject,
                                POCKET));
                navigationBar
                        .onCreateView(getActivity(), v, R.id.rl_HomeTop);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        } else {
            NavigationBarFragment navigationBar = new NavigationBarFragment(
                    GuidelineHomeViewBehaviour.getInstance(getActivity()),
                    AppCommonUI.getInstance(getActivity()).getGeneralInformation()
                            .getAppName());
            navigationBar
                    .onCreateView(getActivity(), v, R.id.rl_HomeTop);
        }
    }

    /**
     * Extract all related button information
     *
     * @param pocket
     * @throws JSONException
     */
    private void extractPocketButtons(JSONObject pocket) throws JSONException {
        // A fresh list is created each time, so calling this again rebuilds the rows instead of
        // adding to the old ones.
        buttonsList = new ArrayList<ArrayList<CustomButtonProfile>>();

        // androidRowHeightPixel, showSearchOnPharmaScreen, title and buttonsOnRows are required
        // and throw JSONException when absent. The fields are assigned one by one, so a failure
        // leaves the earlier ones set and the later ones at their previous values. For example, a
        // missing title leaves title null, and the header then falls back to the app name.
        androidRowHeightPixel = pocket
                .getInt(ANDROID_ROW_HEIGHT_PIXEL);
        showSearchOnPharmaScreen = pocket
                .getBoolean(SHOW_SEARCH_ON_PHARMA_SCREEN);
        title = pocket.getString(TITLE);

        // optJSONArray gives null when "bgColor" is absent, and that null is passed straight to
        // Behavior.getColors.
        bgColor = Behavior.getColors(pocket.optJSONArray(BG_COLOR));


        // Extracting buttons from Home Object
        JSONArray buttonOnRows = pocket
                .getJSONArray(BUTTONS_ON_ROWS);
        // taking row size
        for (int i = 0; i < buttonOnRows.length(); i++) {

            // Each element of buttonsOnRows must itself be an array of button objects. Its order
            // gives the on-screen row order.
            JSONArray rows = buttonOnRows.getJSONArray(i);
            ArrayList<CustomButtonProfile> list = new ArrayList<CustomButtonProfile>();
            // extracting each button information of a row
            for (int e = 0; e < rows.length(); e++) {
                CustomButtonProfile profile = new CustomButtonProfile();

                JSONObject button = rows.getJSONObject(e);
                String BUTTON_VIEWId_TAG="viewidtag";
                // viewidtag, numberOfColumns, notification and dropDownView are optional, read
                // with opt* calls. title and background are required, so a button without them
                // aborts the rest of the parse.
                profile.viewIdTag=button.optString(BUTTON_VIEWId_TAG);
                profile.textViewBehavior = new TextViewBehavior(context, button.getJSONObject(TITLE));
                // To Reduce the font size only on the tablet mode
                if(AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                    // In tablet mode every button title is made 3 units smaller than configured.
                    // For example, a configured size of 14 becomes 11.
                    profile.textViewBehavior.setTextSize(profile.textViewBehavior.getTextSize() - 3);
                }
                profile.imageViewBehavior = new ImageViewBehavior(getActivity(), button);
                profile.backgroundBehavior = new ViewBehavior(
                        getActivity(), button
                        .getJSONObject(BUTTON_BACKGROUND));
                profile.target = Target.initForAndroid(button);
                profile.colspan = button
                        .optInt(BUTTON_COL_SPAN);

                profile.newsNotificationObject = button
                        .optJSONObject(NOTIFICATION);
                profile.dropDownListObject = button
                        .optJSONObject(DROP_DOWN_VIEW);

                list.add(profile);
            }

            buttonsList.add(list);
        }

    }

    /**
     * Generate Home Screen View
     *
     * @param view
     */
    private void generateHomeScreen(View view) {

        // A JSONException from the lookup or the parse is only printed. If it happens before
        // buttonsList is assigned, the loop below hits a null list, and the outer catch stops the
        // screen from being built.
        JSONObject obj = Constants.BehaviourAppModuleHomeObject;
        JSONObject pocket = null;
        try {
            pocket = obj.getJSONObject(POCKET);
            extractPocketButtons(pocket);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ViewBehavior backGround = new ViewBehavior(bgColor);

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.llHome);
        try {

            // One horizontal LinearLayout is built per configured row and added to the llHome
            // container in order.
            for (int row = 0; row < buttonsList.size(); row++) {

                final LinearLayout llRow = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                llRow.setOrientation(LinearLayout.HORIZONTAL);
                params.width=ViewGroup.LayoutParams.FILL_PARENT;
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int type = metrics.densityDpi;

                // Default row height by screen density: 80 dp for the listed low to 400 dpi, 280
                // dpi and xxhigh densities, 90 dp for 560 dpi and xxxhigh, 100 dp for TV. Any
                // other density keeps FILL_PARENT. The button loop below then overwrites this
                // height for any row that has buttons.
                switch (type) {
                    case DisplayMetrics.DENSITY_HIGH:
                    case DisplayMetrics.DENSITY_LOW:
                    case DisplayMetrics.DENSITY_MEDIUM:
                    case DisplayMetrics.DENSITY_XHIGH:
                    case DisplayMetrics.DENSITY_400:
                        params.height=Constants.dpToPx(getActivity(), 80);
                        break;
                    case DisplayMetrics.DENSITY_560:
                        params.height=Constants.dpToPx(getActivity(), 90);
                        break;
                    case DisplayMetrics.DENSITY_XXXHIGH:
                        params.height=Constants.dpToPx(getActivity(), 90);
                        break;
                    case DisplayMetrics.DENSITY_280:
                        params.height=Constants.dpToPx(getActivity(), 80);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        params.height=Constants.dpToPx(getActivity(), 80);
                        break;
                    case DisplayMetrics.DENSITY_TV:
                        params.height=Constants.dpToPx(getActivity(), 100);
                        break;

                }




                ArrayList<CustomButtonProfile> buttons = buttonsList
                        .get(row);
                for (int e = 0; e < buttons.size(); e++) {
                    // A new CustomButton is built for every profile. Text, title style, image
                    // behavior, background and notification settings are set on it before make()
                    // produces the view that is added to the row.
                    final CustomButton llButton = new CustomButton(
                            getActivity());

                    final CustomButtonProfile profile = buttons.get(e);


                    // setting button properties
                    llButton.setText(profile.textViewBehavior.getText());
                    llButton.setTitleBehavior(profile.textViewBehavior);
                    // The params object is shared by the whole row, so the value written for the
                    // row's last button is the one used. The last configured row wraps its content
                    // and its images fill the parent. Every other row gets androidRowHeightPixel
                    // dp, for example 80 dp, or 240 px at a density factor of 3.
                    if (row == buttonsList.size() - 1) {
                        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                        profile.imageViewBehavior.setMatchParent(true);
                    } else {
                        params.height=Constants.dpToPx(getActivity(), androidRowHeightPixel);
                    }

                    // imageParentPath
                    profile.imageViewBehavior.setImageParentPath(
                            Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + profile.imageViewBehavior.getImage()
                    );


                    llButton.setImageViewBehavior(profile.imageViewBehavior);
                    // The image is applied through the shared BitmapsHolder when CustomButton
                    // attaches its ImageView, not at this point.
                    llButton.setOnImageAttach(new ImageAttachListener() {
                        @Override
                        public void onImageAttach(ImageView image, ImageViewBehavior behavior) {
                            behavior.apply(getActivity(), bitmapsHolder, false, image);
                        }
                    });
                    llButton.setBackgroundBehavior(profile.backgroundBehavior);

                    // A width of 0 with weight colspan splits the row in proportion to the
                    // weights. For example, buttons with colspans 2 and 1 get two thirds and one
                    // third of the free width.
                    final LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.FILL_PARENT, profile.colspan);

                    // Custom Button Margin for STIKO Home Screen
                    if (context.getPackageName().equals("com.example.publisher.stiko")) {
                        if (row == buttonsList.size() - 1 && profile.textViewBehavior.getText().equals("")) {
                            buttonParam.setMargins(0, 0, 0, 0);
                            LAST_ROW = true;
                        } else {
                            LAST_ROW = false;
                            buttonParam.setMargins(0, 0, 0, 0);
                        }
                    } else {
                        // setting margins
                        if (row == buttonsList.size() - 1 && profile.textViewBehavior.getText().equals("")) {
                            buttonParam.setMargins(-1, 5, -1, -1);
                            LAST_ROW = true;
                        } else if (row == 0) {
                            LAST_ROW = false;
                            if (e == 0 && e == (buttons.size() - 1))
                                buttonParam.setMargins(10, 10, 10, 5);
                            else if (e == 0)
                                buttonParam.setMargins(10, 10, 5, 5);
                            else if (e == (buttons.size() - 1))
                                buttonParam.setMargins(5, 10, 10, 5);
                            else
                                buttonParam.setMargins(5, 10, 5, 5);

                        } else {
                            LAST_ROW = false;
                            if (e == 0 && e == (buttons.size() - 1))
                                buttonParam.setMargins(10, 5, 10, 5);
                            else if (e == 0)
                                buttonParam.setMargins(10, 5, 5, 5);
                            else if (e == (buttons.size() - 1))
                                buttonParam.setMargins(5, 5, 10, 5);
                            else
                                buttonParam.setMargins(5, 5, 5, 5);
                        }
                    }


                    // A button without a notification object has notifications off. A notification
                    // object must hold a bgColor array, even when notifications are off, because it
                    // is read before the enable check. If it is missing, the exception reaches the
                    // outer catch. That stops the current row and all later rows from being built,
                    // and skips the parent background and image.
                    boolean isNotificationEnabled = profile.newsNotificationObject != null
                            && profile.newsNotificationObject.optBoolean(ENABLED);
                    // Only the first color of the notification bgColor array is used as the badge
                    // background.
                    final int newsNotificationBgColor = profile.newsNotificationObject == null ? 0
                            : Behavior.getColors(profile.newsNotificationObject
                            .getJSONArray(BG_COLOR))[0];
                    if (isNotificationEnabled) {
                        // The tag is kept in a final local so the asynchronous callback below can
                        // find this button's badge later.
                        final String notificationTag = profile.viewIdTag;
                        llButton.setNotificationEnabled(true);
                        llButton.setNewsNotificationBgColor(newsNotificationBgColor);
                        llButton.setNotificationGravity(Gravity.END);

                        // The button is added first, and its index is read right after, so
                        // viewPosition is this button's position in the row.
                        // updateNotificationTextView uses it once the news count arrives.
                        llRow.addView(llButton.make(notificationTag), buttonParam);
                        final int viewPosition = llRow.getChildCount() - 1;
                        String webServiceLink = profile.newsNotificationObject
                                .optString(WEBSERVICE_LINK);
                        // The ResultReceiver is created with a Handler on the current thread. When
                        // the fetch finishes, onReceiveResult runs on that thread, possibly after
                        // the user has left this screen.
                        StikoWebserviceManager.fetchNewsCount(webServiceLink, null, getActivity(), new ResultReceiver(new Handler()) {
                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                // Returns without touching views when the fragment is no longer
                                // attached to an activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Retrieve counters from database
                                NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(getActivity());
                                // Both database counts are read before the result is inspected, so
                                // every fallback branch below can show the unread count.
                                final int readnewsDBCount = newsDataBaseHandler.getAllNewsReadCount();
                                final int unreadnewsDBCount = newsDataBaseHandler.getAllNewsUnReadCount();

                                // On success the badge shows the server's news_items_counter minus
                                // the locally read count, and only when that difference is
                                // positive. For example, a counter of "12" with 5 read shows "7";
                                // a counter of 5 with 5 read leaves the badge unchanged. Missing
                                // data, a failed request or an unparsable response instead show
                                // the local unread count, visible only when it is above zero.
                                if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS && resultData != null) {
                                    String result = resultData.getString("com.brimemex.utils.network.result.json");
                                    if (result != null) {
                                        JSONObject newsJsonObj = null;
                                        try {
                                            newsJsonObj = new JSONObject(result);
                                            if (newsJsonObj != null) {
                                                final String counter = newsJsonObj
                                                        .getString("news_items_counter");
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (counter != null) {
                                                            if ((Integer.parseInt(counter) - readnewsDBCount) > 0) {
                                                                llButton.setNotificationText(String.valueOf(Integer.parseInt(counter) - readnewsDBCount));
                                                                // Here, we need to change the display
                                                                // visibility
                                                                updateNotificationTextView(llRow, viewPosition, notificationTag, View.VISIBLE,
                                                                        llButton.getNotificationText(), profile);
                                                            }
                                                        }

                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            updateNotificationTextView(llRow, viewPosition, notificationTag,
                                                    ((unreadnewsDBCount > 0) ? View.VISIBLE : View.INVISIBLE), String.valueOf(unreadnewsDBCount), profile);
                                        }
                                    } else {
                                        updateNotificationTextView(llRow, viewPosition, notificationTag,
                                                ((unreadnewsDBCount > 0) ? View.VISIBLE : View.INVISIBLE), String.valueOf(unreadnewsDBCount), profile);
                                    }
                                } else {
                                    updateNotificationTextView(llRow, viewPosition, notificationTag,
                                            ((unreadnewsDBCount > 0) ? View.VISIBLE : View.INVISIBLE), String.valueOf(unreadnewsDBCount), profile);
                                }
                            }
                        });
                    } else {
                        // Buttons without enabled notifications are made without a badge tag, and
                        // no news count is fetched for them.
                        llRow.addView(llButton.make(), buttonParam); // disabled
                        // notification
                    }

                    // default button click listener
                    llButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The Adobe event is sent only when the AdobeAnalyticsTracker is on
                            // and event tracking is enabled in AdobeAnalyticsBehaviour. The home
                            // view's log entry supplies the category for the event.
                            AdobeAnalyticsTracker adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

                            // Invoke Adobe Analytics Here
                            if (adobeAnalyticsTracker.isOn() &&
                                    AdobeAnalyticsBehaviour.getInstance().isAdobeAnalyticsEventTrackingEnabled()) {

                                AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_HOME));

                                // should be taken from the location in
                                // pharmaHomescreen.
                                String actionNameFromPharmaScreen = Html.fromHtml(profile.textViewBehavior.getText()).toString();

                                // if Pharma Screen view has not set adobe
                                // log then it takes from logfile.
                                if (!((actionNameFromPharmaScreen.length() > 0) &&
                                        !actionNameFromPharmaScreen.isEmpty())) {

                                    AdobeLogDataItem adobeModule =
                                            AdobeAnalyticsBehaviour.getInstance()
                                                    .getEventAndViewObjectPairList().get(String.valueOf(
                                                            profile.target.getId()));
                                    if (adobeModule != null) {
                                        actionNameFromPharmaScreen = adobeModule.getEventName();
                                    } else {
                                        switch (profile.target.getId()) {

                                            case 100100:
                                                actionNameFromPharmaScreen = "History";
                                                break;
                                            case 1014:
                                                actionNameFromPharmaScreen = "Doc Check External Link";
                                                break;
                                            case 2010:
                                                actionNameFromPharmaScreen = "Valdoxan";
                                                break;
                                            case 2001:
                                                actionNameFromPharmaScreen = "Video";
                                                break;

                                            default:
                                                actionNameFromPharmaScreen = "No name found for " + profile.target.getId();
                                                break;
                                        }
                                    }
                                }

                                // Targets 1006 and 1003 are not sent as events
                                if (profile.target.getId() == Constants.UTIL_EXTERNAL_LINK
                                        || profile.target.getId() == Constants.UTIL_CLIENT_WEBSITE) {
                                    actionNameFromPharmaScreen = "";
                                }

                                HashMap<String, Object> contextData = new HashMap<String, Object>();

                                String categoryName = adobeLogDataItem.getCategoryName();

                                // An empty action name, including the blanked external-link cases
                                // above, sends no event. "@category" is added only when the home
                                // log entry has a non-empty category name.
                                if (actionNameFromPharmaScreen.length() > 0) {

                                    if (categoryName != null && categoryName.length() > 0) {
                                        contextData.put("@category", categoryName);
                                        Log.d("Adobe Analytics : ", "Category-> " +
                                                contextData.get("@category")
                                                + " Action-> " + actionNameFromPharmaScreen);
                                        adobeAnalyticsTracker.sendAnalyticsEvent(actionNameFromPharmaScreen, contextData);
                                    } else {
                                        adobeAnalyticsTracker.sendAnalyticsEvent(actionNameFromPharmaScreen, contextData);
                                        Log.d("Adobe Analytics : ", " Action-> " + actionNameFromPharmaScreen);
                                    }
                                }
                            }

                            // Invoke Google Analytics Here

                            if (profile.target.getId() == Constants.VIEWID_SOCIAL_MEDIA) {

                                loadFragment.onLoadFragment(profile.target.getId(),
                                        profile.target.getExtras()[0], "", v);
                            } else if (profile.target.getId() == Constants.BUTTON_DROP_DOWN) {

                                if (objGoogleAnalytics.isOn()) {
                                    // The Google Analytics screen name is looked up by the target
                                    // id. String.valueOf turns a missing entry into the text
                                    // "null" rather than failing.
                                    Object targetGAName = GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList()
                                            .get(String.valueOf(profile.target.getId()));

                                    objGoogleAnalytics.catchOnLoadedViewScreen(String.valueOf(targetGAName));
                                }

                                dropDownPopupView(v, getActivity(), profile.dropDownListObject, buttonParam, Html.fromHtml(profile.textViewBehavior.getText()).toString());
                            } else {

                                homeInterface
                                        .homeItemClicked(
                                                "",
                                                String.valueOf(profile.target.getId()),
                                                "", profile.target.getExtras());
                            }
                        }
                    });

                }

                // Rows other than the last get the page background colors. The last row stays
                // unpainted, so the parent's color or background image shows through it.
                llRow.setFocusable(false);

                if (row != buttonsList.size() - 1) {
                    backGround.apply(getActivity(), llRow);
                }

                parent.addView(llRow, params);

            }

            // The parent is painted after all rows are added. A non-empty "Android_bgImage" name
            // is then loaded as a .png from the pharma home images folder. optString returns an
            // empty string when the key is absent, so the empty check covers a missing image.
            backGround.apply(getActivity(), parent);

            String imageName = pocket
                    .optString(ANDROID_BG_IMAGE);
            if (imageName != null && !imageName.equals("")) {

                bitmapsHolder.setBitmapWithoutBound(parent,
                        Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity())+File.separator+ imageName+".png");
            } else {
                setBackgroundImage("");
            }

        } catch (Exception e) {
            // Any exception during view building, including the missing notification bgColor case,
            // stops the remaining rows and is only logged.
            LogCatManager.printLog(e);
        }

    }

    private void updateNotificationTextView(
            LinearLayout llRow,
            int viewPosition,
            String notificationTag,
            int visibility,
            String notificationText,
            CustomButtonProfile profile) {

        // The badge is found by its tag inside the row child at viewPosition. Any failure, such as
        // a missing view or tag, or non-numeric text, is swallowed and leaves the badge as it was.
        View rlRow = llRow.getChildAt(viewPosition);
        try {
            TextView textView = (TextView) rlRow.findViewWithTag(notificationTag);
            textView.setText(notificationText);
            textView.setVisibility(visibility);
            // Counts of two or more digits use size 8 so they fit the badge, and smaller counts
            // use size 10. For example, "12" is drawn at 8 and "7" at 10. The text color is the
            // first entry of the notification's textColor array.
            if (Integer.parseInt(notificationText) > 9) textView.setTextSize(8);
            else textView.setTextSize(10);
            textView.setTextColor(Behavior.getColors(profile.newsNotificationObject
                    .getJSONArray(TEXT_COLOR))[0]);
        } catch (Exception e) {}
    }

    /**
     * Set Colspans maximum width for the button
     */
    private void setWidthproperty() {

        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        int middle = displayMetrics.widthPixels;

        /*
         * MarginSpanX value is calculate to see how many pixcels is there
         * between two Colum. So you will mention 6 if you want six column.
         */
        int postHeightMarginSpanX = 6;

        /*
         * MaxColumnSplit value means numbers of maximum column of buttons.
         */
        int maxColumnSpit = 6;

        int btnWithBorder = (middle / maxColumnSpit)
                - postHeightMarginSpanX;
    }

    private void dropDownPopupView(View v, Activity activity, JSONObject dropDownButtonObject, LinearLayout.LayoutParams buttonsParam, String parentName) {

        DynamicDropDown dynamicDropDown = new DynamicDropDown();
        try {
            // The popup width percentage is required. If "widthPercentage" is missing, the
            // JSONException is only printed and no popup opens. The clicked view is passed both as
            // the anchor and as the view argument, along with the plain-text button title.
            dynamicDropDown.showPopup(activity, v, dropDownButtonObject, dropDownButtonObject.getInt("widthPercentage"), v,parentName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveInHistory(){

        // Each call records a new home-screen history piece through the host activity, which
        // onAttach cast to OnSaveHistoryListener.
        HistoryBase historyBasePiece = new HomeScreenHistoryPiece();
        historyListener.onSaveHistory(historyBasePiece);
    }
}
