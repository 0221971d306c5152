/*
 * Builds the guideline and tool table-of-contents data from the local database. On construction it
 * resets the subject-area, guideline and tools singletons. It then imports their JSON-backed lists
 * into HomeScreenDatabaseHandler tables, deleting each source JSON file once its insert reports
 * success. Finally it reads tools and guidelines back to build the guideline node list and two
 * lookup tables keyed by HTML page name. After an app update with a modular build update number of
 * at most 600, the tables are first cleared on an AsyncTask behind a non-cancelable progress
 * dialog and the rest runs in onPostExecute; otherwise everything runs synchronously inside the
 * constructor. Results go to static tables and, unless fromNB is true, to the Activity through
 * onAsynchTaskConcluded.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.ExtraIconItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.bb_modules.toc.guideline_toc.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

/**
 * Loading starts in the constructor, so creating an instance is what triggers the database import
 * and the callback; an instance has no public methods to call afterwards.
 */
public class DynamicTocLoader {
    private GuidelinesInfoBehaviour glInfoViewBehaviour;
    private final TemporaryDataManager tempdataManager;

    private ArrayList<TocDataNode> allGlToc;
    private Activity context;
    /**
     * Scratch field reused by the tool and chapter loops; each iteration assigns a fresh TocItem
     * before storing it, so entries already in a table are not shared.
     */
    private TocItem tocitem;
    /**
     * Maps a chapter HTML file name to its TocItem, rebuilt by generateTocHashTable on every
     * commit.
     */
    private Hashtable indexTocHash;
    /**
     * Maps a tool HTML page to its TocItem; null when the database returned no tool list.
     */
    private Hashtable indexToolHash;
    private ProgressDialog progressdialog;
    /**
     * When true the completion callback is skipped and only the static tables are updated; the
     * first constructor leaves it false.
     */
    private boolean fromNB;
    private final onAsynchTaskConcluded objonAsynchTaskConcluded;
    private SubjectAreaTOCViewBehaviour subAreaTOCviewBehaviour;

    /**
     * Because the synchronous branch of DynamicTocAsync runs commitTocState directly, the Activity
     * callback can fire before this constructor returns.
     */
    public DynamicTocLoader(Activity context, TemporaryDataManager tempdataManager) {
        this.context = context;
        Constants.setItemsInSinglePage(context);
        this.tempdataManager = tempdataManager;

        this.context = context;
        Constants.setItemsInSinglePage(this.context);
        // The Activity must implement onAsynchTaskConcluded; otherwise this cast throws
        // ClassCastException before any loading starts.
        this.objonAsynchTaskConcluded = (onAsynchTaskConcluded) context;
        DynamicTocAsync();

    }

    /**
     * Creates its own TemporaryDataManager from the Activity instead of taking one from the
     * caller; the cast and loading behave as in the other constructor.
     */
    public DynamicTocLoader(Activity cntxt, boolean fromNB) {
        this.fromNB = fromNB;
        context = cntxt;
        Constants.setItemsInSinglePage(context);
        tempdataManager = new TemporaryDataManager(context);

        Constants.setItemsInSinglePage(this.context);
        this.objonAsynchTaskConcluded = (onAsynchTaskConcluded) context;
        DynamicTocAsync();

    }


    /**
     * Receives the guideline node list plus the chapter and tool lookup tables built by
     * commitTocState; called on the main thread in both loading paths.
     */
    public interface onAsynchTaskConcluded {
        void onAsychCompleted(ArrayList<TocDataNode> glTocNodes, Hashtable screenIndexTocHash, Hashtable toolIndexHash);
    }

    /**
     * Static and shared by all loaders, so the most recent commitTocState overwrites it; null
     * until some loader has committed.
     */
    public static Hashtable<String, TocItem> getIndexTOCItemHashMap() {
        return indexTOCHashMap;
    }

    private static Hashtable indexTOCHashMap;

    /**
     * Same sharing rule as the chapter table, and null when the last commit found no tool list.
     */
    public static Hashtable<String, TocItem> getIndexToolItemHashMap() {
        return indexToolHashMap;
    }

