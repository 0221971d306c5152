/*
 * Fragment that shows the multi-page imprint table of contents as a list, configured from the
 * ImprintBehaviour singleton. The host activity supplies all callbacks. Item clicks pass the
 * clicked row's Target to ImprintTocItemClickListener, background and bottom-image clicks go to
 * OnLoadFragment, and parse failures go to ResourceNotFoundOrCorruptListener. onAttach must run
 * before onCreateView so these listeners are set.
 */
package com.brimemex.bb_modules.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

public class ImprintToc extends BaseFragment {
    private Context context;
    private BitmapsHolder bitmapsHolder;
    private ImprintBehaviour imprintBehavior;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private OnSaveHistoryListener historyListener;
    private ImprintTocItemClickListener imprintTocItemClickListener;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View v = inflater.inflate(R.layout.layout_imprint_toc, container, false);
        // getInstance reports parse failures as a RuntimeException, so this catch handles the
        // checked exception that init raises, for instance from getTocList.
        try {
            bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
            imprintBehavior = ImprintBehaviour.getInstance(getActivity());
            init(v);
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
        // The background image is set only when viewBackgroundImg is non-empty, and it is chosen
        // by the current screen orientation through the inherited getBgImage.
        final ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(getActivity());
        if (!imprintBehaviour.getViewBackgroundImg().equals(""))
            setBackgroundImage(imprintBehaviour.getBgImage(getResources().getConfiguration().orientation));

        // With the bottom image enabled, a click anywhere on the root view loads the fragment
        // given by the behaviour's id and extra.
        if(imprintBehaviour.isBottomBarImgEnabled()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFragment.onLoadFragment(imprintBehaviour.getId(), imprintBehaviour.getExtra());
                }
            });
        }
        return v;
    }

    private void init(View v) throws ResourceNotFoundOrCorruptException {
        ListView listToc = (ListView) v.findViewById(R.id.listToc);
        // The header bar is drawn from the same behaviour settings into the headerBarImprint
        // container.
        NavigationBarFragment navigationBar = new NavigationBarFragment(imprintBehavior);
        navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);
        // The adapter receives every table-of-contents entry from getTocList. The divider uses the
        // configured cell divide color at a height of 2 pixels.
        listToc.setAdapter(new TocAdapter(context, imprintBehavior.getTocList()));
        listToc.setDivider(new ColorDrawable(ImprintBehaviour.getInstance(getActivity()).getCellDivideColor()));
        listToc.setDividerHeight(2);

        listToc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // TocAdapter stores each row's Target in the view tag on every getView, so the tag
                // matches the row clicked.
                TocAdapter.TocItemTag tag = (TocAdapter.TocItemTag) view.getTag();
                imprintTocItemClickListener.onImprintTocItemClick(tag.target);
            }
        });
        // The optional background image is loaded from the common images folder. When clicked, it
        // opens its target, passing the extra only when one is set.
        if (imprintBehavior.getBackgroundImageInfo() != null
                && imprintBehavior.getBackgroundImageInfo().isEnable()) {
            final CustomViewBehavior background = imprintBehavior.getBackgroundImageInfo();

            ImageView imgBackground = (ImageView) v.findViewById(R.id.imgImprintBG);
            bitmapsHolder.setBitmapWithoutBound(imgBackground,
                    Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + background.getImageName());
            imgBackground.setVisibility(View.VISIBLE);
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (background.getExtra() != null && !background.getExtra().equals("")) {
                        loadFragment.onLoadFragment(background.getTarget(), background.getExtra());
                    } else {
                        loadFragment.onLoadFragment(background.getTarget());
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement all four interfaces; otherwise these casts throw
        // ClassCastException on attach.
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        imprintTocItemClickListener = (ImprintTocItemClickListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records the imprint table of contents as an info-view history entry.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_IMPRESSUM_TOC);
        historyListener.onSaveHistory(piece);
    }
}
