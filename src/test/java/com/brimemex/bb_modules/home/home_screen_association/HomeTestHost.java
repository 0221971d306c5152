/*
 * Prepares an activity that home-screen fragment tests add their fragments to, with the sample
 * already imported into the home database. start() must run before any fragment is shown. It makes
 * background tasks run synchronously, resets shared SampleApp state, builds the activity, unpacks
 * files, loads the configuration, begins the import and idles the main looper so the import's
 * result arrives. The import reports back through onAsychCompleted, which sets imported.
 * guidelineIDs flattens database query results into ids that assertions can compare with lists.
 */
package com.brimemex.bb_modules.home.home_screen_association;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.testing.SampleApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Host of the home screens under test. start() puts the sample content and the database schemas
 * where the app unpacks them, reads the configuration and imports the sample into the home
 * database with DynamicTocLoader, as the app's start does. The callbacks of the hosted screens do
 * nothing.
 */
public class HomeTestHost extends SampleApp.DeviceFilesHost implements OnGridItemClickListener,
		OnGridItemDeletedInterface, PagerAdapterData, OnLoadViewInterface {

	/**
	 * False until onAsychCompleted runs; tests assert it right after start() to know the database
	 * was filled before a screen queries it.
	 */
	public boolean imported;

	public static HomeTestHost start() throws IOException {
		// background work of the screens runs at once, its result on the next idle
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Called before the activity is built, so the new host starts from SampleApp's reset
		// state.
		SampleApp.reset();
		HomeTestHost host = Robolectric.buildActivity(HomeTestHost.class).setup().get();
		// Files come first, because the configuration read on the next line and the import after
		// it work from the unpacked sample.
		host.unpackSample();
		Constants.initInitialData(host);
		// The loader object is not kept; passing the host lets the loader report completion to
		// onAsychCompleted.
		new DynamicTocLoader(host, new TemporaryDataManager(host));
		// Runs the posted result of the background import, which is what sets imported.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/**
	 * Keeps the order of the items, so tests can assert home-position order; an empty list yields
	 * an empty list.
	 */
	public static List<String> guidelineIDs(List<GuidelineItem> items) {
		List<String> ids = new ArrayList<>();
		for (GuidelineItem item : items) {
			ids.add(item.getGuidelineID());
		}
		return ids;
	}

	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> glTocNodes, Hashtable screenIndexTocHash, Hashtable toolIndexHash) {
		imported = true;
	}

	@Override public void onHomeItemClick(String itemType, String itemId) { }
	@Override public void handleHomeFolderIconsClick(String homeScreenItemPosName) { }
	@Override public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) { }
	@Override public void setOnItemDeleted(GridItem item) { }
	@Override public void setPagerAdapter(int page) { }
	@Override public void editPagerGrid(List<GuidelineGridViewFragment> gridFragments) { }
	@Override public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridFragments) { }
	@Override public void editLandingPagePagerGrid(String glID, List<LandingPageGridFragment> gridFragments) { }
	@Override public void editAllInteractiveLandingPagePagerGrid(String glID, List<AllInteractiveLandingPageGridAdapter> gridFragments) { }
	@Override public void loadViews(int viewId, int from) { }
	@Override public void onFavBookmarksListItemClick(String guidelineID, String nameTree, int whichToc, int itemType) { }
}