    private static Hashtable indexToolHashMap;

    /**
     * Type tags for guideline folder config rows; EXTRA_ITEM, TOOL_ITEM and GUIDELINE_ITEM are
     * passed as the item type to addGuidelineFolderConfig below.
     */
    public final static String EXTRA_ITEM = "Extra";
    public final static String TOOL_ITEM = "Tool";
    public final static String SUBJECT_AREA_ITEM = "SubjectArea";
    public final static String GUIDELINE_FOLDER_ITEM = "GuidelineFolder";
    public final static String GUIDELINE_ITEM = "Guideline";
    public final static String CUSTUM_FRAGMENT_ITEM = "CustumFragment";
    public final static String GL_TEXT_COLOR = "glTextColor";

    /**
     * Set to true after tools.json or guidelinesTOC.json is deleted following a successful import;
     * nothing in this class sets them back to false.
     */
    private static boolean isToolsFileDeleted;
    private static boolean isGuidelineTocDeleted;

    public static boolean isGuidelineTocDeleted() {
        return isGuidelineTocDeleted;
    }

    public static boolean isToolsFileDeleted() {
        return isToolsFileDeleted;
    }


    /**
     * Chooses between an asynchronous clear-then-load path and a direct load; in both,
     * insertDataInDataBase must finish before commitTocState so the reads see the freshly imported
     * rows.
     */
    private void DynamicTocAsync() {
        allGlToc = new ArrayList<>();

        // Each singleton is reset only when an instance exists, and getInstance is called again
        // after reset so the fields hold the fresh instances that re-read their data.
        if (SubjectAreaTOCViewBehaviour.getInstance(context) != null) {
            SubjectAreaTOCViewBehaviour.reset();
            subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance(context);
        }
        if (GuidelinesInfoBehaviour.getInstance(context) != null) {
            GuidelinesInfoBehaviour.reset();
            glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance(context);
        }
        if (ToolsHandler.getInstance(context) != null) {
            ToolsHandler.reset();
        }

        // Both conditions are needed: an update from a build numbered 600 or lower wipes the
        // guideline, tool, folder and update tables, while any other update only clears the update
        // table.
        if (AppInfoManager.getInstance(context).hasAppUpdated() && AppInfoManager.getInstance(context).getModularBuildUpdateNumber() <= 600) {
            ClearDataBase getDataFromDB = new ClearDataBase();
            getDataFromDB.execute();
        } else {
            if (AppInfoManager.getInstance(context).hasAppUpdated()) {
                HomeScreenDatabaseHandler.getInstance(context).clearUpdateTableData();
            }
            insertDataInDataBase();
            commitTocState();
        }
    }

    /**
     * Wipes the home screen tables off the main thread, then reimports and commits on the main
     * thread; the progress dialog blocks interaction for the whole run.
     */
    private class ClearDataBase extends AsyncTask<Void, Void, Boolean> {
        @Override

        protected Boolean doInBackground(Void... arg0) {
            // Runs on the worker thread, so these clears must not touch views; it always returns
            // true, so onPostExecute always reloads.
            HomeScreenDatabaseHandler.getInstance(context).clearGuidelineFolderConfigTableData();
            HomeScreenDatabaseHandler.getInstance(context).clearToolTableData();
            HomeScreenDatabaseHandler.getInstance(context).clearGuidelineTableData();
            HomeScreenDatabaseHandler.getInstance(context).clearUpdateTableData();
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
            progressdialog.setCancelable(false);
            // Applies only to two fixed package names whose previous version code is 1 to 17, or 1
            // to 14 for the second; each renames guideline folders and files through a mapping
            // file under its own key.
            if (context.getPackageName().contains("com.brimemex.deutschen_gesellschaft_verdauungs_stoffwechselkrankheiten") && AppInfoManager.getInstance(context).getPreviousAppVesionCode() > 0 && AppInfoManager.getInstance(context).getPreviousAppVesionCode() <= 17) {
                DownloadedFileManager fMgr = new DownloadedFileManager(context);
                fMgr.updateGuidelineIDInFolderAndFileFromMappingFile("DGVS");
            } else if (context.getPackageName().contains("com.brimemex.european_heart_rhythm_association_keymessages") && AppInfoManager.getInstance(context).getPreviousAppVesionCode() > 0 && AppInfoManager.getInstance(context).getPreviousAppVesionCode() <= 14) {
                DownloadedFileManager fMgr = new DownloadedFileManager(context);
                fMgr.updateGuidelineIDInFolderAndFileFromMappingFile("ehra");
                // Saves the CMS IDs of guidelines downloaded before the wipe so
                // setPreDownloadedGuidelineStatus can mark them downloaded again after reimport.
                AppInfoManager.getInstance(context).setPreDownloadedGuidelines(HomeScreenDatabaseHandler.getInstance(context).getDownloadedGuidelinesCMSID());
            }
        }

