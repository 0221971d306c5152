/*
 * A base for fragments that report their lifecycle and transition animations to the host activity
 * and paint their own background. The host is cast to four listener interfaces on attach. It is
 * then told when a transition animator starts or ends, when the fragment starts or stops, and,
 * once an image or gradient background is chosen, that the fragment changed. The background comes
 * from a color array or image name set by a subclass, or else from the app's design data. It is
 * painted again on a configuration change.
 */
package com.brimemex.supporting_modules.animations.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;

public abstract class BaseFragment extends Fragment {
    /**
     * A view whose tag's string form equals this value keeps its existing background when no image
     * is used, instead of getting the design data's gradient.
     */
    protected static final String BACKGROUND_TAG = "viewBackgroundImg";
    /**
     * onViewCreated uses only element 0, as a flat color, while onConfigurationChanged passes the
     * whole array to a gradient. Null or empty means no color.
     */
    private int[] backgroudColor;
    /**
     * Null means the design data's image for the current orientation is used; an empty string
     * means no image.
     */
    private String backgroundImage;
    /**
     * An empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void setOnAnimationEnd(Callback callback) {}

    private BitmapsHolder bitmapHolder;
    private AppCommonUI appCommonUI;
    private AppResumeListener appResumeListener;

    private Animator.AnimatorListener animatorListener;
    private FragmentChange fragmentChangeListener;
    private FragmentStopListener fragmentStopListener;

    /**
     * Set in onViewCreated. setBackGroundColorFromAppCommonUI and onConfigurationChanged paint
     * onto it, so the view must already have been created before they run.
     */
    private View view;
    @Override
    public void onAttach(Context context) {
        // The host must implement all four interfaces; otherwise a cast throws ClassCastException
        // and attaching fails.
        super.onAttach(context);
        animatorListener = (Animator.AnimatorListener) context;
        fragmentChangeListener = (FragmentChange) context;
        appResumeListener = (AppResumeListener) context;
        fragmentStopListener = (FragmentStopListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        // Older platform versions call only this overload, so the same casts are repeated here.
        // Where both overloads run, the second one just stores the same references again.
        super.onAttach(activity);
        animatorListener = (Animator.AnimatorListener) activity;
        fragmentChangeListener = (FragmentChange) activity;
        appResumeListener = (AppResumeListener) activity;
        fragmentStopListener = (FragmentStopListener) activity;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animation;
        // A nextAnim of 0 means no transition was given, so the fixed slide resources are used:
        // enter gets slide_in_left and exit gets slide_out_left.
        if(nextAnim!=0) {
            animation = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        } else {
            if (enter) {
                animation = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_in_left);
            } else {
                animation = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_out_left);
            }
        }
        // Every event of the chosen animator is forwarded to the host, so the host learns when
        // fragment transitions start and end.
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatorListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animatorListener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                animatorListener.onAnimationRepeat(animation);
            }
        });
        return animation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        appCommonUI = AppCommonUI.getInstance(getActivity());
        // A color takes priority over any image and skips onFragmentChange, which runs only in the
        // image and gradient branch.
        if(backgroudColor!=null&&backgroudColor.length>0){
            view.setBackground(new ColorDrawable(backgroudColor[0]));
        }else{
            // A null name takes the design data's image for the current orientation, each time,
            // so a rotation gets that orientation's image. An empty name means no image at all.
            String image = backgroundImage;
            if(backgroundImage == null) {
                image = appCommonUI.getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
            } else if(backgroundImage.length()==0){
                image=null;
            }
            // An existing path is used as given. Otherwise the name is tried under the pharma home
            // view images folder, and if no file is there, the common images folder path is used
            // without checking it. For example, a missing folder entry for bg.png loads the common
            // folder + "/bg.png". isAdded is checked because the folder paths come from the
            // activity.
            if(image!=null&&isAdded()){
                if(new File(image).exists()) {
                    bitmapHolder.setBitmapWithoutBound(view,image);
                } else if (!new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + "/" + image).exists()) {
                    bitmapHolder.setBitmapWithoutBound(view,Constants.getCommonImagesPath((AppCompatActivity)getActivity()) + "/" + image);
                } else{
                    bitmapHolder.setBitmapWithoutBound(view,Constants.getPharmaHomeViewImagesPath((AppCompatActivity)getActivity()) + "/" + image);
                }
            } else if(view.getTag()==null||!view.getTag().toString().equals(BACKGROUND_TAG)){
                ResourceManager.setDrawable(view,ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor()));
            }
            fragmentChangeListener.onFragmentChange();
        }
    }

    protected void setBackGroundColorFromAppCommonUI(){
        ResourceManager.setDrawable(view,ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getBackgroundColor()));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Phones are held to portrait; the same request is made again at the end of the method.
        if (!AppViewType.getInstance(getActivity()).isTablet(getActivity())) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String image = backgroundImage;
        // Unlike onViewCreated, the whole color array goes to a gradient, there is no gradient
        // fallback when no image is used, and the host is not notified.
        if(backgroudColor!=null&&backgroudColor.length>0){
            ResourceManager.setDrawable(view,ResourceManager.createGradientDrawable(backgroudColor));
        }else if (backgroundImage == null) {
            image = appCommonUI.getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
        } else if (backgroundImage.length() == 0) {
            image = null;
        }
        // The same folder order as in onViewCreated applies here.
        if (image != null) {
            if (new File(image).exists()) {
                bitmapHolder.setBitmapWithoutBound(view,image);
            } else if (!new File(Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + "/" + image).exists()) {
                bitmapHolder.setBitmapWithoutBound(view,Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + image);
            } else {
                bitmapHolder.setBitmapWithoutBound(view,Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getActivity()) + "/" + image);
            }
        }
        if (!AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity())) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStart() {
        // The host's resume callback runs before the platform's onStart.
        appResumeListener.onAppResume();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The host is told only after the platform has stopped the fragment.
        fragmentStopListener.onFragmentStop();
    }

    public abstract void saveInHistory();

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * The value is read only in onViewCreated and onConfigurationChanged, so it takes effect the
     * next time one of them runs.
     */
    protected void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    protected void setBackgroudColor(int[] backgroudColor) {
        this.backgroudColor = backgroudColor;
    }
    /**
     * The host activity must implement this; onStop calls it.
     */
    public interface FragmentStopListener {
        void onFragmentStop();
    }
}
