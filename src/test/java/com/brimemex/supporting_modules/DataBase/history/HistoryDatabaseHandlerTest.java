/*
 * Checks that HistoryManager's list of history pieces is stored in its database by language code
 * and comes back intact. A helper saves three pieces: a table-of-contents entry, a content-view
 * entry with a search tag and the PDF flag, and an info-view entry with expanded items. After
 * storing, clearing and loading, previous() returns the three pieces newest first with every field
 * kept. A second test stores both "de" and "en" and shows that flush empties only "de".
 */
package com.brimemex.supporting_modules.DataBase.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseHandlerTest {

	private HistoryManager manager;

	@Before
	public void setUp() throws Exception {
		// the singleton would otherwise outlive the test's application
		Field instance = HistoryManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// For a static field the receiver passed to set is ignored, so null is allowed there.
		instance.set(null, null);
		Context context = RuntimeEnvironment.getApplication();
		manager = HistoryManager.getInstance(context, true);
	}

	private void saveThreePieces() throws Exception {
		HistoryBase<TocHistoryPiece> toc = new HistoryBase<TocHistoryPiece>(HistoryBase.TOC_CONTENT);
		// These values come back unchanged through the assertions on the TOC piece.
		toc.setDataNode(new TocHistoryPiece("7", 1, 106, "2.1"));
		manager.saveHistory(toc);

		ContentViewHistoryPiece content = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "7", 3, "page_2_1.html", 5);
		content.setSearchTag("asthma");
		content.setPdfVisible(true);
		manager.saveHistory(content);

		InfoviewHistoryPiece tools = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_BBI_TOOLS);
		// The expanded items are given as a new ArrayList of 0 and 2, which the reload must return
		// equal.
		tools.setExpandedItem(new java.util.ArrayList<Integer>(Arrays.asList(0, 2)));
		manager.saveHistory(tools);
	}

	@Test
	public void savedHistoryComesBackAfterTheListIsCleared() throws Exception {
		saveThreePieces();
		manager.saveHistoryInDatabase("de");
		// Storing comes before clear, so the load below can only succeed from what was written to
		// the database.
		manager.clear();

		manager.loadHistory("de");

		// The piece saved last comes back first: tools, then content, then the TOC piece.
		InfoviewHistoryPiece tools = (InfoviewHistoryPiece) manager.previous();
		assertEquals(Arrays.asList(0, 2), tools.getExpandedItem());
		// An info-view piece carries no data node, so the reload must leave it null.
		assertNull(tools.getDataNode());

		ContentViewHistoryPiece content = (ContentViewHistoryPiece) manager.previous();
		assertEquals(HistoryBase.CONTENT_VIEW_CONTENT, content.getType());
		assertEquals("7", content.getGuidelineId());
		assertEquals("page_2_1.html", content.getHtmlPage());
		assertEquals(3, content.getWhichToc());
		assertEquals(5, content.getRequestFrom());
		assertEquals("asthma", content.getSearchTag());
		assertTrue(content.isPdfVisible());

		HistoryBase toc = manager.previous();
		assertEquals(HistoryBase.TOC_CONTENT, toc.getType());
		TocHistoryPiece node = (TocHistoryPiece) toc.getDataNode();
		assertEquals("7", node.id);
		assertEquals(1, node.tocType);
		assertEquals(106, node.workspace);
		assertEquals("2.1", node.activeNumTree);
		// Three pieces were saved, so after three calls to previous() none is left.
		assertFalse(manager.hasPrevious());
	}

	@Test
	public void flushDropsOnlyTheGivenLanguage() throws Exception {
		saveThreePieces();
		manager.saveHistoryInDatabase("de");
		manager.saveHistoryInDatabase("en");

		// Flushing "de" and then loading it leaves an empty history, so previous() throws
		// EmptyHistoryException.
		manager.flush("de");
		manager.loadHistory("de");
		try {
			manager.previous();
			fail();
		} catch (EmptyHistoryException expected) {
		}

		manager.loadHistory("en");
		// The "en" copy survives, and its newest piece, the tools entry, comes first.
		assertEquals(HistoryBase.INFO_VIEW_BBI_TOOLS, manager.previous().getType());
	}
}