        @Override
        protected void onPostExecute(Boolean isCompleted) {
            super.onPostExecute(isCompleted);
            if (isCompleted) {
                insertDataInDataBase();
                setPreDownloadedGuidelineStatus();
                commitTocState();
            }
            progressdialog.dismiss();

        }
    }

    /**
     * Must run after insertDataInDataBase, because it looks up each saved CMS ID in the guideline
     * table; every listed guideline that is not deleted gets download status 1, and an empty or
     * null set changes nothing.
     */
    private void setPreDownloadedGuidelineStatus() {
        Set<String> cmsIDSet = AppInfoManager.getInstance(context).getPreDownloadedGuidelineList();
        if (cmsIDSet != null && cmsIDSet.size() > 0) {
            for (String id : cmsIDSet) {
                if (!HomeScreenDatabaseHandler.getInstance(context).getGuidelineItemFromCMSID(id).isDeleted()) {
                    HomeScreenDatabaseHandler.getInstance(context).updateGuidelineDownloadStatusByCMSID(id, 1);
                }
            }
        }
    }

    /**
     * Only EN and DE have their own text; any other code, such as FR, falls back to the English
     * string. The language must be non-null because equals is called on it.
     */
    private String getPleaseWaitMsg(String currentLanguage) {
        String loadingString = "";
        if (currentLanguage.equals("EN")) {
            loadingString = context.getResources().getString(R.string.EN_please_wait);
        } else if (currentLanguage.equals("DE")) {
            loadingString = context.getResources().getString(R.string.DE_please_wait);
        } else {
            loadingString = context.getResources().getString(R.string.EN_please_wait);
        }
        return loadingString;
    }

    /**
     * Order matters: generateTocHashTable reads allGlToc, which only getTocDataModelDB fills, and
     * the static tables are published before the callback so the receiver can already read them.
     */
    private void commitTocState() {
        indexToolHash = getToolDataModelDB();
        getTocDataModelDB(); // allGlToc is filled here
        indexTocHash = generateTocHashTable();
        indexTOCHashMap = indexTocHash;
        indexToolHashMap = indexToolHash;
        if (!fromNB)
            objonAsynchTaskConcluded.onAsychCompleted(allGlToc, indexTocHash, indexToolHash);
    }

    /* commiting all tools toc list items to indexToolHash Hashtable */
    private Hashtable getToolDataModelDB() {
        // A new table is built on every call, so tools removed from the database disappear from
        // the index; a repeated HTML page keeps the later tool.
        indexToolHash = new Hashtable();
        int position = 0;
        ArrayList<ToolInfo> allToolsList = HomeScreenDatabaseHandler.getInstance(context).getAllTools();
        // When getAllTools returns null, null is returned and commitTocState publishes a null tool
        // table.
        if (allToolsList != null) {
            int toolsLength = allToolsList.size();
            for (position = 0; position < toolsLength; position++) {
                ToolInfo node = allToolsList.get(position);
                tocitem = new TocItem();
                tocitem.isblocked = node.isBlocked();
                tocitem.isDownloaded = node.isDownloaded();
                tocitem.isDeleted = node.isDelete();
                // The position in the database list becomes ggpar; for example the third tool gets
                // 2, while glIndex is fixed at 1 for every tool.
                tocitem.ggpar = position;
                tocitem.lastbarHeader = node.getNameTree();
                tocitem.glIndex = 1;
                indexToolHash.put(node.getHtmlPage(), tocitem);
            }
            return indexToolHash;
        } else {
            return null;
        }

    }

