/*
 * Shows a frameless dialog listing one subject area's guidelines in a paged drag-and-drop grid.
 * onCreateView inflates the layout and calls setHomeDDViews, which sizes the grid, binds a
 * GuidelineGridAdapter for the "subjectAreaID" argument and sets the "subjectAreaName" title. For
 * request 6001 it then forwards the "guidelineID" argument as though that icon had been tapped.
 * Icon taps go to the host activity's OnGridItemClickListener, captured in onAttach. Deletions run
 * in an AsyncTask behind a progress dialog, and editGRID writes the adapter's current order back
 * to the database.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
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

import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.tablet_view.AppViewType;

import java.util.List;

public class SubjectAreaDialogFolder extends DialogFragment implements View.OnClickListener, GuidelineGridAdapter.MsgSender, DragDropGrid.ClickMessenger {
    public PagedDragDropGridHomeFolder homeIconsGrid;
    /**
     * Shared by showProgress and hideProgress; each showProgress call replaces the reference, so
     * only the latest dialog can be dismissed.
     */
    private ProgressDialog progressDialog;
    private LinearLayout main_layout;
    private static final boolean isGLEDit = false;
    private OnGridItemClickListener homeItemClickListener;
    private String densityFolderName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the app theme lets the layout fill the dialog window without the
        // platform's dialog decoration.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);
        homeIconsGrid = (PagedDragDropGridHomeFolder) v.findViewById(R.id.gridGLFolder);
        main_layout = (LinearLayout) v.findViewById(R.id.main_layout);


        // getArguments() must be non-null; a missing "requestView" reads as 0 and takes the
        // default branch.
        final int requestView = getArguments().getInt("requestView");// requestView

        switch (requestView) {
            case 1001:// received for editing
                setHomeDDViews(v);
                break;
            case 6001:
                setHomeDDViews(v);
                // The grid is built first, then the "guidelineID" argument is forwarded as a tap;
                // homeItemClickListener is already set because onAttach runs before onCreateView.
                // The empty second argument is ignored by onItemClicked.
                onItemClicked(getArguments().getString("guidelineID"), "");
                break;
            default:
                setHomeDDViews(v);
                break;
        }
        homeIconsGrid.setClickListener(this);

        v.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        // Makes the whole dialog content 80% opaque, so the screen behind shows through.
        v.setAlpha(0.80f);
        if (Build.VERSION.SDK_INT >= 22) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        }

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the window to drop its title bar; the null check guards the window lookup.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes only the grid width after rotation, using the same rule as setHomeDDViews but
        // with different margins: xhigh subtracts 25dp here against 13dp there, and unlisted
        // densities subtract 20dp against 13dp. The height set in setHomeDDViews is left alone.
        super.onConfigurationChanged(newConfig);
        int diff;
        int sWidth;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        sWidth = metrics.widthPixels;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                diff = 0;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
                break;
            default:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
                break;
        }
        sWidth = sWidth - diff;  // screen width
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            // Tablet width is 35% of the larger of the reduced width and the screen height, minus
            // 40 px. For example, sWidth 1900 and height 1200 give 35*1900 = 66500, then 665, then
            // 625 px. Multiplying before the integer division keeps the result precise.
            int nWidth = 35 * (sWidth < metrics.heightPixels ? metrics.heightPixels : sWidth);
            nWidth = nWidth / 100;
            nWidth = nWidth - 40;
            homeIconsGrid.getLayoutParams().width = nWidth;
        } else {
            homeIconsGrid.getLayoutParams().width = sWidth;
        }
    }

    private void setHomeDDViews(View dialog) {
        System.gc();
        LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Height is fixed at 280dp, for example 840 px at a 3.0 density scale.
        gridParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH)
            gridParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, metrics);
        int width = metrics.widthPixels;

        int diff = 0;
        int sWidth = width;

        // A side margin is chosen by density bucket and converted to pixels. For example, at high
        // density (scale 1.5) 32dp becomes 48 px, so a 720 px wide screen leaves 672 px.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                diff = 0;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
                break;
            case DisplayMetrics.DENSITY_560:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
            default:
                diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, metrics);
                break;
        }
        width = width - diff;
        sWidth = sWidth - diff;  // screen width
        // Either branch overwrites any width set above, so the final width always comes from the
        // screen size.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            int nWidth = 35 * (sWidth < metrics.heightPixels ? metrics.heightPixels : sWidth);
            nWidth = nWidth / 100;
            nWidth = nWidth - 40;
            gridParams.width = nWidth;
        } else {
            gridParams.width = width;
        }
        final String densityFolderName = Constants.getDensityFolderName((AppCompatActivity) getActivity());
        // Passing this fragment as the MsgSender routes the adapter's delete requests to
        // onItemDeleted. Whether icons may be deleted comes from GuidelineHomeViewBehaviour.
        GuidelineGridAdapter homeviewIconsAdapter = new GuidelineGridAdapter(this, getActivity(), main_layout, getArguments().getString("subjectAreaID"), 12, densityFolderName, GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality());
        // The page index is reset before the adapter is bound, so the grid always reopens on its
        // first page.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);
        // The subject area name is parsed as HTML. API 24 and later use the mode-taking overload;
        // older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            ((TextView) dialog.findViewById(R.id.txtGLFolderName)).setText(Html.fromHtml(getArguments().getString("subjectAreaName"), Html.FROM_HTML_MODE_LEGACY));
        else
            ((TextView) dialog.findViewById(R.id.txtGLFolderName)).setText(Html.fromHtml(getArguments().getString("subjectAreaName")));
    }


    @Override
    public void onItemClicked(String positionItemname, String itemID) {
        // Only the first argument reaches the host; itemID is dropped. If onAttach has not run,
        // homeItemClickListener is null and this throws.
        homeItemClickListener.handleHomeFolderIconsClick(positionItemname);
    }

    @Override
    public void onParentClicked(int whichadapter) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnGridItemClickListener, or this cast throws
        // ClassCastException. The Context overload below does the same for newer framework paths.
        homeItemClickListener = (OnGridItemClickListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeItemClickListener = (OnGridItemClickListener) context;
    }

    @Override
    public void onItemDeleted(String itemId, GuidelineGridAdapter adapter) {
        // The adapter decides: when it disallows deletion, the request is silently ignored.
        if (adapter.isIconDeleteAllowed)
            new DeleteHomeScreenItem().execute(itemId);
    }

    private void showProgress(String msg) {
        progressDialog = ProgressDialog.show(getActivity(), "", msg);
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message is picked in the current app language before the background work starts.
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String itemID = params[0];
            // The database delete runs off the UI thread. The result is always 0, so onPostExecute
            // cannot tell success from failure.
            HomeScreenDatabaseHandler.getInstance(getActivity()).deleteGuideline(itemID);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer isSuccess) {
            super.onPostExecute(isSuccess);
            // Only the progress dialog is closed; the grid itself is not refreshed here.
            hideProgress();
        }
    }

    /**
     * "EN" and "DE" get their own strings, and any other code falls back to English. A null code
     * throws NullPointerException at equals.
     */
    private String getPleaseWaitMsg(String languageCode) {
        String msg = "";
        if (languageCode.equals("EN")) {
            msg = getResources().getString(R.string.EN_please_wait);
        } else if (languageCode.equals("DE")) {
            msg = getResources().getString(R.string.DE_please_wait);
        } else {
            msg = getResources().getString(R.string.EN_please_wait);
        }

        return msg;
    }

    @Override
    public void onClick(View v) {
        // Every view id falls to default, so any registered click (folder background or grid)
        // dismisses the fragment tagged "folder" if it is found.
        switch (v.getId()) {
            default:
                DialogFragment fram = (DialogFragment) getFragmentManager().findFragmentByTag("folder");
                if (fram != null) {
                    fram.dismiss();
                }
                break;
        }
    }

    /**
     * Rebinds the same adapter to refresh the grid, then walks the pages in order and writes one
     * running position per item. For example, pages holding 12 and 5 items store positions 0 to
     * 11, then 12 to 16.
     */
    public void editGRID(PagedDragDropGridHomeFolder dragDropGrid, boolean editMode, boolean enabled) {
        GuidelineGridAdapter gridGLAdapter = (GuidelineGridAdapter) dragDropGrid.getAdapter();
        dragDropGrid.setAdapter(gridGLAdapter);
        dragDropGrid.notifyDataSetChanged();

        int position = 0;
        for (int i = 0, ic = gridGLAdapter.pageCount(); i < ic; i++) {
            List<Item> changedItems = gridGLAdapter.itemsInPage(i);

            for (int j = 0; j < changedItems.size(); j++) {
                HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineHomePosition(changedItems.get(j).getItemRealID(), position + j);
            }
            position += changedItems.size();
        }
        // Animations are cancelled unless the grid is both in edit mode and enabled.
        if (editMode && enabled) {
        } else {
            dragDropGrid.grid.cancelAnimations();
        }
    }

}
