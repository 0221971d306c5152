/*
 * Runs consistency checks over the downloaded guideline content, the search indexes, the tools
 * list and the app settings, then shows and saves the results. The debug button starts doDebug,
 * which calls the check methods one after another on a worker thread. Each check fills a pair of
 * builders: one holds HTML markup for the on-screen report, the other plain text for the PDF. Each
 * check also adds a section to debugReport and may raise an issue flag and record guideline ids in
 * the fault lists. The text report and the PDF are then written from those builders, and a report
 * fragment that receives this instance reads the same builders and flags through the getters. The
 * other buttons open report screens, toggle the session base path, start a screenshot pass or open
 * a notes and bookmarks dialog.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolBehaviour;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocBehavior;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.GCMBehaviour;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fragment for the debug panel. Its results live in instance fields that the check methods fill
 * during a run and the report fragments read back afterwards, so one instance serves both the
 * checks and the display.
 */
public class DebugFragment extends Fragment implements View.OnClickListener, Serializable{
    public static final String YOUR_TOOLS_FILE_HAVE_ISSUES_WOULD_YOU_LIKE_TO_RESET_IT = "Your Tools File have issues. Would you like to reset it?";
    public static final String RESETTING_TOOLS_FILE = "Resetting Tools File";
    /**
     * Static, so every instance shares it. onCreateView and doDebug both overwrite it, and
     * generatePDf uses whatever value it holds when the PDF is written.
     */
    public static String PDF_NAME;

    /**
     * Read from the "reportType" argument: 0 selects the production report screen after a run, and
     * any other value selects the user report screen.
     */
    private int reportType;
    /**
     * Host activity used by the checks and by the background run. setActivity or a doDebug run
     * must set it before changeBasePathForSession runs, because that method reads this field
     * rather than getActivity().
     */
    private Activity activity;
    /**
     * Builders named ...List hold the HTML-tagged text shown on screen and handed out by the
     * getters. doDebug replaces every one of them at the start of a run, so each run starts from
     * empty text.
     */
    private StringBuilder toolsStringList;
    private StringBuilder guidelineStringList;
    private StringBuilder searchStringList;
    private StringBuilder looksStringBuilderList;
    private StringBuilder imageAnalysisBuidlerList;
    private StringBuilder stringBuilderTocTreeAffectedList;
    /**
     * Plain-text report of the whole run. It is logged, written to debugReport.txt and set to null
     * once the PDF is done.
     */
    private StringBuilder debugReport;
    /**
     * Filled by checkToolsTocEntries: the first with numtrees missing from the tools sequence, the
     * second with entries that sit five or more numbers away from the previous one.
     */
    private StringBuilder toolsMissingList, toolsMisPlacedList;
    private Snackbar snackbar;
    private StringBuilder criticalStringBuidlerList;
    /**
     * Builders named ...Pdf hold the plain-text counterpart of each section; generatePDf writes
     * them in a fixed order under their headings.
     */
    private StringBuilder guidelineStringPdf;
    private StringBuilder toolsStringPdf;
    private StringBuilder searchStringPdf;
    private StringBuilder looksStringBuilderPdf;
    private StringBuilder imageAnalysisBuidlerPdf;
    private StringBuilder stringBuilderTocTreeAffectedPdf;
    private StringBuilder criticalStringBuidlerPdf;
    private StringBuilder tocTreeMissLinksPdf;
    /**
     * The PDF being built. generatePDf creates and opens it, and setPdfHeader and setContentText
     * add to it, so they can only run between its open and close.
     */
    private Document document;
    /**
     * Last paragraph built by the PDF helpers; addEmptyLine appends its blank lines to this field.
     */
    private Paragraph para;
    /**
     * Host callback, cast from the activity in onAttach. The host must implement OnLoadFragment,
     * or attaching throws ClassCastException.
     */
    private OnLoadFragment loadFragment;
    /**
     * Issue flags are only ever set to true by the checks, and doDebug does not clear them. Once
     * any run of this instance has raised a flag, it stays raised for later runs.
     */
    private boolean tocTreeMissLinksFlag;
    private boolean lookupFlag,searchFlag,toolsFlag,guidelinesFlag,imageFlag,tocTreeFlag,searchLinkingToHtmlFlag;
    private StringBuilder tocTreeMissLinksList;
    /**
     * Guideline ids with problems, each kept at most once through a contains check before adding.
     * guidelinesFault covers missing lookup or TocTree files and bad guideline TOC entries.
     * htmlFaultGuideline covers pages missing on disk or lacking highlighting.
     * searchFaultGuideline covers search-file problems.
     */
    private ArrayList<Integer> guidelinesFault,searchFaultGuideline,htmlFaultGuideline;
    private StringBuilder searchLinkingToHtmlPdf;
    private StringBuilder searchLinkingToHtmlList;
    /**
     * Animator resources for the report screens, assigned just before each transaction that uses
     * them.
     */
    private int animSlideIn;
    private int animSlideOut;

    /**
     * Sets the activity field read by changeBasePathForSession and the check methods; doDebug
     * later overwrites it with getActivity().
     */
    public void setActivity(Activity activity) {
        this.activity=activity;
    }

