/*
 * Builds and caches, as one shared instance, the row styles and web-service settings for a
 * product-information table of contents, and loads that table from JSON files on the device. The
 * private constructor reads six per-level row styles from the guideline design, and reads the
 * link, parameter, parameter constants and PDF link from the app's behaviour JSON. getInstance
 * creates the instance once, and reset drops it so the next call rebuilds it. The static loaders
 * build ContentNode trees of FachInfoNode, and the instance loaders build MultilevelTreeView trees
 * of FachInfoTocNode for FachInfoAdapter. All loaders number entries with dotted numtree strings,
 * which extractIdNumTreeHashMap later maps back from leaf ids.
 */
package com.brimemex.bb_modules.toc.fach_info_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.content.content_view.ContentNavigator;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.TocListNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FachInfoTocBehavior extends HeaderBehavior {
    private static final String FACH_INFO_VIEW = "fachInfoView";
    public static final String FACH_INFO_GUIDELINE_ID = "2";
    private static final String WEBSERVICEINFO = "webserviceInfo";
    public static final String LIST_ITEM = "listItems";
    public static final String LABEL = "label";
    /**
     * Created by the first getInstance call and kept until reset, so contexts passed to later
     * calls are ignored.
     */
    private static FachInfoTocBehavior instance;

    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "paramConstants";
    private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";

    /**
     * These are filled from the webserviceInfo object and stay null if a JSON lookup before them
     * throws.
     */
    private String webserviceLink;
    private String webserviceParameter;
    private String[] webserviceParameterConstants;
    private String pdfDownloadLink;

    /**
     * Holds one style per tree level, indexes 0 to 5, which FachInfoAdapter reads through
     * getListItem by node level.
     */
    private FachInfoListItem[] listItem;

    /**
     * This is the context from the first getInstance call; the instance loaders use it to resolve
     * file paths.
     */
    AppCompatActivity appCompatActivity;

    private FachInfoTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, FACH_INFO_VIEW);
        appCompatActivity = ((AppCompatActivity) context);
        ViewBehavior background;
        TextViewBehavior textLabel;

        // A JSONException anywhere below is only printed, which leaves listItem and the later
        // web-service fields partly filled or null.
        try {
            JSONObject fachInfoObject = Constants.BehaviouralAppModuleObject.getJSONObject(FACH_INFO_VIEW);

            listItem = new FachInfoListItem[6];
            GuidelineTOCItemDesign itemDesign = new GuidelineTOCItemDesign(context, FACH_INFO_GUIDELINE_ID);

            for (int i = 0; i < listItem.length; i++) {
                // get(i) needs the design list to hold at least six entries, one per level.
                NavigationBarColors navigationBarColorList = itemDesign.getNavigationBarColorsArrayList().get(i);
                background = new ViewBehavior(navigationBarColorList.getListItemBgColor());
                background.setPadding(new int[]{Constants.dpToPx(context, navigationBarColorList.getLeftPadding()), 0, 0, 0});

                try {
                    // The mask keeps the side width when that side's sticker is shown and zeroes
                    // it otherwise. For example, 8 px & 0xFFFF stays 8, while 8 px & 0 becomes 0.
                    // The fourth width is fixed at 2 and is paired with the divider color below.
                    background.setStrokeWidth(new int[]{Constants.dpToPx(context, navigationBarColorList.getLeftPadding()) & (navigationBarColorList.isStickerOnLeft() ? 0xFFFF : 0), 0, Constants.dpToPx(context, navigationBarColorList.getRightPadding()) & (navigationBarColorList.isStickerOnRight() ? 0xFFFF : 0), 2});
                    // Both side strokes use the first element of the sticker color array.
                    background.setStrokeColor(new int[]{(navigationBarColorList.getStickerColor())[0], 0, navigationBarColorList.getStickerColor()[0], navigationBarColorList.getDividerColor()});
                    background.setDisableBgColor(navigationBarColorList.getDisableTextBgColor());
                } catch (NullPointerException e) {
                    Log.e("Debug", "Plase give `color` key in stiker object in ListItemDesign.json");
                }

                textLabel = new TextViewBehavior(null, navigationBarColorList.getTextColor(), navigationBarColorList.getTextSize(), null, (navigationBarColorList.getFontWeight()), (navigationBarColorList.getTextFontFamily()));

                listItem[i] = new FachInfoListItem(background, textLabel);
                // colorCode is set after construction; the adapter uses it to pick the arrow, plus
                // and minus icons.
                listItem[i].colorCode = navigationBarColorList.getColorCode();
            }

            webserviceLink = fachInfoObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = fachInfoObject.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);

            JSONArray paramArray = fachInfoObject.getJSONObject(WEBSERVICEINFO).getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);

            // The parameter constants are copied in the order the JSON array lists them.
            webserviceParameterConstants = new String[paramArray.length()];
            for (int i = 0; i < paramArray.length(); i++) {
                webserviceParameterConstants[i] = paramArray.getString(i);
            }

            pdfDownloadLink = fachInfoObject.getJSONObject(WEBSERVICEINFO).getString(PDF_DOWNLOAD_LINK);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor's ResourceNotFoundOrCorruptException is rethrown as a RuntimeException that
     * keeps only its message.
     */
    public static FachInfoTocBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new FachInfoTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    /**
     * The next getInstance call then rereads all settings, using the context it is given.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Pairs a row's background and label styles with the colorCode of its level.
     */
    public static class FachInfoListItem {
        public final ViewBehavior background;
        public final TextViewBehavior label;
        public String colorCode;

        public FachInfoListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }
    }

    public FachInfoListItem[] getListItem() {
        return listItem;
    }


    /**
     * Returns null when the JSON file is absent. If parsing fails partway, the tree keeps the
     * entries added before the failure.
     */
    public static TreeView<ContentNode> loadPathogenFachInfoTocTree(AppCompatActivity appCompatActivity) {
        TreeView<ContentNode> list = null;
        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath(appCompatActivity));

        if (fachInfoFile.exists()) {
            list = new TreeView<ContentNode>();
            try {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);
                    JSONArray details = item.optJSONArray("details");

                    // An entry without details becomes a leaf with its own id and date. An entry
                    // with details becomes a header with a null id and date, and its details
                    // become its children.
                    if (details == null) {
                        FachInfoNode root = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                        list.addChild(root);
                    } else {
                        FachInfoNode root = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), null, null);
                        list.addChild(root);

                        for (int adj = 0; adj < details.length(); adj++) {
                            JSONObject adjuvantia = details.getJSONObject(adj);
                            FachInfoNode children = new FachInfoNode((i + 1) + "." + (adj + 1) + ".0.0", adjuvantia.getString("text"), adjuvantia.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(adjuvantia.getString("updatedAt"))));
                            list.addChild(children);
                        }
                    }
                }
            } catch (NoNodeFoundException | IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Builds a flat, one-level tree; every entry needs text, id and updatedAt. Like the pathogen
     * loader, it returns null when the file is absent.
     */
    public static TreeView<ContentNode> loadTradeNameFachInfoTocTree(AppCompatActivity appCompatActivity) {
        TreeView<ContentNode> list = null;
        File fachInfoFile = new File(Constants.getTradeNameFachInfoJsonFilePath(appCompatActivity));

        if (fachInfoFile.exists()) {
            list = new TreeView<ContentNode>();
            try {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);

                    FachInfoNode root = new FachInfoNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                    list.addChild(root);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NoNodeFoundException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Collects every leaf under node and maps each leaf's id to its numtree.
     */
    public static HashMap<String, String> extractIdNumTreeHashMap(TreeViewNode node) {
        ArrayList<ContentNode> childNodes = ContentNavigator.getAllLeafNode(node);
        Iterator<ContentNode> iterator = childNodes.iterator();
        ContentNode contentNode;
        HashMap<String, String> stringIntegerHashMap = new HashMap<String, String>();

        while (iterator.hasNext()) {
            contentNode = iterator.next();
            // HashMap.put lets a later leaf with the same id replace an earlier one, so only the
            // last numtree is kept for that id.
            stringIntegerHashMap.put(contentNode.getId(), contentNode.getNumTree());
        }
        return stringIntegerHashMap;
    }

    public MultilevelTreeView<FachInfoTocNode> loadTradeNameFachInfoTocFromDevice() {
        FachInfoTocNode root = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<FachInfoTocNode>(root);

        File fachInfoFile = new File(Constants.getTradeNameFachInfoJsonFilePath(appCompatActivity));

        if (fachInfoFile.exists()) {
            try {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);

                    FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                    list.addChild(node);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public MultilevelTreeView<FachInfoTocNode> loadPathogenFachInfoTocFromDevice() {
        FachInfoTocNode root = new FachInfoTocNode("0.0.0.0", null, null, null);
        MultilevelTreeView<FachInfoTocNode> list = new MultilevelTreeView<FachInfoTocNode>(root);

        File fachInfoFile = new File(Constants.getPathogenFachInfoJsonFilePath(appCompatActivity));

        if (fachInfoFile.exists()) {
            try {
                JSONObject jsonObject = JSONReader.readJsonFileToObject(fachInfoFile);
                JSONArray subjectArea = jsonObject.getJSONArray("informations");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);
                    JSONArray details = item.optJSONArray("details");

                    if (details == null) {
                        FachInfoTocNode node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), item.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(item.getString("updatedAt"))));
                        list.addChild(node);
                    } else {
                        // The header row carries no id or date; only its detail children do.
                        FachInfoTocNode root_node = new FachInfoTocNode((i + 1) + ".0.0.0", item.getString("text"), null, null);
                        list.addChild(root_node);

                        for (int adj = 0; adj < details.length(); adj++) {
                            JSONObject adjuvantia = details.getJSONObject(adj);
                            FachInfoTocNode children_node = new FachInfoTocNode((i + 1) + "." + (adj + 1) + ".0.0", adjuvantia.getString("text"), adjuvantia.getString("id"), new Date(FAQTocBehavior.getTimestampFromStr(adjuvantia.getString("updatedAt"))));
                            list.addChild(children_node);
                        }

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    /**
     * A list node for the adapter. It keeps its own text, id and update date beside the numtree
     * that the parent class holds.
     */
    public static class FachInfoTocNode extends TocListNode {
        private String text;
        private String id;
        private Date updatedAt;

        public FachInfoTocNode(String numtree, String text, String id, Date updatedAt) {
            super(numtree);
            this.text = text;
            this.id = id;
            this.updatedAt = updatedAt;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * A content node whose id is also sent to the parent constructor prefixed with the guideline
     * id, for example "2_" plus the id. With a null id, Java string concatenation produces
     * "2_null".
     */
    public static class FachInfoNode extends ContentNode {
        private String id;
        private Date updatedAt;

        public FachInfoNode(String numtree, String nametree, String id, Date updatedAt) {
            super(numtree, nametree, FACH_INFO_GUIDELINE_ID + "_" + id, id, false, false, FACH_INFO_GUIDELINE_ID);
            this.id = id;
            this.updatedAt = updatedAt;
        }

        /**
         * Returns the raw id stored here rather than any value held by the parent class.
         */
        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * These settings live on the shared instance, so a setter's value is seen by every caller
     * until reset rebuilds the instance from JSON.
     */
    public String getWebserviceLink() {
        return webserviceLink;
    }

    public void setWebserviceLink(String webserviceLink) {
        this.webserviceLink = webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    public void setWebserviceParameter(String webserviceParameter) {
        this.webserviceParameter = webserviceParameter;
    }

    public String[] getWebserviceParameterConstants() {
        return webserviceParameterConstants;
    }

    public void setWebserviceParameterConstants(String[] webserviceParameterConstants) {
        this.webserviceParameterConstants = webserviceParameterConstants;
    }

    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }
}
