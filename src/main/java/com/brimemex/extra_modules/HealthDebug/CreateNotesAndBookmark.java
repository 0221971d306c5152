/*
 * Shows a dialog for picking downloaded guidelines, and optionally all tools, then writes a
 * bookmark and a note for each of their pages. Selection state lives in fragment fields:
 * selectedGuidelineName changes through the select-all box and each row's check box, and
 * isToolSelected through the tools box. The start button runs a background task. For each selected
 * guideline the task reads its table-of-contents JSON file and adds one bookmark and one note per
 * page, then does the same for eligible tools, showing progress in a dialog.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.dialog.ProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;

// Fills the notes and bookmarks database with an entry for every page of the selected guidelines and tools
public class CreateNotesAndBookmark extends DialogFragment {
    Button startButton;
    Button cancelButton;
    ListView guidelineListView;
    CheckBox allGuidelinCheckBox;
    CheckBox allToolsCheckBox;
    /**
     * Each name appears at most once here, because the select-all box clears the names before
     * adding them all. Lookups only use contains.
     */
    ArrayList<String> selectedGuidelineName;
    /**
     * Names of downloaded guidelines in database order; its indexes are the row positions
     * AdapterList binds.
     */
    ArrayList<String> guidelineNameList;
    private AdapterList adapterList;
    /**
     * Set only by the tools check box and read only by the background task.
     */
    private boolean isToolSelected;
    /**
     * Source of both the row names and the guideline ids used to locate each table-of-contents
     * file.
     */
    private ArrayList<GuidelineItem> downloadedGuidelineItemList;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_create_notes_and_bookmark, container, false);
        selectedGuidelineName = new ArrayList<>();
        allGuidelinCheckBox = (CheckBox) layoutView.findViewById(R.id.checkBoxAllGuideline);
        allToolsCheckBox = (CheckBox) layoutView.findViewById(R.id.checkBoxAllTool);
        guidelineListView = (ListView) layoutView.findViewById(R.id.listView);
        startButton = (Button) layoutView.findViewById(R.id.startButton);
        cancelButton = (Button) layoutView.findViewById(R.id.cancelButton);
        // guidelineNameList is filled further down, before this method returns, so these listeners
        // only ever run against a filled list.
        allGuidelinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedGuidelineName.removeAll(guidelineNameList);
                    selectedGuidelineName.addAll(guidelineNameList);
                    adapterList = new AdapterList();
                    // A new adapter makes every visible row rebind its check box from
                    // selectedGuidelineName.
                    guidelineListView.setAdapter(adapterList);
                } else {
                    // Unchecking clears the whole selection, including rows that were ticked one
                    // by one.
                    selectedGuidelineName.removeAll(guidelineNameList);
                    adapterList = new AdapterList();
                    guidelineListView.setAdapter(adapterList);
                }
            }
        });

        allToolsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isToolSelected = isChecked;
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a separate task over the selection as it stands when the task
                // runs.
                new CreatingNotesAndBookmarkAsynch().execute();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        downloadedGuidelineItemList = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
        guidelineNameList = new ArrayList<>();
        for (GuidelineItem guidelineItem : downloadedGuidelineItemList) {
            guidelineNameList.add(guidelineItem.getGuidelineName());
        }
        adapterList = new AdapterList();
        guidelineListView.setAdapter(adapterList);
        return layoutView;
    }

    /**
     * Reads the whole file and joins its lines with the line breaks dropped; it returns null if
     * opening or reading throws, and the reader is closed in both cases.
     */
    private static String readFile(File file) {
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(file);
            br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            String mCurrentLine;
            while ((mCurrentLine = br.readLine()) != null) {
                sb.append(mCurrentLine);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    class AdapterList extends BaseAdapter {

        @Override
        public int getCount() {
            return guidelineNameList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows have no item object; getView reads names straight from guidelineNameList by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_item, parent, false);
            }
            TextView guidelineNameText = (TextView) convertView.findViewById(R.id.list_item_text);
            CheckBox checkBoxGuideline = (CheckBox) convertView.findViewById(R.id.checkBoxGuideline);
            guidelineNameText.setText(guidelineNameList.get(position));
            // A recycled row still carries the listener of its previous position
            checkBoxGuideline.setOnCheckedChangeListener(null);
            checkBoxGuideline.setChecked(selectedGuidelineName.contains(guidelineNameList.get(position)));
            // The listener captures this row's position, which stays correct because the row gets
            // a new listener each time it is rebound to another position.
            checkBoxGuideline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedGuidelineName.add(guidelineNameList.get(position));
                    } else {
                        selectedGuidelineName.remove(guidelineNameList.get(position));
                    }
                }
            });
            return convertView;
        }
    }

    class CreatingNotesAndBookmarkAsynch extends AsyncTask<Void, Integer, Void> {
        /**
         * Taken on the UI thread in onPreExecute, then used from doInBackground for file paths,
         * database handlers and runOnUiThread.
         */
        private Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = getActivity();
            dialog = new ProgressDialog(getActivity(), "Creating Notes & Bookmarks..");
            dialog.setMessage("Checking progress");
            // The maximum is the number of selected names; progress rises once per downloaded
            // guideline whose name is selected, so with unique names it ends at the maximum.
            dialog.setMax(selectedGuidelineName.size());
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The title and message change just before the dialog closes; the toast uses the
            // activity captured in onPreExecute.
            dialog.setTitle("Preparing List for you..");
            dialog.setMessage("Checking done");
            dialog.show();
            Toast.makeText(activity, "Done Creating Notes & Bookmarks", Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the count of selected guidelines handled so far, as published from
            // doInBackground.
            dialog.setProgress(values[0]);
        }

        @Override
        protected Void doInBackground(Void... params) {
            int guidelineNumberExcuting = 0;
            for (final GuidelineItem guidelineItem : downloadedGuidelineItemList) {
                // Matching is by name, so only downloaded guidelines ticked in the list are
                // processed.
                if (selectedGuidelineName.contains(guidelineItem.guidelineName)) {
                    guidelineNumberExcuting++;
                    // Path layout is files dir, current language, TOCJson, then GL plus the id as
                    // a folder, holding TocTree_ plus the id with .json; for id 7 that is
                    // GL7/TocTree_7.json under the language folder.
                    File file = new File(activity.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(activity).getCurrentLanguage() + "/TOCJson/" + "GL" + guidelineItem.guidelineID + "/" + "TocTree_" + guidelineItem.guidelineID + ".json");
                    // A guideline with no file adds nothing but still counts toward progress
                    // below.
                    if (file.exists()) {
                        String fileContent = readFile(file);
                        // The try wraps the whole loop, so a missing htmlpage or nametree key, or
                        // text that fails to parse (including a null from readFile), stops this
                        // guideline's remaining pages while later guidelines still run.
                        try {
                            JSONArray jsonArray = new JSONArray(fileContent);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String nextHtmlPageName = jsonArray.getJSONObject(i).getString("htmlpage");
                                String nextNameTree = jsonArray.getJSONObject(i).getString("nametree");
                                // Entries whose page name is the text null get no bookmark or
                                // note.
                                if (nextHtmlPageName != null && !nextHtmlPageName.equalsIgnoreCase("null")) {
                                    // Guideline pages pass 1 where tool pages below pass 2; the
                                    // note text is the page name and name tree joined by one
                                    // space.
                                    NotesBookmarksDatabaseHandler.getInstance(activity).addBookmark(nextHtmlPageName, nextNameTree, guidelineItem.guidelineID, "1", "EN");
                                    NotesBookmarksDatabaseHandler.getInstance(activity).addNote(nextHtmlPageName, nextNameTree, nextHtmlPageName + " " + nextNameTree, guidelineItem.guidelineID, "1", "EN");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                        }
                    }
                    // Progress counts the guideline whether or not its file existed or parsed.
                    publishProgress(guidelineNumberExcuting);
                    // The dialog is a UI object, so its message is changed on the main thread;
                    // this runnable may run after the loop has moved on to later guidelines.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage("Guideline id: " + guidelineItem.guidelineID);
                            dialog.show();
                        }
                    });
                }
            }
            // Tools are handled after all guidelines, and only if the tools box is checked when
            // this line runs.
            if (isToolSelected) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setMessage("Tools...");
                        dialog.show();
                    }
                });

                for (ToolInfo toolInfo : HomeScreenDatabaseHandler.getInstance(activity).getAllTools()) {
                    // A tool gets entries only if it has a non-empty page name other than the text
                    // null and is downloaded, not blocked and not deleted; the tool's own
                    // guidelineID is stored with it.
                    if (toolInfo.getHtmlPage() != null && !toolInfo.getHtmlPage().isEmpty() && !toolInfo.getHtmlPage().equalsIgnoreCase("null") && !toolInfo.isBlocked && !toolInfo.isDelete && toolInfo.isDownloaded) {
                        NotesBookmarksDatabaseHandler.getInstance(activity).addBookmark(toolInfo.getHtmlPage(), toolInfo.getNameTree(), toolInfo.guidelineID, "2", "EN");
                        NotesBookmarksDatabaseHandler.getInstance(activity).addNote(toolInfo.getHtmlPage(), toolInfo.getNameTree(), toolInfo.getHtmlPage() + " " + toolInfo.getNameTree(), toolInfo.guidelineID, "2", "EN");
                    }
                }
            }
            return null;
        }
    }
}
