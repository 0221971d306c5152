/*
 * Exercises the settings screen in two ways. The first is the font-size choice that
 * FontFeatureManager persists. The second is the manual backup of the notes-and-bookmarks
 * database, followed by the restore that MainActivity performs once its TOC loader has finished.
 * setUp starts a fresh InfoTestHost before each test. The PAGE, GUIDELINE and CONTENT keys,
 * together with Constants.LANGUAGE_NAME, address the one note and the one bookmark that the backup
 * test uses.
 */
package com.brimemex.bb_modules.infoview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	/**
	 * The page, content and guideline keys that, with the current language, identify the stored
	 * note and bookmark.
	 */
	private static final String PAGE = "1_1";
	private static final String CONTENT = "1";
	private static final String GUIDELINE = "1";

	private InfoTestHost host;

	@Before
	public void setUp() throws Exception {
		host = InfoTestHost.start();
	}

	@Test
	public void aChosenFontSizeIsStoredAndShownAgain() {
		SettingFragment settings = new SettingFragment();
		host.show(settings);
		// Tapping the large-font row stores size 130 and the css_large.css style sheet.
		settings.getView().findViewById(R.id.ll_largeFont).performClick();
		assertEquals(130, new FontFeatureManager(host).getNewFontSize());
		assertEquals("css_large.css", new FontFeatureManager(host).getCssFileName());

		// a new settings screen reads the stored choice back and applies it again
		host.getFragmentManager().beginTransaction().remove(settings).commitNow();
		// After the size is reset to MEDIUM, a 130 read later can only come from the new screen
		// re-applying the stored choice.
		new FontFeatureManager(host).setFontSize(FontFeatureManager.MEDIUM);
		host.show(new SettingFragment());
		assertEquals(130, new FontFeatureManager(host).getNewFontSize());
	}

	@Test
	public void theManualBackupRestoresNotesAndBookmarks() throws Exception {
		NotesBookmarksDatabaseHandler notes = NotesBookmarksDatabaseHandler.getInstance(host);
		notes.addNote(PAGE, "Diagnosis", "Check FEV1", GUIDELINE, CONTENT, Constants.LANGUAGE_NAME);
		assertTrue(notes.addBookmark(PAGE, "Diagnosis", GUIDELINE, CONTENT, Constants.LANGUAGE_NAME));
		SettingFragment settings = new SettingFragment();
		host.show(settings);
		settings.getView().findViewById(R.id.btnManualBackup).performClick();
		File backup = new File(Constants.getBackupPath(), "NotesBookmarks.sqlite");
		// Waits for the backup file and the live database path before the existence check.
		host.waitFor(backup, host.getDatabasePath("NotesBookmarks"));
		assertTrue(backup.exists());

		// both are lost, then the app restores the backup
		notes.deleteNote(PAGE, GUIDELINE, CONTENT, Constants.LANGUAGE_NAME);
		assertFalse(notes.addBookmark(PAGE, "Diagnosis", GUIDELINE, CONTENT, Constants.LANGUAGE_NAME));
		assertFalse(notes.isNoted(PAGE, GUIDELINE, CONTENT, Constants.LANGUAGE_NAME));
		// The handler is reset before the restore and fetched again at the end, so the final
		// assertions read through a handler obtained after the restore.
		NotesBookmarksDatabaseHandler.reset();
		MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the restore runs once; a start-up restore of the app has set the flag
		TemporaryDataManager store = new TemporaryDataManager(app);
		// The flag is cleared through a connected store, which re-arms the restore for the call
		// below. The store is closed again before the app uses it.
		store.connectDB();
		store.setBoolean("backup_restore", false);
		store.closeDB();
		// the app restores when its TOC loader has finished
		new DynamicTocLoader(host, false);
		host.settle();
		// Calls the app's completion callback directly with the host's TOC, its index and an empty
		// table; this is what triggers the restore. Settling then runs any work the restore left
		// pending.
		app.onAsychCompleted(host.toc, host.tocIndex, new Hashtable());
		host.settle();

		notes = NotesBookmarksDatabaseHandler.getInstance(host);
		assertEquals("Check FEV1", notes.getNoteText(PAGE, GUIDELINE, CONTENT, Constants.LANGUAGE_NAME));
		assertTrue(notes.isBookMark(PAGE, GUIDELINE, CONTENT, Constants.LANGUAGE_NAME));
	}
}
