/*
 * Shows a five-row health report built from the results held by a DebugFragment, and lets the user
 * dismiss it or share the report PDF and the database file. setInstance must be called before the
 * view is created, because onCreateView calls prepareData, which reads every fault list and flag
 * from that DebugFragment. prepareData fills two parallel lists, row texts and pass flags, in the
 * same order. SimpleListAdapter pairs these lists by index to draw a check or a cross on each row.
 * The cancel button removes the fragment, and the email button passes both files to another app
 * through a send intent.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.io.File;
import java.util.ArrayList;

public class ShowDebugReportUserFragment extends Fragment {
    private Button cancelButton;
    private ArrayList<String> issuesList;
    private ArrayList<Boolean> issuesStatusFlags;
    private SimpleListAdapter simpleListAdapter;
    ListView debugUserList;
    private Button emailButton;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    /**
     * Source of all fault lists and flags. It stays null until setInstance is called, and
     * prepareData needs it to be set.
     */
    private DebugFragment debugFragment;

    public void setInstance(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.debug_screen_for_user, container, false);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        emailButton = (Button) rootView.findViewById(R.id.emailButton);
        debugUserList = (ListView) rootView.findViewById(R.id.debugUserList);
        issuesList = new ArrayList<String>();
        issuesStatusFlags = new ArrayList<Boolean>();
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());

        // Must run before the adapter is built, because the adapter reads both lists by index and
        // assumes they are already filled and of equal length.
        prepareData();

        simpleListAdapter = new SimpleListAdapter(issuesList, getActivity(), issuesStatusFlags);
        debugUserList.startLayoutAnimation();
        debugUserList.setAdapter(simpleListAdapter);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        return rootView;

    }

    private void sendEmail() {

        // Both attachments are taken from the backup directory: the report PDF named by
        // DebugFragment and the database file.
        File pdfFileName = new File(Constants.getBackupPath() + File.separator +
                DebugFragment.PDF_NAME);

        File databaseFile = new File(Constants.getBackupPath() + File.separator +
                "ModularDatabase.sqlite");

        ArrayList<Uri> fileUri = new ArrayList<>();

        fileUri.add(Uri.fromFile(pdfFileName));
        fileUri.add(Uri.fromFile(databaseFile));


        try {
            // ACTION_SEND_MULTIPLE is used because two files go into EXTRA_STREAM as a list of
            // URIs. The read-permission flag lets the chosen app open them.
            Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
            i.setType("text/plain");

            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug.reports@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()
                    + " Debug Report");
            i.putExtra(Intent.EXTRA_TEXT, "body demo");
            i.putExtra(Intent.EXTRA_STREAM, fileUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent. The catch turns that, or any other failure above, into a short toast.
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }

    }

    private void close() {
        // Dismisses the report by removing this fragment in a new transaction.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    //prepare data at the time of beginning of this fragment
    private void prepareData() {


        // This is never changed from true, so the Image row's status comes down to the inverse of
        // isImageFlag.
        boolean flag = true;
        // Each fault list holds guideline ids. Each id is turned into a string to look up its
        // name, and the names are joined one per line, so two faulty ids give the heading followed
        // by two names, each ending in a newline. An empty list gives a single all-fine line
        // instead.
        if (debugFragment.getHtmlFaultGuideline().size() > 0) {
            ArrayList<Integer> tempFault = debugFragment.getHtmlFaultGuideline();
            StringBuilder guidelineNames = new StringBuilder();
            for (int i = 0; i < debugFragment.getHtmlFaultGuideline().size(); i++) {
                guidelineNames.append(homeScreenDatabaseHandler.getGuidelineName("" + tempFault.get(i))).append("\n");

            }

            issuesList.add("Html have issues in following Guidelines:\n" + guidelineNames.toString());
        } else
            issuesList.add("All Fine with HTML..");


        // The Tools and Image rows carry only a label, and their outcome is shown only through the
        // matching status flag.
        issuesList.add("Tools");

        if (debugFragment.getSearchFaultGuideline().size() > 0) {
            ArrayList<Integer> tempFault = debugFragment.getSearchFaultGuideline();
            StringBuilder guidelineNames = new StringBuilder();
            for (int i = 0; i < debugFragment.getSearchFaultGuideline().size(); i++) {
                guidelineNames.append(homeScreenDatabaseHandler.getGuidelineName("" + tempFault.get(i))).append("\n");
            }

            issuesList.add("Search have issues in following Guidelines:\n" + guidelineNames.toString());
        } else
            issuesList.add("All Fine with Search");


        if (debugFragment.getGuidelinesFault().size() > 0) {
            ArrayList<Integer> tempFault = debugFragment.getGuidelinesFault();
            StringBuilder guidelineNames = new StringBuilder();
            for (int i = 0; i < debugFragment.getGuidelinesFault().size(); i++) {
                guidelineNames.append(homeScreenDatabaseHandler.getGuidelineName("" + tempFault.get(i))).append("\n");
            }

            issuesList.add("Guidelines have issues in following :\n" + guidelineNames.toString());
        } else
            issuesList.add("All Fine with Guidelines");


        issuesList.add("Image");


        // Flags are inserted at indices 0 to 4 to line up with the five rows added above: HTML,
        // Tools, Search, Guidelines and Image. A row passes only when none of its related
        // DebugFragment flags is set. The search-to-HTML linking flag counts against both the HTML
        // row and the Search row.
        issuesStatusFlags.add(0, !debugFragment.isSearchLinkingToHtmlFlag() &&
                !debugFragment.isTocTreeMissLinksFlag());
        issuesStatusFlags.add(1, !debugFragment.isToolsFlag());
        issuesStatusFlags.add(2, !debugFragment.isSearchLinkingToHtmlFlag() &&
                !debugFragment.isSearchFlag());
        issuesStatusFlags.add(3, !debugFragment.isGuidelinesFlag() && !debugFragment.isTocTreeFlag() &&
                !debugFragment.isLookupFlag());
        issuesStatusFlags.add(4, debugFragment.isImageFlag() ? false : flag);


    }


}
