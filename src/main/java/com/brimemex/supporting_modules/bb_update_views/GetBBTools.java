/*
 * Downloads a per-language app list XML over HTTP when the device is online, saves it to external
 * storage, and parses it through FileManager into per-category arrays of child titles, links and
 * icons. getBBToolsData drives the whole flow: getFileStream opens the GET stream, the bytes are
 * copied to a temp file that is renamed over the saved list, and then the saved list is imported.
 * The parent, child, link and icon arrays are rebuilt on each call and are index-aligned, so row i
 * of each child array belongs to bbitoolParents[i]. childCount keeps every child loop inside its
 * row's bounds.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.bb_modules.infoview.extra.NetworkManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.FileManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

class GetBBTools {

    private final NetworkManager networkManager;
    private final FileManager fileManager;
    public String[] bbitoolParents;
    public String[][] bbtoolChilds;
    private String[][] bbtoolChildLinks;
    public String[][] bbtoolIcons;

    public GetBBTools(Activity activity) {
        networkManager = new NetworkManager(activity);
        fileManager=new FileManager(activity);
    }
    /**
     * Returns the open response stream for the URL, or null on any failure such as a bad URL, a 10
     * s connect or read timeout, or an HTTP error status. The caller must close the stream.
     */
    private InputStream getFileStream(String fileName) {
        InputStream is = null;
        URL url = null;
        HttpURLConnection con = null;
        try {
            url = new URL(fileName);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();
            is = con.getInputStream();
        } catch (Exception ex) {
            Log.e("BBAPPS", "getfileStream:->error->" + ex.getMessage());
        }
        return is;
    }
    /**
     * showNews decides what happens to the first parsed row: it is either kept and read as the
     * news row (a parent plus plain child titles), or dropped before parsing.
     */
    public void getBBToolsData(boolean showNews) {
        InputStream is = null;
        int from = 0;
        // Both names use the lowercased language name, so the local copy is kept per language and
        // each successful download replaces it.
        String remotefileName =
                BBAppsBehaviour.getAppsListServer("https://www.applists.example/") + "de/android/bbi_lists/android_app_"
                        + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        String toolsfileName = Environment.getExternalStorageDirectory() + File.separator
                + "android_app_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        FileOutputStream fos = null;

        try {
            if (networkManager.isConnected()) {
                is = getFileStream(remotefileName);
            }
            if (is != null) {
                // Copying to a ".tmp" sibling first leaves any earlier saved list untouched until
                // the download is fully written. If the rename fails, the temp file is deleted.
                File file = new File(toolsfileName + ".tmp");
                fos = new FileOutputStream(file);

                int count = 0;
                byte buff[] = new byte[1024];
                while ((count = is.read(buff)) != -1) {
                    fos.write(buff, 0, count);
                }
                fos.close();
                if (!file.renameTo(new File(toolsfileName))) {
                    file.delete();
                }
                // from becomes 1 once a download has been copied. Any exception in the try resets
                // it to 0, and the exists check below sets it to 1 again when a saved list is on
                // disk.
                from = 1;
            }
        } catch (Exception e1) {
            from = 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        if (new File(toolsfileName).exists()) {
            from = 1;
        }
        // from is 1 when a download finished or the saved file exists, otherwise 0. As the loop
        // below reads them, each returned array holds the parent title at 0, a child count string
        // at 1, and child data from 2 on.
        ArrayList<String[]> BBTools = fileManager.importAppsListXmlFile(toolsfileName, from);

        if (!showNews && !BBTools.isEmpty()) {
            BBTools.remove(0);
        }

        int size = BBTools.size();
        bbitoolParents = new String[size];
        bbtoolChilds = new String[size][];
        bbtoolChildLinks = new String[size][];
        bbtoolIcons = new String[size][];
        int parents = 0;
        for (int i = 0; i < BBTools.size(); i++) {
            String[] array = BBTools.get(i);
            // The news row keeps one title per entry from index 2, so its children are counted
            // with width 1 and have no links or icons. bbtoolChildLinks[0] and bbtoolIcons[0] stay
            // null in this case.
            if (i == 0 && showNews) {
                bbitoolParents[parents++] = array.length > 0 ? array[0] : "";
                int inlen = childCount(array, 1);
                String[] childs = new String[inlen];
                int k = 0;
                for (int j = 2; j < (inlen + 2); j++) {
                    childs[k++] = array[j];
                }

                bbtoolChilds[i] = childs;
            } else {
                // Example: a row of length 12 whose count is "3" is clamped to (12-2)/5 = 2
                // children. Their titles are read at 2 and 7, their icons at 5 and 10, and their
                // links at 6 and 11.
                int inlen = childCount(array, 5);
                String[] childs = new String[inlen];
                String[] childsLinks = new String[inlen];
                String[] childsIcons = new String[inlen];
                // each child spans five entries: title at 2, icon at 5, link at 6
                int k = 0, a = 2, b = 6, c = 5, adda = 0, addb = 0, addc = 0;
                bbitoolParents[parents++] = array.length > 0 ? array[0] : "";
                // The step of 5 is only added from the second pass on, so the first child uses the
                // starting offsets unchanged.
                for (int j = 0; j < inlen; j++) {
                    a += adda;
                    b += addb;
                    c += addc;
                    childs[k] = array[a];
                    childsLinks[k] = array[b];
                    childsIcons[k] = array[c];

                    adda = 5;
                    addb = 5;
                    addc = 5;
                    k++;
                }

                bbtoolChilds[i] = childs;
                bbtoolChildLinks[i] = childsLinks;
                bbtoolIcons[i] = childsIcons;
            }
        }

    }



    /**
     * Parses the declared child count from array[1] and clamps it to the number of full
     * width-sized groups that fit after the first two entries. A row shorter than 2, a non-numeric
     * count or a negative count gives 0.
     */
    private static int childCount(String[] array, int width) {
        if (array.length < 2) {
            return 0;
        }
        int count;
        try {
            count = Integer.parseInt(array[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
        return Math.max(0, Math.min(count, (array.length - 2) / width));
    }

    public String[][] getBbToolChilds() {
        return bbtoolChilds;
    }

    public String[][] getBbToolChildLinks() {
        return bbtoolChildLinks;
    }

    public String[][] getBbToolIcons() {
        return bbtoolIcons;
    }
}
