/*
 * Holds settings for the video detail screen, read from the extra-module configuration under its
 * controller key and shared through a lazily created singleton. The constructor builds the
 * video-not-available dialog, trims navigation objects in tablet mode and reads the required page
 * name. reset drops the instance so the next getInstance rebuilds it.
 */
package com.brimemex.extra_modules.video_detail;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailsViewBehavior extends HeaderBehavior {


    private static final String VIDEO_CONTENT_VIEW = "DetailVideoManagerController";
    private static final String VIDEO_NOT_AVAILABLE_DIALOG = "videoNotAvailDialog";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static VideoDetailsViewBehavior instance;
    private MessageDialog videoNotAvailableDialog;
    private MessageDialog videoDownloadDialog;
    private boolean isVideoDetailViewEnabled;
    private String htmlPageName;


    private VideoDetailsViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_CONTENT_VIEW);
        try {
            // Steps run in order inside one try. If the dialog key is missing, the tablet trimming
            // and page name are skipped. getString throws when the page name is absent, leaving it
            // null.
            final JSONObject videoDetailsView = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_CONTENT_VIEW);
            videoNotAvailableDialog = MessageDialogBehavior.init(context, videoDetailsView.getJSONObject(VIDEO_NOT_AVAILABLE_DIALOG));
            if (AppViewType.getInstance(context).isTabletModeActivated())
                removeNavigationHomeBackObjects();
            htmlPageName = videoDetailsView.getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A ResourceNotFoundOrCorruptException is printed and null is returned; the next call tries to
     * build the instance again.
     */
    public static VideoDetailsViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new VideoDetailsViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public MessageDialog getVideoNotAvailableDialog() {
        return videoNotAvailableDialog;
    }

    public String getHtmlPageName() {
        // Appends the extension only when it is absent, so "videos" becomes "videos.html" and
        // "videos.html" stays as it is.
        return htmlPageName.contains(".html") ? htmlPageName : htmlPageName + ".html";
    }
}
