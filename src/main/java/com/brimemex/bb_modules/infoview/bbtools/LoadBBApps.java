/*
 * Builds the app-group arrays for the apps list screen off the UI thread and hands them to the
 * fragment. The constructor runs on the UI thread and sets up the back image, the behaviour and
 * the helpers. doInBackground downloads the list file when online, then parses the stored file
 * with FileManager into parallel arrays of group titles and per-group child titles, links and
 * icons. onPostExecute passes those arrays to the fragment through GetDataInterface. The
 * expanded-group list starts empty here, may be replaced by setExpandedItem before execute, and is
 * read back by the fragment after loading.
 */
package com.brimemex.bb_modules.infoview.bbtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.bb_modules.infoview.extra.NetworkManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.utils.io.FileManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class LoadBBApps extends AsyncTask<Integer, Integer, Integer> {
    /**
     * Must implement GetDataInterface, since onPostExecute casts it.
     */
    private final Fragment fragment;
    private final Activity activity;
    private ArrayList<Integer> expandedItem;
    private BBAppsBehaviour behaviour;
    /**
     * Group titles; index p matches the first index of the three child arrays below.
     */
    private String[] bbitoolParents;
    private ImageView imgBBToolsBack;
    /**
     * Titles, links and icons share the same [group][child] positions; the news group gets no icon
     * array.
     */
    private String[][] bbToolChilds, bbToolChildLink, bbToolIcons;
    private int deviceType;
    private FileManager fileManager;
    private NetworkManager networkManager;

    public LoadBBApps(Fragment fragment, Activity activity, int deviceType) {
        this.activity = activity;
        this.fragment = fragment;
        // Any failure here is only logged, which can leave behaviour or the managers unset.
        try {
            this.deviceType = deviceType;
            initialise();
            this.networkManager = new NetworkManager(activity);
            this.fileManager = new FileManager(activity);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    private void initialise() {
        // get behaviour instance
        try {
            behaviour = BBAppsBehaviour.getInstance(activity);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        // Looks the image up in the activity's own layout, so the constructor must run on the UI
        // thread.
        imgBBToolsBack = (ImageView) activity.findViewById(R.id.imgBBToolsBack);
        if (deviceType == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            imgBBToolsBack.setVisibility(View.GONE);
        }

        if (behaviour.getNavigationBackButton() != null) {
            // bitmap settter for back button
            BitmapsHolder bmh = BitmapsHolder.findOrCreateBitmapHolder(activity);
            bmh.setBitmap(imgBBToolsBack, Constants.getCommonImagesPath((AppCompatActivity) activity) + "/" + behaviour.getNavigationBackButton(), activity.getResources().getInteger(R.integer.icon_height));
        }

        // Starts empty; setExpandedItem may replace it before the task runs.
        expandedItem = new ArrayList<>();
    }

    @Override
    protected Integer doInBackground(Integer... arg0) {
        // Runs on the worker thread and fills the array fields that onPostExecute reads.
        getBBToolsData(behaviour.isNewsEnabled());
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        GetDataInterface getDataInterface = (GetDataInterface) fragment;
        // Runs on the UI thread after loading, so the fragment can update its views directly.
        getDataInterface.setBBToolData(bbToolChilds, bbToolChildLink, bbitoolParents, bbToolIcons);
    }

    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * Opens a GET connection to the given url and returns its input stream,
     * or null if it could not be opened.
     */
    private InputStream getFileStream(String urlPath) {
        InputStream inputStream = null;
        try {
            final URL url = new URL(urlPath);
            HttpURLConnection conn;
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both connect and read give up after 10 seconds.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();

            // Returned open; getBBToolsData closes it in its finally block.
            inputStream = conn.getInputStream();
        } catch (SocketTimeoutException ste) {
            // This runs on the task's background thread, so the dialog is built and shown on the
            // UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.network_problem);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int arg1) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } catch (Exception e2) {
            // Other failures are only logged and yield null, so the caller falls back to any
            // stored copy.
            Log.e("BBAPPS", "getfileStream:->error->" + e2.getMessage());
        }

        return inputStream;
    }

    /**
     * Downloads the apps list to external storage when online and builds the
     * parent, child, link and icon arrays from the stored file if it exists.
     */
    private void getBBToolsData(boolean isBBNewsAvailable) {
        // The remote and local names both end in the lower-cased language name, so each language
        // keeps its own stored file.
        String bb_live_fileName = BBAppsBehaviour.getAppsListServer("https://applists.example/") + "de/android/lists/android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        String bb_live_fileDownload = Environment.getExternalStorageDirectory() + File.separator + "android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        boolean fileSavedOnDisk = false;

        InputStream inputStream = null;
        FileOutputStream os = null;
        try {
            if (networkManager.isConnected()) {
                inputStream = getFileStream(bb_live_fileName);
            }

            // A null stream, from being offline or from a failed open, skips the download.
            if (inputStream != null) {

                // Writes 1024 bytes at a time beside the previous copy, which the finished
                // download then replaces, so a download that breaks off keeps the previous copy.
                os = new FileOutputStream(new File(bb_live_fileDownload + ".tmp"));
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, bufferLength);
                }
                os.close();
                // Only a complete download reaches the rename; the flag reflects whether the
                // rename succeeded.
                fileSavedOnDisk = new File(bb_live_fileDownload + ".tmp").renameTo(new File(bb_live_fileDownload));
            }
        } catch (Exception e) {
            fileSavedOnDisk = false;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }

            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }

        }

        File fileDownloadedExists = new File(bb_live_fileDownload);
        // A copy left by an earlier run also counts, so an offline start still reads the stored
        // list.
        if (fileDownloadedExists.exists()) {
            fileSavedOnDisk = true;
        }

        // The flag passed is 1 whenever the stored file exists, and 0 otherwise.
        ArrayList<String[]> bbtools = fileManager.importAppsListXmlFile(bb_live_fileDownload, (fileSavedOnDisk == true ? 1 : 0));

        // With news off, the first parsed group is dropped, so every remaining group is read as an
        // app group.
        if (!isBBNewsAvailable) {
            if (bbtools != null) {
                if (bbtools.size() > 0) {
                    bbtools.remove(0);
                }
            }
        }

        // All four arrays are sized to the group count and filled at index p; pind always equals
        // p.
        bbitoolParents = new String[bbtools.size()];
        bbToolChilds = new String[bbtools.size()][];
        bbToolChildLink = new String[bbtools.size()][];
        bbToolIcons = new String[bbtools.size()][];

        String[] bbToolChild;
        String[] bbToolLink;
        String[] bbToolIcon;

        // will determine how many bbtool parents we get
        for (int p = 0, pind = 0; p < bbtools.size(); p++) {
            // take the entry at index p
            String inputString[] = bbtools.get(p);
            int arrayLength, cnt;
            int childIndex = 2;
            int linkIndex = 6;
            int iconIndex = 5;


            // The news group holds one field per entry: title at 0, count at 1, then the entries,
            // each used as both child title and link; e.g. ["News", "2", "a", "b"] gives children
            // a and b.
            if (p == 0 && isBBNewsAvailable) {
                bbitoolParents[pind++] = inputString.length > 0 ? inputString[0] : "";

                arrayLength = entryCount(inputString, 1);

                bbToolChild = new String[arrayLength];
                bbToolLink = new String[arrayLength];

                for (int h = 2, g = 0; h < (arrayLength + 2); h++) {
                    bbToolChild[g] = inputString[h];
                    bbToolLink[g++] = inputString[h];
                }

                bbToolChilds[p] = bbToolChild;
                bbToolChildLink[p] = bbToolLink;
            } else {
                // App groups use five fields per entry after the title and count.
                arrayLength = entryCount(inputString, 5);
                bbToolChild = new String[arrayLength];
                bbToolLink = new String[arrayLength];
                bbToolIcon = new String[arrayLength];

                bbitoolParents[pind++] = inputString.length > 0 ? inputString[0] : "";
                childIndex = 2;
                int h = 0, lnk = 0, l = 0;
                linkIndex = 6;
                iconIndex = 5;
                // each app entry spans five fields
                for (cnt = 0; cnt < arrayLength; cnt++) {
                    // The first pass adds 0 and later passes add 5, giving title, icon and link at
                    // fields 2, 5 and 6 for the first entry, then 7, 10 and 11 for the second, and
                    // so on.
                    linkIndex = linkIndex + h;
                    childIndex = childIndex + h;
                    iconIndex = iconIndex + l;
                    h = 5;
                    l = 5;

                    bbToolChild[lnk] = inputString[childIndex];
                    bbToolLink[lnk] = inputString[linkIndex];
                    bbToolIcon[lnk++] = inputString[iconIndex];
                }
                bbToolChilds[p] = bbToolChild;
                bbToolChildLink[p] = bbToolLink;
                bbToolIcons[p] = bbToolIcon;
            }

        }

    }

    /**
     * Returns the entry count stored in fields[1], limited to the number of
     * entries of the given width that follow it in the fields.
     */
    private static int entryCount(String[] fields, int fieldsPerEntry) {
        // With fewer than two fields there is no count field.
        if (fields.length < 2) {
            return 0;
        }
        int count;
        try {
            count = Integer.parseInt(fields[1]);
        } catch (NumberFormatException e) {
            // A count that is not a number gives an empty group.
            return 0;
        }
        // E.g. 12 fields with width 5 leave room for (12 - 2) / 5 = 2 entries, so a stored count
        // of 3 returns 2 and a count of -1 returns 0.
        int available = (fields.length - 2) / fieldsPerEntry;
        return Math.max(0, Math.min(count, available));
    }

}
