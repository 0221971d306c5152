package com.brimemex.bb_modules.toc.main_toc;

import android.content.Context;
import android.support.annotation.Nullable;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.mvp.presenter.Presenter;

import java.util.ArrayList;

public class TocPresenter extends Presenter {
    /**
     * Lists every TOC guideline as a direct child of the root, in the order getAllTOCGuidelines
     * returns them. The final constructor argument is false here, while getAllSubjectAreas passes
     * true.
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGlTocTree(Context context) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<GuidelineItem> arrayList = db.getAllTOCGuidelines();

        //Prepare the TreeView data list
        MultilevelTreeView<GuidelineSubjectAreaItem> treeView = new MultilevelTreeView<>(new GuidelineSubjectAreaItem("0.0.0.0"));
        int i = 1;
        for (GuidelineItem item : arrayList) {
            GuidelineSubjectAreaItem glItem = new GuidelineSubjectAreaItem(
                    i++ + ".0.0.0",
                    item.getGuidelineName(),
                    item.getGuidelineID(),
                    item.getIconName(),
                    item.isDownloaded(),
                    item.isBlocked,
                    item.isDeleted,
                    false
            );
            treeView.addChild(glItem);
        }
        return treeView;
    }

    /**
     * The product ID is looked up as a guideline ID, so the returned name is that guideline's
     * name.
     */
    public String getProductName(String productID,Context context) {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        return homeScreenDatabaseHandler.getGuidelineName(productID);

    }
    public String getSubjectAreaName(String subjetAreaID,Context context) {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        return homeScreenDatabaseHandler.getSubjectAreaName(subjetAreaID);
    }

    /**
     * Returns one config per TOC guideline, in the same order as getAllTOCGuidelines. Index n
     * therefore lines up with the n-th child of getAllGlTocTree as long as the database returns
     * the same list both times.
     */
    public ArrayList<TocListItemColorConfig> getAllGuidelineColorConfig(Context context) {
        ArrayList<TocListItemColorConfig> configs = new ArrayList<>();
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<GuidelineItem> guidelineItems = db.getAllTOCGuidelines();
        // This divider height is passed unchanged for every item. Nothing in the loop changes it.
        int count = 3;
        for (GuidelineItem item : guidelineItems) {
            configs.add(getGuidelineColor(context, item.getGuidelineID(), count));
        }

        return configs;
    }

    /**
     * Builds its list from the TOC guidelines in exactly the same way as
     * getAllGuidelineColorConfig, so both return lists of the same length from the same rows.
     */
    public ArrayList<TocListItemColorConfig> getAllSubjectAreaColorConfig(Context context) {
        ArrayList<TocListItemColorConfig> configs = new ArrayList<>();
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<GuidelineItem> guidelineItems = db.getAllTOCGuidelines();
        int count = 3;
        for (GuidelineItem item : guidelineItems) {
            configs.add(getGuidelineColor(context, item.getGuidelineID(), count));
        }

        return configs;
    }

    /**
     * Builds the one style config shared by every tool row, using the second design level (index
     * 1) of ToolTOCItemDesign.
     */
    public TocListItemColorConfig getToolsColorConfig(Context context) {
        ToolTOCItemDesign toolInfoProfile = ToolTOCItemDesign.getInstance(context);
        // The design loader reads only levels 0 and 1, so index 1 is the last entry of that list.
        NavigationBarColors barColors = toolInfoProfile.getNavigationBarColorsArrayList().get(1);

        // Both border arrays set only their fourth entry: the divider color and a matching 3. The
        // background itself takes the level's list-item colors.
        ViewBehavior bg = new ViewBehavior(barColors.getListItemBgColor(), new int[]{0, 0, 0, barColors.getDividerColor()}, new int[]{0, 0, 0, 3});
        // The left padding is converted from dp to pixels here. ToolsTocAdapter later reads this
        // same array back to pad each row's container.
        bg.setPadding(new int[]{Constants.dpToPx(context, barColors.getLeftPadding()), 0, 0, 0});
        TextViewBehavior label = new TextViewBehavior(null, barColors.getTextColor(), barColors.getTextSize(), null, barColors.getFontWeight());
        label.setFontFamily(barColors.getTextFontFamily());
        TocListItemColorConfig colorConfig = new TocListItemColorConfig(bg, label, barColors.getColorCode());

        return colorConfig;
    }

