/*
 * Reads JSON array files from disk and turns them into a TreeView of TOC nodes or into maps from
 * old HTML page names to new ones. getJsonString reads a whole file into text, and each parse
 * method walks the array object by object. Parse errors are logged rather than thrown, so callers
 * get whatever was built before the failure. The database-backup mapping goes through every
 * guideline's lookup file and then the tools lookup file, and all of them write into one map.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.bb_modules.toc.guideline_toc.Node;
import com.brimemex.bb_modules.toc.guideline_toc.TreeView;
import com.brimemex.bb_modules.toc.guideline_toc.TreeViewNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTocParser {

    /**
     * Constructor for JSON TOC parser.
     */
    protected JsonTocParser() {
    }

    /**
     * Get toc from JSon file.
     *
     * @param jsonFileName
     * @return : tree.
     */
    public static TreeView getTocNumFromJSonFile(String jsonFileName) {
        // The tree is created before parsing starts, so a JSON error returns the nodes added so
        // far rather than null.
        TreeView tocTree = null;
        try {
            tocTree = new TreeView();
            JSONArray jTree = new JSONArray(getJsonString(jsonFileName));
            for (int jElm = 0; jElm < jTree.length(); jElm++) {
                // tocnametree is used when it is present and not empty, and nametree otherwise.
                // numtree, nametree and htmlpage are required: a missing one throws JSONException
                // and the remaining entries are dropped.
                JSONObject eachObject = jTree.getJSONObject(jElm);
                // Parsing each object
                TreeViewNode nodeObj = new TreeViewNode(new Node(eachObject.getString("numtree"), (eachObject.optString("tocnametree").length() > 0 ? eachObject.optString("tocnametree") : eachObject.getString("nametree")), eachObject.getString("htmlpage")));
                tocTree.addChild(nodeObj);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return tocTree;
    }

    /**
     * Get Json string.
     *
     * @param fileName
     * @return : json file as string.
     */
    private static String getJsonString(String fileName) {
        // Never returns null. A missing or unreadable file gives empty or partial text, which new
        // JSONArray then rejects with a JSONException in the caller.
        StringBuilder builder = new StringBuilder();
        File f = new File(fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
            String line;
            // Each line is followed by "\n", so the text keeps its line breaks, including one
            // after the last line.
            while ((line = reader.readLine()) != null)
                builder.append(line).append("\n");
        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            // Closing in finally releases the file even when reading fails part way.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * @param jsonFileName : fileName
     * @return : hash map of old(previous) file name with new updated file name.
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFile(String jsonFileName) {
        // If an old page name appears twice, the later entry overwrites the earlier one. A bad
        // entry stops the loop, and the map returned holds only the pairs read before it.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONArray jTree = new JSONArray(getJsonString(jsonFileName));
            for (int jElm = 0; jElm < jTree.length(); jElm++) {
                JSONObject eachObject = jTree.getJSONObject(jElm);
                // Parsing each object
                String prevPage = eachObject.getString("old_htmlpage");
                String newPage = eachObject.getString("new_htmlpage");
                map.put(prevPage, newPage);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
        return map;
    }

    /**
     * Map Previous page and new page from the lookup JSON files of all guidelines and tools.
     *
     * @param context
     * @return : hash map of old(previous) file name with new updated file name.
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup(AppCompatActivity context) {
        // Each guideline has its own try block, so a bad lookup file skips only the rest of that
        // file. Later files overwrite earlier keys, and the tools mapping is added last, so its
        // entries win on any clash.
        HashMap<String, String> map = new HashMap<>();

        ArrayList<GuidelineItem> guidelinesList = GuidelinesInfoBehaviour.getInstance(context).getProductsItemListFromJson();
        if (guidelinesList != null && guidelinesList.size() > 0) {
            for (int i = 0; i < guidelinesList.size(); i++) {

                String jsonFileName = Constants.getLookupFilePath(context, guidelinesList.get(i).getGuidelineID());

                try {

                    String jsonString = getJsonString(jsonFileName);

                    if (jsonString != null) {

                        JSONArray jTree = new JSONArray(jsonString);
                        for (int jElm = 0; jElm < jTree.length(); jElm++) {
                            JSONObject eachObject = jTree.getJSONObject(jElm);
                            // Parsing each object
                            String prevPage = eachObject.getString("old_htmlpage");
                            String newPage = eachObject.getString("new_htmlpage");
                            map.put(prevPage, newPage);
                        }

                    }
                } catch (JSONException | IndexOutOfBoundsException e) {
                    LogCatManager.printLog(e);
                }
            }
        }

        // addToolsMapping adds to the same map and returns it, so the result holds both guideline
        // and tools pairs.
        return addToolsMapping(context, map);
    }

    /**
     * Add tools sections mapping with previous new htmlpage.
     *
     * @param appCompatActivity
     * @param map
     * @return
     */
    private static HashMap<String, String> addToolsMapping(AppCompatActivity appCompatActivity, HashMap<String, String> map) {

        String jsonFileName = Constants.getToolsLookupFilePath(appCompatActivity);

        try {

            String jsonString = getJsonString(jsonFileName);

            if (jsonString != null) {

                JSONArray jTree = new JSONArray(jsonString);
                for (int jElm = 0; jElm < jTree.length(); jElm++) {
                    JSONObject eachObject = jTree.getJSONObject(jElm);
                    // Parsing each object
                    String prevPage = eachObject.getString("old_htmlpage");
                    String newPage = eachObject.getString("new_htmlpage");

                    map.put(prevPage, newPage);
                }
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
        return map;
    }

    /**
     * @param jObject        : JSONObject to parse
     * @param arrayName      : name of array inside json object which need to parse
     * @param arrayToFill : local array to hold value
     * @return : local array filled with value stored inside json array.
     */
    public String[] getJsonStringArray(JSONObject jObject, String arrayName, String[] arrayToFill) {
        // If arrayName is missing or not an array, the error is logged and the caller's
        // arrayToFill comes back unchanged. If an element fails, the new array comes back with the
        // slots after it still null.
        try {
            JSONArray jsonArray = jObject.getJSONArray(arrayName);
            arrayToFill = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayToFill[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return arrayToFill;
    }
}
