/*
 * Lazily builds one shared object from the ClassicView object inside
 * Constants.BehaviouralAppModuleExtraObject and caches it in a static field. The cached object
 * holds the title, the two bar flags, three image names and the raw pages array. That
 * extra-modules object must be loaded before the first getInstance. reset drops the cache, so the
 * next getInstance reads the section again. loadTreeViewTocForClassicView turns the pages array
 * into a new TreeView of ContentNode on each call.
 */
package com.brimemex.extra_modules.classicView;

import android.content.Context;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "ClassicView" section of the extra modules: the title, the bar buttons
 * and the pages of the classic view.
 */
public class ClassicViewBehaviour {

    /**
     * Keys of the section itself and of each page entry. Both the constructor and the tree builder
     * look them up by exact name.
     */
    private static final String CLASSIC_VIEW = "ClassicView";
    private static final String TITLE = "title";
    private static final String SHOW_TITLE_NAVIGATION_BAR = "showTitleNavigationBar";
    private static final String SHOW_HOME_ON_NAVIGATION_BAR = "showHomeOnNavigationBar";
    private static final String HOME_IMG = "homeImg";
    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private static final String PREV_ARROW_IMG = "prevArrowImg";
    private static final String PAGES = "pages";
    private static final String NUM_TREE = "numtree";
    private static final String NAME_TREE = "nametree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String ID = "id";

    /**
     * Null until the first successful getInstance, and null again after reset.
     */
    private static ClassicViewBehaviour instance;

    private final String title;
    private final boolean showTitleNavigationBar;
    private final boolean showHomeOnNavigationBar;
    private final String homeImg;
    private final String nextArrowImg;
    private final String prevArrowImg;
    private final JSONArray pages;

    /**
     * Every field is read with the strict getters. A missing key or a value of the wrong type
     * throws JSONException, so no half-filled instance is ever cached.
     */
    private ClassicViewBehaviour() throws JSONException {
        JSONObject obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CLASSIC_VIEW);
        title = obj.getString(TITLE);
        showTitleNavigationBar = obj.getBoolean(SHOW_TITLE_NAVIGATION_BAR);
        showHomeOnNavigationBar = obj.getBoolean(SHOW_HOME_ON_NAVIGATION_BAR);
        homeImg = obj.getString(HOME_IMG);
        nextArrowImg = obj.getString(NEXT_ARROW_IMG);
        prevArrowImg = obj.getString(PREV_ARROW_IMG);
        // The pages stay raw JSON here and are turned into nodes only when the tree is asked for.
        pages = obj.getJSONArray(PAGES);
    }

    /**
     * A missing or broken section surfaces as a RuntimeException; the next call tries again.
     */
    public static ClassicViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ClassicViewBehaviour();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The classic view pages as a tree, placed by their numtree. An entry that cannot be read or
     * placed ends the tree there.
     */
    public TreeView<ContentNode> loadTreeViewTocForClassicView() {
        // A new tree on every call, so callers never share or alter one another's tree.
        TreeView<ContentNode> treeView = new TreeView<>();
        try {
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                // Each node gets numtree, nametree, htmlpage and id in that order, with the same
                // two false flags and null for every classic view page.
                treeView.addChild(new ContentNode(page.getString(NUM_TREE), page.getString(NAME_TREE),
                        page.getString(HTML_PAGE), page.getString(ID), false, false, null));
            }
        } catch (JSONException | NoNodeFoundException e) {
            // The error is only logged and the tree built so far is returned. For example, if page
            // 2 lacks htmlpage, the caller gets pages 0 and 1.
            LogCatManager.printLog(e);
        }
        return treeView;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTileNavigationBar() {
        return showTitleNavigationBar;
    }

    public boolean isShowHomeOnNavigationBar() {
        return showHomeOnNavigationBar;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public String getNextArrowImg() {
        return nextArrowImg;
    }

    public String getPrevArrowImg() {
        return prevArrowImg;
    }
}
