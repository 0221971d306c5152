/*
 * Checks the glossary fragment inside the test host: once it is added and the main looper has run
 * its posted work, its web view shows the English glossary page and its letter list has 26 rows,
 * and a click on the third row makes the same web view load a script URL that scrolls the page to
 * the letter C.
 */
package com.brimemex.extra_modules.glossar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.ExtraTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlossarFragmentTest {

	@Test
	public void showsTheGlossaryPageAndScrollsToTheTappedLetter() throws Exception {
		// The other tests pass a local server's port here; this test starts no server, so it
		// passes 0.
		ExtraTestHost host = ExtraTestHost.start(0);
		GlossarFragment fragment = new GlossarFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// Runs the work the fragment posted while it was created, such as the page load, before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();

		WebView page = (WebView) fragment.getView().findViewById(R.id.webViewImprint);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/EN/Html/Extra/Glossary/glossary.html"));
		ListView letters = (ListView) fragment.getView().findViewById(R.id.listSelectGlosser);
		assertEquals(26, letters.getAdapter().getCount());

		// Positions count from 0, so position 2 is the third letter: A is 0, B is 1, C is 2.
		letters.performItemClick(null, 2, 2);

		// The scroll is done by loading a javascript: URL into the same web view, so the last
		// loaded URL is now the script call and no longer the page.
		assertEquals("javascript:scrollTop('C')", shadowOf(page).getLastLoadedUrl());
	}
}