    /* commiting all guidelines toc list items to the allGlToc list */
    private void getTocDataModelDB() {
        // Each database guideline becomes one TocDataNode in list order, appended to allGlToc,
        // which DynamicTocAsync resets before loading.
        ArrayList<GuidelineItem> totalTOCGuideline = HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
        int guidelineSize = totalTOCGuideline.size();

        for (int i = 0; i < guidelineSize; i++) {
            GuidelineItem glNode = totalTOCGuideline.get(i);
            TocDataNode tocdatanode = new TocDataNode();
            tocdatanode.nodeType = 1;
            tocdatanode.guidelineID = glNode.getGuidelineID();
            String density = "hdpi";
            tocdatanode.glBitmap = DrawableManager.getGuidelineFolderDrawableBitmapPath((AppCompatActivity) context,
                    tocdatanode.guidelineID, glNode.iconName, density, new MainActivity());
            tocdatanode.isselected = false;
            tocdatanode.isblocked = glNode.isBlocked();
            tocdatanode.isdownlodedonstartup = glNode.isDownloaded();
            // The static number is the list index i, which generateTocHashTable later pairs with
            // its own loop index over allGlToc; both count the same positions.
            tocdatanode.setGuidelineStaticNo(i);
            tocdatanode.setGuidelineName(glNode.getProductName());
            tocdatanode.isFolder = glNode.isFolderView();
            tocdatanode.isdownloaded = glNode.isDownloaded;
            tocdatanode.setGuidelineIndentifier(glNode.getCMSUniqueKey());
            // A failure while building the design object or sticker is only logged, and the node
            // is still added, just without those values.
            try {
                GuidelineTOCItemDesign trittonTocItem = new GuidelineTOCItemDesign(context, glNode.getGuidelineID());
                trittonTocItem.setDownloaded(glNode.isDownloaded());
                tocdatanode.setGuidelineTOCItemDesign(trittonTocItem);
                // Only guidelines not yet downloaded get a sticker color, chosen by list index;
                // for example the guideline at index 2 uses getGuidelineSticker(2).
                if (!tocdatanode.isdownloaded) {
                    tocdatanode.permanentglStickerColor = DrawableManager.getGuidelineSticker(i);
                }
            } catch (Exception e1) {
                LogCatManager.printLog(e1);
            }
            // The chapter tree is parsed from the guideline's JSON TOC file only for guidelines
            // that are neither blocked nor deleted.
            if (!tocdatanode.isblocked && !glNode.isDeleted()) {
                String jsonTreeTocPath = Constants.getTOCTreeFilePath((AppCompatActivity) context, glNode.getGuidelineID());
                tocdatanode.chapterTreeView = JsonTocParser.getTocNumFromJSonFile(jsonTreeTocPath);
            }

            if (tocdatanode != null) {
                allGlToc.add(tocdatanode);
            }

        }

    }

