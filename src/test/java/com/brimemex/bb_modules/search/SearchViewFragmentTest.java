/*
 * Checks the search screen in index mode and in full-text mode against the sample app's TOC. setUp
 * makes every AsyncTask queue its background step in backgroundWork instead of running it, so work
 * runs only when settle drains the queue. settle keeps running queued tasks and idling the main
 * looper until no new tasks remain, because results posted to the main thread can start further
 * tasks. Rows are read through the RecyclerView's view holders once everything has settled.
 */
package com.brimemex.bb_modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.SampleApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

	private SampleApp.Host activity;
	private SearchViewFragment search;
	private EditText searchBox;
	private RecyclerView list;
	/**
	 * Filled by the overridden executor and drained in first-in, first-out order by settle.
	 */
	private final ArrayList<Runnable> backgroundWork = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		activity = SampleApp.start();
		// the screen's background work starts after the UI thread has gone on, as on a device
		ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
		Bundle arguments = new Bundle();
		arguments.putInt(SearchViewFragment.WHICH_SEARCH, SearchViewFragment.INDEX_SEARCH);
		search = new SearchViewFragment();
		search.setArguments(arguments);
		// The fragment receives the host's TOC and index before the transaction shows it.
		search.setInstance(activity.toc, activity.tocIndex);
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
		settle();
		searchBox = (EditText) search.getView().findViewById(R.id.search_bar_edit_text);
		list = (RecyclerView) search.getView().findViewById(R.id.search_list);
	}

	private void settle() {
		// The do-while idles the main looper at least once, even when no task is queued.
		do {
			while (!backgroundWork.isEmpty())
				backgroundWork.remove(0).run();
			ShadowLooper.idleMainLooper();
		} while (!backgroundWork.isEmpty());
	}

	private int firstShownRow() {
		// Settling first lets the typed text's filtering and scrolling finish before the first
		// visible row is read.
		settle();
		return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
	}

	private void openRow(int position) {
		// The position must already have a laid-out view holder, or the lookup returns null.
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void indexSearchScrollsToTheTermAndOpensItsPage() {
		// A term matching nothing leaves the list on row 0.
		searchBox.setText("zzz");
		assertEquals(0, firstShownRow());

		// "diag" scrolls the list to the row headed Diagnosis. Tapping that row reports page 1_1
		// to the host.
		searchBox.setText("diag");
		int row = firstShownRow();
		TextView header = (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.search_list_item_text_header);
		assertEquals("Diagnosis", header.getText().toString());
		openRow(row);
		assertEquals(Collections.singletonList("1_1"), activity.clickedItems);
	}

	@Test
	public void fullTextSearchListsTheMatchingPagesOnly() {
		// In full-text mode the query is submitted with the keyboard's search action after typing,
		// and then settled.
		search.getView().findViewById(R.id.btnFTSearch).performClick();
		searchBox.setText("dyspnoea");
		searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(1, list.getAdapter().getItemCount());
		openRow(0);
		assertEquals(Collections.singletonList("1_1"), activity.clickedItems);
		TocItem page = (TocItem) activity.tocIndex.get("1_1");
		TextView header = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_list_item_text_header);
		// A full-text hit shows the matching page's last-bar header as its row title.
		assertEquals(page.getLastbarHeader(), header.getText().toString());

		searchBox.setText("nothing-matches-this");
		searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		// With no match the list is hidden and the wordNotFoundDialog fragment is added.
		assertEquals(View.GONE, list.getVisibility());
		assertNotNull(activity.getFragmentManager().findFragmentByTag("wordNotFoundDialog"));
	}
}
