/*
 * Downloads the video manager JSON list to a fixed local path through FileDownloaderService. Once
 * the service reports that it has finished, the file is parsed and the caller is handed the videos
 * for one guideline. After that callback, the given counter value is stored under "video_manager"
 * in TemporaryDataManager and the progress dialog is cancelled. A second list is then built with a
 * null guideline ID, and a background thread deletes each file in the video folder that no entry
 * of that list names. Results other than finished go to the superclass with no handling here.
 */
package com.brimemex.extra_modules.video_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFromWebService {

    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> overallList;
    private AppCompatActivity appCompatActivity;
    private TemporaryDataManager temporaryDataManager;

    public VideoListFromWebService(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * The callback receives the list filtered by guidelineId. videoCounterValue is stored only
     * after a successful parse. progressDialog is cancelled on success and on parse failure, but
     * not for results other than finished.
     */
    public void downloadVideoListFromServer(String serviceURL, final Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback, final String guidelineId, final ProgressDialog progressDialog, final int videoCounterValue) {
        // new Handler() needs a Looper on the calling thread, and the service's results are
        // delivered on that thread.
        FileDownloaderService.startAction(appCompatActivity, serviceURL, Constants.getVideoManagerListJsonFilePath(appCompatActivity), new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {

                if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) { // job finished
                    String path;
                    path = resultData.getString("targetFilePath");
                    try {
                        // If reading or parsing throws, the callback, the stored counter and the
                        // file cleanup are all skipped; the error is printed and the dialog is
                        // cancelled.
                        JSONObject listArray = JSONReader.readJsonFileToObject(Constants.getVideoManagerListJsonFilePath(appCompatActivity));
                        callback.callback(VideoManagerBehavior.getInstance(appCompatActivity).videoListForIndividualGuideline(listArray, guidelineId));

                        // The database connection is opened and closed around this single write.
                        temporaryDataManager = new TemporaryDataManager(appCompatActivity);
                        temporaryDataManager.connectDB();
                        temporaryDataManager.setInt("video_manager", videoCounterValue);
                        temporaryDataManager.closeDB();


                        progressDialog.cancel();
                        // The list built with a null guideline ID is the one checked against the
                        // files on disk.
                        overallList = VideoManagerBehavior.getInstance(appCompatActivity).videoListForIndividualGuideline(listArray, null);
                        checkForDeletedVideos(overallList);
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.cancel();
                    }


                    if (path != null)
                        Log.d("File Path", path);


                }
                super.onReceiveResult(resultCode, resultData);
            }
        });
    }

    /**
     * Runs on a new thread, so listing and deleting files stays off the caller's thread. A null or
     * empty list skips the cleanup, so nothing is deleted in that case.
     */
    private void checkForDeletedVideos(final ArrayList<VideoManagerListAdapter.VideoManagerListNode> overallList) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (overallList != null && overallList.size() > 0) {
                    String path = Constants.getVideoManagerViewVideoPath(appCompatActivity);

                    File[] files;
                    File file;
                    boolean flag;
                    File homeDir = new File(path);
                    // listFiles returns null when the folder does not exist or cannot be read; the
                    // null check below then does nothing.
                    files = homeDir.listFiles();

                    if (files != null) {
                        Log.d("Download Video Files", "Size: " + files.length);

                        for (int i = 0; i < files.length; i++) {
                            Log.d("Files", "FileName:" + files[i].getName());
                            flag = true;
                            // A file is kept when its full path equals the folder path,
                            // File.separator and some node's video file name. With folder /v and a
                            // node named a.mp4, /v/a.mp4 is kept and /v/b.mp4 is deleted. The
                            // inner loop does not stop at the first match.
                            for (int j = 0; j < overallList.size(); j++) {
                                if (files[i].toString().equals(path + File.separator + overallList.get(j).getVideoFileName())) {
                                    flag = false;
                                }
                            }

                            if (flag) {
                                Log.d("File(Video Manager)", " : " + files[i] + " deleted");
                                file = new File(files[i].toString());
                                file.delete();
                            }
                        }
                    }
                }

            }
        }).start();


    }
}
