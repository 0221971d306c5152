/*
 * Builds the rows of a video list, each with a title, an HTML-formatted description and icons that
 * depend on whether the video's file is present in local storage. In edit mode a tap on a row
 * toggles its expanded description and, unless that video id is already downloading, offers to
 * download a missing file, to delete a present one, or opens the details view. Outside edit mode a
 * row only opens the details view or shows a not-downloaded message. Downloads go through
 * VideoDownloaderService, whose ResultReceiver drives a CircularProgressBar. In-progress ids and
 * their bars live in static collections on VideoManager, shared by every adapter instance, so each
 * getView re-attaches the bar to whichever row view currently shows that id.
 */
package com.brimemex.extra_modules.video_list;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.video_detail.VideoDetailsViewBehavior;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.VideoDownloaderService;
import com.brimemex.supporting_modules.views.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over VideoManagerListNode items; editMode is fixed per instance and picks one of two row
 * layouts and click behaviours in getView.
 */
public class VideoManagerListAdapter extends ArrayAdapter<VideoManagerListAdapter.VideoManagerListNode>
{
    private final LayoutInflater inflater;
    private final BitmapsHolder bitmapsHolder;
    private final VideoManagerBehavior.VideoManagerListItem listItemConfig;
    private final AppCompatActivity activity;
    private final boolean editMode;
    private final OnLoadFragment loadFragment;
    private final String guidelineId;
    /**
     * Set true when a download is started and false when there is no connection or a terminal
     * download state arrives; being static, it is shared by all adapter instances.
     */
    public static boolean videoIsDownloading = false;
    /**
     * Position of the one row whose description is fully expanded in edit mode; -1 means no row is
     * expanded, and expanding one row collapses the previous one.
     */
    private int expandedItem = -1;
    public VideoManagerListAdapter(AppCompatActivity context, List<VideoManagerListNode> objects,
                                   VideoManagerBehavior.VideoManagerListItem listItemConfig, boolean editMode,
                                   OnLoadFragment loadFragment, String guidelineId)
    {
        // The layout id given to the superclass is the same one getView inflates itself, so the
        // superclass's default view creation is never used.
        super(context, R.layout.layout_video_manager_list_item, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bitmaps are set through a holder found or created for this context, instead of being
        // decoded per row here.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
        this.listItemConfig = listItemConfig;
        this.activity = context;
        this.editMode = editMode;
        this.loadFragment = loadFragment;
        this.guidelineId = guidelineId;

        // The static list is created only if absent, so ids of downloads started by an earlier
        // adapter stay marked, and the contains() checks in getView and the click listeners never
        // meet null.
        if(VideoManager.videoDownloadingStatus == null){
            VideoManager.videoDownloadingStatus = new ArrayList<>();
        }
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent)
    {
        final VideoListItemHolder holder;
        // Row views are recycled; a new view gets its holder stored as the tag, and a reused view
        // gets it back from the tag, so the findViewById lookups run once per view.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_video_manager_list_item, parent, false);
            holder = new VideoListItemHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (VideoListItemHolder) convertView.getTag();
        }
        // Styles are re-applied on every bind because a recycled view may have been shown for
        // another position.
        holder.apply(activity, listItemConfig, bitmapsHolder, editMode);

        final VideoManagerListNode node = getItem(position);
        // The two-argument Html.fromHtml with a mode flag exists from API 24; older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.title.setText(Html.fromHtml(node.getTitle() , Html.FROM_HTML_MODE_LEGACY));
            holder.description.setText(Html.fromHtml(node.getDesc() , Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.title.setText(Html.fromHtml(node.getTitle()));
            holder.description.setText(Html.fromHtml(node.getDesc()));
        }

        if(editMode) {
            // Only the expanded row shows every description line; all others are clamped to two
            // lines.
            if(expandedItem == position){
                holder.description.setMaxLines(Integer.MAX_VALUE);
            }else{
                holder.description.setMaxLines(2);
            }
            // The file name is the last path segment of the video link; its presence picks delete
            // plus available icons, its absence download plus not-available icons.
            if(new File(Constants.getVideoManagerViewVideoPath(activity)+ "/" + node.getVideoFileName()).exists()) {
                bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getDeleteIcon());
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoAvailIcon());
            } else {
                bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getDownloadicon());
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoNotAvailIcon());
            }

            // Each edit-mode listener first toggles expansion: with expandedItem 3, a tap on row 3
            // sets -1, while a tap on row 5 sets 5; notifyDataSetChanged re-runs getView so the
            // max-lines setting follows.
            holder.videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (editMode) {
                        if(position == getExpandedItem()){
                            setExpandedItem(-1);
                        }else{
                            setExpandedItem(position);
                        }
                        notifyDataSetChanged();
                    }

                    // While this id is in the downloading list, a tap only toggles expansion;
                    // Integer.parseInt throws NumberFormatException if the node id is not numeric.
                    if(!VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))){
                    if(new File(Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName()).exists()){
                        // The details view is opened with this row's position and the adapter's
                        // guideline id.
                        loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_DETAILS_VIEW,position,guidelineId);
                    } else {
                        // The positive callback starts the download and refreshes the list, so the
                        // row switches to its progress display straight away.
                        final MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance(activity).getVideoNotAvailableDialog();
                        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                downloadVideo(node,v);
                                notifyDataSetChanged();
                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            // The negative callback does nothing, so dismissing the dialog leaves
                            // the row unchanged.
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(dialogBeh.getTitle().getText());
                        dialog.setButtonsBehavior(dialogBeh.getButtons());
                        dialog.show(activity.getFragmentManager(), "videoNotAvailAlert");
                    }
                    }
                }
            });

            // The operation icon toggles between download and delete: a missing file leads to the
            // download offer, a present file to the delete confirmation.
            holder.operationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (editMode) {
                        if(position == getExpandedItem()){
                            setExpandedItem(-1);
                        }else{
                            setExpandedItem(position);
                        }
                        notifyDataSetChanged();
                    }
                    if(!VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))){
                    final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName();
                    if(!(new File(localFile).exists())){
                        final MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance(activity).getVideoNotAvailableDialog();
                        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                downloadVideo(node,v);
                                notifyDataSetChanged();
                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(dialogBeh.getTitle().getText());
                        dialog.setButtonsBehavior(dialogBeh.getButtons());
                        dialog.show(activity.getFragmentManager(), "videoNotAvailAlert");
                    } else {
                        // This delete dialog passes its title to the constructor and sets its
                        // message afterwards, the reverse order of the not-available dialog.
                        final MessageDialog deleteDialogBeh = VideoManagerBehavior.getInstance(activity).getDeleteVideoDialog();
                        MessageAlertDialog deleteDialog = new MessageAlertDialog(deleteDialogBeh.getTitle(),
                                new Callback<Boolean, Object>() {
                                    @Override
                                    public Boolean callback(Object... params) {
                                        // The boolean result of delete() is ignored; the refresh
                                        // re-checks the file, so the icons reflect whatever state
                                        // the file ends up in.
                                        new File(localFile).delete();
                                        notifyDataSetChanged();
                                        return null;
                                    }
                                }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }

                        });
                        deleteDialog.setMessage(deleteDialogBeh.getMessage());
                        deleteDialog.setButtonsBehavior(deleteDialogBeh.getButtons());
                        deleteDialog.show(activity.getFragmentManager(), "deleteVideoAlert");
                    }
                    }
                }
            });

            // Taps on the description follow the same path as the video icon: toggle expansion,
            // then open details if the file exists or offer the download if not.
            holder.description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (editMode) {
                        if(position == getExpandedItem()){
                            setExpandedItem(-1);
                        }else{
                            setExpandedItem(position);
                        }
                        notifyDataSetChanged();
                    }
                    if(!VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))){
                    final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName();
                    if(!(new File(localFile).exists())){
                        final MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance(activity).getVideoNotAvailableDialog();
                        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                downloadVideo(node,v);
                                notifyDataSetChanged();
                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(dialogBeh.getTitle().getText());
                        dialog.setButtonsBehavior(dialogBeh.getButtons());
                        dialog.show(activity.getFragmentManager(), "videoNotAvailAlert");
                    } else {
                        loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_DETAILS_VIEW,position,guidelineId);
                    }
                    }
                }
            });

            // The title gets the same handling as the description, so a tap on either text behaves
            // the same way.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (editMode) {
                        if(position == getExpandedItem()){
                            setExpandedItem(-1);
                        }else{
                            setExpandedItem(position);
                        }
                        notifyDataSetChanged();
                    }
                    if(!VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))){
                    final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName();
                    if(!(new File(localFile).exists())){
                        final MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance(activity).getVideoNotAvailableDialog();
                        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                downloadVideo(node,v);
                                notifyDataSetChanged();
                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(dialogBeh.getTitle().getText());
                        dialog.setButtonsBehavior(dialogBeh.getButtons());
                        dialog.show(activity.getFragmentManager(), "videoNotAvailAlert");
                    } else {
                        loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_DETAILS_VIEW,position,guidelineId);
                    }
                    }
                }
            });

            // The progress bar for a download is created once and kept in the static map, so it
            // must be moved into this row's container; a View with a parent cannot be added again,
            // so addView would throw unless it is first removed from its old parent.
            if(VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))) {
                if(VideoManager.videoDownloadStatusHashMap != null && VideoManager.videoDownloadStatusHashMap.get(Integer.parseInt(node.getId())) != null) {
                    CircularProgressBar circularProgressBar = VideoManager.videoDownloadStatusHashMap.get(Integer.parseInt(node.getId()));
                    if(circularProgressBar!=null && circularProgressBar.getParent() != null) {
                        ((ViewGroup) circularProgressBar.getParent()).removeView(circularProgressBar);
                    }
                    // Clearing the container first keeps a recycled row from still showing another
                    // video's bar.
                    holder.circularProgressBarContainer.removeAllViews();
                    holder.circularProgressBarContainer.addView(circularProgressBar);
                    holder.circularProgressBarContainer.setVisibility(View.VISIBLE);
                    // While the bar is shown the operation icon is hidden, so there is no delete
                    // or download button during a download.
                    holder.operationImage.setVisibility(View.GONE);
                }
                // The downloading icon and colours override the icons chosen above by file
                // existence, because a partly written file may already exist.
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoDownloadingIcon());
                holder.title.setTextColor(listItemConfig.getTitleColorDuringDownloading());
                holder.description.setTextColor(listItemConfig.getDescriptionColorDuringDownloading());
            } else {
                // With no active download the container is hidden and the operation icon restored,
                // undoing what a recycled view may still show.
                holder.circularProgressBarContainer.setVisibility(View.GONE);
                holder.operationImage.setVisibility(View.VISIBLE);

                // Only missing files get the not-downloaded colours; no colour is set here for
                // present files.
                if(!(new File(Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName()).exists())){
                    holder.title.setTextColor(listItemConfig.getTitleColorForNotDownloaded());
                    holder.description.setTextColor(listItemConfig.getDescriptionColorForNotDownloaded());
                }
            }
        } else {
            // Outside edit mode the row is compact: description hidden, a next icon instead of
            // download or delete, a row height of 55dp and a 25dp square icon, all converted to
            // pixels for the screen density.
            holder.description.setVisibility(View.GONE);
            bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getNextIcon());
            holder.v.getLayoutParams().height = Constants.dpToPx(activity,55f);
            holder.operationImage.getLayoutParams().height = Constants.dpToPx(activity,25f);
            holder.operationImage.getLayoutParams().width = Constants.dpToPx(activity,25f);

            // A tap anywhere on the row opens the details view if the file exists, or shows the
            // message that leads to the video manager.
            holder.videoListParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName();
                    if(!(new File(localFile).exists())){
                        showVideoNotDownloadedMsg();
                    } else {
                        loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_DETAILS_VIEW,position,guidelineId);
                    }
                }
            });

            // The title is given the same listener, so taps on the title text behave like taps on
            // the row.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName();
                    if(!(new File(localFile).exists())){
                        showVideoNotDownloadedMsg();
                    } else {
                        loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_DETAILS_VIEW,position,guidelineId);
                    }
                }
            });

            // The video icon still shows availability in this mode, even though no download or
            // delete action is offered.
            if(new File(Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName()).exists()) {
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoAvailIcon());
            } else {
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoNotAvailIcon());
            }

            // Downloads started from an edit-mode list are shown here too, because the downloading
            // ids and bars are static on VideoManager.
            if(VideoManager.videoDownloadingStatus.contains(Integer.parseInt(node.getId()))) {
                if(VideoManager.videoDownloadStatusHashMap != null && VideoManager.videoDownloadStatusHashMap.get(Integer.parseInt(node.getId())) != null) {
                    CircularProgressBar circularProgressBar = VideoManager.videoDownloadStatusHashMap.get(Integer.parseInt(node.getId()));
                    if(circularProgressBar!=null && circularProgressBar.getParent() != null) {
                        ((ViewGroup) circularProgressBar.getParent()).removeView(circularProgressBar);
                    }
                    holder.circularProgressBarContainer.removeAllViews();
                    holder.circularProgressBarContainer.addView(circularProgressBar);
                    holder.circularProgressBarContainer.setVisibility(View.VISIBLE);
                    holder.operationImage.setVisibility(View.GONE);
                }
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath(activity) + "/" + listItemConfig.getVideoDownloadingIcon());
                holder.title.setTextColor(listItemConfig.getTitleColorDuringDownloading());
                holder.description.setTextColor(listItemConfig.getDescriptionColorDuringDownloading());
            } else {
                holder.circularProgressBarContainer.setVisibility(View.GONE);
                holder.operationImage.setVisibility(View.VISIBLE);

                if(!(new File(Constants.getVideoManagerViewVideoPath(activity) + "/" +node.getVideoFileName()).exists())){
                    holder.title.setTextColor(listItemConfig.getTitleColorForNotDownloaded());
                    holder.description.setTextColor(listItemConfig.getDescriptionColorForNotDownloaded());
                }
            }
        }

        return convertView;
    }

    /**
     * Starts a download for a node, or offers to delete the file if it is already present,
     * checking the file again at call time.
     */
    private void downloadVideo(final VideoManagerListNode node, final View v) {
        final String localFile = Constants.getVideoManagerViewVideoPath(activity) + "/" + node.getVideoFileName();
        if (!(new File(localFile).exists())) {
            // Without a connection nothing is registered; the flag is cleared and an error message
            // is shown with an OK button.
            if (new NetworkManager(getContext()).isConnectedToInternet()) {
                videoIsDownloading = true;
                // A new bar is made for each download and stored under the numeric id, so later
                // getView calls can find it and place it in the right row.
                final CircularProgressBar circularProgressBar = new CircularProgressBar(getContext());
                circularProgressBar.setFinishedProgressColor(listItemConfig.getDownloadingProgressColor());
                // A colour int of 0 is fully transparent ARGB, so only the finished arc of the
                // ring is visible.
                circularProgressBar.setUnFinishedProgressColor(0);
                circularProgressBar.setClickable(true);

                // The id is registered before the service starts, so the refresh the dialog
                // callback runs right after this already shows the progress display.
                VideoManager.videoDownloadingStatus.add(Integer.parseInt(node.getId()));

                circularProgressBar.setVisibility(View.VISIBLE);
                circularProgressBar.setProgress(0);
                // A maximum of 100 matches the percentage the service reports.
                circularProgressBar.setMax(100);
                if (VideoManager.videoDownloadStatusHashMap == null) {
                    VideoManager.videoDownloadStatusHashMap = new SparseArray<>();
                }
                VideoManager.videoDownloadStatusHashMap.put(Integer.parseInt(node.getId()), circularProgressBar);

                // The ResultReceiver's Handler is created on the thread calling here, so
                // onReceiveResult runs there and can update views and the adapter.
                VideoDownloaderService.startAction(activity, node.getVideoLink(), localFile,
                        new ResultReceiver(new Handler()) {
                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                if (resultData != null) {
                                    switch (resultCode) {

                                        // download progress update
                                        case VideoDownloaderService.RESPONSE_DOWNLOAD_PROGRESS:
                                            // The float progress is truncated to an int: 99.7
                                            // becomes 99, so completion is reached only once the
                                            // service reports 100 or more.
                                            int videoDownloadProgress = (int) resultData.getFloat("targetFileDownloadProgress");
                                            circularProgressBar.setProgress((float) videoDownloadProgress);
                                            // On completion the list is refreshed, the tapped view
                                            // made visible, and the id dropped, so the row goes
                                            // back to its normal icons.
                                            if(videoDownloadProgress >= 100) {
                                                notifyDataSetChanged();
                                                v.setVisibility(View.VISIBLE);
                                                // The index from indexOf is passed so that
                                                // remove(int) removes by position, not by value; the
                                                // -1 check avoids an IndexOutOfBoundsException if
                                                // the id was already removed.
                                                if (VideoManager.videoDownloadingStatus.indexOf(Integer.parseInt(node.getId())) != -1) {
                                                    VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(Integer.parseInt(node.getId())));
                                                }
                                            }
                                            break;

                                        // download task state update
                                        case VideoDownloaderService.RESPONSE_DOWNLOAD_RESULT:
                                            // States 500, 90 and 0 end the download: the flag is
                                            // cleared and the id removed; for any other state the
                                            // lists are only refreshed.
                                            int downloadTaskState = resultData.getInt("downloadTaskState");
                                            if(downloadTaskState == 500 || downloadTaskState == 90 || downloadTaskState == 0) {
                                                        v.setVisibility(View.VISIBLE);
                                                        videoIsDownloading = false;
                                                        if (VideoManager.videoDownloadingStatus.indexOf(Integer.parseInt(node.getId())) != -1) {
                                                            VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(Integer.parseInt(node.getId())));
                                                        }
                                            }
                                            // A second adapter held on VideoManager is refreshed
                                            // as well, so both lists show the new state.
                                            if (VideoManager.adapterTemp != null) {
                                                VideoManager.adapterTemp.notifyDataSetChanged();
                                            }
                                            notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }
                        }
                );
            } else {
                videoIsDownloading = false;
                Constants.showOkButtonText(activity,CommonStringBehavior.getInstance().getInternetConnErrorMsg());
            }
        } else {
            // Reached when the file is already present: the delete confirmation is shown instead
            // of a download.
            final MessageDialog deleteDialogBeh = VideoManagerBehavior.getInstance(activity).getDeleteVideoDialog();
            MessageAlertDialog deleteDialog = new MessageAlertDialog(deleteDialogBeh.getTitle(),
                    new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            // As in the row listeners, the delete result is ignored and the
                            // refresh re-reads the file state.
                            new File(localFile).delete();
                            notifyDataSetChanged();
                            return null;
                        }
                    }, new Callback<Boolean, Object>() {
                @Override
                public Boolean callback(Object... params) {
                    return null;
                }

            });
            deleteDialog.setMessage(deleteDialogBeh.getMessage());
            deleteDialog.setButtonsBehavior(deleteDialogBeh.getButtons());
            deleteDialog.show(activity.getFragmentManager(), "deleteVideoAlert");
        }
    }

    /**
     * Read by the click listeners to decide whether a tap collapses or expands a row.
     */
    public int getExpandedItem() {
        return expandedItem;
    }

    /**
     * Only stores the position; the caller must call notifyDataSetChanged for the row heights to
     * change.
     */
    public void setExpandedItem(int expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * Used outside edit mode; the positive action opens the video manager view, where files can be
     * downloaded, instead of starting a download here.
     */
    private void showVideoNotDownloadedMsg(){
        final MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance(activity).getVideoNotAvailableDialog();
        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_MANAGER, true);
                return null;
            }
        }, new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        dialog.setTitle(dialogBeh.getTitle().getText());
        dialog.setButtonsBehavior(dialogBeh.getButtons());
        dialog.show(activity.getFragmentManager(), "videoNotAvailAlert");
    }

    /**
     * Caches the child views of one row so rebinding needs no lookups; the fields are
     * package-visible for getView.
     */
    public static class VideoListItemHolder
    {
        final View v;
        final TextView title;
        final TextView description;
        final ImageView videoImage;
        final ImageView operationImage;
        final ViewGroup circularProgressBarContainer;
        final RelativeLayout videoListParentLayout;

        public VideoListItemHolder(View v)
        {
            this.v = v;
            this.title = v.findViewById(R.id.textTitle);
            this.description = v.findViewById(R.id.textDesc);
            this.videoImage = v.findViewById(R.id.imageVideoIcon);
            this.operationImage =  v.findViewById(R.id.imageOpeIcon);
            this.circularProgressBarContainer = v.findViewById(R.id.circularProgressVideoContainer);
            this.videoListParentLayout = v.findViewById(R.id.videoListParentLayout);
        }

        /**
         * The description style is applied only in edit mode, because outside it the description
         * is hidden.
         */
        public void apply(Activity activity, VideoManagerBehavior.VideoManagerListItem behavior,
                          BitmapsHolder bitmapsHolder, boolean editMode )
        {
            behavior.backgroundBehavior.apply(activity, v);
            behavior.titleBehavior.apply(activity, title);
            if(editMode) {
                behavior.descriptionBehavior.apply(activity, description);
            }
        }
    }

    /**
     * One video entry; the id must be numeric text, since the adapter parses it to an int to key
     * downloads.
     */
    public static class VideoManagerListNode
    {
        private static final String ID = "id";
        private static final String TITLE = "title";
        private static final String TEXT = "text";
        private static final String DATE = "date";
        private static final String VIDEO_LINK = "video_file_link";
        private static final String GENERAL_VIDEO = "general_video";
        private static final String IMAGE_THUMB_BASE64 = "imageThumbBase64";
        private static final String GUIDELINE_ID = "guideline_unique_id";
        private final String title;
        private final String desc;
        private final String videoLink;
        private String id;
        private String imagePath;
        private String imageThumbBase64;
        private String guidelineId;
        public VideoManagerListNode(String id, String title, String desc, String videoLink, String imageBase64, String guidelineId )
        {
            this.id = id;
            this.title = title;
            this.desc = desc;
            this.videoLink = videoLink;
            // The image path is built from the title: a title of Intro gives
            // /files/Image/VideoManager/Intro.png.
            this.imagePath = "/files/Image/VideoManager/"+title+".png";
            this.imageThumbBase64 = imageBase64;
            this.guidelineId = guidelineId;
        }

        /**
         * getString throws JSONException if id, title, text, video_file_link or
         * guideline_unique_id is missing, while the thumbnail is read with optString and so may be
         * absent.
         */
        public static VideoManagerListNode init(JSONObject obj) throws JSONException
        {

            return new VideoManagerListNode(obj.getString(ID), obj.getString(TITLE),
                    obj.getString(TEXT),obj.getString(VIDEO_LINK),obj.optString(IMAGE_THUMB_BASE64),
                    obj.getString(GUIDELINE_ID));
        }

        public String getTitle()
        {
            return title;
        }

        public String getDesc()
        {
            return desc;
        }
        public String getVideoLink(){
            return videoLink;
        }
        /**
         * Returns the text after the last slash: a link ending in media/clip.mp4 gives clip.mp4;
         * with no slash, lastIndexOf is -1, so the whole link is returned.
         */
        public String getVideoFileName(){
            return videoLink.substring(videoLink.lastIndexOf("/") +1);
        }
        public String getImageThumbBase64(){
            return imageThumbBase64;
        }
        public String getGuidelineId(){
            return guidelineId;
        }
        /**
         * The id stays a String here; every use in the adapter goes through Integer.parseInt.
         */
        public String getId() {
            return id;
        }
    }
}
