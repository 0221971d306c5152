package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ViewAnimator;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.extra_modules.visionTest.VisionTest;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Content page fragment that shows guideline and interactive pages in two web views held by a
 * ViewAnimator, and drives the navigation bar. whichToc decides where pages load from: 2 loads
 * from the Interactives folder, any other value loads from the GL<guidelineId> folder.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    // Text zoom applied to the web view before an interactive page loads in jumpToInterative.
    private static int Deafault_webview_font = 0;
    private NavigationBar navBar;
    private ToolTOCItemDesign toolTOCItemDesign;

    private WebView webView2NavContent;
    private WebView webview1NavContent;
    private ViewAnimator viewAnimator;
    private boolean turn = true;

    private OnUpdateContentListener updateContentListener;
    private int animationType;


    private boolean isNoteFrameVisible;
    private boolean isPdfVisible;
    private boolean abbrPopupState = false;
    private OnBarClickListener barClickListener;


    private AppCommonUI appCommonUI;
    private AppCompatActivity activity;
    private CommonStringBehavior appCommonString;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentViewBehavior contentViewBehavior;
    private ContentNode currentNode;
    private GuidelineItem glItem;
    private String guidelineId;
    private TreeView<ContentNode> guidelineTV;
    private String htmlPage;
    private OnLoadFragment loadFragment;
    private ArrayList<ContentNode> mappingToc;
    private String numTree;
    private int requestFrom;
    private GuidelineTOCItemDesign tocInfo;
    private ArrayList<ContentNode> toolsMappingToc;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private int whichToc;
    // Last URL passed to loadUrl. It starts empty so it never holds null.
    private String prevUrl = "";


    // Opens the current node's interactive page in a DialogWebView that replaces the whole
    // activity content. Requires currentNode to be set.
    public void openVisionTester() {
        DialogWebView webviewFragment = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 9);
        bundle.putString("htmlPage", Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.brimemex.copd_pocket_novartis.R.animator.slide_in, com.brimemex.copd_pocket_novartis.R.animator.slide_in);
        // commitAllowingStateLoss lets the replace go through after the activity has saved its
        // state, instead of throwing IllegalStateException.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, webviewFragment, "tag.vision.test").commitAllowingStateLoss();
    }

    //Screenshot -start
    private void waitForView(final String htmlPage) {


        // Screenshot run: wait two seconds off the UI thread so the page can finish loading, then
        // capture on the UI thread and advance with next().
        Thread timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int webview_height = getActiveWebview().getHeight();
                        int webview_content_height = getActiveWebview().getContentHeight();
                        System.out.println("Screenshot-For page:" + htmlPage);
                        System.out.println("Screenshot-web view height dip:" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webview_content_height, getResources().getDisplayMetrics()));
                        System.out.println("Screenshot-webview content height :" + webview_content_height);
                        System.out.println("Screenshot-webview height :" + webview_height);
                        // getContentHeight is in dp while getHeight is in pixels, so the content
                        // height is converted to pixels before comparing. Example: 1000 dp at
                        // density 2 gives 2000 px.
                        float webview_content_height_in_dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webview_content_height, getResources().getDisplayMetrics());
                        int scroll_to = 0;
                        System.out.println("Screenshot-scroll difference:" + (webview_content_height_in_dip - webview_height));
                        // A page that overshoots the view by under 10 px is captured in one shot.
                        if (webview_content_height_in_dip - webview_height < 10) {
                            getActiveWebview().scrollTo(0, scroll_to);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            View v = getActivity().getWindow().getDecorView().getRootView();
                            System.out.println("Screenshot-scrolled to :" + scroll_to + "-" +
                                    webview_content_height_in_dip);
                            takeScreenshot(true, v, htmlPage);
                        } else {
                            // Capture the page one screen height at a time
                            while (true) {
                                getActiveWebview().scrollTo(0, scroll_to);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                View v = getActivity().getWindow().getDecorView().getRootView();
                                System.out.println("Screenshot-scrolled to :" + scroll_to + "-" +
                                        webview_content_height_in_dip);
                                takeScreenshot(true, v, htmlPage);
                                // Steps down by one view height until the offset reaches the
                                // content height. Example: 2000 px of content in an 800 px view
                                // gives shots at 0, 800 and 1600, then 2400 ends the loop.
                                scroll_to += webview_height;
                                if (scroll_to >= webview_content_height_in_dip) {
                                    break;
                                }
                            }
                        }
                        // Moves on after the capture. At the end of interactive content, next()
                        // clears Constants.TAKE_SCREEN_SHOTS.
                        next();

                    }


                });
            }
        });
        timerThread.start();
    }


    // Writes a JPEG of viewa into the ScreenShots folder under the backup path. Does nothing once
    // the activity is destroyed. number is used only as the file name prefix.
    private void takeScreenshot(boolean isViewVisible, View viewa, String number) {

        if (!getActivity().isDestroyed()) {
            Date now = new Date();


            DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            viewa.setDrawingCacheEnabled(true);

            // The bitmap is copied before the drawing cache is disabled, because disabling it
            // releases the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(viewa.getDrawingCache());
            viewa.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();
            // Fields are not zero padded, HOUR is on the 12-hour clock and MONTH counts from 0. So
            // 3:07:09 in the afternoon gives "3:7:9_", followed by the day, the zero-based month
            // and the year. Two captures in the same second get the same name, and the later one
            // overwrites the earlier.
            String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);


            File file = new File(Constants.getBackupPath(), "ScreenShots");
            if (!file.exists())
                file.mkdirs();

            String reportName = number + "_ScreenShots" + "_" + TimeStamp + ".jpg";
            try {
                // Any failure while writing is printed and the screenshot is dropped.
                FileOutputStream outputStream = new FileOutputStream(file.getPath() + File.separator + reportName);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }
    //Screenshot -end

    private void jumpToContentPage(String htmlPage) throws NoNodeFoundException, MappingNotFoundException {
        // Opens a guideline content page by its html name, or asks to download the guideline
        // first. The name must contain "_": the part before the first "_" picks the guideline, and
        // if there is no "_", indexOf returns -1 and substring throws. Example: "abc_12.html"
        // becomes "abc_12", then "abc".
        isPdfVisible = false;
        if (htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        // The history piece is built before currentNode and the TOC state change. It is saved only
        // when the page actually loads.
        final HistoryBase piece = makeHistoryPiece();
        String cms_scree_name = htmlPage.substring(0, htmlPage.indexOf("_"));

        // Prefixes containing "interactive" name a tool, so the guideline comes from the tool.
        // Other prefixes are looked up as a CMS id.
        if (cms_scree_name.contains("interactive")) {
            getInActiveWebview().setInitialScale(0);
            ToolInfo tool = ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage);
            guidelineId = tool.getGuidelineID();
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
        } else {
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cms_scree_name);
            guidelineId = glItem.getGuidelineID();
        }
        guidelineTV = loadToc(guidelineId);
        // If the guideline is not downloaded, no navigation happens. Yes hands the guideline item
        // to fragment 8, and No just closes the dialog.
        if (!HomeScreenDatabaseHandler.getInstance(getActivity()).isGuidelineDownloaded(guidelineId)) {
            final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidelineTV.getRootNode().getChildAt(1).getNameTree() + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                @Override
                public Object callback(final Object... objects) {
                    ArrayList<GuidelineItem> list = new ArrayList<>();
                    list.add(glItem);
                    loadFragment.onLoadFragment(8, list);
                    return null;
                }
            });
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... objects) {
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.show(getFragmentManager(), "msgGlDownload");
        } else {
            // Content pages are looked up in the subtree at the second child of the root's second
            // child.
            TreeView<ContentNode> tv
                    = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            currentNode = tv.getNode(numTree);
            whichToc = 3;
            requestFrom = 3;
            checkForFlipPdf(htmlPage);
            try {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e1) {
                LogCatManager.printLog(e1);
            }
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
            // The navigator's current node is read back after setting it, so currentNode always
            // matches what the navigator holds.
            contentNodeContentNavigatorList.setCurrentNode(currentNode);
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            navBar.setContentNode(currentNode);
            navBar.setWhichToc(whichToc);
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            navBar.commit();
            saveHistoryPiece(piece);
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
    }

    // Opens an interactive page. With app type 1 it switches to the tools TOC (whichToc 2);
    // otherwise it searches the current guideline tree. A missing node is logged and rethrown
    // before the navigator is touched.
    private void jumpToInterative(String htmlPage) throws MappingNotFoundException, NoNodeFoundException {
        isPdfVisible = false;
        HistoryBase piece = makeHistoryPiece();
        numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
        ContentNode node;
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = 2;
            mappingToc = toolsMappingToc;
            guidelineTV = loadToolToc();
            try {
                node = guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        } else {
            TreeView<ContentNode> tv;
            // When the second child of the root is a leaf it is searched directly; otherwise its
            // second child is searched.
            if (guidelineTV.getRootNode().getChildAt(1).isLeaf()) {
                tv = new TreeView<>(guidelineTV.getRootNode().getChildAt(1));
            } else {
                tv = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            }
            try {
                node = tv.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        }
        // This check runs before whichToc is set to 2 below. Outside app type 1, it only passes if
        // the previous page was already in the tools TOC.
        if (whichToc == 2) {
            navBar.setHomeVisible(true);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
            } else {
                navBar.setColors(toolsTocNavigationColors);
            }
        }
        whichToc = 2;
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        checkForFlipPdf(htmlPage);
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();
        // Text zoom is reset on the same view loadUrl writes to, before the page loads.
        getInActiveWebview().getSettings().setTextZoom(ContentView.Deafault_webview_font);
        loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        saveHistoryPiece(piece);
    }

    // Steps forward. On a PDF node, on a tools page with interactive navigation off, or at the end
    // of content, it returns early and skips the vision, listener, history and tablet updates.
    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = 1;
        // The note is saved before the frame is hidden so edits are kept.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        final HistoryBase piece = makeHistoryPiece();
        // With tools shown in the content view, navigation always takes the guideline branch.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = 3;
        }
        if (whichToc == 2) {
            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                if (checkForPdfOnNext(currentNode.getHtmlPage()))
                    return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {

                // Reaching the end of interactive content stops the screenshot run.
                Constants.TAKE_SCREEN_SHOTS=false;
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
            } catch (EndOfGuidelineContentException e) {

                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnNext(currentNode.getHtmlPage()))
                return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }

        if (VisionTest.getInstance().isEnable()) {
            // An alert is raised for each matching entry, so a name listed twice alerts twice.
            for (final String htmlPage : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(htmlPage)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(piece);
        abbrPopupState = false;
        resetAbbreviationState();

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }


    }

    // Same as next() but steps back. Here the note frame is hidden even when it was not visible.
    private void back() {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible)
            saveNote();
        hideNoteFrame();
        final HistoryBase piece = makeHistoryPiece();
        animationType = 2;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = 3;
        }

        if (whichToc == 2) {
            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                if (checkForPdfOnBack(currentNode.getHtmlPage()))
                    return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
            } catch (EndOfGuidelineContentException e) {

                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnBack(currentNode.getHtmlPage()))
                return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            for (final String htmlPage : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(htmlPage)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(piece);
        abbrPopupState = false;
        resetAbbreviationState();

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }

    }

    // Loads into webview1NavContent when the animator shows child 0, otherwise into
    // webView2NavContent. This is the same view getInActiveWebview returns.
    private void loadUrl(String urlPath) {
        if (viewAnimator.getDisplayedChild() == 0) {
            webview1NavContent.loadUrl(urlPath);
            prevUrl = urlPath;
        } else {
            webView2NavContent.loadUrl(urlPath);
            prevUrl = urlPath;
        }
    }

    // Returns the opposite view from getInActiveWebview. Unlike that method, it accepts a null
    // viewAnimator and then returns webView2NavContent.
    private WebView getActiveWebview() {
        if (viewAnimator != null && viewAnimator.getDisplayedChild() == 1) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0)
            return webview1NavContent;
        else
            return webView2NavContent;
    }


    private void animateToLeft(ArrayList<View> v) {
        for (View v1 : v) {
            Animation mGoright = AnimationUtils.loadAnimation(activity, com.brimemex.copd_pocket_novartis.R.anim.anim_slide_right_to_left);
            v1.startAnimation(mGoright);
        }
    }

    private void animateToRight(ArrayList<View> v) {
        for (View v1 : v) {
            Animation mGoleft = AnimationUtils.loadAnimation(activity, com.brimemex.copd_pocket_novartis.R.anim.anim_slide_left_to_right);
            v1.startAnimation(mGoleft);
        }
    }

    // Shows the flip PDF button with status 4 when the node has a PDF and a flip page exists. The
    // flip page is looked up as "<name>_flip.html", then "<name>-old.html", in Interactives and in
    // the node's GL folder. Without a currentNode the button is hidden.
    private void checkForContentFlipPdf(String htmlPage) {

        String htmlNameWithoutExtension;
        if (htmlPage.contains(".html")) {
            htmlNameWithoutExtension = htmlPage.substring(0, htmlPage.lastIndexOf("."));
        } else {
            htmlNameWithoutExtension = htmlPage;
        }

        File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlNameWithoutExtension + "_flip" + ".html");
        if (!flipPdfFile.exists()) {
            flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlNameWithoutExtension + "-old.html");
        }
        File file = null;
        if (currentNode != null) {
            file = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlNameWithoutExtension + "_flip" + ".html");
            if (!file.exists()) {
                file = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlNameWithoutExtension + "-old.html");
            }
        }
        if (currentNode != null && currentNode.isHasPDF()) {
            if ((flipPdfFile != null && flipPdfFile.exists()) || (file != null && file.exists())) {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(4);
            } else
                navBar.setFlipPdfVisible(false);
        } else
            navBar.setFlipPdfVisible(false);
    }

    // Decides flip PDF visibility. Tools with a PDF are checked only in Interactives; everything
    // else goes through checkForContentFlipPdf. Errors are logged, but the email and extra buttons
    // are always refreshed afterwards, which needs currentNode to be non-null.
    private void checkForFlipPdf(String htmlPage) {
        File file;
        try {
            if (htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
            ToolInfo toolItem = ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage);
            if (toolItem != null) {
                if (toolItem.isHasPdf()) {
                    file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlPage + "_flip" + ".html");
                    if (!file.exists())
                        file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlPage + "-old.html");
                    if (file != null && file.exists()) {
                        navBar.setFlipPdfVisible(true);
                        navBar.setFlipPdfStatus(4);
                    } else
                        navBar.setFlipPdfVisible(false);
                } else {
                    checkForContentFlipPdf(htmlPage);
                }
            } else {
                checkForContentFlipPdf(htmlPage);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();
    }

    // A node whose name contains ".pdf" is handed to fragment 28 and skipped, moving forward, or
    // back when there is no next node. Returns true so the caller stops before loading anything.
    private boolean checkForPdfOnNext(String htmlPageName) {
        boolean isPdfNext = false;
        if (htmlPageName.contains(".pdf")) {
            isPdfNext = true;
            loadFragment.onLoadFragment(28, htmlPageName);
            if (contentNodeContentNavigatorList.hasNext())
                next();
            else
                back();
        }
        return isPdfNext;
    }

    // Mirror of checkForPdfOnNext: moves back first, and forward when there is no previous node.
    private boolean checkForPdfOnBack(String htmlPageName) {
        boolean isPdfBack = false;
        if (htmlPageName.contains(".pdf")) {
            isPdfBack = true;
            loadFragment.onLoadFragment(28, htmlPageName);
            if (contentNodeContentNavigatorList.hasPrevious())
                back();
            else
                next();
        }
        return isPdfBack;
    }

}
