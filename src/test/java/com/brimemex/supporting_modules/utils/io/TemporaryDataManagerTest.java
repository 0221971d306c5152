/*
 * Checks two forms of TemporaryDataManager. The context-only form is opened with connectDB and
 * closed with closeDB; the named form writes its values on commit. Each test reads values back
 * through a fresh instance to show that they persist beyond the writing object. Absent keys read
 * as 0, 0L, false and the empty string in both forms. Writes in the named form stay invisible to
 * other instances until commit.
 */
package com.brimemex.supporting_modules.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemporaryDataManagerTest {
    /**
     * Robolectric gives each test a fresh application, so stores start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseStoreKeepsValuesAcrossInstances() {
        TemporaryDataManager store = new TemporaryDataManager(context);
        store.connectDB();
        store.setInt("db_month", 12);
        store.setLong("date", 1527638400000L);
        store.setBoolean("backup_restore", true);
        store.setString("news_counter", "7");
        // Writing an existing key replaces it: the later 5 is read back, not 12.
        store.setInt("db_month", 5);
        store.closeDB();

        // Read without connectDB, as SettingBackup does after closing.
        TemporaryDataManager other = new TemporaryDataManager(context);
        assertEquals(5, other.getInt("db_month"));
        assertEquals(1527638400000L, other.getLong("date"));
        assertTrue(other.getBoolean("backup_restore"));
        assertEquals("7", other.getString("news_counter"));
    }

    @Test
    public void absentKeysReadAsDefaults() {
        TemporaryDataManager db = new TemporaryDataManager(context);
        TemporaryDataManager prefs = new TemporaryDataManager(context, "SettingPreference");
        // Both forms must give the same defaults for keys never written.
        for (TemporaryDataManager store : new TemporaryDataManager[]{db, prefs}) {
            assertEquals(0, store.getInt("whichCss"));
            assertEquals(0L, store.getLong("date"));
            assertFalse(store.getBoolean("is_auto_backup"));
            assertEquals("", store.getString("current_data_update_version_no"));
        }
    }

    @Test
    public void preferenceStoreWritesOnCommit() {
        TemporaryDataManager prefs = new TemporaryDataManager(context, "SubjectAreaPreference");
        prefs.setBoolean("is_subject_area_popup_show", true);
        prefs.setString("subject_area_selected_json", "{\"id\":3}");
        // Before commit, a fresh instance still reads the default false.
        assertFalse(new TemporaryDataManager(context, "SubjectAreaPreference").getBoolean("is_subject_area_popup_show"));

        prefs.commit();
        TemporaryDataManager other = new TemporaryDataManager(context, "SubjectAreaPreference");
        assertTrue(other.getBoolean("is_subject_area_popup_show"));
        assertEquals("{\"id\":3}", other.getString("subject_area_selected_json"));
        // Another file name is another store.
        assertFalse(new TemporaryDataManager(context, "SettingPreference").getBoolean("is_subject_area_popup_show"));
    }
}
