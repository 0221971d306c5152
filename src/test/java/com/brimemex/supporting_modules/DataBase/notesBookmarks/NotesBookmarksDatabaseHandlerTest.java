/*
 * Exercises NotesBookmarksDatabaseHandler on the sample app. Notes and bookmarks are stored by
 * page, guideline ID, content ID and language. Results are read through the note and bookmark list
 * adapters, the way the screens build them from the handler's queries. The tests cover adding,
 * replacing and deleting a note and toggling a bookmark. They also cover a note in single-language
 * mode on a page the index lacks, and separate rows for the same page in two languages.
 */
package com.brimemex.supporting_modules.DataBase.notesBookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brimemex.bb_modules.bookmarks.BookmarksListAdapter;
import com.brimemex.bb_modules.notes.NoteItem;
import com.brimemex.bb_modules.notes.NotesListAdapter;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.testing.SampleApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesBookmarksDatabaseHandlerTest {

	/**
	 * PAGE is a key of the sample index map, and CONTENT is the content ID passed to every handler
	 * call.
	 */
	private static final String PAGE = "1_1";
	private static final String CONTENT = "1";

	private SampleApp.Host activity;
	private NotesBookmarksDatabaseHandler handler;
	private String pageTitle;

	@Before
	public void setUp() throws Exception {
		activity = SampleApp.start();
		handler = NotesBookmarksDatabaseHandler.getInstance(activity);
		// setUp fails here if the sample index no longer holds the page, and it never reaches a
		// test.
		TocItem page = DynamicTocLoader.getIndexTOCItemHashMap().get(PAGE);
		assertNotNull(page);
		// This header is stored as the chapter name of each entry and is what the lists must show.
		pageTitle = page.getLastbarHeader();
	}

	private NotesListAdapter notesList() {
		// Each call makes a new adapter from a new query, so it shows the rows as they are now;
		// null and 0 are passed as they stand.
		return new NotesListAdapter(activity, null, 0, handler.giveAllContentNotes(CONTENT, Constants.LANGUAGE_NAME));
	}

	private BookmarksListAdapter bookmarksList() {
		return new BookmarksListAdapter(activity, null, 0, handler.giveAllContentBookmarks(CONTENT, Constants.LANGUAGE_NAME));
	}

	@Test
	public void aNoteAndABookmarkOfAPageShowInTheListsAndFollowEditAndDelete() {
		// what the content page's note frame and bookmark button do
		handler.addNote(PAGE, pageTitle, "Check FEV1", SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME);
		// addBookmark returns true when it adds a bookmark that was not there.
		assertTrue(handler.addBookmark(PAGE, pageTitle, SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME));

		NotesListAdapter notes = notesList();
		// One note on one page gives one group with one child.
		assertEquals(1, notes.getGroupCount());
		assertEquals(1, notes.getChildrenCount(0));
		assertEquals(pageTitle, notes.getChild(0, 0));
		BookmarksListAdapter bookmarks = bookmarksList();
		assertEquals(1, bookmarks.getGroupCount());
		assertEquals(pageTitle, bookmarks.getChild(0, 0));
		// the guideline home lists the latest bookmarks as favourites
		assertEquals(pageTitle, handler.giveLastBookmarks(4).get(0).getBookmarkChapterNameList().get(0));

		// saving the frame again replaces the text
		handler.addNote(PAGE, pageTitle, "Check FEV1 and FVC", SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME);
		assertEquals("Check FEV1 and FVC", handler.getNoteText(PAGE, SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME));
		assertEquals("Check FEV1 and FVC", handler.giveAllContentNotes(CONTENT, Constants.LANGUAGE_NAME).get(0).noteTextList.get(0));
		// The second save replaced the first note and added no row, so the page still has only one
		// child.
		assertEquals(1, notesList().getChildrenCount(0));

		// deleteNote returns 1 here, one note removed.
		assertEquals(1, handler.deleteNote(PAGE, SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME));
		assertEquals(0, notesList().getGroupCount());
		// the bookmark button toggles the bookmark off again
		assertFalse(handler.addBookmark(PAGE, pageTitle, SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME));
		// After that second call the page is no longer a bookmark, so the toggle removed it.
		assertFalse(handler.isBookMark(PAGE, SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME));
		assertEquals(0, bookmarksList().getGroupCount());
	}

	@Test
	public void aNamedNoteOfAPageNotInTheIndexKeepsItsTypeBesideItsPage() {
		// single-language mode, GL1 without a CMS key, a note on a page the index does not hold
		Constants.isMultilingual = false;
		// Blanks the CMS key of every guideline row.
		HomeScreenDatabaseHandler.getInstance(activity).getWritableDatabase().execSQL("update Guidelines set cmsID = ''");
		handler.addNote(PAGE, pageTitle, "Check FEV1", SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME);
		// The page 1_removed is not in the sample index, so this note has no index entry behind
		// it.
		handler.addNote("1_removed", "Removed page", "Old note", SampleApp.GUIDELINE_ID, CONTENT, Constants.LANGUAGE_NAME);

		// Both the all-notes query and the per-content query are checked, since each builds its
		// own NoteItem.
		for (NoteItem notes : new NoteItem[]{handler.giveAllNotes(Constants.LANGUAGE_NAME).get(0),
				handler.giveAllContentNotes(CONTENT, Constants.LANGUAGE_NAME).get(0)}) {
			assertEquals(2, notes.noteChapterHtmlPageNumber.size());
			// The page list and the type list run side by side, so both must hold one entry per
			// noted page.
			assertEquals(notes.noteChapterHtmlPageNumber.size(), notes.childItemTypeList.size());
		}
	}

	@Test
	public void aNoteAndABookmarkOfAPageAlsoSavedInTheOtherLanguageAreKept() {
		// the shipped configuration offers two languages; a page noted and bookmarked in English
		assertTrue(Constants.isMultilingual);
		handler.addNote(PAGE, pageTitle, "Check FEV1", SampleApp.GUIDELINE_ID, CONTENT, "EN");
		assertTrue(handler.addBookmark(PAGE, pageTitle, SampleApp.GUIDELINE_ID, CONTENT, "EN"));

		// the same page after a change to German
		handler.addNote(PAGE, pageTitle, "FEV1 pruefen", SampleApp.GUIDELINE_ID, CONTENT, "DE");
		assertTrue(handler.addBookmark(PAGE, pageTitle, SampleApp.GUIDELINE_ID, CONTENT, "DE"));

		// Saving in DE wrote rows of its own and left the EN note and bookmark in place.
		assertEquals("FEV1 pruefen", handler.getNoteText(PAGE, SampleApp.GUIDELINE_ID, CONTENT, "DE"));
		assertTrue(handler.isBookMark(PAGE, SampleApp.GUIDELINE_ID, CONTENT, "DE"));
		assertEquals("Check FEV1", handler.getNoteText(PAGE, SampleApp.GUIDELINE_ID, CONTENT, "EN"));
		assertTrue(handler.isBookMark(PAGE, SampleApp.GUIDELINE_ID, CONTENT, "EN"));
	}
}
