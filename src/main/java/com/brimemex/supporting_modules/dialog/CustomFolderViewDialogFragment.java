/*
 * DialogFragment that shows a named folder list as a paged drag-and-drop grid. newInstance stores
 * the list name in the arguments, and onCreate reads it back. onCreateView inflates the layout,
 * then calls init, setDrawConfig, setInitConfig and setEvents in that order; init must run first
 * because the later steps use the list, grid and title view it sets. prepareGridAdapter splits the
 * entries into pages of 12 whose item ids are list positions, and the adapter uses those positions
 * to find each entry's target. setEvents and the click callbacks are empty.
 */
package com.brimemex.supporting_modules.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.Page;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomFolderViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;

import java.util.ArrayList;

public class CustomFolderViewDialogFragment extends DialogFragment implements InitMathodsInterface,
		DragDropGrid.ClickMessenger {
	private static final String ARG_PARAM_LIST_NAME = "listName";
	private static final String ARG_PARAM2 = "param2";

	private String listName;

	private CustomFolderItemList list;

	private Button[] pagerButtons;
	private PagedDragDropGrid gridView;
	private CustomFolderDialogGridAdapter adatper;
	private TextView textFolderName;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param listName
	 *            name of the folder list to show.
	 *
	 * @return A new instance of fragment CustomFolderViewDialogFragment.
	 */
	public static CustomFolderViewDialogFragment newInstance(String listName) {
		CustomFolderViewDialogFragment fragment = new CustomFolderViewDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_LIST_NAME, listName);
		fragment.setArguments(args);
		return fragment;
	}

	public CustomFolderViewDialogFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// If the fragment was created without arguments, listName stays null.
			this.listName = getArguments().getString(ARG_PARAM_LIST_NAME);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title is removed on the dialog that the superclass creates, before any content view
		// is set on it.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater linflater = this.getActivity().getLayoutInflater();
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		View view = linflater.inflate(R.layout.home_folder_android, container, false);
		init(view);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return view;
	}

	@Override
	public void init(View view) {
		CustomFolderViewBehavior viewBehavior = CustomFolderViewBehavior.getInstance(getActivity());
		// Looks up the folder contents by name; the title and grid items later come from this
		// list.
		this.list = viewBehavior.getList(listName);
		this.gridView = (PagedDragDropGrid) view.findViewById(R.id.gridGLFolder);
		this.textFolderName = (TextView) view.findViewById(R.id.txtGLFolderName);
		// The grid gets a single pager button.
		this.pagerButtons = new Button[1];
		this.pagerButtons[0] = (Button) view.findViewById(R.id.btnGLPage_1);
		setGridHightWidth();
	}

	private void setGridHightWidth() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.gridView.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int i = metrics.widthPixels;
		// The height is fixed at 280 dp; below xhigh density the width is first set to 325 dp.
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
		if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {

			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, metrics);
		}
		// Narrow the grid width depending on the screen density
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			break;
		case DisplayMetrics.DENSITY_HIGH:
			// Width is the screen width minus an offset for each density; for example, at high
			// density (scale 1.5) 32 dp is 48 px, so a 480 px screen gives 432.
			i -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			i -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			i -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
			break;
		default:
			params = new LinearLayout.LayoutParams(i, 556);
			break;
		}
		// For the densities handled above, this overrides the earlier 325 dp width; at medium
		// density the grid takes the full screen width.
		params.width = i;
	}

	@Override
	public void setDrawConfig() {
		this.list.getTitle().apply(getActivity(), textFolderName);
	}

	@Override
	public void setInitConfig() {
		prepareGridAdapter();
		this.gridView.setAdapter(adatper);
	}

	@Override
	public void setEvents() {
	}

	private void prepareGridAdapter() {
		ArrayList<CustomFolderItem> itemList = this.list.getList();
		ArrayList<Page> pageList = new ArrayList<Page>();
		// Each page holds at most 12 items.
		int itemPerPage = 12;
		Page page = new Page();
		int j = 0;
		int m = 0;
		for (int i = 0; i < this.list.getList().size(); i++) {
			// A full page is stored only when a thirteenth item arrives, and the last page is
			// stored after the loop; for example, 25 entries give pages of 12, 12 and 1, and an
			// empty list gives one empty page.
			if (j == itemPerPage) {
				pageList.add(m++, page);
				page = new Page();
				j = 0;
			}
			CustomFolderItem customItem = itemList.get(i);
			// The item id i is the entry's index, which CustomFolderDialogGridAdapter.view uses to
			// look up the target; the image path is the images folder, then the density folder,
			// then the name ending in .png.
			Item item = new Item(i, Constants.getCustomFolderGridViewImagesPath((AppCompatActivity) getActivity()) + "/"
					+ Constants.getDensityFolderName((AppCompatActivity) getActivity()) + "/" + customItem.getImage());
			page.addItem(item);
			j++;
		}
		if (page != null) {
			pageList.add(m++, page);
		}

		// Builds the adapter with dragging enabled and passes the entry list, so that ids can be
		// mapped back to entries.
		this.adatper = new CustomFolderDialogGridAdapter(getActivity(), this.pagerButtons, true, pageList, itemList);
	}

	@Override
	public void onParentClicked(int whichadapter) {
	}

	@Override
	public void onItemClicked(String type, String tag) {
	}

}// end of class
