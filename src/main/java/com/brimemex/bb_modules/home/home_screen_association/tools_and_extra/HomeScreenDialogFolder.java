/*
 * Shows a home-screen folder as a frameless popup whose paged drag-and-drop grid lists that
 * folder's icons, chosen by the "ID" and "NAME" arguments. onCreateView creates the analytics
 * trackers and calls setHomeDDViews, which sizes the grid from screen density and tablet mode,
 * attaches a HomeFolderGridAdapter, styles the header and logs the view; onStart then scales and
 * fades the window in. Item and parent taps only end icon editing while the static isGLEDit flag
 * is set, while onClick can also dismiss the dialog tagged "folder". Ending edits writes each
 * icon's running position to the database, deletions run on an AsyncTask behind a progress dialog,
 * and onStop records the folder view through the host activity, which must implement
 * OnSaveHistoryListener.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.tablet_view.AppViewType;

import java.util.HashMap;
import java.util.List;

public class HomeScreenDialogFolder extends DialogFragment implements View.OnClickListener, HomeFolderGridAdapter.MsgSender, DragDropGridHomeFolder.ClickMessenger {

    /**
     * Paged grid of the folder's icons; its inner grid's animations are cancelled whenever editing
     * ends.
     */
    public PagedDragDropGridHomeFolder homeIconsGrid;
    /**
     * Starts empty; the one-argument saveInHistory stores any non-empty id it receives here, and
     * the no-argument version reuses it, so while it is empty the subject area is looked up from
     * the database instead.
     */
    String subjectAreaID = "";
    public HomeFolderGridAdapter homeviewIconsAdapter;
    private LinearLayout main_layout;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private OnSaveHistoryListener historyListener;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    /**
     * Selectors for sendAdobeAnalytics: STATE sends a state log, and any other value, such as
     * ACTION, sends an event.
     */
    public static final int STATE = 1;
    public static final int ACTION = 2;
    /**
     * Static, so all instances share it; each new popup starts with it false. While true, taps end
     * icon editing and leave the dialog open instead of closing it.
     */
    public static boolean isGLEDit = false;
    private AdobeLogDataItem adobeLogDataItem;
    private ProgressDialog progressDialog;

    public static boolean isGLEDit() {
        return isGLEDit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the app theme drops the dialog frame, so the inflated layout and the
        // window background alone define its look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);
        isGLEDit = false;
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // Looks up the log item registered for the folder view id; it can be null, and the logging
        // paths below check for that before using it.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_FOLDER_VIEW_PAGE));
        homeIconsGrid = (PagedDragDropGridHomeFolder) v.findViewById(R.id.gridGLFolder);
        main_layout = v.findViewById(R.id.main_layout);
        // Must run after homeIconsGrid and main_layout are assigned, because setHomeDDViews reads
        // the grid's layout params and hands main_layout to the adapter.
        setHomeDDViews(v);
        homeIconsGrid.setClickListener(this);
        // The backdrop layout routes its taps to onClick, where it either ends editing or
        // dismisses the dialog.
        v.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        v.setAlpha(0.8f);
        // On API 22 and later the window starts white here; onViewCreated may then replace this
        // background.
        if (Build.VERSION.SDK_INT >= 22) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // When the default guideline configuration is on, the window takes the first configured
        // folder background colour; otherwise it stays white.
        if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGuidelineDefaultConfiguration()) {
            if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGuidelineDefaultConfiguration()) {
                final ColorDrawable colorDrawable = new ColorDrawable(GuidelineHomeViewBehaviour.getInstance(getActivity()).getGuidelineFolderBgColor()[0]);
                getDialog().getWindow().setBackgroundDrawable(colorDrawable);
            } else {
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
            }
            final ColorDrawable colorDrawable = new ColorDrawable(GuidelineHomeViewBehaviour.getInstance(getActivity()).getGuidelineFolderBgColor()[0]);

            getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        } else {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Animates the window's decor view from zero scale and alpha to full over 700 ms, and does
        // so each time the dialog starts.
        final View dialog = getDialog().getWindow().getDecorView();
        final ObjectAnimator buo = ObjectAnimator.ofPropertyValuesHolder(dialog,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        buo.setDuration(700);
        buo.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int tWidth = metrics.widthPixels;
        // Subtracts a density-specific margin converted from dp to pixels; for example, at xhdpi
        // (2x) a 1080 px width loses 25 dp = 50 px, leaving 1030.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                // Medium Screen Density
                break;

            case DisplayMetrics.DENSITY_HIGH:
                // High Screen Density
                tWidth = tWidth - (int) (TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 32, metrics));
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        25, metrics));
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, metrics));
                break;
            default:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, metrics));
        }

        // In tablet mode the grid takes 35% of the larger of the reduced width and the raw height,
        // minus 40 px; for example, 1200 px gives 1200*35/100-40 = 380 px with integer division.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if(tWidth < metrics.heightPixels) {
                tWidth = metrics.heightPixels ;
            }

            homeIconsGrid.getLayoutParams().width = tWidth * 35 / 100 - 40 ;
        } else {
            homeIconsGrid.getLayoutParams().width = tWidth;
        }
    }

    private void setHomeDDViews(View dialog) {
        System.gc();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Height is fixed at 280 dp, for example 840 px at xxhdpi (3x).
        layoutParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics));
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            layoutParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, metrics));
        }

        int tWidth = metrics.widthPixels;
        // Margins match onConfigurationChanged except that xhdpi, 560 dpi, xxxhdpi and any other
        // density lose 13 dp; for example, at xxxhdpi (4x) 1440 px minus 52 px gives 1388.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                // Medium Screen Density
                break;

            case DisplayMetrics.DENSITY_HIGH:
                // High Screen Density
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        32, metrics));
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        13, metrics));
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                tWidth = tWidth - (int) (TypedValue .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, metrics));
                break;

            case DisplayMetrics.DENSITY_560:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        13, metrics));
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        13, metrics));
                break;
            default:
                tWidth = tWidth - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        13, metrics));
        }

        // Tablet uses 35% of the larger of the reduced width and raw height, minus 40 px, while
        // phone uses the full reduced width; both write into the object the grid returns from
        // getLayoutParams, which is set back on the grid below.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            if (tWidth < metrics.heightPixels) {
                tWidth = metrics.heightPixels;
            }

            homeIconsGrid.getLayoutParams().width = tWidth * 35 / 100 - 40;
        } else {
            layoutParams.width = tWidth;
        }
        String lang_iso = Constants.getDensityFolderName((AppCompatActivity) getActivity());

        // The adapter gets main_layout, 12, the folder's "ID" argument, 0, the density folder
        // name, this dialog as its message sender, and the landing-page flag that allows icon
        // deletion.
        homeviewIconsAdapter = new HomeFolderGridAdapter(getActivity(), main_layout, 12,
                getArguments().getString("ID"), 0, lang_iso, this,
                LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality());
        // Resets to page 0 before attaching the adapter, so scrollToPage and the refresh both
        // start from the first page.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setLayoutParams(layoutParams);
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);


        TextView header = (TextView) dialog.findViewById(R.id.txtGLFolderName);
        // The "NAME" argument is parsed as HTML; API 24 and later take a mode flag, and older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            header.setText(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            header.setText(Html.fromHtml(getArguments().getString("NAME")));
        }

        // Loads the design for this folder's ID and falls back to design "1" when that design has
        // no navigation bar colours; if a load throws, the error is only printed and the header
        // keeps its plain HTML text.
        GuidelineTOCItemDesign guidelineTOCItemDesign = null;
        try {
            guidelineTOCItemDesign = new GuidelineTOCItemDesign(getActivity(), getArguments().getString("ID"));
            if (guidelineTOCItemDesign == null) {
                guidelineTOCItemDesign = new GuidelineTOCItemDesign(getActivity(), "1");
            } else if (guidelineTOCItemDesign.getNavigationBarColorsArrayList() == null) {
                guidelineTOCItemDesign = new GuidelineTOCItemDesign(getActivity(), "1");
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        // Styling takes text size and font family from the first navigation bar colour entry; the
        // text colour comes from that entry unless the default guideline configuration is on, in
        // which case the first folder title default colour is used.
        if (guidelineTOCItemDesign != null && guidelineTOCItemDesign.getNavigationBarColorsArrayList() != null) {
            if (guidelineTOCItemDesign.getNavigationBarColorsArrayList().size() > 0) {
                if (!GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGuidelineDefaultConfiguration()) {
                    NavigationBarColors navigationBarColors = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0);
                    TextViewBehavior textViewBehavior;
                    if (Build.VERSION.SDK_INT >= 24) {
                        textViewBehavior = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY).toString(), null,
                                navigationBarColors.getTextSize(), 1,
                                navigationBarColors.getTextFontFamily());
                    } else {
                        textViewBehavior = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME")).toString(), null,
                                navigationBarColors.getTextSize(), 1,
                                navigationBarColors.getTextFontFamily());
                    }
                    textViewBehavior.setTextColor(navigationBarColors.getTextColor());
                    textViewBehavior.apply(getActivity(), header);
                } else {
                    NavigationBarColors navigationBarColors = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(0);
                    TextViewBehavior textViewBehavior;
                    if (Build.VERSION.SDK_INT >= 24) {
                        textViewBehavior = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY).toString(), null,
                                navigationBarColors.getTextSize(), 1,
                                navigationBarColors.getTextFontFamily());
                    } else {
                        textViewBehavior = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME")).toString(), null,
                                navigationBarColors.getTextSize(), 1,
                                navigationBarColors.getTextFontFamily());
                    }

                    textViewBehavior.setTextColor( GuidelineHomeViewBehaviour.getInstance(getActivity()).getGuidelineFolderTitleDefaultColor()[0]);
                    textViewBehavior.apply(getActivity(), header);
                }
            }
        }
        // Logs the screen as "FolderView_" followed by the folder name, and only while that
        // tracker is on.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen("FolderView_" + getArguments().getString("NAME"));
        }
        // Sends a state log named view name, colon, folder name; for example, a view "Folder" and
        // a folder "A" give "Folder:A".
        if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
            sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + getArguments().getString("NAME"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so each time the dialog leaves view a folder entry is recorded using
        // the remembered subjectAreaID.
        saveInHistory();
    }


    @Override
    public void onItemClicked(String positionItemname, String itemID) {
        // Item taps never dismiss the dialog; in edit mode they stop the icon animations and write
        // the current icon order back to the database.
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }
    }

    public void saveInHistory() {
        saveInHistory(subjectAreaID);
    }

    public void saveInHistory(String subjectAreaID) {
        // The entry holds the folder ID and a subject area id: the given one if it is non-empty
        // (it is also remembered), otherwise the folder item's own subject area from the database;
        // when the subject area view is disabled, the id is empty.
        HistoryBase<FolderViewPageHistoryDataNode> piece = new HistoryBase<>(HistoryBase.FOLDER_VIEW);
        if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isSAViewEnable()) {
            if (subjectAreaID != null &&
                    !subjectAreaID.equals("")) {
                this.subjectAreaID = subjectAreaID;
                piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_FOLDER_VIEW_PAGE,
                        getArguments().getString("ID"), subjectAreaID));
            } else {
                piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_FOLDER_VIEW_PAGE,
                        getArguments().getString("ID"),
                        HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
            }
        } else {
            piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_FOLDER_VIEW_PAGE,
                    getArguments().getString("ID"), ""));
        }
        // Requires onAttach to have run first, because historyListener is set only there.
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onParentClicked(int whichadapter) {
        // Parent taps behave like item taps: in edit mode they end editing, and they never dismiss
        // the dialog.
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnSaveHistoryListener or this cast throws ClassCastException; on
        // older platform versions only this Activity overload is called.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        historyListener = (OnSaveHistoryListener) context;
    }

    @Override
    public void onItemDeleted(String itemId, HomeFolderGridAdapter adapter) {
        // Deletion runs only when the adapter allows it, and the database delete happens off the
        // main thread.
        if (adapter.isIconDeleteAllowed) {
            new DeleteHomeScreenItem().execute(itemId);
        }
    }

    /**
     * Shows a modal progress dialog, deletes the folder config entry by id in the background, then
     * hides the progress; the Integer result is always 0.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String itemID = params[0];
            HomeScreenDatabaseHandler.getInstance(getActivity()).deleteFolderConfigItem(itemID);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    private void showProgress(String msg) {
        // Keeps only the latest dialog, so hideProgress dismisses whichever one was shown last.
        progressDialog = ProgressDialog.show(getActivity(), "", msg);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private String getPleaseWaitMsg(String languageCode) {
        // Only "DE" selects German text; "EN" and any other code, for example "FR", get English,
        // and languageCode must not be null.
        return languageCode.equals("EN") ?
                getResources().getString(R.string.EN_please_wait) : languageCode.equals("DE") ?
                getResources().getString(R.string.DE_please_wait) : getResources().getString(R.string.EN_please_wait);
    }

    @Override
    public void onClick(View v) {
        // A backdrop tap first ends editing; for any clicked view the dialog tagged "folder" is
        // then dismissed only while isGLEDit is false, and the flag itself is not cleared here.
        switch (v.getId()) {
            case R.id.llHomeFolder:
                if (isGLEDit) {
                    homeIconsGrid.grid.cancelAnimations();
                    editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
                }
                break;
        }
        DialogFragment frag = (DialogFragment) getFragmentManager().
                findFragmentByTag("folder");
        if (frag != null && !isGLEDit) {
            frag.dismiss();
        }
    }

    /**
     * Re-attaches the adapter, refreshes, then stores each item's position as its running index
     * across pages; for example, if page 0 holds 12 items and page 1 holds 5, page 1's items get
     * positions 12 to 16. Animations are cancelled unless both editmode and animMode are true.
     */
    public void editFolderGRID(HomeFolderGridAdapter gridGLAdapter, PagedDragDropGridHomeFolder gridView,
                            boolean editmode, boolean animMode) {
        gridView.setAdapter(gridGLAdapter);
        gridView.notifyDataSetChanged();
        int noOfPages = gridGLAdapter.pageCount();
        int totalItemCount = 0;
        for (int i = 0; i < noOfPages; i++) {
            List<Item> itemList = gridGLAdapter.itemsInPage(i);
            for (int j = 0; j < itemList.size(); j++) {
                boolean updateCount = HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineFolderHomePosition(itemList.get(j).getItemRealID(), totalItemCount + j);
                System.out.println(updateCount);
            }
            totalItemCount += itemList.size();
        }
        if (!editmode || !animMode)
            gridView.grid.cancelAnimations();
    }

    private void sendAdobeAnalyticsStateLog(String viewNameToSent) {
        // Sends a state log carrying the page type and section properties, and is skipped when no
        // log item was found.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> hashMapProperties = getAdobeLogData();
            sendAdobeAnalytics(STATE, viewNameToSent, hashMapProperties);
        }
    }

    private void sendEventAdobeTrack(String eventName) {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> hashMapEventsAndProperties = new HashMap<>();
            // Joins the log item's event name and the given name with a colon.
            String viewNameToSent = adobeLogDataItem.getEventName() + ":" + eventName;
            HashMap<String, Object> hashMapProperties = getAdobeLogData();
            sendAdobeAnalytics(ACTION, viewNameToSent, hashMapProperties);
        }
    }

    /**
     * Both keys carry the category name; the map is empty when there is no log item.
     */
    HashMap<String, Object> getAdobeLogData() {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        if (adobeLogDataItem != null) {
            stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
            stringStringHashMap.put("@section", adobeLogDataItem.getCategoryName());
        }
        return stringStringHashMap;
    }


    private void sendAdobeAnalytics(int analyticsType, String viewNameToSent, HashMap<String, Object> hashMapProperties) {
        // Nothing is sent while the tracker is off; STATE sends a state, and any other type sends
        // an event.
        if (adobeAnalyticsTracker.isOn()) {
            if (analyticsType == STATE) {
                adobeAnalyticsTracker.sendAnalyticsState(viewNameToSent, hashMapProperties);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(viewNameToSent, hashMapProperties);
            }
        }
    }
}