    /**
     * Reads the whole file into one string. readLine drops the line breaks, so lines are joined
     * with nothing between them. Any exception, such as a missing or unreadable file, is printed
     * and yields null, so every caller has to cope with a null result.
     */
    private static String readFile(File fl) {
        try {
            FileReader fr = new FileReader(fl);
            BufferedReader br = new BufferedReader(fr);
            String mCurrentLine;
            StringBuilder stringBuilder=new StringBuilder();
            while ((mCurrentLine = br.readLine()) != null) {
                stringBuilder.append(mCurrentLine);
            }
            return stringBuilder.toString();
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_debug, container, false);
        // The arguments bundle must be set before the view is created; a missing "reportType" key
        // reads as 0, which means the production report.
        reportType=getArguments().getInt("reportType");
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour clock, MONTH counts from 0, and no field is zero-padded. So
        // at 3:05:09 in the afternoon the time part reads 3:5:9, and the first month of the year
        // shows as 0.
        String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);
        // The file name joins the app name, two spaces and the timestamp. doDebug builds it again,
        // so the PDF name matches the moment a run starts.
        PDF_NAME =AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()+"  "+TimeStamp +  ".pdf";
        Button cancelButton=(Button)view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Every action button routes through onClick below; only the cancel button has its own
        // listener.
        Button debugStartButton=(Button)view.findViewById(R.id.debugButton);
        Button takeScreenShots=(Button)view.findViewById(R.id.takeScreenShots);
        Button startScript=(Button)view.findViewById(R.id.scriptButton);
        Button contentTestingButton=(Button)view.findViewById(R.id.contentTesting);
        Button basePathChange=(Button)view.findViewById(R.id.basePathChange);
        Button appStatus=(Button)view.findViewById(R.id.appStatus);
        Button createNotesAndBookmarks=(Button)view.findViewById(R.id.createNotesBookmark);
        basePathChange.setOnClickListener(this);
        takeScreenShots.setOnClickListener(this);
        contentTestingButton.setOnClickListener(this);
        debugStartButton.setOnClickListener(this);
        startScript.setOnClickListener(this);
        appStatus.setOnClickListener(this);
        createNotesAndBookmarks.setOnClickListener(this);
        return view;
    }
    /**
     * Removes this fragment through the activity's fragment manager with a plain commit, which
     * throws if the activity has already saved its state.
     */
    private void close() {
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; scriptButton and appStatus both open the app status
        // screen.
        switch (view.getId()){
            case R.id.debugButton:
                doDebug();
                break;
            case R.id.scriptButton:
                checkAppUpdateStatus();
                break;
            case R.id.contentTesting:
                checkContentStatus();
                break;
            case R.id.basePathChange:
                changeBasePathForSession();
                break;
            case R.id.takeScreenShots:
                prepareDataForScreenShots();
                break;
            case R.id.appStatus:
                checkAppUpdateStatus();
                break;
            case R.id.createNotesBookmark:
                createNotesBookmarks();
                break;
        }
    }
    /**
     * Shows the notes and bookmarks dialog through this fragment's manager under a fixed tag.
     */
    private void createNotesBookmarks() {
        CreateNotesAndBookmark createNotesAndBookmark=new CreateNotesAndBookmark();
        createNotesAndBookmark.show(getFragmentManager(),"Create Notes & Bookmarks");
    }

    /**
     * Points downloads at the local base path for this session and shows that path in a snackbar
     * that stays until OK is pressed. It also flips the stored base-path-changed flag, so each
     * press toggles it between true and false.
     */
    private void changeBasePathForSession() {
        TemporaryDataManager temporaryDataManager=new TemporaryDataManager(activity);
        DownloadViewBehaviour updateBeh=DownloadViewBehaviour.getInstance(activity);

        // Copying the local base path into the downloading base path makes the snackbar text below
        // show the local path.
        updateBeh.setDownloadingBasePath(updateBeh.getBasePathLocal());

        // The snackbar is kept in the field so its OK action can dismiss it.
        snackbar=Snackbar.make(getView(),"",Snackbar.LENGTH_INDEFINITE);
        snackbar.setText(updateBeh.getDownloadingBasePath());
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
        if(temporaryDataManager.isBasePathChanged()){
            temporaryDataManager.setBasePathChanged(false);
        }else {
            temporaryDataManager.setBasePathChanged(true);
        }
        // Android 6 and later refuse a request with no permissions; earlier, ActivityCompat
        // answers it at once with an empty result, which the host ignores.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 101);
        }
    }

    /**
     * Builds the content-view argument from a fixed prefix followed by the first HTML page found
     * in the first downloaded guideline. Unless the guideline home screen is in use, it then turns
     * on the global screenshot flag and asks the host to open that content.
     */
    private void prepareDataForScreenShots() {
        // At least one guideline must be downloaded: get(0) below throws IndexOutOfBoundsException
        // on an empty list, and the NoNodeFoundException handler does not catch that.
        ArrayList<GuidelineItem> listOfDownloadedGuidelines=HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();
        String firstLevel="1#3#0#";

        // Candidates are tried from the top node down. The page of the first one whose page is not
        // the text "null" is appended; if none qualifies, the argument stays the bare prefix.
        String[] possibleNumTrees=new String[]{"1.0.0.0","1.1.0.0","1.1.1.0","1.1.1.1"};
        // The try wraps the whole loop, so a NoNodeFoundException on one candidate ends the search
        // and later candidates are not tried.
        try {
            for(int x=0;x<possibleNumTrees.length;x++){
                // The guideline's tree is loaded again on every pass of the loop.
                ContentNode tempTree=ContentViewBehavior.loadTreeViewToc(getActivity(),listOfDownloadedGuidelines.get(0).guidelineID).getNode(possibleNumTrees[x]);
                String htmlpage=tempTree.getHtmlPage();
                if(!htmlpage.equals("null")){
                    firstLevel+=htmlpage;
                    break;
                }
            }

        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }

        if(!GuidelineHomeViewBehaviour.getInstance(getActivity()).isShowGuidelineHomeScreen()){
            Constants.TAKE_SCREEN_SHOTS=true;
            loadFragment.onLoadFragment(Constants.VIEWID_CONTENT,firstLevel);
        }else {
            Toast.makeText(getActivity(),"This feature is currently available for Pharma Apps",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the guideline's TOC into the shared TocBehavior instance, then returns that instance's
     * page-to-node map. The map reflects whichever TOC was loaded last on that shared instance.
     */
    private HashMap<String,TocDataItemNode> getHtmlPageListMap(String gLID) {
        TocBehavior.getInstance(getActivity()).loadDataToc(gLID);
        return TocBehavior.getInstance(getActivity()).getHtmlToNodeHashMap();
    }

    /**
     * Opens the content testing report over the whole content area and adds it to the back stack
     * under "Report", so Back returns to this panel.
     */
    private void checkContentStatus() {
        // The report's static mistake holders are reset before a new report is created and given
        // this fragment through init.
        ContentTestingReportFragment.mistakeHolders = null;
        animSlideIn=R.animator.slide_in_bottom;
        animSlideOut=R.animator.slide_out_bottom;
        FragmentManager fragmentManager=getFragmentManager();
        ContentTestingReportFragment contentTestingReportFragment = new ContentTestingReportFragment();
        contentTestingReportFragment.init(this);
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.setCustomAnimations(animSlideIn,animSlideOut);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, at the cost of the change being lost if the state is restored.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                replace(android.R.id.content,contentTestingReportFragment).addToBackStack("Report").commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same cast as the Context overload below.
        loadFragment=(OnLoadFragment)activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadFragment=(OnLoadFragment)context;
    }
    /**
     * Replaces the content area with the app status report; unlike checkContentStatus, it adds
     * nothing to the back stack.
     */
    private void checkAppUpdateStatus() {
        animSlideIn=R.animator.slide_in_bottom;
        animSlideOut=R.animator.slide_out_bottom;
        FragmentManager fragmentManager=getFragmentManager();
        AppStatusReportFragment appStatusReportFragment=new AppStatusReportFragment();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.setCustomAnimations(animSlideIn,animSlideOut);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                replace(android.R.id.content,appStatusReportFragment).commitAllowingStateLoss();
    }

    /**
     * Single-method callback that reports whether a task has finished.
     */
    public interface DebugDataPassingInterface{
        void transferData(boolean isFinished);
    }
    /**
     * Starts a full debug run: resets every result builder and fault list, shows a progress
     * dialog, then runs the checks and writes the outputs on a new thread before opening a report
     * screen.
     */
    public  void doDebug() {
        Calendar c = Calendar.getInstance();
        // Timestamp and name are rebuilt the same way as in onCreateView, so each run gets a fresh
        // PDF name.
        String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);
        PDF_NAME = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + "  " + TimeStamp + ".pdf";
        // Fresh builders and lists discard the previous run's text. The flags and firstTime are
        // not reset here.
        looksStringBuilderList = new StringBuilder();
        guidelineStringList=new StringBuilder();
        toolsStringList=new StringBuilder();
        toolsMisPlacedList=new StringBuilder();
        toolsMissingList=new StringBuilder();
        searchStringList=new StringBuilder();
        stringBuilderTocTreeAffectedList=new StringBuilder();
        imageAnalysisBuidlerList=new StringBuilder();
        criticalStringBuidlerList=new StringBuilder();
        debugReport =new StringBuilder();
        searchLinkingToHtmlList=new StringBuilder();
        tocTreeMissLinksList=new StringBuilder();
        looksStringBuilderPdf=new StringBuilder();
        guidelineStringPdf=new StringBuilder();
        toolsStringPdf=new StringBuilder();
        searchStringPdf=new StringBuilder();
        stringBuilderTocTreeAffectedPdf=new StringBuilder();
        imageAnalysisBuidlerPdf=new StringBuilder();
        criticalStringBuidlerPdf=new StringBuilder();
        searchLinkingToHtmlPdf=new StringBuilder();
        tocTreeMissLinksPdf=new StringBuilder();
        htmlFaultGuideline=new ArrayList<Integer>();
        guidelinesFault=new ArrayList<Integer>();
        searchFaultGuideline=new ArrayList<Integer>();
        // Final, so the UI task posted from the worker thread can dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), "");
        progressDialog.setMessage("Debugging Resources....");
        progressDialog.setProgressStyle(0);
        progressDialog.show();
        // All checks run off the UI thread, in this order, on the activity taken here, which
        // stays with the run when the user leaves the screen. The TOC and lookup checks add to
        // guidelinesFault before checkGuidelinesToc adds to it again. The text file is written
        // before the PDF.
        activity=getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkTocTree();
                checkLookFiles();
                checkSearchFiles();
                checkToolsFile();
                checkGuidelinesToc();
                doImageAnalysing();
                appendCriticalInformation();
                // The full text report goes to logcat before it is saved to a file.
                Log.v("Debug Report", debugReport.toString());
                writeToFile();
                generatePDf();
                // Cleared after both files are written, so getDebugReport returns null once a run
                // has finished.
                debugReport=null;
                // The dialog and the report are handled on the main thread. The dialog of a
                // destroyed activity is gone with its window, and the report opens only while this
                // screen is still shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!activity.isDestroyed()){
                            progressDialog.dismiss();
                        }
                        if(!isAdded()){
                            return;
                        }
                        if(reportType==0){
                            openProductionTextShow();
                        }else {
                            openUserTextShow();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the user-facing report screen, hands it this fragment through setInstance, and adds no
     * back-stack entry.
     */
    private void openUserTextShow() {
        FragmentManager fragmentManager=getFragmentManager();
        ShowDebugReportUserFragment textShowFragment=new ShowDebugReportUserFragment();
        textShowFragment.setInstance(this);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                replace(android.R.id.content,textShowFragment).commitAllowingStateLoss();
    }

    /**
     * Collects configuration values: the first news web service URL, the analytics tracking id,
     * the push notification URL and sender id, the two log web service URLs, and the build and
     * version. The HTML builder and the PDF builder get the same values with different markup,
     * except build and version, which go only into the PDF text. debugReport receives the HTML
     * builder's text under one header.
     */
    private void appendCriticalInformation() {
        String criticalInformation;

        // The web service list must not be empty; get(0) throws on an empty list.
        criticalInformation=NewsToolBehaviour.getInstance(activity).
                getWebservicesList().get(0).getWebserviceUrl();
        criticalStringBuidlerList.append("<b>NewsTool WebService Url....\n<br></b>").append(criticalInformation).append("<br><br>\n\n\n");
        // The PDF text repeats the same value with the HTML tags left out and the same trailing
        // blank lines.
        criticalStringBuidlerPdf.append("NewsTool WebService Url....\n").append(criticalInformation).append("\n\n\n");


        criticalInformation= SettingBehaviour.getInstance(activity).getAnalyticsTrackingId();
        criticalStringBuidlerList.append("<b>Google Analytics tracking id currently using....<br></b>\n").append(criticalInformation).append("<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Google Analytics tracking id currently using....\n").append(criticalInformation).append("\n\n\n");


        // The push notification URL and sender id are read from the same shared instance, the
        // sender id once for each builder.
        criticalInformation=GCMBehaviour.getInstance().getWebserviceURL();
        criticalStringBuidlerList.append("<b>Push Notification\nWebService Url ....<br></b>\n").append(criticalInformation).
                append("\n<br><b>Sender Id....</b><br>").append(GCMBehaviour.getInstance().getGcmSenderID()).append("<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Push Notification\nWebService Url ....\n").append(criticalInformation).
                append("\nSender Id....").append(GCMBehaviour.getInstance().getGcmSenderID()).append("\n\n\n");


        // For the PDF, the two log URLs are first joined into one labelled string; the HTML
        // builder appends them separately with bold labels.
        criticalInformation = "Client WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL + "\nAcme WebService....";
        criticalInformation += GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n";
        criticalStringBuidlerList.
                append("<b>Guideline Log webServices....<br></b>\n\n<b>Client WebService....</b>").append(GuidelineLogManager.LOG_WEB_SERVICES_URL).
                append("\n<br><b>Acme WebService....</b>").append(GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP).append("\n\n\n");
        criticalStringBuidlerPdf.append("Guideline Log webServices....\n\n").append(criticalInformation);


        criticalInformation = "Build Number: " + AppCommonUI.getInstance(activity).getGeneralInformation().getBuild() + "\n\nApp Verson: ";
        criticalInformation += AppCommonUI.getInstance(activity).getGeneralInformation().getAppVersion() + "\n\n";
        criticalStringBuidlerPdf.append(criticalInformation);
        // Only the HTML builder's text reaches debugReport, so the build and version appear in the
        // PDF but not in the text file.
        debugReport.append("Critical Information....\n").append(criticalStringBuidlerList);

    }

    /**
     * Checks that each downloaded guideline has its lookup file at <json
     * path>/GL<id>/lookup_<id>.json; for id 12 that is GL12/lookup_12.json. Each missing file is
     * named in both builders and its id is added to guidelinesFault.
     */
    private void checkLookFiles() {
        File lookUp;
        int guidelineId;
        ArrayList<GuidelineItem> glDownloaded=HomeScreenDatabaseHandler.getInstance(activity).getAllDownloadedGuidelines();
        for(int i=0;i<glDownloaded.size();i++){
            // Guideline ids must be numeric; a non-numeric id throws NumberFormatException, which
            // this method does not catch.
            guidelineId= Integer.parseInt(glDownloaded.get(i).getGuidelineID());
            lookUp= new File(Constants.getJsonFilesPath((AppCompatActivity)activity)
                    +File.separator+"GL"+guidelineId +"/lookup_"+guidelineId+".json");
            // Only existence is checked; the file's content is not read.
            if(!lookUp.exists()){
                looksStringBuilderList.append("<b>").append(lookUp.getName()).append(" is missing!!</b><br>\n");
                looksStringBuilderPdf.append(lookUp.getName()).append(" is missing!!\n");
                if(!guidelinesFault.contains(guidelineId)){
                    guidelinesFault.add(guidelineId);
                }
            }
        }
        // Nothing appended means no file was missing. Only then are the all-fine lines added, so
        // both builders hold some text after this check.
        if(!looksStringBuilderList.toString().equalsIgnoreCase("")){
            lookupFlag=true;
            debugReport.append("********** LookUp Issues **********\n\n\n").append(looksStringBuilderList.toString()).append("\n\n\n");
        }else {
            debugReport.append("********** LookUp Issues **********\n\n\n").append(looksStringBuilderList.toString()).append("All Fine With LookUp Files\n\n\n");
            looksStringBuilderList.append("All Fine With LookUp Files<br>\n");
            looksStringBuilderPdf.append("All Fine With LookUp Files\n");
        }
    }

    /**
     * Shows the production report screen, hands it this fragment through setInstance, and adds no
     * back-stack entry.
     */
    private void openProductionTextShow() {

        FragmentManager fragmentManager=getFragmentManager();
        ShowDebugReportFragment textShowFragment=new ShowDebugReportFragment();
        textShowFragment.setInstance(this);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                replace(android.R.id.content,textShowFragment).commitAllowingStateLoss();
    }

    /**
     * Saves the plain-text report to AppTestData/debugReport.txt on external storage, creating the
     * folder first.
     */
    private void writeToFile() {
        // Overwrites the previous report each run.
        File file=new File(Environment.getExternalStorageDirectory()+ File.separator+"AppTestData"+File.separator+"debugReport.txt");
        try {
            file.getParentFile().mkdirs();
            if(!file.exists()){
                file.createNewFile();
            }
            FileOutputStream out=new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            out.write(debugReport.toString().getBytes());
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates each entry of guidelinesTOC.json. An entry needs a positive guidelineID; a subject
     * area id when the database has no subject area items; non-empty names, CMS id, icon name and
     * language; and positive home-screen and TOC positions. Entries with any issue are listed by
     * their 1-based index and name, and their ids are added to guidelinesFault.
     */
    private void checkGuidelinesToc() {
        StringBuilder guidelinesLocalString;
        File guidelinesFile = new File(Constants.getJsonFilesPath((AppCompatActivity) activity)
                + "/guidelinesTOC.json");
        if (guidelinesFile.exists()) {
            String toolsJsonValue = readFile(guidelinesFile);
            try {
                JSONArray jsonArray = new JSONArray(toolsJsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    guidelinesLocalString = new StringBuilder();
                    // getInt and getString throw JSONException when a key is missing. The catch
                    // below then ends the whole loop, so later entries go unchecked.
                    int guidelineId =jsonArray.getJSONObject(i).getInt("guidelineID");
                    if (guidelineId <= 0) {
                        guidelinesLocalString.append("GuidelineId missing\n");
                    }

                    // optInt returns 0 for a missing key, which counts as missing only when the
                    // database holds no subject area items.
                    int subjectAreaId =jsonArray.getJSONObject(i).optInt("subjectAreaID");
                    if (HomeScreenDatabaseHandler.getInstance(activity).getHomeScreenSubjectAreaItems().size() == 0 && subjectAreaId <= 0) {
                        guidelinesLocalString.append("SubjectAreaId missing\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("guidelineName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineName missing\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("guidelineLogName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineLogName missing\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("guidelineAbbrName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineAbbrName missing\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("cmsID").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("CmsId missing\n");
                    }

                    // A position of 0 or below is reported, so positions count from 1.
                    int position = jsonArray.getJSONObject(i).getInt("positionOnHomeScreen");
                    if (position <= 0) {
                        guidelinesLocalString.append("PositionOnHomeScreen missing" + " or it is assinged with 0 or -1\n");
                    }

                    position = jsonArray.getJSONObject(i).getInt("positionOnTOC");
                    if (position <= 0) {
                        guidelinesLocalString.append("PositionOnHomeToc missing" + "or or it is assinged with 0 or -1\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("iconName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("IconName missing\n");
                    }

                    if (jsonArray.getJSONObject(i).getString("language").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("Language missing\n");
                    }

                    // Only an entry with at least one message raises guidelinesFlag and is added
                    // to debugReport; no section header is written for this check.
                    if (!guidelinesLocalString.toString().equalsIgnoreCase("")) {
                        guidelinesFlag=true;
                        debugReport.append(guidelinesLocalString.toString()).append("\n\n");
                        guidelineStringList.append("<b><br><br>Guidleline ").append(i + 1).append(" (")
                                .append(jsonArray.getJSONObject(i).getString("guidelineName")).
                                append(") have following issues...Please check it</b><br><br>").append("")
                                .append(guidelinesLocalString).append("\n\n\n");

                        guidelineStringPdf.append("Guidleline ").append(i + 1).append(" (").
                                append(jsonArray.getJSONObject(i).getString("guidelineName")).
                                append(") have following issues...Please check it").append("\n").append(guidelinesLocalString).
                                append("\n\n\n");
                        if(!guidelinesFault.contains(guidelineId)){
                            guidelinesFault.add(guidelineId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A file that is missing because the guideline TOC was deleted is not reported.
            if (!DynamicTocLoader.isGuidelineTocDeleted()) {
                guidelineStringList.append("<b>").append(guidelinesFile.getAbsolutePath()).append(" is missing!!</b><br>");
                guidelineStringPdf.append(guidelinesFile.getAbsolutePath()).append(" is missing!!");
            }
        }
        // The all-fine line is added when guidelinesFlag is not set or when the guideline TOC
        // counts as deleted.
        if(!guidelinesFlag || DynamicTocLoader.isGuidelineTocDeleted()){
            guidelineStringList.append("All Fine with Guidelines toc<br>\n");
            guidelineStringPdf.append("All Fine with Guidelines toc\n");
        }
    }
    /**
     * Reads the numtree of each tools.json entry in file order and hands the list to
     * checkToolsTocEntries. If the file is absent, a deleted tools file counts as fine; otherwise
     * only the missing-file line is added, with no debugReport section and no flag.
     */
    private void checkToolsFile() {
        File toolsFile = new File(Constants.getJsonFilesPath((AppCompatActivity) activity) + "/Tools/tools.json");
        if (toolsFile.exists()) {
            String toolsJsonValue = readFile(toolsFile);
            ArrayList<String> toolsArrayList = new ArrayList<String>();
            try {
                JSONArray jsonArray = new JSONArray(toolsJsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every entry needs a "numtree" string, or the JSONException ends the loop.
                    toolsArrayList.add(jsonArray.getJSONObject(i).getString("numtree"));
                }
                checkToolsTocEntries(toolsArrayList);
            } catch (JSONException e) {
                // A JSON error skips checkToolsTocEntries, so the tools section is left out of
                // debugReport.
                e.printStackTrace();
            }
        } else {
            if (DynamicTocLoader.isToolsFileDeleted()) {
                debugReport.append("********** Tools Issues  **********\n\n\n").append("All File with tools file\n\n\n");
                toolsStringList.append("All Fine with tools file<br>\n");
                toolsStringPdf.append("All Fine with tools file\n");
            } else {
                toolsStringList.append("<b>").append(toolsFile.getAbsolutePath()).append(" is missing!!</b>");
                toolsStringPdf.append(toolsFile.getAbsolutePath()).append(" is missing!!");
            }
        }
    }

    // Compares each tool numtree with the previous one and records gaps and misplaced entries.
    private void checkToolsTocEntries(ArrayList<String> toolsFile) {
        int firstValue;
        String prevValue,currentValue,newValue;
        String prevv,value,valuee;
        String prev="1.0.0.0";
        for(int i=0;i<toolsFile.size();i++){
            if(i==0){
                if(!toolsFile.get(i).equalsIgnoreCase(prev)){
                    toolsMissingList.append(toolsFile.get(i)).append("\n");
                    prev="1.0.0.0";
                }
                continue;
            }
            value=toolsFile.get(i);
            prevv=prev.replace('.', '@');
            valuee=value.replace('.', '@');
            prevValue=prevv.split("@")[0];
            currentValue=valuee.split("@")[0];
            // The first part of every numtree must parse as an int, or NumberFormatException
            // escapes to the caller.
            firstValue=Integer.parseInt(currentValue);

            if(prevValue.equalsIgnoreCase(""+(firstValue-1))){
                prev=value;
                continue;
            }
            else if(prevValue.equalsIgnoreCase(""+(firstValue+1))){
                newValue=firstValue+1+".0.0"+".0";
                toolsMissingList.append(newValue).append("\n\n");
                prev=newValue;
                continue;
            }
            else if(prevValue.equalsIgnoreCase(""+(firstValue-2))){
                newValue=firstValue-1+".0.0"+".0";
                toolsMissingList.append(newValue).append("\n");
                newValue=firstValue+".0.0"+".0";
                prev=newValue;
                continue;
            }
            else if(Math.abs(Integer.parseInt(prevValue)-firstValue)>=5){
                toolsMisPlacedList.append(value);
                prev=(Integer.parseInt(prevValue)+1)+".0.0"+".0";
                continue;
            }else {
                for(int j=Integer.parseInt(prevValue)+1;j<firstValue;j++){
                    toolsMissingList.append(j).append(".0.0.0\n");
                }
                prev=firstValue+".0.0"+".0";
                continue;
            }
        }
        Log.v("Tools Missing",toolsMissingList.toString());
        Log.v("Tools MisPlaced",toolsMisPlacedList.toString());
        // toolsStringList is still empty when this method runs, so it is non-empty below exactly
        // when something was listed here.
        if(!toolsMissingList.toString().equalsIgnoreCase("")
                ||(!toolsMisPlacedList.toString().equalsIgnoreCase(""))){
            if(!toolsMissingList.toString().equalsIgnoreCase("")){
                toolsStringList.append("<br><b>Tools Missing:</b><br>\n").append(toolsMissingList.toString());
                toolsStringPdf.append("Tools Missing:\n").append(toolsMissingList.toString());
            }
            if(!toolsMisPlacedList.toString().equalsIgnoreCase("")){
                toolsStringList.append("\n<br><b>Tools Misplaced:</b><br>\n").append(toolsMisPlacedList.toString());
                toolsStringPdf.append("\nTools Misplaced:\n").append(toolsMisPlacedList.toString());
            }
        }
        if(!toolsStringList.toString().equalsIgnoreCase("")){
            debugReport.append("********** Tools Issues  **********\n\n\n").append(toolsStringList.toString()).append("\n\n\n");
            toolsFlag=true;
        }else {
            debugReport.append("********** Tools Issues  **********\n\n\n").append("All File with tools file\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");
        }
    }

    /**
     * Checks the search files in two passes. First, every idx.json entry must point at an existing
     * page. Then each downloaded guideline's gts_<id>.json pages must exist on disk and carry the
     * highlight script and stylesheet. One try covers the whole method, so any exception, such as
     * a malformed gts file, stops the remaining checks and the summary lines at the end.
     */
    private void checkSearchFiles() {
        File searchFilePath;
        StringBuilder idxLinkingToHtml;
        try{
            searchFilePath = new File(Constants.getSearchFilesPath((AppCompatActivity)activity)+File.separator+"idx.json");
            // A missing idx.json is reported here, and the checks go on with the later steps.
            if(!searchFilePath.exists()){
                searchStringList.append("<b>").append(searchFilePath.getAbsolutePath()).append(" is missing!!</b><br>\n\n");
                searchStringPdf.append(searchFilePath.getAbsolutePath()).append(" is missing!!\n\n");
             }
            // Link problems found in idx.json collect here and are moved to
            // searchLinkingToHtmlList after both passes.
            idxLinkingToHtml=new StringBuilder();
            String htmlPage,cmsID;
            String idxJsonFile=readFile(searchFilePath);
            // A missing idx.json, reported above, has no entries to check.
            JSONArray jsonArray=idxJsonFile==null?new JSONArray():new JSONArray(idxJsonFile);
            File toolPathToJump;
            GuidelineItem guidelineItem;
            HashMap<String,TocDataItemNode> tocTreeHashMap;
            for(int j=0;j<jsonArray.length();j++){
                htmlPage=jsonArray.getJSONObject(j).getString("jumpto");
                // Each idx.json entry must be "<cmsID>_<page>". With no underscore, the CMSID is
                // blank and reported as such.
                cmsID=htmlPage.substring(0,Math.max(htmlPage.indexOf("_"),0));
                if(cmsID==null || cmsID.equals("")){
                    idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name")).append(" -- Wrong or blank CMSID of refered html page (").
                            append(htmlPage).append(") \n\n <br><br>");
                }else if(cmsID.equals("interactive")){
                     toolPathToJump = new File(Constants.getInteractivesPath((AppCompatActivity)activity) + File.separator  + htmlPage + ".html");
                    if(!toolPathToJump.exists()){
                        idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name")).append(" -- Html Page not exist on the path (").
                                append(toolPathToJump.getPath()).append(")\n\n <br><br>");
                    }
                }else {
                    // Any other prefix is looked up as a guideline CMS id. An unknown id, or a
                    // guideline not yet downloaded, is reported, and no page check follows.
                    guidelineItem=HomeScreenDatabaseHandler.getInstance(activity).getGuidelineItemFromCMSID(cmsID);
                    if(guidelineItem==null){
                        idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name")).append(" -- Wrong CMS id provided (").
                                append(htmlPage).append(")  \n\n <br><br>");
                        continue;
                    }else if (!guidelineItem.isDownloaded()) {
                        idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name")).append(" -- Guideline yet not downloaded (").
                                append(htmlPage).append(") \n\n <br><br>");
                        continue;
                    } else {
                        // The guideline's TOC is loaded into the shared TocBehavior, and its page
                        // map must contain the whole jumpto value, prefix included.
                        TocBehavior.getInstance(activity).loadDataToc(guidelineItem.guidelineID);
                        tocTreeHashMap=TocBehavior.getInstance(activity).getHtmlToNodeHashMap();
                        if(!tocTreeHashMap.containsKey(htmlPage) ){
                            idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name")).append(" -- Html Page not exist on toc tree (").
                                    append(htmlPage).append(")  \n\n <br><br>");
                        }
                    }
                }
            }
            int guidelineId;
            File gtsFilePath,folderpath;
            ArrayList<GuidelineItem> glDownloaded=HomeScreenDatabaseHandler.getInstance(activity).getAllDownloadedGuidelines();
            String htmlpage,gtsJsonFile;
            File tempFile;
            StringBuilder searchLinking;
            for(int i=0;i<glDownloaded.size();i++){
                guidelineId= Integer.parseInt(glDownloaded.get(i).getGuidelineID());
                searchLinking=new StringBuilder();
                StringBuilder missingHighLight = new StringBuilder();
                // gts_<id>.json sits in the search folder. The pages it names are looked up as
                // <files dir>/<language>/Html/GL<id>/<page>.html, the same folder checkTocTree
                // uses.
                gtsFilePath = new File(Constants.getSearchFilesPath((AppCompatActivity)activity)+File.separator+"gts_"+guidelineId+".json");
                folderpath = new File(activity.getFilesDir().getPath() + File.separator+ AppInfoManager.getInstance(activity).getCurrentLanguage() + "/Html/GL" + guidelineId + "/");

                if(!gtsFilePath.exists()){
                    searchStringList.append("<b>").append(gtsFilePath.getAbsolutePath()).append(" is missing!!</b><br>\n");
                    searchStringPdf.append(gtsFilePath.getAbsolutePath()).append(" is missing!!\n");
                }else {
                    gtsJsonFile=readFile(gtsFilePath);
                    // A parse error here escapes the per-entry catch and ends the method through
                    // the outer catch.
                    jsonArray=new JSONArray(gtsJsonFile);
                    for(int j=0;j<jsonArray.length();j++){
                        htmlpage = jsonArray.getJSONObject(j).getString("page");
                        tempFile=new File(folderpath+File.separator+htmlpage+".html");
                        // A missing page is listed unless its name is the text "null". A "null"
                        // page whose file is absent falls to the highlight check, where
                        // Jsoup.parse throws and the inner catch skips that entry.
                        if(!tempFile.exists() && (!htmlpage.equalsIgnoreCase("null"))){
                            searchLinking.append(htmlpage).append( "<br>\n");
                        }else {
                            // A page counts as missing highlighting unless it references both the search script and stylesheet.
                            try {
                                org.jsoup.nodes.Document document = Jsoup.parse(tempFile, "UTF-8");
                                Elements scriptTag = document.getElementsByTag("script");
                                // Both flags mean "not found": each starts true and is cleared by
                                // a tag whose src or href matches exactly, so a path such as
                                // js/HighlightSearch.js does not count.
                                boolean jsFound = true, cssFound = true;
                                Elements linkTag = document.getElementsByTag("link");
                                for (Element script : scriptTag) {
                                    if (script.attr("src").equals("HighlightSearch.js"))
                                        jsFound = false;
                                }
                                for (Element link : linkTag) {
                                    if (link.attr("href").equals("HighLight.css"))
                                        cssFound = false;
                                }
                                if (jsFound || cssFound)
                                    missingHighLight.append(tempFile.getName()).append("<br>\n");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A guideline with missing pages or missing highlighting goes once into both
                // htmlFaultGuideline and searchFaultGuideline.
                if(!searchLinking.toString().equalsIgnoreCase("")){
                    searchStringList.append("<b>Guideline").append(guidelineId).append("(").append(glDownloaded.get(i).getGuidelineName()).
                            append(") Search File with missing links to html</b><br>\n").append(searchLinking).append("<br><br>\n\n");
                    searchStringPdf.append("Guideline").append(guidelineId).append("(").append(glDownloaded.get(i).getGuidelineName()).
                            append(") Search File with missing links to html\n").append(searchLinking).append("\n\n");
                    if(! htmlFaultGuideline.contains(guidelineId)){
                        htmlFaultGuideline.add(guidelineId);
                    }
                    if(!searchFaultGuideline.contains(guidelineId)){
                        searchFaultGuideline.add(guidelineId);
                    }
                }
                if(!missingHighLight.toString().equals("")){
                    searchStringList.append("<b>Guideline").append(guidelineId).append("(").append(glDownloaded.get(i).getGuidelineName()).
                            append(") Html page with missing highlight function and css</b><br>\n").append(missingHighLight).append("<br><br>\n\n");
                    searchStringPdf.append("Guideline").append(guidelineId).append("(").append(glDownloaded.get(i).getGuidelineName()).
                            append(") Html page with missing highlight function  and css\n").append(missingHighLight).append("\n\n");

                    if(! htmlFaultGuideline.contains(guidelineId)){
                        htmlFaultGuideline.add(guidelineId);
                    }
                    if(!searchFaultGuideline.contains(guidelineId)){
                        searchFaultGuideline.add(guidelineId);
                    }
                }
            }

            // searchStringList also holds the idx.json and gts missing-file lines, so any of those
            // raises searchFlag.
            if(!searchStringList.toString().equalsIgnoreCase("")){
                searchFlag=true;
                debugReport.append("********** Search Issues **********\n\n\n").append(searchStringList.toString()).append("\n\n\n");
            }else {
                debugReport.append("********** Search Issues **********\n\n\n").append(searchStringList.toString()).append("All Fine With Search Files\n\n\n");
                searchStringList.append("<b>All Fine With Search Files</b><br>\n");
                searchStringPdf.append("All Fine With Search Files\n");
            }
            // idx.json link problems reach the screen text and, through it, debugReport.
            if(!idxLinkingToHtml.toString().equals("")) {
                searchLinkingToHtmlList.append(idxLinkingToHtml).append("\n");
            }

            // searchLinkingToHtmlList is empty here only when idx.json had no link problems, since
            // the builder was replaced at the start of the run.
            if(!searchLinkingToHtmlList.toString().equalsIgnoreCase("")){
                searchLinkingToHtmlFlag=true;
                debugReport.append("********** Search Linking to HTML  **********\n\n").append(searchLinkingToHtmlList).append("\n");
            }else {
                debugReport.append("********** Search Linking to HTML  **********\n\n").append("All fine with search file links to html\n");
                searchLinkingToHtmlList.append("<b>All Search files are correctly linked to html</b><br>\n");
                searchLinkingToHtmlPdf.append("All Search files are correctly linked to html\n");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For each downloaded guideline, reads TocTree_<id>.json from <files
     * dir>/<language>/TOCJson/GL<id>/. It lists each node whose htmlpage has no file under the
     * guideline's Html folder and passes the numtrees, in file order, to checkPossibility. A
     * missing TocTree file adds the id to guidelinesFault; listed pages add it to
     * htmlFaultGuideline.
     */
    private void checkTocTree() {
        File file;
        String fileContent;
        ArrayList<GuidelineItem> glDownloaded=HomeScreenDatabaseHandler.getInstance(activity).getAllDownloadedGuidelines();
        // With nothing downloaded, only a note goes to the numtree builders, and the link section
        // below reports all fine.
        if(glDownloaded.size()==0){
            stringBuilderTocTreeAffectedPdf.append("No Guideline Downloaded yet\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>No Guideline Downloaded yet<br><br><br></b>\n\n\n");
        }
        StringBuilder tocTreeLinkLocalList;
        StringBuilder tocTreeLinkLocalPDF;
        for(int j=0;j<glDownloaded.size();j++){
            int guidelineId= Integer.parseInt(glDownloaded.get(j).getGuidelineID());
            tocTreeLinkLocalPDF =new StringBuilder();
            tocTreeLinkLocalList=new StringBuilder();
            file= new File(activity.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(activity).getCurrentLanguage() +
                     "/TOCJson/GL" + guidelineId + "/TocTree_" + guidelineId + ".json");
            if(file.exists()){
                fileContent=readFile(file);
                try {
                    File folderpath = new File(activity.getFilesDir().getPath() + File.separator+ AppInfoManager.getInstance(activity).getCurrentLanguage() + "/Html/GL" +guidelineId + "/");
                    JSONArray jsonArray=new JSONArray(fileContent);
                    ArrayList<String> numTreeArray=new ArrayList<String>();
                   for(int i=0;i<jsonArray.length();i++){
                        String nextNumTree=jsonArray.getJSONObject(i).getString("numtree");
                        numTreeArray.add(nextNumTree);
                        String htmlpage = jsonArray.getJSONObject(i).getString("htmlpage");
                        File tempFile=new File(folderpath+File.separator+htmlpage+".html");
                        // Pages named with the text "null" are not expected to exist and are
                        // skipped.
                        if(!tempFile.exists() && (!htmlpage.equalsIgnoreCase("null"))){
                            tocTreeLinkLocalPDF.append(htmlpage).append("\n");
                            tocTreeLinkLocalList.append(htmlpage).append("<br>");
                        }
                    }
                    // Sequence checks run only for a file that parsed completely. A JSON error
                    // skips them, but pages listed before the error are still reported below.
                    checkPossibility(numTreeArray,guidelineId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Lookup failures from checkLookFiles may already hold this id; the contains check
                // keeps it listed once.
                if(!guidelinesFault.contains(guidelineId)){
                    guidelinesFault.add(guidelineId);
                }
            }

            if(!tocTreeLinkLocalPDF.toString().equalsIgnoreCase("")){
                tocTreeMissLinksList.append("<b>Guideline").append(guidelineId).append("(").append(glDownloaded.get(j).getGuidelineName()).append(") tocTree with missing links to html</b><br>\n").
                        append(tocTreeLinkLocalList).append("<br><br>\n\n");

                tocTreeMissLinksPdf.append("Guideline").append(guidelineId).append("(").append(glDownloaded.get(j).getGuidelineName()).append(") tocTree with missing links to html\n").
                        append(tocTreeLinkLocalPDF).append("\n\n");
                if(! htmlFaultGuideline.contains(guidelineId)){
                    htmlFaultGuideline.add(guidelineId);
                }
            }
        }


        // The header and the all-fine line go to debugReport only once, after every guideline has
        // been checked.
        if(!tocTreeMissLinksList.toString().equalsIgnoreCase("")){
            this.tocTreeMissLinksFlag=true;
            debugReport.append("********** TocTree Issues  **********\n\n").append(tocTreeMissLinksList).append("\n");
        }else {
            debugReport.append("********** TocTree Issues  **********\n\n").append("All fine with toctree links to html");
            tocTreeMissLinksList.append("All toctree files are correctly linked to html<br>\n");
            tocTreeMissLinksPdf.append("All toctree files are correctly linked to html\n");
        }
    }

    /**
     * Set once per fragment instance and not reset by doDebug, so the Toc Tree header goes only
     * into the first report this instance builds.
     */
    private boolean firstTime =true;
    // Checks that every numtree follows its predecessor in sequence and collects the ones that do not.
    private void checkPossibility(ArrayList<String> numTreeArray,int guidelineId) {
        // The guideline must exist in the database, because its name is read below; a null item
        // throws when getGuidelineName is called.
        GuidelineItem guidelineItem= HomeScreenDatabaseHandler.getInstance(activity).getGuidelineItemFromID(guidelineId+"");
        if(firstTime){
            debugReport.append("********** Toc Tree *********\n\n");
            firstTime=false;
        }

        StringBuilder affectedNumtrees=new StringBuilder();
        int firstValue;
        int secondValue;
        int thirdValue;
        int fourthValue;
        String value,prevv,valuee;
        String[] prevArray;
        String[] currentArray;
        String prev="1.0.0.0";
        StringBuilder stringBuilderCorrect=new StringBuilder();
        for(int i=0;i<numTreeArray.size();i++){
            if(i==0){
                if(numTreeArray.get(i).equalsIgnoreCase(prev)){
                    stringBuilderCorrect.append(numTreeArray.get(i)).append("\n");
                    prev="1.0.0.0";
                }else {
                    affectedNumtrees.append(numTreeArray.get(i)).append("\n");
                    prev="1.0.0.0";
                }
                continue;
            }
            value=numTreeArray.get(i);
            prevv=prev.replace('.','@');
            valuee=value.replace('.','@');
            prevArray=prevv.split("@");
            currentArray=valuee.split("@");

            // Every numtree must have four dot-separated integer parts. Fewer parts or a
            // non-number throws, and checkTocTree catches only JSONException.
            firstValue=Integer.parseInt(currentArray[0]);
            secondValue=Integer.parseInt(currentArray[1]);
            thirdValue=Integer.parseInt(currentArray[2]);
            fourthValue=Integer.parseInt(currentArray[3]);

            if(prevArray[0].equalsIgnoreCase(currentArray[0])){
                if(prevArray[1].equalsIgnoreCase(currentArray[1])){
                    if(prevArray[2].equalsIgnoreCase(currentArray[2])){
                        if(prevArray[3].equalsIgnoreCase(""+(fourthValue-1)) && thirdValue!=0){
                            stringBuilderCorrect.append(value).append("\n");
                            prev=value;
                            continue;
                        }
                        else {
                            affectedNumtrees.append(value).append("\n");
                            value=currentArray[0]+"."+currentArray[1]+"."+currentArray[2]+"."+(fourthValue-1);
                            prev=value;
                            continue;
                        }
                    }else {
                        if(prevArray[2].equalsIgnoreCase(""+(thirdValue-1)) && (secondValue!=0)){
                            if(currentArray[3].equalsIgnoreCase("0")){
                                stringBuilderCorrect.append(value).append("\n");
                                prev=value;
                                continue;
                            }else{
                                affectedNumtrees.append(value).append("\n");
                                value=currentArray[0]+"."+currentArray[1]+"."+currentArray[2]+".0";
                                prev=value;
                                continue;
                            }
                        }
                        else {
                            affectedNumtrees.append(value).append("\n");
                            value=currentArray[0]+"."+currentArray[1]+"."+(thirdValue-1)+".0";
                            prev=value;
                            continue;
                        }
                    }
                }else {
                    if(prevArray[1].equalsIgnoreCase(""+(secondValue-1))){
                        if(currentArray[2].equalsIgnoreCase("0") && currentArray[3].equalsIgnoreCase("0") ){
                            stringBuilderCorrect.append(value).append("\n");
                            prev=value;
                            continue;
                        }else{
                            affectedNumtrees.append(value).append("\n");
                            value=currentArray[0]+"."+currentArray[1]+".0.0";
                            prev=value;
                            continue;
                        }
                    }
                    else{
                        affectedNumtrees.append(value).append("\n");
                        value=currentArray[0]+"."+(secondValue-1)+".0.0";
                        prev=value;
                        continue;
                    }
                }
            }else {
                if(prevArray[0].equalsIgnoreCase(""+(firstValue-1))){
                    if(currentArray[1].equalsIgnoreCase("0") && currentArray[2].equalsIgnoreCase("0") && currentArray[3].equalsIgnoreCase("0") ){
                        stringBuilderCorrect.append(value).append("\n");
                        prev=value;
                        continue;
                    }else {
                        affectedNumtrees.append(value).append("\n");
                        value=currentArray[0]+".0.0.0";
                        prev=value;
                        continue;
                    }
                }else{
                    affectedNumtrees.append(value).append("\n");
                    value=(firstValue-1)+".0.0.0";
                    prev=value;
                    continue;
                }
            }
        }
        // Both lists go to logcat; the correct list is used nowhere else.
        Log.v("Value Affected",affectedNumtrees.toString());
        Log.v("Value Checked",stringBuilderCorrect.toString());
        // Any affected numtree raises tocTreeFlag. Both branches write this guideline's result to
        // debugReport and to both numtree builders.
        if(!affectedNumtrees.toString().equalsIgnoreCase("")){
            tocTreeFlag=true;
            debugReport.append("Guideline").append(guidelineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :\n\n").
                    append("Affected Numtree\n").append(affectedNumtrees).append("\n\n");

            stringBuilderTocTreeAffectedList.append("<b>Guideline").append(guidelineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :</b><br><br>\n\n").
                    append("Affected Numtree<br>\n").append(affectedNumtrees).append("<br><br>\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline ( ").append(guidelineItem.getGuidelineName()).append(") :\n\n").
                    append("Affected Numtree\n").append(affectedNumtrees).append("\n\n");
        }else {
            debugReport.append("Guideline ( ").append(guidelineItem.getGuidelineName()).append(") ::\n All Fine with tocTree numtree\n\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline").append(guidelineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :\n All Fine with tocTree numtree\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline").append(guidelineId).append(" ( ").append(guidelineItem.getGuidelineName()).append(") :</b><br>\n All Fine with tocTree numtree<br><br><br>\n\n\n");
        }
    }

    /**
     * Writes a renumbered copy of tools.json to AppTestData/newTools.json on external storage and
     * leaves tools.json as it is. Entries are sorted by id and given a numtree, positions and
     * guidelineID equal to their 1-based place; gaps in the ids are filled with blocked, deleted
     * dummy entries.
     */
    private void resetToolsFile() {
        try{
            // Uses getActivity(), so the fragment must still be attached when the snackbar action
            // runs.
            File toolsFile = new File(Constants.getJsonFilesPath((AppCompatActivity) getActivity()) + "/Tools/tools.json");
            String toolsJsonValue;
            JSONArray jsonArray=null;
            // Without tools.json, jsonArray stays null, sortTools throws on it, and the outer
            // catch ends the reset before any file is written.
            if (toolsFile.exists()) {
                toolsJsonValue = readFile(toolsFile);
                jsonArray = new JSONArray(toolsJsonValue);
            }
            JSONArray sortedTools=sortTools(jsonArray);
            JSONArray newJsonArray=new JSONArray();
            int j=0;
            JSONObject jsonObject,newJsonObject ;
            // i is the output position and j the next unused sorted source entry. j only advances
            // when an entry is copied or left out.
            for(int i=0,len=sortedTools.length();i<len;i++){
             // For example, sorted ids 1, 3 copy id 1, add a dummy 2 and raise len to 3, then copy
             // id 3. Sorted ids 1, 1, 2 copy the first 1, drop the second by lowering len to 2,
             // then copy 2, giving ids 1 and 2.
             jsonObject= sortedTools.getJSONObject(j);
                newJsonObject=new JSONObject();
                // Copied entries keep their text fields. Values read with getString are written
                // back as JSON strings, so a boolean true in the source becomes the string "true".
                if(jsonObject.getInt("id")==i+1){
                    newJsonObject.put("id",jsonObject.getInt("id"));
                    newJsonObject.put("numtree", (i+1)+".0.0.0");
                    newJsonObject.put("nametree",jsonObject.getString("nametree"));
                    newJsonObject.put("htmlpage",jsonObject.getString("htmlpage"));
                    newJsonObject.put("positionOnTOC",(i+1));
                    newJsonObject.put("positionOnHomescreen",(i+1));
                    newJsonObject.put("guidelineID",(i+1));
                    newJsonObject.put("interactiveTypeIcon",jsonObject.getString("interactiveTypeIcon"));
                    newJsonObject.put("iconName",jsonObject.getString("iconName"));
                    newJsonObject.put("emailContent",jsonObject.getString("emailContent"));
                    newJsonObject.put("isBlocked",jsonObject.getString("isBlocked"));
                    newJsonObject.put("isDeleted",jsonObject.getString("isDeleted"));
                    newJsonObject.put("haspdf",jsonObject.getString("haspdf"));
                    newJsonObject.put("isDownloaded",jsonObject.getString("isDownloaded"));
                    newJsonObject.put("isIslandView",jsonObject.getString("isIslandView"));
                    newJsonObject.put("isFree",jsonObject.getString("isFree"));
                    newJsonObject.put("interactiveType",jsonObject.getString("interactiveType"));
                    newJsonObject.put("googleAnalyticsName",jsonObject.getString("googleAnalyticsName"));
                    j++;
                    newJsonArray.put(newJsonObject);
                }else if(jsonObject.getInt("id")<i+1){
                    // An id below its position (a repeated id, or one below 1) has no place of its
                    // own: the entry is left out and the next one takes this position.
                    j++;
                    i--;
                    len--;
                }else {
                    newJsonObject.put("id",(i+1));
                    newJsonObject.put("numtree", (i+1)+".0.0.0");
                    newJsonObject.put("nametree","Dummy");
                    newJsonObject.put("htmlpage","Dummy");
                    newJsonObject.put("positionOnTOC",(i+1));
                    newJsonObject.put("positionOnHomescreen",(i+1));
                    newJsonObject.put("guidelineID",(i+1));
                    newJsonObject.put("interactiveTypeIcon","dummy");
                    newJsonObject.put("iconName","Dummy");
                    newJsonObject.put("emailContent","Dummy");
                    newJsonObject.put("isBlocked",true);
                    newJsonObject.put("isDeleted",true);
                    newJsonObject.put("haspdf",false);
                    newJsonObject.put("isDownloaded",false);
                    newJsonObject.put("isIslandView",false);
                    newJsonObject.put("isFree",false);
                    newJsonObject.put("interactiveType","");
                    newJsonObject.put("googleAnalyticsName","");
                    newJsonArray.put(newJsonObject);
                    len++;
                }
            }

            File file=new File(Environment.getExternalStorageDirectory()+ File.separator+"AppTestData"+File.separator+"newTools.json");

            // Only the file is created here, not the AppTestData folder. writeToFile creates that
            // folder during a debug run; without it, createNewFile throws and the catch ends the
            // reset.
            if(!file.exists()){
                file.createNewFile();
            }
            FileOutputStream out=new FileOutputStream(file);
            out.write(newJsonArray.toString().getBytes());
            Toast.makeText(getActivity(),"File Generated with new Tools json",Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the PDF to the backup folder under PDF_NAME: a centred title, then each section as a
     * bold heading followed by its plain-text builder, in the order below. Any exception is
     * printed, and the rest of the document is not written.
     */
    private void generatePDf() {
        document = new Document();
        try {
            File myFile = new File(Constants.getBackupPath() + File.separator+PDF_NAME);
            // Creates the backup folder if needed, so the output stream can open the file.
            myFile.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(myFile);
            PdfWriter writer=PdfWriter.getInstance(document, output);
            writer.createXmpMetadata();
            document.open();
            setPdfHeader("Debug Report");
            // Sections appear in this order regardless of the order in which the checks ran.
            setContentText("Critical Information of App",criticalStringBuidlerPdf.toString());
            setContentText("TocTree Linking to HTML",tocTreeMissLinksPdf.toString());
            setContentText("Lookup",looksStringBuilderPdf.toString());
            setContentText("Search",searchStringPdf.toString());
            setContentText("Guidelines",guidelineStringPdf.toString());
            setContentText("Tools",toolsStringPdf.toString());
            setContentText("TocTree",stringBuilderTocTreeAffectedPdf.toString());
            setContentText("Image Analyser",imageAnalysisBuidlerPdf.toString());
            setContentText("Search Linking to Html",searchLinkingToHtmlPdf.toString());
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the title as a 28-point bold centred paragraph followed by one blank line.
     */
    private void setPdfHeader(String headerText) {
             try {
                 para = new Paragraph(headerText, new Font(Font.TIMES_ROMAN, 28, Font.BOLD));
                 para.setAlignment(Paragraph.ALIGN_CENTER);
                 addEmptyLine(para, 1);
                 document.add(para);
             } catch (DocumentException e) {
                 e.printStackTrace();
             }

    }
    /**
     * Adds message as a 16-point bold heading and type as the body in 16-point normal text, each
     * followed by one blank line.
     */
    private void setContentText(String message,String type){
        try{
                para = new Paragraph(message, new Font(Font.TIMES_ROMAN, 16, Font.BOLD));
                addEmptyLine(para, 1);
                document.add(para);
                para = new Paragraph(type, new Font(Font.TIMES_ROMAN, 16, Font.NORMAL));
                addEmptyLine(para, 1);
                document.add(para);
            } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends number paragraphs holding a single space to the para field rather than to the
     * argument; every caller passes para, so both are the same object.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            para.add(new Paragraph(" "));
        }
    }
    /**
     * Asks through an indefinite snackbar whether to rebuild the tools file; only the Reset action
     * calls resetToolsFile. The fragment's view must exist.
     */
    public void askForResetTools(){
        snackbar=Snackbar.make(getView(),"",Snackbar.LENGTH_INDEFINITE);
        snackbar.setText("Want to Reset Tools File?");
        snackbar.setAction("Reset", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolsFile();
            }
        });
        snackbar.show();
    }

    /**
     * Returns the entries ordered by ascending id. Each entry is stored in its own one-key
     * SparseArray and its id copied into two arrays. One array is sorted, and for each sorted id
     * the last original position with that id supplies the entry. Repeated ids therefore all yield
     * the same entry: ids 2, 1, 2 on entries A, B, C give B, C, C. A JSONException, such as an
     * entry without an integer id, returns an empty array.
     */
    private JSONArray sortTools(JSONArray jsonArray) {
        ArrayList<SparseArray<JSONObject>> arrayList=new ArrayList<SparseArray<JSONObject>>();
        JSONArray newJsonArray=new JSONArray();
        int[] arrayListID=new int[jsonArray.length()];
        int tempArray[] =new int[jsonArray.length()];
        try{
            for(int i=0;i<jsonArray.length();i++){
                SparseArray<JSONObject> hashMap=new SparseArray<JSONObject>();
                hashMap.put(jsonArray.getJSONObject(i).getInt
                        ("id"),jsonArray.getJSONObject(i));
                arrayList.add(hashMap);
                arrayListID[i]=jsonArray.getJSONObject(i).getInt("id");
                tempArray[i]=jsonArray.getJSONObject(i).getInt("id");
            }
            Arrays.sort(arrayListID);
            for(int i=0;i<arrayListID.length;i++){
               int id=arrayListID[i];
               int tempIndex=0;
                for(int j=0;j<tempArray.length;j++){
                    if(id==tempArray[j]){
                        tempIndex=j;
                    }
                }
                // The lookup uses the position found in the unsorted copy, because arrayList keeps
                // the original order.
                newJsonArray.put(arrayList.get(tempIndex).get(id));
            }
        }catch (JSONException e){

        }
        return newJsonArray;
    }
    /**
     * Copies the per-module missing-image text from MainActivity's two static lists, which are
     * read by the same index, so modulesImageMissing must be at least as long as modulesArrayList.
     * The PDF gets a ### heading and the raw text; the screen text gets a bold heading and the
     * text with line breaks turned into <br>.
     */
    private void doImageAnalysing() {
        String data;
        if(MainActivity.modulesArrayList!=null){
            for(int i=0;i<MainActivity.modulesArrayList.size();i++){
                data="### "+MainActivity.modulesArrayList.get(i)+" ###\n";
                imageAnalysisBuidlerPdf.append(data);
                imageAnalysisBuidlerPdf.append(MainActivity.modulesImageMissing.get(i)).append("\n\n\n");
                data=MainActivity.modulesArrayList.get(i)+" \n";
                imageAnalysisBuidlerList.append("<b>").append(data).append("</b><br>");
                String missingImages=MainActivity.modulesImageMissing.get(i).replace("\n","<br>");
                imageAnalysisBuidlerList.append(missingImages).append("<br><br>\n\n\n");
            }
        }
        // Any listed module raises imageFlag, even one with no missing images; a null module list
        // leads to the all-fine lines.
        if(!imageAnalysisBuidlerList.toString().equalsIgnoreCase("")){
            imageFlag=true;
            debugReport.append("********** Missing Images  **********\n\n\n").
                    append(imageAnalysisBuidlerList.toString());
        }else {
            debugReport.append("********** Missing Images  **********\n\n\n").append("All Fine with images\n");
            imageAnalysisBuidlerList.append("All Fine with images<br>\n");
            imageAnalysisBuidlerPdf.append("All Fine with images\n");
        }
    }

    /**
     * Shows the shared coming-soon message with an OK button, using a dialog shown on a new
     * transaction that is then committed.
     */
    private void showComingSoonPopUp() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "", true);
        fragmentTransaction.commit();
    }

    /**
     * Returns the live builder, not a copy; it is null before the first run and again once a run
     * has finished.
     */
    public StringBuilder getDebugReport() {
        return debugReport;
    }

    /**
     * The getters return the HTML-tagged builders themselves, so anything a caller appends is seen
     * by later readers of the same run.
     */
    public StringBuilder getLookUpStringBuilder() {
        return looksStringBuilderList;
    }

    public StringBuilder getGuidelineStringList(){
        return guidelineStringList;
    }


    public StringBuilder getToolsStringList() {
        return toolsStringList;
    }

    public StringBuilder getSearchStringList() {
        return searchStringList;
    }

    public StringBuilder getTocTreeAffected() {
        return stringBuilderTocTreeAffectedList;
    }

    public StringBuilder getImageAnalysisBuilder() {
        return imageAnalysisBuidlerList;
    }

    public StringBuilder getCriticalStringBuilder() {
        return criticalStringBuidlerList;
    }

    public StringBuilder getTocTreeMissLinksList() {
        return tocTreeMissLinksList;
    }

    public boolean isTocTreeMissLinksFlag() {
        return tocTreeMissLinksFlag;
    }

    public boolean isLookupFlag() {
        return lookupFlag;
    }

    public boolean isSearchFlag() {
        return searchFlag;
    }

    public boolean isToolsFlag() {
        return toolsFlag;
    }

    public boolean isGuidelinesFlag() {
        return guidelinesFlag;
    }

    public boolean isImageFlag() {
        return imageFlag;
    }

    public boolean isTocTreeFlag() {
        return tocTreeFlag;
    }

    public StringBuilder getSearchLinkingToHtmlList() {
        return searchLinkingToHtmlList;
    }

    public boolean isSearchLinkingToHtmlFlag() {
        return searchLinkingToHtmlFlag;
    }

    /**
     * The fault lists are replaced at the start of each run, and each holds an id at most once.
     */
    public ArrayList<Integer> getHtmlFaultGuideline() {
        return htmlFaultGuideline;
    }

    public ArrayList<Integer> getSearchFaultGuideline() {
        return searchFaultGuideline;
    }

    public ArrayList<Integer> getGuidelinesFault() {
        return guidelinesFault;
    }

    /**
     * Reports whether any check on this instance has raised its flag, in any run so far.
     */
    public boolean isErrorOccured(){
        return tocTreeMissLinksFlag || lookupFlag || searchFlag || toolsFlag || guidelinesFlag || imageFlag || tocTreeFlag || searchLinkingToHtmlFlag;
    }

}
