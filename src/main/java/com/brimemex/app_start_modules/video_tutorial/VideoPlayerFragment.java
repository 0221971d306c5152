package com.brimemex.app_start_modules.video_tutorial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;

import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.infoview.extra.Video;
import com.brimemex.bb_modules.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExtraViewOnStart;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;

import org.json.JSONException;

/**
 * Full-screen video player for the user guide tutorial. The host activity must implement
 * NavigationLeftButtonClickListener, ResourceNotFoundOrCorruptListener and OnLoadFragment, or
 * attaching throws ClassCastException.
 */
public class VideoPlayerFragment extends BaseFragment implements View.OnClickListener {
    public static final String REQUEST_FROM = "requstFrom";
    public static final String VIDEO_PATH = "videoPath";
    private OnLoadFragment loadFragment;
    private ExtraViewOnStart onStartView;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    public VideoPlayerFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These casts only check that the activity implements the listeners. Their results are not
        // kept.
        NavigationLeftButtonClickListener mListener = (NavigationLeftButtonClickListener) activity;
        ResourceNotFoundOrCorruptListener exceptionListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ll_videoplayer, container, false);

        onStartView = AppCommonUI.getInstance(getActivity()).getDesignInformation().getExtraViewOnStart();

        // Phones may rotate freely while the video plays. Tablets keep the orientation they
        // already had.
        if (!AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        init(v);
        // Full screen is turned on for every device and then turned off again on tablets, so only
        // phones end up full screen.
        SplashScreenFragment.fullScreen(getActivity());
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            SplashScreenFragment.disableFullScreen(getActivity());
        }
        /*disable the click event on the container*/
        v.setOnClickListener(null);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves full screen whenever the fragment stops being visible, so the next screen gets
        // its normal display back.
        SplashScreenFragment.disableFullScreen(getActivity());
    }

    @SuppressLint("CommitTransaction")
    private void init(View v) {
        Video videoView = (Video) v.findViewById(R.id.video_view);
        Button imgVideoBack = (Button) v.findViewById(R.id.btnDone);
        imgVideoBack.setOnClickListener(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

        try {
            // If the colour config throws JSONException, the button keeps whatever text the layout
            // gives it.
            final int[] textColor = Behavior.getColors(UserGuideBehaviour.getInstance(getActivity()).getDoneButtonTextColor());
            if (textColor != null && textColor.length > 0) {
                String doneButtonFont = AppCommonUI.getInstance(getActivity()).getDesignInformation().getNavigationTitleBar().getFontFamily();
                if (doneButtonFont!=null && doneButtonFont.length() > 0) {
                    new TextViewBehavior(CommonStringBehavior.getInstance()
                            .getDoneButtonTitle(), textColor[0], 16,
                            new int[]{Color.parseColor("#00000000")}, 1,doneButtonFont).apply(getActivity(), imgVideoBack);
                } else {
                    imgVideoBack.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
                }
            } else {
                imgVideoBack.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fragment must be created with an arguments bundle. A missing REQUEST_FROM reads as
        // 0.
        String videoPath = getArguments().getString(VIDEO_PATH);
        int requstFrom = getArguments().getInt(REQUEST_FROM);

        // A null or empty path plays the guide's default video. A path without "/Video/" is
        // treated as a file name in the video folder, e.g. "intro.mp4" becomes "<video
        // folder>/intro.mp4". A path containing "/Video/" is used as it stands.
        if (videoPath != null && videoPath.length() >= 1 ) {
            if(!videoPath.contains("/Video/")) {
                videoPath = Constants.getVideoFilePath((AppCompatActivity) getActivity()) + "/" + videoPath;
            }
        } else {
            videoPath = Constants.getVideoFilePath((AppCompatActivity) getActivity()) + "/" + UserGuideBehaviour.getInstance(getActivity()).getVideoName();
        }

        /*Check whether the video file exists*/
        File mVideoFile = new File(videoPath);

        // A missing file shows the "coming soon" dialog instead of playing. Closing that dialog
        // follows the same exit path as finishing the video.
        if (mVideoFile.exists()) {

            MediaController mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(videoView);
            videoView.setKeepScreenOn(true);

            Uri video = Uri.parse(videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.start();
            SplashScreenFragment.fullScreen(getActivity());
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After playback, phones lock to portrait and tablets lock to landscape.
                    if (!AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    // This exit rule is repeated in the dialog callback and in onClick, so keep
                    // all three in sync. With the start view enabled and this not the user guide's
                    // first turn, the host loads fragment 16. Otherwise this fragment is popped
                    // off the back stack.
                    if (onStartView.isEnable() && !AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
                        loadFragment.onLoadFragment(Constants.VIEWID_USERGUIDE);
                    } else {
                        getFragmentManager().popBackStackImmediate();
                    }
                }
            });
        } else {

            HowToUseBehaviour.getInstance(getActivity());
            MessageAlertDialog diaglog = new MessageAlertDialog(CommonStringBehavior.getInstance().getVideoComingSoonMSG(), new Callback() {

                @Override
                public Object callback(Object... arg) {
                    if (onStartView.isEnable() && !AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
                        loadFragment.onLoadFragment(Constants.VIEWID_USERGUIDE);
                    } else {
                        getFragmentManager().popBackStackImmediate();
                    }
                    return null;
                }
            });
            diaglog.show(getActivity().getFragmentManager().beginTransaction(), "videoDialog", true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onCreateView, this re-enables the full sensor on tablets too.
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

    }

    @Override
    public void onClick(View v) {
        if (onStartView.isEnable() && !AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
            loadFragment.onLoadFragment(Constants.VIEWID_USERGUIDE);
        } else {
            getFragmentManager().popBackStackImmediate();
        }
        // The orientation is locked after navigating away, with the same phone/tablet rule as on
        // completion.
        if (!AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

}
