/*
 * Runs a background audit of every downloaded guideline and shows one list row per guideline, then
 * writes the findings to a PDF. For each guideline it checks every page named in the guideline's
 * TOC map. It then checks the guideline's GTS search file, its folder items and its tools' HTML
 * and JS data. Each guideline's findings are stored as a MistakeHolder in the static
 * mistakeHolders list, and after the guidelines are done the shared index file is checked once.
 * Most checks return message text, which is both stored in a PageMistake field and appended to
 * pdfGenerationCollection; generatePdf turns that text into the PDF once the task finishes.
 * Tapping a row opens a page-level view built from that guideline's PageMistake entries. The email
 * button sends the PDF together with a copy of the database.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.toc.main_toc.TocBehavior;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Debug screen that runs editorial checks over every downloaded guideline and its tools. It lists
 * the findings per guideline, writes them to a PDF, and can email that PDF with a copy of the
 * database. init must be called after attach and before the view is created.
 */
public class ContentTestingReportFragment extends Fragment {
    /**
     * Device and OS details are captured once in init, all upper-cased except the model, and are
     * read only when the email body is built.
     */
    private String deviceType;
    private String model;
    private String brand;
    private String androidOSVersion;
    /**
     * Kept only to be handed to the page-level report fragment that opens when a row is tapped.
     */
    private DebugFragment debugFragment;
    /**
     * Supplies the fixed parts of the email body; it is set in init, so sendEmail depends on init
     * having run.
     */
    private CommonStringBehavior appCommonString;
    private ListView listView;
    private ExpandableListView expandableListView;
    private ArrayList<Boolean> allFilesStatus;
    private ContentExpandListAdapter listAdapter;
    private List<String> listDataHeader;
    private String appVersion;
    private JSONArray contentCheckJsonArray;
    /**
     * Text of the whole PDF, built up while the checks run. Each guideline starts with a line
     * beginning "@@", each page or tool with "--", and each finding with "~". It is recreated in
     * init, so one fragment instance writes the findings of one run.
     */
    private StringBuilder pdfGenerationCollection;
    /**
     * The iText document and the paragraph being built are fields so that setPdfHeader,
     * setContentText and addEmptyLine can share them. generatePdf creates the document before
     * calling them, so they only work during a generatePdf call.
     */
    private Document document;
    private Paragraph para;
    /**
     * Set in onCreateView before the report starts. generatePdf and sendEmail both build the file
     * path from it, so the email attaches the file that the latest run wrote under this name.
     */
    public static String PDF_NAME;
    /**
     * One entry per checked guideline, in check order, followed by an "Index Problems" entry when
     * the index check finds something. Because the field is static it outlives this fragment:
     * doInBackground only rebuilds it when it is null or empty, and the list rows and row clicks
     * index into it by position.
     */
    public static ArrayList<MistakeHolder> mistakeHolders;
    /**
     * Name trees longer than this many characters are reported as floating problems. A
     * 36-character name tree is reported; a 35-character one is not.
     */
    private final int floatingNameTreeMaxLimit = 35;

    public ContentTestingReportFragment() {
    }

    /**
     * Needs an attached activity, because it reads app info through getActivity(). It also starts
     * a fresh pdfGenerationCollection that the report task appends to, so any text from an earlier
     * run on this instance is dropped.
     */
    public void init(DebugFragment debugFragment){
        this.debugFragment = debugFragment;
        appCommonString = CommonStringBehavior.getInstance();
        androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
        deviceType = Build.MANUFACTURER.toUpperCase();
        brand = Build.BRAND.toUpperCase();
        model= Build.MODEL;
        AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
        appVersion = appCommonUI.getGeneralInformation().getAppVersion();
        contentCheckJsonArray = new JSONArray();
        pdfGenerationCollection = new StringBuilder();
    }


