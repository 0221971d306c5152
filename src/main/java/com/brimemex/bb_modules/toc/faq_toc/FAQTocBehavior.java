/*
 * Holds the FAQ screen's behavior as a process-wide singleton and builds FAQ trees from the JSON
 * files stored on the device. The private constructor reads the faqView section of the behavioral
 * module JSON and the FAQ guideline's item design. From these it produces six per-level row styles
 * plus the webservice link, parameter and parameter constants; FAQAdapter indexes those styles by
 * node depth. Two static loaders turn the pathogen and general FAQ files into
 * TreeView<ContentNode> trees of FAQDataNode. Two instance loaders turn the same files into
 * MultilevelTreeView<FAQNode> trees, using the activity captured when the singleton was created.
 * Both kinds give subject areas and their questions four-part tree paths.
 */
package com.brimemex.bb_modules.toc.faq_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQTocBehavior extends HeaderBehavior {
    public static final String LABEL = "label";
    /**
     * Guideline id used to load the FAQ item design. It is stamped on every FAQDataNode and also
     * prefixes the page ids of question nodes.
     */
    public static final String FAQ_GUIDELINE_ID = "3";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String WEBSERVICEINFO_PARAMETER_CONSTANTS = "paramConstants";
    private static final String FAQ_VIEW = "faqView";
    private static final String WEBSERVICEINFO = "webserviceInfo";
    public static final String LIST_ITEM = "listItems";
    private String webserviceLink;
    private String webserviceParameter;
    private String[] webserviceParameterConstants;
    private static final String FAQS = "FAQs";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    /**
     * Six row styles indexed by node depth, filled by the constructor.
     */
    private FAQListItem[] listItem;
    /**
     * Single instance, created on the first getInstance call and dropped by clear.
     */
    private static FAQTocBehavior instance;
    /**
     * Activity captured from the first getInstance context; the FromDevice loaders resolve file
     * paths with it.
     */
    AppCompatActivity appCompatActivity;

    private FAQTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, FAQ_VIEW);

        try {
            appCompatActivity = (AppCompatActivity) context;
            JSONObject FAQList = Constants.BehaviouralAppModuleObject.getJSONObject(FAQ_VIEW);
            // Always six styles, so the guideline design must list at least six navigation bar
            // color entries, or get(i) throws IndexOutOfBoundsException out of the constructor.
            listItem = new FAQListItem[6];
            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(context, FAQ_GUIDELINE_ID);
            for (int i = 0; i < listItem.length; i++) {
                NavigationBarColors navigationBarColors = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i);

                ViewBehavior viewBehavior = new ViewBehavior(navigationBarColors.getListItemBgColor());
                // Left padding is the design's dp value in pixels, and the other sides stay 0. The
                // stroke widths below are masked: with a 6dp left padding at density 2, 12 &
                // 0xFFFF keeps 12 when a sticker is on the left, and 12 & 0 gives 0 when there is
                // none.
                viewBehavior.setPadding(new int[]{Constants.dpToPx(context, navigationBarColors.getLeftPadding()), 0, 0, 0});
                // sticker strokes are kept only on the sides where a sticker is shown; bottom stroke is the divider
                viewBehavior.setStrokeWidth(new int[]{Constants.dpToPx(context, navigationBarColors.getLeftPadding()) & (navigationBarColors.isStickerOnLeft() ? 0xFFFF : 0x0),
                        0,
                        Constants.dpToPx(context, navigationBarColors.getRightPadding()) & (navigationBarColors.isStickerOnRight() ? 0xFFFF : 0x0),
                        2});
                // Stroke colors follow the order left, top, right, bottom: the first sticker color
                // goes on both sides and the divider color on the bottom. If the sticker color
                // array is missing, the NullPointerException skips this call and the disabled
                // background color, so both stay unset and only a log line records it.
                try {
                    viewBehavior.setStrokeColor(new int[]{navigationBarColors.getStickerColor()[0], 0, navigationBarColors.getStickerColor()[0], navigationBarColors.getDividerColor()});
                    viewBehavior.setDisableBgColor(navigationBarColors.getDisableTextBgColor());
                } catch (NullPointerException e) {
                    Log.e("Debug", "Plase give `color` key in stiker object in ListItemDesign.json");
                }


                // The label style takes text color, size, weight and font family from the same
                // level entry. colorCode later picks that level's plus, minus and arrow image
                // variants in FAQAdapter.
                listItem[i] = new FAQListItem(viewBehavior, new TextViewBehavior(null, navigationBarColors.getTextColor()
                        , navigationBarColors.getTextSize(), null,
                        navigationBarColors.getFontWeight(), navigationBarColors.getTextFontFamily()));
                listItem[i].colorCode = navigationBarColors.getColorCode();
            }
            // Webservice settings are read after the styles. A missing webserviceInfo key throws
            // JSONException, which is only printed, leaving these fields null while listItem is
            // already filled; if faqView itself is missing, the exception comes before listItem is
            // created and listItem stays null.
            webserviceLink = FAQList.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_LINK);
            webserviceParameter = FAQList.getJSONObject(WEBSERVICEINFO).getString(WEBSERVICEINFO_PARAMETER);
            JSONArray constants = FAQList.getJSONObject(WEBSERVICEINFO).getJSONArray(WEBSERVICEINFO_PARAMETER_CONSTANTS);
            webserviceParameterConstants = new String[constants.length()];
            for (int i = 0; i < constants.length(); i++) {
                webserviceParameterConstants[i] = constants.getString(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the instance on the first call, and the given context must be an AppCompatActivity.
     * Later calls ignore their context and return the same instance until clear() runs. A
     * ResourceNotFoundOrCorruptException is rethrown as a RuntimeException carrying only its
     * message.
     */
    public static FAQTocBehavior getInstance(Context context) {
        if (instance == null)
            try {
                instance = new FAQTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        return instance;
    }
    /**
     * Drops the instance so the next getInstance call rebuilds styles and settings with a new
     * context.
     */
    public static void clear(){
        instance=null;
    }


    /**
     * Returns null when the pathogen FAQ file does not exist. Otherwise each subject area becomes
     * a node with path (i+1).0.0.0, followed by its questions with path (i+1).(j+1).0.0, so the
     * third question of the second area is 2.3.0.0. Nodes are added in file order, and an
     * IOException, JSONException or NoNodeFoundException stops reading and returns the tree built
     * so far.
     */
    public static TreeView<ContentNode> loadFAQPathogenToc(AppCompatActivity appCompatActivity) {
        TreeView<ContentNode> list = null;
        try {
            File FAQFile = new File(Constants.getFAQsPathogenJsonFilePath(appCompatActivity));
            if (FAQFile.exists()) {
                list = new TreeView<>();
                try {
                    JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                    JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                    for (int i = 0; i < subjectArea.length(); i++) {
                        JSONObject item = subjectArea.getJSONObject(i);
                        // A subject area node uses its id as both page and id and carries no
                        // question or answer.
                        FAQDataNode node = new FAQDataNode((i + 1) + ".0.0.0",
                                item.getString("text").trim(),
                                item.getString("id"), item.getString("id"),
                                null,
                                null,
                                FAQ_GUIDELINE_ID);
                        JSONArray arr = item.getJSONArray(FAQS);
                        list.addChild(node);
                        for (int j = 0; j < arr.length(); j++) {
                            // A question node gets the page id FAQ_GUIDELINE_ID + "_" + id, so id
                            // 17 gives 3_17. Its name is the trimmed question, while the untrimmed
                            // question and the answer feed makeQAHtmlData.
                            JSONObject qaObj = arr.getJSONObject(j);
                            //create FAQDataNode object and add it to list
                            FAQDataNode aqNode = new FAQDataNode((i + 1) + "." + (j + 1) + ".0.0",
                                    qaObj.getString(QUESTION).trim(),
                                    FAQ_GUIDELINE_ID + "_" + qaObj.getString("id"),
                                    qaObj.getString("id"), qaObj.getString(QUESTION),
                                    qaObj.getString(ANSWER),
                                    FAQ_GUIDELINE_ID);
                            list.addChild(aqNode);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return list;
            }

        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same tree shape, numbering and error handling as loadFAQPathogenToc, but read from the
     * general FAQ file.
     */
    public static TreeView<ContentNode> loadFAQGeneralToc(AppCompatActivity appCompatActivity) {
        TreeView<ContentNode> list = null;
        try {
            File FAQFile = new File(Constants.getFAQsGeneralJsonFilePath(appCompatActivity));
            if (FAQFile.exists()) {
                list = new TreeView<>();
                try {
                    JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                    JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                    for (int i = 0; i < subjectArea.length(); i++) {
                        JSONObject item = subjectArea.getJSONObject(i);
                        FAQDataNode node = new FAQDataNode((i + 1) + ".0.0.0",
                                item.getString("text").trim(),
                                item.getString("id"),
                                item.getString("id"),
                                null,
                                null,
                                FAQ_GUIDELINE_ID);
                        JSONArray arr = item.getJSONArray(FAQS);
                        list.addChild(node);
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject qaObj = arr.getJSONObject(j);
                            //create FAQDataNode object and add it to list
                            FAQDataNode aqNode = new FAQDataNode((i + 1) + "." + (j + 1) + ".0.0",
                                    qaObj.getString(QUESTION).trim(),
                                    FAQ_GUIDELINE_ID +"_"+qaObj.getString("id"),
                                    qaObj.getString("id"),
                                    qaObj.getString(QUESTION),
                                    qaObj.getString(ANSWER),
                                    FAQ_GUIDELINE_ID);
                            list.addChild(aqNode);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return list;
            }
        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Takes the digits between "(" and "+" as milliseconds, so
     * "/Date(1500000000123+0200)/" gives 1500000000123. Without "(" parsing starts at index 0.
     * Without "+" the end index is negative and substring throws. Non-digits throw
     * NumberFormatException.
     */
    public static long getTimestampFromStr(String string) {
        return Long.parseLong(string.substring(string.indexOf("(") + 1, string.indexOf("+")));
    }

    /**
     * Holds the paramConstants entries of webserviceInfo, in file order.
     */
    public String[] getWebserviceParameterConstants() {
        return webserviceParameterConstants;
    }

    public void setWebserviceParameterConstants(String[] webserviceParameterConstants) {
        this.webserviceParameterConstants = webserviceParameterConstants;
    }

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

    /**
     * Returns the stored array itself, which FAQAdapter indexes by node level.
     */
    public FAQTocBehavior.FAQListItem[] getListItem() {
        return listItem;
    }

    public MultilevelTreeView<FAQNode> loadFAQPathogenTocFromDevice() {
        FAQNode rootNode = new FAQNode("0.0.0.0", "#Root#", 0, null, null, null);
        MultilevelTreeView<FAQNode> list = null;
        File FAQFile = new File(Constants.getFAQsPathogenJsonFilePath(appCompatActivity));
        if (FAQFile.exists()) {
            list = new MultilevelTreeView<FAQNode>(rootNode);
            try {
                JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);
                    // The updatedAt string is turned into milliseconds by getTimestampFromStr and
                    // wrapped in a java.sql.Date.
                    FAQNode node = new FAQNode((i + 1) + ".0.0.0",
                            item.getString("text").trim(),
                            item.getInt("id"),
                            new Date(getTimestampFromStr(item.getString("updatedAt"))),
                            null,
                            null);
                    JSONArray arr = item.getJSONArray(FAQS);
                    list.addChild(node);
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject qaObj = arr.getJSONObject(j);
                        //create FAQNode object and add it to list
                        FAQNode aqNode = new FAQNode((i + 1) + "." + (j + 1) + ".0.0",
                                null,
                                0,
                                new Date(getTimestampFromStr(qaObj.getString("updatedAt"))),
                                qaObj.getString(QUESTION).trim(),
                                qaObj.getString(ANSWER));
                        list.addChild(aqNode);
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
     * Same as loadFAQPathogenTocFromDevice but reads the general FAQ file, with the same null
     * result, partial-tree and exception behavior.
     */
    public MultilevelTreeView<FAQNode> loadFAQGeneralTocFromDevice() {
        FAQNode rootNode = new FAQNode("0.0.0.0", "#Root#", 0, null, null, null);
        MultilevelTreeView<FAQNode> list = null;
        File FAQFile = new File(Constants.getFAQsGeneralJsonFilePath(appCompatActivity));
        if (FAQFile.exists()) {
            list = new MultilevelTreeView<FAQNode>(rootNode);
            try {
                JSONObject obj = JSONReader.readJsonFileToObject(FAQFile);
                JSONArray subjectArea = obj.getJSONArray("subjectAreas");
                for (int i = 0; i < subjectArea.length(); i++) {
                    JSONObject item = subjectArea.getJSONObject(i);
                    FAQNode node = new FAQNode((i + 1) + ".0.0.0",
                            item.getString("text").trim(),
                            item.getInt("id"),
                            new Date(getTimestampFromStr(item.getString("updatedAt"))),
                            null,
                            null);
                    JSONArray arr = item.getJSONArray(FAQS);
                    list.addChild(node);
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject qaObj = arr.getJSONObject(j);
                        //create FAQNode object and add it to list
                        FAQNode aqNode = new FAQNode((i + 1) + "." + (j + 1) + ".0.0",
                                null, 0,
                                new Date(getTimestampFromStr(qaObj.getString("updatedAt"))),
                                qaObj.getString(QUESTION).trim(),
                                qaObj.getString(ANSWER));
                        list.addChild(aqNode);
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
     * Row model for the multilevel FAQ list. Group nodes fill text and id, question nodes fill
     * question and answer, and both keep the parsed update time.
     */
    public static class FAQNode extends TocListNode {
        private String text;
        private int id;
        private Date updatedAt;
        private String question;
        private String answer;

        public FAQNode(String numtree, String text, int id, Date updatedAt, String question, String answer) {
            super(numtree);
            this.text = text;
            this.id = id;
            this.updatedAt = updatedAt;
            this.question = question;
            this.answer = answer;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }


    /**
     * Style for one depth of the list: the background and label behaviors applied to each row,
     * plus the color code that selects icon variants.
     */
    public static class FAQListItem {
        /**
         * Assigned after construction by the FAQTocBehavior constructor, from the level's
         * navigation bar colors.
         */
        public String colorCode;
        public final ViewBehavior background;
        public final TextViewBehavior label;

        public FAQListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }


    }
}
