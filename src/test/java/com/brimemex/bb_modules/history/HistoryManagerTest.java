/*
 * Tests HistoryManager's back and forward stepping, the exceptions at either end, and the
 * rejection of an entry equal to the one saved just before. It also tests HistoryList.copyToEnd.
 * setUp clears the manager's static instance field by reflection, so each test gets a fresh
 * manager bound to Robolectric's application. The copyToEnd tests work on a bare HistoryList and
 * follow its Head, Tail and Next links. Head and Tail are not themselves entries and are not
 * counted by getSize.
 */
package com.brimemex.bb_modules.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.exception.LastElementReachedException;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

	private HistoryManager manager;

	@Before
	public void setUp() throws Exception {
		// the singleton would otherwise outlive the test's application
		Field instance = HistoryManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Field.set with a null target writes the static field.
		instance.set(null, null);
		manager = HistoryManager.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void walksBackAndForthBetweenTheEnds() throws Exception {
		HomeScreenHistoryPiece home = new HomeScreenHistoryPiece();
		NotesBookmarksHistoryPiece notes = new NotesBookmarksHistoryPiece(HistoryBase.NOTES, 1);
		SearchHistoryPiece search = new SearchHistoryPiece(HistoryBase.SEARCH_INDEX);
		manager.saveHistory(home);
		manager.saveHistory(notes);
		manager.saveHistory(search);

		// Right after saving, the cursor stands on the newest entry: nothing follows it, but older
		// entries exist.
		assertFalse(manager.hasNext());
		assertTrue(manager.hasPrevious());
		// The first previous returns search, the entry saved last, and each further call goes one
		// entry older.
		assertSame(search, manager.previous());
		assertSame(notes, manager.previous());
		assertSame(home, manager.previous());
		assertFalse(manager.hasPrevious());
		try {
			manager.previous();
			fail();
		} catch (FirstElementReachedException expected) {
		}

		// Stepping back discards nothing: from home, next returns notes and then search again.
		assertTrue(manager.hasNext());
		assertSame(notes, manager.next());
		assertSame(search, manager.next());
		assertFalse(manager.hasNext());
		try {
			manager.next();
			fail();
		} catch (LastElementReachedException expected) {
		}
	}

	@Test(expected = RepeatedEntryException.class)
	public void theSameContentPageTwiceInARowIsARepeat() throws Exception {
		manager.saveHistory(new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "7", 3, "page_1.html", 3));
		// An equal piece saved right after the first is refused with RepeatedEntryException.
		manager.saveHistory(new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "7", 3, "page_1.html", 3));
	}

	@Test(expected = RepeatedEntryException.class)
	public void theSameNewsItemTwiceInARowIsARepeat() throws Exception {
		// Two separate pieces with equal data still count as a repeat, so the check compares
		// contents, not identity.
		for (int i = 0; i < 2; i++) {
			InfoviewHistoryPiece news = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
			news.setDataNode(new NewsContentHistoryData("12", 0));
			manager.saveHistory(news);
		}
	}

	@Test
	public void aTocEntryIsCopiedToTheEnd() throws Exception {
		HistoryList list = new HistoryList();
		HistoryBase<TocHistoryPiece> toc = new HistoryBase<TocHistoryPiece>(HistoryBase.TOC_CONTENT);
		toc.setDataNode(new TocHistoryPiece("7", 0, 106, "1.2"));
		list.add(toc);
		list.add(new HistoryBase(HistoryBase.INFO_VIEW_SETTING));

		// A TOC entry yields a new node that shares the same data node, placed just before Tail,
		// so the size grows from 2 to 3.
		HistoryBase copy = list.copyToEnd(toc);

		assertNotSame(toc, copy);
		assertSame(list.Tail, copy.Next);
		assertSame(toc.getDataNode(), copy.getDataNode());
		assertEquals(3, list.getSize());
	}

	@Test
	public void anEntryWithoutItsOwnCopyMovesToTheEndAndKeepsTheOthers() throws Exception {
		HistoryList list = new HistoryList();
		HistoryBase landing = new HistoryBase(HistoryBase.LANDING_PAGE_HOME);
		HistoryBase<TocHistoryPiece> toc = new HistoryBase<TocHistoryPiece>(HistoryBase.TOC_CONTENT);
		toc.setDataNode(new TocHistoryPiece("7", 0, 106, "1.2"));
		list.add(landing);
		list.add(toc);

		// A landing entry comes back as the same node, moved from the front to just before Tail,
		// so the size stays 2.
		assertSame(landing, list.copyToEnd(landing));

		assertSame(toc, list.Head.Next);
		assertSame(landing, toc.Next);
		assertSame(list.Tail, landing.Next);
		assertEquals(2, list.getSize());
	}
}
