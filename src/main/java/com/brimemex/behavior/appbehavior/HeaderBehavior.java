/*
 * Builds the header (navigation bar) settings for one screen from the object stored under the
 * given target key, after the parent class has processed the same object. Shared defaults come
 * from AppCommonUI's design information and are replaced by screen-specific values where the JSON
 * supplies them: the main bar and title components, the background image and the background
 * colour. Right-side buttons are taken from the shared design only when the parent's right-view
 * names list them, and a TabBehavior is always created for the tabs array. Any JSONException not
 * handled locally is logged and rethrown as ResourceNotFoundOrCorruptException.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderBehavior extends NavigationButtonBehavior {

    public static final String TITLE = "title";
    public static final String CLIENT_ICON = "ClientIcon";
    public static final String BACK_ICON = "back";
    public static final String SHOW_BBAPP = "showBBApps";
    private static final String IS_SIMPLE_TAB = "isSimpleTab";

    // Data Members
    protected String title;
    private ViewBehavior mainNavBar;
    private TextViewBehavior navigationBarTitle;
    private TextViewBehavior navigationBarSubTitle;
    private ImageButtonBehavior ClientIconInfo;
    private ImageButtonBehavior extraButtonInfo;
    protected boolean bbappsShow;
    private boolean simpleTab;
    private String bgImage;
    /**
     * Set from bgColor first. A backgroundColor array, when present, overrides it, and the shared
     * default is used only if bgColor is still null afterwards.
     */
    private int[] bgColor;
    private TabBehavior tabBehavior;

    public HeaderBehavior(Context context, JSONObject obj, String target) throws ResourceNotFoundOrCorruptException {
        super(context, obj, target);
        try {
            final AppCommonUI appCommonUI = AppCommonUI.getInstance(context);

            JSONObject jsonObject = obj.getJSONObject(target);
            bgColor = getColors(jsonObject.optJSONArray("bgColor"));
            title = jsonObject.optString(TITLE);
            navigationBarTitle = appCommonUI.getDesignInformation().getNavigationTitleBar();
            // Html.fromHtml strips markup and decodes entities so the bar shows plain text; for
            // example "A &amp; B" becomes "A & B". The two-argument overload is used from API 24
            // (N), and the one-argument form below it. A missing title is read as an empty string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                navigationBarTitle.setText(Html.fromHtml(title, 0).toString());
            else
                navigationBarTitle.setText(Html.fromHtml(title).toString());
            navigationBarSubTitle = appCommonUI.getDesignInformation().getNavigationSubTitleBar();
            simpleTab = jsonObject.optBoolean(IS_SIMPLE_TAB);

            mainNavBar =  appCommonUI.getDesignInformation().getNavigationComponent("mainBar");
            // check whether each component has local navigaton component or not
            JSONObject navComponents = jsonObject.optJSONObject("NavigationBarComponents");

            // When NavigationBarComponents is present, both its mainBar and its title entries are
            // required, because getJSONObject throws on a missing key. A local title component
            // replaces the shared one after the text above was set, so that text is on the shared
            // component and not on the replacement.
            if (navComponents != null) {
                JSONObject Obj = navComponents.getJSONObject("mainBar");
                if (Obj != null)
                    mainNavBar = new ViewBehavior(context, Obj);
                Obj = navComponents.getJSONObject("title");
                if (Obj != null)
                    navigationBarTitle = new TextViewBehavior(context,Obj);
            }

            // The casts expect the design information to hold an ImageButtonBehavior under client
            // and under extraButton. Any other type throws ClassCastException, which the
            // JSONException handler does not catch.
            if (getRightViewsNames().contains("client"))
                ClientIconInfo = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("client");
            if (getRightViewsNames().contains("extraButton"))
                extraButtonInfo = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("extraButton");
			// A missing viewBackgroundImg key falls back to the design's shared background image
			// instead of failing the header.
			try {
				// getting background image
				bgImage = jsonObject.getString("viewBackgroundImg");
			} catch (JSONException e) {
				bgImage = appCommonUI.getDesignInformation().getBackgroundImage();
			}

            // getting backgroundColor
			try {
				bgColor = getColors(jsonObject.getJSONArray("backgroundColor"));
			} catch (JSONException e) {
				if (bgColor == null)
					bgColor = appCommonUI.getDesignInformation().getBackgroundColor();
			}

            // getting tabAttributes
            JSONObject tabBeh = jsonObject.optJSONObject("tabsAttributes");

            // The tabs array may be null because it is read with optJSONArray. Which TabBehavior
            // constructor runs depends only on whether tabsAttributes exists.
            if(tabBeh != null)
                tabBehavior =  new TabBehavior(context, simpleTab, tabBeh, jsonObject.optJSONArray("tabs"));
            else
                tabBehavior =  new TabBehavior(context, simpleTab, jsonObject.optJSONArray("tabs"));
        }catch (JSONException e){
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextViewBehavior getNavigationBarTitle() {
        return navigationBarTitle;
    }

    public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {
        this.navigationBarTitle = navigationBarTitle;
    }

    public ViewBehavior getMainNavBar() {
        return mainNavBar;
    }

    public void setMainNavBar(ViewBehavior mainNavBar) {
        this.mainNavBar = mainNavBar;
    }

    public ImageButtonBehavior getClientIconInfo() {
        return ClientIconInfo;
    }

    public void setClientIconInfo(ImageButtonBehavior clientIconInfo) {
        ClientIconInfo = clientIconInfo;
    }

    public ImageButtonBehavior getExtraButtonInfo() {
        return extraButtonInfo;
    }

    public void setExtraButtonInfo(ImageButtonBehavior extraButtonInfo) {
        this.extraButtonInfo = extraButtonInfo;
    }

    public boolean isSimpleTab() {
        return simpleTab;
    }

    public void setSimpleTab(boolean simpleTab) {
        this.simpleTab = simpleTab;
    }

    /**
     * The stored image name is resolved for the given orientation through getImageName.
     */
    public String getBgImage(int orientation) {
        return  getImageName(bgImage,orientation);
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public TabBehavior getTabBehavior() {
        return tabBehavior;
    }

    public void setTabBehavior(TabBehavior tabBehavior) {
        this.tabBehavior = tabBehavior;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    protected void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    public TextViewBehavior getNavigationBarSubTitle() {
        return navigationBarSubTitle;
    }
}
