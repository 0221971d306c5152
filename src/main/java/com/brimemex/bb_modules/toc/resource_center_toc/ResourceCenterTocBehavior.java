package com.brimemex.bb_modules.toc.resource_center_toc;

import android.content.Context;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for initializing the resources center information in a BaseBehavor object with
 * the information saved in the BehaviouralAppModuleObject.
 */
public class ResourceCenterTocBehavior extends HeaderBehavior {
    public static final String LABEL = "label";
    public static final String LIST_ITEM = "listItems";
    private static final String LIST_CONTENTS = "listContentsConfig";
    /**
     * There is one shared instance per process; clear() resets it.
     */
    private static ResourceCenterTocBehavior instance;
    private static final String LIST_ITEM_KEY = "items";
    private static final String RCENTER_VIEW = "resourceCenterView";
    private static final String RESOURCE_CENTER_GUIDELINE_ID = "ResourceCenter";

    private static final String WEBSERVICEINFO = "webserviceInfo";
    private static final String WEBSERVICEINFO_LINK = "webserviceLink";
    private static final String WEBSERVICEINFO_PARAMETER = "webserviceParameter";
    private static final String PDF_DOWNLOAD_LINK = "pdfDownloadLink";

    private JSONArray listItemContentsObject;
    private RCenterListItem[] listItem;

    private String webserviceLink;
    private String webserviceParameter;
    private String pdfDownloadLink;

    /**
     * Instantiates a new resource center toc behavior.
     *
     * @param context the context
     * @throws ResourceNotFoundOrCorruptException the resource not found or corrupt exception
     */
    private ResourceCenterTocBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // The header part is read from the same module object under "resourceCenterView".
        super(context, Constants.BehaviouralAppModuleObject, RCENTER_VIEW);

        // Any missing key logs the error and leaves the fields not yet assigned as null. For
        // example, a missing webserviceInfo leaves all three links null, while the list items are
        // already built.
        try {
            JSONObject resCenterList = Constants.BehaviouralAppModuleObject.getJSONObject(RCENTER_VIEW);

            // This defines the item content of the list
            listItemContentsObject = resCenterList.getJSONObject(LIST_CONTENTS).getJSONArray(LIST_ITEM_KEY);

            // This defines presentation of the list
            listItem = new RCenterListItem[2];
            // This reads the colour sets configured under the "ResourceCenter" id.
            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(context, RESOURCE_CENTER_GUIDELINE_ID);

            for (int i = 0; i < listItem.length; i++) {
                // Colour entries 1 and 2 are used and entry 0 is skipped, so the list needs at
                // least three entries or get() throws IndexOutOfBoundsException.
                NavigationBarColors navigationBarColorsArrayList = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(i + 1);
                ViewBehavior viewBehavior = new ViewBehavior(navigationBarColorsArrayList.getListItemBgColor());
                viewBehavior.setStrokeColor(navigationBarColorsArrayList.getStickerColor());
                // Of the four stroke widths, only the last is non-zero, so each row shows a single
                // border line.
                viewBehavior.setStrokeWidth(new int[]{0, 0, 0, 1});

                // The label gets only a text colour and a text size; the other two arguments are
                // null.
                listItem[i] = new RCenterListItem(viewBehavior, new TextViewBehavior(null, navigationBarColorsArrayList.getTextColor(), navigationBarColorsArrayList.getTextSize(), null));
            }

            // Setting the webservice configuration
            webserviceLink = resCenterList.getJSONObject(WEBSERVICEINFO).getString("webserviceLink");
            // These literals match the WEBSERVICEINFO_* constants, so the two must stay in step.
            webserviceParameter = resCenterList.getJSONObject(WEBSERVICEINFO).getString("webserviceParameter");
            pdfDownloadLink = resCenterList.getJSONObject(WEBSERVICEINFO).getString("pdfDownloadLink");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the instance.
     *
     * @param context the context
     * @return the instance
     */
    public static ResourceCenterTocBehavior getInstance(Context context) {

        // The instance is created on the first call only; later calls ignore the context.
        if (instance == null) {
            try {
                instance = new ResourceCenterTocBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                // A construction failure is logged, then rethrown unchecked without a cause, so
                // callers need no throws clause.
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Clear.
     */
    public void clear() {
        // Although this is an instance method, it resets the shared static, so the next
        // getInstance() rebuilds from the current module object.
        instance = null;
    }

    /**
     * Load r center toc.
     *
     * @return the array list
     */
    public ArrayList<RCenterNode> loadRCenterToc() {
        // The result is never null. On a JSON error, the items parsed before the failing entry are
        // returned.
        ArrayList<RCenterNode> list = new ArrayList<>();
        try {
            JSONArray subjectArea = listItemContentsObject;

            for (int i = 0; i < subjectArea.length(); i++) {
                RCenterNode node = new RCenterNode(subjectArea.getJSONObject(i).getString("itemName"), "RC_" + (i + 1), null, i + 1 + ".0.0.0", subjectArea.getJSONObject(i).getString("itemContentID"));
                list.add(node);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Gets the list item.
     *
     * @return the list item
     */
    public RCenterListItem[] getListItem() {
        return listItem;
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

    public String getPdfDownloadLink() {
        return pdfDownloadLink;
    }

    public void setPdfDownloadLink(String pdfDownloadLink) {
        this.pdfDownloadLink = pdfDownloadLink;
    }

    /**
     * The Class RCenterNode.
     */
    public static class RCenterNode extends ContentNode {

        /**
         * The updated at.
         */
        private Date updatedAt;

        /**
         * Instantiates a new r center node.
         *
         * @param text      the text
         * @param id        the id
         * @param updatedAt the updated at
         * @param numtree   the numtree
         * @param htmlpage  the htmlpage
         */
        public RCenterNode(String text, String id, Date updatedAt, String numtree, String htmlpage) {
            // The argument order differs from this constructor: numtree, text, htmlpage, id. The
            // two false flags and the empty string are fixed for every node.
            super(numtree, text, htmlpage, id, false, false, "");
            this.updatedAt = updatedAt;
        }

        /**
         * Gets the updated at.
         *
         * @return the updated at
         */
        public Date getUpdatedAt() {
            return updatedAt;
        }

        /**
         * Sets the updated at.
         *
         * @param updatedAt the new updated at
         */
        public void setUpdatedAt(Date updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * The Class RCenterListItem.
     */
    static class RCenterListItem {

        /**
         * The background.
         */
        final ViewBehavior background;

        /**
         * The label.
         */
        final TextViewBehavior label;

        /**
         * Instantiates a new r center list item.
         *
         * @param background the background
         * @param label      the label
         */
        public RCenterListItem(ViewBehavior background, TextViewBehavior label) {
            this.background = background;
            this.label = label;
        }

    }
}
