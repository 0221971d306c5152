package com.brimemex.bb_modules.home.home_screen_association;

import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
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
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.home.ReadHomeDataBaseSchema;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Host of the home screens under test. start() puts the sample content and the home database
 * schema where the app unpacks them, reads the configuration and imports the sample into the home
 * database with DynamicTocLoader, as the app's start does. The callbacks of the hosted screens do
 * nothing.
 */
public class HomeTestHost extends AppCompatActivity implements DynamicTocLoader.onAsynchTaskConcluded,
		OnGridItemClickListener, OnGridItemDeletedInterface, PagerAdapterData, OnLoadViewInterface,
		OnSaveHistoryListener, ResourceNotFoundOrCorruptListener, OnLoadFragment, Animator.AnimatorListener,
		FragmentChange, AppResumeListener, BaseFragment.FragmentStopListener {

	public boolean imported;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
	}

	public static HomeTestHost start() throws IOException {
		// background work of the screens runs at once, its result on the next idle
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Constants.clearBehaviorStaticData();
		HomeScreenDatabaseHandler.reset();
		ReadHomeDataBaseSchema.reset();
		HomeTestHost host = Robolectric.buildActivity(HomeTestHost.class).setup().get();
		// what MainActivity unpacks from resources.zip and copies from the assets' resource folder
		copy(new File("src/main/content"), host.getFilesDir());
		copy(new File("src/main/assets/resource"), host.getFilesDir());
		copy(new File("src/main/assets/resource/DataBaseSchema/HomeDBStructure.json"), new File(host.getFilesDir(), "HomeDBStructure.json"));
		Constants.initInitialData(host);
		new DynamicTocLoader(host, new TemporaryDataManager(host));
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/** On a device the files lie under <package>/files, which the app's bitmap cache keys on. */
	@Override
	public File getFilesDir() {
		File files = new File(super.getFilesDir().getParentFile(), getPackageName() + "/files");
		files.mkdirs();
		return files;
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles()) {
				copy(child, new File(to, child.getName()));
			}
		} else {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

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
	@Override public void onSaveHistory(HistoryBase piece) { }
	@Override public void onResourceNotFoundOrCorrupt(String... val) { }
	@Override public void onLoadFragment(int view, Object... extras) { }
	@Override public void onAnimationStart(Animator animation) { }
	@Override public void onAnimationEnd(Animator animation) { }
	@Override public void onAnimationCancel(Animator animation) { }
	@Override public void onAnimationRepeat(Animator animation) { }
	@Override public void onFragmentChange() { }
	@Override public void onAppResume() { }
	@Override public void onFragmentStop() { }
}
