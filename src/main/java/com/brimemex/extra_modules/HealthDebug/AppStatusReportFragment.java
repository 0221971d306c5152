/*
 * Builds a status report. It reads all table-of-contents guidelines and the downloaded updates
 * from the home screen database, turns them into AppStatusDataHolder entries and hands them to
 * AppStatusAdapter for one animated list. The entries are ordered as downloaded guidelines, then
 * guidelines not downloaded, then a header marker, then updates. The OK button removes this
 * fragment with a slide animation.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.guideline_update.UpdateItem;

import java.util.ArrayList;

public class AppStatusReportFragment extends Fragment {

    private int animSlideIn;
    private ListView contentUpdateListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_status, container, false);
        // Each list child's animation starts half an animation length after the previous one,
        // because the 0.5 delay is a fraction of the animation's duration.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right_list_item), 0.5f);
        ArrayList<UpdateItem> updateItemArrayList = HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedUpdates();
        ArrayList<GuidelineItem> guidelineItemArrayList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllTOCGuidelines();
        ListView guidelineListView = (ListView) view.findViewById(R.id.guidelinesList);
        guidelineListView.setLayoutAnimation(lac);
        Button buttonOk = (Button) view.findViewById(R.id.okButton);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        ArrayList<String> guidelineInfoTemp = new ArrayList<>();
        // Parallel to guidelineInfoTemp by index; each value is the isDownloaded flag read in the
        // else branch below, so it is false at the time it was read.
        ArrayList<Boolean> guidelineDownloadStatusTemp = new ArrayList<>();
        ArrayList<AppStatusDataHolder> dataHolderArrayList = new ArrayList<>();

        int i = 0;
        // Downloaded guidelines are added at once, and the others are parked in the two temp lists
        // so they follow, with each group keeping database order. Example: A (not downloaded), B
        // (downloaded), C (not downloaded) yields B, A, C.
        for (i = 0; i < guidelineItemArrayList.size(); i++) {
            if (guidelineItemArrayList.get(i).isDownloaded()) {
                AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();
                appStatusDataHolder.setName(guidelineItemArrayList.get(i).getGuidelineName());
                appStatusDataHolder.setStatus(guidelineItemArrayList.get(i).isDownloaded());
                appStatusDataHolder.setGuideline(true);
                dataHolderArrayList.add(appStatusDataHolder);
            } else {
                guidelineInfoTemp.add(guidelineItemArrayList.get(i).getGuidelineName());
                guidelineDownloadStatusTemp.add(guidelineItemArrayList.get(i).isDownloaded());
            }
        }

        for (i = 0; i < guidelineInfoTemp.size(); i++) {
            AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();
            appStatusDataHolder.setName(guidelineInfoTemp.get(i));
            appStatusDataHolder.setStatus(guidelineDownloadStatusTemp.get(i));
            appStatusDataHolder.setGuideline(true);
            dataHolderArrayList.add(appStatusDataHolder);
        }

        // Marker entry that AppStatusAdapter draws as the section header because of its name; it
        // sits between guidelines and updates even when there are no updates.
        AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder("Content Updates Header Line", "", "", false, "", false);
        dataHolderArrayList.add(appStatusDataHolder);

        for (i = 0; i < updateItemArrayList.size(); i++) {
            AppStatusDataHolder updateDataHolder = new AppStatusDataHolder();
            updateDataHolder.setName(updateItemArrayList.get(i).getUpdateText());
            updateDataHolder.setId(updateItemArrayList.get(i).getUpdateID());
            updateDataHolder.setType(updateItemArrayList.get(i).getUpdateType());
            // Every downloaded update is shown as installed.
            updateDataHolder.setStatus(true);
            updateDataHolder.setInstallDate(updateItemArrayList.get(i).getUpdateDownloadDate());
            updateDataHolder.setGuideline(false);
            dataHolderArrayList.add(updateDataHolder);
        }

        AppStatusAdapter appStatusAdapter = new AppStatusAdapter(getActivity(), dataHolderArrayList);
        // Starting the layout animation before the adapter is set makes it run when the new rows
        // are first laid out.
        guidelineListView.startLayoutAnimation();
        guidelineListView.setAdapter(appStatusAdapter);


        return view;
    }

    /**
     * Removes only this fragment in a new transaction, playing the bottom slide animators for the
     * exit.
     */
    private void close() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom);
        fragmentTransaction.remove(this).commit();
    }
}
