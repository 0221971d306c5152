/*
 * Builds a process-wide, read-once view of the news tool's settings from the module's JSON
 * configuration object and hands it to callers through getters. The constructor walks the
 * "masterView" object: tab settings, then one NewsWebservices record per tab, then flags and image
 * names that apply to every tab. Per-tab values go into several parallel lists that share one
 * index per tab, in the order of the JSON "tabs" array. Any missing or mistyped required key
 * aborts construction, so getInstance either returns a fully built object or throws; reset
 * discards it so the next getInstance reads the configuration again.
 */
package com.brimemex.bb_modules.newstool;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsToolBehaviour extends HeaderBehavior {

    /**
     * Keys for the JSON configuration; ENABLE, URL and FORMAT are reused at several nesting
     * levels, so each is only meaningful together with the object it is read from.
     */
    private static final String ENABLE_TABS = "enableTabs";

    private static final String TABS_CONFIG = "tabsConfig";
    private static final String TOOL_BAR = "toolBar";
    private static final String TABS = "tabs";

    private static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
    private static final String COUNTER_CHECK_RESPONSE_TYPE = "counterCheckResponseType";

    private static final String GET_NEWS_METHOD_NAME = "getNewsMethodName";
    private static final String NAMESPACE = "Namespace";
    private static final String SOAP_ACTION = "soapAction";
    private static final String XML_FILE = "xmlFile";
    private static final String JSON_FILE = "jsonFile";
    private static final String ENABLE = "enable";
    private static final String ID = "id";
    private static final String URL = "url";
    private static final String ENCRYPTED_DATA = "encryptedData";

    private static final String WEBSERVICES = "webservices";
    private static final String NEWS_URL = "newsURL";
    private static final String TITLE = "title";
    private static final String MASTER_VIEW="masterView";
    private static final String GO_TOP_NEWS = "goToTopNewsImageName";
    private static final String TOC_LIST_ITEM = "tocListItem";
    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private static final String REFRESH_IMAGE_NAME = "refreshImageName";
    private static final String IS_LIST_ORDER_DECREMENT = "isListOrderDecrement";
    private static final String LOAD_MORE_BUTTON = "loadMoreButton";
    private static final String DO_DATE_LOCALISATION = "doDateLocalisation";
    private static final String FORMAT = "format";


    private TextViewBehavior toCLIstTextViewBeh;


    private JSONObject objGAEvent;
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private boolean isEnableNotesEventTracking;
    private String goToTopNewsImageName;


    /**
     * Immutable per-tab endpoint settings: every field is final and set once by the constructor,
     * and the getters simply return it.
     */
    public static class NewsWebservices {
        public final String soapAction;
        public final String method;
        final String newsJsonFilePath, webserviceUrl, nameSpace, xmlFileUrl;
        final int counterResponseType;
        final boolean encryption;

        /**
         * Parameter order (action, method, namespace, url, json path, xml url) differs from the
         * field declaration order, so callers must match arguments by position, not by field
         * layout.
         */
        NewsWebservices(String soapAction, String method, String nameSpace, String wesbserviceUrl, String newsJsonFilePath, String xmlFileUrl, int counterResponseType, boolean encryption) {
            this.soapAction = soapAction;
            this.method = method;
            this.newsJsonFilePath = newsJsonFilePath;
            this.webserviceUrl = wesbserviceUrl;
            this.nameSpace = nameSpace;
            this.xmlFileUrl = xmlFileUrl;
            this.counterResponseType = counterResponseType;
            this.encryption = encryption;
        }

        public String getSoapAction() {
            return soapAction;
        }

        public String getMethod() {
            return method;
        }

        public String getNewsJsonFilePath() {
            return newsJsonFilePath;
        }

        public String getWebserviceUrl() {
            return webserviceUrl;
        }

        public String getNameSpace() {
            return nameSpace;
        }

        public String getXmlFileUrl() {
            return xmlFileUrl;
        }

        public int getCounterResponseType() {
            return counterResponseType;
        }

        public boolean getEncryption() {
            return encryption;
        }


    }


    /**
     * The title, id, webservice, date-format and localisation lists are parallel: entry i of each
     * belongs to the i-th tab of the configuration.
     */
    private boolean enableTabs, enableToolBar;
    private TextViewBehavior toolBarTextViewBeh;
    private ArrayList<String> tabsTitleList;
    private final ArrayList<Integer> tabIdList;
    private ArrayList<NewsWebservices> webservicesList;

    private boolean doDateLocalisation;
    private String doDateLocalisationFormat;

    /**
     * Lazily created singleton; only getInstance assigns it and only reset clears it.
     */
    private static NewsToolBehaviour instance;

    private ButtonBehavior loadMoreButtonBehaviour;

    private boolean listOrderDecrement, soapAction, xmlFile, jsonFile;
    private String  tocListColorCode;
    /**
     * Never read from the configuration; stays false until setEnable is called.
     */
    private boolean enable;

    private String newsNextArrowImg;


    private ArrayList<String> dateFormatArray;
    private ArrayList<Boolean> dateLocalisationArray;

    private int [] noteBookmarkListItemBgColor;


    private String refreshImageName;

    private int noteBookmarkLlistItemTextColor;
    private boolean encryptedDataBB;

    private NewsToolBehaviour(Context ctx) throws ResourceNotFoundOrCorruptException {
        // The parent constructor receives the same module object plus the "masterView" key that
        // this constructor reads below.
        super(ctx, Constants.BehaviouralAppModuleNewsToolObject,"masterView");
        try {
            JSONObject newsToolView=Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(MASTER_VIEW);
            JSONObject tabsConfig = newsToolView.getJSONObject(TABS_CONFIG);
            enableTabs = tabsConfig.getBoolean(ENABLE_TABS);

            JSONObject toolBar = tabsConfig.getJSONObject(TOOL_BAR);
            enableToolBar = toolBar.getBoolean(ENABLE);

            toolBarTextViewBeh = new TextViewBehavior(ctx, toolBar);
            JSONArray tabs = tabsConfig.getJSONArray(TABS);

            tabsTitleList = new ArrayList<>();
            tabIdList = new ArrayList<>();

            webservicesList = new ArrayList<>();

            dateFormatArray = new ArrayList<>();

            dateLocalisationArray = new ArrayList<>();

            // Each tab appends exactly one entry to every parallel list, so all five lists end
            // with tabs.length() entries; an empty tabs array leaves them all empty.
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                JSONObject webservice = tab.getJSONObject(WEBSERVICES);

                // Only soapAction is required (getString throws if absent); the method, namespace
                // and URLs fall back to empty strings and the response type to 0. The same newsURL
                // url is passed into both the JSON-path and XML-url slots.
                NewsWebservices newsWebservices = new NewsWebservices(
                        webservice.getJSONObject(COUNTER_CHECK_WEB_SERVICE).getString(SOAP_ACTION),
                        webservice.getJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(GET_NEWS_METHOD_NAME),
                        webservice.getJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(NAMESPACE),
                        webservice.getJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(URL),
                        webservice.getJSONObject(NEWS_URL).optString(URL),
                        webservice.getJSONObject(NEWS_URL).optString(URL),
                        webservice.getJSONObject(COUNTER_CHECK_WEB_SERVICE).optInt(COUNTER_CHECK_RESPONSE_TYPE),
                        tab.getBoolean(ENCRYPTED_DATA));


                tabsTitleList.add(tab.getString(TITLE));
                tabIdList.add(tab.optInt(ID));
                webservicesList.add(newsWebservices);


                // These two fields are overwritten on every iteration, so after the loop they hold
                // only the last tab's values; per-tab values live in the two arrays filled next.
                doDateLocalisation = tab.getJSONObject(DO_DATE_LOCALISATION).optBoolean(ENABLE);
                doDateLocalisationFormat = tab.getJSONObject(DO_DATE_LOCALISATION).optString(FORMAT);

                dateLocalisationArray.add(doDateLocalisation);
                dateFormatArray.add(doDateLocalisationFormat);

            }

            // Absent key means ascending order (false); the three source flags below are required
            // and throw when missing.
            listOrderDecrement = newsToolView.optBoolean(IS_LIST_ORDER_DECREMENT);

            soapAction = newsToolView.getBoolean(SOAP_ACTION);

            xmlFile = newsToolView.getBoolean(XML_FILE);

            jsonFile = newsToolView.getBoolean(JSON_FILE);

            JSONObject examTocListItem = newsToolView.getJSONObject(TOC_LIST_ITEM);
            toCLIstTextViewBeh = new TextViewBehavior(ctx, examTocListItem);
            // The colour code becomes part of the next-arrow image file name built in
            // getNewsNextArrowImg.
            tocListColorCode = examTocListItem.optString("colorCode");

            newsNextArrowImg = newsToolView.getString(NEXT_ARROW_IMG);
            refreshImageName = newsToolView.getString(REFRESH_IMAGE_NAME);

            goToTopNewsImageName = newsToolView.getString(GO_TOP_NEWS);

            // The load-more button is optional; without a "loadMoreButton" object the getter
            // returns null.
            if(newsToolView.optJSONObject(LOAD_MORE_BUTTON)!=null) {
                JSONObject loadMoreObj = newsToolView.getJSONObject(LOAD_MORE_BUTTON);
                loadMoreButtonBehaviour = new ButtonBehavior(ctx, loadMoreObj);
            }

            // Analytics tracking stays false unless a "googleAnalyticsEvent" object exists and its
            // "enable" is true.
            objGAEvent = newsToolView.optJSONObject(OBJ_GA_EVENT);
            if(objGAEvent!=null) {
                isEnableNotesEventTracking = objGAEvent.optBoolean(ENABLE);
            }

        } catch (JSONException e) {
            // Wraps every JSON lookup failure so callers see one configuration error type; since
            // the constructor throws, no half-built instance is stored.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());


        }
    }


    /**
     * The context is used only when the instance is first built; later calls ignore it. On failure
     * the error is rethrown unchecked and instance stays null, so the next call tries again.
     */
    public static NewsToolBehaviour getInstance(Context ctx) {
        if (instance == null) {
            try {
                instance = new NewsToolBehaviour(ctx);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Forces the next getInstance call to rebuild from the current configuration object.
     */
    public static void reset() {
        instance = null;
    }

    public boolean getSoapAction() {
        return soapAction;
    }


    boolean getXmlFile() {
        return xmlFile;
    }

    public boolean getJsonFile() {
        return jsonFile;
    }

    /**
     * Combines base name and colour code, e.g. "arrow" and "red" give "arrow_red.png".
     */
    public String getNewsNextArrowImg() {
        return newsNextArrowImg + "_" + tocListColorCode + ".png";
    }

    /**
     * Appends the extension, e.g. "refresh" gives "refresh.png".
     */
    public String getRefreshImageName() {
        return refreshImageName + ".png";
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableTabs() {
        return enableTabs;
    }

    public boolean isEnableToolBar() {
        return enableToolBar;
    }

    public TextViewBehavior getToolBarTextViewBeh() {
        return toolBarTextViewBeh;
    }

    ArrayList<String> getTabsTitleList() {
        return tabsTitleList;
    }

    /**
     * Returns the singleton's own list, so changes made by the caller are seen by every later
     * caller.
     */
    public ArrayList<NewsWebservices> getWebservicesList() {
        return webservicesList;
    }

    /**
     * Replaces the list reference; its entries stay matched to tabs only if the new list keeps one
     * entry per tab in the same order.
     */
    public void setNewsWebServiceList(ArrayList<NewsWebservices> newsWebServiceList) {
        webservicesList = newsWebServiceList;

    }

    boolean isListOrderDecrement() {
        return listOrderDecrement;
    }

    public ButtonBehavior getLoadMoreButtonBehaviour() {
        return loadMoreButtonBehaviour;
    }

    ArrayList<Integer> getTabIdList() {
        return tabIdList;
    }

    /**
     * One flag per tab, indexed like getTabsTitleList.
     */
    ArrayList<Boolean> isDateLocalisation() {
        return dateLocalisationArray;
    }

    String getTocListColorCode() {
        return tocListColorCode;
    }

    public TextViewBehavior getToclistTextViewBehaviour() {
        return toCLIstTextViewBeh;
    }

    public int[] getNoteBookmarkListItemBgColor() {
        return noteBookmarkListItemBgColor;
    }

    /**
     * One format string per tab, indexed like getTabsTitleList.
     */
    public ArrayList<String> getDoDateLocalisationFormat() {
        return dateFormatArray;
    }

    public int getNoteBookmarkLlistItemTextColor() {
        return noteBookmarkLlistItemTextColor;
    }

    /**
     * Appends the extension to the configured base name, like getRefreshImageName.
     */
    public String getGoToTopNewsImageName() {
        return goToTopNewsImageName + ".png";
    }

    public boolean isEnableNotesEventTracking() {
        return isEnableNotesEventTracking;
    }

}
