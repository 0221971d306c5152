package com.brimemex.bb_modules.home;

import com.brimemex.AppHost;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderPopupWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/** Home, the subject folder's popup, the guideline's folder popup, its guideline icon: the TOC. */
	@Test
	public void theGuidelineIconOfAFolderPopupOpensTheGuidelinesToc() {
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("[Diagnosis]");
		AppHost.perform("[GuidelineFolder#1]");
		AppHost.perform("[Guideline#1]");

		assertEquals("TocFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
	}
}
