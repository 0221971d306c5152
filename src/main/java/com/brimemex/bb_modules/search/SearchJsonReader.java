/*
 * Reads search data from JSON array files on disk into lists in memory. One method reads index
 * entries with name and jumpto fields, the other reads full-text entries with text and page
 * fields. Each fetch method must run before its getters, which return null until then, and each
 * call replaces the previous lists. Parse errors are logged, not thrown, so callers may get
 * partial or empty lists.
 */
package com.brimemex.bb_modules.search;

import android.content.Context;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use to fetch data from json files that contains raw information for search.
 */
class SearchJsonReader {
    Context context;
    private ArrayList<String> gtsHeadersList;
    private ArrayList<String> gtsTargetList;

    private ArrayList<String> idxHeadersList;
    private ArrayList<String> idxTargetList;
    private ArrayList<String> idxElementId;
    private ArrayList<SearchDataHolder> indexSearchList;

    public SearchJsonReader(Context context) {
        this.context = context;
    }
    /**
     * Reads the file at the given path line by line and adds a newline after each line. On
     * IOException it logs and returns whatever was read; if that is not a valid array, the
     * caller's JSONException catch handles it.
     */
    private static String getJsonString(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        File jsonFile = new File(fileName);
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(jsonFile))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return stringBuilder.toString();
    }

    /**
     * Fills the target list, the header list and the holder list at matching positions. An entry
     * missing name or jumpto throws and stops the loop, and the entries read before it are kept.
     */
    public void fetchIndexSearchData(String jsonFileName) {
        idxTargetList = new ArrayList<>();
        idxHeadersList = new ArrayList<>();
        idxElementId = new ArrayList<>();
        indexSearchList = new ArrayList<>();
        try {
            JSONArray jsonTree = new JSONArray(getJsonString(jsonFileName));
            for (int jsonElm = 0; jsonElm < jsonTree.length(); jsonElm++) {
                JSONObject object = jsonTree.getJSONObject(jsonElm);
                idxTargetList.add(object.getString("jumpto"));
                idxHeadersList.add(object.getString("name"));

                SearchDataHolder searchDataHolder = new SearchDataHolder();
                searchDataHolder.headerIndexText = object.getString("name");
                searchDataHolder.targetIndexSearch = object.getString("jumpto");
                // idxElementId is filled only when isRetgebarApp is true, so otherwise it stays
                // empty and does not line up with the other lists.
                if (AppCommonUI.getInstance(context).getGeneralInformation().isRetgebarApp()) {
                    idxElementId.add(object.optString("idxElementId"));
                }
                indexSearchList.add(searchDataHolder);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
    }


    /**
     * Positions match: gtsHeadersList.get(i) is the text whose target page is
     * gtsTargetList.get(i).
     */
    public void fetchFullTextSearchData(String filename) {
        gtsHeadersList = new ArrayList<>();
        gtsTargetList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(getJsonString(filename));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                gtsHeadersList.add(entry.getString("text"));
                gtsTargetList.add(entry.getString("page"));
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
    }

    public ArrayList<String> getGtsHeadersList() {
        return gtsHeadersList;
    }

    public ArrayList<String> getGtsTargetList() {
        return gtsTargetList;
    }

    public ArrayList<String> getIdxElementId() {
        return idxElementId;
    }

    public ArrayList<SearchDataHolder> getIndexSearchList() {
        // Sorts the stored list in place on every call, by header and ignoring case, for example
        // apple, Banana, cherry. The parallel idx lists keep file order, so a position in this
        // list does not index into them.
        Collections.sort(indexSearchList, new Comparator<SearchDataHolder>() {
            @Override
            public int compare(SearchDataHolder lhs, SearchDataHolder rhs) {
                return lhs.headerIndexText.compareToIgnoreCase(rhs.headerIndexText);
            }
        });
        return indexSearchList;
    }

    class SearchDataHolder {
        String headerIndexText;
        String targetIndexSearch;
    }
}
