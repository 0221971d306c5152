/*
 * Shows the library or resource-center table of contents as an expandable list, with an optional
 * two-tab switch and a header bar. initializeData picks the TOC type from the configuration and
 * loads the tree and the per-level color configs. setUpToc wraps these in a LibraryAdapter. The
 * tab and item listeners in setEvents either change the type or open a selected leaf. A leaf opens
 * as an external link, an in-app HTML page or a PDF, through the OnLoadFragment activity that also
 * receives header-bar targets and, through OnSaveHistoryListener, this screen's history entry.
 */
package com.brimemex.supporting_modules.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.copd_pocket_novartis.NetworkManager;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.headerbar.TopHeaderBar;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.mvp.annotation.RequiresPresenter;
import com.brimemex.supporting_modules.mvp.view.MVPFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

@RequiresPresenter(LibraryPresenter.class)
public class LibraryFragment extends MVPFragment<LibraryPresenter> 
{
	private ViewGroup						tabsContainer;
	private TabBehavior						tabsHandler;

	private Toolbar 						toolbar;
	private LibraryBehavior				behavior;
	private static final String 			ARG_TOC_TYPE	= "tocType";
	private static final String 			TOC_TYPE_PROFESSIONAL	= "Professional";

	private static final String TOC_TYPE_PATIENT="Patient";

	private static final String TOC_TYPE_RESOURCE_CENTER="ResourceCenter";

	/**
	 * Null until initializeData sets it; afterwards it holds one of the three type constants and
	 * is the value passed to loadDataToc and loadTocInfo and used in PDF paths.
	 */
	private String								tocType;

	private OnSaveHistoryListener			historyListener;
	private OnLoadFragment 					loadFragment;
	private MultilevelListView			listView;

	private ArrayList<TocListItemColorConfig>	tocListItemColorConfigs;
	private LibraryAdapter			adapter;
	private MultilevelTreeView<TocDataItemNode>	tocTree;

	private NetworkManager 					networkManager;

	public static LibraryFragment newInstance()
	{
		LibraryFragment fragment = new LibraryFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public LibraryFragment()
	{}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The background comes from the shared LibraryBehavior instance for the current
		// orientation and is set before the layout is inflated.
		setBackgroundImage(LibraryBehavior.getInstance(getActivity()).getBgImage(
				getResources().getConfiguration().orientation));
		return super.onCreateView(inflater.inflate(R.layout.fragment_library, container, false));
	}

	@Override
	public void init(View v)
	{
		this.listView		= (MultilevelListView)v.findViewById(R.id.listLibraryToc);
		this.toolbar			= (Toolbar)v.findViewById(R.id.main_toolbar);
		this.tabsContainer	= (ViewGroup)v.findViewById(R.id.layout_tab_container);
	}

	@Override
	public void initializeData()
	{
		try {
			// A fresh instance is built here, separate from the shared one, so the fragment reads
			// the configuration again; the shared instance is used only if this construction
			// throws.
			behavior = new LibraryBehavior(getActivity());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		if (behavior == null) {
			behavior = LibraryBehavior.getInstance(getActivity());
		}

		if(!behavior.isResourceCenter()) {

			// Outside the resource center, Patient is kept only when tocType already holds that
			// constant, as the Patient tab sets it; otherwise, including the first null value, it
			// becomes Professional.
			if (tocType != TOC_TYPE_PATIENT) {
				tocType = TOC_TYPE_PROFESSIONAL;
			}
		}
		else{

			// The resource-center flag overrides any tab choice.
			tocType = TOC_TYPE_RESOURCE_CENTER;
		}

		networkManager	= new NetworkManager(getActivity());

		// The adapter indexes the color configs by the levels of this tree, so both are loaded for
		// the same type.
		tocTree			= behavior.loadDataToc(tocType);

		tocListItemColorConfigs	= behavior.loadTocInfo(tocType);
	}

	@Override
	public void setDrawConfig()
	{
		TopHeaderBar topHeaderBar= new TopHeaderBar((AppCompatActivity)getActivity(), behavior.getTopHeaderBarItemList());
		topHeaderBar.initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener()
		{
			@Override
			public void onHeaderBarItemClick(View view, Target target)
			{
				// Header-bar items are forwarded to the host activity by target id and extras.
				loadFragment.onLoadFragment(target.getId(), target.getExtras());
			}
		});

		prepareTabs();

		// Zero divider height removes the gap between rows.
		this.listView.setDividerHeight(0);
	}

