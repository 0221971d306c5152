package com.brimemex.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.toclib.FirstChildReached;
import com.brimemex.bb_modules.toc.toclib.LastChildReached;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.email_alert.AlertEmailBehaviour;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows a guideline's HTML page in one of two WebViews, with a navigation bar, a
 * notes frame and PDF export by mail or print.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>
{
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    private ViewAnimator viewAnimator;
    private ListView indexListView;
    private View indexListViewContainer;
    private View noteFrame,noteView;
    private String htmlPage;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private int whichToc;
    private String id;
    private ContentNode currentNode;
    private boolean isPdfVisible;
    private boolean isNoteFrameVisible;
    private String guidelineId;
    private int animationType;
    private BitmapsHolder bitmapsHolder;
    private String newPdfExportData;
    private EditText edittextNote;
    private ImageView imgSaveNote,HideKeyboard , imgDeleteNote;
    private AppCompatActivity activity;
    private OnLoadFragment loadFragment;
    private ExceptionListener exceptionListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ProgressDialog  progressDialog;
    ProgressDialog emailProgressDialog;
    private EmailContentDataNode emailContentNode;
    private NavigationBar navBar;
    private int requestFrom;
    private int scrollHeight;
    private String elementId="";
    private OnUpdateContentListener updateContentListener;
    private OnBarClickListener barClickListener;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    // true means the next flip click shows the flipped icon.
    private boolean turn= true;
    AdobeAnalyticsTracker emailAdobeAnalytics;
    AdobeLogDataItem emailLogItem;
    ButtonBehavior emailTextButtonBehaviour=null;
    ButtonBehavior printButtonBehaviour=null;
    EditTextBehavior popupEditTextBehaviour=null;

    // Read from the email alert config on every email click.
    boolean showSeparatorAboveTopButton=false;
    //initiaizing the views and the variables needed data from the inflating activity

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        activity=(AppCompatActivity) getActivity();

        /**
         * Inflating the xml for this class
         *
         * */
        View v = inflater.inflate(R.layout.layout_contentview,container,false);

        /*
         * Initialize the WebViews which is used to load the html content.
         *
         * */
        webview1NavContent = (WebView) v.findViewById(R.id.webviewContentContentView);
        webView2NavContent = (WebView) v.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) v.findViewById(R.id.animatorWebviewContentView);
        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);
        viewAnimator.setDisplayedChild(1);

        navBar = (NavigationBar) v.findViewById(R.id.navBarContentView);
        indexListView = (ListView) v.findViewById(R.id.listViewIndexListContentView);
        indexListViewContainer = v.findViewById(R.id.layoutIndexListContentView);
        noteFrame = v.findViewById(R.id.llNoteFrameContentView);
        noteView = v.findViewById(R.id.llNoteFrame1);

        edittextNote = (EditText) v.findViewById(R.id.edittextNotes);
        edittextNote.setTypeface(null, Typeface.NORMAL);
        imgSaveNote = (ImageView) v.findViewById(R.id.btnSaveNote);
        HideKeyboard = (ImageView) v.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = (ImageView) v.findViewById(R.id.btnDeleteNote);

        /*
         * Getting the data from the inflating activity, and initiating the variables
         *
         * */
        whichToc = getArguments().getInt("WhichToc");
        requestFrom =getArguments().getInt("requestFrom");
		/*GuidelineId is used to load the html file using url */
        guidelineId = getArguments().getString("Guideline");
        htmlPage = getArguments().getString("HtmlPage");
        isPdfVisible = getArguments().getBoolean("PdfVisible");
        // Created before the background task starts and dismissed in its last callback.
        progressDialog = new ProgressDialog(getActivity(),0,null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        init(v);
        prepareWebViews();
        try
        {
            // Everything after the first "elementId=" becomes the element id, and everything
            // before it becomes the page. For example, "page.html?elementId=top" gives elementId
            // "top" and htmlPage "page.html?".
            if(htmlPage.contains("elementId=")){
                elementId = htmlPage.split("elementId=")[1];
                htmlPage = htmlPage.split("elementId=")[0];
            }
            // Cuts at the last ".html", which also drops anything after it. "page.html?" becomes
            // "page", and ".html" is appended again when the page is loaded.
            if(htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
		/*
		 * Catching the NullPointerException thrown when the htmlPage string is null
		 *
		 * */

        catch(NullPointerException e)
        {
            exceptionListener.onException(e,100);
        }

        /*
         * which tells the navigation bar that content view is calling it from history, library, TOC
         *
         * */
        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);

        /*
        * Following code is the background threading that is used to get the
        * the tool data of the particular guideline and html page.
        *
        * */
        BackgroundTaskRunner b = new BackgroundTaskRunner(new Callback()
        {
            @Override
            public Object callback(Object... params) {
                progressDialog.show();
                return null;
            }
        },new Callback() {
            @Override
            public Object callback(Object... params) {
                try {
                    performInitialTask ();
                }catch (MappingNotFoundException e)
                {
                    // A missing mapping is only logged; no dialog is dismissed here.
                    e.printStackTrace();
                }
                return null;
            }
        },new Callback() {
            @Override
            public Object callback(Object... params) {
                performInitialUITask();
                setUpFullScreenEnvironment(getResources().getConfiguration());
                prepareNotesView();
                // The hosting activity must implement ResourceNotFoundOrCorruptListener, or this
                // cast throws ClassCastException.
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

                if(progressDialog!=null)
                    progressDialog.dismiss();
                return null;
            }
        });
        b.execute();

        ViewTreeObserver vto = getActiveWebview().getViewTreeObserver();
        // Records the active WebView's height once it is measured. The listener stays registered
        // while the height is 0.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            public boolean onPreDraw()
            {
                scrollHeight = getActiveWebview().getMeasuredHeight();
                if (scrollHeight != 0)
                    getActiveWebview().getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels the draw pass in which this runs, including the pass
                // that first sees a non-zero height.
                return false;
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setBackGroundColorFromAppCommonUI();
    }
    //Forwards the bar click to the registered OnBarClickListener
    @Override
    public void onNavigationBarClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        if(barClickListener!=null)
            barClickListener.onBarClickListener(contentNode, navBar);
    }

    public void setBarClickListener(OnBarClickListener barClickListener)
    {
        this.barClickListener = barClickListener;
    }

    //following are the back and next listeners of the navigation bar

    @Override
    public void onBackClickListener(ContentNode contentNode, NavigationBar navBar)
    {


        // Leaving a page resets the PDF state, so the flip button starts from the unflipped image
        // on the next page.
        isPdfVisible = false;
        turn= true;
        // An open note is saved before the frame is hidden, so leaving a page never drops its
        // text.
        if(isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
        }
        // For these request sources and this TOC value the navigator is bypassed and back() is
        // called directly.
        if(requestFrom == 2 || requestFrom == 12 || whichToc == 2)
            back();

        else
        {
            try
            {
                // The navigator is pointed at the previous sibling and advanced once before
                // back(). If there is no previous sibling or the content ends, next() is called
                // instead.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.previousSibling());
                contentNodeContentNavigatorList.next();
                back();
            }
            catch (EndOfGuidelineContentException | FirstChildReached e)
            {
                next();
            }
        }
    }

    @Override
    public void onNextClickListener(ContentNode contentNode, NavigationBar navBar) {
            // The history piece is captured before navigating, but it is saved only in the
            // last-child branch.
            HistoryBase historyBase = makeHistoryPiece();
            isPdfVisible = false;
            turn = true;
            try {
                if (isNoteFrameVisible) {
                    saveNote();
                    hideNoteFrame();
                }

                if (requestFrom == 2 || requestFrom == 12 || whichToc == 2)
                    next();
                else {
                    // Mirror of the back case: point at the next sibling, step back once, then
                    // call next(). At the end of the content, back() is called instead.
                    contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.nextSibling());
                    try {
                        contentNodeContentNavigatorList.previous();
                        next();
                    } catch (EndOfGuidelineContentException e) {
                        back();
                    }
                }
            } catch (LastChildReached lastChildReached) {
                // On the last child, the current node's page is reloaded with animation type 1.
                // For guidelineId "12" the path ends in GL12/<page>.html.
                animationType = 1;
                loadUrl(Constants.getResourseHtmlPath(activity)+ File.separator + "GL" +guidelineId + "/" + currentNode.getHtmlPage() + ".html");
                updateContentListener.onUpdateContentListener();
                saveHistoryPiece(historyBase);
            }

    }
    //here is the logic for the home button in the navigation bar on the below screen
    @Override
    public void onHomeClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        // Home button type 3 opens fragment 1, type 5 opens 1003, and any other type opens 2005.
        if (3 == navBar.getHomeButtonType())
            loadFragment.onLoadFragment(1);
        else if (5 == navBar.getHomeButtonType())
            loadFragment.onLoadFragment(1003);
        else
            loadFragment.onLoadFragment(2005);
    }

    //The following click listener is set which is called when the interactive button had been pressed
    public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener)
    {
        this.onFlipPdfClickListener= onFlipPdfClickListener;
    }

    @Override
    public void onFlipPdfClickListener(ContentNode contentNode, NavigationButton button)
    {
        // The button's tag must be set; its string is the color code for the icons.
        String colorCode = button.getTag().toString();
        // turn true shows the flipped icon, false the normal one. It toggles per click and is
        // reset to true by back and next.
        if(turn)
            bitmapsHolder.setBitmap(button,navBar.getFlippedPdfImage(colorCode));
        else
            bitmapsHolder.setBitmap(button,navBar.getFlipPdfImage(colorCode));
        turn=!turn;
        flipPdf();
    }


    // when gloarybutton is pressed than the rule is followed
    @Override
    public void onGlossarClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        CustomButtonIcon btn;
        btn = contentNodeContentNavigatorList.getCurrentNode().getButton();
        loadFragment.onLoadFragment(btn.getTarget(),btn.getExtra());
    }

    // called when the email button is pressed: shows the email alert dialog or sends the pdf directly
    @Override
    public void onSendEmailClickListener(ContentNode contentNode, NavigationBar navBar)
        {
            // These loadUrl calls only queue the scripts; they run later in the WebView, so
            // nothing they produce is available right after these lines.
            if (currentNode.getEmailContent()) {
                getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
                getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
                emailContentNode = currentNode.getEmailContentDataNode();
                emailProgressDialog = new ProgressDialog(getActivity(), 0,
                        getResources().getString(R.string.generating_pdf),
                        getResources().getString(R.string.please_wait));

                emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                // The analytics entry is looked up under key "1016". If it is absent, the state
                // sent is just "Email" with an empty map.
                emailLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().
                        getEventAndViewObjectPairList().get(String.valueOf(1016));

                if (emailAdobeAnalytics.isOn()) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    String state = "Email";
                    if (emailLogItem != null) {
                        dataMap.put("@pageType", emailLogItem.getCategoryName());
                        dataMap.put("@section", emailLogItem.getCategoryName());
                        state = emailLogItem.getViewName() + emailContentNode.getSubjectText();
                    }
                    emailAdobeAnalytics.sendAnalyticsState(state, dataMap);
                }

                // The alert dialog appears only when the node exists and asks for it. Otherwise
                // the PDF is sent at once with empty user text.
                if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {
                    AlertEmailBehaviour alertEmailBehaviour = AlertEmailBehaviour.getInstance(getActivity());
                    JSONObject emailAlert = null;
                    try {
                        // getJSONObject throws if "emailAlert" is missing. The behaviour fields
                        // are never reset, so values from an earlier click stay in use.
                        emailAlert = Constants.NewRequirementsBehaviouralAppModules.getJSONObject("emailAlert");
                        JSONObject textEmailButton = emailAlert.optJSONObject("sendEmailTextButton");
                        if (textEmailButton != null) {
                            emailTextButtonBehaviour = new ButtonBehavior(activity, textEmailButton);
                        }
                        JSONObject sendPrintButton = emailAlert.optJSONObject("printButton");
                        if (sendPrintButton != null) {
                            printButtonBehaviour = new ButtonBehavior(activity, sendPrintButton);
                        }
                        JSONObject popupEditText = emailAlert.optJSONObject("popupEditText");
                        if (popupEditText != null) {
                            popupEditTextBehaviour = new EditTextBehavior(activity, popupEditText);
                        }
                        // optBoolean gives false when the key is absent, so the separator is
                        // hidden by default.
                        showSeparatorAboveTopButton = emailAlert.optBoolean("showSeparatorAboveTopButton");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AlertDialog.Builder dialogBuilder;
                    dialogBuilder = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.custom_email_dialog, null);
                    dialogBuilder.setView(dialogView);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();


                    TextView tvEmailHeader = (TextView) dialogView.findViewById(R.id.emailHeader);
                    alertEmailBehaviour.getHeaderTextBehaviour().apply(activity, tvEmailHeader);
                    // The header is hidden when its configured text is empty.
                    if (alertEmailBehaviour.getHeaderTextBehaviour().getText().isEmpty()) {
                        tvEmailHeader.setVisibility(View.GONE);
                    }
                    TextView tvEmailContent = (TextView) dialogView.findViewById(R.id.emailContent);
                    alertEmailBehaviour.getContentTextBehaviour().apply(activity, tvEmailContent);


                    final Button sendPDFByMail = (Button) dialogView.findViewById(R.id.btnSendPdfByMail);
                    alertEmailBehaviour.getContinueButtonBehaviour().apply(getActivity(), sendPDFByMail);

                    final Button sendTextByMail = (Button) dialogView.findViewById(R.id.btnSendTextByMail);
                    // Without a configured behaviour, the button keeps its layout defaults.
                    if (emailTextButtonBehaviour != null) {
                        emailTextButtonBehaviour.apply(getActivity(), sendTextByMail);
                    }


                    final Button printButton = (Button) dialogView.findViewById(R.id.btnPrint);
                    if (printButtonBehaviour != null) {
                        printButtonBehaviour.apply(getActivity(), printButton);
                    }

                    final Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancelContentView);
                    alertEmailBehaviour.getCancelButtonBehaviour().apply(getActivity(), cancelButton);

                    final EditText popupEditText = (EditText) dialogView.findViewById(R.id.popupEditText);
                    if (popupEditTextBehaviour != null) {
                        popupEditTextBehaviour.apply(getActivity(), popupEditText);
                    }
                    // show or hide the separator above the top button
                    final View dividerView = dialogView.findViewById(R.id.separatorTopButton);
                    if(showSeparatorAboveTopButton){
                        dividerView.setVisibility(View.VISIBLE);
                    }else {
                        dividerView.setVisibility(View.GONE);
                    }


                    sendPDFByMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // User text is taken only when the edit box behaviour exists and is
                            // visible; otherwise "" is passed.
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                // The progress dialog is shown before the PDF work starts. The
                                // text-mail path below shows none.
                                emailProgressDialog.show();
                                sendPdfByMail(popupEditText.getText().toString());
                            } else {
                                emailProgressDialog.show();
                                sendPdfByMail("");
                            }
                            alertDialog.dismiss();

                        }
                    });
                    //this is where the text must be sent via mail
                    sendTextByMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                sendTextByMail(popupEditText.getText().toString());
                            } else {
                                sendTextByMail("");
                            }
                            alertDialog.dismiss();
                        }
                    });

                    // prints the pdf with the optional user text
                    printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                emailProgressDialog.show();
                                printPdf(popupEditText.getText().toString());
                            } else {
                                emailProgressDialog.show();
                                printPdf("");
                            }
                            alertDialog.dismiss();
                        }
                    });
                    // the cancel button just dismisses the dialog
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    sendPdfByMail("");
                }
        }
    }

    private void createAndSendPdf(String subject, String text){

        takeSnapAndCreatePdf(text, subject);       // taking the screenshot of the webview and adding it to the pdf generated.
    }

    // builds the html content of the pdf with all the results; returns an empty string on failure
    private String editHtmlPage(String text)
    {

        String htmlPage = "";
        try
        {
            // converting the Json data to json object
            GeneralisedPDFDataHolder pdfDataHolder = parseDataHolder(new JSONObject(newPdfExportData));
            InputStream is = getActivity().getAssets().open("pdfCreation/base_html.html");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            htmlPage = new String(buffer, "UTF-8");

            StringBuilder pdf_content = new StringBuilder();
            //The following steps represents are the step number followed by the text.
            for (int i = 0; i < pdfDataHolder.getPdf_content().size(); i++)
            {
                // Each entry is followed by "<br>"; an empty list puts "" in place of the key.
                pdf_content.append(pdfDataHolder.getPdf_content().get(i) + "<br>");
            }

            //results taken from the tool
            StringBuilder pdf_result = new StringBuilder();
            for (int i = 0; i < pdfDataHolder.getRecommendation().size(); i++)
            {
                pdf_result.append( pdfDataHolder.getRecommendation().get(i) + "<br>");
            }

            //Html content contains the keys which are replaces by proper content in following lines.
            htmlPage = htmlPage.replace("#Steps#", pdf_content.toString());
            htmlPage = htmlPage.replace("#Result#", pdf_result.toString());
            htmlPage = htmlPage.replace("#USERTEXT#", text);
            Calendar cal = Calendar.getInstance();

            // Calendar.MONTH is zero-based, hence the +1. There is no zero padding, so the fifth
            // day of the third month gives "5.3." followed by the year.
            String date= cal.get(Calendar.DAY_OF_MONTH)+
                    "." +(cal.get(Calendar.MONTH) + 1)+
                    "." +(cal.get(Calendar.YEAR));
            htmlPage = htmlPage.replace("#DATE#", date);
            htmlPage = htmlPage.replace("#INTERACTIVENAME#",ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(this.htmlPage).getNameTree());

            // Custom tags are applied after the built-in keys, so their values can also change
            // text inserted above, including the user text.
            htmlPage = replaceCustomTags(htmlPage);

            String imageLink=null;

            //Replaces the PATH_ marker with an image of the tool.
            if(htmlPage.contains("PATH")){
                //example: PATH_pdftoolbox-05509-00e-w.png url
                String s= htmlPage.substring(htmlPage.indexOf("PATH_"),htmlPage.indexOf(".png")+4);
                imageLink = s.split("PATH_")[1];
            }
            if(imageLink!=null && !imageLink.isEmpty()) {
                // Every copy of that same marker is replaced. The replacement closes the current
                // cell and row, adds a 400px image row spanning two columns and reopens a cell, so
                // the marker must sit inside a cell of a two-column table.
                htmlPage = htmlPage.replace("PATH_"+
                        imageLink,
                        "</td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\"> <img src=\"" +
                                Constants.getInteractivesPath(activity) +File.separator+ imageLink +
                                "\" width=400px></td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\">");
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            htmlPage = "";
        }
        return htmlPage;
    }

    // replaces the keys listed in pdfCreation/replacement.json by their values
    private String replaceCustomTags(String htmlPage) {

        try {
            InputStream is = getActivity().getAssets().open("pdfCreation/replacement.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jsonArray =new JSONArray(json);

            // Each array entry must be an object, and only its first key is used; extra keys are
            // ignored. Entries are applied in array order, so a later key also matches text
            // inserted by an earlier value. For example, [{"#FOO#":"bar"}] turns every "#FOO#"
            // into "bar".
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                // An empty object makes next() throw; the catch below then stops the loop, but
                // replacements already made are kept and returned.
                String key = iterator.next();
                String value = jsonObject.getString(key);
                htmlPage = htmlPage.replace(key,value);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return htmlPage;
    }
}
