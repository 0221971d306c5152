/*
 * Reads the "BBApps" section of the app's behaviour JSON once and serves the images, colors, and
 * text and button styles the apps list uses. getInstance builds one shared instance on first use
 * and turns JSON errors into a RuntimeException; reset drops that instance so the next call parses
 * the JSON again. The listItems array supplies the group style from its first entry and the child
 * style from its second, and the text styles for both are derived from those button styles.
 * getAppsListServer reads the JSON directly and does not need the instance.
 */
package com.brimemex.bb_modules.infoview.bbtools;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBAppsBehaviour extends HeaderBehavior {

    private static final String SHOW_NEWS_ON_BB_WORLD_VIEW = "showNewsOnBBWorldView";
    private static final String BBAPPS = "BBApps";
    private static final String FLAG_IMAGES = "flagImages";
    private static final String PLUS_IMAGE = "plusImg";
    private static final String MINUS_IMAGE = "minusImg";
    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private static final String BBTOOLS_SUBTITLE = "subTitle";
    private static final String LIST_ITEMS = "listItems";
    private static final String DE_FLAG_IMG = "DEFlagImg";
    private static final String US_FLAG_IMG = "USFlagImg";
    private static final String BACK_BUTTON_IMG = "backButtonImg";

    private boolean newsEnabled;
    private boolean flagImages;
    private String plusImage;
    private String minusImage;
    private String nextNavigationImage;
    private String deFlagImg;
    private String usFlagImg;
    private String navigationBackButton;
    private TextViewBehavior subHeaderBehavior;
    private ButtonBehavior groupBehavior, childBehavior;
    private TextViewBehavior groupTextBehavior, childTextBehavior;
    private String childColorCode;
    /**
     * Shared by all callers until reset; getInstance creates it lazily.
     */
    private static BBAppsBehaviour instance;
    private String groupColorCodes;

    private BBAppsBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, BBAPPS);
        try {
            JSONObject jsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(BBAPPS);
            // getBoolean, getString and getJSONObject throw JSONException when a key is missing,
            // so every key read this way is required and a missing one stops construction.
            newsEnabled = jsonObject.getBoolean(SHOW_NEWS_ON_BB_WORLD_VIEW);
            flagImages = jsonObject.getBoolean(FLAG_IMAGES);
            plusImage = jsonObject.getString(PLUS_IMAGE);
            minusImage = jsonObject.getString(MINUS_IMAGE);
            nextNavigationImage = jsonObject.getString(NEXT_ARROW_IMG);
            subHeaderBehavior = new TextViewBehavior(context, jsonObject.getJSONObject(BBTOOLS_SUBTITLE));
            JSONArray jsonArray = jsonObject.getJSONArray(LIST_ITEMS);
            ButtonBehavior[] getButtons = getButtons(context, jsonArray);
            // Entry 0 supplies the group style and color code and entry 1 the child's; the text
            // behaviours built below read both styles, so listItems must hold at least two
            // entries.
            if (getButtons != null && getButtons.length > 1) {
                childColorCode = jsonArray.getJSONObject(1).getString("colorCode");
                groupColorCodes = jsonArray.getJSONObject(0).getString("colorCode");
                groupBehavior = getButtons[0];
                childBehavior = getButtons[1];
            }
            // The home and back navigation objects are removed from the inherited header setup
            // only in tablet mode.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
            // Each text style copies the button's text, color, size, style and gravity, and passes
            // null as the fourth argument.
            groupTextBehavior = new TextViewBehavior(groupBehavior.getText(), groupBehavior.getTextColor(), groupBehavior.getTextSize(), null, groupBehavior.getStyle(), groupBehavior.getGravity());
            childTextBehavior = new TextViewBehavior(childBehavior.getText(), childBehavior.getTextColor(), childBehavior.getTextSize(), null, childBehavior.getStyle(), childBehavior.getGravity());

            deFlagImg = jsonObject.getString(DE_FLAG_IMG);
            usFlagImg = jsonObject.getString(US_FLAG_IMG);
            // optional: without it the list shows no back image
            navigationBackButton = jsonObject.optString(BACK_BUTTON_IMG, null);
        } catch (JSONException e) {
            // Any JSON problem is rethrown as ResourceNotFoundOrCorruptException with the parser's
            // message.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static BBAppsBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new BBAppsBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wrapping the exception as unchecked means callers need no try block, but a bad
                // BBApps section throws on first access; instance stays null, so the next call
                // tries again.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getSubHeaderBehavior() {
        return subHeaderBehavior;
    }

    /**
     * Builds "<name>_<colorCode>.png"; e.g. plusImg "plus" with color "red" gives "plus_red.png",
     * and getMinusImage below follows the same pattern.
     */
    public String getPlusImage(String colorCode) {
        return plusImage + "_" + colorCode + ".png";
    }

    public String getMinusImage(String colorCode) {
        return minusImage + "_" + colorCode + ".png";
    }

    public boolean isNewsEnabled() {
        return newsEnabled;
    }

    public ButtonBehavior getGroupBehavior() {
        return groupBehavior;
    }

    public ButtonBehavior getChildBehavior() {
        return childBehavior;
    }

    public boolean isFlagImages() {
        return flagImages;
    }

    public TextViewBehavior getGroupTextBehavior() {
        return groupTextBehavior;
    }

    public TextViewBehavior getChildTextBehavior() {
        return childTextBehavior;
    }

    public String getGroupColorCodes() {
        return groupColorCodes;
    }

    String getChildColorCode() {
        return childColorCode;
    }

    String getNextNavigationImage(String childColorCode) {
        return nextNavigationImage + "_" + childColorCode + ".png";
    }

    /**
     * The flag names are stored without an extension, and ".png" is appended here.
     */
    public String getDeFlagImg() {
        return deFlagImg + ".png";
    }

    public String getUsFlagImg() {
        return usFlagImg + ".png";
    }

    /**
     * File name of the back image in the common images folder, or null when none is configured.
     */
    public String getNavigationBackButton() {
        return navigationBackButton;
    }

    /**
     * The apps-list host: the "appsListServer" setting of the BBApps section, else the given host.
     */
    public static String getAppsListServer(String defaultServer) {
        // Needs no instance, and a missing section or key falls back to defaultServer instead of
        // throwing.
        JSONObject bbApps = Constants.BehaviouralAppModuleObject.optJSONObject("BBApps");
        return bbApps == null ? defaultServer : bbApps.optString("appsListServer", defaultServer);
    }

}
