package com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.testing.SampleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDBMappingAndMergingManagerTest {

	@Test
	public void bookmarkOnARenamedPageMovesToItsNewPage() throws Exception {
		SampleApp.Host host = SampleApp.start();
		NotesBookmarksDatabaseHandler notes = NotesBookmarksDatabaseHandler.getInstance(host);
		// pages are remapped only in single-language mode; the shipped configuration offers two
		Constants.isMultilingual = false;
		// the sample guideline's lookup file maps the old page 1_old_diagnosis to 1_1
		notes.addBookmark("1_old_diagnosis", "Diagnosis", "1", "1", "EN");

		new NewDBMappingAndMergingManager(host);

		assertTrue(notes.isBookMark("1_1", "1", "1", "EN"));
		assertFalse(notes.isBookMark("1_old_diagnosis", "1", "1", "EN"));
	}
}
