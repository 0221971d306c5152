/*
 * Builds the table-of-contents data for a product through one shared instance from getInstance.
 * loadTocInfo turns the product's navigation-bar color entries into list item styles, keeping the
 * first in colorsOnNavigationBar and returning the rest. loadDataToc reads the TOC tree JSON file
 * into a MultilevelTreeView and rebuilds htmlToNodeHashMap from its leaf nodes. It casts the kept
 * Context to AppCompatActivity, so an activity must have been passed to getInstance before it
 * runs.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.headerbar.TopHeaderBehavior;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TocBehavior extends TopHeaderBehavior {
    /**
     * Created lazily by getInstance and cleared by reset; the kept Context is replaced whenever
     * getInstance is called with an AppCompatActivity.
     */
    private static TocBehavior instance = null;
    private static final String TOC_VIEW_CONTROLLER = "TOC";
    /**
     * Only set and read through its accessors; loadTocInfo returns its list without storing it
     * here.
     */
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    /**
     * JSON keys read from each TOC tree entry; a missing key makes getString throw and ends the
     * read.
     */
    private static final String NUM_TREE = "numtree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String TOC_NAME_TREE = "tocnametree";
    Context context;
    /**
     * Leaf-node copies keyed by html page, rebuilt on each loadDataToc call; a later entry with
     * the same page overwrites an earlier one.
     */
    private HashMap<String, TocDataItemNode> htmlToNodeHashMap;
    public TocListItemColorConfig colorsOnNavigationBar;

    /**
     * Create toc behavior instance
     * @param context current Application context.
     */
    private TocBehavior(Context context) throws JSONException, IOException, ResourceNotFoundOrCorruptException {
        super(context,TOC_VIEW_CONTROLLER);
        this.context = context;
    }

    /**
     * Builds one list item style: text settings go to a TextViewBehavior, and background, borders
     * and padding go to a ViewBehavior. Sticker widths are converted from dp, but defaultDivider
     * is used as the bottom border width as given.
     */
    public static TocListItemColorConfig makeColorItem(Context context, NavigationBarColors color, int defaultDivider) {
        TextViewBehavior textViewBehavior = new TextViewBehavior(null, color.getTextColor(), color.getTextSize(), null, color.getFontWeight(), color.getTextGravity());
        textViewBehavior.setFontFamily(color.getTextFontFamily());
        textViewBehavior.setDisableTextColor(color.getDisableTextColor());
        ViewBehavior viewBehavior = new ViewBehavior(color.getListItemBgColor());

        ViewBehavior stickerBehavior= AppCommonUI.getInstance(context).getDesignInformation().getNavigationComponent().get("sticker");

        // left and right borders show the sticker only on the configured side; bottom border is the divider
        int[] borderWidth = new int[]{
                Constants.dpToPx(context, stickerBehavior.getWidthSticker()) & (color.isStickerOnLeft() ? 0xffff : 0x0000),
                0x0000,
                Constants.dpToPx(context, stickerBehavior.getWidthSticker()) & (color.isStickerOnRight() ? 0xffff : 0x0000),
                defaultDivider
        };

        viewBehavior.setStrokeWidth(borderWidth);
        // Sticker width and left padding are added in dp before one conversion, so the text starts
        // past the sticker.
        if(color.isStickerOnLeft()){
            viewBehavior.setPadding(new int[]{Constants.dpToPx(context, stickerBehavior.getWidthSticker()+color.getLeftPadding()),0,0,0});
        }else {
            viewBehavior.setPadding(new int[]{Constants.dpToPx(context, color.getLeftPadding()),0,0,0});
        }

        // If a null is hit here, such as a missing sticker color array, it is logged and the
        // stroke color and disabled background stay unset, yet the item is still returned.
        try {
            viewBehavior.setStrokeColor(new int[]{
                    color.getStickerColor()[0],
                    0,
                    color.getStickerColor()[0],
                    color.getDividerColor()
            });
            viewBehavior.setDisableBgColor(color.getDisableTextBgColor());
        }catch (NullPointerException e){
            Log.e("Debug","Plase give `color` key in stiker object in ListItemDesign.json");
        }

        return new TocListItemColorConfig(viewBehavior,textViewBehavior,color.getColorCode());
    }


    /**
     * Get singleton class instance. Call this method when current context is available to create singleton instance
     *
     * @param context current application context
     * @return singleton instance of TocBehavior
     */
    public static TocBehavior getInstance(Context context) {
        // If the constructor throws, the trace is printed and null is returned, and the next call
        // tries again.
        if (instance == null) {
            try {
                instance = new TocBehavior(context);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        } else if (context instanceof AppCompatActivity) {
            instance.context = context;
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    /**
     * Needs at least one color entry, since remove(0) on an empty list throws
     * IndexOutOfBoundsException, which is not caught here. On ResourceNotFoundOrCorruptException
     * the list built so far is returned and colorsOnNavigationBar keeps its old value.
     */
    public ArrayList<TocListItemColorConfig> loadTocInfo(String productID) {
        ArrayList<TocListItemColorConfig> tmpTocListItemColorConfigs = new ArrayList<TocListItemColorConfig>();
        try {

            boolean isNewThaeme = AppCommonUI.getInstance(context).getDesignInformation().isNewInhouseDesign();
            int defaultDividerSize = 2;

            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(context, productID);
            ArrayList<NavigationBarColors> navigationBarColorsArrayList = guidelineTOCItemDesign.getNavigationBarColorsArrayList();

            // With the new design the divider width counts down from the list size, is decremented
            // before each use and is floored at 2; otherwise it is always 2. Five entries give 4,
            // 3, 2, and then 1 and 0 are raised to 2.
            if(isNewThaeme){
                defaultDividerSize =navigationBarColorsArrayList.size();
            }

            for (NavigationBarColors col : navigationBarColorsArrayList) {
                if(isNewThaeme){
                    defaultDividerSize--;
                }
                tmpTocListItemColorConfigs.add(makeColorItem(context,col,defaultDividerSize>=2?defaultDividerSize:2));
            }

            colorsOnNavigationBar = tmpTocListItemColorConfigs.remove(0);
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        return tmpTocListItemColorConfigs;
    }

    /**
     * Entries are added in array order under a root numbered 0.0.0.0. On a read or JSON error the
     * trace is printed and the tree keeps what was added before the failure; a null array leaves
     * only the root.
     */
    public MultilevelTreeView<TocDataItemNode> loadDataToc(String productID) {
        htmlToNodeHashMap = new HashMap<String, TocDataItemNode>();
        TocDataItemNode rootNode = new TocDataItemNode("0.0.0.0", null, null);
        MultilevelTreeView<TocDataItemNode> tree = new MultilevelTreeView<TocDataItemNode>(rootNode);
        try {
            JSONArray tocTree = JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath((AppCompatActivity) context, productID));
            if (tocTree != null) {
                for (int i = 0; i < tocTree.length(); i++) {
                    JSONObject obj = tocTree.getJSONObject(i);
                    TocDataItemNode node = new TocDataItemNode(obj.getString(NUM_TREE), obj.getString(HTML_PAGE), obj.getString(TOC_NAME_TREE));
                    tree.addChild(node);
                    if(node.isLeafNode()){
                        // The map gets a copy, so changing it leaves the node in the tree
                        // unchanged.
                        htmlToNodeHashMap.put(node.getHtmlPage(),new TocDataItemNode(node));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tree;
    }


    public ArrayList<TocListItemColorConfig> getTocListItemColorConfigs() {
        return tocListItemColorConfigs;
    }

    public void setTocListItemColorConfigs(ArrayList<TocListItemColorConfig> tocListItemColorConfigs) {
        this.tocListItemColorConfigs = tocListItemColorConfigs;
    }

    public HashMap<String, TocDataItemNode> getHtmlToNodeHashMap() {
        return htmlToNodeHashMap;
    }

    public void setHtmlToNodeHashMap(HashMap<String, TocDataItemNode> htmlToNodeHashMap) {
        this.htmlToNodeHashMap = htmlToNodeHashMap;
    }
}
