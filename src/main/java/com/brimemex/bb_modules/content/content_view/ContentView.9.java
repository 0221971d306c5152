package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.AnimationFactory;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.HashMap;

/**
 * Fragment that displays content pages inside a web view.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {
    // whichToc picks the analytics branch in onPageFinished: 2 reports tool content, anything else
    // reports TOC content. requestFrom 5 turns on search-word highlighting.
    private int whichToc, requestFrom;
    private String wordToHighlight;
    // Static flag shared by all instances. The saved drawing is shown only while it is true.
    public static boolean SIMPLE_CLOCK_DRAWING;
    private String elementId = "";
    // tracks recent page navigation direction to give SlideUp or SlideDown.
    private int animationType;

    // Static, so drawings persist across fragment instances. Keyed by the node's HTML page name,
    // valued by the image file path.
    public static HashMap<String, String> clockDrawingImageMap;

    private AppCompatActivity activity;
    private GoogleAnalyticsTracker googleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private AppCommonUI appCommonUI;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentNode currentNode;
    private String guidelineId;
    private String id;
    private String interacitvePageName;
    private int pageScrollY;
    private ViewAnimator viewAnimator;
    private ToolsViewBehaviour toolsViewBehaviour;
    private NavigationBar navBar;
    // The URL of the last finished load. The clock drawing step reloads it before showing the
    // image.
    private String prevUrl = "";
    String firstBarText = "";

    class CustomWebviewClient extends WebViewClient {
        private FontFeatureManager fontFeature;

        @Override
        public void onPageFinished(WebView view, String url) {
            // guidelineId is refreshed from the navigator on every finished load.
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            // A new manager is made per load. Its font size is read further down.
            fontFeature = new FontFeatureManager(activity);
            // An in-page anchor jump (for example "page.html#sec2" splits into "page" and "#sec2")
            // returns here, so search highlight, history loading, animation and analytics run only
            // on real page loads.
            if (url.contains("#")) {
                String[] partMangle = url.split(".html");
                if (partMangle.length > 1
                        && partMangle[1].startsWith("#")) {
                    return;
                }
            }

            super.onPageFinished(view, url);

            // The search word is cleared after one highlight so that later page loads are not
            // highlighted again.
            if (wordToHighlight != null && requestFrom == 5) {
                // escape the search word so it stays inside the JavaScript string literal
                String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
                view.loadUrl("javascript:letSearch('" + escapedWord + "')");
                wordToHighlight = null;
            } else {
                // Only this app type opens a paragraph by elementId. An empty elementId skips the
                // call.
                if(appCommonUI.getGeneralInformation().isRetgebarApp()){
                    if (!elementId.equals(""))
                        view.loadUrl("javascript:scrollOpenPara(" + elementId + ")");
                }
            }
            // loadDataFile is always called, with an empty string when history is off, so the
            // page's loader runs on every load. interacitvePageName records which page the history
            // was loaded for.
            if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
                String history = HomeScreenDatabaseHandler.getInstance(
                        getActivity()).getInteractiveHistory(
                            currentNode.getHtmlPage());
                view.loadUrl("javascript:loadDataFile('" + history + "')");
                interacitvePageName = currentNode.getHtmlPage();
            } else {
                view.loadUrl("javascript:loadDataFile('')");
            }

            // A finished clock drawing is used once: it is shown only if the file exists and
            // simple mode is on, remembered for its page, and then imagePath is cleared.
            if (ClockDrawing.imagePath != null) {
                String str = ClockDrawing.imagePath;
                File f = new File(str);
                if (f.exists() && SIMPLE_CLOCK_DRAWING) {
                    view.loadUrl(prevUrl);
                    view.loadUrl("javascript:showImage('" + str + "')");
                    if (clockDrawingImageMap == null) {
                        clockDrawingImageMap = new HashMap<String, String>();
                    }
                    clockDrawingImageMap.put(contentNodeContentNavigatorList
                            .getCurrentNode().getHtmlPage(), str);
                    ClockDrawing.imagePath = null;
                    System.out.println("str=" + str);
                    // -1 matches no case in the switch below, so no transition plays for the
                    // reload that shows the drawing.
                    animationType = -1;
                }
            }
            // Re-shows a drawing saved earlier whenever its page is loaded again, even after
            // imagePath has been cleared.
            if (clockDrawingImageMap != null
                    && clockDrawingImageMap.containsKey(contentNodeContentNavigatorList
                    .getCurrentNode().getHtmlPage())) {
                view.loadUrl("javascript:showImage('"
                        + clockDrawingImageMap
                        .get(contentNodeContentNavigatorList
                                .getCurrentNode().getHtmlPage()) + "')");
                System.out
                        .println("str="
                                + clockDrawingImageMap
                                .get(contentNodeContentNavigatorList
                                        .getCurrentNode().getHtmlPage()));
            }
            // Text zoom is applied only to pages whose HTML name does not contain "interactive_".
            // Interactive pages keep their own scaling.
            if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()
                    .contains("interactive_")) {
                int fontSize = fontFeature.getNewFontSize();
                view.getSettings().setTextZoom(fontSize);
            }

            // 1 slides left, 2 slides right, and both also animate the nav bar labels. 3 and 4
            // both use a left-right flip. Any other value shows no transition.
            switch (animationType) {
                case 1:
                    viewAnimator.setInAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_left_slide_out);
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;

                case 2:
                    viewAnimator.setInAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;

                case 3:
                    AnimationFactory.flipTransition(viewAnimator,
                            AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case 4:
                    AnimationFactory.flipTransition(viewAnimator,
                            AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }

            if (id != null) {
                final WebView vwww = view;
                // WebView calls must run on its UI thread, so the delayed jump is posted back
                // through the view. wait() needs the lock of the object it waits on, which is why
                // it sits inside synchronized(this).
                new Thread(new Runnable() { // jump to the literature reference after a short delay
                    public void run() {
                        synchronized (this) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            vwww.post(new Runnable() {
                                public void run() {
                                    vwww.loadUrl("javascript:jump_literature_reference("
                                            + id + ")");
                                    // Cleared after use so the jump happens only once and later
                                    // loads do not repeat it.
                                    id = null;
                                }
                            });
                        }
                    }
                }).start();
            }

            prepareIndexList();
            prevUrl = url;
            // Resets the default for the next load to a left slide. Because it is set just before
            // the check below, the analytics block always runs.
            animationType = 1;
            // A saved scroll offset is restored once and then reset to 0, so later pages open at
            // the top.
            view.scrollTo(0, pageScrollY);
            pageScrollY = 0;
            if (animationType == 1
                    || animationType == 2) {
                // whichToc 2 is the tool (interactive) path. Every other value reports as TOC
                // content.
                if (whichToc != 2) {
                    if (googleAnalytics != null && googleAnalytics.isOn()) {
                        // google analytics
                        googleAnalytics
                                .catchOnLoadedContentPageReport(Constants.TOC_CONTENT_SCREEN
                                        + "_"
                                        + HomeScreenDatabaseHandler.getInstance(
                                        getActivity()).getGuidelineName(
                                        contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getGuidelineId())
                                        + "_"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode().getNameTree());
                        // google analytics end
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        ContentNode actualParent = null;
                        // Walks up getLevel() steps from the current node. At level 2 this ends at
                        // the grandparent. At level 0 the loop does not run, actualParent stays
                        // null, and the else branch reports the node's own name.
                        for (int i = 0; i < contentNodeContentNavigatorList
                                .getCurrentNode().getLevel(); i++) {
                            if (i == 0) {
                                actualParent = contentNodeContentNavigatorList
                                        .getCurrentNode();
                            }
                            actualParent = (ContentNode) actualParent.getParent();
                        }
                        if (actualParent != null) {
                            // firstBarText holds the top-level name found by the walk. The else
                            // branch uses the node's own name, and the tool branch below uses
                            // "Interactive".
                            firstBarText = actualParent.getTocNameTree();
                            // adobe analytics
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem
                                    .getViewName()
                                    + HomeScreenDatabaseHandler.getInstance(
                                    getActivity()).getGuidelineName(
                                    contentNodeContentNavigatorList
                                            .getCurrentNode()
                                            .getGuidelineId())
                                    + ":"
                                    + actualParent.getNameTree()
                                    + ":"
                                    + contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree());
                            // adobe analytics end
                        } else {
                            firstBarText = contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem
                                    .getViewName()
                                    + HomeScreenDatabaseHandler.getInstance(
                                    getActivity()).getGuidelineName(
                                    contentNodeContentNavigatorList
                                            .getCurrentNode()
                                            .getGuidelineId())
                                    + ":"
                                    + contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree());
                        }
                    }
                } else {
                    if (googleAnalytics != null && googleAnalytics.isOn()) {
                        // google analytics
                        if (url.contains("-old.html")
                                || url.contains("_flip.html")){
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_Static_"
                                                + HomeScreenDatabaseHandler
                                                .getInstance(getActivity())
                                                .getGuidelineName(
                                                        contentNodeContentNavigatorList
                                                                .getCurrentNode()
                                                                .getGuidelineId())
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                            else
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_Static_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                        } else {
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_"
                                                + HomeScreenDatabaseHandler
                                                .getInstance(getActivity())
                                                .getGuidelineName(
                                                        contentNodeContentNavigatorList
                                                                .getCurrentNode()
                                                                .getGuidelineId())
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                            else
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                        }
                        // google analytics end
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        // adobe analytics
                        firstBarText = "Interactive";
                        // Pages whose URL contains "-old.html" or "_flip.html" are reported under
                        // a "Static" segment.
                        if (url.contains("-old.html")
                                || url.contains("_flip.html")){
                            // Association apps add the guideline name between the screen constant
                            // and the node name. Other apps leave it out.
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":Static:"
                                        + HomeScreenDatabaseHandler
                                        .getInstance(getActivity())
                                        .getGuidelineName(
                                                contentNodeContentNavigatorList
                                                        .getCurrentNode()
                                                        .getGuidelineId())
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                            else
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":Static:"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                        } else {
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":"
                                        + HomeScreenDatabaseHandler
                                        .getInstance(getActivity())
                                        .getGuidelineName(
                                                contentNodeContentNavigatorList
                                                        .getCurrentNode()
                                                        .getGuidelineId())
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                            else
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                        }
                        // adobe analytics end
                    }
                }
            }
            // Screenshots are taken only when the build constant enables them, keyed by the
            // current page name.
            if (Constants.TAKE_SCREEN_SHOTS)
                waitForView(contentNodeContentNavigatorList.getCurrentNode()
                        .getHtmlPage());
        }

    }

    // Note and bookmark operations called for a paragraph element of a guideline. Bookmark and
    // note state is looked up by element, guideline and node name/value. deleteNote returns an int
    // instead of a flag.
    public interface NoteBookmarkInteface {
        boolean addBookmark(String guidelineId, String elementToComment,
                            String nodeType, String nodeName, String nodeValue);

        boolean addNote(String guidelineId, String elementToComment,
                        String nodeType, String nodeName, String nodeValue, String color);

        boolean isBookmark(String elementToComment, String guidelineId,
                           String nodeName, String nodeValue);

        int deleteNote(String elementToComment, String nodeValue,
                       String guidelineId, String paragraphId);

        boolean isNoted(String elementToComment, String nodeName,
                        String guidelineId, String nodeValue);

        String getNotedText(String elementToComment, String notedId,
                            String guidelineId, String nodeName);
    }
}