	@Override
	public void setInitConfig()
	{
		// Needs tocTree and tocListItemColorConfigs from initializeData; without them the adapter
		// has no data.
		setUpToc();
	}

	@Override
	public void setEvents()
	{
		// Same condition as in prepareTabs, the only place tabsHandler is assigned, so listeners
		// are attached only when it exists.
		if(behavior.tabsTitle.length>1 && !behavior.isResourceCenter())
		{
			tabsHandler.setClickListeners(0, new View.OnClickListener()
			{
				@Override
				public void onClick(View clickedView)
				{
					tocType = TOC_TYPE_PROFESSIONAL;
					// The type is set before the inherited initData call, so anything it reloads
					// uses the chosen tab.
					initData();
				}
			});

			tabsHandler.setClickListeners(1, new View.OnClickListener()
			{
				@Override
				public void onClick(View clickedView)
				{
					tocType = TOC_TYPE_PATIENT;
					initData();
				}
			});
		}

		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TocDataItemNode dataItemNode= adapter.getItem(position);

				// Only leaves open content; clicks on branch rows do nothing here.
				if (dataItemNode.isLeafNode()) {
					// The address test runs first, so a page that starts with http and ends in
					// .html still opens as an external link rather than through the HTML branch.
					if (dataItemNode.getHtmlPage().startsWith("http") || dataItemNode.getHtmlPage().startsWith("www.")) {
						if (networkManager.isConnected()) {
							// web page fragment
							loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, dataItemNode.getHtmlPage());
						} else {
							showNoInternetPopUp();
						}
					} else if (dataItemNode.getHtmlPage().endsWith(".html")) {
						// resource center content fragment
						loadFragment.onLoadFragment(Constants.UTIL_EXTRA_WEB_VIEW, dataItemNode.getHtmlPage(), dataItemNode.getTocNameTree(), false);
						System.out.println("content of resource center");
					} else {
						// library item fragment
						loadFragment.onLoadFragment(Constants.UTIL_PDF_FILE_OPEN, "GL" + tocType + "/" + dataItemNode.getHtmlPage());
					}
				}
			}
		});
	}

	private void prepareTabs()
	{
		ArrayList<String> tabTitles= new ArrayList<String>();
		Collections.addAll(tabTitles, behavior.tabsTitle);
		if(tabTitles.size()>1 && !behavior.isResourceCenter())
		{
			tabsHandler= behavior.getTabBehavior();
			tabsHandler.setTabContainer(tabsContainer, tabTitles);

			int x= 0;
			// Selects tab 0 for Professional and 1 otherwise, matching the listener indices in
			// setEvents.
			x = (tocType.equals(TOC_TYPE_PROFESSIONAL))? 0 : 1;
			tabsHandler.setSelection(getActivity(),x);
		}
		else
		{
			tabsContainer.setVisibility(View.GONE);
		}
	}

	private void setUpToc()
	{
		adapter	= new LibraryAdapter(getActivity(), tocTree, tocListItemColorConfigs);
		this.listView.setAdapter(adapter);
	}

	@Override
	public void onAttach(Activity act)
	{
		super.onAttach(act);
		// The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
		// casts throw ClassCastException.
		this.loadFragment= (OnLoadFragment)act;
		this.historyListener= (OnSaveHistoryListener)act;
	}

	@Override
	public void saveInHistory()
	{
		// library fragment id
		InfoviewHistoryPiece infoviewHistoryPiece= new InfoviewHistoryPiece(HistoryBase.LIBRARY);
		this.historyListener.onSaveHistory(infoviewHistoryPiece);
	}

	private void showNoInternetPopUp()
	{
		CommonStringBehavior commonStringBehavior= CommonStringBehavior.getInstance();

		MessageAlertDialog noInternetDialog= new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg());
		noInternetDialog.setPositiveButton(true);
		noInternetDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());

		// Shown through the activity's framework fragment manager under the tag popUp, with OK as
		// its only button.
		noInternetDialog.show(getActivity().getFragmentManager(), "popUp");
	}
}
