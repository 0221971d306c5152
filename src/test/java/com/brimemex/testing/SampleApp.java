package com.brimemex.testing;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.home.ReadHomeDataBaseSchema;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.ReadNBDataBaseSchema;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The app as it stands after start-up with the shipped sample: the content unpacked and the
 * database schemas copied into filesDir, the behavioural files read and the TOC of the downloaded
 * sample guideline loaded. The sample ships its guideline as downloaded.
 */
public final class SampleApp {

	public static final String GUIDELINE_ID = "1";

	/** Host that implements what the app's screens ask of their activity, and remembers clicks. */
	public static class Host extends AppCompatActivity implements DynamicTocLoader.onAsynchTaskConcluded,
			SearchViewFragment.OnSearchItemClick, OnSaveHistoryListener, ExceptionListener, OnLoadFragment,
			ResourceNotFoundOrCorruptListener, AppResumeListener, BaseFragment.FragmentStopListener, FragmentChange,
			Animator.AnimatorListener {
		public final ArrayList<String> clickedItems = new ArrayList<>();
		public ArrayList<TocDataNode> toc;
		public Hashtable tocIndex;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme);
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onSearchItemClick(String gsKey, String searchTerm, boolean searchFT, String idxElementId) {
			clickedItems.add(gsKey);
		}

		@Override
		public void onException(Exception ex, int taskToDo) {
			throw new AssertionError(ex);
		}

		@Override
		public void onAsychCompleted(ArrayList<TocDataNode> toc, Hashtable tocIndex, Hashtable toolIndex) {
			this.toc = toc;
			this.tocIndex = tocIndex;
		}

		@Override
		public void onSaveHistory(HistoryBase piece) {
		}

		@Override
		public void onLoadFragment(int view, Object... extras) {
		}

		@Override
		public void onResourceNotFoundOrCorrupt(String... val) {
		}

		@Override
		public void onAppResume() {
		}

		@Override
		public void onFragmentStop() {
		}

		@Override
		public void onFragmentChange() {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		/** What MainActivity unpacks from resources.zip and copies from the assets' resource folder. */
		public void unpackSample() throws IOException {
			File files = getFilesDir();
			copy(new File("src/main/content"), files);
			copy(new File("src/main/assets/resource"), files);
			copy(new File("src/main/assets/resource/DataBaseSchema"), files);
		}

		public static void copy(File from, File to) throws IOException {
			if (from.isDirectory()) {
				to.mkdirs();
				for (File child : from.listFiles())
					copy(child, new File(to, child.getName()));
			} else {
				Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Host whose files lie under <package>/files as on a device, which the app's bitmap cache keys on. */
	public static class DeviceFilesHost extends Host {
		@Override
		public File getFilesDir() {
			File files = new File(super.getFilesDir().getParentFile(), getPackageName() + "/files");
			files.mkdirs();
			return files;
		}
	}

	private static final ArrayList<Runnable> backgroundWork = new ArrayList<>();

	/**
	 * Background work of the start-up runs before this returns; later background work runs at once
	 * when it is started (a test that wants it later sets its own executor).
	 */
	public static Host start() throws IOException {
		queueBackgroundWork();
		reset();

		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.unpackSample();
		Constants.initInitialData(host);
		Constants.LANGUAGE_NAME = "EN";
		new DynamicTocLoader(host, false);
		settle();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return host;
	}

	/** From now on background work waits until settle() runs it. */
	public static void queueBackgroundWork() {
		backgroundWork.clear();
		ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
	}

	/** Drops the app's static state, which would otherwise outlive the test's application. */
	public static void reset() {
		Constants.clearBehaviorStaticData();
		Constants.appFirstDialogStatus = true; // the news screen sets it false
		NotesBookmarksDatabaseHandler.reset();
		ReadNBDataBaseSchema.reset();
		HomeScreenDatabaseHandler.reset();
		ReadHomeDataBaseSchema.reset();
		ReflectionHelpers.setStaticField(HistoryManager.class, "instance", null); // the back history
	}

	/** Runs queued background work and the UI work it posts until both are done. */
	public static void settle() {
		do {
			while (!backgroundWork.isEmpty())
				backgroundWork.remove(0).run();
			ShadowLooper.idleMainLooper();
		} while (!backgroundWork.isEmpty());
	}
}
