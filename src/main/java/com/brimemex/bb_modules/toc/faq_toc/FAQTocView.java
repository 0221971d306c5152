/*
 * Fills in the TabbedTocView hooks for the FAQ lists. Each hook branches on listType, with 1
 * taking the general list and any other value the pathogen list. Requests go through
 * StikoWebserviceManager.fetchFAQList with listType as the index into the behaviour's parameter
 * constants.
 */
package com.brimemex.bb_modules.toc.faq_toc;

import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.pieces.FAQTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.TabbedTocHistoryNode;
import com.brimemex.bb_modules.toc.TabbedTocView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.stiko_webservices.StikoWebserviceManager;

/**
 * FAQ table of contents: subject areas that open into their questions, on two tabs (pathogen and
 * general FAQs). The list is read from the copy on the device and refreshed from the web service;
 * a question opens its answer (view 5005).
 */
public class FAQTocView extends TabbedTocView<FAQTocBehavior, FAQTocBehavior.FAQNode> {

    /**
     * Tab positions and indices into getWebserviceParameterConstants; pathogen is tab 0 here but
     * tab 1 in FachInfoTocView.
     */
    public static final int LIST_TYPE_PATHOGEN = 0;
    public static final int LIST_TYPE_GENERAL = 1;

    public FAQTocView() {
        super(R.layout.layout_faq_toc, R.id.listFAQToc, Constants.VIEWID_FAQ_CONTENT_VIEW, FAQTocBehavior.FAQ_GUIDELINE_ID, HistoryBase.FAQ_TOC);
    }

    /**
     * Takes expandedItem before listType, the same order as withArguments.
     */
    public static FAQTocView newInstance(int expandedItem, int listType) {
        return withArguments(new FAQTocView(), expandedItem, listType);
    }

    @Override
    protected FAQTocBehavior loadBehavior() {
        return FAQTocBehavior.getInstance(getActivity());
    }

    @Override
    protected String getListFilePath(AppCompatActivity activity, int listType) {
        // showList checks this path before loadList runs, so both must branch the same way on
        // listType.
        return listType == LIST_TYPE_GENERAL ? Constants.getFAQsGeneralJsonFilePath(activity) : Constants.getFAQsPathogenJsonFilePath(activity);
    }

    @Override
    protected MultilevelListAdaptor<FAQTocBehavior.FAQNode> loadList(int listType, BitmapsHolder bitmapsHolder) {
        MultilevelTreeView<FAQTocBehavior.FAQNode> tree = listType == LIST_TYPE_GENERAL
                ? behavior.loadFAQGeneralTocFromDevice() : behavior.loadFAQPathogenTocFromDevice();
        return new FAQAdapter(getActivity(), tree, behavior.getListItem(), bitmapsHolder);
    }

    @Override
    protected void requestList(int listType, ResultReceiver receiver) {
        // Needs at least two parameter constants, one per tab; an index listType out of range
        // throws ArrayIndexOutOfBoundsException.
        StikoWebserviceManager.fetchFAQList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                behavior.getWebserviceParameterConstants()[listType], getActivity(), receiver);
    }

    @Override
    protected TabbedTocHistoryNode createHistoryNode(int expandedItem, int listType) {
        // The node keeps the open header position and the tab for saveInHistory.
        return new FAQTocHistoryNode(expandedItem, listType);
    }
}
