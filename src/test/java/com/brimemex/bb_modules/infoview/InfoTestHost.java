package com.brimemex.bb_modules.infoview;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;

import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.testing.SampleApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Host of the info, settings, imprint, calendar, news and login screens under test, set up as the
 * app is after start-up with the shipped sample. It remembers the views the screens ask it to
 * load; background work of the screens runs when the test calls settle().
 */
public class InfoTestHost extends SampleApp.DeviceFilesHost implements LanguageChangeListener, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, ImprintTocItemClickListener, OnUpdateContentListener,
		NavigationLeftButtonClickListener {

	/** Each requested view: its id followed by the extras. */
	public final List<Object[]> loaded = new ArrayList<>();
	public final List<String> openedNews = new ArrayList<>();

	public static InfoTestHost start() throws IOException {
		SampleApp.queueBackgroundWork();
		SampleApp.reset();
		InfoTestHost host = Robolectric.buildActivity(InfoTestHost.class).setup().get();
		host.unpackSample();
		Constants.initInitialData(host);
		Constants.LANGUAGE_NAME = "EN";
		// backups and the calendar file go to the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		return host;
	}

	public void show(Fragment fragment) {
		getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		settle();
	}

	/** Runs the queued background work and the UI work it posts until both are done. */
	public void settle() {
		SampleApp.settle();
	}

	/** Waits for work of the screens that runs on threads of its own: a copy of source at file. */
	public void waitFor(File file, File source) throws InterruptedException {
		for (int i = 0; i < 100 && file.length() != source.length(); i++) {
			Thread.sleep(50);
		}
		ShadowLooper.shadowMainLooper().idle();
	}

	@Override
	public void onLoadFragment(int view, Object... extras) {
		Object[] entry = new Object[1 + (extras == null ? 0 : extras.length)];
		entry[0] = view;
		if (extras != null)
			System.arraycopy(extras, 0, entry, 1, extras.length);
		loaded.add(entry);
	}

	@Override
	public void onNewsItemClick(String id, int newsType) {
		openedNews.add(id);
	}

	@Override
	public void beforeLanguageChange(Object... val) {
	}

	@Override
	public boolean onLanguageChange(Object... val) {
		return false;
	}

	@Override
	public void afterLanguageChange(Object... val) {
	}

	@Override
	public void onLanguageChangeError(Object... val) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void downloadSelectedGuideline(ArrayList<GuidelineItem> guidelines) {
	}

	@Override
	public void onImprintTocItemClick(Target target) {
	}

	@Override
	public void onUpdateContentListener() {
	}

	@Override
	public void onNavigationLeftButtonClick(int viewId, int from, Object... extra) {
	}
}
