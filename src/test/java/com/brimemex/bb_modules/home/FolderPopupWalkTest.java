/*
 * Walks the app from the home screen through folder popups with AppHost, whose perform takes
 * bracketed labels and whose screen gives text searched with contains. The SampleServer rule is
 * created with atAppPort. The tests check that a guideline icon opens its TOC with both popups
 * closed, that an icon dragged to the delete band stays gone after the popup reopens, and which
 * splash screens appear before the TOC for the two splash links. The drag is built from raw
 * MotionEvents sent to the icon grid, idling the main looper between steps so delayed callbacks
 * and the drop run.
 */
package com.brimemex.bb_modules.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.brimemex.AppHost;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderPopupWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/**
	 * Home, the subject folder's popup, the guideline's folder popup, its guideline icon: the TOC,
	 * with both popups closed.
	 */
	@Test
	public void theGuidelineIconOfAFolderPopupOpensTheGuidelinesToc() {
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		AppHost.perform("[Guideline#1]");

		// shown gives the name of the fragment on screen; the popup labels must be gone while the
		// TOC's References text shows.
		assertEquals("TocFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
		assertFalse(AppHost.screen().toString(), AppHost.screen().contains("[Extra#1]"));
		assertFalse(AppHost.screen().toString(), AppHost.screen().contains("[GuidelineFolder#1]"));
	}

	/**
	 * An icon dropped on the folder popup's delete band is gone when the popup opens again, and a
	 * tap on another icon of the reopened popup opens it.
	 */
	@Test
	public void anIconDeletedFromAFolderPopupStaysDeleted() {
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		// The icon is searched in every window root, not just the activity's.
		View icon = shownWithTag("Extra#1");
		View grid = (View) icon.getParent();
		// The down, move and up events share one down time, so they form a single gesture.
		long now = SystemClock.uptimeMillis();
		// Left and top are relative to the grid, which matches the grid's own event coordinates,
		// so the touch lands on the icon's centre.
		touch(grid, MotionEvent.ACTION_DOWN, now, icon.getLeft() + icon.getWidth() / 2f, icon.getTop() + icon.getHeight() / 2f);
		// A second of looper time with the finger down lets delayed callbacks run, such as a long
		// press; the delete band is then the grid's last child.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View band = ((ViewGroup) grid).getChildAt(((ViewGroup) grid).getChildCount() - 1);
		assertTrue(band instanceof DeleteDropZoneView);
		// The centre of the band, where the move and up events drop the icon.
		float x = band.getLeft() + band.getWidth() / 2f, y = band.getTop() + band.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_MOVE, now, x, y);
		touch(grid, MotionEvent.ACTION_UP, now, x, y);
		AppHost.settle();
		assertFalse(AppHost.screen().contains("[Extra#1]"));

		// Back closes the popups; opening both folders again shows what was kept.
		AppHost.perform(AppHost.BACK);
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[Tool#interactive_1]"));
		assertFalse(AppHost.screen().toString(), AppHost.screen().contains("[Extra#1]"));
		// A remaining icon still opens: Extra#3 leads to the TOC.
		AppHost.perform("[Extra#3]");
		assertEquals("TocFragment", AppStartTest.shown(activity));
	}

	/** The shown view with this tag, in any window. */
	private static View shownWithTag(String tag) {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name).findViewWithTag(tag);
			// Only a view that isShown counts, so a hidden view carrying the same tag is skipped.
			if (view != null && view.isShown())
				return view;
		}
		throw new AssertionError("No view shows " + tag);
	}

	/** A finger's event at (x, y) of the view, which reads its own touches. */
	private static void touch(View view, int action, long downTime, float x, float y) {
		// The event time is now and the down time is the gesture's start; the coordinates are in
		// the view's own space.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Idling after each event runs whatever the view posted in response before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The folder's two splash links: the guideline's splash image, gone by itself, then its TOC. */
	@Test
	public void theFirstSplashLinkShowsItsSplashThenTheToc() {
		// The link must show exactly one splash, of type EM; a second splash would lengthen the
		// list.
		assertEquals(List.of(SplashScreenFragment.SPLASH_TYPE_EM), splashesBeforeToc("[Extra#2]"));
	}

	@Test
	public void theSecondSplashLinkShowsItsSplashThenTheToc() {
		assertEquals(List.of(SplashScreenFragment.SPLASH_TYPE_SC), splashesBeforeToc("[Extra#3]"));
	}

	/** Taps the link of the guideline's folder popup; returns the types of the splashes shown. */
	private List<Integer> splashesBeforeToc(String link) {
		List<Integer> splashTypes = new ArrayList<>();
		MainActivity activity = AppStartTest.startAtHome();
		// Registered before any tap, the callback records the splash type of each
		// SplashScreenFragment whose view is created; false leaves child fragments unwatched.
		activity.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
				if (f instanceof SplashScreenFragment)
					splashTypes.add(f.getArguments().getInt(SplashScreenFragment.SPLASH_TYPE));
			}
		}, false);
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		AppHost.perform(link);

		assertEquals("TocFragment", AppStartTest.shown(activity));
		// The splash container must be gone at the end even though nothing tapped it away.
		assertEquals(View.GONE, activity.findViewById(R.id.layoutSplashContainer).getVisibility());
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
		return splashTypes;
	}
}
