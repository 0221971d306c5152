/*
 * Tests the folder dialog for one subject area: how it lists guideline icons, how a drag reorders
 * them, and how a drop on the delete zone removes one. Before each test, openFolder starts a
 * HomeTestHost and shows the dialog. grid() then forces a fixed measure and layout, because touch
 * coordinates only hit icons whose bounds are set. dragIcon replays a long press, a move and a
 * release on the grid. Results are read both from icon tags and from HomeScreenDatabaseHandler, so
 * each change is checked on screen and in storage.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.brimemex.bb_modules.home.home_screen_association.HomeTestHost;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder of subject area 1 ("Diagnosis"), which holds guidelines 3 and 1 of the sample.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaDialogFolderTest {

	private HomeTestHost host;
	private SubjectAreaDialogFolder folder;

	@Before
	public void openFolder() throws Exception {
		host = HomeTestHost.start();
		folder = new SubjectAreaDialogFolder();
		Bundle args = new Bundle();
		args.putInt("requestView", 1001);
		args.putString("subjectAreaID", "1");
		args.putString("subjectAreaName", "Diagnosis");
		folder.setArguments(args);
		// Idling the main looper lets the dialog finish loading its icons before any test reads
		// them.
		folder.show(host.getFragmentManager(), "folder");
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DragDropGrid grid() {
		// An exact 600 by 500 measure puts the icons and the top-centre delete zone at predictable
		// coordinates.
		folder.homeIconsGrid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		folder.homeIconsGrid.layout(0, 0, 600, 500);
		return folder.homeIconsGrid.grid;
	}

	private List<Object> iconTags() {
		DragDropGrid grid = grid();
		List<Object> tags = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Untagged children are skipped; the tags in child order give the displayed icon
			// order.
			if (grid.getChildAt(i).getTag() != null)
				tags.add(grid.getChildAt(i).getTag());
		}
		return tags;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is zero; each call
		// builds a single-pointer event.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled once dispatched, since obtain took it from the shared pool.
		event.recycle();
	}

	/** Long press on the icon, then drag it to (x, y) and lift the finger there. */
	private void dragIcon(int icon, float x, float y) {
		DragDropGrid grid = grid();
		View pressed = grid.getChildAt(icon);
		touch(grid, MotionEvent.ACTION_DOWN, (pressed.getLeft() + pressed.getRight()) / 2f, (pressed.getTop() + pressed.getBottom()) / 2f);
		// Advancing the clock past the long-press timeout, with 100 ms to spare, lets the grid's
		// delayed long press fire and start the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// Layout runs again after each step, so views moved by the drag have current bounds before
		// the next event.
		grid();
		touch(grid, MotionEvent.ACTION_MOVE, x, y);
		grid();
		touch(grid, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheGuidelinesOfTheSubjectAreaInHomePositionOrder() {
		assertEquals("Diagnosis", ((TextView) folder.getView().findViewById(R.id.txtGLFolderName)).getText().toString());
		assertEquals(Arrays.asList((Object) "GuidelineFolder#3", "GuidelineFolder#1"), iconTags());
	}

	@Test
	public void aReorderIsSavedAndReadBackInTheNewOrder() {
		View second = grid().getChildAt(1);
		dragIcon(0, (second.getLeft() + second.getRight()) / 2f, (second.getTop() + second.getBottom()) / 2f);
		// leaving edit mode stores the order, as the host does on a tap beside the icons
		folder.editGRID(folder.homeIconsGrid, false, true);

		assertEquals(Arrays.asList("1", "3"),
				HomeTestHost.guidelineIDs(HomeScreenDatabaseHandler.getInstance(host).getGuidelinesFromSA("1")));
		assertEquals(Arrays.asList((Object) "GuidelineFolder#1", "GuidelineFolder#3"), iconTags());
	}

	@Test
	public void anIconDroppedOnTheDeleteZoneLeavesTheGridAndTheDatabase() {
		// the delete zone shows at the top centre of the page while an icon is dragged
		dragIcon(1, 300, 10);

		assertEquals(Arrays.asList((Object) "GuidelineFolder#3"), iconTags());
		HomeScreenDatabaseHandler database = HomeScreenDatabaseHandler.getInstance(host);
		assertEquals(Arrays.asList("3"), HomeTestHost.guidelineIDs(database.getAllDownloadedGuidelines()));
		// a removed guideline is offered for download again, next to guideline 2
		assertEquals(2, database.getAvailableGLForDownloadCount());
	}
}
