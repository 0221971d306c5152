package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

/**
 * Header settings of the custom content page (view 5010), read from the "CustomContentView" entry
 * of the content module.
 */
public class CustomContentBehavior extends HeaderBehavior {
    private static final String CUSTOM_CONTENT_VIEW = "CustomContentView";
    private static CustomContentBehavior instance;

    private CustomContentBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleContentObject, CUSTOM_CONTENT_VIEW);
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    /**
     * Cached until reset; a missing or corrupt entry is rethrown unchecked.
     */
    public static CustomContentBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new CustomContentBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
