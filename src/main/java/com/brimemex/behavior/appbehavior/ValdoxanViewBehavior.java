/*
 * Builds the title and HTML page name for a web view section of
 * Constants.BehaviouralAppModuleExtraObject, and keeps them in one shared object, with
 * HeaderBehavior built from the same section. In tablet mode the constructor calls
 * removeNavigationHomeBackObjects. JSON errors become ResourceNotFoundOrCorruptException, and
 * getInstance rethrows them unchecked.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ValdoxanViewBehavior extends HeaderBehavior {
    private static final String VALDOXAN = "ValdoxanView";
    private static ValdoxanViewBehavior instance;
    /**
     * The constructor never assigns this, so it stays 0 until the setter is called.
     */
    private int NavigationLeftButtonType;

    private static final String HTML_PAGE_NAME = "htmlPageName";

    private String htmlPageName;
    private String Title;

    private ValdoxanViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VALDOXAN);
        JSONObject object = Constants.BehaviouralAppModuleExtraObject;

        try {
            // Both title and htmlPageName are required; a missing one ends construction with a
            // ResourceNotFoundOrCorruptException that carries the JSON message.
            JSONObject obj = object.getJSONObject(VALDOXAN);
            Title = obj.getString("title");
            htmlPageName = obj.getString(HTML_PAGE_NAME);

            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Only the first successful call's Context is used; later calls return the cached object until
     * reset clears it.
     */
    public static ValdoxanViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ValdoxanViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {

                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public int getNavigationLeftButtonType() {
        return NavigationLeftButtonType;
    }

    @Override
    public void setNavigationLeftButtonType(int navigationLeftButtonType) {
        NavigationLeftButtonType = navigationLeftButtonType;
    }

    /**
     * Appends the extension on every call, so a stored "intro" is returned as "intro.html"; the
     * stored name must not already end in the extension.
     */
    public String getHtmlPageName() {
        return htmlPageName + ".html";
    }

}