    /**
     * A null productID returns every tool in the database. Any other value returns only the tools
     * of that guideline.
     */
    public ArrayList<ToolInfo> getAllTools(Context context,@Nullable String productID) {
        ArrayList<ToolInfo> toolInfos;
        if (productID == null) {
            HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
            toolInfos = db.getAllTools();
        } else {
            HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
            toolInfos = db.getGuidelineTools(productID);
        }

        return toolInfos;
    }

    /**
     * Takes the downloaded subject area with this ID and returns its interactive tools. The empty
     * list created first is replaced by that result.
     */
    public ArrayList<ToolInfo> getAllSubjectAreaTools(Context context,
                                                      String subjectAreaID) {
        ArrayList<ToolInfo> infos = new ArrayList<>();
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler
                .getInstance(context);
        infos = db.getDownloadedSAByID(subjectAreaID).getInteractiveTools(context);
        return infos;
    }


    /**
     * Same shape as getAllGlTocTree, but built from the TOC subject-area list, with the final flag
     * set to true.
     */
    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllSubjectAreas(Context context) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<SubjectAreaViewItem> arrayList = db.getTOCSubjectArealList();

        //Prepare the TreeView data list
        MultilevelTreeView<GuidelineSubjectAreaItem> treeView = new MultilevelTreeView<>(new GuidelineSubjectAreaItem("0.0.0.0"));
        int i = 1;
        for (SubjectAreaViewItem item : arrayList) {
            GuidelineSubjectAreaItem glItem = new GuidelineSubjectAreaItem(
                    i++ + ".0.0.0",
                    item.getSubjectName(),
                    item.getSubjectAreaID(),
                    item.getIconName(),
                    item.isDownloaded(),
                    item.isBlocked,
                    item.isDeleted,
                    true
            );
            treeView.addChild(glItem);
        }
        return treeView;
    }


    public MultilevelTreeView<GuidelineSubjectAreaItem> getAllGuidelineOfSubjectAreas(Context context, String subjetAreaID) {
        HomeScreenDatabaseHandler dataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        ArrayList<GuidelineItem> arrayList = dataBaseHandler.getGuidelinesFromSA(subjetAreaID);

        //Prepare the TreeView data list
        MultilevelTreeView<GuidelineSubjectAreaItem> treeView = new MultilevelTreeView<>(new GuidelineSubjectAreaItem("0.0.0.0"));
        int i = 1;
        for (GuidelineItem item : arrayList) {
            GuidelineSubjectAreaItem glItem = new GuidelineSubjectAreaItem(
                    i++ + ".0.0.0",
                    item.getGuidelineName(),
                    item.getGuidelineID(),
                    item.getIconName(),
                    item.isDownloaded(),
                    item.isBlocked,
                    item.isDeleted,
                    false
            );
            treeView.addChild(glItem);
        }
        return treeView;
    }

    /**
     * Uses the first level (index 0) of the guideline's own design file. If loading throws
     * ResourceNotFoundOrCorruptException, the stack trace is printed and barColors stays null, and
     * that null is handed to TocBehavior.makeColorItem as is.
     */
    private TocListItemColorConfig getGuidelineColor(Context context, String glID, int dividerHeight) {
        ArrayList<NavigationBarColors> list;
        NavigationBarColors barColors = null;
        GuidelineTOCItemDesign guidelineTOCItemDesign = null;
        try {
            guidelineTOCItemDesign = new GuidelineTOCItemDesign(context, glID);
            list = guidelineTOCItemDesign.getNavigationBarColorsArrayList();
            barColors = list.get(0);
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        return TocBehavior.makeColorItem(context, barColors, dividerHeight);
    }

    /**
     * Returns whatever getGuidelineItemFromID yields for the ID, with no further checks.
     */
    public GuidelineItem getGuidelineByGuidelineId(Context context, String guideLineID) {
        HomeScreenDatabaseHandler db = HomeScreenDatabaseHandler.getInstance(context);
        GuidelineItem item = null;
        item = db.getGuidelineItemFromID(guideLineID);
        return item;
    }

}