    /* Creating and Committing all guidelines toc list items to indexTocHash Hashtable */
    private Hashtable generateTocHashTable() {
        // Every chapter of each unblocked guideline becomes a TocItem keyed by its HTML file name,
        // so a file name found in two guidelines keeps the later guideline's entry.
        int size = allGlToc.size();
        indexTocHash = new Hashtable();
        for (int tochash = 0; tochash < size; tochash++) {

            TocDataNode tocdatanodeObj = allGlToc.get(tochash);
            if (!tocdatanodeObj.isblocked) {
                for (TreeViewNode obj : tocdatanodeObj.chapterTreeView.getLastClickedChildernList()) {
                    tocitem = new TocItem();
                    // Chapter levels are passed through givePositiveValue, and tochash records the
                    // guideline's position in allGlToc.
                    tocitem.setData(tocdatanodeObj.guidelineStaticNo,
                            givePositiveValue(obj.getGrandParent()), givePositiveValue(obj.getParent()),
                            givePositiveValue(obj.getChild()), givePositiveValue(obj.getGrandChild()),
                            obj.getNameTreeItem(), tochash, tocdatanodeObj.permanentglStickerColor,
                            tocdatanodeObj.glBitmap, tocdatanodeObj.isblocked);
                    indexTocHash.put(obj.getHtmlfileNameItem(), tocitem);

                }
            }

        }
        return indexTocHash;
    }

    /* changing the values of GrandParent,Parent, Child and GrandChild*/
    private int givePositiveValue(int value) {
        // Lowers any non-zero level by one and keeps 0 as 0; for example 3 becomes 2, 1 becomes 0
        // and 0 stays 0.
        int newValue = value;
        if (value != 0) {
            newValue = value - 1;
        }
        return newValue;
    }

    /**
     * Synchronized on this loader. Tools are inserted before guidelines because
     * insertToolsInGLFolderConfigData reads a guideline's tools back from the tool table. Each
     * source JSON file is deleted only when its insert reports true, so on false the file stays in
     * place.
     */
    private synchronized void insertDataInDataBase() {
        boolean isToolsDataInserted = insertToolsData();
        if (isToolsDataInserted) {
            // Deletion is not retried, and isToolsFileDeleted is only set when delete returns
            // true.
            File jsonFile = new File(Constants.getJsonFilesPath((AppCompatActivity) context) + "/Tools/tools.json");
            if (jsonFile.exists()) {
                boolean delete = jsonFile.delete();
                if (delete) {
                    System.out.print("delete status=");
                    isToolsFileDeleted = true;
                }
            }
        }

        // Subject areas are imported only when the subject area home view is enabled; otherwise
        // subjectAreasTOC.json is left untouched.
        if (SubjectAreaHomeViewBehaviour.getInstance(context).isSAViewEnable()) {
            boolean isSubjectAreaDataInserted = insertSubjectAreasData();
            if (isSubjectAreaDataInserted) {
                File jsonFile = new File(Constants.getJsonFilesPath((AppCompatActivity) context) + "/subjectAreasTOC.json");
                if (jsonFile.exists()) {
                    boolean delete = jsonFile.delete();
                    if (delete) {
                        System.out.print("delete status=");
                    }
                }
            }
        }

        // Unlike the subject area and extra icon steps, this deletion also sets the static
        // isGuidelineTocDeleted flag.
        boolean isGuidelinesDataInserted = insertGuidelinesData();
        if (isGuidelinesDataInserted) {
            File glFile = new File(Constants.getJsonFilesPath((AppCompatActivity) context) + "/guidelinesTOC.json");
            if (glFile.exists()) {
                boolean delete = glFile.delete();
                if (delete) {
                    System.out.print("delete status=");
                    isGuidelineTocDeleted = true;
                }
            }
        }
        // Extra icon rows are imported last, after the guideline and tool folder rows.
        boolean isGLExtraIconDataInserted = insertGLFolderExtraIconData();
        if (isGLExtraIconDataInserted) {
            File glFEFile = new File(Constants.getJsonFilesPath((AppCompatActivity) context) + "/extraLinksTOC.json");
            if (glFEFile.exists()) {
                boolean delete = glFEFile.delete();
                if (delete) {
                    System.out.print("delete status=");
                }
            }
        }
    }


