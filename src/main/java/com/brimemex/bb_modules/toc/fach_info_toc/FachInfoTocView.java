/*
 * Fills in the TabbedTocView hooks for the Fachinformation lists. Each hook branches on listType,
 * with 1 taking the pathogen list and any other value the trade name list. Requests go through
 * StikoWebserviceManager with listType as the index into the behaviour's parameter constants.
 */
package com.brimemex.bb_modules.toc.fach_info_toc;

import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.TabbedTocHistoryNode;
import com.brimemex.bb_modules.toc.TabbedTocView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.stiko_webservices.StikoWebserviceManager;

/**
 * Fachinformation table of contents on two tabs: the trade names, and the pathogens that open
 * into their products. The list is read from the copy on the device and refreshed from the web
 * service; an entry opens its information (view 5006).
 */
public class FachInfoTocView extends TabbedTocView<FachInfoTocBehavior, FachInfoTocBehavior.FachInfoTocNode> {

    /**
     * These values are the tab positions and the indices into getWebserviceParameterConstants.
     */
    public static final int LIST_TYPE_TRADE_NAME = 0;
    public static final int LIST_TYPE_PATHOGEN = 1;

    public FachInfoTocView() {
        super(R.layout.layout_fach_info_toc, R.id.listFachInfoToc, Constants.VIEWID_FACH_INFO_CONTENT_VIEW, FachInfoTocBehavior.FACH_INFO_GUIDELINE_ID, HistoryBase.FACH_INFO_TOC);
    }

    /**
     * Takes listType before expandedItem, the reverse of withArguments and of
     * FAQTocView.newInstance, so callers must follow this order.
     */
    public static FachInfoTocView newInstance(int listType, int expandedItem) {
        return withArguments(new FachInfoTocView(), expandedItem, listType);
    }

    @Override
    protected FachInfoTocBehavior loadBehavior() {
        return FachInfoTocBehavior.getInstance(getActivity());
    }

    @Override
    protected String getListFilePath(AppCompatActivity activity, int listType) {
        // showList checks this path before loadList runs, so the branch here and the one in
        // loadList must pick the same list.
        return listType == LIST_TYPE_PATHOGEN ? Constants.getPathogenFachInfoJsonFilePath(activity) : Constants.getTradeNameFachInfoJsonFilePath(activity);
    }

    @Override
    protected MultilevelListAdaptor<FachInfoTocBehavior.FachInfoTocNode> loadList(int listType, BitmapsHolder bitmapsHolder) {
        MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> tree = listType == LIST_TYPE_PATHOGEN
                ? behavior.loadPathogenFachInfoTocFromDevice() : behavior.loadTradeNameFachInfoTocFromDevice();
        // A new adapter over the tree is made on every showList.
        return new FachInfoAdapter(getActivity(), tree, behavior.getListItem(), bitmapsHolder);
    }

    @Override
    protected void requestList(int listType, ResultReceiver receiver) {
        // The constants array needs an entry at index listType, so at least two entries for the
        // two tabs; a shorter array throws ArrayIndexOutOfBoundsException.
        StikoWebserviceManager.fetchFachInfoList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                behavior.getWebserviceParameterConstants()[listType], getActivity(), receiver);
    }

    @Override
    protected TabbedTocHistoryNode createHistoryNode(int expandedItem, int listType) {
        return new FachInfoTocHistoryNode(expandedItem, listType);
    }
}
