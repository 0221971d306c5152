/*
 * Drives the drag-and-drop grid under Robolectric with touch events: four items in two columns are
 * laid out, the first is dragged to the last cell, then the adapter order, drop count and edit
 * mode are checked.
 */
package com.drag_and_drop.grid_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicGridViewTest {

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void draggedItemIsMovedToTheCellWhereItIsDropped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final BaseDynamicGridAdapter adapter = new BaseDynamicGridAdapter(activity, Arrays.asList("A", "B", "C", "D"), 2) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = new TextView(getContext());
				cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				cell.setText((String) getItem(position));
				return cell;
			}
		};
		DynamicGridView grid = new DynamicGridView(activity, null);
		grid.setAdapter(adapter);
		// An array lets the anonymous listener count drops.
		final int[] drops = new int[1];
		grid.setOnDropListener(new DynamicGridView.OnDropListener() {
			@Override
			public void onActionDrop() {
				drops[0]++;
			}
		});
		// Without measure and layout there are no child cells, and startEditMode picks nothing up.
		grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 200, 200);

		// The press on "A" (first cell), the long press there picks it up, then it is dragged to
		// the last cell (second row, second column) and dropped.
		touch(grid, MotionEvent.ACTION_DOWN, 50, 25);
		// Its drag offset uses the (50, 25) recorded by the down event, so the down comes first.
		grid.startEditMode(0);
		// With two columns across 200 px and 50 px rows, (150, 75) is position 3; reorder(0, 3)
		// gives B, C, D, A.
		touch(grid, MotionEvent.ACTION_MOVE, 150, 75);
		touch(grid, MotionEvent.ACTION_UP, 150, 75);

		assertEquals(Arrays.asList("B", "C", "D", "A"),
				Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3)));
		assertEquals(1, drops[0]);
		// The drop ends the drag but not edit mode; only stopEditMode clears it.
		assertTrue(grid.isEditMode());
	}
}
