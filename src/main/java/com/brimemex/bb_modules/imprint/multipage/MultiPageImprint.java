/*
 * Shows a sequence of imprint pages as local HTML files in two WebViews that take turns inside a
 * ViewFlipper, under a NavigationBar whose colours, buttons and icons follow the current tree
 * node. The start node comes from the NumTree argument: configureNavigationBar and then
 * configureSwipeEvents build the bar, a ContentNavigator and the first page load, and
 * loadFromHistory reruns both for a saved node. Next and back, from bar buttons or flings, move
 * the navigator, restyle the bar and load the new page into the hidden WebView. onPageFinished
 * then slides that page into view in the direction stored in animationType. Each successful move
 * records both the page left and the page reached through the activity's history listener, and
 * link taps in either WebView go to fragments, an email chooser or a phone call instead of being
 * loaded.
 */
package com.brimemex.bb_modules.imprint.multipage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.brimemex.bb_modules.content.content_view.ContentNavigator;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.EndOfGuidelineContentException;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.content.content_view.NavigationBarEventListener;
import com.brimemex.bb_modules.content.content_view.NavigationButton;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.TouchActionDetector;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.AnimationFactory;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;

/**
 * The lint warning is suppressed because onCreateView turns JavaScript on in both WebViews; the
 * bar callbacks below are typed to ImprintNode.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class MultiPageImprint extends BaseFragment implements NavigationBarEventListener<ImprintNode>{
    // Argument key whose string value is the tree number of the first page; onCreateView reads it
    // through getArguments, so the fragment must be created with arguments holding it.
    public static final String NODE_NUM_TREE = "NumTree";

    // When loadFromHistory gets this value as its history argument, the restored page slides in
    // from the right like a back step; any other value slides it like a forward step.
    private static final int HISTORY_BACK = 10;
    // Values for animationType, read in onPageFinished to pick the transition; the field starts at
    // 0, which matches none of them, so the first page load swaps no view.
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;

    private OnSaveHistoryListener historyListener;
    private NavigationLeftButtonClickListener navigationLeftButtonListener;

    // Set by loadFromHistory and cleared at the end of configureSwipeEvents and in onPageFinished;
    // while set, the restored page is loaded into the hidden WebView so it can be animated in.
    private boolean loadingFromHistory;
    // Holds the two WebViews; getActiveWebview treats displayed child 1 as webViewNavContent
    // showing and any other index as webViewOut showing.
    private ViewAnimator viewAnimator;
    private int animationType;
    // Steps through ImprintNode pages from the start node; a new one is built each time
    // configureSwipeEvents runs.
    private ContentNavigator<ImprintNode> navigator;
    // Node of the page on screen; next and back replace it only when the navigator actually moves.
    private ImprintNode CurrentNode;
    // Tree number of CurrentNode, kept as a string so history pieces can store it and
    // loadFromHistory can restore it.
    private String NumTree;
    // Whether the home button may show once the navigator has a previous page; set from the start
    // node and updated by back.
    private boolean homeVisible;
    private OnUpdateContentListener updateContentListener;
    private ImprintBehaviour imprintBehavior;
    private OnBarClickListener barClickListener;

    private OnLoadFragment loadFragmentListener;
    private ExceptionListener exceptionListener;
    private AppCommonUI appCommonUI;

    private WebView webViewNavContent;
    private WebView webViewOut;

    // Screen density captured in onCreateView; the fling handler compares current densities
    // against it.
    private float webViewScale;

    private NavigationBar navBar;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach has already run by now, so the listener fields are set before anything below
        // can report an error.
        activity = getActivity();

        View v = inflater.inflate(R.layout.layout_contentview, container, false);
        webViewNavContent = (WebView) v.findViewById(R.id.webviewContentContentView);
        webViewNavContent.getSettings().setJavaScriptEnabled(true);
        webViewOut = (WebView) v.findViewById(R.id.flipOutPageContentView);
        webViewOut.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is on but the on-screen zoom buttons are hidden, for both views.
        webViewNavContent.getSettings().setBuiltInZoomControls(true);
        webViewNavContent.getSettings().setDisplayZoomControls(false);

        webViewOut.getSettings().setBuiltInZoomControls(true);
        webViewOut.getSettings().setDisplayZoomControls(false);

        webViewScale = getResources().getDisplayMetrics().density;
        viewAnimator = (ViewFlipper) v.findViewById(R.id.animatorWebviewContentView);
        // Show child 1 first, so webViewNavContent is the active view and webViewOut receives the
        // next page.
        viewAnimator.setDisplayedChild(1);
        navBar = (NavigationBar) v.findViewById(R.id.navBarContentView);

        NumTree = getArguments().getString(NODE_NUM_TREE);
        // Bar setup must come first because it assigns imprintBehavior and appCommonUI, which
        // configureSwipeEvents uses; a missing resource or unknown node is logged and passed to
        // the activity with code 100, and the view is still returned.
        try {
            configureNavigationBar();
            configureSwipeEvents();
        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
            exceptionListener.onException(e, 100);
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException unless the host activity implements all five
        // listener interfaces.
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragmentListener = (OnLoadFragment) activity;
        navigationLeftButtonListener = (NavigationLeftButtonClickListener) activity;
    }

    // NAV BAR EVENTS *****************************

    private void configureNavigationBar(){
        // imprintBehavior and appCommonUI are assigned here and reused by configureSwipeEvents,
        // next and back.
        imprintBehavior = ImprintBehaviour.getInstance(activity);
        appCommonUI = AppCommonUI.getInstance(getActivity());
        ContentViewBehavior conf = ContentViewBehavior.getInstance(getActivity());

        try{

            // Start from a bar with page navigation only: no guideline, notes, bookmark or home
            // button.
            navBar.setGuideLineExist(false);
            navBar.setNotesVisible(false);
            navBar.setBookmarkVisible(false);
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(false);

            navBar.setHomeVisible(false);

            // Icon path is the common images folder, the button base name, an underscore, the
            // imprint bar style and .png; for example base next and style blue give
            // folder/next_blue.png.
            navBar.setNextBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity)getActivity())+"/"+ conf.getNextButtonImage()+"_"+ imprintBehavior.getNavigationBar()+".png");
            navBar.setBackBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity)getActivity())+"/"+ conf.getBackButtonImage()+"_"+ imprintBehavior.getNavigationBar()+".png");
            // A client logo is shown only when the imprint configuration defines one, with its
            // click routed through the fragment loader.
            if(imprintBehavior.getClientIconInfo()!=null) {
                ImageButtonBehavior clientBeh = imprintBehavior.getClientIconInfo();
                navBar.setClientLogo(true);
                navBar.setClientLogoImgDrawable(clientBeh.getImagePath());
                navBar.setOnClientLogoClickListener(clientBeh.getClickListener(loadFragmentListener));
            }
        }catch(Exception e){
            LogCatManager.printLog(e);

            navBar.setHomeVisible(true);
            navBar.setNotesVisible(false);
            navBar.setBookmarkVisible(false);
            navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
            navBar.setNotesBtnResource(R.drawable.note_notick);
            navBar.setNotedBtnResource(R.drawable.note_tick);
            navBar.setBookmarkBtnResource(R.drawable.fav_notick);
            navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
            navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
            navBar.setPfLItchBtnImgResource(R.drawable.note_delete);

        }
    }

    private void configureSwipeEvents() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
        // One detector serves both WebViews; its callback receives the action type first and, for
        // flings, the direction second, both parsed from their string form.
        TouchActionDetector touchAction = new TouchActionDetector();
        touchAction.setAction(new Callback() {
            @Override
            public Object callback(Object... params) {
                switch (Integer.parseInt(params[0].toString())) {
                    case TouchActionDetector.FLING:
                        // A fling navigates only while the fragment's density is above
                        // webViewScale - 0.1 and the active WebView's density is below
                        // webViewScale + 0.1; with webViewScale 2.0 that means above 1.9 and below
                        // 2.1.
                        if (getResources().getDisplayMetrics().density > webViewScale - 0.1
                                && getActiveWebview().getResources().getDisplayMetrics().density < webViewScale + 0.1) {
                            if (TouchActionDetector.NEXT == Integer.parseInt(params[1].toString())) {
                                next();
                            } else if (TouchActionDetector.BACK == Integer.parseInt(params[1].toString())) {
                                back();
                            }
                        }
                        break;

                    default:
                        break;
                }
                return null;
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(activity, touchAction);
        // Returning false leaves the event unconsumed, so the WebView still scrolls and zooms
        // after the detector has seen it.
        webViewNavContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        webViewOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Both views get the same link routing and page-finished handling.
        webViewNavContent.setWebViewClient(new CustomWebviewClient());
        webViewOut.setWebViewClient(new CustomWebviewClient());

        TreeView<ImprintNode> treeView = imprintBehavior.getToc();
        // The navigator starts at the node found for NumTree, so a restore from history restarts
        // navigation at the saved page.
        CurrentNode = treeView.getNode(NumTree);
        navigator = new ContentNavigator<>(CurrentNode);

        homeVisible = NumTree.equals("1.0.0.0");

        // Bar, list item and text colours come from the node; the divider uses the first stroke
        // colour of the app's main bar.
        NavigationBarColors colors = imprintBehavior.getLevelBarColor();
        colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
        colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
        colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());
        colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);

        ArrayList<NavigationBarColors> colorList = new ArrayList<>();
        colorList.add(colors);
        navBar.setColors(colorList);
        navBar.setContentNode(CurrentNode);
        navBar.setWhichToc(ContentView.CONTENT_TOC);

        if(AppCommonUI.getInstance(getActivity()).getGeneralInformation().isAssociationApp()){
            navBar.setRelativeButtonScheme(false);
        }

        // Shows or hides the extra button for the start node before the bar is committed.
        checkForExtraButton();

        navBar.setCustonButonText(imprintBehavior.getTitle());

        // The custom button carries the imprint title on a rectangle filled with the main bar
        // background colour.
        navBar.setCustomButtonDrawable(ResourceManager.createRectangleShape(imprintBehavior.getMainNavBar().getBgColor(), new int[]{1, imprintBehavior.getMainNavBar().getBgColor()[0]}, 5));
        navBar.setCustomButtonTextColor(imprintBehavior.getNavigationBarTitle().getTextColor());

        // The custom button reopens the imprint view itself.
        navBar.setCustomButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragmentListener.onLoadFragment(Constants.VIEWID_IMPRINT);
            }
        });

        // On a page with no previous page the home button gives way to the custom button;
        // otherwise home follows homeVisible.
        if(!navigator.hasPrevious()){
            navBar.setHomeVisible(false);
            navBar.setCustomButtonVisible(true);
        }else{
            navBar.setHomeVisible(homeVisible);
        }

        navBar.setNavigationBarEventListener(this);

        // The PFLich icon name from the design gets .png appended unless it already contains it;
        // for example pflicht becomes pflicht.png.
        String pflichImageName = "";
        if(appCommonUI.getDesignInformation().getpFLichText()!=null) {
            pflichImageName = appCommonUI.getDesignInformation().getpFLichText().getImage();
        }
        if(!pflichImageName.contains(".png")){
            pflichImageName+=".png";
        }
        navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity)getActivity())+ File.separator + pflichImageName);
        navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());

        navBar.commit();

        // A page restored from history goes into the hidden WebView so onPageFinished animates it
        // in with the direction set by loadFromHistory; on first creation animationType is 0, so
        // the page loads straight into the shown view with no swap.
        if(loadingFromHistory){
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity)getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");
        }else{
            getActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity)getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");
        }

        // Cleared here so later runs of this method load into the shown view again unless
        // loadFromHistory sets it.
        loadingFromHistory = false;
    }

    @Override
    public void onNextClickListener(ImprintNode node, NavigationBar navBar) {
        next();
    }

    @Override
    public void onHomeClickListener(ImprintNode node, NavigationBar navBar) {
        // The current page is saved to history before the activity handles the left button.
        saveInHistory();
        navigationLeftButtonListener.onNavigationLeftButtonClick(imprintBehavior.getNavigationLeftButtonType(), 24);
    }

    @Override
    public void onNavigationBarClickListener(ImprintNode node, NavigationBar navBar) {

    }

    @Override
    public void onBackClickListener(ImprintNode node, NavigationBar navBar) {
        back();
    }

    @Override
    public void onFlipPdfClickListener(ImprintNode node, NavigationButton flipButton) {

    }

    @Override
    public void onGlossarClickListener(ImprintNode node, NavigationBar navBar) {
        // The glossary slot shows the node's extra button, so a click opens that button's target
        // with its extra; nodes without one ignore the click.
        if(CurrentNode.getExtraButton()!=null) {
            CustomButtonIcon extraBtn = CurrentNode.getExtraButton();
            loadFragmentListener.onLoadFragment(extraBtn.getTarget(), extraBtn.getExtra());
        }
    }

    @Override
    public void onSendEmailClickListener(ImprintNode node, NavigationBar navBar) {

    }

    @Override
    public void onPFLitchClickListener(ImprintNode node, NavigationBar navBar) {
        // Opens the node's own view with its extra and PFLich title, passing "true" as the last
        // argument.
        loadFragmentListener.onLoadFragment(node.getViewId(), node.getExtra(),node.getpFLichTitle(),"true");
    }

    // HELPER METHODS *****************************

    private void checkForExtraButton() {
        // Shows the button for pages that have one and hides it for pages that do not.
        if(CurrentNode.getExtraButton()!=null) {
            CustomButtonIcon extraBtn = CurrentNode.getExtraButton();
            navBar.setGlosserVisible(true);
            // The image name is joined to the imprint images folder, not the common folder used
            // for the bar icons.
            navBar.setGlossarBtnDrawable(Constants.getImprintImagesPath((AppCompatActivity) getActivity()) + "/" + extraBtn.getImage());
        } else {
            navBar.setGlosserVisible(false);
        }
    }

    // ANIMATIONS *********************************

    private void animateToLeft(ArrayList<View> v) {
        // A fresh Animation is loaded for each view, so every text view runs its own instance.
        for (View view : v) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_to_left);
            view.startAnimation(anim);
        }
    }

    private void animateToRight(ArrayList<View> v) {
        for (View view : v) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_to_right);
            view.startAnimation(anim);
        }
    }


    // NAVIGATION *********************************

    private void next() {
        // The direction is stored now but used only when the new page finishes loading in
        // onPageFinished.
        animationType = SLIDE_LEFT;
        navBar.setHomeVisible(false);

        // Built before the move, so the piece holds the tree number of the page being left.
        InfoviewHistoryPiece piece = makeHistoryPiece();

        try {
            // At the last page navigator.next throws EndOfGuidelineContentException; it is only
            // logged, CurrentNode and NumTree stay put, and nothing is loaded or saved.
            CurrentNode = navigator.next();

            navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
            String pflichImageName = "";
            if(appCommonUI.getDesignInformation().getpFLichText()!=null) {
                pflichImageName = appCommonUI.getDesignInformation().getpFLichText().getImage();
            }
            if(!pflichImageName.contains(".png")){
                pflichImageName+=".png";
            }
            navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity)getActivity())+ File.separator + pflichImageName);

            navBar.setContentNode(CurrentNode);

            NavigationBarColors colors = imprintBehavior.getLevelBarColor();
            colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
            colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
            colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);
            colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());

            ArrayList<NavigationBarColors> colorList = new ArrayList<>();
            // Only forward steps set centred text gravity on the bar colours.
            colors.setTextGravity(Gravity.CENTER);
            colorList.add(colors);
            navBar.setColors(colorList);

            navBar.setWhichToc(ContentView.CONTENT_TOC);

            checkForExtraButton();

            navBar.commit();
            // NumTree must follow CurrentNode before saveInHistory, which reads it to record the
            // new page.
            NumTree = CurrentNode.getNumTree();
            // Loading into the hidden view lets onPageFinished slide it in once it is ready.
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity)getActivity()) + "/" + CurrentNode.getHtmlPage() + ".html");

            // Tell the activity the content changed, then save the piece for the old page followed
            // by one for the new page.
            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(piece);
            saveInHistory();
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    private void back() {
        animationType = SLIDE_RIGHT;

        // As in next, the piece captures the page being left before the navigator moves.
        InfoviewHistoryPiece piece = makeHistoryPiece();

        try {
            CurrentNode = navigator.previous();

            // After the move, a page with no previous page shows the custom button instead of
            // home; home stays hidden on both branches here.
            if(!navigator.hasPrevious()){
                homeVisible = true;
                navBar.setHomeVisible(false);
                navBar.setCustomButtonVisible(true);
            }else{
                homeVisible = false;
                navBar.setHomeVisible(false);
                navBar.setCustomButtonVisible(false);
            }

            navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
            String pflichImageName = "";
            if(appCommonUI.getDesignInformation().getpFLichText()!=null) {
                pflichImageName = appCommonUI.getDesignInformation().getpFLichText().getImage();
            }
            if(!pflichImageName.contains(".png")){
                pflichImageName+=".png";
            }
            navBar.setPfLitchBtnDrawable(Constants.getCommonImagesPath((AppCompatActivity)getActivity())+ File.separator + pflichImageName);

            navBar.setContentNode(CurrentNode);
            navBar.setWhichToc(ContentView.CONTENT_TOC);

            NavigationBarColors colors = imprintBehavior.getLevelBarColor();
            colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
            colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
            colors.setDividerColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getStrokeColor()[0]);
            colors.setNavigationBarTextColor(CurrentNode.getNavigationBarTextColor());

            ArrayList<NavigationBarColors> colorList = new ArrayList<>();
            colorList.add(colors);
            navBar.setColors(colorList);

            checkForExtraButton();

            navBar.commit();

            // Updated before the load and the history save so the new piece carries the new page.
            NumTree = CurrentNode.getNumTree();
            getInActiveWebview().loadUrl(Constants.getImprintHtmlPath((AppCompatActivity)getActivity()) + File.separator + CurrentNode.getHtmlPage() + ".html");

            updateContentListener.onUpdateContentListener();

            saveHistoryPiece(piece);
            saveInHistory();
        } catch (EndOfGuidelineContentException e) {
            LogCatManager.printLog(e);
        }
    }

    // With two children the active and inactive lookups always return different views: index 1
    // makes webViewNavContent active and index 0 makes webViewOut active.
    private WebView getActiveWebview() {
        return viewAnimator.getDisplayedChild() == 1 ? webViewNavContent : webViewOut;
    }

    private WebView getInActiveWebview(){
        return viewAnimator.getDisplayedChild() == 0 ? webViewNavContent : webViewOut;
    }

    // WEBVIEW CALLBACKS **************************

    private class CustomWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Form called on platforms before Lollipop; both overloads share one routing method.
            return overrideClicks(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based form used from Lollipop on, reduced to the URL string.
            return overrideClicks(request.getUrl().toString());
        }

        // Routes settings links, web links, mail links and phone links; the WebView never loads them itself
        private boolean overrideClicks(String url) {
            // Checks run in this order and the first match wins, so a mailto address containing
            // www opens as an external link; URLs matching no branch are dropped because true is
            // returned regardless.
            if(url.contains("Settings_View")){
                loadFragmentListener.onLoadFragment(Constants.VIEWID_SETTING);
            }else if (url.contains("http") || url.contains("www")) {
                loadFragmentListener.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url);
            }else if(url.contains("mailto:")){
                // Skips the seven characters of mailto: and decodes only %20 to a space and %27 to
                // an apostrophe; other escapes stay as they are.
                String emailData = url.substring(url.indexOf("mailto:")+7);
                if(emailData.contains("%20")){
                    emailData=emailData.replace("%20"," ");
                }
                if(emailData.contains("%27")){
                    emailData=emailData.replace("%27","'");
                }
                Intent emailIntent=new Intent(Intent.ACTION_SEND);
                // Splits at ?subject= or &subject=: one part means no subject, two parts give the
                // address section and the subject.
                String[] arrayOfData=emailData.split("[?&]subject=");
                String toText ,ccText;
                if(arrayOfData.length==1)
                {
                    toText=null;
                    ccText=null;

                    if(arrayOfData[0].contains("?cc="))
                    {
                        ccText = emailData.substring(arrayOfData[0].indexOf("=")+1, arrayOfData[0].length());
                        toText=emailData.substring(0, arrayOfData[0].indexOf("?"));
                    }

                    // Without a cc the whole first part is the address.
                    if(toText == null)
                        toText = arrayOfData[0];

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});
                    if(ccText != null && !ccText.equals(""))
                        emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});

                }
                if(arrayOfData.length==2)
                {
                    toText=null;
                    ccText=null;

                    if(arrayOfData[0].contains("?cc="))
                    {
                        ccText=emailData.substring(arrayOfData[0].indexOf("=")+1, arrayOfData[0].length());
                        toText=emailData.substring(0, arrayOfData[0].indexOf("?"));
                    }
                    if(toText == null)
                        toText = arrayOfData[0];

                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});

                    if(ccText != null && !ccText.equals(""))
                        emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});

                    // Everything after "?subject=" or "&subject=" becomes the subject.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
                }
                // Three parts occur only when the subject marker appears twice; then the text
                // after the second marker becomes an HTML-parsed body, and no address or subject
                // is added.
                if(arrayOfData.length==3)
                {
                    // Html.fromHtml with a flags argument exists from Android N; older versions
                    // use the single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2],0));
                    } else {
                        //noinspection deprecation
                        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                    }
                }
                // The chooser, given no title, lets the user pick the app that sends the mail.
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, null));
            }else if(url.startsWith("tel")){
                // The number is whatever follows tel:, trimmed before the URI is built.
                String no= url.substring(url.indexOf("tel:")+4);
                // ACTION_CALL places the call directly rather than opening the dialer, and is
                // started only when a SIM is active; otherwise a message is shown.
                if(Constants.isSimActive(getActivity()))
                {
                    String uri = "tel:" + no.trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
                else
                {
                    Constants.showOkButtonText("Please insert valid sim and try again",getActivity());

                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // animationType, set by next, back or loadFromHistory, picks the direction; showNext
            // brings in the WebView that just loaded, so the active and inactive roles swap. The
            // field is not reset here, so any later load finishing in either view runs the same
            // transition again.
            switch (animationType) {
                case SLIDE_LEFT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
                    viewAnimator.showNext();
                    // The bar's text views slide in the same direction as the page.
                    animateToLeft(navBar.getTextViews());
                    break;
                case SLIDE_RIGHT:
                    viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;
                // Both flip values run the same LEFT_RIGHT flip transition.
                case FLIP_LEFT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case FLIP_RIGHT:
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }

            // Clears the restore flag once a page has finished loading.
            loadingFromHistory = false;
        }
    }

    // HISTORY ************************************

    private InfoviewHistoryPiece makeHistoryPiece() {
        // Pieces are tagged as multi-page imprint history and carry only the tree number.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM);
        piece.setNumTree(NumTree);
        return piece;
    }

    private void saveHistoryPiece(InfoviewHistoryPiece piece) {
        historyListener.onSaveHistory(piece);
    }

    public void loadFromHistory(InfoviewHistoryPiece piece, int history){
        // Restores a saved page: HISTORY_BACK slides right and any other value slides left. It
        // reruns the full bar and swipe setup, so the views from onCreateView must exist, and the
        // new navigator starts at the restored node.
        if(history == HISTORY_BACK){
            animationType = SLIDE_RIGHT;
        }else{
            animationType = SLIDE_LEFT;
        }
        NumTree = piece.getNumTree();
        loadingFromHistory = true;
        try {
            configureNavigationBar();
            configureSwipeEvents();
        } catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
            // Errors go to the activity with code 100, as in onCreateView.
            exceptionListener.onException(e, 100);
        }
    }

    @Override
    public void saveInHistory() {
        // Records the page now on screen, using the current NumTree.
        historyListener.onSaveHistory(makeHistoryPiece());
    }

}