    /**
     * Reads the file line by line and joins the lines with no separator, so the lines "a" and "b"
     * come back as "ab". Any failure, including a missing file, prints the stack trace and returns
     * null, which callers treat as no content.
     */
    private static String readFile(File file) {
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            String mCurrentLine;
            StringBuilder sb = new StringBuilder();
            while ((mCurrentLine = br.readLine()) != null) {
                sb.append(mCurrentLine);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    String line;

    /**
     * Sets up the screen, names the PDF for this run and starts the report task, then wires the
     * listeners. The list has no adapter until the task's onPostExecute sets one, so there are no
     * rows to tap before the checks finish.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate your fragment Layout
        View view = inflater.inflate(R.layout.debug_screen_content, container, false);

        TextView headerText = (TextView) view.findViewById(R.id.txtHeader);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        Button emailButton = (Button) view.findViewById(R.id.emailButton);
        headerText.setText(getActivity().getResources().getString(R.string.content_testing));
        allFilesStatus = new ArrayList<>();

        listView = (ListView)view.findViewById(R.id.simpleList);
        Calendar c = Calendar.getInstance();

        // The fields are not zero-padded, HOUR is the 12-hour clock value and MONTH counts from 0.
        // For example, 3 h, 7 min and 9 s give "3:7:9", followed by the day, month and year parts
        // separated by underscores.
        String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":"
                + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DAY_OF_MONTH) + "_" +
                c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);
        PDF_NAME = "Editorial Report " + AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName() + "  " + TimeStamp + ".pdf";

        // The report runs asynchronously, so this returns before any check has run; mistakeHolders
        // is filled by the time the adapter gives the list its rows.
        prepareReport();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, final int position,
                                    long arg3) {
                // The row position is used directly as an index into mistakeHolders, the list
                // handed to the adapter in onPostExecute.
                ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList = mistakeHolders.get(position).getPageMistakeArrayList();
                ArrayList<ArrayList<String>> listDataChildArray = new ArrayList<>();
                // listDataHeader and listDataChildArray are parallel: entry i of both belongs to
                // PageMistake i. Each child list holds only the non-null, non-empty mistake
                // strings, in this fixed order: abbreviation, missing image, flip, reference,
                // literature, external link, floating page, folder icon, special symbol, GTS and
                // umlaut.
                listDataHeader = new ArrayList<>();

                for (int i = 0; i < pageMistakeArrayList.size(); i++) {
                    listDataHeader.add(pageMistakeArrayList.get(i).getHtmlPageName());
                    ArrayList<String> childValue = new ArrayList<>();
                    if (pageMistakeArrayList.get(i).getAbbrevationMistake() != null && !pageMistakeArrayList.get(i).getAbbrevationMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getAbbrevationMistake());
                    }

                    if (pageMistakeArrayList.get(i).getMissingImageMistake() != null && !pageMistakeArrayList.get(i).getMissingImageMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getMissingImageMistake());
                    }

                    if (pageMistakeArrayList.get(i).getFlipMistake() != null && !pageMistakeArrayList.get(i).getFlipMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getFlipMistake());
                    }

                    if (pageMistakeArrayList.get(i).getReferenceMistake() != null && !pageMistakeArrayList.get(i).getReferenceMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getReferenceMistake());
                    }

                    if (pageMistakeArrayList.get(i).getLiteratureMistake() != null && !pageMistakeArrayList.get(i).getLiteratureMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getLiteratureMistake());
                    }

                    if (pageMistakeArrayList.get(i).getExternalLinkMistake() != null && !pageMistakeArrayList.get(i).getExternalLinkMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getExternalLinkMistake());
                    }

                    if (pageMistakeArrayList.get(i).getFloatingPageMistake() != null && !pageMistakeArrayList.get(i).getFloatingPageMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getFloatingPageMistake());
                    }

                    if (pageMistakeArrayList.get(i).getFolderIconClickMistake() != null && !pageMistakeArrayList.get(i).getFolderIconClickMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getFolderIconClickMistake());
                    }

                    if (pageMistakeArrayList.get(i).getSpecialSymbolMistake() != null && !pageMistakeArrayList.get(i).getSpecialSymbolMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getSpecialSymbolMistake());
                    }
                    if (pageMistakeArrayList.get(i).getGtsErros() != null && !pageMistakeArrayList.get(i).getGtsErros().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getGtsErros());
                    }
                    if (pageMistakeArrayList.get(i).getUmlautMistake() != null && !pageMistakeArrayList.get(i).getUmlautMistake().equals("")) {
                        childValue.add(pageMistakeArrayList.get(i).getUmlautMistake());
                    }

                    listDataChildArray.add(childValue);
                }

                ContentExpandListAdapter expandListAdapter = new ContentExpandListAdapter(getActivity(), listDataHeader, listDataChildArray);
                // Only an empty PageMistake list, meaning nothing was recorded for this guideline,
                // skips the detail screen and shows the message dialog instead.
                boolean emptyFlag = false;
                if (listDataHeader.size() == 0)
                    emptyFlag = true;

                if (!emptyFlag) {


                    PageContentDebugReportFragment pageContentDebugReportFragment = new PageContentDebugReportFragment();
                    pageContentDebugReportFragment.setInstance(debugFragment, listDataHeader, expandListAdapter, emptyFlag);

                    FragmentManager fragmentManager = getFragmentManager();
                    // The detail fragment replaces the activity's whole content area and is put on
                    // the back stack, so Back returns to this list. commitAllowingStateLoss lets
                    // the commit go through even after the activity has saved its state.
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(android.R.id.content, pageContentDebugReportFragment).addToBackStack("ReportParticular").commitAllowingStateLoss();
                } else {

                    Constants.showOkButtonText(getActivity(), "No Error in this guideline");
                }


            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return view;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * results to the nearest pixel. For example, 3 dp at density 1.5 is 4.5; adding 0.5 gives 5.0,
     * which casts to 5.
     */
    public int getPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    /**
     * Attaches the PDF named PDF_NAME and a copy of the home database that SdCardManager
     * writes to external storage. Any exception shows "unable to attach", and no chooser opens.
     */
    private void sendEmail(){

        try {

            // Built the same way as the path in generatePdf, so this attaches the PDF that the
            // latest report wrote under PDF_NAME.
            File myFile = new File(Constants.getBackupPath() + File.separator
                    + PDF_NAME);
            ArrayList<Uri> fileUri = new ArrayList<>();
            fileUri.add(Uri.fromFile(myFile));

            SdCardManager sdCardManager = new SdCardManager(getActivity());
            // writeOnSdCard is called with the app's private database path and an external storage
            // path, and the file at the external path is the one attached.
            String inPath = getActivity().getDatabasePath(HomeScreenDatabaseHandler.DATABASE_NAME).getPath();

            String outPath = Environment.getExternalStorageDirectory() + File.separator + "EncryptedModularDatabase"+".sqlite";
            sdCardManager.writeOnSdCard(inPath, outPath);

            File databaseFile = new File(Environment.getExternalStorageDirectory() + File.separator+ "EncryptedModularDatabase"+".sqlite");

            fileUri.add(Uri.fromFile(databaseFile));
            String appName = AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();

            // ACTION_SEND_MULTIPLE is used because two files are attached, the PDF first and the
            // database copy second.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug@reports.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, appName+" Debug Report");
            // API 24 and later use the two-argument fromHtml with FROM_HTML_MODE_LEGACY, since the
            // one-argument form is deprecated from that level. Older versions only have the
            // one-argument form, and both branches build the same body from the device details
            // captured in init.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appName + " \n Please find the following details and attachments \n\n" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")",Html.FROM_HTML_MODE_LEGACY));
            }else{
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appName + " \n Please find the following details and attachments \n\n" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")"));
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any exception from the copy, the URI building or startActivity lands in the catch
            // below, so the user only sees the short toast.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes this fragment with a normal commit; unlike the row click, nothing is put on the back
     * stack here.
     */
    private void close(){
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Returns the static list itself, so anything a caller changes in it shows in this screen's
     * rows and row clicks.
     */
    ArrayList<MistakeHolder> getMissingContentList(){

        return mistakeHolders;
    }

    /**
     * For each downloaded tool whose HTML exists in the interactives folder, checks the literature
     * links in that HTML through checkLiteractureMistake. It then checks anchors in the text
     * pulled from the tool's JS data with the same rules and appends those findings to the same
     * message. The literature page comes from the tool's own guideline, looked up by its
     * guidelineID. A record and PDF text are written only inside the JS-file branch, so findings
     * are recorded only for tools that also have a JS file.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsLiteractureMistake(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList){
        try {
            for (int i = 0; i < toolInfo.size(); i++) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (toolInfo.get(i).isDownloaded && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html").exists()) {

                    String literatureMistake = checkLiteractureMistake(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html"),(HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromID(toolInfo.get(i).guidelineID));
                    if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js").exists()) {
                        String jsVarText = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js"));
                        if (jsVarText != null && !jsVarText.equals("")) {
                            org.jsoup.nodes.Document document = Jsoup.parse("<html>" + jsVarText + "</html>");

                            Elements anchorDocument = document.select("a[href]");
                            GuidelineItem guidelineItem = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromID(toolInfo.get(i).guidelineID);
                            for (Element link : anchorDocument) {
                                String href = link.attributes().get("href");
                                if (href == null || href.equals("")) {
                                    Log.d("Blank", link.text());
                                } else {
                                    // Literature links are hrefs made of one or two dashes
                                    // followed by digits, such as "-3" or "--3"; any other href is
                                    // ignored here.
                                    if (href.matches("^--?\\d+$")) {
                                        String literaturePage = guidelineItem.getLiteraturePage();
                                        if (literaturePage == null || literaturePage.equals(""))
                                            literatureMistake = literatureMistake + " Null Literature page name on guidelinesToc (Guideline ID" + guidelineItem.guidelineID + ")  " + link.text() + "\n";
                                        else {
                                            File literatureHtmlPath = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineItem.guidelineID + File.separator + literaturePage + ".html");
                                            if (!literatureHtmlPath.exists())
                                                literatureMistake = literatureMistake + " Literacture page not exist (" + literaturePage + ")  " + link.text() + "\n";
                                            else {
                                                (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineItem.guidelineID);
                                                // loadDataToc is called right before each map read,
                                                // so the map read belongs to the guideline just
                                                // loaded; the literature page must be a key in it.
                                                HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();

                                                if (!tocTreeHashMap.containsKey(literaturePage))
                                                    literatureMistake = literatureMistake + " Literature Html Page not exist on toc tree (" + href + ")  " + link.text() + "\n";
                                                else {
                                                    org.jsoup.nodes.Document documentLiterature = Jsoup.parse(literatureHtmlPath, "UTF-8");
                                                    Elements olTags = documentLiterature.select("ol");
                                                    Elements liTags = olTags.select("li");

                                                    // The dashes are stripped and the number is compared
                                                    // with the count of li elements inside ol lists on
                                                    // the literature page. With 10 such items, "-3" and
                                                    // "-9" pass, while "-0" and "-10" are reported.
                                                    if (Integer.parseInt(href.replace("-", "")) <= 0 || Integer.parseInt(href.replace("-", "")) >= liTags.size())
                                                        literatureMistake = literatureMistake + " Literacture number defined is not present on the html (" + href + ")\n";
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        if (literatureMistake != null && !literatureMistake.equals("")) {
                            pageMistake.setHtmlPageName(toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree());
                            pageMistake.setLiteratureMistake(literatureMistake + "\n");
                            pageMistakeArrayList.add(pageMistake);
                            pdfGenerationCollection.append("\n--" + toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree() + "\n\n~" + literatureMistake + "\n");
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }

    /**
     * Returns the literature findings for one HTML page as text, one per line, naming the href or
     * page and the link text. An empty string means nothing was found. Null means the file is
     * missing or an exception stopped the scan, such as a parse failure.
     */
    private String checkLiteractureMistake(File htmlPageFile, GuidelineItem guidelineItem) {
        try {
            if (htmlPageFile.exists()) {

                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                StringBuilder literatureMistake = new StringBuilder();
                Log.d("Html page name", htmlPageFile.getName());
                Elements links = document.select("a[href]");
                for (Element link : links) {
                    String href = link.attributes().get("href");
                    if (href == null || href.equals("")) {
                        Log.d("Blank", link.text());
                    } else {
                        if (href.matches("^--?\\d+$")) {
                            String literaturePage = guidelineItem.getLiteraturePage();
                            if (literaturePage == null || literaturePage.equals(""))
                                literatureMistake.append("Null Literature page name on guidelinesToc (Guideline ID" + guidelineItem.guidelineID + ")  " + link.text() + "\n");
                            else {
                                File literatureHtmlPath = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineItem.guidelineID + File.separator + literaturePage + ".html");
                                if (!literatureHtmlPath.exists())
                                    literatureMistake.append("Literacture page not exist (" + literaturePage + ")  " + link.text() + "\n");
                                else {
                                    (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineItem.guidelineID);
                                    HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();

                                    if (!tocTreeHashMap.containsKey(literaturePage))
                                        literatureMistake.append("Literature Html Page not exist on toc tree (" + href + ")  " + link.text() + "\n");
                                    else {
                                        org.jsoup.nodes.Document documentLiterature = Jsoup.parse(literatureHtmlPath, "UTF-8");
                                        Elements olTags = documentLiterature.select("ol");
                                        Elements liTags = olTags.select("li");
                                        if (Integer.parseInt(href.replace("-", "")) <= 0 || Integer.parseInt(href.replace("-", "")) >= liTags.size())
                                            literatureMistake.append("Literacture number defined is not present on the html (" + href + ")\n");
                                    }
                                }
                            }
                        }

                    }

                }
                return literatureMistake.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the rules of checkParticularToolReference on each downloaded tool's HTML, then repeats
     * them on anchors found in text pulled from the tool's JS data, adding to the same message.
     * The per-link try keeps one failing anchor from stopping the rest. Findings are recorded for
     * any tool whose combined message is non-empty, whether or not it has a JS file.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolReference(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList){

        try {
            for (int i = 0; i < toolInfo.size(); i++) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (toolInfo.get(i).isDownloaded && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html").exists()) {

                    String referenceToolMistake = checkParticularToolReference(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html"), toolInfo.get(i).guidelineID);
                    if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js").exists()) {
                        String jsVarText = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js"));

                        if (jsVarText != null && !jsVarText.equals("")) {
                            org.jsoup.nodes.Document document = Jsoup.parse("<html>" + jsVarText + "</html>");

                            Elements anchorDocument = document.select("a[href]");
                            for (Element link : anchorDocument) {
                                try {
                                    String href = link.attributes().get("href");
                                    if (href == null || href.equals("")) {
                                        Log.d("Blank", link.text());
                                    } else {

                                        // Only hrefs of at least four characters are tested for
                                        // the "ref_" prefix, so substring(0, 4) always has enough
                                        // characters.
                                        if (href.length() > 3) {
                                            if (href.substring(0, 4).equals("ref_")) {
                                                // For "ref_12_page.html", the name is
                                                // "12_page.html", the page is "12_page" and the CMS
                                                // id is "12", the part before the name's first
                                                // underscore.
                                                String referenceName = href.substring(href.indexOf("_") + 1, href.length());
                                                String referenceHtml = referenceName.replace(".html", "");
                                                if (referenceName.equals(" "))
                                                    referenceToolMistake = referenceToolMistake + " blank Reference Name ..(" + href + ")\n";
                                                else if (referenceName.length() > 2 && referenceName.contains("_")) {
                                                    // The CMS id is empty only when the name itself
                                                    // starts with an underscore, as in "ref__page".
                                                    String cmsID = referenceName.substring(0, referenceName.indexOf("_"));
                                                    if (cmsID == null || cmsID.equals("")) {
                                                        referenceToolMistake = referenceToolMistake + " Wrong or blank CMSID of refered html page (" + href + ")\n";
                                                    } else {
                                                        // The CMS id "interactive" means the target is a
                                                        // tool page, checked by file existence in the
                                                        // interactives folder. Any other id must match a
                                                        // guideline, and then the TOC must list the page.
                                                        if (cmsID.equals("interactive")) {
                                                            File toolPathToJump = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + referenceHtml + ".html");

                                                            if (!toolPathToJump.exists())
                                                                referenceToolMistake = referenceToolMistake + " Html Page not exist on the path (" + toolPathToJump.getPath() + ")\n";
                                                        } else {
                                                            GuidelineItem guidelineItem = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromCMSID(cmsID);
                                                            if (guidelineItem == null) {
                                                                referenceToolMistake = referenceToolMistake + " Wrong CMS id provided (" + href + ")\n";
                                                            } else {

                                                                (TocBehavior.getInstance(getActivity())).loadDataToc(toolInfo.get(i).guidelineID);
                                                                // This branch loads the TOC of the tool's own
                                                                // guideline, not the one matched by the CMS id,
                                                                // before looking up the page.
                                                                HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();

                                                                if (!tocTreeHashMap.containsKey(referenceHtml))
                                                                    referenceToolMistake = referenceToolMistake + " Html Page not exist on toc tree (" + href + ")\n";

                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }


                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    if (referenceToolMistake != null && !referenceToolMistake.equals("")) {
                        pageMistake.setHtmlPageName(toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree());
                        pageMistake.setReferenceMistake(referenceToolMistake + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree() + "\n\n~" + referenceToolMistake + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }

    /**
     * Returns reference findings for one tool HTML page as text: empty when there are none, null
     * when the file is missing or the parse fails. Names that have no underscore, or are two
     * characters or fewer after "ref_", are passed over without a finding.
     */
    private String checkParticularToolReference(File htmlPageFile, String guidelineID) {
        try {
            if (htmlPageFile.exists()) {
                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");

                StringBuilder referenceMistake = new StringBuilder();
                Log.d("Html page name", htmlPageFile.getName());
                Elements links = document.select("a[href]");
                for (Element link : links) {
                    try {
                        String href = link.attributes().get("href");
                        if (href == null || href.equals("")) {
                            Log.d("Blank", link.text());
                        } else {

                            if (href.length() > 3) {
                                if (href.substring(0, 4).equals("ref_")) {
                                    String referenceName = href.substring(href.indexOf("_") + 1, href.length());
                                    String referenceHtml = referenceName.replace(".html", "");

                                    if (referenceName.equals(" "))
                                        referenceMistake.append("blank Reference Name ..(" + href + ")\n");
                                    else if (referenceName.length() > 2 && referenceName.contains("_")) {
                                        String cmsID = referenceName.substring(0, referenceName.indexOf("_"));
                                        if (cmsID == null || cmsID.equals("")) {
                                            referenceMistake.append("Wrong or blank CMSID of refered html page (" + href + ")\n");
                                        } else {
                                            if (cmsID.equals("interactive")) {
                                                File toolPathToJump = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + referenceHtml + ".html");

                                                if (!toolPathToJump.exists())
                                                    referenceMistake.append("Html Page not exist on the path (" + toolPathToJump.getPath() + ")\n");
                                            } else {
                                                GuidelineItem guidelineItem = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromCMSID(cmsID);
                                                if (guidelineItem == null) {
                                                    referenceMistake.append("Wrong CMS id provided (" + href + ")\n");
                                                } else {

                                                    (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineID);

                                                    HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();

                                                    if (!tocTreeHashMap.containsKey(referenceHtml))
                                                        referenceMistake.append("Html Page not exist on toc tree (" + href + ")\n");
                                                }
                                            }
                                        }
                                    }
                                }


                            }


                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                return referenceMistake.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks the "abbr_" links in each downloaded tool's HTML with abbreviationCheck, then in the
     * text pulled from its JS data. Both are checked against the guideline's abbreviation map,
     * which doInBackground builds once per guideline. A blank href in the JS text is reported with
     * the whole anchor markup, as on the page.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsAbbreviation(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList, HashMap<String,String> abbrHashMap){
        try {
            for (int i = 0; i < toolInfo.size(); i++) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                if (toolInfo.get(i).isDownloaded && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html").exists()) {
                    String abbreviationToolMistake = abbreviationCheck(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html"), abbrHashMap);
                    if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js").exists()) {
                        String jsVarText = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js"));

                        if (jsVarText != null && !jsVarText.equals("")) {
                            org.jsoup.nodes.Document document = Jsoup.parse("<html>" + jsVarText + "</html>");

                            Elements anchorDocument = document.select("a[href]");
                            for (Element link : anchorDocument) {
                                String href = link.attributes().get("href");
                                if (href == null || href.equals("")) {
                                    Log.d("Blank", link.text());
                                    abbreviationToolMistake = abbreviationToolMistake + link + " blank link\n";
                                } else {
                                    // length > 4 guarantees five characters for the "abbr_" test.
                                    // An href of exactly "abbr_" passes that test and yields an
                                    // empty name, which is reported as blank.
                                    if (href.length() > 4) {
                                        if (href.substring(0, 5).equals("abbr_")) {
                                            String abreviationName = href.substring(href.indexOf("_") + 1, href.length());
                                            if (abreviationName.equals("")) {
                                                abbreviationToolMistake = abbreviationToolMistake +  " black Abbreviation reference name (" + href + ")  " + link.text() + "\n";
                                            } else {
                                                // The name after the first underscore must map to a
                                                // non-empty value; for "abbr_BP" the key looked up
                                                // is "BP".
                                                String abbrevationValue = abbrHashMap.get(abreviationName);
                                                if (abbrevationValue == null || abbrevationValue.equals("")) {
                                                    abbreviationToolMistake = abbreviationToolMistake +  " Wrong or blank abbreviation value (" + href + ")  " + link.text() + "\n";
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    if (abbreviationToolMistake != null && !abbreviationToolMistake.equals("")) {
                        pageMistake.setHtmlPageName(toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree());

                        pageMistake.setAbbrevationMistake(abbreviationToolMistake + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree() + "\n\n~" + abbreviationToolMistake + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }

    /**
     * Pulls the visible text out of a tool's JS data file, so callers can parse it as HTML and
     * find its anchors. It keeps what follows the first "=" and drops the last character, so "var
     * d=[...];" yields "[...]", which must then parse as a JSON array.
     */
    private String getJSTextAlgo(File file) {
        try {
            String jsVarText = readFile(file);
            StringBuilder builder = new StringBuilder();
            if (jsVarText != null && !jsVarText.equals("")) {
                // With no "=" in the file, indexOf gives -1, so the text starts at index 0 and
                // only the last character is dropped.
                jsVarText = jsVarText.substring(jsVarText.indexOf("=") + 1, jsVarText.length() - 1);
                if (!jsVarText.equals("")) {
                    JSONArray jsonArray = new JSONArray(jsVarText);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Every object except the last contributes its infoText and the text of
                        // each entry in buttons. The last object contributes buttonText,
                        // referenceText, abbreviationText and moreInfotext. optString gives an
                        // empty string for a missing key, so absent fields only add a space.
                        if (j != jsonArray.length() - 1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            builder.append(jsonObject.optString("infoText") + " ");
                            JSONArray buttonArray = jsonObject.optJSONArray("buttons");
                            if (buttonArray != null && buttonArray.length() > 0) {
                                for (int k = 0; k < buttonArray.length(); k++) {
                                    builder.append(buttonArray.getJSONObject(k).optString("text") + " ");
                                }
                            }
                        } else {

                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            builder.append(jsonObject.optString("buttonText") + " ");
                            builder.append(jsonObject.optString("referenceText") + " ");
                            builder.append(jsonObject.optString("abbreviationText") + " ");
                            builder.append(jsonObject.optString("moreInfotext") + " ");
                        }
                    }
                }
            }
            // Returns an empty string when the file is missing or empty; an exception, such as a
            // JSON error, returns null instead.
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getJSTextScore(File file) {
        try {
            String jsVarText = readFile(file);
            StringBuilder builder = new StringBuilder();
            if (jsVarText != null && !jsVarText.equals("")) {
                jsVarText = jsVarText.substring(jsVarText.indexOf("=") + 1, jsVarText.length() - 1);
                if (!jsVarText.equals("")) {
                    JSONArray jsonArray = new JSONArray(jsVarText);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j != jsonArray.length() - 2) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            builder.append(jsonObject.optString("questionText") + " ");
                            builder.append(jsonObject.optString("scoreInfotext") + " ");
                            JSONArray buttonArray = jsonObject.optJSONArray("options");
                            if (buttonArray != null && buttonArray.length() > 0) {
                                for (int k = 0; k < buttonArray.length(); k++) {
                                    builder.append(buttonArray.getJSONObject(k).optString("text") + " ");
                                }
                            }
                        } else if (j != jsonArray.length() - 1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            builder.append(jsonObject.optString("referenceText") + " ");
                            builder.append(jsonObject.optString("abbreviationText") + " ");
                        }
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only tools flagged as having a PDF are checked, whether or not they are downloaded. If
     * "<page>_flip.html" exists, it is checked for missing images; otherwise "<page>-old.html" is
     * checked; with neither, a flip-page-missing record is added. Images are resolved against the
     * interactives folder because isTool is passed as true.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsFlip(ArrayList<ToolInfo> toolInfos, ArrayList<MistakeHolder.PageMistake> pageMistakes){
        try {
            for (int i = 0; i < toolInfos.size(); i++) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (toolInfos.get(i).isHasPdf()) {
                    if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfos.get(i).getHtmlPage() + "_flip.html").exists()) {
                        String missingImage = missingImageMistakes(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfos.get(i).getHtmlPage() + "_flip.html"), toolInfos.get(i).guidelineID, true);
                        if (missingImage != null && !missingImage.equals("")) {
                            pageMistake.setHtmlPageName(toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree());
                            pageMistake.setMissingImageMistake(missingImage + "\n");
                            pageMistakes.add(pageMistake);
                            pdfGenerationCollection.append("\n--" + toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree() + "\n\n~" + missingImage + "\n");
                        }
                    } else {
                        if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfos.get(i).getHtmlPage() + "-old.html").exists()) {
                            pageMistake.setHtmlPageName(toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree());
                            pageMistake.setFlipMistake("Flip page missing for " + toolInfos.get(i).getHtmlPage() + "\n");
                            pageMistakes.add(pageMistake);

                            pdfGenerationCollection.append("\n--" + toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree() + "\n\n" + "~Flip page missing for " + toolInfos.get(i).getHtmlPage() + "\n" + "\n");
                        } else {
                            String missingImage = missingImageMistakes(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfos.get(i).getHtmlPage() + "-old.html"), toolInfos.get(i).guidelineID, true);
                            if (missingImage != null && !missingImage.equals("")) {
                                pageMistake.setHtmlPageName(toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree());
                                pageMistake.setMissingImageMistake(missingImage + "\n");
                                pageMistakes.add(pageMistake);
                                pdfGenerationCollection.append("\n--" + toolInfos.get(i).getHtmlPage() + "\n" + toolInfos.get(i).getNameTree() + "\n\n~" + missingImage + "\n");
                            }
                        }
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakes;
    }
    // 1 Reference

    private String checkReferenceMistake(File htmlPageFile, String guidelineID) {
        try {
            if (htmlPageFile.exists()) {
                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");

                StringBuilder referenceMistake = new StringBuilder();
                Log.d("Html page name", htmlPageFile.getName());
                Elements links = document.select("a[href]");
                for (Element link : links) {
                    try {
                        String href = link.attributes().get("href");
                        if (href == null || href.equals("")) {
                            Log.d("Blank", link.text());
                        } else {

                            if (href.substring(0, 4).equals("ref_")) {
                                String referenceName = href.substring(href.indexOf("_") + 1, href.length());
                                String referenceHtml = referenceName.replace(".html", "");
                                if (referenceName.equals(" "))
                                    referenceMistake.append("blank Reference Name ..(" + href + ")  " + link.text() + "\n\n");
                                else if (referenceName.length() > 2 && referenceName.contains("_")) {
                                    String cmsID = referenceName.substring(0, referenceName.indexOf("_"));
                                    if (cmsID == null || cmsID.equals("")) {
                                        referenceMistake.append("Wrong or blank CMSID of refered html page (" + href + ")  " + link.text() + "\n\n");
                                    } else {
                                        if (cmsID.equals("interactive")) {
                                            File toolPathToJump = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + referenceHtml + ".html");

                                            if (!toolPathToJump.exists())
                                                referenceMistake.append("Html Page not exist on the path (" + toolPathToJump.getPath() + ")\n\n");
                                        } else {
                                            GuidelineItem guidelineItem = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromCMSID(cmsID);
                                            if (guidelineItem == null) {
                                                referenceMistake.append("Wrong CMS id provided (" + href + ")  " + link.text() + "\n\n");
                                            } else {
                                                (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineItem.guidelineID);
                                                HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();
                                                if (!tocTreeHashMap.containsKey(referenceHtml))
                                                    referenceMistake.append("Html Page not exist on toc tree (" + href + ")  " + link.text() + "\n\n");
                                            }
                                        }
                                    }
                                } else {
                                    referenceMistake.append("Wrong or blank CMSID of refered html page (" + href + ")  " + link.text() + "\n\n");
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                return referenceMistake.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // 2 Missing Image
    private String missingImageMistakes(File htmlPageFile, String guidelineID, boolean isTool) {
        try {
            if (htmlPageFile.exists()) {
                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                StringBuilder missingImageMistake = new StringBuilder();
                Elements mediaLinks = document.select("[src]");

                for (Element mediaLink : mediaLinks) {
                    if (mediaLink.tagName().equals("img")) {
                        String srcImage = mediaLink.attributes().get("src");
                        if (srcImage == null || srcImage.equals("")) {
                            missingImageMistake.append("Image name is blank (" + mediaLink + ")  " + mediaLink.text() + "\n\n");
                        } else {
                            File imagePath = null;
                            if (!isTool)
                                imagePath = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineID + File.separator + srcImage);
                            else
                                imagePath = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + srcImage);

                            if (!imagePath.exists()) {
                                missingImageMistake.append("Image missing at path, image name (" + mediaLink + ")  " + mediaLink.text() + "\n\n");
                            }
                        }
                        Log.d("image links", mediaLink.tagName() + " " + mediaLink.attributes().get("src"));
                    }

                }
                return missingImageMistake.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    // 3 abbreviation

    private String abbreviationCheck(File htmlPageFile, HashMap<String,String> abbrHashMap) {
        try {
            if (htmlPageFile.exists()) {

                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                StringBuilder abbreMistakes = new StringBuilder();
                Log.d("Html page name", htmlPageFile.getName());
                Elements links = document.select("a[href]");
                for (Element link : links) {
                    String href = link.attributes().get("href");
                    if (href == null || href.equals("")) {
                        Log.d("Blank", link.text());
                        abbreMistakes.append(link + " blank link\n");
                    } else {
                        if (href.length() > 4) {
                            if (href.substring(0, 5).equals("abbr_")) {
                                String abreviationName = href.substring(href.indexOf("_") + 1, href.length());
                                if (abreviationName.equals("")) {
                                    abbreMistakes.append("black Abbreviation reference name (" + href + ")  " + link.text() + "\n");
                                } else {
                                    String abbrevationValue = abbrHashMap.get(abreviationName);
                                    if (abbrevationValue == null || abbrevationValue.equals("")) {
                                        abbreMistakes.append("Wrong or blank abbreviation value (" + href + ")  " + link.text() + "\n");
                                    }
                                }
                            }
                        }
                    }
                }
                return abbreMistakes.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void printContentCheckJsonObject(JSONArray abbreviationJsonArray) {
        Log.d("Abbreviation Json Array",abbreviationJsonArray.toString());
    }

    // 4  Reference

    ArrayList<String> getAllReferenceTagData(String fileData) {
        ArrayList<String> referenceList = new ArrayList<>();
        Pattern p = Pattern.compile("href=\"(.*?)\"");
        Matcher m = p.matcher(fileData);
        if (m.find()) {
            for (int k = 0; k < m.groupCount(); k++) {
                System.out.println(m.group(k));
                referenceList.add(m.group(k));
            }
        }
        return referenceList;
    }

    /**
     * Returns the page-name-to-node map for one guideline after loading that guideline's TOC into
     * the shared TocBehavior. doInBackground uses only its key set, the pages to check.
     */
    private HashMap<String, TocDataItemNode> getHtmlPageListMap(String guidelineID) {

        (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineID);
        return (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();
    }

    /**
     * Checks every entry of the shared idx.json search index. The text before the first underscore
     * of "jumpto" is a CMS id: "interactive" means a tool page in the interactives folder, and any
     * other id must match a downloaded guideline whose TOC lists the whole jumpto value. Findings
     * go into one "Index Problems" entry appended to mistakeHolders. They are not added to
     * pdfGenerationCollection, so they appear only in the list.
     */
    private void checkIndexSearchFiles() {
        StringBuilder indexSearchProblem = new StringBuilder();
        try {
            File searchFilePath = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "idx.json");

            if (!searchFilePath.exists()) {
                indexSearchProblem.append("Index file not exist on path\n");
            }

            StringBuilder idxLinkingToHtml = new StringBuilder();
            String idxJsonFile = readFile(searchFilePath);
            // A missing or unreadable file makes readFile return null, and an empty array is used
            // instead, so only the "not exist" message remains.
            JSONArray jsonArray = idxJsonFile == null ? new JSONArray() : new JSONArray(idxJsonFile);
            for (int j = 0; j < jsonArray.length(); j++) {
                String htmlPage = jsonArray.getJSONObject(j).getString("jumpto");
                String cmsID = htmlPage.substring(0, htmlPage.indexOf("_"));

                if (cmsID == null || cmsID.equals("")) {
                    idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name") + " -- Wrong or blank CMSID of refered html page (" + htmlPage + ") \n\n ");
                } else {
                    if (cmsID.equals("interactive")) {
                        // The whole jumpto value is the file name, so "interactive_5" must exist
                        // as interactive_5.html in the interactives folder.
                        File toolPathToJump = new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + htmlPage + ".html");

                        if (!toolPathToJump.exists())
                            idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name") + " -- Html Page not exist on the path (" + toolPathToJump.getPath() + ")\n\n ");
                    } else {
                        GuidelineItem guidelineItem = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineItemFromCMSID(cmsID);
                        if (guidelineItem == null) {
                            idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name") + " -- Wrong CMS id provided (" + htmlPage + ")  \n\n ");
                        }else if(!guidelineItem.isDownloaded()){
                            idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name") + " -- Guideline yet not downloaded (" + htmlPage + ") \n\n");
                        }else {

                            (TocBehavior.getInstance(getActivity())).loadDataToc(guidelineItem.guidelineID);
                            HashMap<String, TocDataItemNode> tocTreeHashMap = (TocBehavior.getInstance(getActivity())).getHtmlToNodeHashMap();
                            if (!tocTreeHashMap.containsKey(htmlPage))
                                idxLinkingToHtml.append(jsonArray.getJSONObject(j).getString("name") + " -- Html Page not exist on toc tree (" + htmlPage + ")  \n\n ");
                        }
                    }
                }
            }

            if (idxLinkingToHtml.toString() != null && !idxLinkingToHtml.toString().equals("")) {
                indexSearchProblem.append("There is problem in Index:\n" + idxLinkingToHtml);
            }
            if(!indexSearchProblem.toString().equals("")) {
                MistakeHolder mistakeHolder = new MistakeHolder();
                mistakeHolder.setGuidelineId("Index Problems");
                ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList = new ArrayList<>();
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                pageMistake.setHtmlPageName("Index Problems");
                // The combined text is stored in the GTS field, so the detail screen shows it in
                // the GTS position of the child order.
                pageMistake.setGtsErros(indexSearchProblem.toString());
                pageMistakeArrayList.add(pageMistake);
                mistakeHolder.setPageMistakeArrayList(pageMistakeArrayList);
                mistakeHolders.add(mistakeHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads gts_<id>.json for one guideline. It checks that each listed page exists in the
     * guideline's HTML folder under the current language, and that each page loads
     * HighlightSearch.js and HighLight.css. The result is returned as text; the caller stores it
     * as a "GTS file errors" entry, and it is not added to the PDF text.
     */
    private String checkGTSSearchFiles(String guidelineId) {
        StringBuilder searchLinking = new StringBuilder();
        try {
            // The id is parsed as an integer, so "007" looks for gts_7.json and folder GL7. A
            // non-numeric id throws here; the outer catch takes it and empty text is returned.
            int glId = Integer.parseInt(guidelineId);
            File gtsFilePath = new File(Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "gts_" + glId + ".json");
            File folderpath=new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage()+"/Html/GL"+glId+"/");
            if (!gtsFilePath.exists()) {
                searchLinking.append(gtsFilePath.getAbsolutePath() + " is missing!!\n");
            } else {
                String searchJsonFile = readFile(gtsFilePath);
                JSONArray jsonArray = new JSONArray(searchJsonFile);
                for (int j = 0; j < jsonArray.length(); j++) {
                    String htmlpage = jsonArray.getJSONObject(j).getString("page");
                    File tempFile=new File(folderpath+File.separator+htmlpage+".html");
                    // An entry whose page is the text "null" and has no file falls to the else
                    // branch. There the parse fails inside the inner try, and nothing is recorded.
                    if(!tempFile.exists() && !htmlpage.equalsIgnoreCase("null")){
                        searchLinking.append("Gts entry missing for "+htmlpage+"\n\n");
                    }
                    else {
                        try {
                            Elements scriptTag;
                            Elements linkTag;
                            org.jsoup.nodes.Document document=null;
                            document = Jsoup.parse(tempFile, "UTF-8");
                            scriptTag = document.getElementsByTag("script");
                            // jsfound and cssfound start true and are set false when the exact src
                            // or href is seen, so a true value afterwards means that include is
                            // missing. The comparisons are exact and case-sensitive.
                            boolean jsfound = true;
                            linkTag = document.getElementsByTag("link");
                            boolean cssfound = true;
                            //check for script highlightSearch.js
                            for (Element script : scriptTag) {
                                if(script.attr("src").equals("HighlightSearch.js")){
                                    jsfound=false;
                                }
                            }
                            //check for css highLight.css
                            for (Element link : linkTag) {
                                if(link.attr("href").equals("HighLight.css")){
                                    cssfound=false;
                                }
                            }
                            if(jsfound || cssfound){
                                searchLinking.append("Either highlight.css or highlightSearch.js is missing in html file "+ tempFile.getName()+"\n\n");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchLinking.toString();
    }

    /**
     * Writes all the collected text, under one title and one heading, to PDF_NAME in the backup
     * folder, creating the folder first. It runs from onPostExecute on the main thread, after all
     * checks. Any exception is printed and ends the writing.
     */
    private void generatePdf(StringBuilder pdfGenerationCollection) {
        document = new Document();
        try {
            File myFile = new File(Constants.getBackupPath() + File.separator
                    + PDF_NAME);
            myFile.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(myFile);
            // The writer is tied to the document before open, so the paragraphs added afterwards
            // go to the output file.
            PdfWriter writer = PdfWriter.getInstance(document, output);
            writer.createXmpMetadata();


            document.open();

            setPdfHeader("Editorial Testing Report");
            setContentText("Report Generation", pdfGenerationCollection.toString());
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds the title as a centred, 28-point, bold Times paragraph followed by one blank line.
     */
    private void setPdfHeader(String header){
        try {
            para = new Paragraph(header,new Font(Font.TIMES_ROMAN,28,Font.BOLD));


            para.setAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            addEmptyLine(para, 1);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass adds a paragraph holding a single space to the para field. Callers pass para
     * itself, so the blank line ends up inside the paragraph they are about to add.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            para.add(new Paragraph(" "));
        }
    }

    /**
     * Adds a 16-point bold heading, then the whole content as a single 16-point normal paragraph,
     * each followed by a blank line. A DocumentException from either add is printed and the rest
     * of the method is skipped.
     */
    private void setContentText(String header,String content){
        try {
            para = new Paragraph(header,new Font(Font.TIMES_ROMAN,16,Font.BOLD));
            addEmptyLine(para,1);
            document.add(para);

            para = new Paragraph(content,new Font(Font.TIMES_ROMAN,16,Font.NORMAL));
            addEmptyLine(para,1);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs umlautChecking on each downloaded tool whose HTML exists and records any message as an
     * umlaut finding, also adding it to the PDF text.
     */
    private ArrayList<MistakeHolder.PageMistake> checkUmlautInTools(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList) {
        try {
            for (ToolInfo tool : toolInfo) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (tool.isDownloaded && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + tool.getHtmlPage() + ".html").exists()) {

                    String umlautMistake = umlautChecking(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + tool.getHtmlPage() + ".html"));

                    if (umlautMistake != null && !umlautMistake.equals("")) {
                        pageMistake.setHtmlPageName(tool.getHtmlPage() + "\n" + tool.getNameTree());
                        pageMistake.setUmlautMistake(umlautMistake + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + tool.getHtmlPage() + "\n" + tool.getNameTree() + "\n\n~" + umlautMistake + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // On an exception this returns the list it was given, with what was added so far.
        }
        return pageMistakeArrayList;
    }

    /**
     * Records the entity names that show as text in each downloaded tool's HTML, as found by
     * checkSpecialSymbol.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolSymbolMistake(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList) {
        try {
            for (ToolInfo tool : toolInfo) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (tool.isDownloaded && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + tool.getHtmlPage() + ".html").exists()) {

                    StringBuilder specialSymbolMistake = checkSpecialSymbol(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + tool.getHtmlPage() + ".html"));
                    if (specialSymbolMistake.toString() != null && !specialSymbolMistake.toString().equals("")) {
                        pageMistake.setHtmlPageName(tool.getHtmlPage() + "\n" + tool.getNameTree());
                        pageMistake.setSpecialSymbolMistake(specialSymbolMistake.toString() + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + tool.getHtmlPage() + "\n" + tool.getNameTree() + "\n\n~" + specialSymbolMistake + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }

    /**
     * Reports each downloaded tool whose name tree is longer than floatingNameTreeMaxLimit. No
     * file is read, so a tool counts even if its HTML is absent.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolFloatingProblem(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList) {
        try {
            for (ToolInfo tool : toolInfo) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();

                if (tool.isDownloaded) {
                    String floatingProblem = null;
                    if (tool.getNameTree().length() > floatingNameTreeMaxLimit) {
                        floatingProblem = "Floating Problem in Tool Name Tree=, " + tool.getNameTree();
                    }
                    if (floatingProblem != null && !floatingProblem.equals("")) {
                        pageMistake.setHtmlPageName(tool.getHtmlPage() + "\n" + tool.getNameTree());
                        pageMistake.setFloatingPageMistake(floatingProblem + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + tool.getHtmlPage() + "\n" + tool.getNameTree() + "\n\n~" + floatingProblem + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }


    /**
     * Returns null when Jsoup can parse the file as UTF-8, and the encoding message for any
     * exception. A missing file also throws here, so in doInBackground a page listed in the TOC
     * but absent on disk gets this message, while the file checks that test for existence pass
     * over it.
     */
    private String umlautChecking(File htmlPageFile) {
        try {
            org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
            return null;
        } catch (Exception e) {
            return "Encoding problem, might be umlaut character found in page check it " + htmlPageFile;
        }
    }

    /**
     * Looks for a meta tag whose content equals the exact viewport string, including its
     * semicolons and spacing; any variation counts as missing. Returns empty text when the tag is
     * found, the message when it is not, and null when the file is absent or an IOException
     * occurs.
     */
    private String checkFloatingPage(File htmlPageFile){
        try {
            StringBuilder floatingPage = new StringBuilder();
            if (htmlPageFile.exists()) {
                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                Elements elements = document.select("meta");
                boolean found = false;
                for (Element element : elements) {
                    if (element.attr("content").equals("width=device-width; initial-scale=1.0; maximum-scale=1.5; user-scalable=1;")) {
                        found = true;
                    }
                }
                if (!found) {
                    floatingPage.append("Problem with meta tag in html page, might be its missing");
                }
                return floatingPage.toString();
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String checkFolderClick(String guidelineID) {
        try {
            StringBuilder folderMistake = new StringBuilder();

            ArrayList<GuidelineFolderItem> guidelineItemArrayList = (HomeScreenDatabaseHandler.getInstance(getActivity())).getGuidelineFolderItemList(guidelineID);

            StringBuilder folderErrorMistake = new StringBuilder();


            for (GuidelineFolderItem folderItem : guidelineItemArrayList) {

                if (folderItem.itemType.equals("Guideline")) {
                    if (!folderItem.extraParameter.equals("1.0.0.0")) {
                        folderErrorMistake.append("Extra Parameter to guidelineToc is not correct, Guideline id=" + folderItem.getGuidelineID() + ", extraParameter=" + folderItem.extraParameter + "\n\n");
                        folderMistake.append("\n ~Extra Parameter to guidelineToc is not correct, Guideline id=" + folderItem.getGuidelineID() + ", extraParameter=" + folderItem.extraParameter + "\n\n");
                    }
                } else if (folderItem.itemType.equals("Tool")) {
                    String itemId = folderItem.itemID;
                    // The tool page is the item id from its first "in" to the end. For example, id
                    // "ab_in12" gives page "in12", which must exist as an HTML file in the
                    // interactives folder.
                    String htmlPage = itemId.substring(itemId.indexOf("in"), itemId.length());
                    if (!new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + htmlPage + ".html").exists()) {
                        folderErrorMistake.append(folderItem.getItemName() + " Tools icon on folder mistake, html page is wrong entered " + htmlPage + " \n\n");
                        folderMistake.append("\n~" + folderItem.getItemName() + " Tools icon on folder mistake, html page is wrong entered " + htmlPage + " \n\n");
                    }
                } else if (folderItem.itemType.equals("Extra")) {
                    String extraParameter = folderItem.extraParameter;
                    if (extraParameter == null || extraParameter.equals("")) {
                        folderErrorMistake.append("External link in extra parameter is blank or null\n\n");
                        folderMistake.append("\n~External link in extra parameter is blank or null\n\n");
                    } else {
                        // The "http:" and space checks run only when the view id is none of the
                        // three accepted ones, so an item with an accepted view id is not checked
                        // for its link text.
                        if (folderItem.viewID != Constants.UTIL_EXTERNAL_LINK && folderItem.viewID != Constants.VIEWID_VIDEO_TUTORIAL && folderItem.viewID != Constants.VIEWID_AUDIO_TUTORIAL) {
                            folderErrorMistake.append("View id provided in extra paramter in folder icon is wrong, viewID " + folderItem.viewID + "\n\n");
                            folderMistake.append("\n~View id provided in extra paramter in folder icon is wrong, viewID " + folderItem.viewID + "\n\n");
                            if (!extraParameter.contains("http:")) {
                                folderErrorMistake.append("External is not proper, check it (" + folderItem.extraParameter + ")\n\n");
                                folderMistake.append("\n~External is not proper, check it (" + folderItem.extraParameter + ")\n\n");
                            }
                            if (extraParameter.contains(" ")) {
                                folderErrorMistake.append("External contain Space in between them, check it (" + folderItem.extraParameter + ")\n\n");
                                folderMistake.append("\n~External contain Space in between them, check it (" + folderItem.extraParameter + ")\n\n");
                            }
                        }
                    }
                }
            }
            if (!folderMistake.toString().equals("")) {
                pdfGenerationCollection.append("\n\n --Folder Icon Mistake\n\n" + folderMistake.toString() + "\n");
            }
            // Returns empty text when all items pass, and null when an exception stops the scan.
            return folderErrorMistake.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a builder so that doInBackground can append name-tree findings to the same text. It
     * is empty when the file is absent or nothing matches, and null on an exception.
     */
    private StringBuilder checkSpecialSymbol(File htmlPageFile){
        try {
            StringBuilder builder = new StringBuilder();

            if(htmlPageFile.exists()){

                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                Log.d("Html page name", htmlPageFile.getName());
                // Own text is decoded text, so this only matches entity names that would show
                // literally on screen. For example, source "&amp;nbsp;" displays as "&nbsp;" and
                // is matched, while a plain "&nbsp;" in the source is decoded and is not.
                Elements links = document.getElementsMatchingOwnText("&[a-zA-Z]*;");

                for (Element element : links) {
                    builder.append("Symbol showing.., " + element + "  " + element.text() + "\n");
                }
            }
            return builder;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks each downloaded tool's HTML links with checkExternalLink, then checks the anchors in
     * text pulled from its JS data with the same prefix rules, adding lines prefixed with "~". A
     * blank href in the JS text is reported as well. Findings are recorded whether or not the tool
     * has a JS file.
     */
    private ArrayList<MistakeHolder.PageMistake> checkToolsExternalLinkMistake(ArrayList<ToolInfo> toolInfo, ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList){
        try {
            for (int i = 0; i < toolInfo.size(); i++) {
                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                if (toolInfo.get(i).isDownloaded() && new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html").exists()) {

                    String externalParticularCheck = checkExternalLink(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".html"));


                    if (new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js").exists()) {
                        String jsVarText = getJSTextAlgo(new File(Constants.getInteractivesPath((AppCompatActivity) getActivity()) + File.separator + toolInfo.get(i).getHtmlPage() + ".js"));
                        if (jsVarText != null && !jsVarText.equals("")) {
                            org.jsoup.nodes.Document document = Jsoup.parse("<html>" + jsVarText + "</html>");
                            Elements anchorDocument = document.select("a[href]");
                            for (Element link : anchorDocument) {
                                String href = link.attributes().get("href");
                                if (href == null || href.equals("")) {
                                    externalParticularCheck = externalParticularCheck + "~ External link may be blank or  not defined\n\n";
                                } else {
                                    if (href.length() > 5) {
                                        if (!(href.substring(0, 4).equals("ref_")) && !(href.substring(0, 5).equals("abbr_"))) {
                                            if (!(href.substring(0, 5).equals("http:"))) {
                                                if (!(href.substring(0, 6).equals("https:"))) {
                                                    externalParticularCheck = externalParticularCheck + "~ External link is not proper, check it (" + href + ")  " + link.text() + "\n\n";
                                                } else {
                                                    if (!(href.substring(8, 11).equals("www"))) {
                                                        externalParticularCheck = externalParticularCheck + "~ External link is not proper, check it (" + href + ")  " + link.text() + "\n\n";
                                                    }
                                                }
                                            } else {
                                                if (!(href.substring(7, 10).equals("www"))) {
                                                    externalParticularCheck = externalParticularCheck + "~ External link is not proper, check it (" + href + ")  " + link.text() + "\n\n";
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    if (externalParticularCheck != null && !externalParticularCheck.equals("")) {
                        pageMistake.setHtmlPageName(toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree());
                        pageMistake.setExternalLinkMistake(externalParticularCheck + "\n");
                        pageMistakeArrayList.add(pageMistake);
                        pdfGenerationCollection.append("\n--" + toolInfo.get(i).getHtmlPage() + "\n" + toolInfo.get(i).getNameTree() + "\n\n~" + externalParticularCheck + "\n");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pageMistakeArrayList;
    }

    /**
     * Page-level version of the same link rules. A blank href adds a message with no line break,
     * while findings for other hrefs end in a newline. Returns empty text when nothing is found,
     * and null for a missing file or an exception, which ends the scan of that page.
     */
    private String checkExternalLink(File htmlPageFile) {
        try {
            if (htmlPageFile.exists()) {

                org.jsoup.nodes.Document document = Jsoup.parse(htmlPageFile, "UTF-8");
                StringBuilder externalMistake = new StringBuilder();
                Log.d("Html page name", htmlPageFile.getName());
                Elements links = document.select("a[href]");
                for (Element link : links) {
                    String href = link.attributes().get("href");
                    if (href == null || href.equals("")) {
                        externalMistake.append("External link may be blank or  not defined");
                    } else {
                        if (href.length() > 5) {
                            if (!(href.substring(0, 4).equals("ref_")) && !(href.substring(0, 5).equals("abbr_"))) {
                                if (!(href.substring(0, 5).equals("http:"))) {
                                    if (!(href.substring(0, 6).equals("https:"))) {
                                        externalMistake.append("External is not proper, check it (" + href + ")  " + link.text() + "\n");
                                    } else {
                                        if (!(href.substring(8, 11).equals("www"))) {
                                            externalMistake.append("External is not proper, check it (" + href + ")  " + link.text() + "\n");
                                        }
                                    }
                                } else {
                                    if (!(href.substring(7, 10).equals("www"))) {
                                        externalMistake.append("External is not proper, check it (" + href + ")  " + link.text() + "\n");
                                    }
                                }
                            }
                        }

                    }
                }
                return externalMistake.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the report task. AsyncTask runs doInBackground off the main thread and the other
     * callbacks on it.
     */
    private void prepareReport() {
        new ReportAsync().execute();
    }

    /**
     * Runs the whole audit. onPreExecute sizes the progress dialog, doInBackground checks each
     * guideline and reports progress, and onPostExecute writes the PDF and fills the list. Dialog
     * updates from doInBackground are posted through runOnUiThread, because that method runs off
     * the main thread.
     */
    class ReportAsync extends AsyncTask<Void,Integer,Void> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(),"Content Testing..");
            dialog.setMessage("Checking progress");

            // The maximum is the downloaded guideline count, and doInBackground publishes glNumber
            // + 1 after each guideline. After three of five guidelines, the bar therefore stands
            // at 3 of 5.
            int totalGuideline = (HomeScreenDatabaseHandler.getInstance(getActivity())).getDownloadedGLCount();
            dialog.setMax(totalGuideline);
            // horizontal progress bar
            dialog.setProgressStyle(1);
            dialog.setProgress(0);



            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.setTitle("Preparing List for you..");
            dialog.setMessage("Checking done");

            dialog.show();
            listDataHeader = new ArrayList<>();
            allFilesStatus = new ArrayList<>();

            // The adapter reads the static mistakeHolders, which doInBackground has just filled,
            // or holds a previous run's results if the checks were skipped.
            SimpleListContentAdapter listAdapter = new SimpleListContentAdapter(mistakeHolders, getActivity(), null);

            // The PDF is written here on every completed run, before the list gets its adapter.
            generatePdf(pdfGenerationCollection);

            listView.setAdapter(listAdapter);
            dialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the number of guidelines checked so far.
            dialog.setProgress(values[0]);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The checks run only when no results exist yet. Because mistakeHolders is static, an
            // earlier run's results are reused as they are, and nothing is appended to this
            // instance's PDF text.
            if (mistakeHolders == null || mistakeHolders.size() == 0) {


                ArrayList<GuidelineItem> allDownloadedGuidelines = (HomeScreenDatabaseHandler.getInstance(getActivity())).getAllDownloadedGuidelines();
                // The static list is replaced before the loop, so each guideline's holder is
                // visible to readers as soon as it is added.
                mistakeHolders = new ArrayList<>();
                try {
                    int glNumber = 0;
                    for (GuidelineItem guidelineItem : allDownloadedGuidelines) {

                        pdfGenerationCollection.append("\n @@  Guideline id = " + guidelineItem.guidelineID + "\n" + guidelineItem.getGuidelineName() + "\n\n");
                        final String guidelineId = guidelineItem.getGuidelineID();
                        // Posts the status text to the main thread, where the dialog lives.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setMessage("Guideline id: " + guidelineId);
                                dialog.show();
                            }
                        });

                        MistakeHolder mistakeHolder = new MistakeHolder();
                        mistakeHolder.setGuidelineId(guidelineItem.guidelineID + ".. Guideline Name:" + guidelineItem.getGuidelineName());


                        // The abbreviation map is built once per guideline and shared by the page
                        // and tool abbreviation checks.
                        HashMap<String, String> abbrHashMap = Constants.initAbbrList((AppCompatActivity) getActivity(), guidelineItem.guidelineID);
                        Set<String> stringArrayList = getHtmlPageListMap(guidelineItem.guidelineID).keySet();

                        ArrayList<MistakeHolder.PageMistake> pageMistakeArrayList = new ArrayList<>();
                        for (String htmlPageName : stringArrayList) {
                            // TOC keys that are null, empty or the text "null" are skipped.
                            if (htmlPageName != null && !htmlPageName.equals("") && !htmlPageName.equals("null")) {
                                // Collects this page's PDF text, with each finding tagged by its
                                // check name. It is appended to the PDF text only if something was
                                // found.
                                StringBuilder particularHtmlPage = new StringBuilder();
                                File htmlPageFile = new File(Constants.getHtmlFilePhysicalPath((AppCompatActivity) getActivity()) + File.separator + "GL" + guidelineItem.guidelineID + File.separator + htmlPageName + ".html");
                                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();


                                // The checks run in a fixed order. Each non-empty result is stored
                                // in its own PageMistake field and added to the page's PDF text.
                                String umlautCheck = umlautChecking(htmlPageFile);
                                if (umlautCheck != null && !umlautCheck.equals("")) {
                                    pageMistake.setUmlautMistake(umlautCheck);
                                    particularHtmlPage.append("~Umlaut Problem " + umlautCheck + "\n");
                                }

                                String abbreviationMistake = abbreviationCheck(htmlPageFile, abbrHashMap);
                                if (abbreviationMistake != null && !abbreviationMistake.equals("")) {
                                    pageMistake.setAbbrevationMistake(abbreviationMistake);
                                    particularHtmlPage.append("~Abbreviation Problem " + abbreviationMistake + "\n");
                                }


                                // Guideline pages pass false, so image sources resolve under this
                                // guideline's GL folder.
                                String missingImageMistake = missingImageMistakes(htmlPageFile, guidelineItem.guidelineID, false);
                                if (missingImageMistake != null && !missingImageMistake.equals("")) {
                                    pageMistake.setMissingImageMistake(missingImageMistake);
                                    particularHtmlPage.append("~Missing Image Problem " + missingImageMistake + "\n");
                                }

                                String referenceMistake = checkReferenceMistake(htmlPageFile, guidelineItem.guidelineID);
                                if (referenceMistake != null && !referenceMistake.equals("")) {
                                    pageMistake.setReferenceMistake(referenceMistake);
                                    particularHtmlPage.append("~Reference Problem " + referenceMistake + "\n");
                                }
                                String literatureMistake = checkLiteractureMistake(htmlPageFile, guidelineItem);
                                if (literatureMistake != null && !literatureMistake.equals("")) {
                                    pageMistake.setLiteratureMistake(literatureMistake);
                                    particularHtmlPage.append("~Literature Problem " + literatureMistake + "\n");
                                }

                                String externalLinkCheck = checkExternalLink(htmlPageFile);
                                if (externalLinkCheck != null && !externalLinkCheck.equals("")) {
                                    pageMistake.setExternalLinkMistake(externalLinkCheck);
                                    particularHtmlPage.append("~External Link Problem " + externalLinkCheck + "\n");
                                }

                                // A page without the exact viewport meta tag is reported here. The
                                // name-tree length check below writes the same PageMistake field
                                // and replaces this value when it also finds something.
                                String floatingHeaderCheck = checkFloatingPage(htmlPageFile);
                                if (floatingHeaderCheck != null && !floatingHeaderCheck.equals("")){
                                    pageMistake.setFloatingPageMistake(floatingHeaderCheck);
                                    particularHtmlPage.append("~Floating Page Problem " + floatingHeaderCheck + "\n");
                                }


                                    // The file's entity findings are kept in a builder so that the
                                    // name-tree findings below can be added to the same text.
                                    StringBuilder specialSymbolCheck = checkSpecialSymbol(htmlPageFile);


                                // The content node supplies this page's name trees.
                                // getAllContentNode reads the guideline's TOC tree file; when that
                                // fails or has no entry for the page, a node with empty name
                                // fields is built so the checks below still run.
                                HashMap<String, ContentNode> contentNodeHashMap = getAllContentNode(guidelineItem.guidelineID);
                                ContentNode node = contentNodeHashMap == null ? null : contentNodeHashMap.get(htmlPageName);
                                if (node == null)
                                    node = new ContentNode("", "", htmlPageName, "", false, false, "", null, null, guidelineItem.guidelineID);
                                String floatingHeaderProblem = null;
                                int floatingTocNameTreeMaxLimit = 35;
                                // Both name trees are measured against a 35-character limit. A
                                // 40-character TOC name tree gives the first message; if the name
                                // tree is also too long, its message follows after a blank line.
                                if (node.getTocNameTree() != null && node.getTocNameTree().length() > floatingTocNameTreeMaxLimit)
                                    floatingHeaderProblem = "~Floating header problem in Toc Name Tree =" + node.getTocNameTree()+", it exceeding size of "+floatingTocNameTreeMaxLimit;

                                if (node.getNameTree() != null && node.getNameTree().length() > floatingNameTreeMaxLimit)
                                    floatingHeaderProblem = (floatingHeaderProblem == null ? "" : floatingHeaderProblem + "\n\n") + " Floating header problem in Name Tree =" + node.getNameTree()+", it exceeding size of "+floatingNameTreeMaxLimit;

                                if (floatingHeaderProblem != null && !floatingHeaderProblem.equals("")) {
                                    pageMistake.setFloatingPageMistake(floatingHeaderProblem);
                                    particularHtmlPage.append("~Floating Header Problem " + floatingHeaderProblem + "\n");
                                }

                                Pattern pattern = Pattern.compile("&[a-zA-Z]*;");
                                // The TOC name tree is matched as stored, while the name tree is
                                // decoded from HTML first, so only entities left after decoding
                                // count. "A &amp;amp; B" decodes to "A &amp; B" and matches, while
                                // "A &amp; B" decodes to "A & B" and does not.
                                if (pattern.matcher(node.getTocNameTree()).find()) {
                                        specialSymbolCheck.append("Problem in name on tocTree, symbol contains. " + node.getTocNameTree() + "\n\n");
                                }

                                    if (Build.VERSION.SDK_INT >= 24) {
                                        if (pattern.matcher(Html.fromHtml(node.getNameTree(), Html.FROM_HTML_MODE_LEGACY)).find()) {
                                            specialSymbolCheck.append("Problem in Name Tree of navigation, symbol contains. " + node.getNameTree() + "\n\n");
                                        }
                                    }else{
                                        if (pattern.matcher(Html.fromHtml(node.getNameTree())).find()) {
                                            specialSymbolCheck.append("Problem in Name Tree of navigation, symbol contains. " + node.getNameTree() + "\n\n");
                                        }
                                    }

                                String specialSybolStringValue = specialSymbolCheck.toString();
                                if (specialSybolStringValue != null && !specialSybolStringValue.equals("")) {
                                    pageMistake.setSpecialSymbolMistake(specialSybolStringValue);
                                    particularHtmlPage.append("~Special Symbol Problem " + specialSybolStringValue + "\n");
                                }


                                // The page is added to the list only when at least one check found
                                // something. Its header shows the page name and its name tree.
                                if ((umlautCheck != null && !umlautCheck.equals("")) ||
                                        (floatingHeaderProblem != null && !floatingHeaderProblem.equals("")) ||
                                        (floatingHeaderCheck != null && !floatingHeaderCheck.equals("")) ||
                                        (specialSybolStringValue != null && !specialSybolStringValue.equals("")) ||
                                        (externalLinkCheck != null && !externalLinkCheck.equals("")) ||
                                        (abbreviationMistake != null && !abbreviationMistake.equals("")) ||
                                        (missingImageMistake != null && !missingImageMistake.equals("")) ||
                                        (referenceMistake != null && !referenceMistake.equals("")) ||
                                        (literatureMistake != null && !literatureMistake.equals(""))) {

                                    pageMistake.setHtmlPageName(htmlPageName + "\n" + node.getNameTree());
                                    pageMistakeArrayList.add(pageMistake);
                                }

                                if (!particularHtmlPage.toString().equals(""))
                                    pdfGenerationCollection.append("--Html Page " + htmlPageName + "\n" + node.getNameTree() + "\n\n" + particularHtmlPage.toString() + "\n\n");
                            }
                        }

                        // GTS findings become a separate "GTS file errors" entry in the list only;
                        // they are not written to the PDF text.
                        String gtsError = checkGTSSearchFiles(guidelineItem.guidelineID);

                        if (gtsError != null && !gtsError.equals("")) {
                            MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                            pageMistake.setHtmlPageName("GTS file errors");
                            pageMistake.setGtsErros("Guideline GTS error\n " + gtsError);
                            pageMistakeArrayList.add(pageMistake);
                        }

                        // checkFolderClick has already put its findings into the PDF text, so only
                        // the list entry is made here.
                        String folderGuidelineCheck = checkFolderClick(guidelineItem.guidelineID);
                        if (folderGuidelineCheck != null && !folderGuidelineCheck.equals("")) {
                            MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                            pageMistake.setFolderIconClickMistake(folderGuidelineCheck + "\n");
                            pageMistake.setHtmlPageName("Folder Icon  Mistake");
                            pageMistakeArrayList.add(pageMistake);

                        }

                        // The guideline's tools are checked after its pages, GTS file and folder
                        // items, so their entries come last in this guideline's list.
                        ArrayList<ToolInfo> toolInfo = (HomeScreenDatabaseHandler.getInstance(getActivity())).getToolsFromGL(guidelineItem.guidelineID);
                        // Each tool check appends to and returns the list it is given, so results
                        // stack in this order. After an exception a check returns the list with
                        // what it had added so far, and that list is passed into the next check.
                        pageMistakeArrayList = checkUmlautInTools(toolInfo, pageMistakeArrayList);

                        pageMistakeArrayList = checkToolFloatingProblem(toolInfo, pageMistakeArrayList);


                        pageMistakeArrayList = checkToolsFlip(toolInfo, pageMistakeArrayList);

                        pageMistakeArrayList = checkToolsAbbreviation(toolInfo, pageMistakeArrayList, abbrHashMap);

                        pageMistakeArrayList = checkToolReference(toolInfo, pageMistakeArrayList);

                        pageMistakeArrayList = checkToolsLiteractureMistake(toolInfo, pageMistakeArrayList);

                        pageMistakeArrayList = checkToolsExternalLinkMistake(toolInfo, pageMistakeArrayList);

                        pageMistakeArrayList = checkToolSymbolMistake(toolInfo, pageMistakeArrayList);

                        // Tool name trees are checked for entities after HTML decoding, with the
                        // same pattern and decoding rule as the page name trees. Each finding is
                        // recorded as a special symbol entry for that tool.
                        for (int k = 0; k < toolInfo.size(); k++) {
                            StringBuilder specialSymbolCheck = new StringBuilder();
                            Pattern pattern = Pattern.compile("&[a-zA-Z]*;");
                                if (Build.VERSION.SDK_INT >= 24) {

                                    if (pattern.matcher(Html.fromHtml(toolInfo.get(k).getNameTree(), Html.FROM_HTML_MODE_LEGACY)).find()) {
                                        specialSymbolCheck.append("Problem in name on tocTree, symbol contains. " + toolInfo.get(k).getNameTree() + "\n\n");
                                        pdfGenerationCollection.append("\n--" + toolInfo.get(k).getHtmlPage() + "\n" + toolInfo.get(k).getNameTree() + "\n\n~" + specialSymbolCheck + "\n");
                                    }
                                }else if (pattern.matcher(Html.fromHtml(toolInfo.get(k).getNameTree())).find()) {
                                    specialSymbolCheck.append("Problem in name on tocTree, symbol contains. " + toolInfo.get(k).getNameTree() + "\n\n");
                                    pdfGenerationCollection.append("\n--" + toolInfo.get(k).getHtmlPage() + "\n" + toolInfo.get(k).getNameTree() + "\n\n~" + specialSymbolCheck + "\n");
                                }

                            if (specialSymbolCheck.toString() != null && !specialSymbolCheck.toString().equals("")) {
                                MistakeHolder.PageMistake pageMistake = new MistakeHolder.PageMistake();
                                pageMistake.setHtmlPageName(toolInfo.get(k).getHtmlPage() + "\n" + toolInfo.get(k).getNameTree());
                                pageMistake.setSpecialSymbolMistake(specialSymbolCheck + "\n");
                                pageMistakeArrayList.add(pageMistake);
                                pdfGenerationCollection.append("\n--" + toolInfo.get(k).getHtmlPage() + "\n" + toolInfo.get(k).getNameTree() + "\n\n~" + specialSymbolCheck + "\n\n\n\n");
                            }
                        }

                        // The holder is added even when its list is empty, so every downloaded
                        // guideline gets a row; tapping an empty one shows the no-error message.
                        mistakeHolder.setPageMistakeArrayList(pageMistakeArrayList);
                        mistakeHolders.add(mistakeHolder);
                        publishProgress(glNumber + 1);
                        glNumber++;
                    }
                    // After all guidelines, the shared index file is checked once; any entry it
                    // makes is appended after the guideline entries.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Checking Index list..");
                            dialog.show();
                        }
                    });
                    //checking index search files
                    checkIndexSearchFiles();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Preparing List..");
                            dialog.show();
                        }
                    });

                } catch (Exception e) {
                    // An exception anywhere in the loop ends the run, and the guidelines already
                    // added stay in mistakeHolders.
                    e.printStackTrace();
                }


            }
            return null;
        }
    }

    /**
     * Builds a map from each TOC tree entry's htmlpage to a ContentNode. numtree, nametree,
     * htmlpage and id are required, while emailContent, haspdf and tocnametree fall back to false
     * or empty text. A later entry with the same htmlpage replaces the earlier one. Any exception,
     * such as a missing required field, returns null for the whole map.
     */
    private HashMap<String, ContentNode> getAllContentNode(String guidelineId){
        try {
            HashMap<String, ContentNode> map = new HashMap<>();

            JSONArray tocTreeArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath((AppCompatActivity) getActivity(), guidelineId));
            for (int j=0; j<tocTreeArray.length();j++) {
                JSONObject tocItem = tocTreeArray.getJSONObject(j);
                ContentNode node = new ContentNode(tocItem.getString("numtree"), tocItem.getString("nametree"), tocItem.getString("htmlpage"), tocItem.getInt("id") + "", tocItem.optBoolean("emailContent"), tocItem.optBoolean("haspdf"), tocItem.optString("tocnametree"), CustomButtonIcon.init(tocItem,"button"), null,guidelineId);
                map.put(tocItem.getString("htmlpage"), node);

            }
            return map;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<Boolean> getAllFilesStatus() {
        return allFilesStatus;
    }

    private void addErrorJsonObject(JSONObject jsonObject){
        contentCheckJsonArray.put(jsonObject);
    }

    private boolean writeJsonFile(String fileName, String fileData) {
        try {
            File myFile = new File(Constants.getBackupPath() + File.separator + fileName);
            FileWriter fileWriter = new FileWriter(myFile);
            fileWriter.write(fileData);
            fileWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
