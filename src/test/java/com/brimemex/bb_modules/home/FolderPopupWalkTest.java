package com.brimemex.bb_modules.home;

import android.app.Fragment;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderPopupWalkTest {

	/** Home, the subject folder's popup, the guideline's folder popup, its guideline icon: the TOC. */
	@Test
	public void theGuidelineIconOfAFolderPopupOpensTheGuidelinesToc() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			MainActivity activity = AppStartTest.startAtHome();
			AppHost.perform("[Diagnosis]");
			AppHost.perform("[GuidelineFolder#1]");
			AppHost.perform("[Guideline#1]");

			Fragment shown = activity.getFragmentManager().findFragmentById(R.id.frameTopContainer);
			assertTrue(String.valueOf(shown), shown instanceof TocFragment);
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains("References"));
		} finally {
			server.stop();
		}
	}
}