    /**
     * The result is the last non-null item's addSubjectArea result; for example true, true, false
     * returns false and keeps the JSON file.
     */
    private boolean insertSubjectAreasData() {
        boolean done = false;
        if (subAreaTOCviewBehaviour == null) {
            subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance(context);
        }
        if (subAreaTOCviewBehaviour.getArrSubjectAreasItem() != null && subAreaTOCviewBehaviour.getArrSubjectAreasItem().length() > 0) {
            for (int i = 0; i < subAreaTOCviewBehaviour.getSubjectAreasItemList().size(); i++) {
                SubjectAreaViewItem sAVI = subAreaTOCviewBehaviour.getSubjectAreasItemList().get(i);
                if (sAVI != null) {
                    done = HomeScreenDatabaseHandler.getInstance(context).addSubjectArea(sAVI.getSubjectAreaID(), sAVI.getSubjectName(), sAVI.getPositionOnHomeScreen(), sAVI.getPositionOnTOC(), sAVI.isDownloaded(), true, sAVI.isFolderView(), sAVI.isLandingPageView(), sAVI.isBlocked(), sAVI.isFree(), false, sAVI.isDeleted(), sAVI.getViewID(), sAVI.getExtraParameter(), sAVI.getIconName(), sAVI.getGoogleAnalyticsName(), sAVI.objInteractiveTools);
                }
            }
        }
        return done;
    }

    /**
     * The guideline to subject area pairs are cleared and rewritten only when the product array is
     * non-empty. The result is true once any addGuideline call succeeds. Each guideline added with
     * a TOC position of 0 or more also gets a Guideline_ folder row at position 0, followed by
     * rows for its tools.
     */
    private boolean insertGuidelinesData() {

        boolean done = false;
        boolean hasAddedInFolder = false;
        if (glInfoViewBehaviour == null) {
            glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance(context);
        }
        if (glInfoViewBehaviour.getArrProductsListItem() != null && glInfoViewBehaviour.getArrProductsListItem().length() > 0) {
            HomeScreenDatabaseHandler.getInstance(context).clearGLandSAIdTableData();
            ArrayList<GuidelinesInfoBehaviour.GuidelineAndSubjectAreaId> glIdAndSAIdList = glInfoViewBehaviour.getGuidelineAndSubjectAreaIds();
            for (GuidelinesInfoBehaviour.GuidelineAndSubjectAreaId glAndSAIdsItem : glIdAndSAIdList) {
                HomeScreenDatabaseHandler.getInstance(context).addSubjectAreaAndGuidelineId(glAndSAIdsItem.glId, glAndSAIdsItem.saId);
            }
            // The loop runs to the JSON array length but reads productsItemList, so both must have
            // the same count of entries.
            for (int i = 0; i < glInfoViewBehaviour.getArrProductsListItem().length(); i++) {
                GuidelineItem pViewItem = glInfoViewBehaviour.productsItemList.get(i);
                if (pViewItem != null && HomeScreenDatabaseHandler.getInstance(context).addGuideline(pViewItem.getGuidelineID(), pViewItem.getProductName(), pViewItem.getLogName(), pViewItem.getAbbrName(), pViewItem.getPositionOnHomeScreen(), pViewItem.getPositionOnTOC(), pViewItem.getLiteraturePage(), pViewItem.isDownloaded(), true, pViewItem.isFolderView(), pViewItem.isLandingPageView(), pViewItem.isBlocked(), pViewItem.isFree(), false, pViewItem.isDeleted(), pViewItem.getCMSUniqueKey(), pViewItem.viewID, pViewItem.extraParameter, pViewItem.iconName, pViewItem.getLanguage(), pViewItem.getGoogleAnalyticsName(), pViewItem.getSubjectAreaID(), pViewItem.objInteractiveTools)) {
                    if (pViewItem.getPositionOnTOC() >= 0) {
                        if (!hasAddedInFolder) {
                            // The folder row key is Guideline_ plus the guideline ID, for example
                            // Guideline_12; its tools are added only when this row insert reports
                            // true.
                            boolean addedInGLFTable = HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Guideline_" + pViewItem.getGuidelineID(), pViewItem.getGuidelineID(), pViewItem.getProductName(), "guideline_icon", GUIDELINE_ITEM, 0, true, pViewItem.getViewID(), pViewItem.getExtraParameter(), pViewItem.getGoogleAnalyticsName());
                            if (addedInGLFTable) {
                                insertToolsInGLFolderConfigData(pViewItem.getGuidelineID());
                            }
                        }
                    }
                    done = true;
                }
            }
        }
        return done;
    }

