package com.brimemex.supporting_modules.poast;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * Checks the home database against the files: every guideline it lists as downloaded must have
 * a readable table of contents. Shows the result, naming the guidelines that fail.
 */
public class CrossVerifyAppData {

    public CrossVerifyAppData(AppCompatActivity activity) {
        ArrayList<String> broken = new ArrayList<>();
        for (GuidelineItem guideline : HomeScreenDatabaseHandler.getInstance(activity).getAllDownloadedGuidelines()) {
            try {
                JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath(activity, guideline.getGuidelineID()));
            } catch (Exception e) {
                LogCatManager.printLog(e);
                broken.add(guideline.getGuidelineName());
            }
        }
        Constants.showToast(activity, broken.isEmpty() ? "App data verified."
                : "Data missing or corrupt: " + TextUtils.join(", ", broken));
    }
}