    /**
     * Each non-null tool is inserted. A tool that is not deleted also gets a Tool_ folder row with
     * view ID -1 and no extra parameter. The result is the last non-null tool's addTool result,
     * because a successful folder insert only sets done to true where it already was.
     */
    private boolean insertToolsData() {
        boolean done = false;
        ToolsHandler mHandler = ToolsHandler.getInstance(context);
        if (mHandler != null) {
            ArrayList<ToolInfo> listFromJson = mHandler.getListFromJson();
            if (listFromJson != null && listFromJson.size() > 0) {
                for (int i = 0; i < listFromJson.size(); i++) {
                    ToolInfo toolItem = listFromJson.get(i);
                    if (toolItem != null)
                        done = HomeScreenDatabaseHandler.getInstance(context).addTool(toolItem.getId(), toolItem.getGuidelineID(), toolItem.getNameTree(), toolItem.getNumTree(), toolItem.getHtmlPage(), toolItem.getInteractiveTypeIcon(), toolItem.getPositionOnHomeScreen(), toolItem.getPositionOnTOC(), toolItem.isDownloaded(), true, toolItem.isBlocked(), toolItem.isDelete(), toolItem.isHasPdf(), toolItem.getEmailTool(), toolItem.getIcon(), toolItem.isFree(), toolItem.getgAName());
                    if (done && toolItem != null) {
                        if (!toolItem.isDelete() && HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Tool_" + toolItem.getId(), toolItem.getGuidelineID(), toolItem.getNameTree(), toolItem.getIcon(), TOOL_ITEM, toolItem.getPositionOnHomeScreen(), toolItem.isDownloaded(), -1, null, toolItem.getgAName()))
                            done = true;
                    }
                }
            }
        }
        return done;
    }

    /**
     * Adds Tool_ folder rows for the tools already stored under the given guideline ID; the insert
     * results are ignored.
     */
    private void insertToolsInGLFolderConfigData(String glID) {
        ArrayList<ToolInfo> toolsList = HomeScreenDatabaseHandler.getInstance(context).getToolsFromGL(glID);
        if (toolsList != null && toolsList.size() > 0) {
            for (int j = 0; j < toolsList.size(); j++) {
                ToolInfo toolItem = toolsList.get(j);
                HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Tool_" + toolItem.getId(), toolItem.getGuidelineID(), toolItem.getNameTree(), toolItem.getIcon(), TOOL_ITEM, toolItem.getPositionOnHomeScreen(), toolItem.isDownloaded(), -1, null, toolItem.getgAName());
            }
        }
    }

    /**
     * After an app update the existing extra icon folder rows are cleared first, so icons no
     * longer in the list are dropped. The result is the last item's insert result, and an empty
     * list returns false.
     */
    private boolean insertGLFolderExtraIconData() {
        boolean done = false;
        if (AppInfoManager.getInstance(context).hasAppUpdated()) {
            HomeScreenDatabaseHandler.getInstance(context).clearGuidelineFolderConfigTableExtraIconData();
        }
        ArrayList<ExtraIconItem> extraViewItemList = GuidelinesExtraIconsBehaviour.getInstance(context).getExtraItemList();
        if (extraViewItemList != null && extraViewItemList.size() > 0) {
            for (int extra = 0; extra < extraViewItemList.size(); extra++) {
                ExtraIconItem viewItem = extraViewItemList.get(extra);

                done = HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Extra_" + viewItem.getId(), viewItem.getGuidelineID(), viewItem.getName(), viewItem.getIcon(), EXTRA_ITEM, viewItem.getPositionOnHome(), viewItem.isDownloaded(), viewItem.getViewID(), viewItem.getExtraParameter(), viewItem.getGoogleAnalyticsLogName());
            }
        }
        return done;
    }

}
